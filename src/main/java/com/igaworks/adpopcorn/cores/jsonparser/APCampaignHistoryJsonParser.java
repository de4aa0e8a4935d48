package com.igaworks.adpopcorn.cores.jsonparser;

import com.igaworks.adpopcorn.cores.listview.model.APCampaignHistoryListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the participation history reply: Result, ResultCode, ResultMsg,
 * Campaigns[]{Title, ParticipationTime, RewardItem, Status}.
 */
public class APCampaignHistoryJsonParser {
	/**
	 * Returns null for empty input or a false or missing Result, and an empty list when Result is
	 * true but there are no campaigns (ResultCode 1012). Unparsable text throws.
	 */
	public static List<APCampaignHistoryListModel> convertHistoryList(String jsonString) throws JSONException {

		JSONArray jsonArray = resultArray(jsonString, "Campaigns");
		if (jsonArray == null)
			return null;

		List<APCampaignHistoryListModel> historyList = new ArrayList<APCampaignHistoryListModel>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject itemJsonObject = jsonArray.getJSONObject(i);
			// Status is never null: the adapters call equals on it ("1" = waiting).
			historyList.add(new APCampaignHistoryListModel(itemJsonObject.optString("Title", ""),
					itemJsonObject.optString("ParticipationTime", ""),
					itemJsonObject.optString("RewardItem", ""),
					itemJsonObject.optString("Status", "")));
		}
		return historyList;
	}

	/**
	 * The array under key of a reply with a true Result (empty when the key is missing), or null
	 * for empty input or a false or missing Result. Unparsable text throws.
	 */
	static JSONArray resultArray(String jsonString, String key) throws JSONException {
		if (jsonString == null || jsonString.length() == 0)
			return null;

		JSONObject mainJsonObject = new JSONObject(jsonString);
		boolean result = mainJsonObject.has("Result") ? mainJsonObject.getBoolean("Result") : false;
		if (!result)
			return null;
		JSONArray jsonArray = mainJsonObject.optJSONArray(key);
		return jsonArray != null ? jsonArray : new JSONArray();
	}
}
