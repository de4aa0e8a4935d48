/*
 * Portrait history-tab click handler: switches the activity to tab 2 and fetches the
 * completed-campaign history on every click.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

class PortraitHistoryTabClickListener implements View.OnClickListener {
   final ApOfferWallActivity_NT activity;

   PortraitHistoryTabClickListener(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.changeActiveTab(2);
      this.activity.getCampaignCompleteHistory();
   }
}
