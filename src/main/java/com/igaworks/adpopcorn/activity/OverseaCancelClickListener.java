/*
 * Cancel button of the overseas campaign alert: reports the cancel event with the current campaign
 * key, then dismisses the dialog without sending a participate request.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class OverseaCancelClickListener implements DialogInterface.OnClickListener {

	final ApOfferWallActivity_NT activity;

	OverseaCancelClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.offerwallSDKInstance.adbrix_custom("cancel_oversea_campaign", activity.campaignKey);
		dialog.dismiss();
	}

}
