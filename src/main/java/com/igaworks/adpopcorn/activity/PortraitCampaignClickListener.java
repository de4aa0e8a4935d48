/*
 * Handles taps on the portrait campaign list. It clears snsInfoCheck, records the chosen campaign,
 * its dialog info and its badge type on the activity, shows a progress dialog, and sends a request
 * through the activity's controller, passing the activity itself. Which request is sent depends on
 * the badge type.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;
import android.widget.AdapterView;

import com.igaworks.adpopcorn.cores.campaign.APAsyncTaskController;
import com.igaworks.adpopcorn.cores.common.APConstant;

class PortraitCampaignClickListener implements AdapterView.OnItemClickListener {
   final ApOfferWallActivity_NT activity;
   
   PortraitCampaignClickListener(ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }
 
   public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
      try {
    	 activity.snsInfoCheck = false;
         // The adapter position is shifted down by one to index generalCampaignList, e.g. position
         // 3 reads element 2. The badge type and dialog info below both come from this selection.
         activity.selectedCampaign = activity.generalCampaignList.get(position - 1);
         activity.getDialogConstructorInfo(activity.selectedCampaign.getDialogConstructor());
         activity.badgeType = activity.selectedCampaign.getCampaignTypeCode();
         // Type 9 skips the auth and key lookup and sends request 7 with empty arguments. Every
         // other type fetches participation info as request 0.
         if(activity.badgeType == APConstant.TSTORE_TYPE){
        	 activity.makeNetworkingProgressDialog();
        	 activity.controller.sendRequest(APAsyncTaskController.CHECK_TSTORE_PACKAGE, "", "", activity);
         }else{
	         // auth and campaignKey go on the activity before the request, and sendRequest reads
	         // activity.auth back. Type 9 keeps whatever values an earlier tap left.
	         activity.auth = activity.generalCampaignList.get(position - 1).getAuth();
	         activity.campaignKey = activity.generalCampaignList.get(position - 1).getCampaignKey();
	         activity.makeNetworkingProgressDialog();
	         activity.offerwallSDKInstance.adbrix_custom("click_campaign", activity.campaignKey);
	         activity.controller.sendRequest(APAsyncTaskController.PARTICIPATE_INFO, activity.getParticipationInfoUrl, activity.auth, activity);
         }
      } catch (Exception e) {
         // A failure after makeNetworkingProgressDialog is only printed, and the dialog it opened
         // is left showing.
         e.printStackTrace();
      }

   }
}
