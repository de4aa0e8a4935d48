package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class ApOfferWallActivity_NT$42 implements DialogInterface.OnClickListener {

	final ApOfferWallActivity_NT activity;

	ApOfferWallActivity_NT$42(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	/**
	 * Closes the dialog only; nothing is logged or recorded.
	 */
	public void onClick(DialogInterface arg0, int arg1) {

		arg0.dismiss();

	}

}
