package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class ApOfferWallActivity_NT$36 implements DialogInterface.OnDismissListener {

	final ApOfferWallActivity_NT activity;

	ApOfferWallActivity_NT$36(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	/**
	 * Drops the activity's reference to the social dialog however the dialog was closed.
	 */
	public void onDismiss(DialogInterface arg0) {

		if (activity.apSocialDialog != null) {
			activity.apSocialDialog = null;
		}
	}

}
