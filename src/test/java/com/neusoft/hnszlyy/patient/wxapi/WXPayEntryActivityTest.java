/*
 * Robolectric tests of the pay screen against a fresh fake server per test. The payment SDK
 * classes here expose hooks that set the next answer they give: PayTask, IcbcPay and PayActivity
 * have answer methods, and WXAPIFactory has an installed flag. The helpers fill one fixed order,
 * wait for the pay-way list, pick a way by list position and tap pay. The tests then check the
 * result page's payStatus, the result code 6 set on success, and the order's paid state on the
 * server. Other tests cover the address picker, the prescription list, hospital-account-only
 * services and the inpatient deposit amount.
 */
package com.neusoft.hnszlyy.patient.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.icbc.paysdk.IcbcPay;
import com.neusoft.dxhospital.patient.icbcPay.PayResultHandler;
import com.neusoft.dxhospital.patient.TestSupport;
import com.neusoft.dxhospital.patient.main.hospital.reservation.model.ProjectItemDto;
import com.neusoft.dxhospital.patient.main.pay.NXPaySuccessActivity;
import com.neusoft.dxhospital.patient.main.pay.PayWayItem;
import com.neusoft.dxhospital.patient.main.user.address.AddressListActivity;
import com.neusoft.hnszlyy.patient.R;
import com.telralor.api1.server.HospitalServer;
import com.telralor.api1.tf.resp.RecipeDto;
import com.telralor.api1.tf.resp.RecipeItemDto;
import com.telralor.net.ApiClient;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static WXPayEntryActivity open(int srvType, int payType) throws Exception {
        // The order extras are added to an empty intent.
        return open(srvType, payType, new Intent());
    }

    private static WXPayEntryActivity open(int srvType, int payType, Intent intent) throws Exception {
        // outTime is now plus 15 minutes (900000 ms). A few seconds pass before the countdown
        // shows, which is why the first test accepts 14 min 50–59 s.
        intent.putExtra("srv_type", srvType).putExtra("payType", payType)
                .putExtra("orderId", "5001").putExtra("totalFee", "25.00").putExtra("hospId", "1")
                .putExtra("outTime", System.currentTimeMillis() + 15 * 60 * 1000L)
                .putExtra("patientId", "1001").putExtra("inpatientRecordId", "7001");
        final WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        // Pay ways load asynchronously, so every test waits until the list has an adapter.
        TestSupport.waitFor(() -> list(a).getAdapter() != null);
        return a;
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.lst_pay_ways);
    }

    private static PayWayItem way(Activity a, int position) {
        return (PayWayItem) list(a).getAdapter().getItem(position);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps pay and waits for the appcompat alert; answers its message. */
    private static String payAndReadAlert(Activity a) throws Exception {
        a.findViewById(R.id.tv_pay).performClick();
        // The appcompat AlertDialog is waited for by type, because another dialog can be the
        // latest one while the payment is in progress. Its text is then read from the standard
        // message view.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    private static Intent nextStarted(Activity a, Class<?> cls) {
        // Asserts which screen was started and returns its intent for reading extras.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsFeesAndWaysCancelsWithAlipayAndPicksAddress() throws Exception {
        WXPayEntryActivity a = open(0, 1);
        assertEquals("¥ 25.00", text(a, R.id.tv_total_fee));
        assertEquals(a.getString(R.string.amount), text(a, R.id.tv_amount));
        assertTrue(text(a, R.id.tv_pay_time_dead_line), text(a, R.id.tv_pay_time_dead_line).matches("请在14分5\\d秒内完成支付"));
        // The first way, Alipay, starts checked, and checking another way unchecks it. The test
        // checks Alipay again so that Alipay is the way paid with.
        assertEquals(4, list(a).getAdapter().getCount());
        String[] names = {"支付宝", "微信支付", "银联支付", "工商银行"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], way(a, i).getPayWay().getPayWayName());
            assertEquals(i == 0, way(a, i).isChecked());
        }
        list(a).performItemClick(null, 1, 1);
        assertTrue(way(a, 1).isChecked());
        assertFalse(way(a, 0).isChecked());
        list(a).performItemClick(null, 0, 0);

        // Without a queued answer Alipay reports cancel. The pay button is enabled again
        // afterwards so the user can retry.
        assertEquals(a.getString(R.string.pay_cancel), payAndReadAlert(a));
        assertTrue(a.findViewById(R.id.tv_pay).isEnabled());

        // the address row: pick the first address, then leave the list without a pick
        a.findViewById(R.id.ps_detail_layout).performClick();
        // The address row starts the address list for request 1991. Picking a row returns 1966,
        // after which the row shows the name, the phone with its middle four digits masked, the
        // address and the default marker.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1991, pick.requestCode);
        final AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class, pick.intent)
                .setup().get();
        final ListView rows = (ListView) addresses.findViewById(R.id.lv_addresses);
        TestSupport.waitFor(() -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(null, 0, 0);
        assertEquals(1966, shadowOf(addresses).getResultCode());
        shadowOf(a).receiveResult(pick.intent, 1966, shadowOf(addresses).getResultIntent());
        assertEquals("张三", text(a, R.id.ps_name_txt));
        assertEquals("138****0001", text(a, R.id.ps_phone_txt));
        assertEquals("长沙市 岳麓区 麓山路1号", text(a, R.id.ps_address_txt));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ps_moren_txt).getVisibility());

        // Leaving a second address list with back returns RESULT_CANCELED. That resets the row to
        // its placeholder and hides the address.
        final AddressListActivity left = Robolectric.buildActivity(AddressListActivity.class, pick.intent)
                .setup().get();
        TestSupport.waitFor(() -> ((ListView) left.findViewById(R.id.lv_addresses)).getAdapter().getCount() == 2);
        left.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, shadowOf(left).getResultIntent());
        assertEquals("选择收货地址", text(a, R.id.ps_name_txt));
        assertEquals(View.GONE, a.findViewById(R.id.ps_address_txt).getVisibility());
    }

    @Test
    public void paidAnswerMarksOrderPaidAndOpensSuccessPage() throws Exception {
        final WXPayEntryActivity a = open(0, 1);
        // A queued paid answer makes the screen finish and open the success page with payStatus 0,
        // setting result 6.
        PayTask.answerPaidOnce();
        a.findViewById(R.id.tv_pay).performClick();
        TestSupport.waitFor(() -> a.isFinishing());
        assertEquals(0, nextStarted(a, NXPaySuccessActivity.class).getIntExtra("payStatus", -1));
        assertEquals(6, shadowOf(a).getResultCode());
        // a paid order gets no pay info any more
        TestSupport.waitFor(() -> ApiClient.getInstance().getPayInfo(5001L, 2, null).getHeader().getStatus() == 1);
    }

    /** Taps pay, lets the ICBC screen answer and hands its result back; the result page it opened. */
    private static Intent payThroughIcbc(WXPayEntryActivity a) throws Exception {
        // The ICBC screen is started for result asynchronously. PayResultHandler, built from its
        // intent, sets the result that is then handed back to the pay screen.
        a.findViewById(R.id.tv_pay).performClick();
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult icbc = shadowOf(a).getNextStartedActivityForResult();
        PayResultHandler handler = Robolectric.buildActivity(PayResultHandler.class, icbc.intent).setup().get();
        shadowOf(a).receiveResult(icbc.intent, shadowOf(handler).getResultCode(), shadowOf(handler).getResultIntent());
        return nextStarted(a, NXPaySuccessActivity.class);
    }

    @Test
    public void icbcAnswersEndLikeTheOtherWays() throws Exception {
        WXPayEntryActivity a = open(0, 1);
        // Position 3 is ICBC. Without a queued answer the page shows payStatus 1, the pay screen
        // stays open and the order stays unpaid. With a paid answer it shows 0, finishes with 6
        // and the server marks the order paid.
        list(a).performItemClick(null, 3, 3);
        assertEquals(1, payThroughIcbc(a).getIntExtra("payStatus", -1));
        assertFalse(a.isFinishing());
        assertFalse(server.orders.get(0).paid);

        IcbcPay.answerPaidOnce();
        assertEquals(0, payThroughIcbc(a).getIntExtra("payStatus", -1));
        assertTrue(a.isFinishing());
        assertEquals(6, shadowOf(a).getResultCode());
        TestSupport.waitFor(() -> server.orders.get(0).paid);
    }

    @Test
    public void recipePayShowsEveryPrescription() throws Exception {
        ArrayList<RecipeDto> recipes = new ArrayList<RecipeDto>();
        for (int i = 1; i <= 3; i++) {
            // Three recipes A1 to A3 with fees 1.00 to 3.00. Pay type 13 shows one row per recipe,
            // so row 2 carries A3.
            recipes.add(new RecipeDto("A" + i, i + ".00", 1, new ArrayList<RecipeItemDto>()));
        }
        WXPayEntryActivity a = open(0, 13, new Intent().putExtra("totalRecipe", recipes));
        ListView lv = (ListView) a.findViewById(R.id.lv);
        assertEquals(3, lv.getChildCount());
        assertEquals("申请单ID：A3", ((TextView) lv.getChildAt(2).findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void weChatPaidAnswerKeepsTheOrdersCheckItems() throws Exception {
        ArrayList<RecipeDto> recipes = new ArrayList<RecipeDto>();
        recipes.add(new RecipeDto("A1", "25.00", 1, new ArrayList<RecipeItemDto>()));
        ArrayList<ProjectItemDto> items = new ArrayList<ProjectItemDto>();
        // One item without a reservation and one with "RSV-7788" go along with the order.
        for (String id : new String[]{"null", "RSV-7788"}) {
            ProjectItemDto dto = new ProjectItemDto();
            dto.setReservationId(id);
            items.add(dto);
        }
        final WXPayEntryActivity a = open(0, 13, new Intent().putExtra("totalRecipe", recipes)
                .putExtra("ProjectItemDtos", items));
        // WeChat pay only proceeds with the app reported installed, so the flag is set around the
        // tap and cleared in finally.
        WXAPIFactory.setWXAppInstalled(true);
        try {
            list(a).performItemClick(null, 1, 1);
            a.findViewById(R.id.tv_pay).performClick();
            // onNewIntent with response type 5 and error code 0 plays the WeChat callback for a
            // paid order.
            a.onNewIntent(new Intent().putExtra("wx_resp_type", 5).putExtra("wx_resp_err_code", 0));
        } finally {
            WXAPIFactory.setWXAppInstalled(false);
        }
        TestSupport.waitFor(() -> server.orders.get(0).paid);
        assertEquals(6, shadowOf(a).getResultCode());
        // The success page, built from the intent the pay screen started, shows the
        // check-appointment link, so the reserved item reached it.
        Activity result = Robolectric.buildActivity(NXPaySuccessActivity.class,
                nextStarted(a, NXPaySuccessActivity.class)).setup().get();
        assertEquals("支付成功", text(result, R.id.tv_title));
        assertEquals("查看检查预约", text(result, R.id.appointment_txt));
    }

    @Test
    public void unionPayFailureOpensFailPage() throws Exception {
        final WXPayEntryActivity a = open(0, 1);
        // Position 2 is UnionPay, started for result with request code 10. The failure answer must
        // be queued before PayActivity is built, because it sets its result during setup.
        list(a).performItemClick(null, 2, 2);
        a.findViewById(R.id.tv_pay).performClick();
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult union = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10, union.requestCode);
        PayActivity.answerOnce("fail");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, union.intent).setup().get();
        shadowOf(a).receiveResult(union.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals(1, nextStarted(a, NXPaySuccessActivity.class).getIntExtra("payStatus", -1));
        assertFalse(a.isFinishing());
    }

    @Test
    public void clinicAndInpatientServicesKeepOnlyTheHospitalAccount() throws Exception {
        // Service type 1 leaves only the hospital account as a pay way.
        WXPayEntryActivity a = open(1, 0);
        assertEquals(1, list(a).getAdapter().getCount());
        assertEquals("院内账户", way(a, 0).getPayWay().getPayWayName());
    }

    @Test
    public void inpatientDepositCutsAmountAndPaysANewServerOrder() throws Exception {
        // Pay type 2 loads the inpatient record, showing 3 prior payments and a balance split into
        // "¥ 1234" and ".56".
        final WXPayEntryActivity a = open(0, 2);
        TestSupport.waitFor(() -> "3".equals(text(a, R.id.tv_inHospitals_pay_times)));
        assertEquals("¥ 1234", text(a, R.id.tv_inHospitals_pay_balance_fee1));
        assertEquals(".56", text(a, R.id.tv_inHospitals_pay_balance_fee2));
        assertEquals("¥ 2000", text(a, R.id.tv_inHospitals_pay_summer_fee1));
        EditText money = (EditText) a.findViewById(R.id.et_inpatient_money);

        // A lone "." counts as no amount, so tapping pay shows the empty-input toast.
        money.setText(".");
        a.findViewById(R.id.tv_pay).performClick();
        TestSupport.waitFor(() -> a.getString(R.string.input_empty_hint).equals(ShadowToast.getTextOfLatestToast()));

        // The field keeps at most two decimals, so "12.345" becomes "12.34". Paying creates a new
        // server order, 6001, for 12.34, which Alipay then cancels.
        money.setText("12.345");
        assertEquals("12.34", money.getText().toString());
        assertEquals(a.getString(R.string.pay_cancel), payAndReadAlert(a));
        // the deposit order the server made for the amount (order ids start at 6001)
        assertEquals("orderId=6001&fee=12.34&payWay=2",
                ApiClient.getInstance().getPayInfo(6001L, 2, null).getPayInfo());
    }
}
