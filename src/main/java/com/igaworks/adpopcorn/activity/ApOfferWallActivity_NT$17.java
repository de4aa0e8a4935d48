package com.igaworks.adpopcorn.activity;

import android.view.View;

class ApOfferWallActivity_NT$17 implements View.OnClickListener {
   final ApOfferWallActivity_NT activity;

   ApOfferWallActivity_NT$17(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // Closes the offer wall activity on click.
      this.activity.finish();
   }
}
