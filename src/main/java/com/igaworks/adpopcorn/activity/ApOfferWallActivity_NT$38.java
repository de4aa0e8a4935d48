package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class ApOfferWallActivity_NT$38 implements DialogInterface.OnDismissListener {

	final ApOfferWallActivity_NT activity;

	ApOfferWallActivity_NT$38(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	/**
	 * Same as the listener in $37: clears apCampaignDialog whenever this dialog is dismissed.
	 */
	public void onDismiss(DialogInterface arg0) {

		if (activity.apCampaignDialog != null) {
			activity.apCampaignDialog = null;
		}
	}

}
