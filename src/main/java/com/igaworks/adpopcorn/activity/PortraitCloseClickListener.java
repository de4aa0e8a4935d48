/*
 * Portrait button handler. LandscapeCloseClickListener ends the same activity the same way, by
 * calling finish with no other cleanup here.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

class PortraitCloseClickListener implements View.OnClickListener {
   final ApOfferWallActivity_NT activity;

   PortraitCloseClickListener(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   /**
    * Closes the offer wall activity on click.
    */
   public void onClick(View v) {
      this.activity.finish();
   }
}
