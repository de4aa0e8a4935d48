package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class ApOfferWallActivity_NT$27 implements DialogInterface.OnClickListener {
   final ApOfferWallActivity_NT activity;

   ApOfferWallActivity_NT$27(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      // Only closes the dialog and changes no state.
      dialog.dismiss();
   }
}
