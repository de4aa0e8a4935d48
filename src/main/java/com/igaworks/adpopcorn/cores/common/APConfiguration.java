/*
 * Constants for the HTTP layer: one timeout and the service endpoints, held as static final
 * strings in nested classes. Many endpoints come as a live and a staging or dev pair, and picking
 * one is left to the code that uses them. How each URL is completed follows from its ending: a
 * trailing parameter name such as querystring=, q=, authKey= or tpid= takes an encoded value
 * appended by the caller, a trailing "?" takes a whole query string, and a URL with neither is
 * used as it stands, as the POST targets are.
 */
package com.igaworks.adpopcorn.cores.common;

public class APConfiguration {

	/**
	 * Http and Route are inner, not static, classes; they may still hold these fields because each
	 * is a compile-time constant, and callers read them as APConfiguration.Http.TimeOut without
	 * any instance.
	 */
	public class Http {
		/**
		 * The unit is set by the HTTP call that consumes this value, not here.
		 */
		public static final int TimeOut = 3000;
	}

	public class Route {

		/**
		 * Ends at the method name with no "?", so nothing is appended to it; its live and dev
		 * forms differ only in host.
		 */
		public static final String GET_SOCIAL_CAMPAIGN_LIVE = "https://live.host.example/adpopcorn/2/api/media/mediaservice.svc/GetPromotingCampaignDataByEncodedQuery";

		// DEV
		public static final String GET_SOCIAL_CAMPAIGN_DEV = "https://staging.host.example/adpopcorn/2/api/media/mediaservice.svc/GetPromotingCampaignDataByEncodedQuery";

		/**
		 * Takes an encoded query string appended after "querystring="; the dev form below differs
		 * only in host.
		 */
		public final static String GetAdpopcornUrl =  "https://live.host.example/AdPOPcorn/2/api/Media/MediaService.svc/Getadpopcorn?querystring=";
		// DEV
		public final static String GetAdpopcornUrl_dev =  "https://staging.host.example/AdPOPcorn/2/api/Media/MediaService.svc/Getadpopcorn?querystring=";
			
		public final static String GetEventPageUrl =  "https://live.host.example/adpopcorn/2/api/media/mediaservice.svc/GetEventPageByEncodedQuery?querystring=";
		/**
		 * Unlike its neighbours this ends in "?", so the caller appends whole name=value pairs;
		 * the ByEncodedQuery variant beneath already sets encode=true and expects only the q
		 * value.
		 */
		public final static String GetCampaignListSrcUrl =  "https://live.host.example/AdPOPcorn/2/api/Media/MediaService.svc/GetCampaignList?";
		public final static String GetCampaignListUrl =  "https://live.host.example/AdPOPcorn/2/api/Media/MediaService.svc/GetCampaignListByEncodedQuery?encode=true&q=";
		// DEV
		public final static String GetCampaignListUrl_dev =  "https://staging.host.example/AdPOPcorn/2/api/Media/MediaService.svc/GetCampaignListByEncodedQuery?encode=true&q=";;
		
		/**
		 * The path carries a fixed identifier and the env_live segment, so only the encoded q
		 * value varies.
		 */
		public static final String GetAdListURL  = "https://contents.host.example/adpopcorn/2/web/contents/view/Event/77e9656535cf42749d4aabe88dc70088/env_live?encode=true&q=";
		public static final String TrackingUrl  = "https://live.host.example/adpopcorn/2/api/media/mediaservice.svc/Tracking?q=";


		public static final String GetPendingRewardItemsURL_Dev = "https://dev.host.example/adpopcorn/2/api/Media/MediaService.svc/GetPendingRewardItems?q=";
		/**
		 * The pending-item and completion endpoints both take an encoded q value appended by the
		 * caller.
		 */
		public static final String GetPendingRewardItemsURL = "https://live.host.example/AdPOPcorn/2/api/Media/MediaService.svc/GetPendingRewardItems?q=";
		public static final String CompletedRewardItemURL = "https://live.host.example/AdPOPcorn/2/api/Media/MediaService.svc/CompletePendingRewardItem?q=";
		
		
		
