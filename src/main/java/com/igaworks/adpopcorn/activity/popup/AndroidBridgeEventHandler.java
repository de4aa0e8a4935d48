/*
 * Exposes closePopup to the coupon page's JavaScript, registered by CouponBoxDialog under the name
 * inApp; a call forwards to onClosedCouponWindow.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.igaworks.adpopcorn.cores.AdPOPcornSDK;

class AndroidBridgeEventHandler 
{
    final CouponBoxDialog dialog;
    private Context context = null;

    public AndroidBridgeEventHandler (final CouponBoxDialog dialog, Context context)
    {
    	this.dialog = dialog;
        this.context = context;
    }

    @JavascriptInterface
    public void closePopup() {
    	
    	AdPOPcornSDK.onClosedCouponWindow();
    }

}
