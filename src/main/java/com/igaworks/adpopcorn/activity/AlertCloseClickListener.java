/*
 * Dialog button handler that always dismisses the dialog and, only when built with finishActivity
 * true, also finishes the owning offer wall activity.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class AlertCloseClickListener implements DialogInterface.OnClickListener {
   final ApOfferWallActivity_NT activity;
   private final boolean finishActivity;

   AlertCloseClickListener(final ApOfferWallActivity_NT activity, boolean finishActivity) {
      this.activity = activity;
      this.finishActivity = finishActivity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      // With the flag false the activity stays open behind the closed dialog.
      if(this.finishActivity) {
         this.activity.finish();
      }

   }
}
