/*
 * Handles landscape campaign taps sent as messages whose arg1 holds the list position. The handler
 * picks that campaign from the activity's general list and logs a click event. It then loads the
 * campaign's dialog settings and stores its type code as badgeType. Finally it shows a progress
 * dialog and sends a request through the activity's controller, passing the activity as the
 * target.
 */
package com.igaworks.adpopcorn.activity;

import android.os.Handler;
import android.os.Message;

import com.igaworks.adpopcorn.cores.campaign.APAsyncTaskController;
import com.igaworks.adpopcorn.cores.common.APConstant;

class LandscapeCampaignClickHandler extends Handler {
   final ApOfferWallActivity_NT activity;

   LandscapeCampaignClickHandler(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void handleMessage( Message msg) {
      switch(msg.what) {
      case APConstant.LAND_CAMPAIGN_HANDLER:
         // arg1 must be a valid index into generalCampaignList; an out-of-range value throws, and
         // the catch below only prints it.
         int position = msg.arg1;

         try {
            this.activity.selectedCampaign = activity.generalCampaignList.get(position);
            if(this.activity.selectedCampaign.getIsSpecialOffer()) {
               // Logged with the tapped campaign's key; campaignKey is only updated below.
               this.activity.offerwallSDKInstance.adbrix_custom("click_special_campaign", this.activity.selectedCampaign.getCampaignKey());
            } else {
               this.activity.offerwallSDKInstance.adbrix_custom("click_campaign", this.activity.selectedCampaign.getCampaignKey());
            }
            this.activity.getDialogConstructorInfo(this.activity.selectedCampaign.getDialogConstructor());

            this.activity.badgeType = this.activity.selectedCampaign.getCampaignTypeCode();

            // For the store type, auth and campaignKey keep their earlier values and the package
            // check goes out with empty URL and auth strings.
            if (this.activity.badgeType == APConstant.TSTORE_TYPE) {
                this.activity.makeNetworkingProgressDialog();
                this.activity.controller.sendRequest(APAsyncTaskController.CHECK_TSTORE_PACKAGE,"","",this.activity);
                
            } else {
            	this.activity.auth = this.activity.generalCampaignList.get(position).getAuth();
            	this.activity.campaignKey = this.activity.generalCampaignList.get(position).getCampaignKey();
            	this.activity.makeNetworkingProgressDialog();
            	this.activity.controller.sendRequest(APAsyncTaskController.PARTICIPATE_INFO, this.activity.getParticipationInfoUrl, this.activity.auth, this.activity);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      // The campaign case has no break, so it falls into this empty default and nothing more runs.
      default:
      }
   }
}
