/*
 * Logs the URL of each page the coupon WebView starts loading, at level 2, through the owning
 * dialog's logger, and leaves all other WebView handling to the defaults.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("NewApi")
class CouponWebviewClient extends WebViewClient {
	
    final CouponBoxDialog dialog;

	CouponWebviewClient(final CouponBoxDialog dialog)
	{
        this.dialog = dialog; 
    }
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		dialog.apLog.logging("CouponWebviewClient", "coupon window url : " + url, 2);
	}
	
	
}
