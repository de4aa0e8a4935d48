/*
 * Participate button of the campaign dialog. Overseas offers go to an alert, whose confirm
 * listener repeats the steps below. Other offers are handled here. For INSTALL_TYPE, TSTORE_TYPE,
 * WATCH_TYPE and LIKE_TYPE badges it saves a participated flag under the campaign key in the
 * participateFlag preferences. The request then goes to the controller with ptid, and the dialog
 * is dismissed and cleared before the reward condition message is shown.
 */
package com.igaworks.adpopcorn.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.igaworks.adpopcorn.cores.campaign.APAsyncTaskController;
import com.igaworks.adpopcorn.cores.common.APConstant;

class ParticipateClickListener implements View.OnClickListener {

	final ApOfferWallActivity_NT activity;

	ParticipateClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		if (activity.isOverseaOffer) {
			activity.overseaCampaignAlert();
		} else {

			if ((activity.badgeType == APConstant.INSTALL_TYPE) || (activity.badgeType == APConstant.TSTORE_TYPE) || (activity.badgeType == APConstant.WATCH_TYPE) || (activity.badgeType == APConstant.LIKE_TYPE)) {
				SharedPreferences.Editor participateFlagEditor = activity.getSharedPreferences("participateFlag", 0).edit();

				participateFlagEditor.putBoolean(activity.campaignKey, true);
				participateFlagEditor.commit();


				// Only the adapter for the active orientation is refreshed, and either adapter may
				// be null.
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
			activity.offerwallSDKInstance.adbrix_custom("click_participate_campaign", activity.campaignKey);
			activity.controller.sendRequest(APAsyncTaskController.PARTICIPATE_CAMPAIGN, activity.getParticipateUrl,
					activity.ptid, activity);

			if (activity.apCampaignDialog != null) {
				activity.apCampaignDialog.dismiss();
				activity.apCampaignDialog = null;
			}
			activity.showRewardConditionMessage();
		}
	}

}
