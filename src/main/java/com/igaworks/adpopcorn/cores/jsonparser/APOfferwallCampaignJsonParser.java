/*
 * Turns the offerwall server response into a list of campaign models, copying page-level flags
 * into shared SDK state along the way. The single public method first parses the top object. It
 * pushes IsTest into the static AdPOPcornSDK.IS_DEV, and the coupon, page count, promotion and
 * filter values into the AdPOPcornSDKVer2 instance for the given context. It then builds one
 * APOfferwallCampaignModel, with its reward items, per entry of Campaigns. The SDK updates happen
 * before Result is checked, so they apply even when the campaign list comes back null.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import android.content.Context;

import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;
import com.igaworks.adpopcorn.cores.listview.model.APOfferwallCampaignModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APOfferwallCampaignJsonParser {
	/**
	 * Shared logger, used only to dump the wrapped response text when JSON parsing fails.
	 */
	private static APLog aplog = new APLog();
	
	/**
	 * Returns null for an empty input string, when Result is false or absent, or when Campaigns is
	 * empty, so callers must treat null as no campaigns rather than expect an empty list. JSON
	 * errors are logged and rethrown. Any other exception is swallowed, and whatever list was
	 * built so far is returned.
	 */
	public static List<APOfferwallCampaignModel> convertCampaignList(Context context, String jsonString) throws JSONException {

		APOfferwallCampaignModel campaignModel = null;
		List<APOfferwallCampaignModel> campaignList = null;
		JSONObject mainJsonObject;
		JSONObject itemJsonObject;
		JSONArray jsonArray;
		JSONArray itemsJsonArray;

		try {
			// Wrapping in brackets lets an empty input be detected as "[]" and skipped. Any
			// non-empty text is parsed as a one-element array whose first element must be an
			// object.
			jsonString = "[" + jsonString + "]";
			if (!jsonString.equalsIgnoreCase("[]")) {
				jsonArray = new JSONArray(jsonString);
				mainJsonObject = jsonArray.getJSONObject(0);

				if (mainJsonObject.has("IsTest"))
					AdPOPcornSDK.IS_DEV = mainJsonObject.getBoolean("IsTest");
				// A missing Result counts as false, which skips all campaign parsing below.
				boolean result = mainJsonObject.has("Result") ? mainJsonObject
						.getBoolean("Result") : false;
				if (mainJsonObject.has("IsCouponEnable")) {
					boolean isCouponEnable = mainJsonObject.getBoolean("IsCouponEnable");
					AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context).setCouponListEnable(isCouponEnable);
				}
				if (mainJsonObject.has("TotalPageIdx"))
					AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context).setTotalPageIdx(mainJsonObject.getInt("TotalPageIdx"));
				if (mainJsonObject.has("HasNewPromotingOffer"))
					AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context).setNewPromotingOffer(mainJsonObject.getBoolean("HasNewPromotingOffer"));
				if (mainJsonObject.has("FilteredKey"))
					AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context).setFilteredKey(mainJsonObject.getString("FilteredKey"));
				
				if (result) {
					// When Result is true, a missing Campaigns key throws JSONException, which is
					// logged and rethrown. An empty array leaves the list null.
					if (mainJsonObject.getJSONArray("Campaigns").length() > 0) {
						jsonArray = new JSONArray(mainJsonObject
								.getString("Campaigns"));
						if (jsonArray != null) {
							campaignList = new ArrayList<APOfferwallCampaignModel>(
									jsonArray.length());
							for (int i = 0; i < jsonArray.length(); i++) {
								campaignModel = new APOfferwallCampaignModel();
								itemJsonObject = jsonArray.getJSONObject(i);
								if (itemJsonObject.has("Auth"))
									campaignModel.setAuth(itemJsonObject
											.getString("Auth"));
								if (itemJsonObject.has("Desc"))
									campaignModel.setDesc(itemJsonObject
											.getString("Desc"));
								
								// A DialogConstructor whose string form is exactly "null" is
								// ignored. Otherwise the same text also becomes the badge type
								// name.
								if(itemJsonObject.has("DialogConstructor") && !itemJsonObject.getString("DialogConstructor").equals("null")){
									
									campaignModel.setDialogConstructor(itemJsonObject.getString("DialogConstructor"));
									campaignModel.setBadgeTypeName(campaignModel.getDialogConstructor());
								}
								
								
								if (itemJsonObject.has("IconImgURL"))
									campaignModel.setIconImgUrl(itemJsonObject
											.getString("IconImgURL"));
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
									// info. A nameless first item throws here and fails the whole parse.
									if (itemsJsonArray.length() > 0)
										campaignModel.setCampaignRewardInfo(itemsJsonArray.getJSONObject(0).getString("Name"));
								}
									
								if (itemJsonObject.has("Key"))
									campaignModel
											.setCampaignKey(itemJsonObject
													.getString("Key"));
								if (itemJsonObject.has("PackageName"))
									campaignModel
											.setPackageName(itemJsonObject
													.getString("PackageName"));
								if (itemJsonObject.has("Title"))
									campaignModel.setTitle(itemJsonObject
											.getString("Title"));
								// The CSType text is reparsed as its own JSON object. The whole
								// block is skipped when that text contains "null" anywhere, so
								// {"Code":1,"Source":null} sets neither the code nor the source.
								if (itemJsonObject.has("CSType") && !itemJsonObject.getString("CSType").contains("null")){
									JSONObject jsonObj = new JSONObject(itemJsonObject.getString("CSType"));
									if(jsonObj.has("Code"))
										campaignModel.setCsTypeCode(jsonObj.getInt("Code"));
									if(jsonObj.has("Source"))
										campaignModel.setCsTypeSource(jsonObj.getString("Source"));
								}
								if (itemJsonObject
										.has("CampaignTypeCode"))
									campaignModel
											.setCampaignTypeCode(itemJsonObject
													.getInt("CampaignTypeCode"));
								
								if (itemJsonObject.has("UseWebBridgeURL"))
									campaignModel
											.setUseWebBridgeUrl(itemJsonObject
													.getBoolean("UseWebBridgeURL"));
								if (itemJsonObject.has("WebBridgeURL"))
									campaignModel
											.setWebBridgeUrl(itemJsonObject
													.getString("WebBridgeURL"));
								
								if (itemJsonObject.has("IsMediation"))
									campaignModel
											.setMediation(itemJsonObject
													.getBoolean("IsMediation"));
								if (itemJsonObject.has("MediationRedirectURL"))
									campaignModel
											.setMediationRedirectUrl(itemJsonObject
													.getString("MediationRedirectURL"));
								
								if (itemJsonObject.has("IsSpecialOffer"))
									campaignModel
											.setSpecialOffer(itemJsonObject
													.getBoolean("IsSpecialOffer"));
								
								if (itemJsonObject.has("SpecialOfferImgURL"))
									campaignModel
											.setSpecialOfferImgURL(itemJsonObject.getString("SpecialOfferImgURL"));
								
								boolean isNotComplete = false;
								// Same contains-"null" rule as CSType. A present SocialCPI object
								// marks the campaign for the front of the list even if it lacks
								// CompleteCount and RemainDay.
								if (itemJsonObject.has("SocialCPI") && !itemJsonObject.getString("SocialCPI").contains("null")){
									isNotComplete = true;
									JSONObject jsonObj = new JSONObject(itemJsonObject.getString("SocialCPI"));
									if(jsonObj.has("CompleteCount"))
										campaignModel.setWebBridgeSocialCompleteCount(jsonObj.getInt("CompleteCount"));
									if(jsonObj.has("RemainDay"))
										campaignModel.setWebBridgeSocialRemainDay(jsonObj.getInt("RemainDay"));
								}
								// campaigns carrying social CPI info go to the front of the list
								if (isNotComplete) {
									
									// Each insert goes to index 0, so social campaigns end up in
									// reverse order: entries A (social), B, C (social) yield C, A,
									// B.
									campaignList.add(0, campaignModel);
								}
								else {
									campaignList.add(campaignModel);
									
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			// The logged text includes the added brackets. The exception then reaches the caller
			// and no list is returned.
			if (jsonString != null)
				aplog.logging("[ADPOPCORN]", "jsonString = " + jsonString, 0);
			throw e;
		} catch (Exception e) {
		}
		// Also reached after a non-JSON exception. In that case the list holds only campaigns
		// finished before the failure, or is null if the failure struck before the list was
		// created.
		return campaignList;
	}
	
}
