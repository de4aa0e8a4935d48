/*
 * Holds one participation-history row, with all four strings fixed at construction and no setters.
 */
package com.igaworks.adpopcorn.cores.listview.model;

/**
 * 참여 내역 한 건. campaignStatus "1" = 보상 대기, 그 외 = 보상 지급 완료.
 */
public class APCampaignHistoryListModel {
	private String campaignTitle;
	private String participationTime;
	private String rewardItem;
	private String campaignStatus;

	public APCampaignHistoryListModel(String campaignTitle, String participationTime, String rewardItem, String campaignStatus) {
		this.campaignTitle = campaignTitle;
		this.participationTime = participationTime;
		this.rewardItem = rewardItem;
		// The history parser passes "" for any missing key, so the rows it builds have no null
		// field, and callers can compare the status without a null check.
		this.campaignStatus = campaignStatus;
	}

	public String getCampaignTitle() {
		return campaignTitle;
	}

	public String getParticipationTime() {
		return participationTime;
	}

	public String getRewardItem() {
		return rewardItem;
	}

	public String getCampaignStatus() {
		return campaignStatus;
	}
}
