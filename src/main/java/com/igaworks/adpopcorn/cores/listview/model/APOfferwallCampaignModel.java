/*
 * Holds one offerwall campaign as mutable fields that setters fill one by one, with no checks, so
 * any field never set stays null, false or 0. The bridge reward lookup scans a list of these
 * models by campaignKey and returns the first match whose rewardItem is non-null; if none matches,
 * it falls back to an empty list.
 */
package com.igaworks.adpopcorn.cores.listview.model;

import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;

import java.util.ArrayList;

/**
 * 오퍼월 캠페인 한 건 (APOfferwallCampaignJsonParser 가 채운다).
 */
public class APOfferwallCampaignModel {
	private String auth;
	private String desc;
	private String dialogConstructor;
	private String badgeTypeName;
	private String iconImgUrl;
	/**
	 * The reward summary is kept as one text, separate from the itemized rewardItem list, and
	 * nothing keeps the two consistent.
	 */
	private String campaignRewardInfo;
	/**
	 * The list is stored and returned as the same reference, so changes made through the getter's
	 * result show up in this model and in anything else that holds the list.
	 */
	private ArrayList<APRewardItemInfo> rewardItem;
	/**
	 * The bridge reward lookup compares this key with equals; with duplicate keys, it returns the
	 * earlier campaign that has a non-null item list.
	 */
	private String campaignKey;
	private String packageName;
	private String title;
	/**
	 * A plain int, 0 until set; it has no link to csTypeSource, which stays null until set.
	 */
	private int csTypeCode;
	private String csTypeSource;
	private int campaignTypeCode;
	private boolean useWebBridgeUrl;
	private String webBridgeUrl;
	private boolean mediation;
	private String mediationRedirectUrl;
	/**
	 * Read through getIsSpecialOffer and written through setSpecialOffer; false until set.
	 */
	private boolean specialOffer;
	private String specialOfferImgURL;
	/**
	 * These two counts are plain ints with no range checks, so negative values are kept as given.
	 */
	private int webBridgeSocialCompleteCount;
	private int webBridgeSocialRemainDay;

	public String getAuth() { return auth; }
	public void setAuth(String auth) { this.auth = auth; }

	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }

	public String getDialogConstructor() { return dialogConstructor; }
	public void setDialogConstructor(String dialogConstructor) { this.dialogConstructor = dialogConstructor; }

	public void setBadgeTypeName(String badgeTypeName) { this.badgeTypeName = badgeTypeName; }

	public String getIconImgUrl() { return iconImgUrl; }
	public void setIconImgUrl(String iconImgUrl) { this.iconImgUrl = iconImgUrl; }

	public String getCampaignRewardInfo() { return campaignRewardInfo; }
	public void setCampaignRewardInfo(String campaignRewardInfo) { this.campaignRewardInfo = campaignRewardInfo; }

	public ArrayList<APRewardItemInfo> getRewardItem() { return rewardItem; }
	public void setRewardItem(ArrayList<APRewardItemInfo> rewardItem) { this.rewardItem = rewardItem; }

	public String getCampaignKey() { return campaignKey; }
	public void setCampaignKey(String campaignKey) { this.campaignKey = campaignKey; }

	public String getPackageName() { return packageName; }
	public void setPackageName(String packageName) { this.packageName = packageName; }

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }

	public int getCsTypeCode() { return csTypeCode; }
	public void setCsTypeCode(int csTypeCode) { this.csTypeCode = csTypeCode; }

	public String getCsTypeSource() { return csTypeSource; }
	public void setCsTypeSource(String csTypeSource) { this.csTypeSource = csTypeSource; }

	public int getCampaignTypeCode() { return campaignTypeCode; }
	public void setCampaignTypeCode(int campaignTypeCode) { this.campaignTypeCode = campaignTypeCode; }

	public void setUseWebBridgeUrl(boolean useWebBridgeUrl) { this.useWebBridgeUrl = useWebBridgeUrl; }

	public void setWebBridgeUrl(String webBridgeUrl) { this.webBridgeUrl = webBridgeUrl; }

	public void setMediation(boolean mediation) { this.mediation = mediation; }

	public void setMediationRedirectUrl(String mediationRedirectUrl) { this.mediationRedirectUrl = mediationRedirectUrl; }

	public boolean getIsSpecialOffer() { return specialOffer; }
	public void setSpecialOffer(boolean specialOffer) { this.specialOffer = specialOffer; }

	public String getSpecialOfferImgURL() { return specialOfferImgURL; }
	public void setSpecialOfferImgURL(String specialOfferImgURL) { this.specialOfferImgURL = specialOfferImgURL; }

	public void setWebBridgeSocialCompleteCount(int webBridgeSocialCompleteCount) { this.webBridgeSocialCompleteCount = webBridgeSocialCompleteCount; }

	public int getWebBridgeSocialRemainDay() { return webBridgeSocialRemainDay; }
	public void setWebBridgeSocialRemainDay(int webBridgeSocialRemainDay) { this.webBridgeSocialRemainDay = webBridgeSocialRemainDay; }
}
