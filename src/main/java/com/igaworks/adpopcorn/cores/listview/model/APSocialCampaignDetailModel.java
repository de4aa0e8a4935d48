/*
 * Holds a social campaign detail reply as plain fields set through setters without checks. Any
 * field never set stays null, false or 0, so an unfilled model reads as a failed result with code
 * 0. It carries a subset of the promotion model's fields plus desc, and nothing here converts
 * between the two.
 */
package com.igaworks.adpopcorn.cores.listview.model;

/**
 * 소셜 캠페인 상세 응답 (APSocialCampaignDetailJsonParser 가 채운다).
 */
public class APSocialCampaignDetailModel {
	/**
	 * Read through isResult; false until set.
	 */
	private boolean result;
	private int resultCode;
	private String resultMsg;
	private String auth;
	/**
	 * Period is kept as the received text; no date parsing happens here.
	 */
	private String period;
	private String desc;
	/**
	 * Both counts are independent ints: invitedCnt 7 with maxCnt 5 is stored as given.
	 */
	private int invitedCnt;
	private int maxCnt;
	/**
	 * The earned quantity is text while the counts above are ints, so adding to it needs parsing
	 * first.
	 */
	private String earnedRewardQuantity;
	private String rewardUnit;
	private String promotingContent;
	private String promotingMsg;
	/**
	 * typeCode is a plain int, 0 until set.
	 */
	private int typeCode;
	/**
	 * Read through isHasRanking; false until set.
	 */
	private boolean hasRanking;
	private String rewardImgURL;
	/**
	 * Stored as given; never parsed or checked here.
	 */
	private String hostTrackingURL;

	public boolean isResult() { return result; }
	public void setResult(boolean result) { this.result = result; }

	public int getResultCode() { return resultCode; }
	public void setResultCode(int resultCode) { this.resultCode = resultCode; }

	public String getResultMsg() { return resultMsg; }
	public void setResultMsg(String resultMsg) { this.resultMsg = resultMsg; }

	public String getAuth() { return auth; }
	public void setAuth(String auth) { this.auth = auth; }

	public String getPeriod() { return period; }
	public void setPeriod(String period) { this.period = period; }

	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }

	public int getInvitedCnt() { return invitedCnt; }
	public void setInvitedCnt(int invitedCnt) { this.invitedCnt = invitedCnt; }

	public int getMaxCnt() { return maxCnt; }
	public void setMaxCnt(int maxCnt) { this.maxCnt = maxCnt; }

	public String getEarnedRewardQuantity() { return earnedRewardQuantity; }
	public void setEarnedRewardQuantity(String earnedRewardQuantity) { this.earnedRewardQuantity = earnedRewardQuantity; }

	public String getRewardUnit() { return rewardUnit; }
	public void setRewardUnit(String rewardUnit) { this.rewardUnit = rewardUnit; }

	public String getPromotingContent() { return promotingContent; }
	public void setPromotingContent(String promotingContent) { this.promotingContent = promotingContent; }

	public String getPromotingMsg() { return promotingMsg; }
	public void setPromotingMsg(String promotingMsg) { this.promotingMsg = promotingMsg; }

	public int getTypeCode() { return typeCode; }
	public void setTypeCode(int typeCode) { this.typeCode = typeCode; }

	public boolean isHasRanking() { return hasRanking; }
	public void setHasRanking(boolean hasRanking) { this.hasRanking = hasRanking; }

	public String getRewardImgURL() { return rewardImgURL; }
	public void setRewardImgURL(String rewardImgURL) { this.rewardImgURL = rewardImgURL; }

	public String getHostTrackingURL() { return hostTrackingURL; }
	public void setHostTrackingURL(String hostTrackingURL) { this.hostTrackingURL = hostTrackingURL; }
}
