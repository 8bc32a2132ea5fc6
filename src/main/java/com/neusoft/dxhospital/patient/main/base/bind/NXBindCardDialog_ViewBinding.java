/*
 * Fills each view field of an NXBindCardDialog by looking up the matching id in the inflated
 * layout and checking its type. The dialog's constructor reaches this class through
 * ButterKnife.bind. unbind later clears those fields and refuses to run twice.
 */
package com.neusoft.dxhospital.patient.main.base.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.neusoft.dxhospital.patient.R;

public class NXBindCardDialog_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the same dialog; set to null once unbinding has started.
     */
    private NXBindCardDialog target;

    @UiThread
    public NXBindCardDialog_ViewBinding(NXBindCardDialog target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description if the layout lacks the id or the
        // view has another type, so the whole layout is checked up front.
        target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.llCompleteCard = Utils.findRequiredViewAsType(source, R.id.ll_complete_card, "field 'llCompleteCard'", LinearLayout.class);
        target.llCardName = Utils.findRequiredViewAsType(source, R.id.ll_card_name, "field 'llCardName'", LinearLayout.class);
        target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
        target.llCardNo = Utils.findRequiredViewAsType(source, R.id.ll_card_no, "field 'llCardNo'", LinearLayout.class);
        target.etCardNo = Utils.findRequiredViewAsType(source, R.id.et_card_no, "field 'etCardNo'", EditText.class);
        target.llCompleteID = Utils.findRequiredViewAsType(source, R.id.ll_complete_id, "field 'llCompleteID'", LinearLayout.class);
        target.llCardType = Utils.findRequiredViewAsType(source, R.id.ll_card_type, "field 'llCardType'", LinearLayout.class);
        target.tvIdType = Utils.findRequiredViewAsType(source, R.id.tv_id_type, "field 'tvIdType'", TextView.class);
        target.llIDNo = Utils.findRequiredViewAsType(source, R.id.ll_id_no, "field 'llIDNo'", LinearLayout.class);
        target.etIDNo = Utils.findRequiredViewAsType(source, R.id.et_id_no, "field 'etIDNo'", EditText.class);
        target.llCompleteCaseNo = Utils.findRequiredViewAsType(source, R.id.ll_complete_case_no, "field 'llCompleteCaseNo'", LinearLayout.class);
        target.llCaseNo = Utils.findRequiredViewAsType(source, R.id.ll_case_no, "field 'llCaseNo'", LinearLayout.class);
        target.etCaseNo = Utils.findRequiredViewAsType(source, R.id.et_case_no, "field 'etCaseNo'", EditText.class);
        target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", TextView.class);
        target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
        target.head_with_bar = Utils.findRequiredViewAsType(source, R.id.head_with_bar, "field 'head_with_bar'", TextView.class);
        target.head_no_bar = Utils.findRequiredViewAsType(source, R.id.head_no_bar, "field 'head_no_bar'", RelativeLayout.class);
        target.tvBarClinic = Utils.findRequiredViewAsType(source, R.id.tv_bar_clinic, "field 'tvBarClinic'", TextView.class);
        target.tvBarInhospital = Utils.findRequiredViewAsType(source, R.id.tv_bar_inhospital, "field 'tvBarInhospital'", TextView.class);
        target.llyWithBar = Utils.findRequiredViewAsType(source, R.id.lly_with_bar, "field 'llyWithBar'", LinearLayout.class);
        target.scanf = Utils.findRequiredViewAsType(source, R.id.scanf, "field 'scanf'", ImageView.class);
        target.ivCloseWithbar = Utils.findRequiredViewAsType(source, R.id.iv_close_withbar, "field 'ivCloseWithbar'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fields can still be cleared after the shared reference is
        // dropped.
        NXBindCardDialog target = this.target;
        // A second unbind call lands here and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the layout be collected; any later use of these
        // fields in the dialog would throw.
        target.llClose = null;
        target.tvHint = null;
        target.llCompleteCard = null;
        target.llCardName = null;
        target.tvCardName = null;
        target.llCardNo = null;
        target.etCardNo = null;
        target.llCompleteID = null;
        target.llCardType = null;
        target.tvIdType = null;
        target.llIDNo = null;
        target.etIDNo = null;
        target.llCompleteCaseNo = null;
        target.llCaseNo = null;
        target.etCaseNo = null;
        target.tvBind = null;
        target.tvApply = null;
        target.head_with_bar = null;
        target.head_no_bar = null;
        target.tvBarClinic = null;
        target.tvBarInhospital = null;
        target.llyWithBar = null;
        target.scanf = null;
        target.ivCloseWithbar = null;
    }
}
