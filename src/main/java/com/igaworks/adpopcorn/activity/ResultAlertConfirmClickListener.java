/*
 * Confirm-button handler for a result alert. For the sent-reward type only, it clears the
 * campaign's participation flag and reloads the campaign list, or reports a network error. For
 * every type it then refreshes whichever adapter the current orientation uses and dismisses the
 * dialog.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.igaworks.adpopcorn.cores.campaign.APGetCampaignListTask;
import com.igaworks.adpopcorn.cores.common.APConfigHelper;
import com.igaworks.adpopcorn.cores.common.APConstant;

class ResultAlertConfirmClickListener implements DialogInterface.OnClickListener {
   final ApOfferWallActivity_NT activity;
   private final int alertType;

   ResultAlertConfirmClickListener(final ApOfferWallActivity_NT activity, int alertType) {
      this.activity = activity;
      this.alertType = alertType;
   }

   public void onClick(DialogInterface dialog, int which) {
      if(this.alertType == APConstant.ALERT_SENT_REWARD) {
         // Removes campaignKey from the participateFlag preferences; commit writes synchronously,
         // so the flag is gone before the list reload starts.
         SharedPreferences.Editor editor = this.activity.getSharedPreferences("participateFlag", 0).edit();
         editor.remove(this.activity.campaignKey);
         editor.commit();
         // Without a network the reload is skipped and an error alert is shown instead, built with
         // false for finishing the activity.
         if(APConfigHelper.getNetworkState(this.activity.context)) {
            this.activity.makeLoadingDialog(this.activity.context, this.activity.apLanguage.offerwall_loading);
            new APGetCampaignListTask(this.activity.campaignJsonUrl, true, this.activity.context, this.activity.page_idx, this.activity.getLatestParticipateKey()).execute();
         } else {
            this.activity.makeAlertDialog(this.activity.apLanguage.error_network_connection, this.activity.apLanguage.error_alert_close_btn, false);
         }
      }

      // A null adapter for the current orientation is skipped rather than refreshed.
      if(this.activity.landscapeMode) {
         if(this.activity.apGridCampaignAdapter != null) {
            this.activity.apGridCampaignAdapter.notifyDataSetChanged();
         }
      } else if(this.activity.apCampaignAdapter != null) {
         this.activity.apCampaignAdapter.notifyDataSetChanged();
      }

      dialog.dismiss();
   }
}
