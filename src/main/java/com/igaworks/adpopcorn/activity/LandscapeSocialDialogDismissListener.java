/*
 * When the social dialog is dismissed, clears activity.apSocialDialog so the activity no longer
 * holds the closed dialog.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class LandscapeSocialDialogDismissListener implements DialogInterface.OnDismissListener {

	final ApOfferWallActivity_NT activity;

	LandscapeSocialDialogDismissListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	public void onDismiss(DialogInterface dialog) {

		if (activity.apSocialDialog != null) {
			activity.apSocialDialog = null;
		}
	}

}
