/*
 * Holds the settings for a one-choice list dialog and builds a fresh AlertDialog from them on each
 * show. The caller sets the items, cancel text, listener and outside-touch behaviour first. A tap
 * reports its index along with this object, so one listener can tell several pickers apart through
 * getType.
 */
package com.neusoft.dxhospital.patient.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A list of items to pick one from, with a cancel button. type tells the caller's pickers apart.
 */
public class PickerDialog {

	public interface OnItemSelectListener {
		void onItemSelected(PickerDialog dialog, int index);
	}

	private final Context context;
	private final int type;
	private String cancelText;
	private OnItemSelectListener listener;
	private boolean outsideCancelable;
	/**
	 * Starts empty, so show works before setItems and then gives a list with no rows.
	 */
	private String[] items = new String[0];

	public PickerDialog(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
	}

	public void setPickerListener(OnItemSelectListener listener) {
		this.listener = listener;
	}

	public void setOutsideCancelable(boolean outsideCancelable) {
		this.outsideCancelable = outsideCancelable;
	}

	public void setItems(String[] items) {
		this.items = items;
	}

	public int getType() {
		return type;
	}

	/**
	 * Setters called after show affect only the next show, because each call builds a new dialog.
	 */
	public void show() {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// which is the index into items as they were when show was called.
						listener.onItemSelected(PickerDialog.this, which);
					}
				})
				.setNegativeButton(cancelText, null)
				.create();
		dialog.setCanceledOnTouchOutside(outsideCancelable);
		dialog.show();
	}
}
