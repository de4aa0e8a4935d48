/*
 * Handles the landscape social campaign click message, where arg1 is the position in
 * socialCampaignList. It shows a progress dialog and stores the chosen campaign in
 * selectedSocialCampaign. It then reports a click event named by the campaign's type code and
 * sends a detail request to the controller, passing the campaign's auth value and the activity as
 * the receiver.
 */
package com.igaworks.adpopcorn.activity;

import android.os.Handler;
import android.os.Message;

import com.igaworks.adpopcorn.cores.campaign.APAsyncTaskController;
import com.igaworks.adpopcorn.cores.common.APConstant;

class LandscapeSocialClickHandler extends Handler {

	final ApOfferWallActivity_NT activity;

	LandscapeSocialClickHandler(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case APConstant.LAND_SOCIAL_CAMPAIGN_HANDLER:
			int position = msg.arg1;

			try {

				activity.makeNetworkingProgressDialog();
				activity.selectedSocialCampaign = activity.socialCampaignList.get(position);
				String auth = activity.socialCampaignList.get(position).getAuth();
				String campaignKey = activity.socialCampaignList.get(position).getCampaignKey();

				// Type code 1 is reported as a link-type promotion; any other code is reported as
				// coupon-type.
				if(activity.socialCampaignList.get(position).getSocialTypeCode() == 1){
					activity.offerwallSDKInstance.adbrix_custom("click_linktype_promotion", campaignKey);
				}else{
					activity.offerwallSDKInstance.adbrix_custom("click_coupontype_promotion", campaignKey);
				}

				activity.controller.sendRequest(APAsyncTaskController.GET_SOCIAL_CAMPAIGN_DETAIL,
						activity.getSocialCampaignDetailUrl, auth, activity);

			} catch (Exception e) {

				// Any exception, such as a position outside the list, is printed and the message
				// is otherwise dropped.
				e.printStackTrace();
			}

			break;

		}
	}

}
