/*
 * Landscape history-tab click handler: switches the activity to tab 2 and asks it to fetch the
 * completed-campaign history on every click.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

class LandscapeHistoryTabClickListener implements View.OnClickListener {
   final ApOfferWallActivity_NT activity;

   LandscapeHistoryTabClickListener(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.changeActiveTab(2);
      this.activity.getCampaignCompleteHistory();
   }
}
