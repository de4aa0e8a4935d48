/*
 * Robolectric tests for the SDK's banner, promotion event and coupon flows, driven through
 * AdPOPcornSDKVer2 against replies from AdServer. setUp gives each test a fresh SDK on a new host
 * activity and counts ad-page and coupon-window closes through the extension listener. Requests
 * finish asynchronously, so tests wait with await and awaitToast, which keep idling the main
 * looper. They then build the started activity themselves from the intent recorded on the host.
 * Several tests call the SDK's callback methods directly with JSON to reach branches without the
 * server.
 */
package com.igaworks.adpopcorn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.igaworks.adpopcorn.activity.popup.APCampaignDialog;
import com.igaworks.adpopcorn.activity.popup.APSocialDetailDialog;
import com.igaworks.adpopcorn.activity.popup.APSocialDetailLandDialog;
import com.igaworks.adpopcorn.activity.popup.CouponBoxDialog;
import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.SdkHost;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;
import com.igaworks.adpopcorn.cores.jsonparser.APGetNativeOpenBannerJsonParser;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornExtensionEventListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AdServer;

/** Open banner and the two bridge activities, promotion event, coupon box. */
@RunWith(standin.StandInRunner.class)
public class BridgeEventCouponTest {
	/**
	 * Toast text for a banner already joined; awaitToast compares with equals, so the line break
	 * and trailing space must match exactly.
	 */
	private static final String ALREADY_JOINED = "이미 참여하셨거나,\n이벤트 참여 대상자가 아닙니다. ";
	/**
	 * Toast that callbackCheckCouponCode shows when the reply has no message to show, including a
	 * success reply and a null reply.
	 */
	private static final String RETRY = "문제가 발생했습니다. 잠시 후 다시 시도해 주세요.";

	private Activity host;
	private AdPOPcornSDKVer2 sdk;
	private APLanguage lang;
	/**
	 * Bumped by the extension listener set in setUp; tests assert exact counts, so each close must
	 * fire its callback once.
	 */
	private int closedAdPages, closedCoupons;

