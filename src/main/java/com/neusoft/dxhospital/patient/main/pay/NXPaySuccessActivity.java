/*
 * Shows the result screen after a payment and picks which panels, texts and icons to show from two
 * intent extras: the entry source (isPayFrom) and the result code (payStatus, where 0 takes the
 * success layouts). onCreate binds the views, then initData reads the extras, lays out the screen
 * and calls bindClicks last. bindClicks wires throttled click streams to screens such as the
 * guide, appointment or payment lists, check orders, the hospital map and home. The fields filled
 * in initData and showRegInfo (payFrom, payStatus, pId, regId, patientId, patientName) are read
 * later by the click handlers. queryHospital fetches hospital details off the main thread before
 * it opens the map screen.
 */
package com.neusoft.dxhospital.patient.main.pay;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.NXHomeActivity;
import com.neusoft.dxhospital.patient.main.NioxApplication;
import com.neusoft.dxhospital.patient.main.base.NXBaseActivity;
import com.neusoft.dxhospital.patient.main.cloudconsultroom.register.NXRegAskActivity;
import com.neusoft.dxhospital.patient.main.hospital.check.checkorder.NXCheckOrderActivity;
import com.neusoft.dxhospital.patient.main.hospital.guide.GuideActivity;
import com.neusoft.dxhospital.patient.main.hospital.guide.HospGuideActivity;
import com.neusoft.dxhospital.patient.main.hospital.hospintroduce.NXHospMapActivity;
import com.neusoft.dxhospital.patient.main.hospital.reservation.model.ProjectItemDto;
import com.neusoft.dxhospital.patient.main.user.myappointment.NXMyAppointmentActivity;
import com.neusoft.dxhospital.patient.main.user.paymentrecord.NXPaymentRecordsActivity;
import com.neusoft.dxhospital.patient.utils.DateUtils;
import com.neusoft.dxhospital.patient.utils.ToastUtils;
import com.telralor.api1.tf.base.RespHeader;
import com.telralor.api1.tf.resp.GetHospResp;
import com.telralor.thrift.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import neusoft.baselib.utils.MessageUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NXPaySuccessActivity extends NXBaseActivity {

	private static Logger logger = Logger.getInstance();

	@BindView(R.id.layout_previous)
	LinearLayout llPrevious;

	@BindView(R.id.tv_title)
	TextView tvTitle;
	/** 支付成功 */
	@BindView(R.id.iv_pay_result)
	ImageView ivPayResult;
	@BindView(R.id.tv_pay_result)
	TextView tvPayResult;
	/** 支付成功正常支付页面 */
	@BindView(R.id.ll_pay_normal)
	LinearLayout llPayNormal;
	/**
	 * Hidden only in the payFrom 7 success branch, and nothing later shows it again; its click
	 * shows a toast and calls toPatientPage.
	 */
	@BindView(R.id.rl_to_patient)
	RelativeLayout rlToPatient;
	/**
	 * Visible only when the isSupportStIns extra equals 1; any other value, including the default
	 * 0, hides it.
	 */
	@BindView(R.id.rl_to_insurance)
	RelativeLayout rlToInsurance;
	/** 支付失败返回支付 */

	@BindView(R.id.tv_repay_to_patient)
	TextView tvRepayToPatient;
	/**
	 * Its label is either the patient-page text or the pay-again text, but its click handler
	 * decides what to do from payStatus, not from the label.
	 */
	@BindView(R.id.tv_pay)
	Button tvPay;
	@BindView(R.id.ll_pay_back)
	LinearLayout llPayBack;


	/**
	 * 支付入口来源
	 */
	private int payFrom = 0;
	/**
	 * Read from the payStatus extra. 0 drives the success layouts; 1 and 2 are the failure cases
	 * checked for payFrom 4 and in the tvPay click; any other non-zero value still gets the
	 * generic failure layout of the second pass in initData.
	 */
	private int payStatus = 0;
	/**
	 * Parsed from NioxApplication.hospId in initData and passed to NXRegAskActivity from the
	 * tv_regask click.
	 */
	private int hospitalId;

	private long stInsSupported = 0L;

	/**
	 * regId and pId are parsed to long when the guide is opened, and patientId when the check
	 * order screen is opened. getStringExtra gives null for an absent extra, which replaces these
	 * empty defaults.
	 */
	private String regId = "";
	private String patientId = "";
	private String pId = "";
	@BindView(R.id.reg_ask_lyout)
	LinearLayout reg_ask_lyout;
	@BindView(R.id.reg_info_lyout)
	LinearLayout reg_info_lyout;
	@BindView(R.id.pay_name_txt)
	TextView pay_name_txt;
	@BindView(R.id.pay_cardno_txt)
	TextView pay_cardno_txt;
	@BindView(R.id.pay_area_txt)
	TextView pay_area_txt;
	@BindView(R.id.pay_dept_txt)
	TextView pay_dept_txt;
	@BindView(R.id.pay_doc_txt)
	TextView pay_doc_txt;
	@BindView(R.id.pay_time_txt)
	TextView pay_time_txt;
	@BindView(R.id.pay_fee_txt)
	TextView pay_fee_txt;
	@BindView(R.id.code_txt)
	TextView code_txt;
	@BindView(R.id.appointment_txt)
	TextView appointment_txt;
	@BindView(R.id.appointment_txt_two)
	TextView appointment_txt_two;
	@BindView(R.id.line_dot)
	View line_dot;
	@BindView(R.id.tv_yindao)
	TextView tv_yindao;
	@BindView(R.id.tv_regask)
	TextView tv_regask;
	@BindView(R.id.tv_reginfo)
	TextView tv_reginfo;
	@BindView(R.id.tv_laiyuan)
	TextView tv_laiyuan;
	@BindView(R.id.tv_yuannei)
	TextView tv_yuannei;
	@BindView(R.id.tv_home)
	TextView tv_home;

	@BindView(R.id.pay_area_lyout)
	LinearLayout pay_area_lyout;
	@BindView(R.id.ll_reg_info)
	LinearLayout ll_reg_info;
	@BindView(R.id.ll_code)
	LinearLayout ll_code;
	/**
	 * Set only in showRegInfo, so it stays null unless payFrom is 1 with success; it is passed to
	 * NXRegAskActivity.
	 */
	private String patientName;
	private String cardNo;
	private String barCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		// Binding must come before initData, because initData writes straight into the bound
		// views.
		ButterKnife.bind(this);
		initData();
	}

	/**
	 * Back behaves like the title-bar back button: it returns result code 18 to the caller and
	 * finishes. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				setResult(18);
				finish();
				result = true;
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}

	/**
	 * Builds the screen in two passes. The first if-chain handles payFrom 4, 6 and 7 specially.
	 * The second pass depends only on payStatus and always runs after it. Called from onCreate on
	 * the UI thread, runOnUiThread runs each Runnable at once, in order, so where both passes set
	 * the same view the second one wins. Example: payFrom 4 with payStatus 0 first hides
	 * llPayNormal, then the success branch of the second pass shows it again.
	 */
	private void initData() {
		hospitalId = Integer.parseInt(NioxApplication.hospId);
		// isPayFrom defaults to 0. That value matches no branch, so only the generic success or
		// failure layout of the second pass applies.
		payFrom = getIntent().getIntExtra("isPayFrom", 0);
		payStatus = getIntent().getIntExtra("payStatus", 0);
		barCode = getIntent().getStringExtra("barCode");

		logger.log("NXPaySuccessActivity", "isPayFrom = " + payFrom);

		if (4 == payFrom && payStatus == 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					llPayNormal.setVisibility(View.GONE);
					llPayBack.setVisibility(View.VISIBLE);
					tvRepayToPatient.setVisibility(View.GONE);
					tvPay.setText(getResources().getString(R.string.pay_to_patient_page));
					tvPayResult.setText(getResources().getString(R.string.pay_success));
					tvTitle.setText(getResources().getString(R.string.pay_success));
					ivPayResult.setBackgroundResource(R.drawable.insurance_success_icon);
				}
			});
		} else if (4 == payFrom && (payStatus == 1 || payStatus == 2)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					llPayNormal.setVisibility(View.GONE);
					llPayBack.setVisibility(View.VISIBLE);
					tvPay.setText(getResources().getString(R.string.re_pay));
					tvPayResult.setText(getResources().getString(R.string.pay_fail));
					ivPayResult.setBackgroundResource(R.drawable.insurance_fail_icon);
					tvTitle.setText(getResources().getString(R.string.pay_fail));
				}
			});
		} else if (payFrom == 6 && payStatus == 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					llPayNormal.setVisibility(View.GONE);
					llPayBack.setVisibility(View.GONE);
					tvPayResult.setText(getResources().getString(R.string.pay_success));
					ivPayResult.setBackgroundResource(R.drawable.insurance_success_icon);
					tvTitle.setText(getResources().getString(R.string.pay_success));
				}
			});
		} else if (payFrom == 7) {

			// 开始绘制支付成功/失败页面
			if (payStatus == 0) { // 支付成功
				// Only the rlToPatient change outlasts the second pass, which sets the other views
				// to the same success values.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						rlToPatient.setVisibility(View.GONE);
						llPayNormal.setVisibility(View.VISIBLE);
						llPayBack.setVisibility(View.GONE);
						tvPayResult.setText(getResources().getString(R.string.pay_success));
						ivPayResult.setBackgroundResource(R.drawable.insurance_success_icon);
						tvTitle.setText(getResources().getString(R.string.pay_success));
					}
				});
			} else { // 支付失败
				// The hidden tvRepayToPatient stays hidden, because the second pass touches that
				// view only for payFrom 6.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						llPayNormal.setVisibility(View.GONE);
						llPayBack.setVisibility(View.VISIBLE);
						tvRepayToPatient.setVisibility(View.GONE);
						tvPay.setText(getResources().getString(R.string.re_pay));
						tvPayResult.setText(getResources().getString(R.string.pay_fail));
						ivPayResult.setBackgroundResource(R.drawable.insurance_fail_icon);
						tvTitle.setText(getResources().getString(R.string.pay_fail));
					}
				});
			}
		}

		// Second pass. On success it shows the normal panel and then tailors the links and prompt
		// in reg_info_lyout to payFrom. Values it does not list (for example 4 or 7) keep whatever
		// visibility the layout file gives those views.
		if (payStatus == 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					llPayNormal.setVisibility(View.VISIBLE);
					llPayBack.setVisibility(View.GONE);
					tvPayResult.setText(getResources().getString(R.string.pay_success));
					ivPayResult.setBackgroundResource(R.drawable.insurance_success_icon);
					tvTitle.setText(getResources().getString(R.string.pay_success));

					// Registration payment: shows the registration details filled by showRegInfo
					// and the guide prompt, and hides the appointment links.
					if (1 == payFrom) {
						reg_ask_lyout.setVisibility(View.VISIBLE);
						reg_info_lyout.setVisibility(View.VISIBLE);
						ll_reg_info.setVisibility(View.VISIBLE);
						ll_code.setVisibility(View.GONE);
						appointment_txt.setVisibility(View.GONE);
						appointment_txt_two.setVisibility(View.GONE);
						line_dot.setVisibility(View.GONE);
						// Html.fromHtml renders the markup held in the string resource, not plain
						// text.
						code_txt.setText(Html.fromHtml(getResources().getString(R.string.reg_pay_success)));
						appointment_txt.setText(getResources().getString(R.string.go_to_myappoitment));
						showRegInfo();
						// setCompoundDrawables draws only within the drawable's bounds, so the
						// bounds are first set to the drawable's own minimum size.
						Drawable drawable = getResources().getDrawable(R.drawable.ccr_prompt);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						code_txt.setCompoundDrawables(drawable, null, null, null);
						code_txt.setClickable(true);
					} else if (3 == payFrom) {
						reg_info_lyout.setVisibility(View.VISIBLE);
						ll_reg_info.setVisibility(View.GONE);
						ll_code.setVisibility(View.VISIBLE);
						appointment_txt.setVisibility(View.VISIBLE);
						appointment_txt_two.setVisibility(View.VISIBLE);
						line_dot.setVisibility(View.VISIBLE);
						appointment_txt.setText(getResources().getString(R.string.go_to_paymentlist));
						appointment_txt_two.setText(getResources().getString(R.string.reservation));
						code_txt.setText(Html.fromHtml(getResources().getString(R.string.reg_pay_success)));
						Drawable drawable = getResources().getDrawable(R.drawable.qr);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						code_txt.setCompoundDrawables(drawable, null, null, null);
						code_txt.setClickable(true);
					} else if (2 == payFrom) {
						reg_info_lyout.setVisibility(View.VISIBLE);
						ll_reg_info.setVisibility(View.GONE);
						ll_code.setVisibility(View.GONE);
						appointment_txt.setVisibility(View.VISIBLE);
						appointment_txt_two.setVisibility(View.GONE);
						line_dot.setVisibility(View.VISIBLE);
						appointment_txt.setText(getResources().getString(R.string.go_to_paymentlist));
					} else if (9 == payFrom) {
						reg_info_lyout.setVisibility(View.VISIBLE);
						ll_reg_info.setVisibility(View.GONE);
						ll_code.setVisibility(View.GONE);
						appointment_txt.setVisibility(View.VISIBLE);
						appointment_txt_two.setVisibility(View.GONE);
						line_dot.setVisibility(View.VISIBLE);
						appointment_txt.setText(getResources().getString(R.string.go_to_myappoitment));
					} else if (10 == payFrom) {
						reg_info_lyout.setVisibility(View.VISIBLE);
						ll_reg_info.setVisibility(View.GONE);
						ll_code.setVisibility(View.GONE);
						line_dot.setVisibility(View.VISIBLE);
						appointment_txt.setVisibility(View.VISIBLE);
						appointment_txt_two.setVisibility(View.GONE);
						appointment_txt.setText(getResources().getString(R.string.go_to_myappoitment));
					} else if (6 == payFrom) {
						reg_info_lyout.setVisibility(View.VISIBLE);
						ll_reg_info.setVisibility(View.GONE);
						ll_code.setVisibility(View.GONE);
						line_dot.setVisibility(View.VISIBLE);
						appointment_txt.setVisibility(View.VISIBLE);
						appointment_txt_two.setVisibility(View.GONE);
						appointment_txt.setText(getResources().getString(R.string.go_to_paymentlist));
					} else if (11 == payFrom) {
						reg_info_lyout.setVisibility(View.VISIBLE);
						ll_reg_info.setVisibility(View.GONE);
						ll_code.setVisibility(View.VISIBLE);
						appointment_txt.setVisibility(View.VISIBLE);
						appointment_txt_two.setVisibility(View.GONE);
						line_dot.setVisibility(View.VISIBLE);
						appointment_txt.setText(getResources().getString(R.string.go_to_myappoitment));
						code_txt.setText(getResources().getString(R.string.check_pay_success));
						Drawable drawable = getResources().getDrawable(R.drawable.ccr_prompt);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						code_txt.setCompoundDrawables(drawable, null, null, null);
						code_txt.setClickable(false);
					} else if (13 == payFrom) {
						reg_info_lyout.setVisibility(View.VISIBLE);
						ll_reg_info.setVisibility(View.GONE);
						ll_code.setVisibility(View.GONE);
						line_dot.setVisibility(View.VISIBLE);
						appointment_txt.setVisibility(View.VISIBLE);
						appointment_txt_two.setVisibility(View.GONE);
						// Booking is possible when at least one item has a reservation id that is
						// neither empty nor the literal text "null". Example: ids "", "null", "R1"
						// turn the flag true at the third item, so the link names the check order
						// screen; otherwise it names my appointments. The appointment_txt and
						// tv_reginfo click handlers repeat this scan, so the label and the target
						// agree.
						ArrayList<ProjectItemDto> dtos = (ArrayList<ProjectItemDto>) getIntent().getSerializableExtra("ProjectItemDtos");
						boolean isCanCheckBooking = false;
						for (ProjectItemDto dto : dtos) {
							if (!TextUtils.isEmpty(dto.getReservationId()) && !"null".equals(dto.getReservationId())) {
								isCanCheckBooking = true;
								break;
							}
						}
						if (isCanCheckBooking) {
							appointment_txt.setText(getResources().getString(R.string.go_to_check_order));
						} else {
							appointment_txt.setText(getResources().getString(R.string.go_to_myappoitment));
						}
						code_txt.setText(getResources().getString(R.string.check_pay_success));
						Drawable drawable = getResources().getDrawable(R.drawable.ccr_prompt);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						code_txt.setCompoundDrawables(drawable, null, null, null);
						code_txt.setClickable(false);
					}
				}
			});
		} else {
			// Failure layout for every non-zero payStatus. It hides the registration links panel,
			// and for payFrom 6 it also hides the link to the patient page.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					llPayNormal.setVisibility(View.GONE);
					llPayBack.setVisibility(View.VISIBLE);
					tvPay.setText(getResources().getString(R.string.re_pay));
					tvPayResult.setText(getResources().getString(R.string.pay_fail));
					tvTitle.setText(getResources().getString(R.string.pay_fail));
					ivPayResult.setBackgroundResource(R.drawable.insurance_fail_icon);
					if (payFrom == 6) {
						llPayNormal.setVisibility(View.GONE);
						tvRepayToPatient.setVisibility(View.GONE);
					}
					reg_info_lyout.setVisibility(View.GONE);
				}
			});
		}

		// getLongExtra returns the default 0 when the extra was put as another type, such as an
		// int, so the caller must store it as a long for the insurance row to show.
		stInsSupported = getIntent().getLongExtra("isSupportStIns", 0);
		regId = getIntent().getStringExtra("regId");
		patientId = getIntent().getStringExtra("patientId");
		pId = getIntent().getStringExtra("pId");

		if (1L == stInsSupported) {
			//是否支持医保
			rlToInsurance.setVisibility(View.VISIBLE);
		} else {
			rlToInsurance.setVisibility(View.GONE);
		}

		// 注册事件
		bindClicks();
	}

	/**
	 * Only called in the payFrom 1 success layout. The card number row shows the patientId extra.
	 */
	private void showRegInfo() {
		patientName = getIntent().getStringExtra("patientName");
		pay_name_txt.setText(patientName);
		cardNo = getIntent().getStringExtra("patientId");
		pay_cardno_txt.setText(cardNo);
		String area = getIntent().getStringExtra("hospArea");
		// With no area the row shows just the hospital name; otherwise it shows the name, a space
		// and the area.
		if (TextUtils.isEmpty(area)) {
			pay_area_txt.setText(NioxApplication.hospName);
		} else {
			pay_area_txt.setText(NioxApplication.hospName + " " + area);
		}

		pay_dept_txt.setText(getIntent().getStringExtra("deptName"));
		pay_doc_txt.setText(getIntent().getStringExtra("docName"));
		String date = getIntent().getStringExtra("pointDate");
		String startTime = getIntent().getStringExtra("startTime");
		// An 8-character pointDate is parsed as a date and a 14-character one as a date-time.
		// Either is reformatted by formatDate, and startTime is appended after a space.
		if (!TextUtils.isEmpty(date)) {
			Date reserveDate = null;
			if (date.length() == 8) {
				reserveDate = DateUtils.getInstance(this).parseDate(date);
			}
			if (date.length() == 14) {
				reserveDate = DateUtils.getInstance(this).parseDateTime(date);
			}
			date = DateUtils.getInstance(this).formatDate(reserveDate);
			pay_time_txt.setText(date + " " + startTime);
		} else {
			pay_time_txt.setText("");
		}
		// totalFee is shown as given after the currency sign, with no number formatting.
		pay_fee_txt.setText("¥ " + getIntent().getStringExtra("totalFee"));
	}

	/**
	 * 绑定点击事件
	 */
	private void bindClicks() {
		// 电子指引

		RxView.clicks(code_txt).throttleFirst(1000L, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())//
				.subscribe(new Action1<Void>() {
					// Like every click stream in bindClicks, this one uses throttleFirst to keep
					// only the first click in each one-second window, so a double tap opens one
					// screen. bindToLifecycle ends the stream along with the activity.
					@Override
					public void call(Void aVoid) {

						Intent intent = new Intent(NXPaySuccessActivity.this, GuideActivity.class);
						// GuideActivity receives pId and regId as long extras, so both strings
						// must be numeric.
						intent.putExtra("pId", Long.parseLong(pId));
						intent.putExtra("regId", Long.parseLong(regId));
						startActivity(intent);
					}
				});
		// 返回标题栏
		RxView.clicks(llPrevious).throttleFirst(1000L, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())//
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						// Same result code 18 as the back key, so the caller sees one result for
						// both ways back.
						setResult(18);
						finish();
					}
				});

		// 查看就诊卡
		RxView.clicks(rlToPatient).throttleFirst(1000L, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())//
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						// The row and the repay link below do the same thing: a toast, then the
						// patient page.
						ToastUtils.show(NXPaySuccessActivity.this, R.string.pay_success_to_medical_history);
						toPatientPage();
					}
				});

		// 查看就诊卡
		RxView.clicks(tvRepayToPatient).throttleFirst(1000L, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())//
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						ToastUtils.show(NXPaySuccessActivity.this, R.string.pay_success_to_medical_history);
						toPatientPage();
					}
				});

		// 查看就诊卡/重新支付
		RxView.clicks(tvPay).throttleFirst(1000L, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())//
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						// With success it goes to the patient page. With payStatus 1 or 2 it
						// finishes, and returns result code 27 first only when payFrom is 7. Any
						// other status ignores the tap.
						if (payStatus == 0) {
							ToastUtils.show(NXPaySuccessActivity.this, R.string.pay_success_to_medical_history);
							toPatientPage();
						} else {
							if (payStatus == 1 || payStatus == 2) {
								if (payFrom == 7) {
									setResult(27);
									finish();
								} else {
									finish();
								}
							}
						}
					}
				});

		// 我的预约
		RxView.clicks(appointment_txt).throttleFirst(1000L, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())//
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						// The toast shows first, then payFrom picks the target: 3, 2 or 6 open
						// payment records, 1, 9, 10 or 11 open my appointments, and 13 runs the
						// reservation scan. The groups do not overlap, so at most one screen
						// opens; any other value shows only the toast.
						ToastUtils.show(NXPaySuccessActivity.this, R.string.mine_my_appointment);
						if (3 == payFrom || 2 == payFrom || 6 == payFrom) {
							openPaymentRecords();
						}
						if (1 == payFrom || 9 == payFrom || 10 == payFrom || 11 == payFrom) {
							openMyAppointment();
						}
						if (13 == payFrom) {
							ArrayList<ProjectItemDto> dtos = (ArrayList<ProjectItemDto>) getIntent().getSerializableExtra("ProjectItemDtos");
							boolean isCanCheckBooking = false;
							for (ProjectItemDto dto : dtos) {
								if (!TextUtils.isEmpty(dto.getReservationId()) && !"null".equals(dto.getReservationId())) {
									isCanCheckBooking = true;
									break;
								}
							}
							if (isCanCheckBooking) {
								openCheckOrder();
							} else {
								openMyAppointment();
							}
						}
					}
				});

		// 电子指引
		RxView.clicks(tv_yindao).throttleFirst(1000L, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())//
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {

						Intent intent = new Intent(NXPaySuccessActivity.this, GuideActivity.class);
						intent.putExtra("pId", Long.parseLong(pId));
						intent.putExtra("regId", Long.parseLong(regId));
						startActivity(intent);
					}
				});

		// 就诊须知
		RxView.clicks(tv_regask).throttleFirst(1000L, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())//
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						// Passes the pId string, the patient name from showRegInfo and the parsed
						// hospital id.
						NXRegAskActivity.start(NXPaySuccessActivity.this, pId, patientName, hospitalId);
					}
				});

		// 我的预约
		RxView.clicks(tv_reginfo).throttleFirst(1000L, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())//
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						// Same routing as the appointment_txt handler, including the payFrom 13
						// reservation scan.
						ToastUtils.show(NXPaySuccessActivity.this, R.string.mine_my_appointment);
						if (3 == payFrom || 2 == payFrom || 6 == payFrom) {
							openPaymentRecords();
						}
						if (1 == payFrom || 9 == payFrom || 10 == payFrom || 11 == payFrom) {
							openMyAppointment();
						}
						if (13 == payFrom) {
							ArrayList<ProjectItemDto> dtos = (ArrayList<ProjectItemDto>) getIntent().getSerializableExtra("ProjectItemDtos");
							boolean isCanCheckBooking = false;
							for (ProjectItemDto dto : dtos) {
								if (!TextUtils.isEmpty(dto.getReservationId()) && !"null".equals(dto.getReservationId())) {
									isCanCheckBooking = true;
									break;
								}
							}
							if (isCanCheckBooking) {
								openCheckOrder();
							} else {
								openMyAppointment();
							}
						}
					}
				});

		// 如何到达
		RxView.clicks(tv_laiyuan).throttleFirst(1000L, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())//
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {

						// Does not open the map directly; queryHospital loads the hospital first
						// and opens the map only on a status-0 response.
						queryHospital();
					}
				});

		// 院内地图
		RxView.clicks(tv_yuannei).throttleFirst(1000L, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())//
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {

						// Opens the hospital guide with no extras.
						Intent intent = new Intent(NXPaySuccessActivity.this, HospGuideActivity.class);
						startActivity(intent);
					}
				});

		// 回到首页
		RxView.clicks(tv_home).throttleFirst(1000L, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())//
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {

						Intent intent = new Intent(NXPaySuccessActivity.this, NXHomeActivity.class);
						// NEW_TASK with CLEAR_TASK clears the whole back stack, so home becomes
						// the only activity and Back does not return here.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
					}
				});

		// 点击暂无操作
		RxView.clicks(appointment_txt_two).throttleFirst(1000L, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle())//
				.subscribe(new Action1<Void>() {
					// Subscribed with an empty action, so taps on this link do nothing.
					@Override
					public void call(Void aVoid) {
					}
				});
	}

	/**
	 * 获取医院信息
	 */
	private void queryHospital() {
		// The dialog is hidden in handleHospResp or onError; a failed lookup tells the user.
		showWaitingDialog();
		// The create block runs the blocking nioxApi.getHosp call. subscribeOn moves it to the IO
		// scheduler, and observeOn delivers the result on the main thread, where views and dialogs
		// may be touched.
		Observable.create(new Observable.OnSubscribe<GetHospResp>() {

			@Override
			public void call(Subscriber<? super GetHospResp> subscriber) {
				// Skips the network call when the subscriber has already gone, for example after
				// bindToLifecycle has ended the stream.
				if (!subscriber.isUnsubscribed()) {
					try {
						GetHospResp r = nioxApi.getHosp(Integer.parseInt(NioxApplication.hospId));
						subscriber.onNext(r);
						subscriber.onCompleted();
					} catch (Exception e) {
						// Any exception from the parse or the call becomes onError, which hides
						// the dialog and shows the query-failed message.
						subscriber.onError(e);
					}
				}
			}
		}).compose(this.<GetHospResp>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetHospResp>() {
			@Override
			public void onNext(GetHospResp resp) {
				handleHospResp(resp);
			}

			@Override
			public void onCompleted() {
				System.out.println();
			}

			@Override
			public void onError(Throwable e) {
				hideWaitingDialog();
				MessageUtils.showMessage(NXPaySuccessActivity.this, getString(R.string.hosp_query_failed));
			}

			public void handleHospResp(GetHospResp resp) {
				hideWaitingDialog();
				// A null response (the server could not be reached) tells the user; a null header
				// only hides the dialog. A non-zero header status shows the server message instead
				// of opening the map.
				if (resp != null) {
					RespHeader respHeader = resp.getHeader();
					if (respHeader != null) {
						if (respHeader.getStatus() == 0) {
							// 拿到返回数据成功
							Intent intent = new Intent(NXPaySuccessActivity.this, NXHospMapActivity.class);
							// The map screen receives the name, address, longitude and latitude
							// from the response.
							intent.putExtra("hospName", resp.getName());
							intent.putExtra("address", resp.getAddress());
							intent.putExtra("longitude", resp.getLng());
							intent.putExtra("latitude", resp.getLat());
							startActivity(intent);
						} else {
							MessageUtils.showMessage(NXPaySuccessActivity.this, respHeader.getMsg());
						}
					}
				} else {
					MessageUtils.showMessage(NXPaySuccessActivity.this, getString(R.string.hosp_query_failed));
				}
			}
		});
	}

	protected void openMyAppointment() {
		startActivity(new Intent(this, NXMyAppointmentActivity.class));
	}

	/**
	 * Shows its own toast, so coming from the appointment links the user sees two toasts in a row.
	 */
	protected void openPaymentRecords() {
		ToastUtils.show(this, R.string.mine_my_payment_records);
		startActivity(new Intent(this, NXPaymentRecordsActivity.class));
	}

	/**
	 * Forwards the item list only when it is present, and always passes patientId parsed as a
	 * long.
	 */
	protected void openCheckOrder() {
		Intent intent = new Intent(this, NXCheckOrderActivity.class);
		ArrayList<ProjectItemDto> dtos = (ArrayList<ProjectItemDto>) getIntent().getSerializableExtra("ProjectItemDtos");
		if (dtos != null) {
			intent.putExtra("ProjectItemDtos", dtos);
		}
		intent.putExtra("patientId", Long.parseLong(patientId));
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// onPageEnd here pairs with onPageStart in onResume under the same page name, so
		// MobclickAgent records each visible stretch of this screen.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.page_pay_success));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Starts the page under the same name that onPause ends.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.page_pay_success));
	}
}
