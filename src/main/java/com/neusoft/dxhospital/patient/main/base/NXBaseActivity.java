/*
 * Shared base for the screens: each subclass gets the ApiClient singleton, at most one modal
 * waiting dialog that a broadcast can close, lifecycle-bound throttled clicks and a bind-card
 * dialog flow. Background work goes through runAsync, which calls the server on an io thread and
 * delivers the answer on the main thread while the activity lives. A successful bind calls
 * onPatientInfoCompleted, which replays an activity result so subclasses can refresh in
 * onActivityResult.
 */
package com.neusoft.dxhospital.patient.main.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.base.bind.BindCardListener;
import com.neusoft.dxhospital.patient.main.base.bind.NXBindCardDialog;
import com.neusoft.dxhospital.patient.main.treatment.selectpatient.NXSelectPatientActivity;
import com.scan.CodeScanner;
import com.telralor.api1.tf.resp.BindMedCardResp;
import com.telralor.api1.tf.resp.GenMarkNoResp;
import com.telralor.api1.tf.resp.GetDictDataResp;
import com.telralor.api1.tf.resp.PatientDto;
import com.telralor.net.ApiClient;
import com.trello.rxlifecycle.components.RxActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Base of the screens: the server client, the waiting dialog, throttled clicks and the prompt that
 * completes a patient's card or ID document.
 */
public class NXBaseActivity extends RxActivity {

	protected ApiClient apiClient = ApiClient.getInstance();
	protected ApiClient nioxApi = apiClient;
	/** -1 until an activity result has come in. */
	protected int requestCode = -1;

	/**
	 * Null whenever no dialog is shown; showWaiting and hideWaitingDialog keep it so.
	 */
	private ProgressDialog waitingDialog;

