/*
 * Landscape button handler that ends the activity it was built with. PortraitCloseClickListener
 * does the same on portrait screens.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

class LandscapeCloseClickListener implements View.OnClickListener {
   final ApOfferWallActivity_NT activity;

   LandscapeCloseClickListener(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // Closes the offer wall activity on click.
      this.activity.finish();
   }
}
