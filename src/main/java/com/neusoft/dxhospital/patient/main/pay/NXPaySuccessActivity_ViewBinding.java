/*
 * Binds the views of the payment-result screen to fields of NXPaySuccessActivity and later
 * releases them. The constructor takes the activity and the root view, looks up each id in that
 * view and assigns the result to the matching field. unbind then sets every one of those fields to
 * null and forgets the activity; it may happen only once, because a second call throws.
 */
package com.neusoft.dxhospital.patient.main.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.neusoft.dxhospital.patient.R;

public class NXPaySuccessActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets it to null, which is how a repeat call is
   * detected.
   */
  private NXPaySuccessActivity target;

  @UiThread
  public NXPaySuccessActivity_ViewBinding(NXPaySuccessActivity target, View source) {
    this.target = target;

    // The layout id is layout_previous while the field is llPrevious; lookups go by id, so the
    // field name can change freely but the id must still exist in the screen's layout.
    target.llPrevious = Utils.findRequiredViewAsType(source, R.id.layout_previous, "field 'llPrevious'", LinearLayout.class);
    target.rlToPatient = Utils.findRequiredViewAsType(source, R.id.rl_to_patient, "field 'rlToPatient'", RelativeLayout.class);
    target.rlToInsurance = Utils.findRequiredViewAsType(source, R.id.rl_to_insurance, "field 'rlToInsurance'", RelativeLayout.class);
    target.llPayNormal = Utils.findRequiredViewAsType(source, R.id.ll_pay_normal, "field 'llPayNormal'", LinearLayout.class);
    target.llPayBack = Utils.findRequiredViewAsType(source, R.id.ll_pay_back, "field 'llPayBack'", LinearLayout.class);
    // The view under this id is checked as a Button, so the layout must declare a Button or a
    // subclass of it here.
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", Button.class);
    target.tvRepayToPatient = Utils.findRequiredViewAsType(source, R.id.tv_repay_to_patient, "field 'tvRepayToPatient'", TextView.class);
    target.ivPayResult = Utils.findRequiredViewAsType(source, R.id.iv_pay_result, "field 'ivPayResult'", ImageView.class);
    target.tvPayResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvPayResult'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.reg_info_lyout = Utils.findRequiredViewAsType(source, R.id.reg_info_lyout, "field 'reg_info_lyout'", LinearLayout.class);
    target.pay_area_lyout = Utils.findRequiredViewAsType(source, R.id.pay_area_lyout, "field 'pay_area_lyout'", LinearLayout.class);
    target.code_txt = Utils.findRequiredViewAsType(source, R.id.code_txt, "field 'code_txt'", TextView.class);
    target.pay_name_txt = Utils.findRequiredViewAsType(source, R.id.pay_name_txt, "field 'pay_name_txt'", TextView.class);
    target.pay_cardno_txt = Utils.findRequiredViewAsType(source, R.id.pay_cardno_txt, "field 'pay_cardno_txt'", TextView.class);
    target.pay_area_txt = Utils.findRequiredViewAsType(source, R.id.pay_area_txt, "field 'pay_area_txt'", TextView.class);
    target.pay_dept_txt = Utils.findRequiredViewAsType(source, R.id.pay_dept_txt, "field 'pay_dept_txt'", TextView.class);
    target.pay_doc_txt = Utils.findRequiredViewAsType(source, R.id.pay_doc_txt, "field 'pay_doc_txt'", TextView.class);
    target.pay_time_txt = Utils.findRequiredViewAsType(source, R.id.pay_time_txt, "field 'pay_time_txt'", TextView.class);
    target.pay_fee_txt = Utils.findRequiredViewAsType(source, R.id.pay_fee_txt, "field 'pay_fee_txt'", TextView.class);
    target.appointment_txt = Utils.findRequiredViewAsType(source, R.id.appointment_txt, "field 'appointment_txt'", TextView.class);
    target.appointment_txt_two = Utils.findRequiredViewAsType(source, R.id.appointment_txt_two, "field 'appointment_txt_two'", TextView.class);
    target.ll_reg_info = Utils.findRequiredViewAsType(source, R.id.ll_reg_info, "field 'll_reg_info'", LinearLayout.class);
    target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
    // This one is looked up without a type check and kept as a plain View, so any view class in
    // the layout is accepted.
    target.line_dot = Utils.findRequiredView(source, R.id.line_dot, "field 'line_dot'");
    target.reg_ask_lyout = Utils.findRequiredViewAsType(source, R.id.reg_ask_lyout, "field 'reg_ask_lyout'", LinearLayout.class);
    target.tv_regask = Utils.findRequiredViewAsType(source, R.id.tv_regask, "field 'tv_regask'", TextView.class);
    target.tv_yindao = Utils.findRequiredViewAsType(source, R.id.tv_yindao, "field 'tv_yindao'", TextView.class);
    target.tv_reginfo = Utils.findRequiredViewAsType(source, R.id.tv_reginfo, "field 'tv_reginfo'", TextView.class);
    target.tv_laiyuan = Utils.findRequiredViewAsType(source, R.id.tv_laiyuan, "field 'tv_laiyuan'", TextView.class);
    target.tv_yuannei = Utils.findRequiredViewAsType(source, R.id.tv_yuannei, "field 'tv_yuannei'", TextView.class);
    // The field list here and the null assignments in unbind cover the same views, so a view added
    // to the activity needs an entry in both.
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before the views are nulled, so a second unbind
    // sees null and throws instead of running twice.
    NXPaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds the old view tree, and code in the activity that
    // reads these fields gets null.
    target.llPrevious = null;
    target.rlToPatient = null;
    target.rlToInsurance = null;
    target.llPayNormal = null;
    target.llPayBack = null;
    target.tvPay = null;
    target.tvRepayToPatient = null;
    target.ivPayResult = null;
    target.tvPayResult = null;
    target.tvTitle = null;
    target.reg_info_lyout = null;
    target.pay_area_lyout = null;
    target.code_txt = null;
    target.pay_name_txt = null;
    target.pay_cardno_txt = null;
    target.pay_area_txt = null;
    target.pay_dept_txt = null;
    target.pay_doc_txt = null;
    target.pay_time_txt = null;
    target.pay_fee_txt = null;
    target.appointment_txt = null;
    target.appointment_txt_two = null;
    target.ll_reg_info = null;
    target.ll_code = null;
    target.line_dot = null;
    target.reg_ask_lyout = null;
    target.tv_regask = null;
    target.tv_yindao = null;
    target.tv_reginfo = null;
    target.tv_laiyuan = null;
    target.tv_yuannei = null;
    target.tv_home = null;
  }
}
