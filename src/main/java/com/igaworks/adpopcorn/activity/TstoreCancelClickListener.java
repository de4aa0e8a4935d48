/*
 * Cancel button of the store download guide dialog; it only dismisses the dialog.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class TstoreCancelClickListener implements DialogInterface.OnClickListener {

	final ApOfferWallActivity_NT activity;

	TstoreCancelClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

	}

}
