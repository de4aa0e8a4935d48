/*
 * Confirm button of the overseas campaign alert, which ParticipateClickListener opens when
 * isOverseaOffer is set. It runs the same participate steps as that listener. For the four listed
 * badge types it stores a participated flag for the campaign key and refreshes the adapter for the
 * current orientation. It then sends the participate request with ptid, closes and clears the
 * campaign dialog, and shows the reward condition message.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.igaworks.adpopcorn.cores.campaign.APAsyncTaskController;
import com.igaworks.adpopcorn.cores.common.APConstant;

class OverseaConfirmClickListener implements DialogInterface.OnClickListener {

	final ApOfferWallActivity_NT activity;

	OverseaConfirmClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {

		if ((activity.badgeType == APConstant.INSTALL_TYPE) || (activity.badgeType == APConstant.TSTORE_TYPE) || (activity.badgeType == APConstant.WATCH_TYPE) || (activity.badgeType==APConstant.LIKE_TYPE)) {
			SharedPreferences.Editor participateFlagEditor = activity.getSharedPreferences("participateFlag", 0).edit();

			participateFlagEditor.putBoolean(activity.campaignKey, true);
			// commit writes synchronously, so the flag is stored before the adapter is refreshed.
			participateFlagEditor.commit();

			if (activity.landscapeMode) {
				if (activity.apGridCampaignAdapter != null) {
					activity.apGridCampaignAdapter.notifyDataSetChanged();
				}
			} else {
				if (activity.apCampaignAdapter != null) {
					activity.apCampaignAdapter.notifyDataSetChanged();
				}
			}
		}
		activity.offerwallSDKInstance.adbrix_custom("confirm_oversea_campaign", activity.campaignKey);
		activity.controller.sendRequest(APAsyncTaskController.PARTICIPATE_CAMPAIGN, activity.getParticipateUrl,
				activity.ptid, activity);

		if (activity.apCampaignDialog != null) {
			activity.apCampaignDialog.dismiss();
			activity.apCampaignDialog = null;
		}
		activity.showRewardConditionMessage();

	}

}
