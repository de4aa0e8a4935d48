/*
 * Runs the client-side reward flow against AdServer. The SDK is started with client rewards on and
 * a campaign is joined through SdkHost. onResume then polls for pending rewards, and giving a
 * reward sends a completion that comes back to the Rewards listener. AdServer's recorded requests
 * and CommonFrameworkImpl's client reward listener are static, so both are cleared before and
 * after each test.
 */
package com.igaworks.adpopcorn.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.igaworks.impl.CommonFrameworkImpl;
import com.igaworks.interfaces.IgawRewardItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.AdServer;
import standin.StandInRunner;

@RunWith(StandInRunner.class)
public class ClientRewardTest {
	private final SdkHost.Rewards rewards = new SdkHost.Rewards();

	/**
	 * Running before as well as after means each test starts empty even if an earlier class left
	 * requests or a listener behind.
	 */
	@Before
	@After
	public void clean() {
		AdServer.reset();
		CommonFrameworkImpl.setClientRewardListener(null);
	}

	@Test
	public void pendingRewardReachesTheListenerAndGivingItCompletesItOnce() throws Exception {
		// Client rewards are switched on by the reward server type in the meta-data; "hk" is the
		// hash key used to sign reward requests.
		AdPOPcornSDKVer2 sdk = SdkHost.start("igaworks_app_key", "m1", "igaworks_hash_key", "hk", "igaworks_reward_server_type", "client");
		sdk.setUsn("player1");
		sdk.onResume();
		// no listener: no poll
		assertTrue(AdServer.received("GetPendingRewardItems").isEmpty());

		// Joining first means the next poll finds a pending reward for cp03.
		SdkHost.participate(sdk, "cp03");
		sdk.setRewardItemCallbackListener(rewards);
		sdk.onResume();
		SdkHost.waitFor("pending rewards", () -> rewards.items != null);
		assertEquals(1, rewards.items.length);
		IgawRewardItem item = rewards.items[0];
		assertEquals("cp03", item.getCampaignKey());
		assertEquals(100, item.getRewardQuantity());

		// The completion result comes back through onDidGiveRewardItemResult, whose timestamp
		// argument Rewards keeps as the RTID.
		item.didGiveRewardItem();
		SdkHost.waitFor("completion", () -> rewards.givenRtid != null);
		assertTrue(rewards.givenOk);
		assertEquals(item.getRTID(), rewards.givenRtid);

		// a completed reward is not offered again
		rewards.items = null;
		sdk.onResume();
		// The pause and the extra waitFor (its condition is already true, so it only idles the
		// main looper once) give the second poll's reply time to reach the listener before items
		// is checked.
		SdkHost.waitFor("second poll", () -> AdServer.received("GetPendingRewardItems").size() == 2);
		Thread.sleep(300);
		SdkHost.waitFor("idle", () -> true);
		assertNull(rewards.items);
	}

	@Test
	public void frameworkListenerGetsRewardsAndCallerSuppliedCvCompletesThem() throws Exception {
		// The framework-level listener is set before start; no reward type is given in the
		// meta-data, and activeClientReward(true) turns client rewards on instead.
		CommonFrameworkImpl.setClientRewardListener(rewards);
		AdPOPcornSDKVer2 sdk = SdkHost.start("igaworks_app_key", "m1");
		sdk.activeClientReward(true);
		sdk.setUsn("player2");
		SdkHost.participate(sdk, "cp01");
		sdk.onResume();
		SdkHost.waitFor("pending rewards", () -> rewards.items != null);
		String rtid = rewards.items[0].getRTID();

		// The cv comes from the SDK's last pending-reward result, as a Unity caller would pass it
		// back.
		sdk.didGiveRewardItemForUnity(sdk.rewardPendingResult.getCv(), rtid);
		SdkHost.waitFor("completion", () -> rewards.givenRtid != null);
		assertTrue(rewards.givenOk);
		assertEquals(rtid, rewards.givenRtid);
		// The completion request carries the usn set after start.
		assertEquals("player2", SdkHost.lastReceived("CompletePendingRewardItem").get("usn"));
	}
}
