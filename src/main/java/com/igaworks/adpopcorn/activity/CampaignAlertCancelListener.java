/*
 * Cancel handler that just dismisses the dialog when it is cancelled, such as by the back key; the
 * activity is left unchanged.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class CampaignAlertCancelListener implements DialogInterface.OnCancelListener {
   final ApOfferWallActivity_NT activity;

   CampaignAlertCancelListener(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onCancel(DialogInterface dialog) {
      dialog.dismiss();
   }
}
