/*
 * Portrait counterpart of LandscapeSocialClickHandler, called directly on an item click instead of
 * through a message. It shows a progress dialog, remembers the tapped social campaign and reports
 * a click event named by its type code. It then asks the controller for the campaign's detail
 * using its auth value.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;
import android.widget.AdapterView;

import com.igaworks.adpopcorn.cores.campaign.APAsyncTaskController;

class PortraitSocialClickListener implements AdapterView.OnItemClickListener {

	final ApOfferWallActivity_NT activity;

	PortraitSocialClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		try {
			activity.makeNetworkingProgressDialog();
			activity.selectedSocialCampaign = activity.socialCampaignList.get(position);
			String auth = activity.socialCampaignList.get(position).getAuth();
			String campaignKey = activity.socialCampaignList.get(position).getCampaignKey();
			
			// A type code of 1 is reported as a link-type promotion; every other code is reported
			// as coupon-type.
			if(activity.socialCampaignList.get(position).getSocialTypeCode() == 1){
				activity.offerwallSDKInstance.adbrix_custom("click_linktype_promotion", campaignKey);
			}else{
				activity.offerwallSDKInstance.adbrix_custom("click_coupontype_promotion", campaignKey);
			}

			activity.controller.sendRequest(APAsyncTaskController.GET_SOCIAL_CAMPAIGN_DETAIL,
					activity.getSocialCampaignDetailUrl, auth, activity);

		} catch (Exception e) {
			// An exception, for example from an invalid position, is only printed.
			e.printStackTrace();
		}

	}

}
