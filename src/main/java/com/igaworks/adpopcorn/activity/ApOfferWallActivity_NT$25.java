package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class ApOfferWallActivity_NT$25 implements DialogInterface.OnCancelListener {
   final ApOfferWallActivity_NT activity;

   ApOfferWallActivity_NT$25(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onCancel(DialogInterface dialog) {
      // Cancelling only dismisses the dialog and changes no state.
      dialog.dismiss();
   }
}
