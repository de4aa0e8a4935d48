package com.igaworks.adpopcorn.cores.jsonparser;

import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;
import com.igaworks.adpopcorn.cores.listview.model.APOfferwallCampaignModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the bridge/dialog constructor JSON of a single campaign: {"RewardCondition",
 * "ParticipationStep", "Description", "IsOversea", "PageId", "TrackingURL"}.
 */
public class APGetNativeBridgeParamJsonParser {
	private String pageId = "";
	private String trackingUrl = "";

	/**
	 * The constructor text as sent to the bridge activity; null, "" and "null" become "".
	 */
	public String bridgeConstructorParser(String bridgeConstructor) {
		if (bridgeConstructor == null || bridgeConstructor.equals("null"))
			return "";
		return bridgeConstructor;
	}

	/**
	 * Keeps the page id and tracking URL of the given constructor ("" when absent or unparsable).
	 */
	public void setDialogConstructorInfo_NT(String bridgeConstructor) {
		pageId = "";
		trackingUrl = "";
		String text = bridgeConstructorParser(bridgeConstructor);
		if (text.length() == 0)
			return;
		try {
			JSONObject o = new JSONObject(text);
			pageId = o.optString("PageId", "");
			trackingUrl = o.optString("TrackingURL", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The reward items of the listed campaign with this key; empty when it is not in the list.
	 */
	public ArrayList<APRewardItemInfo> rewardItemParser(String campaignKey) {
		// Reached only through the SDK instance's wrapper, so the instance exists and the
		// context argument is not used.
		List<APOfferwallCampaignModel> list = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(null).getCampaignListArray();
		if (list != null && campaignKey != null) {
			for (APOfferwallCampaignModel campaign : list) {
				if (campaignKey.equals(campaign.getCampaignKey()) && campaign.getRewardItem() != null)
					return campaign.getRewardItem();
			}
		}
		return new ArrayList<APRewardItemInfo>();
	}

	public String getPageId() {
		return pageId;
	}

	public String getTrackingUrl() {
		return trackingUrl;
	}
}
