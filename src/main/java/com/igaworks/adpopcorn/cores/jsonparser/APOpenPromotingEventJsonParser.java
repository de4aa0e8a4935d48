/*
 * Converts a promoting-event response into one APPromotingCampaignModel, never throwing to the
 * caller. Status fields (Result, ResultCode, ResultMsg) are copied whenever present. Campaign
 * details such as names, counts, reward data and URLs are copied only when Result is true. IsTest
 * also updates the static AdPOPcornSDK.IS_DEV flag shared with the other parsers.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.listview.model.APPromotingCampaignModel;

import org.json.JSONObject;

public class APOpenPromotingEventJsonParser {
	/**
	 * Always returns a model, even for unparseable input. Any exception is printed and the fields
	 * set up to that point stay in place, so a type mismatch on one key leaves every later key
	 * unset.
	 */
	public static APPromotingCampaignModel convertPromotingCampaign(
			String jsonString) {

		APPromotingCampaignModel promotingCampaignModel = new APPromotingCampaignModel();

		try {
			// Set first so that input which fails to parse still yields a model reporting Result
			// false.
			promotingCampaignModel.setResult(false);
			JSONObject promotingCampaignJsonObject = new JSONObject(jsonString);
			// This local copy gates the detail block. A missing Result key keeps it false, and
			// only the status fields are filled.
			boolean result = false;

			if (promotingCampaignJsonObject.has("Result")) {
				result = promotingCampaignJsonObject.getBoolean("Result");
				promotingCampaignModel.setResult(result);
			}
			
			// Set before the Result check, so the dev flag follows the response even for a failed
			// request.
			if (promotingCampaignJsonObject.has("IsTest"))
				AdPOPcornSDK.IS_DEV = promotingCampaignJsonObject.getBoolean("IsTest");
			

			if (promotingCampaignJsonObject.has("ResultCode")) {
				promotingCampaignModel
						.setResultCode(promotingCampaignJsonObject
								.getInt("ResultCode"));
			}

			if (promotingCampaignJsonObject.has("ResultMsg")) {
				promotingCampaignModel.setResultMsg(promotingCampaignJsonObject
						.getString("ResultMsg"));
			}

			// Each detail key is optional and is copied only if present. Absent keys leave the
			// model's existing value.
			if (result == true) {
				if (promotingCampaignJsonObject.has("Auth")) {
					promotingCampaignModel
							.setAuth(promotingCampaignJsonObject
									.getString("Auth"));
				}
				if (promotingCampaignJsonObject.has("CampaignDesc")) {
					promotingCampaignModel
							.setCampaignDesc(promotingCampaignJsonObject
									.getString("CampaignDesc"));
				}
				if (promotingCampaignJsonObject.has("CampaignName")) {
					promotingCampaignModel
							.setCampaignName(promotingCampaignJsonObject
									.getString("CampaignName"));
				}
				// EarnedRewardQuantity is read with getString, so a numeric JSON value arrives as
				// its text.
				if (promotingCampaignJsonObject.has("EarnedRewardQuantity")) {
					promotingCampaignModel
							.setEarnedRewardQuantity(promotingCampaignJsonObject
									.getString("EarnedRewardQuantity"));
				}
				if (promotingCampaignJsonObject.has("HasRanking")) {
					promotingCampaignModel
							.setHasRanking(promotingCampaignJsonObject
									.getBoolean("HasRanking"));
				}
				if (promotingCampaignJsonObject.has("HostTrackingURL")) {
					promotingCampaignModel
							.setHostTrackingURL(promotingCampaignJsonObject
									.getString("HostTrackingURL"));
				}
				if (promotingCampaignJsonObject.has("IconImgURL")) {
					promotingCampaignModel
							.setIconImgURL(promotingCampaignJsonObject
									.getString("IconImgURL"));
				}
				// InvitedCnt and MaxCnt must be numeric. getInt throws on other text, which ends
				// parsing and leaves the remaining keys unset.
				if (promotingCampaignJsonObject.has("InvitedCnt")) {
					promotingCampaignModel
							.setInvitedCnt(promotingCampaignJsonObject
									.getInt("InvitedCnt"));
				}
				if (promotingCampaignJsonObject.has("MaxCnt")) {
					promotingCampaignModel
							.setMaxCnt(promotingCampaignJsonObject
									.getInt("MaxCnt"));
				}
				if (promotingCampaignJsonObject.has("Period")) {
					promotingCampaignModel.setPeriod(promotingCampaignJsonObject
							.getString("Period"));
				}
				if (promotingCampaignJsonObject.has("Platform")) {
					promotingCampaignModel
							.setPlatform(promotingCampaignJsonObject
									.getString("Platform"));
				}
				if (promotingCampaignJsonObject.has("PromotingContent")) {
					promotingCampaignModel
							.setPromotingContent(promotingCampaignJsonObject
									.getString("PromotingContent"));
				}
				if (promotingCampaignJsonObject.has("PromotingDesc")) {
					promotingCampaignModel
							.setPromotingDesc(promotingCampaignJsonObject
									.getString("PromotingDesc"));
				}
				if (promotingCampaignJsonObject.has("PromotingMsg")) {
					promotingCampaignModel
							.setPromotingMsg(promotingCampaignJsonObject
									.getString("PromotingMsg"));
				}
				if (promotingCampaignJsonObject.has("RewardImgURL")) {
					promotingCampaignModel
							.setRewardImgURL(promotingCampaignJsonObject
									.getString("RewardImgURL"));
				}
				if (promotingCampaignJsonObject.has("RewardQuantity")) {
					promotingCampaignModel
							.setRewardQuantity(promotingCampaignJsonObject
									.getString("RewardQuantity"));
				}
				if (promotingCampaignJsonObject.has("RewardUnit")) {
					promotingCampaignModel
							.setRewardUnit(promotingCampaignJsonObject
									.getString("RewardUnit"));
				}
				if (promotingCampaignJsonObject.has("TypeCode")) {
					promotingCampaignModel
							.setTypeCode(promotingCampaignJsonObject
									.getInt("TypeCode"));
				}
				if (promotingCampaignJsonObject.has("CampaignKey")) {
					promotingCampaignModel
							.setCampaignKey(promotingCampaignJsonObject
									.getString("CampaignKey"));
				}
			}
		} catch (Exception e) {
			// Printing is the only failure signal. Callers learn of errors only through Result and
			// the missing fields.
			e.printStackTrace();
		}

		return promotingCampaignModel;
	}
}
