package com.igaworks.adpopcorn.activity;

import android.view.View;

class ApOfferWallActivity_NT$15 implements View.OnClickListener {
   final ApOfferWallActivity_NT activity;

   ApOfferWallActivity_NT$15(final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // ApOfferWallActivity_NT$16 opens this same campaign dialog.
      this.activity.showCampaignDialog();
   }
}
