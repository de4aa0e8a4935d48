/*
 * Click handler that keeps the activity passed in at construction and hands every click to its
 * help dialog method, changing no state.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

class PortraitHelpClickListener implements View.OnClickListener {
   final ApOfferWallActivity_NT activity;

   PortraitHelpClickListener(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // LandscapeHelpClickListener opens this same help dialog.
      this.activity.showHelpDialog();
   }
}
