/*
 * Landscape social-tab click handler that switches the activity to tab 1.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

class LandscapeSocialTabClickListener implements View.OnClickListener {
   final ApOfferWallActivity_NT activity;

   LandscapeSocialTabClickListener(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.changeActiveTab(1);
      // The social list is fetched only until socialLoadingComplete is set; later clicks just
      // switch tabs.
      if(!this.activity.socialLoadingComplete) {
         this.activity.getSocialCampaignList();
      }

   }
}
