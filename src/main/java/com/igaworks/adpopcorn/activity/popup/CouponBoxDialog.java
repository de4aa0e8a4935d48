/*
 * Shows the coupon box as a web page inside a translucent, dimmed dialog sized to the screen
 * height. The constructor sets the window attributes, reads the display height and fetches the
 * request parameters. onCreate builds a WebView, loads the coupon page with encoded parameters and
 * a color, and registers the JavaScript bridge. The back key steps back through the page history
 * and, at the first page, asks for the coupon window to close; detaching from the window blanks
 * and destroys the WebView.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.igaworks.adpopcorn.cores.AdPOPcornParameter;
import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

@SuppressLint({ "ShowToast" })
public class CouponBoxDialog extends Dialog {
	
	APLog apLog = new APLog();
	private Context context;
	private int height;
	private LinearLayout container;
	private WebView webview;
	private WebViewClient couponWebviewClient;
	private AdPOPcornParameter params;
	private int couponBoxColor;
	private AndroidBridgeEventHandler bridgeEventHandler;

	public CouponBoxDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar); //Customized-Dialog
		
		WindowManager.LayoutParams lpWind = new WindowManager.LayoutParams();
		lpWind.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWind.dimAmount = 0.4f;
		lpWind.y = -80;
		getWindow().setAttributes(lpWind);
		// ADJUST_PAN pans the window rather than resizing it when the soft keyboard opens, so the
		// fixed-height WebView keeps its size.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		Display deviceDisplay = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Screen height in pixels, used as the fixed height of both the container and the WebView.
		height = deviceDisplay.getHeight();
		
		this.context = context;
		this.params = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context).getParameter();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        
     // Initialize the WebView
        bridgeEventHandler = new AndroidBridgeEventHandler (this, context);
        
        webview = new WebView(context);
        LinearLayout.LayoutParams webviewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        webview.setLayoutParams(webviewParams);
        
        couponWebviewClient = new CouponWebviewClient(CouponBoxDialog.this);
        
        // The request parameters arrive Base64-encoded, and the color is appended afterwards as
        // its own query parameter.
        String queryString = params.getPostBase64HttpParam(context, 1, "");
        
        // A styler color of 0 means none was set, so BLUE_COUPONBOX is used instead.
        if(AdPOPcornStyler.couponBox.couponBoxColor != 0){
        	couponBoxColor = AdPOPcornStyler.couponBox.couponBoxColor;
        }else{
        	couponBoxColor = AdPOPcornStyler.couponBox.BLUE_COUPONBOX;
        }
        
        // toHexString renders the color as unsigned hex including the alpha byte, e.g. 0xff0000ff
        // becomes ff0000ff.
        String colorQueryString = "&color="+Integer.toHexString(couponBoxColor);
        
        webview.setWebViewClient(couponWebviewClient);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);                
		webview.loadUrl("https://live.service.example/sdk/2/Web/contents/view/Coupon?queryString="+ queryString + colorQueryString);
        webview.getSettings().setJavaScriptEnabled(true);
        // Page script reaches the bridge as inApp, e.g. inApp.closePopup().
        webview.addJavascriptInterface(bridgeEventHandler, "inApp");
        container.addView(webview);

        setContentView(container);
        
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		if(webview != null){
			// The page is replaced with about:blank before destroy, and the field is nulled so
			// later code finds no WebView.
			webview.loadUrl("about:blank");
			webview.destroy();
			webview = null;
		}
	}
	
	/**
	 * 이벤트 처리 메소드
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any exception in this block, such as a null webview after detaching, falls through to
		// the default key handling.
		try {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// With page history, back returns to the previous page; at the first page it calls
				// onClosedCouponWindow. Either way the key is consumed by returning true.
				if(webview.canGoBack() != false){
					webview.goBack();
				}else{
					AdPOPcornSDK.onClosedCouponWindow();
				}
				return true;
			}
		} catch (Exception e) {
		}
		return super.onKeyDown(keyCode, event);
	}
}
