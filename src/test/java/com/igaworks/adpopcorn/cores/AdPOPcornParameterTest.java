/*
 * Checks how AdPOPcornParameter and the pending and complete reward parameters build query strings
 * and request URLs. The plain query from getHttpParam(ctx, false) is the reference: the JSON,
 * Base64 POST and per-call forms are each compared with it. GET URLs are unpacked by query, which
 * strips the route prefix, URL-decodes the rest, then Base64-decodes it. AdPOPcornSDK.IS_DEV is
 * static and picks live or dev routes at call time, so it is reset after every test.
 */
package com.igaworks.adpopcorn.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.igaworks.adpopcorn.cores.common.APConfigHelper;
import com.igaworks.adpopcorn.cores.common.APConfiguration.Route;
import com.igaworks.adpopcorn.cores.common.APConstant;
import com.igaworks.adpopcorn.cores.reward.complete.APRewardCompleteParameter;
import com.igaworks.adpopcorn.cores.reward.pending.APRewardPendingParameter;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdPOPcornParameterTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@After
	public void live() {
		// Without this, a test that switches to dev routes would change the routes every later
		// test expects.
		AdPOPcornSDK.IS_DEV = false;
	}

	/**
	 * Uses the URL-safe alphabet, matching how the encoded queries are decoded throughout these
	 * tests.
	 */
	static String decode(String encoded) {
		return new String(Base64.decode(encoded, Base64.URL_SAFE));
	}

	// the encoded query behind a GET URL that starts with route
	static String query(String url, String route) throws Exception {
		assertTrue(url, url.startsWith(route));
		// URL-decoding comes first because the Base64 text is percent-encoded inside the URL;
		// reversing the order would corrupt padding and symbols.
		return decode(URLDecoder.decode(url.substring(route.length()), "UTF-8"));
	}

	@Test
	public void queryHasCommonKeysInOrderThenFiltersThenPerCallKeys() {
		AdPOPcornParameter p = new AdPOPcornParameter();
		p.setMc("m1");
		p.setUsn("a b&c");
		p.setMarketPlace(APConstant.MARKET.GOOGLE);
		p.setNetworkInfo("wifi");
		p.setNonCustomNetwork(13);
		p.setUserFilter(APConstant.Key.GENDER, APConstant.Value.MALE);
		p.setUserFilter(APConstant.Key.AGE, "30");

		String plain = p.getHttpParam(ctx, false);
		// The usn "a b&c" becomes a+b%26c: the space turns to plus and the ampersand to %26, so it
		// cannot split the query. Only the prefix up to osversion is checked, because the values
		// after it come from the device.
		assertTrue(plain, plain.startsWith("mc=m1&usn=a+b%26c&puid=&market=google&network=wifi&networktype=13&androidid=&sdkversion=4.0&osversion="));
		// User filters follow the common keys in the order they were set: gender, then age.
		assertTrue(plain, plain.endsWith("&gender=male&age=30"));
		// The JSON flag only appends &format=json to the same query.
		assertEquals(plain + "&format=json", p.getHttpParam(ctx, true));
		assertEquals(plain, decode(p.getPostBase64HttpParam(ctx)));
		assertEquals(plain + "&campaignkey=cp05", decode(p.getPostBase64HttpParam(ctx, "cp05")));
		// The page index comes before the participated campaign key, and both follow the filters.
		assertEquals(plain + "&pageidx=2&participated_ckey=cp01", decode(p.getPostBase64HttpParam(ctx, 2, "cp01")));
	}

	@Test
	public void everyBuilderPicksLiveOrDevRouteAndSignsRewardQueries() throws Exception {
		AdPOPcornParameter p = new AdPOPcornParameter();
		p.setMc("m1");
		p.setUsn("u1");
		APRewardPendingParameter pending = new APRewardPendingParameter();
		pending.setParameter("m1", "u1", "hk", ctx);
		APRewardCompleteParameter complete = new APRewardCompleteParameter();
		complete.setParameter("m1", "hk", ctx);
		// The expected sign is the HMAC of the usn "u1" under the hash key "hk".
		String sign = APConfigHelper.getHmacParam("hk", "u1");

		// Stays null until getBase64HttpUrl runs; afterwards it returns that same URL.
		assertNull(p.getCampaignJsonListUrl());
		assertEquals(Route.POST_CAMPAIGN_LIST_URL_LIVE_V2, p.getGetCampaignJsonListUrlForPost());
		String url = p.getBase64HttpUrl(ctx);
		assertEquals(url, p.getCampaignJsonListUrl());
		assertEquals(p.getHttpParam(ctx, false), query(url, Route.GetCampaignListUrl));
		// The pending-reward query carries only mc, usn and sign.
		assertEquals("mc=m1&usn=u1&sign=" + sign, query(pending.getRewardRequestURL(), Route.GetPendingRewardItemsURL));

		// The same parameter objects now yield dev routes, because the route is chosen when each
		// getter runs.
		AdPOPcornSDK.IS_DEV = true;
		assertEquals(Route.POST_CAMPAIGN_LIST_URL_DEV, p.getGetCampaignJsonListUrlForPost());
		query(p.getBase64HttpUrl(ctx), Route.GetCampaignListUrl_dev);
		query(pending.getRewardRequestURL(), Route.GetPendingRewardItemsURL_Dev);
		// completion has one route only
		assertEquals("mc=m1&usn=u1&gusn=g1&cv=c+1&rtid=r1&sign=" + sign,
				query(complete.getCompletedRewardRequestURL("u1", "g1", "c 1", "r1"), Route.CompletedRewardItemURL));

		// no secret: empty sign; no usn or mc: no request
		pending.setParameter("m1", "u1", "", ctx);
		// An empty hash key still sends the sign key, with an empty value.
		assertTrue(query(pending.getRewardRequestURL(), Route.GetPendingRewardItemsURL_Dev).endsWith("&sign="));
		pending.setParameter("m1", "", "hk", ctx);
		// An empty usn or a null mc makes the builder return null instead of a URL.
		assertNull(pending.getRewardRequestURL());
		pending.setParameter(null, "u1", "hk", ctx);
		assertNull(pending.getRewardRequestURL());
	}
}
