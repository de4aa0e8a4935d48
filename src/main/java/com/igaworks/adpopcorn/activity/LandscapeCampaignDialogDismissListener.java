/*
 * Dismiss listener for a campaign dialog in the landscape offer wall; Android calls it after every
 * dismissal, whether from a button, Back or a dismiss call.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class LandscapeCampaignDialogDismissListener implements DialogInterface.OnDismissListener {

	final ApOfferWallActivity_NT activity;

	LandscapeCampaignDialogDismissListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	/**
	 * Same as PortraitCampaignDialogDismissListener: clears apCampaignDialog whenever this dialog is dismissed.
	 */
	public void onDismiss(DialogInterface dialog) {

		if (activity.apCampaignDialog != null) {
			activity.apCampaignDialog = null;
		}
	}

}
