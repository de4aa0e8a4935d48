/*
 * Covers SDK behaviours beyond campaign requests. Close events raised through AdPOPcornSDK's
 * static methods reach the host's listeners. Flags kept in the "adpopcorn_sdk_flag" preferences
 * survive a restart and decide the requested orientation. A user id set on the common framework is
 * sent as the usn, and adbrix calls are logged under IGAW_COMMON. List URLs are built from the
 * parameters, and APSchemeChecker lists installed user apps. Listeners and flags are static or
 * stored, so each test clears them afterwards.
 */
package com.igaworks.adpopcorn.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.igaworks.adpopcorn.cores.checker.APSchemeChecker;
import com.igaworks.adpopcorn.cores.common.APConfiguration.Route;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornExtensionEventListener;
import com.igaworks.impl.CommonFrameworkFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.AdServer;
import standin.StandInRunner;

@RunWith(StandInRunner.class)
public class SdkEventsAndSettingsTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@After
	public void clean() {
		AdServer.reset();
		// The flags outlive the SDK instance, so they are cleared to keep one test's orientation
		// settings out of the next.
		ctx.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE).edit().clear().commit();
		AdPOPcornSDK.apEventListener = null;
		AdPOPcornSDK.apExtensionEventListener = null;
	}

	/**
	 * One object serves both listener interfaces and records each call's name in arrival order.
	 */
	static class Closes implements IAdPOPcornEventListener, IAdPOPcornExtensionEventListener {
		final List<String> calls = new ArrayList<String>();

		public void OnClosedOfferWallPage() { calls.add("offerwall"); }
		public void OnClosedAdPage() { calls.add("ad"); }
		public void OnClosedCouponWindow() { calls.add("coupon"); }
	}

	@Test
	public void closeCallsReachTheHostListeners() throws Exception {
		AdPOPcornSDKVer2 sdk = SdkHost.start("igaworks_app_key", "m1");
		Closes closes = new Closes();
		sdk.setEventListener(closes);
		sdk.setExtensionEventListener(closes);
		// These static calls reach the listeners set on the instance, in the order made.
		AdPOPcornSDK.onClosedOfferWallPage();
		AdPOPcornSDK.onClosedAdPage();
		AdPOPcornSDK.onClosedCouponWindow();
		assertEquals("[offerwall, ad, coupon]", closes.calls.toString());
	}

	@Test
	public void flagsPersistAndLockTheOrientation() throws Exception {
		AdPOPcornSDKVer2 sdk = SdkHost.start("igaworks_app_key", "m1");
		sdk.setSensorPortraitEnable(true);
		sdk.setSensorLandscapeEnable(true);
		sdk.setUseNotificationMessage(true);
		sdk.setBridgeDialogPage(true);
		SharedPreferences flags = ctx.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		// Each of the four setters stores one entry.
		assertEquals(4, flags.getAll().size());
		// Starting again builds a new instance, so these values can only come from the stored
		// flags.
		sdk = SdkHost.start("igaworks_app_key", "m1");
		assertTrue(sdk.isUseNotificationMessage() && sdk.isBridgeDialogEnable());

		Activity portrait = Robolectric.buildActivity(Activity.class).setup().get();
		// A portrait activity returns false. With sensor-portrait on it gets SENSOR_PORTRAIT, and
		// after turning that off the fixed PORTRAIT.
		assertFalse(sdk.setScreenConfiguration(portrait));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, portrait.getRequestedOrientation());
		sdk.setSensorPortraitEnable(false);
		sdk.setScreenConfiguration(portrait);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, portrait.getRequestedOrientation());

		// The qualifier affects activities built after this call, so the next activity starts in
		// landscape.
		RuntimeEnvironment.setQualifiers("land");
		Activity landscape = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(sdk.setScreenConfiguration(landscape));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, landscape.getRequestedOrientation());
	}

	@Test
	public void frameworkUserIdAndEventsGoThroughTheCommonFramework() throws Exception {
		AdPOPcornSDKVer2 sdk = SdkHost.start("igaworks_app_key", "m1", "igaworks_reward_server_type", "client");
		sdk.setRewardItemCallbackListener(new SdkHost.Rewards());
		// The user id is set on the framework after start and still shows up as the usn of the
		// next reward poll.
		CommonFrameworkFactory.getCommonFramework().setUserId("u-77");
		sdk.onResume();
		SdkHost.waitFor("reward poll", () -> SdkHost.lastReceived("GetPendingRewardItems") != null);
		assertEquals("u-77", SdkHost.lastReceived("GetPendingRewardItems").get("usn"));

		// The adbrix calls are checked through their log lines; the custom event is prefixed with
		// adpopcorn_v4.0 and the session start names the package.
		sdk.adbrix_session(true);
		sdk.adbrix_retention("day1");
		sdk.adbrix_custom("open", "desc");
		sdk.adbrix_session(false);
		List<String> logged = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IGAW_COMMON"))
			logged.add(item.msg);
		assertTrue(logged.toString(), logged.contains("custom : adpopcorn_v4.0 / open / desc"));
		assertTrue(logged.contains("retention : day1"));
		assertTrue(logged.contains("startSession : " + ctx.getPackageName()));
		assertTrue(logged.contains("endSession"));
	}

	@Test
	public void listUrlsAreBuiltFromTheParametersAndUserAppsAreListed() throws Exception {
		AdPOPcornSDKVer2 sdk = SdkHost.start("igaworks_app_key", "m1");
		sdk.setUsn("u5");
		// The JSON list URL is a GET whose encoded query starts with mc and usn. The formatted URL
		// carries the same query in the clear with &format=json.
		String url = sdk.getCampaignListJsonUrl();
		String query = AdPOPcornParameterTest.query(url, Route.GetCampaignListUrl);
		assertTrue(query, query.startsWith("mc=m1&usn=u5&"));
		assertEquals("https://live.sdk.example/AdPOPcorn/2/api/Media/MediaService.svc/GetCampaignList?" + query + "&format=json",
				sdk.getCampaignListFormattedJsonUrl());

		// One package is installed as a plain user app and one with FLAG_SYSTEM.
		for (String pkg : new String[] { "com.example.user", "com.example.system" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = pkg;
			info.applicationInfo.flags = pkg.endsWith("system") ? ApplicationInfo.FLAG_SYSTEM : 0;
			shadowOf(ctx.getPackageManager()).installPackage(info);
		}
		final APSchemeChecker checker = new APSchemeChecker(ctx);
		checker.checkInstalledAppName();
		// The checker fills its list in the background, so the test waits for it; listed names are
		// wrapped in braces.
		SdkHost.waitFor("app list", () -> !checker.getInstalledAppNameList().isEmpty());
		assertTrue(checker.getInstalledAppNameList().contains("{com.example.user}"));
		assertFalse(checker.getInstalledAppNameList().contains("system"));
	}
}
