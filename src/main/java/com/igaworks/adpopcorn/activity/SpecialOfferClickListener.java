/*
 * Handles a tap on the special offer. When the network is up, it makes specialCampaign the
 * selected campaign and derives its dialog info and badge type. It then logs the tap and sends a
 * request through the activity's controller, much like the portrait list click but from one stored
 * campaign.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

import com.igaworks.adpopcorn.cores.campaign.APAsyncTaskController;
import com.igaworks.adpopcorn.cores.common.APConfigHelper;
import com.igaworks.adpopcorn.cores.common.APConstant;

class SpecialOfferClickListener implements View.OnClickListener {
   final ApOfferWallActivity_NT activity;

   SpecialOfferClickListener(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // When offline, this shows a network alert instead and changes no selection state.
      if(APConfigHelper.getNetworkState(this.activity.context)) {
    	 activity.snsInfoCheck = false;
         // specialCampaign is read directly, so no list position lookup is involved here.
         activity.selectedCampaign = activity.specialCampaign;
         activity.getDialogConstructorInfo(activity.selectedCampaign.getDialogConstructor());
         activity.badgeType = activity.selectedCampaign.getCampaignTypeCode();
         // Logged with the special campaign's key; campaignKey is only replaced below.
         activity.offerwallSDKInstance.adbrix_custom("click_special_campaign", activity.specialCampaign.getCampaignKey());

         // Type 9 also shows a progress dialog, but sends request 7 with an empty URL and auth.
         if(activity.badgeType == APConstant.TSTORE_TYPE){
        	 activity.makeNetworkingProgressDialog();
        	 activity.campaignKey = activity.specialCampaign.getCampaignKey();
        	 // Type 9 updates campaignKey but leaves auth unchanged.
        	 activity.controller.sendRequest(APAsyncTaskController.CHECK_TSTORE_PACKAGE, "", "", activity);
         }else{
	         // auth and campaignKey are set before the request, which reads activity.auth back.
	         activity.auth = activity.specialCampaign.getAuth();
	         activity.campaignKey = activity.specialCampaign.getCampaignKey();
	         activity.makeNetworkingProgressDialog();
	         activity.controller.sendRequest(APAsyncTaskController.PARTICIPATE_INFO, activity.getParticipationInfoUrl, activity.auth, activity);
         }
         
      } else {
         this.activity.makeAlertDialog(this.activity.apLanguage.error_network_connection, this.activity.apLanguage.error_alert_close_btn, false);
      }

   }
}
