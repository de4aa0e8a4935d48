/*
 * Retry handler for a completion-history error dialog that asks the activity to fetch the history
 * again; which is not checked, so any attached button retries.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

class HistoryRetryClickListener implements DialogInterface.OnClickListener {
   final ApOfferWallActivity_NT activity;

   HistoryRetryClickListener(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      // Reloads the completion history first, then closes the dialog.
      this.activity.getCampaignCompleteHistory();
      dialog.dismiss();
   }
}