	// ApiClient sends this broadcast when a call fails.
	private BroadcastReceiver hideWaitingReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			hideWaitingDialog();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter("android.intent.action.HideWaitingDialog.BroadcastReceiver");
		// From API 33 the receiver is registered as not exported, so only broadcasts from this app
		// reach it; apps targeting API 34 must pass such a flag.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(hideWaitingReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(hideWaitingReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering pairs with the registration in onCreate; the dialog is dismissed too so it
		// does not outlive the window.
		unregisterReceiver(hideWaitingReceiver);
		hideWaitingDialog();
		super.onDestroy();
	}

	public void showLoading() {
		showWaiting(R.string.waiting_loading);
	}

	public void hideLoading() {
		hideWaitingDialog();
	}

	public void showWaitingDialog() {
		showWaiting(R.string.waiting_loading);
	}

	public void showPayWaitingDialog() {
		showWaiting(R.string.waiting_pay);
	}

	public void hideWaitingDialog() {
		if (waitingDialog != null) {
			waitingDialog.dismiss();
			waitingDialog = null;
		}
	}

	public void dismissWaitingDialog() {
		hideWaitingDialog();
	}

	/**
	 * Any dialog already shown is dismissed first, so calling showLoading and then
	 * showPayWaitingDialog leaves one dialog with the pay message.
	 */
	private void showWaiting(int messageId) {
		hideWaitingDialog();
		waitingDialog = new ProgressDialog(this);
		waitingDialog.setMessage(getString(messageId));
		// Not cancelable: the back key cannot close it, only hideWaitingDialog, its aliases or the
		// failure broadcast.
		waitingDialog.setCancelable(false);
		waitingDialog.show();
	}

	/**
	 * throttleFirst keeps the first click and drops the others for 500 ms; taps at 0, 300 and 600
	 * ms run action at 0 and 600 ms. bindToLifecycle ends the subscription with the activity.
	 */
	protected void bindClick(View view, Action1<Void> action) {
		RxView.clicks(view)
				.throttleFirst(500, TimeUnit.MILLISECONDS)
				.compose(this.<Void>bindToLifecycle())
				.subscribe(action);
	}

	public void toPatientPage() {
		startActivity(new Intent(this, NXSelectPatientActivity.class));
	}

	/**
	 * Shows the bind-card dialog in mode type (1 ID only, 2 card only, 3 both) for the patient.
	 */
	public void promptCompletePatientInfo(final int hospId, String pendingNo, long patientId, String patientName,
										  int type, PatientDto patient) {
		final NXBindCardDialog dialog = new NXBindCardDialog(this);
		dialog.setHospitalType(hospId);
		dialog.setMode(type);
		dialog.setPatientId(patientId);
		dialog.setPatient(patient);
		dialog.setBarMode(false);
		dialog.showHint(patientName, patientName);
		// The two dictionaries are fetched one after the other on an io thread; the dialog does
		// not wait for them and is shown below right away.
		runAsync(new Callable<GetDictDataResp[]>() {
			@Override
			public GetDictDataResp[] call() {
				return new GetDictDataResp[]{apiClient.getDictData(hospId, "cardName"),
						apiClient.getDictData(hospId, "idType")};
			}
		}, new Action1<GetDictDataResp[]>() {
			@Override
			public void call(GetDictDataResp[] resps) {
				if (isOk(resps[0]) && isOk(resps[1])) {
					dialog.setCardNameOptions(resps[0].getDictDatas());
					dialog.setIdTypeOptions(resps[1].getDictDatas());
				}
			}

			// Usable means present, header status 0 and at least one entry; if either answer fails
			// this, both option lists stay as the dialog had them.
			private boolean isOk(GetDictDataResp resp) {
				return resp != null && resp.getHeader().getStatus() == 0 && !resp.getDictDatas().isEmpty();
			}
		});
		dialog.setListener(new BindCardHandler(dialog));
		dialog.showDialog(true);
	}

	/**
	 * Called once the patient's card or ID document is stored. The invoice screen reloads its
	 * patients on this result.
	 */
	protected void onPatientInfoCompleted() {
		// Replays a result with request code 0, result code RESULT_FIRST_USER and null data, so a
		// subclass's onActivityResult reacts as if a child screen had returned.
		onActivityResult(0, RESULT_FIRST_USER, null);
	}

	/** Runs call off the main thread and hands its answer to onResult on the main thread. */
	protected <T> void runAsync(Callable<T> call, Action1<T> onResult) {
		// bindToLifecycle drops the answer if the activity is destroyed first, so onResult never
		// runs on a dead screen.
		Observable.fromCallable(call)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(this.<T>bindToLifecycle())
				.subscribe(onResult, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
					}
				});
	}

	/**
	 * Does the work of the bind-card dialog's buttons.
	 */
	private class BindCardHandler implements BindCardListener {

		private final NXBindCardDialog dialog;

		BindCardHandler(NXBindCardDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onBind(int type) {
			runAsync(new Callable<BindMedCardResp>() {
				@Override
				public BindMedCardResp call() {
					// Every value is read from the dialog on the io thread at the moment the call
					// runs.
					return apiClient.bindMedCard(dialog.getHospitalType(), dialog.getPatientId(), dialog.getCardNo(),
							dialog.getCardNameId(), dialog.getIdTypeId(), dialog.getIdNo(), dialog.getCaseNo());
				}
			}, new Action1<BindMedCardResp>() {
				@Override
				public void call(BindMedCardResp resp) {
					// A failed bind keeps the dialog open; ApiClient has shown the server's message.
					if (resp != null && resp.getHeader().getStatus() == 0) {
						// Dismiss comes before onPatientInfoCompleted, so the dialog is gone when
						// subclasses refresh.
						dialog.dismissDialog();
						onPatientInfoCompleted();
					}
				}
			});
		}

		@Override
		public void onApply() {
			runAsync(new Callable<GenMarkNoResp>() {
				@Override
				public GenMarkNoResp call() {
					return apiClient.genMarkNo(dialog.getHospitalType(), dialog.getPatientId());
				}
			}, new Action1<GenMarkNoResp>() {
				@Override
				public void call(GenMarkNoResp resp) {
					if (resp != null && resp.getHeader().getStatus() == 0) {
						// The number made by the server is written into the dialog's card field; a
						// failed answer leaves the field as it was.
						dialog.fillCardNo(resp.getCardNo());
					}
				}
			});
		}

		@Override
		public void onScan() {
			String code = CodeScanner.scan(NXBaseActivity.this);
			// A null code leaves the card field unchanged.
			if (code != null) {
				dialog.fillCardNo(code);
			}
		}

		@Override
		public void onClose() {
		}

		@Override
		public void onDismiss() {
		}
	}
}
