package com.igaworks.adpopcorn.cores.jsonparser;

import com.igaworks.adpopcorn.cores.listview.model.APCouponListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the coupon list reply: Result, ResultCode, ResultMsg, Coupons[]{CouponCode, ItemName}.
 */
public class APCouponListJsonParser {
	/**
	 * Returns null for empty input or a false or missing Result, and an empty list when Result is
	 * true but there are no coupons. Unparsable text throws.
	 */
	public static List<APCouponListModel> convertCouponList(String jsonString) throws JSONException {

		JSONArray jsonArray = APCampaignHistoryJsonParser.resultArray(jsonString, "Coupons");
		if (jsonArray == null)
			return null;

		List<APCouponListModel> couponList = new ArrayList<APCouponListModel>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject itemJsonObject = jsonArray.getJSONObject(i);
			couponList.add(new APCouponListModel(itemJsonObject.optString("CouponCode", ""),
					itemJsonObject.optString("ItemName", "")));
		}
		return couponList;
	}
}
