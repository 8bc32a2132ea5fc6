/*
 * Binds the four text views of an invoice list row to the holder's fields, then clears them again.
 * The constructor looks each one up in the row view by id, and unbind drops the references; it
 * works only once, because a second call throws.
 */
package com.neusoft.dxhospital.patient.main.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.neusoft.dxhospital.patient.R;

public class NXElectronicInvoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NXElectronicInvoiceAdapter.ViewHolder target;

  @UiThread
  public NXElectronicInvoiceAdapter$ViewHolder_ViewBinding(NXElectronicInvoiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks that id or the view
    // there is not a TextView.
    target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
    target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", TextView.class);
    target.txt3 = Utils.findRequiredViewAsType(source, R.id.txt3, "field 'txt3'", TextView.class);
    target.txt4 = Utils.findRequiredViewAsType(source, R.id.txt4, "field 'txt4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NXElectronicInvoiceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt1 = null;
    target.txt2 = null;
    target.txt3 = null;
    target.txt4 = null;
  }
}
