/*
 * Checks the static JSON parsers that turn ad-server replies into list models, by feeding
 * hand-built reply strings and comparing the lists or fields that come back. campaign() builds one
 * campaign object with a single Gold item and an optional SocialCPI value. Some parsers set the
 * shared AdPOPcornSDK.IS_DEV flag from IsTest, so the @After method sets it back to false before
 * the next test.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.listview.model.APCampaignHistoryListModel;
import com.igaworks.adpopcorn.cores.listview.model.APCouponListModel;
import com.igaworks.adpopcorn.cores.listview.model.APOfferwallCampaignModel;
import com.igaworks.adpopcorn.cores.listview.model.APSocialCampaignModel;

import java.util.List;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	@After
	public void live() {
		AdPOPcornSDK.IS_DEV = false;
	}

	/**
	 * socialCpi is inserted as raw JSON text, so callers pass an object or the word null for an
	 * explicit JSON null, while a Java null leaves the key out altogether.
	 */
	static String campaign(String key, String socialCpi) {
		return "{\"Key\":\"" + key + "\",\"Items\":[{\"Name\":\"Gold\",\"Quantity\":\"5\"}]"
				+ (socialCpi == null ? "" : ",\"SocialCPI\":" + socialCpi) + "}";
	}

	@Test
	public void offerwallListIsNullWithoutResultOrCampaignsAndPutsSocialCpiFirst() throws Exception {
		// An empty reply string yields null rather than an exception.
		assertNull(APOfferwallCampaignJsonParser.convertCampaignList(RuntimeEnvironment.getApplication(), ""));
		// a missing Result counts as false, but IsTest is applied anyway
		assertNull(APOfferwallCampaignJsonParser.convertCampaignList(RuntimeEnvironment.getApplication(),
				"{\"IsTest\":true,\"Campaigns\":[" + campaign("a", null) + "]}"));
		assertTrue(AdPOPcornSDK.IS_DEV);
		// Result true with an empty Campaigns array is also null, not an empty list.
		assertNull(APOfferwallCampaignJsonParser.convertCampaignList(RuntimeEnvironment.getApplication(), "{\"Result\":true,\"Campaigns\":[]}"));

		// A carries a SocialCPI with RemainDay 3, B a SocialCPI without it, and C an explicit JSON
		// null.
		List<APOfferwallCampaignModel> list = APOfferwallCampaignJsonParser.convertCampaignList(RuntimeEnvironment.getApplication(),
				"{\"Result\":true,\"Campaigns\":[" + campaign("A", "{\"CompleteCount\":1,\"RemainDay\":3}") + ","
						+ campaign("B", "{\"CompleteCount\":2}") + "," + campaign("C", "null") + "]}");
		// The expected order is B, A, C rather than the reply order A, B, C, so both campaigns
		// with a SocialCPI object come ahead of C.
		assertEquals("B", list.get(0).getCampaignKey());
		assertEquals("A", list.get(1).getCampaignKey());
		assertEquals("C", list.get(2).getCampaignKey());
		// A's RemainDay of 3 reaches its model through getWebBridgeSocialRemainDay.
		assertEquals(3, list.get(1).getWebBridgeSocialRemainDay());
	}

	@Test
	public void aCampaignWithNoItemsKeepsTheWholeList() throws Exception {
		// B has an empty Items array between two normal campaigns, and both parsers must still
		// return all three entries.
		String reply = "{\"Result\":true,\"Campaigns\":[" + campaign("A", null) + ",{\"Key\":\"B\",\"Items\":[]}," + campaign("C", null) + "]}";
		List<APOfferwallCampaignModel> offers = APOfferwallCampaignJsonParser.convertCampaignList(RuntimeEnvironment.getApplication(), reply);
		assertEquals(3, offers.size());
		// With no items, B's reward info is null, while C's is the name of its first item.
		assertNull(offers.get(1).getCampaignRewardInfo());
		assertEquals("Gold", offers.get(2).getCampaignRewardInfo());
		List<APSocialCampaignModel> social = APSocialCampaignJsonParser.convertSocialCampaignList(reply);
		assertEquals(3, social.size());
		assertEquals("C", social.get(2).getCampaignKey());
	}

	@Test
	public void historyAndCouponListsAreNullOnFailureAndEmptyWhenThereIsNone() throws Exception {
		// Each of these counts as failure: null, empty, Result false and a missing Result. Both
		// parsers return null even when entries are present.
		for (String failed : new String[] { null, "", "{\"Result\":false,\"Campaigns\":[{}],\"Coupons\":[{}]}", "{\"Campaigns\":[{}]}" }) {
			assertNull(APCampaignHistoryJsonParser.convertHistoryList(failed));
			assertNull(APCouponListJsonParser.convertCouponList(failed));
		}
		// Result true with no entries gives an empty list, so a caller can tell "none" apart from
		// a failed reply.
		String none = "{\"Result\":true,\"ResultCode\":1012,\"Campaigns\":[]}";
		assertTrue(APCampaignHistoryJsonParser.convertHistoryList(none).isEmpty());
		assertTrue(APCouponListJsonParser.convertCouponList(none).isEmpty());

		List<APCampaignHistoryListModel> history = APCampaignHistoryJsonParser.convertHistoryList(
				"{\"Result\":true,\"Campaigns\":[{\"Title\":\"T\",\"ParticipationTime\":\"2024\",\"RewardItem\":\"Gold 5\",\"Status\":\"2\"},{\"Title\":\"U\"}]}");
		assertEquals("2", history.get(0).getCampaignStatus());
		// Missing Status and ItemName fields come back as empty strings, not null.
		assertEquals("", history.get(1).getCampaignStatus());
		List<APCouponListModel> coupons = APCouponListJsonParser.convertCouponList(
				"{\"Result\":true,\"Coupons\":[{\"CouponCode\":\"C-1\",\"ItemName\":\"Gem\"},{\"CouponCode\":\"C-2\"}]}");
		assertEquals("C-2", coupons.get(1).getCouponCode());
		assertEquals("", coupons.get(1).getItemName());
		try {
			// Non-JSON text is not caught inside the parser: the JSONException reaches the caller.
			APCouponListJsonParser.convertCouponList("<html>not json");
			fail();
		} catch (JSONException expected) {
		}
	}

	@Test
	public void singleCampaignRepliesSkipNullValues() throws Exception {
		APGetNativeOpenBannerJsonParser banner = new APGetNativeOpenBannerJsonParser(
				"{\"Result\":true,\"IsTest\":true,\"Key\":\"cp03\",\"CampaignTypeCode\":3,\"CSType\":null,"
						+ "\"Items\":[{\"Name\":\"Gold\",\"Quantity\":\"100\"}],\"LinkURL\":\"http://x/landing\"}");
		banner.AnalyzeGetNativeOpenBanner();
		assertTrue(AdPOPcornSDK.IS_DEV);
		assertEquals(3, banner.getBadgeType());
		// A JSON-null CSType leaves the source null instead of the text "null".
		assertNull(banner.getCsTypeSource());

		APGetNativeBridgeParamJsonParser bridge = new APGetNativeBridgeParamJsonParser();
		// The word null parses to an empty string.
		assertEquals("", bridge.bridgeConstructorParser("null"));
		bridge.setDialogConstructorInfo_NT("{\"PageId\":\"p7\",\"TrackingURL\":\"http://t\"}");
		assertEquals("p7", bridge.getPageId());
		// After unparsable input the tracking URL reads as empty, so a failed parse clears the
		// value that the previous reply set.
		bridge.setDialogConstructorInfo_NT("not json");
		assertEquals("", bridge.getTrackingUrl());
		// no RewardItems: no items
		assertTrue(new APGetRewardPendingJsonParserModel("{\"Result\":false,\"ResultCode\":2000}", null).AnalyzeHttpResponse().isEmpty());
	}
}
