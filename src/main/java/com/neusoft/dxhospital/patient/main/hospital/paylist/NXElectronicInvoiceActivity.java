/*
 * Shows the electronic invoices of one of the user's patients. loadPatients clears the list, takes
 * the saved patient id from UserPrefs and fetches the patient list. An empty result opens the
 * add-patient screen or shows an add-patient title; otherwise showPatients picks the patient whose
 * id matches the saved one, falling back to the first. onPatientSelected stores that patient's
 * fields, saves the id back to UserPrefs and sets the title, then prompts for missing card or
 * document numbers, calls loadInvoices, or both. Tapping the title opens patient selection, and
 * onActivityResult reloads patients for the request and result pairs it checks.
 */
package com.neusoft.dxhospital.patient.main.hospital.paylist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.base.NXBaseActivity;
import com.neusoft.dxhospital.patient.main.guide.selfdis.NWebViewActivity;
import com.neusoft.dxhospital.patient.main.hospital.HospitalFeatureSwitch;
import com.neusoft.dxhospital.patient.main.pay.NXElectronicInvoiceAdapter;
import com.neusoft.dxhospital.patient.main.treatment.selectpatient.NXSelectPatientActivity;
import com.neusoft.dxhospital.patient.main.user.register.NXAddPatientActivity;
import com.telralor.api1.tf.base.RespHeader;
import com.telralor.api1.tf.req.GetEinvoiceRecordsReq;
import com.telralor.api1.tf.resp.EinvoiceDto;
import com.telralor.api1.tf.resp.GetEinvoiceRecordsResp;
import com.telralor.api1.tf.resp.GetPatientsResp;
import com.telralor.api1.tf.resp.PatientDto;
import com.telralor.db.user.UserPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 获取电子发票
 * @ClassName:NXElectronicInvoiceActivity
 */
public class NXElectronicInvoiceActivity extends NXBaseActivity {

	 @BindView(R.id.iv_back)
	 ImageView ivBack;
	 @BindView(R.id.ll_previous)
	 LinearLayout llPrevious;
	 @BindView(R.id.tv_title)
	 TextView tvTitle;
	 @BindView(R.id.iv_title)
	 ImageView ivTitle;
	 @BindView(R.id.tv_bar_code)
	 TextView tvBarCode;
	 @BindView(R.id.rcl_recipes)
	 ListView rclRecipes;
	 @BindView(R.id.vw_no_data)
	 LinearLayout vwNoData;
	 @BindView(R.id.tv_no_data)
	 TextView tvNoData;

	 /**
	  * Set when a listed patient matches patientId; doOnCompleted reads it to decide whether to
	  * fall back to the first patient.
	  */
	 private boolean patientMatched = false;

