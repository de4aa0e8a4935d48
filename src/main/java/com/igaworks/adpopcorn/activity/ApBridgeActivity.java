/*
 * Shows the page from the adpopcorn_link_url extra in a WebView below a coloured bar. The bar
 * holds a logo loaded from the logo extra, a button that opens the offerwall with this intent's
 * list URL, and a close button. Links that start with http load inside the WebView, and any other
 * scheme is handed to an ACTION_VIEW intent. Both the close button and Back on the first page go
 * through close(), which finishes the activity and then reports the closed page to AdPOPcornSDK.
 */
package com.igaworks.adpopcorn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APConfigHelper;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APListImageDownloader;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;

/**
 * 광고 페이지(adpopcorn_link_url)를 WebView 로 보여준다. 상단 바: 로고, 목록 버튼(인라인 모드에서는 숨김), 닫기.
 */
public class ApBridgeActivity extends Activity {

	private APLanguage apLanguage;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 브릿지 팝업 설정이면 뒤 화면이 보이는 반투명 창
		if (AdPOPcornSDKVer2.getAdPOPcornSDKInstance(this).isBridgeDialogEnable())
			setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView at the end of onCreate,
		// or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		apLanguage = APLanguage.getInstance(this);
		Intent intent = getIntent();
		// Design sizes are multiplied by scale to get screen pixels: at scale 1.5 the 96-unit bar
		// becomes 144 pixels.
		double scale = ApDisplaySetterForXHigh.getInverseOfScale(this);
		int barHeight = (int) (96 * scale);
		// The root is the display height minus the status-bar height the caller passed; with no
		// extra the default is 0, so it uses the full height (for example 1920 - 0).
		int height = getResources().getDisplayMetrics().heightPixels - intent.getIntExtra("adpopcorn_statusbar_h", 0);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));

		LinearLayout topBar = new LinearLayout(this);
		topBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
		topBar.setGravity(Gravity.CENTER_VERTICAL);
		topBar.setBackgroundColor(0xff7bb833);
		root.addView(topBar);

		ImageView logo = new ImageView(this);
		// Zero width with weight 1 lets the logo take whatever bar width the two buttons leave.
		logo.setLayoutParams(new LinearLayout.LayoutParams(0, barHeight, 1f));
		topBar.addView(logo);
		APListImageDownloader.download(intent.getStringExtra("logo"), logo, false);

		TextView listButton = makeBarButton(apLanguage.offerwall_title, scale);
		listButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the list URL from getIntent() at click time; if it is null,
				// ApOfferWallActivity_NT falls back to the SDK's own list URL.
				startActivity(new Intent(ApBridgeActivity.this, ApOfferWallActivity_NT.class)
						.putExtra("adpopcorn_json_list_url", getIntent().getStringExtra("adpopcorn_json_list_url")));
			}
		});
		// GONE rather than INVISIBLE, so in inline mode the hidden button takes no room and the
		// close button sits right after the logo.
		if (intent.getBooleanExtra("isInlineMode", false))
			listButton.setVisibility(View.GONE);
		topBar.addView(listButton);

		TextView closeButton = makeBarButton(apLanguage.close, scale);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		topBar.addView(closeButton);

		webView = new WebView(this);
		// Zero height with weight 1 makes the WebView fill all of the root below the bar.
		webView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			// http(s) 는 WebView 안에서, market:// 등 그 밖의 스킴은 해당 앱으로 연다
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any URL beginning with http, https included, stays in the WebView when this
				// returns false.
				if (url.startsWith("http"))
					return false;
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
					// startActivity throws when no app handles the scheme, so a short toast is
					// shown instead; true is still returned, so the WebView does not try to load
					// it.
					Toast.makeText(ApBridgeActivity.this, apLanguage.invalid_redirect_url, Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});
		root.addView(webView);
		setContentView(root);

		// Offline, the page is never loaded and only the toast appears over the empty WebView;
		// nothing retries later.
		if (APConfigHelper.getNetworkState(this))
			webView.loadUrl(intent.getStringExtra("adpopcorn_link_url"));
		else
			Toast.makeText(this, apLanguage.error_network_connection, Toast.LENGTH_LONG).show();
	}

	/**
	 * Text size is set in raw pixels, so 30 * scale gives 45 px at scale 1.5; the padding and
	 * right margin scale the same way.
	 */
	private TextView makeBarButton(String text, double scale) {
		TextView button = new TextView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.rightMargin = (int) (16 * scale);
		button.setLayoutParams(lp);
		button.setGravity(Gravity.CENTER);
		button.setPadding((int) (16 * scale), 0, (int) (16 * scale), 0);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (30 * scale));
		return button;
	}

	/**
	 * Shared by the close button and by Back, so the SDK hears onClosedAdPage from either path.
	 */
	private void close() {
		finish();
		AdPOPcornSDK.onClosedAdPage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back 은 웹 기록을 먼저 되돌리고, 첫 페이지에서 닫는다
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack())
				webView.goBack();
			else
				close();
			// Consuming Back here stops the default finish, which would skip onClosedAdPage.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy so it releases its resources with the
		// activity.
		webView.destroy();
		super.onDestroy();
	}
}
