/*
 * Helpers shared by the SDK tests. start writes key/value pairs into the app's manifest meta-data
 * and clears two static fields of AdPOPcornSDKVer2, so the next instance is built from that
 * meta-data. waitFor polls a condition while idling the main looper, and every other waiting
 * helper relies on it. loadPage and participate send the campaign-list and participation requests,
 * lastReceived reads what AdServer recorded, and Rewards keeps what reward callbacks deliver.
 * Tests usually call start, then loadPage or participate, then waitFor.
 */
package com.igaworks.adpopcorn.cores;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.igaworks.adpopcorn.cores.campaign.APAsyncTaskController;
import com.igaworks.adpopcorn.cores.campaign.APCampaignResultModel;
import com.igaworks.adpopcorn.cores.campaign.APGetCampaignListTask;
import com.igaworks.adpopcorn.cores.common.APConfiguration.Route;
import com.igaworks.adpopcorn.cores.common.APListImageDownloader;
import com.igaworks.adpopcorn.cores.listview.model.APOfferwallCampaignModel;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Test host: starts the SDK from manifest meta-data, drives the stand-in, waits. */
public final class SdkHost {
	private SdkHost() {
	}

	// meta: key, value pairs (an Integer is put as an int)
	public static AdPOPcornSDKVer2 start(Object... meta) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The permission is granted on every start; a test that needs it missing builds the SDK
		// directly instead.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Bundle bundle = new Bundle();
		// Pairs are read two at a time. A value that is neither Integer nor String throws
		// ClassCastException, and an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < meta.length; i += 2) {
			if (meta[i + 1] instanceof Integer)
				bundle.putInt((String) meta[i], (Integer) meta[i + 1]);
			else
				bundle.putString((String) meta[i], (String) meta[i + 1]);
		}
		// Replacing the metaData bundle on the package info makes the next read of the application
		// info see this test's keys.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = bundle;
		// Clearing the cached instance and campaign list makes getAdPOPcornSDKInstance build a new
		// SDK from the new meta-data instead of returning the previous one.
		for (String name : new String[] { "adpopcornSDKInstance", "campaignListArray" }) {
			Field f = AdPOPcornSDKVer2.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
		AdPOPcornSDK.IS_DEV = false;
		return AdPOPcornSDKVer2.getAdPOPcornSDKInstance(app);
	}

	/**
	 * Each round idles the main looper before checking, so main-thread callbacks posted by
	 * background work have run. A condition already true still idles once. Rounds are 20 ms apart,
	 * and the test fails after about 10 seconds.
	 */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	// lets icon loads in flight land while this test's main looper runs, not in the next test's set-up
	public static void drainImageLoads() throws Exception {
		// The pool is read through reflection because it is a private static field. The wait ends
		// when no task runs and none is queued; the last idle runs callbacks those tasks posted.
		Field field = APListImageDownloader.class.getDeclaredField("pool");
		field.setAccessible(true);
		ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
		waitFor("icon loads", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
	}

	// the last request the stand-in received on a path ending with suffix
	public static Map<String, String> lastReceived(String suffix) {
		List<Map<String, String>> all = standin.AdServer.received(suffix);
		// Returns null rather than an empty map when nothing arrived on that path.
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	// the action of the broadcast that one campaign-list page sends
	public static String loadPage(int page, boolean errorPopup) throws Exception {
		final List<android.content.Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The list is cleared first, so the first broadcast recorded afterwards belongs to this
		// page.
		sent.clear();
		new APGetCampaignListTask(null, errorPopup, RuntimeEnvironment.getApplication(), page, "").execute();
		waitFor("campaign list broadcast", () -> !sent.isEmpty());
		return sent.get(0).getAction();
	}

	// joins a listed campaign through requests 0 and 1, as the offerwall does
	public static void participate(AdPOPcornSDKVer2 sdk, String campaignKey) throws Exception {
		loadPage(1, true);
		// auth stays null when the key is not in the loaded list.
		String auth = null;
		for (APOfferwallCampaignModel c : sdk.getCampaignListArray())
			if (c.getCampaignKey().equals(campaignKey))
				auth = c.getAuth();
		// A one-element array lets the lambdas store the reply.
		final APCampaignResultModel[] reply = new APCampaignResultModel[1];
		APAsyncTaskController controller = new APAsyncTaskController(RuntimeEnvironment.getApplication());
		controller.sendRequest(APAsyncTaskController.PARTICIPATE_INFO, Route.GET_PARTICIPATIONINFO_URL_LIVE, auth, (type, r) -> reply[0] = r);
		waitFor("participation info", () -> reply[0] != null);
		String ptid = new JSONObject(reply[0].getResponseString()).getString("Ptid");
		// The holder is reset so the next wait sees the second reply rather than the first.
		reply[0] = null;
		controller.sendRequest(APAsyncTaskController.PARTICIPATE_CAMPAIGN, Route.GET_PARTICIPATE_URL_LIVE, ptid, (type, r) -> reply[0] = r);
		waitFor("participation", () -> reply[0] != null);
	}

	/** Records what the SDK hands to a host's reward listener. */
	public static class Rewards implements IgawRewardItemEventListener {
		/**
		 * Volatile so values written by a callback on another thread are seen by waitFor
		 * conditions on the test thread.
		 */
		public volatile IgawRewardItem[] items;
		public volatile String givenRtid;
		public volatile boolean givenOk;

		@Override
		public void onGetRewardInfo(boolean isSuccess, String message, IgawRewardItem[] items) {
			this.items = items;
		}

		@Override
		public void onDidGiveRewardItemResult(boolean isSuccess, String message, int rewardCode, String requestTimeStamp) {
			givenOk = isSuccess;
			// The timestamp argument is kept as the RTID, which the tests compare with the item's
			// getRTID().
			givenRtid = requestTimeStamp;
		}
	}
}