	@After
	public void settle() throws Exception {
		SdkHost.drainImageLoads();
	}

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The permission and the app key meta-data are put in place before the SDK instance is
		// created below.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Bundle metaData = new Bundle();
		metaData.putString("igaworks_app_key", "media1");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
		// Clearing the static adpopcornSDKInstance makes getAdPOPcornSDKInstance build a new SDK
		// for this test's host; otherwise the previous test's SDK and listener would carry over.
		Field f = AdPOPcornSDKVer2.class.getDeclaredField("adpopcornSDKInstance");
		f.setAccessible(true);
		f.set(null, null);
		AdServer.reset();
		// setup() takes the host through create, start and resume.
		host = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(host);
		lang = APLanguage.getInstance(host);
		sdk.setExtensionEventListener(new IAdPOPcornExtensionEventListener() {
			public void OnClosedAdPage() {
				closedAdPages++;
			}

			public void OnClosedCouponWindow() {
				closedCoupons++;
			}
		});
	}

	@Test
	public void openBannerRunsTheCampaignThroughTheNativeBridge() {
		// cp01 is a native banner: the SDK starts an ApBridgeActivity_NT intent from the host with
		// badge type 1 and the Gold reward item.
		sdk.openBannerNative(host, "cp01");
		Intent i = awaitStarted();
		assertEquals(ApBridgeActivity_NT.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("badgeType", 0));
		assertEquals("Gold", ((APRewardItemInfo) i.getParcelableArrayListExtra("rewardItem").get(0)).getName());
		// FLAG_ACTIVITY_SINGLE_TOP lets a later banner reach a running bridge through onNewIntent,
		// as newBannerReplacesThePopupWithoutClosing checks.
		assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

		// Robolectric does not launch the intent itself, so the bridge is built from it here.
		ApBridgeActivity_NT bridge = Robolectric.buildActivity(ApBridgeActivity_NT.class, i).setup().get();
		await(() -> ShadowDialog.getLatestDialog() instanceof APCampaignDialog);
		View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(findText(popup, "1. Install 2. Run"));
		assertNotNull(findText(popup, "Install and run"));
		// Going to the campaign finishes the bridge, starts the market VIEW intent and reports one
		// OnClosedAdPage.
		findText(popup, lang.go_to_campaign).performClick();
		await(bridge::isFinishing);
		Intent landing = shadowOf(bridge).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, landing.getAction());
		assertEquals("market://details?id=com.example.dragonrun", landing.getDataString());
		assertEquals(1, closedAdPages);

		// 참여 기록이 남아 같은 배너는 2000
		sdk.openBannerNative(host, "cp01");
		awaitToast(ALREADY_JOINED);
	}

	@Test
	public void openBannerFromAnActivityWhileTheSdkHoldsTheApplication() {
		// The SDK holds the Application as its context, yet the bridge intent is still started
		// from the host activity passed to openBannerNative.
		sdk.setContext(RuntimeEnvironment.getApplication());
		sdk.openBannerNative(host, "cp01");
		assertEquals(ApBridgeActivity_NT.class.getName(), awaitStarted().getComponent().getClassName());
	}

	@Test
	public void overseaCampaignAsksBeforeParticipating() {
		// cp02 is an oversea campaign, so going to it first shows the oversea_alert dialog.
		sdk.openBannerNative(host, "cp02");
		ApBridgeActivity_NT bridge = Robolectric.buildActivity(ApBridgeActivity_NT.class, awaitStarted()).setup().get();
		await(() -> ShadowDialog.getLatestDialog() instanceof APCampaignDialog);
		findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), lang.go_to_campaign).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(lang.oversea_alert, shadowOf(alert).getMessage().toString());
		// After idling with the alert open, AdServer has received no participateeventVer2 request,
		// so participation waits for the positive button.
		idle();
		assertTrue(AdServer.received("participateeventVer2").isEmpty());
		// Confirming participates, finishes the bridge and opens the market page.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(bridge::isFinishing);
		assertEquals("market://details?id=com.example.puzzlegarden", shadowOf(bridge).getNextStartedActivity().getDataString());
	}

	@Test
	public void newBannerReplacesThePopupWithoutClosing() {
		sdk.openBannerNative(host, "cp01");
		ActivityController<ApBridgeActivity_NT> bridge = Robolectric.buildActivity(ApBridgeActivity_NT.class, awaitStarted()).setup();
		await(() -> ShadowDialog.getLatestDialog() instanceof APCampaignDialog);
		Dialog first = ShadowDialog.getLatestDialog();
		// A second banner while the bridge is open arrives through newIntent: the first popup is
		// dismissed and the cp06 popup is shown, while the bridge stays open and reports no closed
		// ad page.
		sdk.openBannerNative(host, "cp06");
		bridge.newIntent(awaitStarted());
		await(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog() instanceof APCampaignDialog);
		assertFalse(first.isShowing());
		assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Racing Fever"));
		assertFalse(bridge.get().isFinishing());
		assertEquals(0, closedAdPages);
	}

	@Test
	public void bridgeClosesWithToastWhenParticipationInfoFails() {
		// An unknown auth and an empty bridgeConstructor make the participation lookup fail, so
		// the bridge shows alert_1000, finishes and reports one closed ad page.
		Intent i = new Intent(host, ApBridgeActivity_NT.class).putExtra("auth", "unknown").putExtra("bridgeConstructor", "");
		ApBridgeActivity_NT bridge = Robolectric.buildActivity(ApBridgeActivity_NT.class, i).setup().get();
		awaitToast(lang.alert_1000);
		assertTrue(bridge.isFinishing());
		assertEquals(1, closedAdPages);
	}

	@Test
	public void openBannerOfOtherTypeShowsTheLinkPage() {
		// cp03 is not a native banner, so it opens the web ApBridgeActivity, which loads the
		// landing URL with ckey cp03, an empty category and trackid default.
		sdk.openBannerNative(host, "cp03");
		Intent i = awaitStarted();
		assertEquals(ApBridgeActivity.class.getName(), i.getComponent().getClassName());
		ApBridgeActivity page = Robolectric.buildActivity(ApBridgeActivity.class, i).setup().get();
		View root = page.getWindow().getDecorView();
		WebView web = find(root, WebView.class);
		assertEquals("http://www.adnetwork.example/landing?ckey=cp03&category=&trackid=default", shadowOf(web).getLastLoadedUrl());

		// The offer wall title opens ApOfferWallActivity_NT with the same campaign list URL, and
		// close finishes the page with one OnClosedAdPage.
		findText(root, lang.offerwall_title).performClick();
		Intent list = shadowOf(page).getNextStartedActivity();
		assertEquals(ApOfferWallActivity_NT.class.getName(), list.getComponent().getClassName());
		assertEquals(i.getStringExtra("adpopcorn_json_list_url"), list.getStringExtra("adpopcorn_json_list_url"));
		findText(root, lang.close).performClick();
		assertTrue(page.isFinishing());
		assertEquals(1, closedAdPages);

		// Rebuilding from the same intent with isInlineMode true hides the offer wall title.
		i.putExtra("isInlineMode", true);
		ApBridgeActivity inline = Robolectric.buildActivity(ApBridgeActivity.class, i).setup().get();
		assertEquals(View.GONE, findText(inline.getWindow().getDecorView(), lang.offerwall_title).getVisibility());
	}

	@Test
	public void openBannerFailuresGiveTheirToasts() {
		// An unknown key shows error_cannotJoinInfo; with AdServer broken, even cp01 shows
		// error_default.
		sdk.openBannerNative(host, "nosuchkey");
		awaitToast(lang.error_cannotJoinInfo);
		AdServer.setBroken(true);
		sdk.openBannerNative(host, "cp01");
		awaitToast(lang.error_default);
	}

	@Test
	public void badgeTypeChoosesTheBridge() {
		// Feeds the open-banner callback JSON for each campaign type code from 1 to 10: codes 3
		// and 8 pick the web bridge and every other code picks the native one.
		// getNextStartedActivity removes each intent, so each pass reads only its own. The JSON
		// has no CSType, so the native intent carries an empty csSource.
		for (int type = 1; type <= 10; type++) {
			sdk.callbackGetNativeOpenBannerInfoJson("{\"Result\":true,\"Key\":\"k\",\"CampaignTypeCode\":" + type
					+ ",\"LinkURL\":\"http://www.adnetwork.example/l?a=1\"}");
			Intent i = shadowOf(host).getNextStartedActivity();
			boolean nativeBridge = type != 3 && type != 8;
			assertEquals("type " + type, (nativeBridge ? ApBridgeActivity_NT.class : ApBridgeActivity.class).getName(),
					i.getComponent().getClassName());
			if (nativeBridge)
				assertEquals("", i.getStringExtra("csSource"));
		}
	}

	@Test
	public void openBannerParserBranches() throws Exception {
		// IsTest true turns on the static AdPOPcornSDK.IS_DEV. The test sets it back because it
		// selects dev routes, as in APRewardPendingParameter, for every later test. A CSType of
		// the string "null" gives a null source, and no Items gives an empty list.
		APGetNativeOpenBannerJsonParser p = new APGetNativeOpenBannerJsonParser(
				"{\"Result\":false,\"ResultCode\":2000,\"IsTest\":true,\"CSType\":\"null\"}");
		p.AnalyzeGetNativeOpenBanner();
		assertFalse(p.GetResult());
		assertEquals(2000, p.GetResultCode());
		assertTrue(AdPOPcornSDK.IS_DEV);
		assertNull(p.getCsTypeSource());
		assertTrue(p.getRewardItemInfo().isEmpty());
		AdPOPcornSDK.IS_DEV = false;

		// A CSType object supplies its Code and Source, and Items become reward items whose
		// Quantity stays a string.
		p = new APGetNativeOpenBannerJsonParser("{\"Result\":true,\"CSType\":{\"Code\":2,\"Source\":\"cs@host.example\"},"
				+ "\"Items\":[{\"Name\":\"Gold\",\"Quantity\":\"5\"}]}");
		p.AnalyzeGetNativeOpenBanner();
		assertEquals(2, p.getCsTypeCode());
		assertEquals("cs@host.example", p.getCsTypeSource());
		assertEquals("5", p.getRewardItemInfo().get(0).getQuantity());
	}

	@Test
	public void promotionEventShowsTheDetailAndRestoresOrientation() {
		// The host is locked to portrait while a ProgressDialog shows. Once the detail dialog
		// replaces it, dismissing the detail restores SCREEN_ORIENTATION_UNSPECIFIED.
		sdk.openPromotionEvent(host);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.getRequestedOrientation());
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner instanceof ProgressDialog && spinner.isShowing());
		await(() -> ShadowDialog.getLatestDialog() instanceof APSocialDetailDialog);
		Dialog detail = ShadowDialog.getLatestDialog();
		assertFalse(spinner.isShowing());
		assertNotNull(findText(detail.getWindow().getDecorView(), "Spring invite event"));
		detail.dismiss();
		idle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, host.getRequestedOrientation());
	}

	@Test
	@Config(qualifiers = "land")
	public void promotionEventInLandscapeUsesTheLandDialog() {
		// With the land qualifier the lock is landscape and the detail uses
		// APSocialDetailLandDialog.
		sdk.openPromotionEvent(host);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.getRequestedOrientation());
		await(() -> ShadowDialog.getLatestDialog() instanceof APSocialDetailLandDialog);
	}

	@Test
	public void promotionEventFailuresToastAndRestoreOrientation() {
		// A broken server toasts error_default and unlocks the orientation.
		AdServer.setBroken(true);
		sdk.openPromotionEvent(host);
		awaitToast(lang.error_default);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, host.getRequestedOrientation());

		// Calling the callback directly with ResultCode 1000 toasts error_cannotJoinInfo at once,
		// with no await, and resets the portrait lock set just before.
		host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		sdk.callbackOpenPromotingEventInfoJson("{\"Result\":false,\"ResultCode\":1000}");
		assertEquals(lang.error_cannotJoinInfo, ShadowToast.getTextOfLatestToast());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, host.getRequestedOrientation());
	}

	@Test
	public void couponBoxLoadsThePageAndClosesThroughInAppAndBack() throws Exception {
		// openCouponBox keeps the dialog in the static AdPOPcornSDK.mCouponDialog. With no coupon
		// box color set, the URL's color is the BLUE_COUPONBOX default 0xff0078d7, written as
		// ff0078d7.
		sdk.openCouponBox(host);
		CouponBoxDialog box = AdPOPcornSDK.mCouponDialog;
		assertTrue(box.isShowing());
		WebView web = find(box.getWindow().getDecorView(), WebView.class);
		assertEquals("https://live.service.example/sdk/2/Web/contents/view/Coupon?queryString="
				+ sdk.getParameter().getPostBase64HttpParam(host, 1, "") + "&color=ff0078d7", shadowOf(web).getLastLoadedUrl());
		// closePopup is called by reflection, as the page's JavaScript would call it, and
		// setAccessible lets the call through. After idling, the dialog is closed, the static
		// field is cleared and one coupon close is reported.
		Object inApp = shadowOf(web).getJavascriptInterface("inApp");
		Method close = inApp.getClass().getMethod("closePopup");
		close.setAccessible(true);
		close.invoke(inApp);
		idle();
		assertFalse(box.isShowing());
		assertNull(AdPOPcornSDK.mCouponDialog);
		assertEquals(1, closedCoupons);

		sdk.openCouponBox(host);
		box = AdPOPcornSDK.mCouponDialog;
		// Back on the second box closes it too and brings the count to 2.
		box.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(box.isShowing());
		assertEquals(2, closedCoupons);
	}

	@Test
	public void checkCouponCodeShowsTheMessageOrRetry() {
		// A failed reply toasts its ResultMsg, while a success reply or a null reply toasts RETRY;
		// each call shows one toast, three in all.
		sdk.callbackCheckCouponCode("{\"Result\":false,\"ResultMsg\":\"Coupon already used\"}");
		assertEquals("Coupon already used", ShadowToast.getTextOfLatestToast());
		sdk.callbackCheckCouponCode("{\"Result\":true}");
		assertEquals(RETRY, ShadowToast.getTextOfLatestToast());
		sdk.callbackCheckCouponCode(null);
		assertEquals(RETRY, ShadowToast.getTextOfLatestToast());
		assertEquals(3, ShadowToast.shownToastCount());
	}

	private Intent awaitStarted() {
		// peek waits without consuming; get then removes the intent, so the next awaitStarted
		// waits for a new start.
		await(() -> shadowOf(host).peekNextStartedActivity() != null);
		return shadowOf(host).getNextStartedActivity();
	}

	private void awaitToast(String text) {
		// Matches only the latest toast, and only exactly.
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void idle() {
		// Runs every task queued on the paused main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idles the main looper and checks the condition every 20 ms, failing after about 10 s; the
	 * sleep gives background work time to post its results.
	 */
	private static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Depth-first search, root included, that returns the first view of the type, or null.
	 */
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Depth-first search for a TextView (buttons included) whose text equals text exactly; returns
	 * null if none matches.
	 */
	private static TextView findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
