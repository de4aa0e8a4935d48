/*
 * Button handler for the social error dialog. The button index passed to onClick makes no
 * difference to what happens.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class SocialErrorCloseClickListener implements DialogInterface.OnClickListener {
   final ApOfferWallActivity_NT activity;

   SocialErrorCloseClickListener(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      // Only closes the dialog and changes no state.
      dialog.dismiss();
   }
}