		// ----------------------------------------------------------------------------
		// SNS JS API ConnectionURL
		public static final String GET_SNS_SERVICES_LIVE								= "https://contents.host.example/adpopcorn/2/web/contents/view/Social/GetSNSServices?";
		/**
		 * Each social lookup exists as a live and a StageSocial path on the same contents host, so
		 * switching environment changes only the path segment.
		 */
		public static final String GET_IS_SNS_FAVORITE_LIVE								= "https://contents.host.example/adpopcorn/2/web/contents/view/Social/IsFavorite?";
		public static final String CHECK_FAVORITE_AND_REWARD_LIVE						= "https://contents.host.example/adpopcorn/2/web/contents/view/Social/FavoriteCheckAndReward?";

		
		// DEV
		public static final String GET_SNS_SERVICES_DEV									= "https://contents.host.example/adpopcorn/2/web/contents/view/StageSocial/GetSNSServices?";
		public static final String GET_IS_SNS_FAVORITE_DEV								= "https://contents.host.example/adpopcorn/2/web/contents/view/StageSocial/IsFavorite?";
		public static final String CHECK_FAVORITE_AND_REWARD_DEV						= "https://contents.host.example/adpopcorn/2/web/contents/view/StageSocial/FavoriteCheckAndReward?";
		
		
		/**
		 * These end in "authkey=", so the authorization key value is appended by the caller.
		 */
		public static final String SHOW_MY_SOCIAL_RANKING_LIVE 							= 	"https://live.host.example/adpopcorn/2/Api/Media/MediaService.svc/GetPromotingCampaignRankingInfo?authkey=";
		public static final String SHOW_MY_SOCIAL_RANKING_DEV 							= 	"https://staging.host.example/adpopcorn/2/Api/Media/MediaService.svc/GetPromotingCampaignRankingInfo?authkey=";


		/**
		 * The in-house promoting campaign and campaign detail endpoints come in pairs, dev first,
		 * then live; the two forms differ only in host.
		 */
		public static final String OPEN_PROMOTING_EVENT_DEV 							= 	"https://staging.host.example/adpopcorn/2/Api/Media/MediaService.svc/GetInHousePromotingCampaignDataByEncodedQuery?querystring=";
		public static final String GET_SOCIAL_CAMPAIGN_DETAIL_DEV 						= 	"https://staging.host.example/adpopcorn/2/api/media/mediaservice.svc/GetPromotingCampaignDetail?authkey=";

		public static final String OPEN_PROMOTING_EVENT_LIVE 							= 	"https://live.host.example/adpopcorn/2/Api/Media/MediaService.svc/GetInHousePromotingCampaignDataByEncodedQuery?querystring=";
		public static final String GET_SOCIAL_CAMPAIGN_DETAIL_LIVE 						= 	"https://live.host.example/adpopcorn/2/api/media/mediaservice.svc/GetPromotingCampaignDetail?authkey=";

		
		/**
		 * Ends in "lang=", so a language code is appended to pick the page's language.
		 */
		public static final String PRIVATE_POLICY 										= 	"https://s3-ap-northeast-1.amazonaws.com/static.host.example/PrivacyPolicy_EndUsersen.html?lang=";

		
	  	/**
	  	 * InstallCampaignInfoService POST API ----------------------------------------------------------------------------------------------
	  	 */

	  	public static final String POST_CAMPAIGN_LIST_URL_LIVE = "https://live.host.example/AdPOPcorn/2/api/Media/MediaService.svc/GetCampaignDataByEncodedQuery";

	  	/**
	  	 * Version 2 of the campaign data call; like the others in this group it has no query
	  	 * string.
	  	 */
	  	public static final String POST_CAMPAIGN_LIST_URL_LIVE_V2 = "https://live.host.example/adpopcorn/2/api/media/mediaservice.svc/GetCampaignDataByEncodedQueryVer2";

	  	public static final String POST_CAMPAIGN_LIST_URL_DEV = "https://staging.host.example/AdPOPcorn/2/api/Media/MediaService.svc/GetCampaignDataByEncodedQuery";


	  	// NATIVE OPEN BANNER ----------------------------------------------------------------------------------------------
	  	// DEV
	  	public static final String GET_NATIVE_OPENBANNER_DEV ="https://staging.host.example/AdPOPcorn/2/api/Media/MediaService.svc/GetEventPageDataByEncodedQuery?querystring=" ;

	  	// OFFICIAL
	  	public static final String GET_NATIVE_OPENBANNER_LIVE ="https://live.host.example/AdPOPcorn/2/api/Media/MediaService.svc/GetEventPageDataByEncodedQuery?querystring=" ;

