/*
 * Finds each view of NXElectronicInvoiceActivity by id, stores it in the matching field and wires
 * the back row's click to onViewClicked; unbind clears those fields and the listener again.
 */
package com.neusoft.dxhospital.patient.main.hospital.paylist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.neusoft.dxhospital.patient.R;

public class NXElectronicInvoiceActivity_ViewBinding implements Unbinder {
    private NXElectronicInvoiceActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View previousView;

    @UiThread
    public NXElectronicInvoiceActivity_ViewBinding(final NXElectronicInvoiceActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view has the wrong type, naming the field in the
        // message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_previous, "field 'llPrevious' and method 'onViewClicked'");
        target.llPrevious = Utils.castView(view, R.id.ll_previous, "field 'llPrevious'", LinearLayout.class);
        previousView = view;
        // The debouncing listener turns rapid repeated taps into a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
        target.tvBarCode = Utils.findRequiredViewAsType(source, R.id.tv_bar_code, "field 'tvBarCode'", TextView.class);
        target.rclRecipes = Utils.findRequiredViewAsType(source, R.id.rcl_recipes, "field 'rclRecipes'", ListView.class);
        target.vwNoData = Utils.findRequiredViewAsType(source, R.id.vw_no_data, "field 'vwNoData'", LinearLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NXElectronicInvoiceActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.llPrevious = null;
        target.tvTitle = null;
        target.ivTitle = null;
        target.tvBarCode = null;
        target.rclRecipes = null;
        target.vwNoData = null;
        target.tvNoData = null;

        // Removing the listener drops its reference to the activity.
        previousView.setOnClickListener(null);
        previousView = null;
    }
}
