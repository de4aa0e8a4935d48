/*
 * Dismiss listener that drops the activity's reference to its social dialog, so a closed dialog is
 * not kept or reused.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class PortraitSocialDialogDismissListener implements DialogInterface.OnDismissListener {
   final ApOfferWallActivity_NT activity;

   PortraitSocialDialogDismissListener(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onDismiss(DialogInterface dialog) {
      if(this.activity.apSocialDialog != null) {
         this.activity.apSocialDialog = null;
      }

   }
}
