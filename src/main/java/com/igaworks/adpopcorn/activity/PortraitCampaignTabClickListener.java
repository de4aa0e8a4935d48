/*
 * Portrait counterpart of LandscapeCampaignTabClickListener. Both only call changeActiveTab(0),
 * while the social and history tab listeners also start fetches.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

class PortraitCampaignTabClickListener implements View.OnClickListener {
   final ApOfferWallActivity_NT activity;

   PortraitCampaignTabClickListener( final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   /**
    * Switches to tab 0 and reloads nothing.
    */
   public void onClick(View v) {
      this.activity.changeActiveTab(0);
   }
}
