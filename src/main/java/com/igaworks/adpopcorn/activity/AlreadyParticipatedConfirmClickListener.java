/*
 * Closes the "already participated" alert and then shows the campaign as a plain alert, through
 * ApOfferWallActivity_NT.showDialogTypePopup.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class AlreadyParticipatedConfirmClickListener implements DialogInterface.OnClickListener {
   final ApOfferWallActivity_NT activity;

   AlreadyParticipatedConfirmClickListener(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      // Closes this dialog first, then opens the dialog-type popup.
      this.activity.showDialogTypePopup();
   }
}
