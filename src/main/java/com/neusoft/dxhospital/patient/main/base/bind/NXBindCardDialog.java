/*
 * Runs a dialog for binding a patient card, which callers set up through setMode, setHospitalType,
 * the option lists and setBarMode before showing it. User actions come back through a
 * BindCardListener. The mode field picks which of the card, ID and case-number groups are visible.
 * Three text watchers enable the bind button only when every field that mode needs is non-empty.
 * The clinic and inpatient tabs move modes 2 and 3 to 4 and 5 and back. On bind, the entered text
 * is copied into fields that the listener reads back through the getters.
 */
package com.neusoft.dxhospital.patient.main.base.bind;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.main.hospital.HospitalFeatureSwitch;
import com.neusoft.dxhospital.patient.ui.widget.PickerDialog;
import com.telralor.api1.tf.resp.DictData;
import com.telralor.api1.tf.resp.PatientDto;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance handles every button click and both pickers, telling them apart by view id in
 * onClick and by picker type in onItemSelected.
 */
public class NXBindCardDialog implements View.OnClickListener, PickerDialog.OnItemSelectListener {

    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_complete_card)
    LinearLayout llCompleteCard;
    @BindView(R.id.ll_card_name)
    LinearLayout llCardName;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.ll_card_no)
    LinearLayout llCardNo;
    @BindView(R.id.et_card_no)
    EditText etCardNo;

    @BindView(R.id.ll_complete_id)
    LinearLayout llCompleteID;

    @BindView(R.id.ll_card_type)
    LinearLayout llCardType;
    @BindView(R.id.tv_id_type)
    TextView tvIdType;
    @BindView(R.id.ll_id_no)
    LinearLayout llIDNo;
    @BindView(R.id.et_id_no)
    EditText etIDNo;
    @BindView(R.id.ll_complete_case_no)
    LinearLayout llCompleteCaseNo;
    @BindView(R.id.ll_case_no)
    LinearLayout llCaseNo;
    @BindView(R.id.et_case_no)
    EditText etCaseNo;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.head_with_bar)
    TextView head_with_bar;
    @BindView(R.id.head_no_bar)
    RelativeLayout head_no_bar;
    @BindView(R.id.tv_bar_clinic)
    TextView tvBarClinic;
    @BindView(R.id.tv_bar_inhospital)
    TextView tvBarInhospital;
    @BindView(R.id.lly_with_bar)
    LinearLayout llyWithBar;
    @BindView(R.id.scanf)
    ImageView scanf;
    @BindView(R.id.iv_close_withbar)
    ImageView ivCloseWithbar;

    /**
     * Created once in the constructor around the inflated view; every show, dismiss and cancel
     * setting goes through it.
     */
    private AlertDialog alertDialog = null;

    private BindCardListener listener = null;

    /**
     * Stays -1 until setHospitalType; refreshViews checks the feature switch against this value,
     * so a mode set before the hospital type is judged with -1.
     */
    private int hospitalType = -1;
    private long patientId = -1;
    private List<DictData> cardNameOptions = null;
    private List<DictData> idTypeOptions = null;
    /**
     * idNo, cardNo and caseNo are snapshots taken by readInputs when bind is tapped, not live
     * views of the text fields.
     */
    private String idNo = null;
    private String idNoText = null;
    private String cardNo = null;

    private PatientDto patient = null;

    /**
     * Dictionary ids of the current card-name and ID-type choices; null until the matching options
     * list is supplied.
     */
    private String cardNameId = null;
    private String idTypeId = null;
    private String caseNo = null;

    /**
     * Built with types 1 and 2, which is how onItemSelected tells the ID-type picker from the
     * card-name picker.
     */
    private PickerDialog idTypePicker, cardNamePicker;

    private Context context = null;

    // Selects which input groups are shown (1..5); 4 and 5 are the inpatient variants of 2 and 3
    private int mode = 0;

    /**
     * Reads the label live, so it reflects the latest picker choice, or the first option if
     * nothing was picked.
     */
    public String getIdTypeName() {
        return tvIdType.getText().toString();
    }

    /**
     * Overwritten by readInputs the next time bind is tapped.
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public PatientDto getPatient() {
        return patient;
    }

    public void setPatient(PatientDto patient) {
        this.patient = patient;
    }

    public String getCardNameId() {
        return cardNameId;
    }

    public String getIdTypeId() {
        return idTypeId;
    }

    /**
     * Inflates the layout, wires all clicks and watchers, builds both pickers, then wraps the view
     * in an AlertDialog; the dialog is not shown until showDialog.
     */
    public NXBindCardDialog(Context context) {

        view = LayoutInflater.from(context).inflate(R.layout.dialog_bind_card_with_bar, null);
        // Fills every @BindView field from the inflated view; it must run before any listener is
        // attached, or those fields would still be null.
        ButterKnife.bind(this, view);
        llClose.setOnClickListener(this);
        llCardName.setOnClickListener(this);
        tvBind.setOnClickListener(this);
        // Bind starts disabled, and no watcher reacts in mode 0, so it stays disabled until a mode
        // from 1 to 5 is set and its fields are filled.
        tvBind.setEnabled(false);
        tvApply.setOnClickListener(this);
        llCardType.setOnClickListener(this);
        tvBarInhospital.setOnClickListener(this);
        tvBarClinic.setOnClickListener(this);
        scanf.setOnClickListener(this);
        ivCloseWithbar.setOnClickListener(this);
        // The watcher fields are initialised before this constructor body runs, so they are
        // already non-null here.
        etCardNo.addTextChangedListener(cardNoWatcher);
        etCaseNo.addTextChangedListener(caseNoWatcher);
        etIDNo.addTextChangedListener(idNoWatcher);
        idTypePicker = new PickerDialog(context, 1);
        idTypePicker.setCancelText(context.getString(R.string.cancle));
        idTypePicker.setPickerListener(this);
        idTypePicker.setOutsideCancelable(true);
        cardNamePicker = new PickerDialog(context, 2);
        cardNamePicker.setCancelText(context.getString(R.string.cancle));
        cardNamePicker.setPickerListener(this);
        cardNamePicker.setOutsideCancelable(true);
        this.context = context;

        alertDialog = new AlertDialog.Builder(context, R.style.card_dialog).setView(view).create();
    }

    /**
     * Reacts only in modes 2 (card number alone) and 3 (card number plus ID number); in any other
     * mode typing a card number leaves the bind button as it is.
     */
    private TextWatcher cardNoWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                String entered = s.toString();

                if (mode == 2) {
                    if (entered.length() > 0) {
                        tvBind.setEnabled(true);
                    } else {
                        tvBind.setEnabled(false);
                    }
                }
                if (mode == 3) {
                    String idno = etIDNo.getText().toString();
                    if (entered.length() > 0 && idno.length() > 0) {
                        tvBind.setEnabled(true);
                    } else {
                        tvBind.setEnabled(false);
                    }
                }
            }
        }
    };

    /**
     * Reacts only in modes 4 (case number alone) and 5 (case number plus ID number).
     */
    private TextWatcher caseNoWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                String entered = s.toString();

                if (mode == 4) {
                    if (entered.length() > 0) {
                        tvBind.setEnabled(true);
                    } else {
                        tvBind.setEnabled(false);
                    }
                }
                if (mode == 5) {
                    String idno = etIDNo.getText().toString();
                    if (entered.length() > 0 && idno.length() > 0) {
                        tvBind.setEnabled(true);
                    } else {
                        tvBind.setEnabled(false);
                    }
                }
            }
        }
    };

    /**
     * Reacts in modes 1, 3 and 5; in 3 and 5 it also checks the partner field. For example, in
     * mode 5 with case "A1" and an empty ID, typing "1" into the ID field enables bind.
     */
    private TextWatcher idNoWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                String entered = s.toString();

                if (mode == 1) {
                    if (entered.length() > 0) {
                        tvBind.setEnabled(true);
                    } else {
                        tvBind.setEnabled(false);
                    }
                }

                if (mode == 3) {
                    String cardNo = etCardNo.getText().toString();
                    if (cardNo.length() > 0 && entered.length() > 0) {
                        tvBind.setEnabled(true);
                    } else {
                        tvBind.setEnabled(false);
                    }
                }
                if (mode == 5) {
                    String caseno = etCaseNo.getText().toString();

                    if (caseno.length() > 0 && entered.length() > 0) {
                        tvBind.setEnabled(true);
                    } else {
                        tvBind.setEnabled(false);
                    }
                }

            }

        }
    };

    /**
     * Clearing the three fields fires the watchers, which turns bind off for modes 1 to 5 before
     * the group visibility is switched.
     */
    private void refreshViews() {
        etCaseNo.setText("");
        etIDNo.setText("");
        etCardNo.setText("");
        switch (mode) {

            case 1:
                llCompleteCard.setVisibility(View.GONE);
                llCompleteID.setVisibility(View.VISIBLE);
                llCompleteCaseNo.setVisibility(View.GONE);
                tvApply.setVisibility(View.GONE);
                break;

            case 2:

                llCompleteCard.setVisibility(View.VISIBLE);
                llCompleteID.setVisibility(View.GONE);
                llCompleteCaseNo.setVisibility(View.GONE);
                // Apply is offered in card-number modes only when the hospital type is not
                // disabled for automatic number generation.
                if (HospitalFeatureSwitch.DISABLE_AUTO_GEN_MARK_NO.isDisabledFor(hospitalType)) {
                    tvApply.setVisibility(View.GONE);
                } else {
                    tvApply.setVisibility(View.VISIBLE);
                }
                break;

            case 3:

                llCompleteCard.setVisibility(View.VISIBLE);
                llCompleteID.setVisibility(View.VISIBLE);
                llCompleteCaseNo.setVisibility(View.GONE);
                if (HospitalFeatureSwitch.DISABLE_AUTO_GEN_MARK_NO.isDisabledFor(hospitalType)) {
                    tvApply.setVisibility(View.GONE);
                } else {
                    tvApply.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                llCompleteCard.setVisibility(View.GONE);
                llCompleteID.setVisibility(View.GONE);
                llCompleteCaseNo.setVisibility(View.VISIBLE);
                tvApply.setVisibility(View.GONE);
                break;
            case 5:
                llCompleteCard.setVisibility(View.GONE);
                llCompleteID.setVisibility(View.VISIBLE);
                llCompleteCaseNo.setVisibility(View.VISIBLE);
                tvApply.setVisibility(View.GONE);
                break;
            // Mode 0 and any unknown value show only the ID group, but no watcher handles them, so
            // bind is never enabled there.
            case 0:
            default:
                llCompleteCard.setVisibility(View.GONE);
                llCompleteID.setVisibility(View.VISIBLE);
                llCompleteCaseNo.setVisibility(View.GONE);
                tvApply.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The value is not range-checked; anything outside 1 to 5 falls to the default layout.
     */
    public void setMode(int mode) {
        this.mode = mode;
        refreshViews();
    }

    View view;

    /**
     * Turns on cancel-by-outside-touch whichever way showBar goes; true shows the clinic/inpatient
     * tabs and their own close icon, false shows the plain header.
     */
    public void setBarMode(boolean showBar){
        alertDialog.setCanceledOnTouchOutside(true);
        if (showBar){
            head_with_bar.setVisibility(View.VISIBLE);
            llyWithBar.setVisibility(View.VISIBLE);
            head_no_bar.setVisibility(View.GONE);
            ivCloseWithbar.setVisibility(View.VISIBLE);
        }else{
            head_with_bar.setVisibility(View.GONE);
            llyWithBar.setVisibility(View.GONE);
            head_no_bar.setVisibility(View.VISIBLE);
            ivCloseWithbar.setVisibility(View.GONE);
        }
    }

    /**
     * String concatenation turns a null argument into the text "null". Setting the text fires
     * cardNoWatcher, so in modes 2 and 3 it can enable bind.
     */
    public void fillCardNo(String cardNo){
        etCardNo.setText(""+cardNo);
    }

    /**
     * The first entry becomes the default choice, so an empty list throws. The picker gets names
     * in the same order, so a picked index maps straight back into this list.
     */
    public void setCardNameOptions(List<DictData> cardNameOptions) {
        this.cardNameOptions = cardNameOptions;
        DictData o = this.cardNameOptions.get(0);
        tvCardName.setText(o.getName());
        cardNameId = o.getDictId();
        cardNamePicker.setItems(toNameArray(cardNameOptions));
    }

    /**
     * Same contract as setCardNameOptions: the list must be non-empty, and its order must match
     * the picker names.
     */
    public void setIdTypeOptions(List<DictData> idTypeOptions) {
        this.idTypeOptions = idTypeOptions;
        DictData o = this.idTypeOptions.get(0);
        tvIdType.setText(o.getName());
        idTypeId = o.getDictId();
        idTypePicker.setItems(toNameArray(idTypeOptions));
    }

    /**
     * cancelable controls whether the back key closes the dialog.
     */
    public void showDialog(boolean cancelable) {
        alertDialog.setCancelable(cancelable);
        alertDialog.show();
    }

    /**
     * Notifies onDismiss, while the two close buttons notify onClose instead; neither path calls
     * the other callback.
     */
    public void dismissDialog() {

        alertDialog.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Reads all three fields whatever the mode; fields hidden by refreshViews were cleared, so
     * they yield "" unless filled later.
     */
    private void readInputs() {
        try {
            cardNo = etCardNo.getText().toString();
            idNo = etIDNo.getText().toString();
            caseNo = etCaseNo.getText().toString();
        } catch (NullPointerException e) {
            cardNo="";
            idNo="";
            caseNo="";
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setListener(@NonNull BindCardListener listener) {
        this.listener = listener;
    }

    /**
     * The text comes from the bind_card_hint resource, formatted with idNoUsed and rendered as
     * HTML.
     */
    public void showHint(String hint, String idNoUsed) {
        tvHint.setText(Html.fromHtml(alertDialog.getContext().getString(R.string.bind_card_hint, idNoUsed)));
    }

    /**
     * Shows or hides Apply regardless of the mode, so calling this after setMode can show Apply in
     * modes 1, 4 and 5 until the next refreshViews.
     */
    public void setHospitalType(int hospitalType) {

        this.hospitalType = hospitalType;

        if (HospitalFeatureSwitch.DISABLE_AUTO_GEN_MARK_NO.isDisabledFor(hospitalType)) {
            tvApply.setVisibility(View.GONE);
        } else {
            tvApply.setVisibility(View.VISIBLE);
        }
    }

    public int getHospitalType() {
        return hospitalType;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public long getPatientId() {
        return patientId;
    }


    public String getCardNo() {
        return cardNo;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getCaseNo() {
        return caseNo;
    }


    /**
     * Keeps list order so picker indexes line up with the DictData list; an empty list gives an
     * empty array.
     */
    public String[] toNameArray(List<DictData> dds) {
        List<String> displayNames = new ArrayList<>();
        for (int i = 0; i < dds.size(); i++) {
            displayNames.add(dds.get(i).getName());
        }
        return displayNames.toArray(new String[displayNames.size()]);
    }

    @Override
    public void onClick(View v) {
        // Scan, Apply and Close only forward to the listener, or also dismiss; the tabs and
        // pickers change state inside the dialog.
        switch (v.getId()) {
            case R.id.scanf:
                if (listener != null) {
                    listener.onScan();
                }
                break;
            case R.id.tv_apply:
                if (listener != null) {
                    listener.onApply();
                }
                break;
            case R.id.ll_close:
                alertDialog.dismiss();

                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.ll_card_type:
                if (idTypePicker != null) {
                    idTypePicker.show();
                }
                break;
            case R.id.ll_card_name:
                if (cardNamePicker != null) {
                    cardNamePicker.show();
                }
                break;
            case R.id.tv_bind:
                // The snapshot is taken before onBind so the listener's calls to getCardNo,
                // getIdNo and getCaseNo see the text just entered.
                readInputs();
                if (listener != null) {
                    listener.onBind(mode);

                }

                break;
            // Highlights the clinic tab and greys the inpatient tab.
            case R.id.tv_bar_clinic://门诊
                tvBarClinic.setBackgroundColor(Color.parseColor("#ffffff"));
                tvBarClinic.setTextColor(Color.parseColor("#4BA1FF"));
                tvBarInhospital.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvBarInhospital.setTextColor(Color.parseColor("#999999"));
                // Maps the inpatient modes back: 4 becomes 2 and 5 becomes 3, while modes 0, 1, 2
                // and 3 are left unchanged.
                if (mode == 4){
                    mode = 2;
                }else if (mode == 5){
                    mode = 3;
                }
                refreshViews();
                break;
            case R.id.tv_bar_inhospital://住院
                tvBarClinic.setBackgroundColor(Color.parseColor("#f5f5f5"));
                tvBarClinic.setTextColor(Color.parseColor("#999999"));
                tvBarInhospital.setBackgroundColor(Color.parseColor("#ffffff"));
                tvBarInhospital.setTextColor(Color.parseColor("#4BA1FF"));
                // Maps 2 to 4 and 3 to 5; modes 0 and 1 have no inpatient variant and stay
                // unchanged.
                if (mode == 2){
                    mode = 4;
                }else if (mode == 3){
                    mode = 5;
                }
                refreshViews();
                break;
            // Behaves like ll_close: it dismisses without onDismiss and then reports onClose.
            case R.id.iv_close_withbar:
                alertDialog.dismiss();

                if (listener != null) {
                    listener.onClose();
                }
                break;
        }
    }

    @Override
    public void onItemSelected(PickerDialog dialog, int indexSelected) {
        // indexSelected comes from a picker filled from the matching list, so it indexes that same
        // list.
        if (dialog.getType() == 2) {
            DictData o = cardNameOptions.get(indexSelected);
            tvCardName.setText(o.getName());
            cardNameId = o.getDictId();
        } else if (dialog.getType() == 1) {
            DictData o = idTypeOptions.get(indexSelected);
            tvIdType.setText(o.getName());
            idTypeId = o.getDictId();
        }
    }
}
