package com.igaworks.adpopcorn.cores.listview.model;

/**
 * 참여 내역 한 건. campaginStatus "1" = 보상 대기, 그 외 = 보상 지급 완료.
 */
public class APCampaignHistoryListModel {
	private String campaginTitle;
	private String participationTime;
	private String rewardItem;
	private String campaginStatus;

	public APCampaignHistoryListModel(String campaginTitle, String participationTime, String rewardItem, String campaginStatus) {
		this.campaginTitle = campaginTitle;
		this.participationTime = participationTime;
		this.rewardItem = rewardItem;
		this.campaginStatus = campaginStatus;
	}

	public String getCampaginTitle() {
		return campaginTitle;
	}

	public String getParticipationTime() {
		return participationTime;
	}

	public String getRewardItem() {
		return rewardItem;
	}

	public String getCampaginStatus() {
		return campaginStatus;
	}
}
