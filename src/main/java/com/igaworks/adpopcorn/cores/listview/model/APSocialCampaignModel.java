/*
 * Holds one social campaign as mutable fields filled through setters without checks; any field
 * never set stays null, false or 0.
 */
package com.igaworks.adpopcorn.cores.listview.model;

import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;

import java.util.ArrayList;

/**
 * 소셜(친구 초대) 캠페인 한 건 (APSocialCampaignJsonParser 가 채운다).
 */
public class APSocialCampaignModel {
	private String auth;
	private String desc;
	private String iconImgUrl;
	/**
	 * socialBadge and socialTypeCode are plain ints, 0 until set, with no meaning attached in this
	 * class.
	 */
	private int socialBadge;
	/**
	 * Platform is a free string that is not checked against any list.
	 */
	private String platform;
	/**
	 * Read through getLastMinuteDeal rather than an is-prefixed getter; false until set.
	 */
	private boolean lastMinuteDeal;
	/**
	 * The list is stored and returned as the same reference, so edits made through the getter's
	 * result show up here.
	 */
	private ArrayList<APRewardItemInfo> rewardItem;
	/**
	 * The summary text is kept beside the itemized list, and nothing keeps the two consistent.
	 */
	private String campaignRewardInfo;
	private String campaignKey;
	private String title;
	private int socialTypeCode;
	private int csTypeCode;
	/**
	 * Stays null until set, independent of csTypeCode, which defaults to 0.
	 */
	private String csTypeSource;

	public String getAuth() { return auth; }
	public void setAuth(String auth) { this.auth = auth; }

	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }

	public String getIconImgUrl() { return iconImgUrl; }
	public void setIconImgUrl(String iconImgUrl) { this.iconImgUrl = iconImgUrl; }

	public int getSocialBadge() { return socialBadge; }
	public void setSocialBadge(int socialBadge) { this.socialBadge = socialBadge; }

	public String getPlatform() { return platform; }
	public void setPlatform(String platform) { this.platform = platform; }

	public boolean getLastMinuteDeal() { return lastMinuteDeal; }
	public void setLastMinuteDeal(boolean lastMinuteDeal) { this.lastMinuteDeal = lastMinuteDeal; }

	public ArrayList<APRewardItemInfo> getRewardItem() { return rewardItem; }
	public void setRewardItem(ArrayList<APRewardItemInfo> rewardItem) { this.rewardItem = rewardItem; }

	public String getCampaignRewardInfo() { return campaignRewardInfo; }
	public void setCampaignRewardInfo(String campaignRewardInfo) { this.campaignRewardInfo = campaignRewardInfo; }

	public String getCampaignKey() { return campaignKey; }
	public void setCampaignKey(String campaignKey) { this.campaignKey = campaignKey; }

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }

	public int getSocialTypeCode() { return socialTypeCode; }
	public void setSocialTypeCode(int socialTypeCode) { this.socialTypeCode = socialTypeCode; }

	public int getCsTypeCode() { return csTypeCode; }
	public void setCsTypeCode(int csTypeCode) { this.csTypeCode = csTypeCode; }

	public String getCsTypeSource() { return csTypeSource; }
	public void setCsTypeSource(String csTypeSource) { this.csTypeSource = csTypeSource; }
}
