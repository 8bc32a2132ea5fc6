/*
 * Callbacks that NXBindCardDialog raises for bind, close, apply, dismiss and scan actions.
 */
package com.neusoft.dxhospital.patient.main.base.bind;

public interface BindCardListener {

	void onBind(int type);

	void onClose();

	void onApply();

	void onDismiss();

	void onScan();
}
