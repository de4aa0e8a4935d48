package com.igaworks.adpopcorn.cores;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.igaworks.adpopcorn.cores.common.APConfiguration.Route;
import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornParameter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the SDK configuration and builds the request query from it: plain "k=v&..." with
 * URL-encoded values, or its Base64 form (the "encoded query").
 */
public class AdPOPcornParameter implements IAdPOPcornParameter {

	private String mc;
	// The hash key doubles as the secret for signing.
	private String hashKey;
	private String market;
	private String usn;
	private String puid;
	private String networkInfo;
	private String androidId;
	private int networkType;
	private LinkedHashMap<String, String> userFilters = new LinkedHashMap<String, String>();
	private boolean isDisableListButton = false;
	private boolean campaignListDownloading = false;
	private String campaignJsonListUrl;

	public AdPOPcornParameter() {
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getMc() {
		return mc;
	}

	public void setHashKey(String hashKey) {
		this.hashKey = hashKey;
	}

	public String getSecretKey() {
		return hashKey;
	}

	public void setMarketPlace(String market) {
		this.market = market;
	}

	public void setUsn(String usn) {
		this.usn = usn;
	}

	public String getUsn() {
		return usn;
	}

	public void setPUID(String puid) {
		this.puid = puid;
	}

	public String getPUID() {
		return puid;
	}

	public void setNetworkInfo(String networkInfo) {
		this.networkInfo = networkInfo;
	}

	public void setAndroidID(String androidId) {
		this.androidId = androidId;
	}

	public void setNonCustomNetwork(int networkType) {
		this.networkType = networkType;
	}

	// key: APConstant.Key.GENDER / AGE. Each filter is sent as its own query key.
	public void setUserFilter(String key, String value) {
		userFilters.put(key, value);
	}

	public boolean getIsDisableListButton() {
		return isDisableListButton;
	}

	public void setCampaignListDownloading(boolean downloading) {
		this.campaignListDownloading = downloading;
	}

	public boolean isCampaignListDownloading() {
		return campaignListDownloading;
	}

	/**
	 * The GET URL stored by the last getBase64HttpUrl call, or null before it.
	 */
	public String getCampaignJsonListUrl() {
		return campaignJsonListUrl;
	}

	/**
	 * Builds the campaign-list GET URL and stores it for getCampaignJsonListUrl.
	 */
	public String getBase64HttpUrl(Context context) {
		String url = AdPOPcornSDK.IS_DEV ? Route.GetCampaignListUrl_dev : Route.GetCampaignListUrl;
		campaignJsonListUrl = url + encodeValue(encodeQuery(buildQuery(context)));
		return campaignJsonListUrl;
	}

	// Plain query, not Base64. true adds format=json.
	public String getHttpParam(Context context, boolean isJsonFormat) {
		StringBuilder query = buildQuery(context);
		if (isJsonFormat)
			append(query, "format", "json");
		return query.toString();
	}

	public String getPostBase64HttpParam(Context context) {
		return encodeQuery(buildQuery(context));
	}

	public String getPostBase64HttpParam(Context context, String campaignKey) {
		StringBuilder query = buildQuery(context);
		append(query, "campaignkey", campaignKey);
		return encodeQuery(query);
	}

	public String getPostBase64HttpParam(Context context, int pageIdx, String participatedCKey) {
		StringBuilder query = buildQuery(context);
		append(query, "pageidx", String.valueOf(pageIdx));
		append(query, "participated_ckey", participatedCKey);
		return encodeQuery(query);
	}

	public String getGetCampaignJsonListUrlForPost() {
		return AdPOPcornSDK.IS_DEV ? Route.POST_CAMPAIGN_LIST_URL_DEV : Route.POST_CAMPAIGN_LIST_URL_LIVE_V2;
	}

	// Common keys in the agreed order, then the user filters.
	private StringBuilder buildQuery(Context context) {
		StringBuilder query = new StringBuilder();
		append(query, "mc", mc);
		append(query, "usn", usn);
		append(query, "puid", puid);
		append(query, "market", market);
		append(query, "network", networkInfo);
		append(query, "networktype", String.valueOf(networkType));
		append(query, "androidid", androidId);
		append(query, "sdkversion", APUpdateLog.SDK_VERSION);
		append(query, "osversion", Build.VERSION.RELEASE);
		append(query, "model", Build.MODEL);
		append(query, "language", Locale.getDefault().getLanguage());
		for (Map.Entry<String, String> filter : userFilters.entrySet())
			append(query, filter.getKey(), filter.getValue());
		return query;
	}

	private static void append(StringBuilder query, String key, String value) {
		if (query.length() > 0)
			query.append('&');
		query.append(key).append('=').append(encodeValue(value));
	}

	/**
	 * URL-encodes (UTF-8) one value; null becomes "".
	 */
	public static String encodeValue(String value) {
		if (value == null)
			return "";
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The encoded query: URL-safe Base64 of the plain query's UTF-8 bytes, no line wraps and no
	 * padding, so it also stands in a URL as is (CouponBoxDialog appends it unencoded).
	 */
	public static String encodeQuery(CharSequence plainQuery) {
		return Base64.encodeToString(plainQuery.toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
	}
}
