/*
 * Checks how the SDK gets its parameters at start and how later setter calls show up in requests.
 * Stored values in the "adpopcorn_parameter" preferences, manifest meta-data and setter calls are
 * each traced to the fields AdServer records for a campaign-list page or a reward poll. Stored usn
 * and market survive a restart. Without the phone-state permission, the identifier falls back to
 * APConfigHelper.getAnotherPUID.
 */
package com.igaworks.adpopcorn.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.igaworks.adpopcorn.cores.common.APConfigHelper;
import com.igaworks.adpopcorn.cores.common.APConstant;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.AdServer;
import standin.StandInRunner;

@RunWith(StandInRunner.class)
public class SdkStartTest {

	@After
	public void clean() {
		AdServer.reset();
		// Stored usn and market outlive the SDK, so they are cleared to keep them out of the next
		// test.
		RuntimeEnvironment.getApplication().getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE).edit().clear().commit();
	}

	@Test
	public void startsFromManifestAndStoredValuesAndRequestsCarryLaterChanges() throws Exception {
		// Cleared again here so requests left by an earlier class cannot be taken for this test's.
		AdServer.reset();
		// These stored values are written before start, so the start has to pick them up.
		RuntimeEnvironment.getApplication().getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE).edit()
				.putString("adpopcorn_sdk_usn", "stored-user").putString("adpopcorn_sdk_market", APConstant.MARKET.SKT).commit();
		// igaworks_* wins over adPOPcorn_*; a numeric key arrives as text
		AdPOPcornSDKVer2 sdk = SdkHost.start("igaworks_app_key", 12345, "adPOPcorn_media_key", "other", "adPOPcorn_hash_key", "hk",
				"igaworks_market_info", APConstant.MARKET.GOOGLE, "igaworks_reward_server_type", "client");
		assertTrue(sdk.isClientReward());

		SdkHost.loadPage(1, true);
		Map<String, String> sent = SdkHost.lastReceived("GetCampaignDataByEncodedQueryVer2");
		// The app key comes from igaworks_app_key and is sent as text.
		assertEquals("12345", sent.get("mc"));
		// The stored usn and market win: the request carries SKT even though the meta-data names
		// GOOGLE.
		assertEquals("stored-user", sent.get("usn"));
		assertEquals(APConstant.MARKET.SKT, sent.get("market"));
		assertFalse(sdk.getAdpopcornIdentifier().isEmpty());
		assertEquals(sdk.getAdpopcornIdentifier(), sent.get("puid"));

		// The setters take effect on the next request without a restart.
		sdk.setUsn("user2");
		sdk.setMarket(APConstant.MARKET.KT);
		sdk.setUserFilter(APConstant.Key.GENDER, APConstant.Value.FEMALE);
		SdkHost.loadPage(1, true);
		sent = SdkHost.lastReceived("GetCampaignDataByEncodedQueryVer2");
		assertEquals("user2", sent.get("usn"));
		assertEquals(APConstant.MARKET.KT, sent.get("market"));
		assertEquals(APConstant.Value.FEMALE, sent.get("gender"));

		// the reward poll carries the new usn too, signed with the hash key
		sdk.setRewardItemCallbackListener(new SdkHost.Rewards());
		sdk.onResume();
		SdkHost.waitFor("reward poll", () -> SdkHost.lastReceived("GetPendingRewardItems") != null);
		sent = SdkHost.lastReceived("GetPendingRewardItems");
		assertEquals("user2", sent.get("usn"));
		// The sign is the HMAC of the new usn under "hk", the value of adPOPcorn_hash_key.
		assertEquals(APConfigHelper.getHmacParam("hk", "user2"), sent.get("sign"));
	}

	@Test
	public void usnAndMarketSetByTheHostAreThereAfterARestart() throws Exception {
		AdPOPcornSDKVer2 sdk = SdkHost.start("igaworks_app_key", "app");
		sdk.setUsn("tester7");
		sdk.setMarket(APConstant.MARKET.SKT);
		// Restarting drops the instance, so the usn and market here can only come from what the
		// setters stored.
		SdkHost.start("igaworks_app_key", "app");
		SdkHost.loadPage(1, true);
		Map<String, String> sent = SdkHost.lastReceived("GetCampaignDataByEncodedQueryVer2");
		assertEquals("tester7", sent.get("usn"));
		assertEquals(APConstant.MARKET.SKT, sent.get("market"));
	}

	@Test
	public void startsWithoutThePhoneStatePermission() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		// the device id can't be read (a SecurityException): the Wi-Fi address stands in
		AdPOPcornSDKVer2 sdk = new AdPOPcornSDKVer2(app, new AdPOPcornParameter());
		// The SDK is built directly, not through SdkHost.start, so the permission is not granted
		// again. The identifier must equal getAnotherPUID.
		assertEquals(APConfigHelper.getAnotherPUID(app), sdk.getAdpopcornIdentifier());
		assertFalse(sdk.getAdpopcornIdentifier().isEmpty());
	}
}
