/*
 * Click handler that opens the end-user privacy policy page in a web browser through the activity,
 * with the page language picked from the device locale.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

import java.util.Locale;

class PrivacyClickListener implements View.OnClickListener {
   final ApOfferWallActivity_NT activity;

   PrivacyClickListener( final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
	  String url;
   
	  // Any default language whose code contains "ko" gets the Korean page; every other locale
	  // gets the English one.
	  if (Locale.getDefault().getLanguage().contains("ko")) {
		  url = "https://s3-ap-northeast-1.amazonaws.com/static.adbrix.igaworks.com/PrivacyPolicy_EndUsersen.html?lang=ko";
      } else {
          url = "https://s3-ap-northeast-1.amazonaws.com/static.adbrix.igaworks.com/PrivacyPolicy_EndUsersen.html?lang=en";
      }
      this.activity.openWebBrowser(url);
   }
}
