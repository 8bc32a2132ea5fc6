/*
 * Connects the payment screen's views to fields on a WXPayEntryActivity and sends three of those
 * views' clicks back to its onClick. The constructor looks up each view by resource id under the
 * given root and assigns it to the activity, and Butter Knife throws if a required view is missing
 * or has a different class. unbind reverses this by nulling every assigned field and detaching the
 * three listeners. It may run only once per binding.
 */
package com.neusoft.hnszlyy.patient.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.neusoft.dxhospital.patient.ui.widget.NXClearEditText;
import com.neusoft.hnszlyy.patient.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private WXPayEntryActivity target;

  /**
   * Kept apart from target.tvPay so unbind can still remove its click listener after the target's
   * field has been nulled.
   */
  private View viewTvPay;

  /**
   * layout_previous has no field on the target, so this reference is the only handle unbind has
   * for clearing its listener.
   */
  private View viewLayoutPrevious;

  /**
   * Like viewLayoutPrevious, this reference exists only so unbind can detach the ps_detail_layout
   * listener.
   */
  private View viewPsDetailLayout;

  /**
   * Must run on the main thread once source holds the activity's layout. The quoted text passed
   * with each lookup only names the field or method in the error raised when the id is missing or
   * the view is of another class.
   */
  @UiThread
  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    // Reused for each of the three views that get a listener, so each listener is attached to the
    // view found just above it.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.normal_action_bar_title, "field 'tvTitle'", TextView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.lstPayWays = Utils.findRequiredViewAsType(source, R.id.lst_pay_ways, "field 'lstPayWays'", ListView.class);
    target.tvPayTimeDeadLine = Utils.findRequiredViewAsType(source, R.id.tv_pay_time_dead_line, "field 'tvPayTimeDeadLine'", TextView.class);
    // tvPay is first found as a plain View and cast afterwards, because that same View is also
    // stored in viewTvPay and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    viewTvPay = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on pay reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners share the activity's single onClick, which receives the clicked view
        // and can branch on its id.
        target.onClick(v);
      }
    });
    target.llTotalFee = Utils.findRequiredViewAsType(source, R.id.ll_total_fee, "field 'llTotalFee'", LinearLayout.class);
    target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total_1, "field 'll_total'", LinearLayout.class);
    target.rlInpatientFeeInput = Utils.findRequiredViewAsType(source, R.id.rl_inpatient_fee_input, "field 'rlInpatientFeeInput'", LinearLayout.class);
    target.etInpatientMoney = Utils.findRequiredViewAsType(source, R.id.et_inpatient_money, "field 'etInpatientMoney'", NXClearEditText.class);
    target.llSum = Utils.findRequiredViewAsType(source, R.id.ll_sum, "field 'llSum'", LinearLayout.class);
    target.tvSumFee = Utils.findRequiredViewAsType(source, R.id.tv_sum_fee, "field 'tvSumFee'", TextView.class);
    target.llPub = Utils.findRequiredViewAsType(source, R.id.ll_pub, "field 'llPub'", LinearLayout.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvPubFee = Utils.findRequiredViewAsType(source, R.id.tv_pub_fee, "field 'tvPubFee'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvMinus = Utils.findRequiredViewAsType(source, R.id.tv_minus, "field 'tvMinus'", TextView.class);
    // viewLine, ps_lyout and psMoren are bound as plain View with no cast, so a view of any class
    // with these ids is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rlOfflinePay = Utils.findRequiredViewAsType(source, R.id.rl_offline_pay, "field 'rlOfflinePay'", RelativeLayout.class);
    target.imgOfflineCheckStatus = Utils.findRequiredViewAsType(source, R.id.img_offline_check_status, "field 'imgOfflineCheckStatus'", ImageView.class);
    target.llOfflinePayContainer = Utils.findRequiredViewAsType(source, R.id.ll_offline_pay_container, "field 'llOfflinePayContainer'", LinearLayout.class);
    target.rclRecipes = Utils.findRequiredViewAsType(source, R.id.rcl_recipes, "field 'rclRecipes'", RecyclerView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.ps_lyout = Utils.findRequiredView(source, R.id.ps_lyout, "field 'ps_lyout'");
    target.psName = Utils.findRequiredViewAsType(source, R.id.ps_name_txt, "field 'psName'", TextView.class);
    target.psMoren = Utils.findRequiredView(source, R.id.ps_moren_txt, "field 'psMoren'");
    target.psPhone = Utils.findRequiredViewAsType(source, R.id.ps_phone_txt, "field 'psPhone'", TextView.class);
    target.psAddress = Utils.findRequiredViewAsType(source, R.id.ps_address_txt, "field 'psAddress'", TextView.class);
    target.tvInHospitalsPayBalanceFee1 = Utils.findRequiredViewAsType(source, R.id.tv_inHospitals_pay_balance_fee1, "field 'tvInHospitalsPayBalanceFee1'", TextView.class);
    target.tvInHospitalsPayBalanceFee2 = Utils.findRequiredViewAsType(source, R.id.tv_inHospitals_pay_balance_fee2, "field 'tvInHospitalsPayBalanceFee2'", TextView.class);
    target.tvInHospitalsPaySummerFee1 = Utils.findRequiredViewAsType(source, R.id.tv_inHospitals_pay_summer_fee1, "field 'tvInHospitalsPaySummerFee1'", TextView.class);
    target.tvInHospitalsPaySummerFee2 = Utils.findRequiredViewAsType(source, R.id.tv_inHospitals_pay_summer_fee2, "field 'tvInHospitalsPaySummerFee2'", TextView.class);
    target.tvInHospitalsPayTimes = Utils.findRequiredViewAsType(source, R.id.tv_inHospitals_pay_times, "field 'tvInHospitalsPayTimes'", TextView.class);
    // layout_previous is looked up only for its click handler, and no target field receives it.
    view = Utils.findRequiredView(source, R.id.layout_previous, "method 'onClick'");
    viewLayoutPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ps_detail_layout is also bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.ps_detail_layout, "method 'onClick'");
    viewPsDetailLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. After it returns, every bound field on the
   * activity is null and must not be used.
   */
  @Override
  @CallSuper
  public void unbind() {
    WXPayEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the exception above instead of running
    // again.
    this.target = null;

    target.tvTitle = null;
    target.tvTotalFee = null;
    target.lstPayWays = null;
    target.tvPayTimeDeadLine = null;
    target.tvPay = null;
    target.llTotalFee = null;
    target.ll_total = null;
    target.rlInpatientFeeInput = null;
    target.etInpatientMoney = null;
    target.llSum = null;
    target.tvSumFee = null;
    target.llPub = null;
    target.tvDiscount = null;
    target.tvPubFee = null;
    target.tvAmount = null;
    target.tvMinus = null;
    target.viewLine = null;
    target.rlOfflinePay = null;
    target.imgOfflineCheckStatus = null;
    target.llOfflinePayContainer = null;
    target.rclRecipes = null;
    target.lv = null;
    target.ps_lyout = null;
    target.psName = null;
    target.psMoren = null;
    target.psPhone = null;
    target.psAddress = null;
    target.tvInHospitalsPayBalanceFee1 = null;
    target.tvInHospitalsPayBalanceFee2 = null;
    target.tvInHospitalsPaySummerFee1 = null;
    target.tvInHospitalsPaySummerFee2 = null;
    target.tvInHospitalsPayTimes = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // holding a reference to it.
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
    viewLayoutPrevious.setOnClickListener(null);
    viewLayoutPrevious = null;
    viewPsDetailLayout.setOnClickListener(null);
    viewPsDetailLayout = null;
  }
}
