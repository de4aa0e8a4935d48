/*
 * When the campaign dialog is dismissed, clears activity.apCampaignDialog so later code sees no
 * open dialog.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class PortraitCampaignDialogDismissListener implements DialogInterface.OnDismissListener {

	final ApOfferWallActivity_NT activity;

	PortraitCampaignDialogDismissListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	public void onDismiss(DialogInterface dialog) {

		if (activity.apCampaignDialog != null) {
			activity.apCampaignDialog = null;
		}
	}

}
