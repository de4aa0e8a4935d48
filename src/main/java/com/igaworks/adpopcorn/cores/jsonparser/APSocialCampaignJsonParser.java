/*
 * Reads social-campaign list responses. Two helpers pull just the Result flag or the ResultCode,
 * and a list method builds APSocialCampaignModel entries with their reward items. Each method
 * parses the text anew, so calling both helpers and then the list method parses the same response
 * three times. Failures are printed and a default value is returned. The list method also sets the
 * static AdPOPcornSDK.IS_DEV flag from IsTest.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;
import com.igaworks.adpopcorn.cores.listview.model.APSocialCampaignModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APSocialCampaignJsonParser {
	/**
	 * Returns false when the text does not parse, when Result is absent, or when Result is not a
	 * boolean.
	 */
	public static boolean convertSocialResult(String jsonString) {

		JSONObject jsonObject;
		boolean result = false;

		try {
			jsonObject = new JSONObject(jsonString);

			if (jsonObject.has("Result"))
				result = jsonObject.getBoolean("Result");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns 0 on a parse failure, a missing ResultCode or a non-numeric one, so a failure cannot
	 * be told apart from a real code of 0.
	 */
	public static int convertSocialResultCode(String jsonString) {

		JSONObject jsonObject;
		int resultCode = 0;

		try {
			jsonObject = new JSONObject(jsonString);

			if (jsonObject.has("ResultCode"))
				resultCode = jsonObject.getInt("ResultCode");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultCode;
	}

	/**
	 * Returns null for empty input, a false or missing Result, or an empty Campaigns array. Unlike
	 * the offerwall parser, every exception here, JSON errors included, is caught and printed
	 * instead of rethrown.
	 */
	public static ArrayList<APSocialCampaignModel> convertSocialCampaignList(
			String jsonString) {

		APSocialCampaignModel campaignModel = null;
		ArrayList<APSocialCampaignModel> campaignList = null;
		JSONObject mainJsonObject;
		JSONObject itemJsonObject;
		JSONArray jsonArray;
		JSONArray itemsJsonArray;

		try {
			// Bracket wrapping turns empty input into "[]", which skips parsing and returns null.
			jsonString = "[" + jsonString + "]";
			if (!jsonString.equalsIgnoreCase("[]")) {
				jsonArray = new JSONArray(jsonString);
				mainJsonObject = jsonArray.getJSONObject(0);

				boolean result = mainJsonObject.has("Result") ? mainJsonObject
						.getBoolean("Result") : false;
				if(mainJsonObject.has("IsTest"))
					AdPOPcornSDK.IS_DEV = mainJsonObject.getBoolean("IsTest");

				if (result == true) {
					// With Result true, a missing Campaigns key throws, is caught, and leaves the
					// list null.
					if (mainJsonObject.getJSONArray("Campaigns").length() > 0) {
						jsonArray = new JSONArray(mainJsonObject
								.getString("Campaigns"));
						if (jsonArray != null) {
							campaignList = new ArrayList<APSocialCampaignModel>(
									jsonArray.length());
							for (int i = 0; i < jsonArray.length(); i++) {
								campaignModel = new APSocialCampaignModel();
								itemJsonObject = jsonArray.getJSONObject(i);
								
								if (itemJsonObject.has("Auth"))
									campaignModel.setAuth(itemJsonObject
											.getString("Auth"));
								if (itemJsonObject.has("Desc"))
									campaignModel.setDesc(itemJsonObject
											.getString("Desc"));
								if (itemJsonObject.has("IconImgURL"))
									campaignModel.setIconImgUrl(itemJsonObject
											.getString("IconImgURL"));
								// Badge must be numeric. getInt throws otherwise, and this
								// campaign is dropped along with all later ones.
								if (itemJsonObject.has("Badge"))
									campaignModel.setSocialBadge(itemJsonObject
											.getInt("Badge"));
								if (itemJsonObject.has("Platform"))
									campaignModel.setPlatform(itemJsonObject
											.getString("Platform"));
								if (itemJsonObject.has("LastMinuteDeal"))
									campaignModel.setLastMinuteDeal(itemJsonObject.getBoolean("LastMinuteDeal"));
								
								if (itemJsonObject.has("Items")) {
									itemsJsonArray = itemJsonObject
											.getJSONArray("Items");

									ArrayList<APRewardItemInfo> rewardList = new ArrayList<APRewardItemInfo>(
											itemsJsonArray.length());
									if (itemsJsonArray.length() > 0) {
										for (int j = 0; j < itemsJsonArray
												.length(); j++) {
											APRewardItemInfo rewardItem = new APRewardItemInfo();
											JSONObject rewardJsonObject = itemsJsonArray
													.getJSONObject(j);
											if (rewardJsonObject
													.has("ImageURL"))
												rewardItem.setImageUrl(rewardJsonObject
														.getString("ImageURL"));
											if (rewardJsonObject.has("Name"))
												rewardItem.setName(rewardJsonObject
														.getString("Name"));
											if (rewardJsonObject
													.has("ItemKey"))
												rewardItem.setItemKey(rewardJsonObject
														.getString("ItemKey"));
											if (rewardJsonObject
													.has("Quantity"))
												rewardItem
														.setQuantity(rewardJsonObject
																.getString("Quantity"));
											rewardList.add(rewardItem);
										}
									}
									campaignModel
											.setRewardItem(rewardList);
									// The first item's Name; an empty Items array leaves no reward
									// info. A nameless first item throws here: the current campaign
									// and all after it are dropped, and earlier ones are kept.
									if (itemsJsonArray.length() > 0)
										campaignModel.setCampaignRewardInfo(itemsJsonArray.getJSONObject(0).getString("Name"));
								}
									
								if (itemJsonObject.has("Key"))
									campaignModel
											.setCampaignKey(itemJsonObject
													.getString("Key"));

								if (itemJsonObject.has("Title"))
									campaignModel.setTitle(itemJsonObject
											.getString("Title"));
								// TypeCode goes to the social type code, not to a campaign type
								// code as in the offerwall list.
								if (itemJsonObject.has("TypeCode"))
									campaignModel
											.setSocialTypeCode(itemJsonObject
													.getInt("TypeCode"));
								
								// Skipped whenever the CSType text contains "null" anywhere, so a
								// null Source also discards Code.
								if (itemJsonObject.has("CSType") && !itemJsonObject.getString("CSType").contains("null")){
									
									JSONObject jsonObj = new JSONObject(itemJsonObject.getString("CSType"));
									if(jsonObj.has("Code"))
										campaignModel.setCsTypeCode(jsonObj.getInt("Code"));
									if(jsonObj.has("Source"))
										campaignModel.setCsTypeSource(jsonObj.getString("Source"));
								}

								// Appended in response order. This list has no front insertion for
								// any kind of campaign.
								campaignList.add(campaignModel);

							}
						}
					}
				}
			}
		} catch (Exception e) {
			// The stack trace is the only record of the failure. Nothing is logged with the
			// response text.
			e.printStackTrace();
		}
		return campaignList;
	}
}
