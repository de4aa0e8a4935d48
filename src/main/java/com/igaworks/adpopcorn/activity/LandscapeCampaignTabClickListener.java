/*
 * Click handler that keeps the activity it was built with. Unlike the social and history tab
 * listeners, it starts no request.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

class LandscapeCampaignTabClickListener implements View.OnClickListener {
   final ApOfferWallActivity_NT activity;

   LandscapeCampaignTabClickListener(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // Switches to tab 0 and reloads nothing.
      this.activity.changeActiveTab(0);
   }
}
