/*
 * Converts a social-campaign detail response into one APSocialCampaignDetailModel without
 * throwing. Result, ResultCode and ResultMsg are copied whenever present. The detail fields
 * (period, description, invite counts, rewards, ranking flag, URLs) are copied only when Result is
 * true. Unlike the promoting-event parser, it does not touch the shared AdPOPcornSDK.IS_DEV flag.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import com.igaworks.adpopcorn.cores.listview.model.APSocialCampaignDetailModel;

import org.json.JSONObject;

public class APSocialCampaignDetailJsonParser {
	/**
	 * Always returns a model. A parse error or type mismatch is printed and leaves whatever fields
	 * were already set, with every later key skipped.
	 */
	public static APSocialCampaignDetailModel convertSocialCampaignDetail(
			String jsonString) {

		APSocialCampaignDetailModel socialCampaignDetailModel = new APSocialCampaignDetailModel();

		try {
			// Preset so unparseable input still reports Result false.
			socialCampaignDetailModel.setResult(false);
			JSONObject socialCampaignDetailJsonObject = new JSONObject(
					jsonString);
			// Stays false when Result is absent, which limits the model to the status fields.
			boolean result = false;

			if (socialCampaignDetailJsonObject.has("Result")) {
				result = socialCampaignDetailJsonObject.getBoolean("Result");
				socialCampaignDetailModel.setResult(result);
			}

			if (socialCampaignDetailJsonObject.has("ResultCode")) {
				socialCampaignDetailModel
						.setResultCode(socialCampaignDetailJsonObject
								.getInt("ResultCode"));
			}

			if (socialCampaignDetailJsonObject.has("ResultMsg")) {
				socialCampaignDetailModel
						.setResultMsg(socialCampaignDetailJsonObject
								.getString("ResultMsg"));
			}

			// Keys are copied one by one in this order, so a bad value, such as a non-numeric
			// InvitedCnt, stops parsing there.
			if (result == true) {

				if (socialCampaignDetailJsonObject.has("Auth")) {
					socialCampaignDetailModel
							.setAuth(socialCampaignDetailJsonObject
									.getString("Auth"));
				}
				if (socialCampaignDetailJsonObject.has("Period")) {
					socialCampaignDetailModel
							.setPeriod(socialCampaignDetailJsonObject
									.getString("Period"));
				}
				if (socialCampaignDetailJsonObject.has("Desc")) {
					socialCampaignDetailModel
							.setDesc(socialCampaignDetailJsonObject
									.getString("Desc"));
				}
				if (socialCampaignDetailJsonObject.has("InvitedCnt")) {
					socialCampaignDetailModel
							.setInvitedCnt(socialCampaignDetailJsonObject
									.getInt("InvitedCnt"));
				}
				if (socialCampaignDetailJsonObject.has("MaxCnt")) {
					socialCampaignDetailModel
							.setMaxCnt(socialCampaignDetailJsonObject
									.getInt("MaxCnt"));
				}
				if (socialCampaignDetailJsonObject
						.has("EarnedRewardQuantity")) {
					// EarnedRewardQuantity and RewardUnit are kept as text via getString.
					socialCampaignDetailModel
							.setEarnedRewardQuantity(socialCampaignDetailJsonObject
									.getString("EarnedRewardQuantity"));
				}
				if (socialCampaignDetailJsonObject.has("RewardUnit")) {
					socialCampaignDetailModel
							.setRewardUnit(socialCampaignDetailJsonObject
									.getString("RewardUnit"));
				}

				if (socialCampaignDetailJsonObject.has("PromotingContent")) {
					socialCampaignDetailModel
							.setPromotingContent(socialCampaignDetailJsonObject
									.getString("PromotingContent"));
				}
				if (socialCampaignDetailJsonObject.has("PromotingMsg")) {
					socialCampaignDetailModel
							.setPromotingMsg(socialCampaignDetailJsonObject
									.getString("PromotingMsg"));
				}
				// TypeCode must be an int and HasRanking a boolean; a mismatched value throws and
				// ends parsing.
				if (socialCampaignDetailJsonObject.has("TypeCode")) {
					socialCampaignDetailModel
							.setTypeCode(socialCampaignDetailJsonObject
									.getInt("TypeCode"));
				}
				if (socialCampaignDetailJsonObject.has("HasRanking")) {
					socialCampaignDetailModel
							.setHasRanking(socialCampaignDetailJsonObject
									.getBoolean("HasRanking"));
				}
				if (socialCampaignDetailJsonObject.has("RewardImgURL")) {
					socialCampaignDetailModel
							.setRewardImgURL(socialCampaignDetailJsonObject
									.getString("RewardImgURL"));
				}
				if (socialCampaignDetailJsonObject.has("HostTrackingURL")) {
					socialCampaignDetailModel
							.setHostTrackingURL(socialCampaignDetailJsonObject
									.getString("HostTrackingURL"));
				}
			}
		} catch (Exception e) {
			// Errors are only printed. The caller sees them as Result false or unset fields.
			e.printStackTrace();
		}

		return socialCampaignDetailModel;
	}

}
