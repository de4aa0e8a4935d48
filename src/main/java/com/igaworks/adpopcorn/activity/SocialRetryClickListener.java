/*
 * Dialog button handler that asks the activity to fetch the social campaign list again, starting
 * the fetch before dismissing the dialog.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class SocialRetryClickListener implements DialogInterface.OnClickListener {
   final ApOfferWallActivity_NT activity;

   SocialRetryClickListener(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.activity.getSocialCampaignList();
      dialog.dismiss();
   }
}
