/*
 * Robolectric tests of the payment result screen, driven by the "isPayFrom" and "payStatus"
 * extras. Status 0 shows the success summary, and the other statuses tested show the failure view
 * with a retry button. The isPayFrom value decides which screen the link opens. The "how to get
 * there" link asks the server for the hospital, then opens a map, shows the server's message, or
 * shows a failure toast. Only the last test needs a server, and it restores the shared
 * NioxApplication.hospId afterwards.
 */
package com.neusoft.dxhospital.patient.main.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.TestSupport;
import com.neusoft.dxhospital.patient.main.NioxApplication;
import com.neusoft.dxhospital.patient.main.hospital.check.checkorder.NXCheckOrderActivity;
import com.neusoft.dxhospital.patient.main.hospital.hospintroduce.NXHospMapActivity;
import com.neusoft.dxhospital.patient.main.hospital.reservation.model.ProjectItemDto;
import com.neusoft.dxhospital.patient.main.user.myappointment.NXMyAppointmentActivity;
import com.neusoft.dxhospital.patient.main.user.paymentrecord.NXPaymentRecordsActivity;
import com.telralor.api1.server.HospitalServer;
import com.telralor.api1.tf.req.GetHospReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NXPaySuccessActivityTest {

	private static Intent intent(int payFrom, int payStatus) {
		return new Intent(RuntimeEnvironment.getApplication(), NXPaySuccessActivity.class)
				.putExtra("isPayFrom", payFrom).putExtra("payStatus", payStatus);
	}

	private static Activity start(Intent intent) {
		return Robolectric.buildActivity(NXPaySuccessActivity.class, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks a view and gives the screen it opened, if any. */
	private static Intent click(Activity a, int id) {
		// Idling the main looper runs any work the click posted, so the started screen can be
		// read. The result is null when nothing was started.
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Reservation ids "" and "null" stand for items without a reservation in the tests below.
	 */
	private static ArrayList<ProjectItemDto> items(String... reservationIds) {
		ArrayList<ProjectItemDto> list = new ArrayList<>();
		for (String id : reservationIds) {
			ProjectItemDto dto = new ProjectItemDto();
			dto.setReservationId(id);
			list.add(dto);
		}
		return list;
	}

	@Test
	public void paidRegistrationShowsSummaryAndLinks() {
		// pointDate "20261220083000" and startTime "08:30" are shown as "2026-12-20 08:30". The
		// area line is NioxApplication.hospName, a space, then hospArea.
		Activity a = start(intent(1, 0).putExtra("patientName", "张三").putExtra("patientId", "1001")
				.putExtra("hospArea", "东院区").putExtra("deptName", "内科").putExtra("docName", "刘医生")
				.putExtra("pointDate", "20261220083000").putExtra("startTime", "08:30").putExtra("totalFee", "25.00")
				.putExtra("regId", "9001").putExtra("pId", "1001"));

		assertEquals("支付成功", text(a, R.id.tv_title));
		assertEquals("张三", text(a, R.id.pay_name_txt));
		assertEquals(NioxApplication.hospName + " 东院区", text(a, R.id.pay_area_txt));
		assertEquals("2026-12-20 08:30", text(a, R.id.pay_time_txt));
		assertEquals("¥ 25.00", text(a, R.id.pay_fee_txt));
		assertEquals(View.VISIBLE, a.findViewById(R.id.reg_ask_lyout).getVisibility());

		Intent next = click(a, R.id.tv_reginfo);
		assertEquals(NXMyAppointmentActivity.class.getName(), next.getComponent().getClassName());
		// The click also shows a toast with the target screen's title.
		assertEquals("我的预约", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void linksFollowPayFrom() {
		// With isPayFrom 13 and one real reservation id ("R88"), the link reads "查看检查预约" and opens
		// the check-order screen. The patient id string "1001" is passed on as the long 1001.
		Activity a = start(intent(13, 0).putExtra("patientId", "1001").putExtra("ProjectItemDtos", items("null", "R88")));
		assertEquals("查看检查预约", text(a, R.id.appointment_txt));
		Intent next = click(a, R.id.appointment_txt);
		assertEquals(NXCheckOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1001L, next.getLongExtra("patientId", 0));

		// When every reservation id is "" or "null", the same isPayFrom 13 falls back to the
		// my-appointments link.
		a = start(intent(13, 0).putExtra("ProjectItemDtos", items("", "null")));
		assertEquals("查看我的预约", text(a, R.id.appointment_txt));
		assertEquals(NXMyAppointmentActivity.class.getName(), click(a, R.id.appointment_txt).getComponent().getClassName());

		// isPayFrom 3 opens the payment records.
		a = start(intent(3, 0));
		assertEquals(NXPaymentRecordsActivity.class.getName(), click(a, R.id.appointment_txt).getComponent().getClassName());
	}

	@Test
	public void unpaidPageClosesAndBackReturns18() {
		// On the failure view the retry button finishes the page. Back gives result code 18, and
		// retry with isPayFrom 7 and status 2 gives 27.
		Activity a = start(intent(4, 1));
		assertEquals("支付失败", text(a, R.id.tv_title));
		assertEquals("重新支付", text(a, R.id.tv_pay));
		assertEquals(View.GONE, a.findViewById(R.id.ll_pay_normal).getVisibility());
		click(a, R.id.tv_pay);
		assertTrue(a.isFinishing());

		a = start(intent(4, 1));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(18, shadowOf(a).getResultCode());

		a = start(intent(7, 2));
		click(a, R.id.tv_pay);
		assertEquals(27, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void howToGetThereAsksTheServer() throws Exception {
		HospitalServer server = TestSupport.startServer();
		try {
			// hospId is static, so it is set before each screen opens and reset to "1" in finally
			// for later tests.
			NioxApplication.hospId = "1";
			final Activity a = start(intent(1, 0));
			a.findViewById(R.id.tv_laiyuan).performClick();
			TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
			Intent map = shadowOf(a).getNextStartedActivity();
			assertEquals(NXHospMapActivity.class.getName(), map.getComponent().getClassName());
			Activity shown = Robolectric.buildActivity(NXHospMapActivity.class, map).setup().get();
			// The map screen shows the hospital name, address and coordinates on three lines.
			assertEquals("中心医院\n人民路1号\n经度：112.98　纬度：28.19", text(shown, R.id.tv_plain_body));

			NioxApplication.hospId = "99";
			final Activity b = start(intent(1, 0));
			// The server's own message for hospital 99 is read first, so the expected toast needs
			// no hard-coded text. No screen is started in that case.
			final String msg = server.getHosp(new GetHospReq().setHospId(99)).getHeader().getMsg();
			b.findViewById(R.id.tv_laiyuan).performClick();
			TestSupport.waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
			assertNull(shadowOf(b).getNextStartedActivity());

			// the server can't be reached: the dialog goes and the user is told
			server.stop();
			// With the server stopped the query fails. The failure toast shows, and the latest
			// dialog, the one the tap opened, has been dismissed.
			final Activity c = start(intent(1, 0));
			c.findViewById(R.id.tv_laiyuan).performClick();
			TestSupport.waitFor(() -> c.getString(R.string.hosp_query_failed).equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertNull(shadowOf(c).getNextStartedActivity());
		} finally {
			NioxApplication.hospId = "1";
			server.stop();
		}
	}
}
