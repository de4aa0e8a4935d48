/*
 * Key handler for the failure dialog: the back key closes it, and every key event is reported as
 * consumed, so none reaches the dialog's default key handling.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FailurePopupKeyListener implements DialogInterface.OnKeyListener {

	final ApOfferWallActivity_NT activity;

	FailurePopupKeyListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			dialog.dismiss();

		return true;
	}

}
