package com.igaworks.adpopcorn.activity;

import android.view.View;

class ApOfferWallActivity_NT$11 implements View.OnClickListener {
   final ApOfferWallActivity_NT activity;

   ApOfferWallActivity_NT$11(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   /**
    * Closes the offer wall activity on click.
    */
   public void onClick(View v) {
      this.activity.finish();
   }
}
