/*
 * Confirms participation in the selected campaign from a dialog button, in this order: close the
 * dialog, store a flag for some campaign types, log a click event, send the participate request,
 * then show the reward condition message. It reads campaignKey, badgeType, getParticipateUrl and
 * ptid from the activity, so these must be set before the button is pressed.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.igaworks.adpopcorn.cores.campaign.APAsyncTaskController;
import com.igaworks.adpopcorn.cores.common.APConstant;

class DialogTypeParticipateClickListener implements DialogInterface.OnClickListener {
   final ApOfferWallActivity_NT activity;

   DialogTypeParticipateClickListener(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      // Only types 7, 9, 3 and 4 store a participate flag under campaignKey.
      if(this.activity.badgeType == APConstant.INSTALL_TYPE || this.activity.badgeType == APConstant.TSTORE_TYPE || this.activity.badgeType == APConstant.WATCH_TYPE || this.activity.badgeType == APConstant.LIKE_TYPE) {
         // Flags go in the "participateFlag" preferences file in mode 0 (private), keyed by
         // campaign key; commit writes them at once, before the request is sent.
         SharedPreferences.Editor editor = this.activity.getSharedPreferences("participateFlag", 0).edit();
         editor.putBoolean(this.activity.campaignKey, true);
         editor.commit();
      }
      this.activity.offerwallSDKInstance.adbrix_custom("click_participate_campaign", this.activity.campaignKey);
      // Sends participation request 1 with ptid, then shows the reward condition message.
      this.activity.controller.sendRequest(APAsyncTaskController.PARTICIPATE_CAMPAIGN, this.activity.getParticipateUrl, this.activity.ptid, this.activity);
      this.activity.showRewardConditionMessage();
   }
}
