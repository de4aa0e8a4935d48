/*
 * List-item click handler that passes the tapped item's index to the activity to show that help
 * page, then closes the dialog.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class HelpItemClickListener implements DialogInterface.OnClickListener {
   final ApOfferWallActivity_NT activity;

   HelpItemClickListener(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      try {
         this.activity.showHelpPage(which);
         dialog.dismiss();
      } catch (Exception e) {
         // Any exception from showing the page is swallowed here, so the dialog still closes.
         dialog.dismiss();
      }

   }
}
