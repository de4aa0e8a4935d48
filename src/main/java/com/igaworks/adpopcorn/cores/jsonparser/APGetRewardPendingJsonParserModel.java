/*
 * Turns a pending-reward reply into reward items and keeps the reply's header fields for the
 * getters, which hold values only after AnalyzeHttpResponse has run. Each item is a RewardItem
 * bound to the SDK given to the constructor, so calling didGiveRewardItem on an item sends that
 * item's RTID back through that SDK.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.interfaces.IgawRewardItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the pending-reward reply: Result, ResultCode, ResultMsg, USN, GUSN, CV, Signed and
 * RewardItems[]{RTID, CampaignKey, CampaignTitle, Quantity}.
 */
public class APGetRewardPendingJsonParserModel {
	private String json;
	private AdPOPcornSDK sdk;
	private boolean result;
	private int resultCode;
	private String resultMsg;
	private String usn;
	private String gusn;
	private String cv;
	private String signed;

	public APGetRewardPendingJsonParserModel(String json, AdPOPcornSDK sdk) {
		this.json = json;
		// The SDK is only stored here, then handed to every item that AnalyzeHttpResponse builds.
		this.sdk = sdk;
	}

	/**
	 * One item per RewardItems entry; an empty list when there is none. Unparsable text throws.
	 */
	public List<IgawRewardItem> AnalyzeHttpResponse() throws JSONException {
		// Header fields are assigned before the array is read, so they keep their values even if
		// an item throws later.
		JSONObject o = new JSONObject(json);
		result = o.optBoolean("Result", false);
		resultCode = o.optInt("ResultCode", 0);
		resultMsg = o.optString("ResultMsg", "");
		usn = o.optString("USN", "");
		gusn = o.optString("GUSN", "");
		cv = o.optString("CV", "");
		signed = o.optString("Signed", "");

		List<IgawRewardItem> items = new ArrayList<IgawRewardItem>();
		JSONArray array = o.optJSONArray("RewardItems");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				// RTID is required: getString throws when it is missing, which discards every item
				// of this call. A missing or non-numeric Quantity gives 0, and missing texts give
				// "".
				items.add(new RewardItem(sdk, item.getString("RTID"), item.optString("CampaignKey", ""),
						item.optString("CampaignTitle", ""), item.optInt("Quantity", 0)));
			}
		}
		return items;
	}

	public boolean GetPendingRewardResult() {
		return result;
	}

	public String GetPendingResponseMessage() {
		return resultMsg;
	}

	public int GetPendingRewardResultCode() {
		return resultCode;
	}

	public String GetPendingGUSN() {
		return gusn;
	}

	public String GetPendingRewardClientVerify() {
		return cv;
	}

	public String GetPendingRewardSigned() {
		return signed;
	}

	public String GetPendingRewardUSN() {
		return usn;
	}

	/**
	 * A pending reward. Giving it asks the SDK to complete it on the server.
	 */
	static class RewardItem implements IgawRewardItem {
		/**
		 * The fields are final, so an item's key, title, RTID and quantity never change after
		 * parsing.
		 */
		private final AdPOPcornSDK sdk;
		private final String rtid;
		private final String campaignKey;
		private final String campaignTitle;
		private final int quantity;

		RewardItem(AdPOPcornSDK sdk, String rtid, String campaignKey, String campaignTitle, int quantity) {
			this.sdk = sdk;
			this.rtid = rtid;
			this.campaignKey = campaignKey;
			this.campaignTitle = campaignTitle;
			this.quantity = quantity;
		}

		@Override
		public String getCampaignKey() {
			return campaignKey;
		}

		@Override
		public String getCampaignTitle() {
			return campaignTitle;
		}

		@Override
		public String getRTID() {
			return rtid;
		}

		@Override
		public int getRewardQuantity() {
			return quantity;
		}

		@Override
		public void didGiveRewardItem() {
			// Only the RTID is sent; the key, title and quantity are not part of the report.
			sdk.didGiveRewardItem(rtid);
		}
	}
}
