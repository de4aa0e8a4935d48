/*
 * Handles a button press on a campaign alert dialog by dismissing that dialog; which is not
 * checked, so every attached button acts alike.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class CampaignAlertCancelClickListener implements DialogInterface.OnClickListener {
   final ApOfferWallActivity_NT activity;

   CampaignAlertCancelClickListener(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      // Only closes the dialog and changes no state.
      dialog.dismiss();
   }
}