	 /**
	  * Replaced in initViews by the intent extra, which becomes -1 when absent.
	  */
	 private int hospId = 2;
	 /**
	  * Id matched against the patient list; loadPatients resets it from UserPrefs, and
	  * onPatientSelected sets it to the chosen patient.
	  */
	 private String patientId = null;
	 List<EinvoiceDto> invoices = new ArrayList<>();
	 NXElectronicInvoiceAdapter invoiceAdapter;
	 private String barCode = null;
	 private String cardNo = null;
	 private String pendingNo = null;
	 private String papersNo = null;
	 /**
	  * Id of the selected patient; loadInvoices parses it as a long for the invoice request.
	  */
	 private String patientIdValue = null;
	 private String patientName = null;
	 private String phoneNo = null;
	 private String isChild = null;

	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electronic_invoice);
		ButterKnife.bind(this);
		
		initViews();
		
	}

	@OnClick(R.id.ll_previous)
	public void onViewClicked() {
		finish();
	}

	private void initViews() {

		hospId = getIntent().getIntExtra("hospId", -1);

		// INVISIBLE rather than GONE, so the view keeps its space in the layout.
		tvBarCode.setVisibility(View.INVISIBLE);
		tvTitle.setText("我的发票");
		// The title also switches patients; request code 1 is handled in onActivityResult.
		bindClick(tvTitle, new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				Intent intent = new Intent(NXElectronicInvoiceActivity.this, NXSelectPatientActivity.class);
				startActivityForResult(intent, 1);
			}
		});

		invoiceAdapter = new NXElectronicInvoiceAdapter(this, invoices);

		rclRecipes.setAdapter(invoiceAdapter);

		rclRecipes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EinvoiceDto invoice = invoices.get(position);
				// Only the first URL in the invoice's list is opened.
				String url = invoice.getUrl().get(0);
				NWebViewActivity.launch(NXElectronicInvoiceActivity.this, url, "票据详情");
			}
		});

		// Invoices load only after a patient has been chosen from this load.
		loadPatients();
	}

	 @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// Stored in the inherited requestCode field; handlePatients opens the add-patient screen
		// for an empty patient list only while this value is -1.
		this.requestCode = requestCode;
		// 0x11 is the request code handlePatients uses to launch add-patient; result 0x21 shows
		// the add-patient title and 0x20 reloads.
		if (requestCode == 0x11 && resultCode == 0x21) {
			tvTitle.setText(getString(R.string.add_patient));
		}

		 if (requestCode == 0x11 && resultCode == 0x20) {
			 loadPatients();
		 }

		 // finally reloads patients whether or not data carried an id, for example when data is
		 // null.
		 if (1 == requestCode) {
			 try{
				 patientId = data.getStringExtra("patientId");
			} catch (Exception e) {

			} finally {
				loadPatients();
			}
		} else if (3 == requestCode) {
			if (6 == resultCode) {
				loadPatients();
			}
		 } else if (2 == requestCode) {

			if (4 == resultCode) {
				loadPatients();
			}
		} else if (requestCode == 0 && 1 == resultCode) {
			loadPatients();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page timing starts here and ends in onPause under the same page name, so the two calls
		// stay paired.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.nx_paylist_activity));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.nx_paylist_activity));
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void clearInvoices() {
		if (invoices != null && invoices.size() > 0) {
			invoices.clear();
		}
	}

	private void loadPatients() {
		// Clears and redraws first, so the previous patient's invoices disappear while the new
		// load runs.
		clearInvoices();
		if (invoiceAdapter != null) invoiceAdapter.notifyDataSetChanged();
		patientId = UserPrefs.getPatientId(this);
		showLoading();

		Observable
				.create(new Observable.OnSubscribe<GetPatientsResp>() {
					@Override
					public void call(Subscriber<? super GetPatientsResp> subscriber) {
						fetchPatients(subscriber);
					}

					public void fetchPatients(Subscriber<? super GetPatientsResp> subscriber) {
						if (!subscriber.isUnsubscribed()) {
							try {
								GetPatientsResp resp = apiClient.getPatients(-1, "", "", hospId);
								subscriber.onNext(resp);
								subscriber.onCompleted();
							} catch (Exception e) {
								subscriber.onError(e);
							}
						}
					}
				})
				.compose(this.<GetPatientsResp>bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<GetPatientsResp>() {
					@Override
					public void onNext(GetPatientsResp resp) {
						handlePatients(resp);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						hideLoading();
					}

					public void handlePatients(final GetPatientsResp resp) {
						hideLoading();

						if (resp != null) {
							RespHeader header = resp.getHeader();
							if (header != null && header.getStatus() == 0) {
								final List<PatientDto> patients = resp.getPatients();
								// A null or empty list never reaches showPatients, so
								// patients.get(0) there always has an element.
								if (patients == null || patients.size() == 0) {
									if (requestCode == -1) {
										Intent intent = new Intent();
										intent.setClass(NXElectronicInvoiceActivity.this, NXAddPatientActivity.class);
										startActivityForResult(intent, 0x11);
									} else {
										tvTitle.setText(getString(R.string.add_patient));
									}
								} else {
									showPatients(patients);
								}
							}
						}
					}
				});
	}

	private void showPatients(final List<PatientDto> patients) {
		// Reset before each pass so a match from an earlier load cannot block the fallback.
		patientMatched = false;

		// The patients are emitted on the main thread, the filter keeps those whose id equals
		// patientId, and each one kept is selected.
		Observable
				.from(patients)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				// 只保留当前选中的就诊人
				.filter(new Func1<PatientDto, Boolean>() {
					@Override
					public Boolean call(PatientDto patientDto) {
						return isSamePatient(patientDto);
					}

					public Boolean isSamePatient(PatientDto patientDto) {
						boolean isSame = patientId.equals(patientDto.getPatientId());
						return isSame;
					}
				})
				.doOnCompleted(new Action0() {
					@Override
					public void call() {
						// With saved id "7" and patients "3" and "7", "7" is selected and the flag
						// is set; with patients "3" and "5", nothing matches and "3" is chosen
						// here.
						if (!patientMatched) {
							PatientDto patient = patients.get(0);
							onPatientSelected(patient);
						}
					}
				})
				.subscribe(new Action1<PatientDto>() {
					@Override
					public void call(PatientDto patient) {
						onPatientFound(patient);
					}

					public void onPatientFound(PatientDto patient) {
						patientMatched = true;
						onPatientSelected(patient);
					}
				});
	}

	private void onPatientSelected(PatientDto patient) {
		barCode = patient.getBarCode();
		cardNo = patient.getCardNo();
		papersNo = patient.getPapersNo();
		patientIdValue = patient.getPatientId();
		patientName = patient.getName();
		phoneNo = patient.getPhoneNo();
		isChild = patient.getIsChild();

		String patientCardNoOrBarcode;
		if (!TextUtils.isEmpty(barCode)) {
			patientCardNoOrBarcode = barCode;
		} else if (!TextUtils.isEmpty(cardNo)) {
			patientCardNoOrBarcode = cardNo;
		}

		// Saved so the next loadPatients matches this patient again.
		UserPrefs.setPatientId(this, patientIdValue);

		patientId = patientIdValue;

		updateTitle();

		// With the switch on and isChild "0", or with the switch off, both numbers are needed
		// (mode 3 both missing, 2 card, 1 paper); with the switch on and any other isChild, only
		// cardNo is needed.
		if (isBindMedCardWithoutPaperNo()) {
			if (isChild.equals("0")) {
				if (TextUtils.isEmpty(cardNo) && TextUtils.isEmpty(papersNo)) {
					try {
						// A non-numeric patientId makes parseLong throw; the prompt is skipped and
						// the method still returns without loading invoices.
						promptCompletePatientInfo(hospId, pendingNo, Long.parseLong(patientId),
								patientName, 3, patient);
					} catch (Exception e) {
					}
					return;
				} else if (TextUtils.isEmpty(cardNo)) {
					try {
						promptCompletePatientInfo(hospId, pendingNo, Long.parseLong(patientId),
								patientName, 2, patient);
					} catch (Exception e) {
					}
					return;
				} else if (TextUtils.isEmpty(papersNo)) {
					// Mode 1 does not return after the prompt, so invoices still load: cardNo
					// "123" with an empty papersNo prompts and then calls loadInvoices.
					try {
						promptCompletePatientInfo(hospId, pendingNo, Long.parseLong(patientId),
								patientName, 1, patient);
					} catch (Exception e) {
						return;
					}

				}
			} else {
				if (TextUtils.isEmpty(cardNo)) {
					try {
						promptCompletePatientInfo(hospId, pendingNo, Long.parseLong(patientId),
								patientName, 2, patient);
					} catch (Exception e) {
					}
					return;
				}
			}
		} else {
			if (TextUtils.isEmpty(cardNo) && TextUtils.isEmpty(papersNo)) {
				try {
					promptCompletePatientInfo(hospId, pendingNo, Long.parseLong(patientId),
							patientName, 3, patient);
				} catch (Exception e) {
				}
				return;
			} else if (TextUtils.isEmpty(cardNo)) {
				try {
					promptCompletePatientInfo(hospId, pendingNo, Long.parseLong(patientId),
							patientName, 2, patient);
				} catch (Exception e) {
				}
				return;
			} else if (TextUtils.isEmpty(papersNo)) {
				try {
					promptCompletePatientInfo(hospId, pendingNo, Long.parseLong(patientId),
							patientName, 1, patient);
				} catch (Exception e) {
					return;
				}
			}
		}

		loadInvoices();
	}

	/**
	 * 当前医院是否支持不填证件号绑定就诊卡
	 */
	private boolean isBindMedCardWithoutPaperNo() {
		return HospitalFeatureSwitch.BIND_MED_CARD_WITHOUT_PAPER_NO
				.isEnabled(hospId);
	}

	private void loadInvoices() {
		showLoading();

		Observable
				.create(new Observable.OnSubscribe<GetEinvoiceRecordsResp>() {
					@Override
					public void call(Subscriber<? super GetEinvoiceRecordsResp> subscriber) {
						fetchInvoices(subscriber);
					}

					public void fetchInvoices(Subscriber<? super GetEinvoiceRecordsResp> subscriber) {
						if (!subscriber.isUnsubscribed()) {
							try {
								GetEinvoiceRecordsReq req = new GetEinvoiceRecordsReq();
								req.setHospId(hospId);
								// Parsed inside the try, so a non-numeric id ends in onError,
								// which only hides the loading indicator.
								req.setPatientId(Long.valueOf(patientIdValue));
								GetEinvoiceRecordsResp resp = apiClient.getEinvoiceRecords(req);
								subscriber.onNext(resp);
								subscriber.onCompleted();
							} catch (Exception e) {
								subscriber.onError(e);
							}
						}
					}
				})
				.compose(this.<GetEinvoiceRecordsResp>bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<GetEinvoiceRecordsResp>() {
					@Override
					public void onNext(GetEinvoiceRecordsResp resp) {
						handleInvoices(resp);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						hideLoading();
					}

					public void handleInvoices(GetEinvoiceRecordsResp resp) {
						hideLoading();

						if (resp != null) {
							RespHeader header = resp.getHeader();
							if (header != null && header.getStatus() == 0) {
								// Replaces the whole list, then shows either the empty view or the
								// list depending on whether any invoices came back.
								invoices.clear();
								invoices.addAll(resp.getEinvoiceDtos());
								if (invoices.isEmpty()) {
									vwNoData.setVisibility(View.VISIBLE);
									rclRecipes.setVisibility(View.GONE);
								} else {
									vwNoData.setVisibility(View.GONE);
									rclRecipes.setVisibility(View.VISIBLE);
								}
								if (invoiceAdapter != null) invoiceAdapter.notifyDataSetChanged();
							}
						}
					}
				});
	}

	private void updateTitle() {
		// The title is built from the fp_of_ string resource with the patient's name filled in.
		tvTitle.setText(getString(R.string.fp_of_, patientName));
	}

}