	  	/**
	  	 * NewsInfoService  POST API ----------------------------------------------------------------------------------------------
	  	 */
	  	public static final String MessageRequestURL = "https://live.host.example/AdPOPcorn/2/Api/Message/messageService.svc/GetMessageByReceiverEncode?querystring=";
	  	/**
	  	 * The message request and read calls both take an encoded value after "querystring=".
	  	 */
	  	public static final String MessageReadURL = "https://live.host.example/AdPOPcorn/2/Api/Message/messageService.svc/ReadMessageEncode?querystring=";

	  	/** 
	  	 * Rewarded GET Item
	  	 */
	  	public static final String GET_REWARD_URL_DEV = "https://staging.host.example/AdPOPcorn/2/api/Media/MediaService.svc/GetRewardedItem?tpid=";
	  	/**
	  	 * Ends in "tpid=", so only that identifier is appended.
	  	 */
	  	public static final String GET_REWARD_URL_LIVE = "https://live.host.example/AdPOPcorn/2/api/Media/MediaService.svc/GetRewardedItem?tpid=";

	  	/** 
	  	 * Rewarded GET Coupon Item
	  	 */
	  	public static final String GET_COUPON_LIST_DEV = "https://staging.host.example/adpopcorn/2/api/media/MediaService.svc/GetNetMarbleCouponListByEncodedQuery?querystring=";
	  	public static final String GET_COUPON_LIST_LIVE = "https://live.host.example/adpopcorn/2/api/media/MediaService.svc/GetNetMarbleCouponListByEncodedQuery?querystring=";
	  	
	  	/**
	  	 * Its parameter is spelled queryString with a capital S, unlike the lower-case
	  	 * querystring= used elsewhere.
	  	 */
	  	public static final String OPEN_COUPON_WINDOW_LIVE = "https://live.host.example/adpopcorn/2/Web/contents/view/Coupon?queryString=";

	  	/** 
	  	 * Participation
	  	 */
	  	public static final String GET_PARTICIPATE_URL_DEV = "https://staging.host.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=";
	  	/**
	  	 * Both participation calls use the Ver2 paths and take the auth key value after
	  	 * "authKey=".
	  	 */
	  	public static final String GET_PARTICIPATIONINFO_URL_DEV = "https://staging.host.example/AdPOPcorn/2/api/Media/MediaService.svc/GetParticipationInfoVer2?authKey=";
	  	public static final String GET_PARTICIPATE_URL_LIVE = "https://live.host.example/AdPOPcorn/2/api/Media/MediaService.svc/participateeventVer2?authKey=";
	  	public static final String GET_PARTICIPATIONINFO_URL_LIVE = "https://live.host.example/AdPOPcorn/2/api/Media/MediaService.svc/GetParticipationInfoVer2?authKey=";

	  	
	  	/**
	  	 * Completed-campaign history, live and staging, keyed by an encoded querystring.
	  	 */
	  	public static final String GET_CAMPAIGN_HISTORY_DEV = "https://staging.host.example/adpopcorn/2/api/media/mediaservice.svc/GetCompletedCampaignDataByEncodedQuery?querystring=";
	  	public static final String GET_CAMPAIGN_HISTORY_LIVE = "https://live.host.example/adpopcorn/2/api/media/mediaservice.svc/GetCompletedCampaignDataByEncodedQuery?querystring=";

	  	/**
	  	 * App scheme reward request, whose encoded payload follows "q=".
	  	 */
	  	public static final String GET_INSTALLATION_URL_DEV  = "https://staging.host.example/adpopcorn/2/api/Mobile/mobileservice.svc/RequestAppSchemeRewardEncode?q=";
	  	public static final String GET_INSTALLATION_URL_LIVE  = "https://live.host.example/adpopcorn/2/api/Mobile/mobileservice.svc/RequestAppSchemeRewardEncode?q=";
	  	
	  	
	  	/**
	  	 * SKPlanet POST API ----------------------------------------------------------------------------------------------
	  	 */ 
	  	public static final String CHECK_PURCHASE_APP_LIVE = "https://live.host.example/adpopcorn/2/service/skplanet/SKPlanetService.svc/CheckPurchase?";
	  	/**
	  	 * These end in "?" so the purchase check parameters are appended as pairs by the caller.
	  	 */
	  	public static final String CHECK_PURCHASE_APP_DEV = "https://staging.host.example/adpopcorn/2/service/skplanet/SKPlanetService.svc/CheckPurchase?";

	}
}
