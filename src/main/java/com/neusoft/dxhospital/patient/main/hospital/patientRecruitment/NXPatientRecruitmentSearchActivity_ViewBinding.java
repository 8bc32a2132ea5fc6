/*
 * Binds the views of the recruitment search screen by id into the activity's fields and routes
 * taps on cancel and on the previous area to onViewClicked. The constructor must run after the
 * layout is set, and unbind reverses it once: fields are nulled and both click listeners detached.
 */
package com.neusoft.dxhospital.patient.main.hospital.patientRecruitment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.neusoft.dxhospital.patient.R;
import com.neusoft.dxhospital.patient.ui.widget.NXClearEditText;
import com.neusoft.dxhospital.patient.ui.widget.NXRecyclerView;

public class NXPatientRecruitmentSearchActivity_ViewBinding implements Unbinder {
    private NXPatientRecruitmentSearchActivity target;

    /**
     * cancelView and previousView are kept only so unbind can remove their listeners.
     */
    private View cancelView;

    private View previousView;

    @UiThread
    public NXPatientRecruitmentSearchActivity_ViewBinding(final NXPatientRecruitmentSearchActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the field if the id is missing
        // or of another type, so a layout change fails at bind time.
        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", NXRecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", NXClearEditText.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has run its re-enable, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Cancel and previous both call onViewClicked with the tapped view.
        view = Utils.findRequiredView(source, R.id.ll_previous, "field 'llPrevious' and method 'onViewClicked'");
        target.llPrevious = Utils.castView(view, R.id.ll_previous, "field 'llPrevious'", LinearLayout.class);
        previousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvOperaSearch = Utils.findRequiredViewAsType(source, R.id.tv_opera_search, "field 'tvOperaSearch'", TextView.class);
        target.layoutSearchFather = Utils.findRequiredViewAsType(source, R.id.layout_search_father, "field 'layoutSearchFather'", FrameLayout.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
        target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NXPatientRecruitmentSearchActivity target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvList = null;
        target.etSearch = null;
        target.tvSearch = null;
        target.tvCancel = null;
        target.llPrevious = null;
        target.tvOperaSearch = null;
        target.layoutSearchFather = null;
        target.ivSearch = null;
        target.layoutSearch = null;
        target.llSearchHistory = null;

        // Listeners are removed after the fields are cleared, breaking the link from the views
        // back to the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
        previousView.setOnClickListener(null);
        previousView = null;
    }
}
