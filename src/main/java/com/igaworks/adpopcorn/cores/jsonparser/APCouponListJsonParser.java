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

		if (jsonString == null || jsonString.length() == 0)
			return null;

		JSONObject mainJsonObject = new JSONObject(jsonString);
		boolean result = mainJsonObject.has("Result") ? mainJsonObject.getBoolean("Result") : false;
		if (!result)
			return null;

		List<APCouponListModel> couponList = new ArrayList<APCouponListModel>();
		JSONArray jsonArray = mainJsonObject.optJSONArray("Coupons");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject itemJsonObject = jsonArray.getJSONObject(i);
				couponList.add(new APCouponListModel(itemJsonObject.optString("CouponCode", ""),
						itemJsonObject.optString("ItemName", "")));
			}
		}
		return couponList;
	}
}
