/*
 * Robolectric tests of the electronic invoice screen against a fresh fake server per test. For
 * hospital 1 the current patient has three invoices, and opening one leads to a web view of its
 * e-invoice address. Tapping the title picks another patient through NXSelectPatientActivity,
 * whose result reloads the list. For hospital 3 there are no patients, so the screen sends the
 * user to the add-patient form.
 */
package com.neusoft.dxhospital.patient.main.hospital.paylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.TestSupport;
import com.neusoft.dxhospital.patient.main.guide.selfdis.NWebViewActivity;
import com.neusoft.dxhospital.patient.main.treatment.selectpatient.NXSelectPatientActivity;
import com.neusoft.dxhospital.patient.main.user.register.NXAddPatientActivity;
import com.telralor.api1.server.HospitalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NXElectronicInvoiceActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() runs create, start and resume, so loading starts as soon as the activity is
     * returned.
     */
    private static NXElectronicInvoiceActivity open(int hospId) {
        Intent intent = new Intent().putExtra("hospId", hospId);
        return Robolectric.buildActivity(NXElectronicInvoiceActivity.class, intent).setup().get();
    }

    /**
     * A null row means the view is looked up in the activity rather than in a list row.
     */
    private static String text(Activity a, View row, int id) {
        return ((TextView) (row != null ? row.findViewById(id) : a.findViewById(id))).getText().toString();
    }

    @Test
    public void showsInvoicesOpensOneAndSwitchesPatient() throws Exception {
        final NXElectronicInvoiceActivity activity = open(1);
        final ListView list = (ListView) activity.findViewById(R.id.rcl_recipes);
        // Invoices load asynchronously, so the test waits until all three are in the adapter.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("张三的发票", text(activity, null, R.id.tv_title));
        // A null convertView makes the adapter inflate a fresh row. It shows date, department and
        // doctor joined by spaces, the fee after "¥ " with two decimals, and a status word.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2026-12-01 内科 刘医生", text(activity, row, R.id.txt1));
        assertEquals("¥ 120.50", text(activity, row, R.id.txt3));
        assertEquals("正常", text(activity, row, R.id.txt4));

        // Building NWebViewActivity with the intent that was started, then reading the WebView's
        // last loaded URL, shows that the invoice's address reached the page.
        list.performItemClick(row, 0, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        WebView webView = (WebView) Robolectric.buildActivity(NWebViewActivity.class, web).setup().get()
                .findViewById(R.id.web_view);
        assertEquals("http://localhost/einvoice/1", shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.tv_title).performClick();
        // Request code 1 is what the invoice screen expects back from the patient picker.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        NXSelectPatientActivity select = Robolectric.buildActivity(NXSelectPatientActivity.class, pick.intent)
                .setup().get();
        final ListView patients = (ListView) select.findViewById(R.id.lv_patients);
        TestSupport.waitFor(() -> patients.getAdapter() != null);
        // Position 1 in the picker is patient 1002. The picker returns RESULT_OK with that id as a
        // string extra.
        patients.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("1002", shadowOf(select).getResultIntent().getStringExtra("patientId"));

        // Handing the picker's result back makes the invoice screen reload for 1002. That patient
        // has no invoices, so the no-data view shows, the list goes GONE and the title names the
        // new patient.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        TestSupport.waitFor(() -> activity.findViewById(R.id.vw_no_data).getVisibility() == View.VISIBLE);
        assertEquals("李四的发票", text(activity, null, R.id.tv_title));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void withoutPatientsAsksToAddOne() throws Exception {
        NXElectronicInvoiceActivity activity = open(3);
        // With no patients, the add form is started for result asynchronously, so the test waits
        // for it.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0x11, add.requestCode);
        assertEquals(NXAddPatientActivity.class.getName(), add.intent.getComponent().getClassName());

        NXAddPatientActivity form = Robolectric.buildActivity(NXAddPatientActivity.class, add.intent).setup().get();
        // The form sets result 0x21 as soon as it opens, so leaving it without adding reports
        // 0x21. A successful add replaces it with 0x20.
        assertEquals(0x21, shadowOf(form).getResultCode());
        ((EditText) form.findViewById(R.id.et_name)).setText("钱七");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000007");
        form.findViewById(R.id.btn_add).performClick();
        TestSupport.waitFor(form::isFinishing);
        assertEquals(0x20, shadowOf(form).getResultCode());
        // The new patient now exists on the server.
        assertTrue(server.patients.stream().anyMatch(p -> "钱七".equals(p.dto.getName())));
    }
}
