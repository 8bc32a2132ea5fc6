/*
 * Robolectric tests of the bind-card dialog that opens when a patient record lacks a card number,
 * an ID number or both. Each test gets its own fake hospital server. Most tests open the
 * electronic invoice screen for patient 1003 and wait until the dialog's ID-type label is filled.
 * They then type into or scan into the dialog, tap bind, and check the stored patient on the
 * server. The last test calls NXHomeActivity.promptCompletePatientInfo directly with each mode
 * number and checks which field groups show and when bind is enabled.
 */
package com.neusoft.dxhospital.patient.main.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.TestSupport;
import com.neusoft.dxhospital.patient.main.NXHomeActivity;
import com.neusoft.dxhospital.patient.main.hospital.paylist.NXElectronicInvoiceActivity;
import com.scan.CodeScanner;
import com.telralor.api1.server.HospitalServer;
import com.telralor.api1.tf.resp.PatientDto;
import com.telralor.db.user.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NXBindCardTest {

    /**
     * Started in setUp and stopped in tearDown, so each test works on the server it started,
     * including tests that edit a stored patient before opening the screen.
     */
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
     * EditText.setText fires the field's text watchers, so each call here makes the dialog
     * recompute whether bind is enabled.
     */
    private static void type(AlertDialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /**
     * Bind being enabled is the only sign the tests read for whether the typed fields satisfy the
     * dialog's current mode.
     */
    private static boolean bindOn(AlertDialog d) {
        return d.findViewById(R.id.tv_bind).isEnabled();
    }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(AlertDialog d, int id) {
        return d.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void patientWithoutCardBindsOneAndTheInvoicesLoad() throws Exception {
        final NXElectronicInvoiceActivity activity = openInvoicesForPatient1003();
        // The dialog is already up because the helper waited for it, so the latest alert dialog is
        // the bind dialog.
        final AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("就诊卡", ((TextView) d.findViewById(R.id.tv_card_name)).getText().toString());
        assertEquals("身份证", ((TextView) d.findViewById(R.id.tv_id_type)).getText().toString());

        // Apply asks the server for a new card number asynchronously, so the test polls until the
        // field holds it. Bind stays off afterwards because the ID field is still empty.
        d.findViewById(R.id.tv_apply).performClick();
        TestSupport.waitFor(() -> "M100001".equals(((EditText) d.findViewById(R.id.et_card_no)).getText().toString()));
        assertFalse(bindOn(d));
        type(d, R.id.et_id_no, "430101199303033456");
        d.findViewById(R.id.tv_bind).performClick();

        // The no-data view appears once the bound patient's invoices have been reloaded as an
        // empty list, and the dialog must already be closed by then.
        TestSupport.waitFor(() -> activity.findViewById(R.id.vw_no_data).getVisibility() == View.VISIBLE);
        assertFalse(d.isShowing());
        // The tests read index 2 of the server's patient list as patient 1003's record. After the
        // bind it holds both the issued card and the typed ID.
        PatientDto stored = server.patients.get(2).dto;
        assertEquals("M100001", stored.getCardNo());
        assertEquals("430101199303033456", stored.getPapersNo());
    }

    /** The bind-card dialog shown last, or null. */
    private static AlertDialog bindDialog() {
        // The ID-type label marks the bind dialog among all dialogs shown. Because the loop keeps
        // the last match, the newest bind dialog wins when there are several.
        AlertDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.tv_id_type) != null) {
                found = (AlertDialog) d;
            }
        }
        return found;
    }

    /** Opens the invoices of patient 1003 and waits for the bind-card dialog's options. */
    private NXElectronicInvoiceActivity openInvoicesForPatient1003() throws Exception {
        // The patient id stored in preferences is the one the invoice screen loads.
        UserPrefs.setPatientId(RuntimeEnvironment.getApplication(), "1003");
        NXElectronicInvoiceActivity activity = Robolectric.buildActivity(NXElectronicInvoiceActivity.class,
                new Intent().putExtra("hospId", 1)).setup().get();
        // The label is filled later than the dialog appears, so both conditions are needed before
        // the tests type. Without the second one, they could type into a dialog whose mode is not
        // yet set.
        TestSupport.waitFor(() -> bindDialog() != null
                && ((TextView) bindDialog().findViewById(R.id.tv_id_type)).length() > 0);
        return activity;
    }

    @Test
    public void idOnlyBindKeepsTheCard() throws Exception {
        // The card number is given before the screen opens, so the dialog needs only the ID. The
        // bind then leaves the stored card as it was.
        PatientDto stored = server.patients.get(2).dto;
        stored.setCardNo("K-881");
        openInvoicesForPatient1003(); // mode 1: ID only
        AlertDialog d = bindDialog();
        type(d, R.id.et_id_no, "430101197707077777");
        d.findViewById(R.id.tv_bind).performClick();
        TestSupport.waitFor(() -> !d.isShowing());
        assertEquals("K-881", stored.getCardNo());
        assertEquals("430101197707077777", stored.getPapersNo());
    }

    @Test
    public void scannedCodeFillsTheCardAndIsBound() throws Exception {
        PatientDto stored = server.patients.get(2).dto;
        // With the ID already stored, the dialog asks only for a card.
        stored.setPapersNo("430101199303033456");
        openInvoicesForPatient1003(); // mode 2: card only
        AlertDialog d = bindDialog();
        // The queued code is returned by the scan that the click starts. The assertion right after
        // the click shows the field is filled at once, and that alone enables bind.
        CodeScanner.putCodeBeforeCamera("S-42");
        d.findViewById(R.id.scanf).performClick();
        assertEquals("S-42", ((EditText) d.findViewById(R.id.et_card_no)).getText().toString());
        assertTrue(bindOn(d));
        d.findViewById(R.id.tv_bind).performClick();
        TestSupport.waitFor(() -> !d.isShowing());
        assertEquals("S-42", stored.getCardNo());
    }

    @Test
    public void bindIsOnOnlyWhileTheFieldsOfTheModeHaveText() throws Exception {
        // In the calls below, the fifth argument picks the mode named in the inline comments. The
        // first argument changes whether the apply control shows.
        NXHomeActivity activity = Robolectric.buildActivity(NXHomeActivity.class).setup().get();

        // Mode 1 shows neither the card group nor the case-number group. One character of ID
        // enables bind, and clearing it disables bind again.
        activity.promptCompletePatientInfo(1, null, 1003, "王五", 1, new PatientDto());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shown(d, R.id.ll_complete_card) || shown(d, R.id.ll_complete_case_no));
        assertFalse(bindOn(d));
        type(d, R.id.et_id_no, "4301");
        assertTrue(bindOn(d));
        type(d, R.id.et_id_no, "");
        assertFalse(bindOn(d));

        // Mode 2 shows apply and hides the ID group. A card number alone enables bind until the
        // in-hospital tab switches to mode 4, where the empty case number turns bind off again.
        activity.promptCompletePatientInfo(1, null, 1003, "王五", 2, new PatientDto());
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shown(d, R.id.tv_apply) && !shown(d, R.id.ll_complete_id));
        type(d, R.id.et_card_no, "C1");
        assertTrue(bindOn(d));
        d.findViewById(R.id.tv_bar_inhospital).performClick(); // mode 4: case number only
        assertTrue(shown(d, R.id.ll_complete_case_no) && !shown(d, R.id.ll_complete_card));
        assertFalse(bindOn(d));
        type(d, R.id.et_case_no, "Z1");
        assertTrue(bindOn(d));

        // Mode 3 needs both card and ID. After the switch to mode 5, bind is off with only the
        // case number typed until the ID is typed again. Coming back to mode 3 leaves bind off
        // even though a card was typed earlier.
        activity.promptCompletePatientInfo(1, null, 1003, "王五", 3, new PatientDto());
        d = ShadowAlertDialog.getLatestAlertDialog();
        type(d, R.id.et_card_no, "C1");
        assertFalse(bindOn(d));
        type(d, R.id.et_id_no, "4301");
        assertTrue(bindOn(d));
        d.findViewById(R.id.tv_bar_inhospital).performClick(); // mode 5: case number and ID
        type(d, R.id.et_case_no, "Z1");
        assertFalse(bindOn(d));
        type(d, R.id.et_id_no, "4301");
        assertTrue(bindOn(d));
        d.findViewById(R.id.tv_bar_clinic).performClick(); // back to mode 3
        assertTrue(shown(d, R.id.ll_complete_card) && !bindOn(d));

        // With first argument 2 and patient 2001, apply stays hidden even in mode 2.
        activity.promptCompletePatientInfo(2, null, 2001, "赵六", 2, new PatientDto());
        assertFalse(shown(ShadowAlertDialog.getLatestAlertDialog(), R.id.tv_apply));
    }
}
