package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class ApOfferWallActivity_NT$37 implements DialogInterface.OnDismissListener {

	final ApOfferWallActivity_NT activity;

	ApOfferWallActivity_NT$37(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	/**
	 * Nulls apCampaignDialog on every dismissal, so later null checks treat the dialog as gone.
	 */
	public void onDismiss(DialogInterface arg0) {

		if (activity.apCampaignDialog != null) {
			activity.apCampaignDialog = null;
		}
	}

}
