/*
 * Holds a promotion event reply as plain fields set through setters, with no checks; the result
 * flag, code and message sit beside the campaign's texts, counts and images. Unset fields stay
 * null, false or 0, so a model that was never filled reads as a failed result with code 0.
 */
package com.igaworks.adpopcorn.cores.listview.model;

/**
 * 프로모션(친구 초대) 이벤트 응답 (APOpenPromotingEventJsonParser 가 채운다).
 */
public class APPromotingCampaignModel {
	/**
	 * Read through isResult; false until set.
	 */
	private boolean result;
	private int resultCode;
	private String resultMsg;
	/**
	 * Auth is stored as the given text; this class never reads or checks it.
	 */
	private String auth;
	private String campaignDesc;
	private String campaignName;
	/**
	 * Both reward quantities are kept as text, so any arithmetic on them needs parsing first,
	 * unlike the two counts below.
	 */
	private String earnedRewardQuantity;
	/**
	 * Read through isHasRanking; false until set.
	 */
	private boolean hasRanking;
	/**
	 * The three URL fields are stored as plain strings; none is checked or parsed.
	 */
	private String hostTrackingURL;
	private String iconImgURL;
	/**
	 * invitedCnt and maxCnt are independent ints with no check between them: invitedCnt 7 with
	 * maxCnt 5 is stored as given.
	 */
	private int invitedCnt;
	private int maxCnt;
	/**
	 * Kept as the received text; no date parsing happens here.
	 */
	private String period;
	/**
	 * Platform is a free string that is not checked against any list.
	 */
	private String platform;
	private String promotingContent;
	private String promotingDesc;
	private String promotingMsg;
	private String rewardImgURL;
	private String rewardQuantity;
	private String rewardUnit;
	/**
	 * A plain int code, 0 until set, with no meaning attached in this class.
	 */
	private int typeCode;
	private String campaignKey;

	public boolean isResult() { return result; }
	public void setResult(boolean result) { this.result = result; }

	public int getResultCode() { return resultCode; }
	public void setResultCode(int resultCode) { this.resultCode = resultCode; }

	public String getResultMsg() { return resultMsg; }
	public void setResultMsg(String resultMsg) { this.resultMsg = resultMsg; }

	public String getAuth() { return auth; }
	public void setAuth(String auth) { this.auth = auth; }

	public String getCampaignDesc() { return campaignDesc; }
	public void setCampaignDesc(String campaignDesc) { this.campaignDesc = campaignDesc; }

	public String getCampaignName() { return campaignName; }
	public void setCampaignName(String campaignName) { this.campaignName = campaignName; }

	public String getEarnedRewardQuantity() { return earnedRewardQuantity; }
	public void setEarnedRewardQuantity(String earnedRewardQuantity) { this.earnedRewardQuantity = earnedRewardQuantity; }

	public boolean isHasRanking() { return hasRanking; }
	public void setHasRanking(boolean hasRanking) { this.hasRanking = hasRanking; }

	public String getHostTrackingURL() { return hostTrackingURL; }
	public void setHostTrackingURL(String hostTrackingURL) { this.hostTrackingURL = hostTrackingURL; }

	public String getIconImgURL() { return iconImgURL; }
	public void setIconImgURL(String iconImgURL) { this.iconImgURL = iconImgURL; }

	public int getInvitedCnt() { return invitedCnt; }
	public void setInvitedCnt(int invitedCnt) { this.invitedCnt = invitedCnt; }

	public int getMaxCnt() { return maxCnt; }
	public void setMaxCnt(int maxCnt) { this.maxCnt = maxCnt; }

	public String getPeriod() { return period; }
	public void setPeriod(String period) { this.period = period; }

	public String getPlatform() { return platform; }
	public void setPlatform(String platform) { this.platform = platform; }

	public String getPromotingContent() { return promotingContent; }
	public void setPromotingContent(String promotingContent) { this.promotingContent = promotingContent; }

	public String getPromotingDesc() { return promotingDesc; }
	public void setPromotingDesc(String promotingDesc) { this.promotingDesc = promotingDesc; }

	public String getPromotingMsg() { return promotingMsg; }
	public void setPromotingMsg(String promotingMsg) { this.promotingMsg = promotingMsg; }

	public String getRewardImgURL() { return rewardImgURL; }
	public void setRewardImgURL(String rewardImgURL) { this.rewardImgURL = rewardImgURL; }

	public String getRewardQuantity() { return rewardQuantity; }
	public void setRewardQuantity(String rewardQuantity) { this.rewardQuantity = rewardQuantity; }

	public String getRewardUnit() { return rewardUnit; }
	public void setRewardUnit(String rewardUnit) { this.rewardUnit = rewardUnit; }

	public int getTypeCode() { return typeCode; }
	public void setTypeCode(int typeCode) { this.typeCode = typeCode; }

	public String getCampaignKey() { return campaignKey; }
	public void setCampaignKey(String campaignKey) { this.campaignKey = campaignKey; }
}
