/*
 * Reads one open-banner reply into fields for the getters: construct it with the text, call
 * AnalyzeGetNativeOpenBanner, then read the values. Before that call, every getter returns its
 * field default (null, false or 0), and the reward list is empty. The parse also writes the
 * SDK-wide AdPOPcornSDK.IS_DEV flag when the reply carries IsTest. The reward list is created once
 * per object and is only ever appended to.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the open-banner reply (one campaign). ResultCode 1000 = cannot join, 2000 = already
 * joined or not a target.
 */
public class APGetNativeOpenBannerJsonParser {
	private String json;
	private boolean result;
	private int resultCode;
	private String campaignKey;
	private String auth;
	private String bridgeConstructor;
	private int badgeType;
	private String packageName;
	private String pageId;
	private String trackingUrl;
	private ArrayList<APRewardItemInfo> rewardItemInfo = new ArrayList<APRewardItemInfo>();
	private String campaignName;
	private int csTypeCode;
	private String csTypeSource;
	private String linkUrl;

	public APGetNativeOpenBannerJsonParser(String json) {
		this.json = json;
	}

	public void AnalyzeGetNativeOpenBanner() throws JSONException {
		// Unparsable text throws here, before any field is touched.
		JSONObject o = new JSONObject(json);
		if (o.has("IsTest"))
			AdPOPcornSDK.IS_DEV = o.getBoolean("IsTest");
		// Missing keys fall back to false, 0 or "", so after a successful parse these string
		// getters return non-null values.
		result = o.optBoolean("Result", false);
		resultCode = o.optInt("ResultCode", 0);
		campaignKey = o.optString("Key", "");
		auth = o.optString("Auth", "");
		bridgeConstructor = o.optString("BridgeConstructor", "");
		badgeType = o.optInt("CampaignTypeCode", 0);
		packageName = o.optString("PackageName", "");
		pageId = o.optString("PageId", "");
		trackingUrl = o.optString("TrackingURL", "");
		campaignName = o.optString("Title", "");
		linkUrl = o.optString("LinkURL", "");

		JSONArray items = o.optJSONArray("Items");
		if (items != null) {
			for (int i = 0; i < items.length(); i++) {
				// An entry that is not an object throws, and the items read so far stay in the
				// list.
				JSONObject item = items.getJSONObject(i);
				APRewardItemInfo info = new APRewardItemInfo();
				info.setImageUrl(item.optString("ImageURL", ""));
				info.setName(item.optString("Name", ""));
				info.setItemKey(item.optString("ItemKey", ""));
				info.setQuantity(item.optString("Quantity", ""));
				rewardItemInfo.add(info);
			}
		}
		// Same rule as the list parser: a CSType whose text contains "null" is skipped.
		if (o.has("CSType") && !o.getString("CSType").contains("null")) {
			// CSType holds JSON text, which is parsed again as its own object; invalid text throws
			// after every other field has been set.
			JSONObject cs = new JSONObject(o.getString("CSType"));
			// A CSType without Code gives 0.
			csTypeCode = cs.optInt("Code", 0);
			if (cs.has("Source"))
				csTypeSource = cs.getString("Source");
		}
	}

	public boolean GetResult() {
		return result;
	}

	public int GetResultCode() {
		return resultCode;
	}

	public String getCampaignKey() {
		return campaignKey;
	}

	public String getAuth() {
		return auth;
	}

	public String getBridgeConstructor() {
		return bridgeConstructor;
	}

	public int getBadgeType() {
		return badgeType;
	}

	public String getPackage_name() {
		return packageName;
	}

	public String getPageId() {
		return pageId;
	}

	public String getTrackingUrl() {
		return trackingUrl;
	}

	public ArrayList<APRewardItemInfo> getRewardItemInfo() {
		return rewardItemInfo;
	}

	public String getCampaignName() {
		return campaignName;
	}

	public int getCsTypeCode() {
		return csTypeCode;
	}

	// null when the reply had no CSType source
	public String getCsTypeSource() {
		return csTypeSource;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
}
