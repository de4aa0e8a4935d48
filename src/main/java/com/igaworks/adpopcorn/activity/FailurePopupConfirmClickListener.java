/*
 * Dismisses the failure dialog when its button is pressed and changes no other activity state.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class FailurePopupConfirmClickListener implements DialogInterface.OnClickListener {

	final ApOfferWallActivity_NT activity;

	FailurePopupConfirmClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
