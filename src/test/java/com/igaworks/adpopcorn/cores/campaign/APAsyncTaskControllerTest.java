/*
 * Exercises APAsyncTaskController's request dispatch and its listener registry. sendRequest stores
 * a listener under a request type. httpRequestCallback passes a result to the listener for that
 * type and removes it; when no listener waits for that type, it passes the result to every stored
 * listener. The registry holds at most sixteen listeners and evicts the oldest first. Real
 * requests go to AdServer; types with no task only register a listener, so callbacks can be fired
 * by hand.
 */
package com.igaworks.adpopcorn.cores.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.igaworks.adpopcorn.cores.AdPOPcornParameter;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.SdkHost;
import com.igaworks.adpopcorn.cores.common.APConfiguration.Route;
import com.igaworks.adpopcorn.cores.jsonparser.APCouponListJsonParser;
import com.igaworks.adpopcorn.cores.jsonparser.APSocialCampaignJsonParser;
import com.igaworks.adpopcorn.interfaces.IAPNetEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.AdServer;
import standin.StandInRunner;

@RunWith(StandInRunner.class)
public class APAsyncTaskControllerTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@After
	public void clean() {
		AdServer.reset();
	}

	@Test
	public void getAndPostRepliesReachTheListenerAndSlowRepliesTimeOut() throws Exception {
		AdServer.reset();
		AdPOPcornSDKVer2 sdk = SdkHost.start("igaworks_app_key", "m1");
		sdk.setUsn("user1");
		// A concurrent map because replies arrive from callbacks while waitFor reads it; entries
		// are keyed by request type.
		final Map<Integer, APCampaignResultModel> replies = new ConcurrentHashMap<Integer, APCampaignResultModel>();
		IAPNetEventListener listener = (type, result) -> replies.put(type, result);
		APAsyncTaskController controller = new APAsyncTaskController(ctx);
		// The coupon and history requests take this query through encodeValue, while the
		// social-campaign request takes it as it is.
		String query = sdk.getParameter().getPostBase64HttpParam(ctx);

		controller.sendRequest(APAsyncTaskController.GET_COUPON_INFO, Route.GET_COUPON_LIST_LIVE, AdPOPcornParameter.encodeValue(query), listener);
		controller.sendRequest(APAsyncTaskController.GET_SOCIAL_CAMPAIGN, Route.GET_SOCIAL_CAMPAIGN_LIVE, query, listener);
		SdkHost.waitFor("replies", () -> replies.size() == 2);
		// Replies are keyed by the type handed to the listener, so 9 and 12 are the types these
		// two requests report.
		assertEquals(3, APCouponListJsonParser.convertCouponList(replies.get(9).getResponseString()).size());
		assertEquals(3, APSocialCampaignJsonParser.convertSocialCampaignList(replies.get(12).getResponseString()).size());
		// The social-campaign request goes out as POST.
		assertEquals("POST", SdkHost.lastReceived("GetPromotingCampaignDataByEncodedQuery").get("method"));

		// The delay is longer than the controller waits, so the history reply comes back flagged
		// as a timeout with an empty body.
		AdServer.setDelayMillis(3500);
		controller.sendRequest(APAsyncTaskController.GET_CAMPAIGN_HISTORY, Route.GET_CAMPAIGN_HISTORY_LIVE, AdPOPcornParameter.encodeValue(query), listener);
		SdkHost.waitFor("timeout", () -> replies.containsKey(11));
		assertTrue(replies.get(11).isTimeout());
		assertEquals("", replies.get(11).getResponseString());
	}

	@Test
	public void listenersAreOneShotAndTheOldestOfSeventeenIsEvicted() {
		final List<String> heard = new ArrayList<String>();
		APAsyncTaskController controller = new APAsyncTaskController(ctx);
		// types without a task: only the listener is stored
		for (int i = 0; i < 17; i++) {
			final int own = 100 + i;
			controller.sendRequest(own, null, null, (type, result) -> heard.add(own + ":" + type));
		}
		// 105 has its own listener, so only that listener hears this result, and the listener is
		// then removed.
		controller.httpRequestCallback(105, new APCampaignResultModel());
		assertEquals("[105:105]", heard.toString());

		// used or evicted (100): the result goes to every remaining listener
		heard.clear();
		// 100 was evicted, so no listener waits for it and all 15 that are left (101-104 and
		// 106-116) hear it.
		controller.httpRequestCallback(100, new APCampaignResultModel());
		assertEquals(15, heard.size());
		assertFalse(heard.contains("100:100"));
		assertFalse(heard.contains("105:100"));
		assertTrue(heard.contains("116:100"));
	}

	@Test
	public void aListenerMaySendANewRequestFromItsCallback() {
		final List<String> heard = new ArrayList<String>();
		final APAsyncTaskController controller = new APAsyncTaskController(ctx);
		// Registered first, this listener hears only results that no other listener waits for.
		controller.sendRequest(201, null, null, (type, result) -> heard.add("other:" + type));
		// a retry of the same type from the callback: the retry's result comes back to it
		controller.sendRequest(200, null, null, new IAPNetEventListener() {
			public void onNetResponseListener(int type, APCampaignResultModel result) {
				heard.add("retrying:" + type);
				// The size check lets the listener re-register only once. The second 200 callback
				// reaches the re-registered listener, and after that no listener for 200 remains.
				if (heard.size() == 1)
					controller.sendRequest(200, null, null, this);
			}
		});
		controller.httpRequestCallback(200, new APCampaignResultModel());
		controller.httpRequestCallback(200, new APCampaignResultModel());
		assertEquals("[retrying:200, retrying:200]", heard.toString());

		// a result nobody waits for goes to all; one of them sends a request of a new type
		heard.clear();
		controller.sendRequest(202, null, null, (type, result) -> {
			heard.add("new:" + type);
			controller.sendRequest(203, null, null, (t, r) -> heard.add("later:" + t));
		});
		// No listener waits for 204, so the listeners for 201 and 202 hear it, in the order they
		// were added. Registering 203 from inside the callback neither fails nor delivers this
		// result to the new listener.
		controller.httpRequestCallback(204, new APCampaignResultModel());
		assertEquals("[other:204, new:204]", heard.toString());
	}
}
