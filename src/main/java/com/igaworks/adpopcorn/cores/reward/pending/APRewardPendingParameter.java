package com.igaworks.adpopcorn.cores.reward.pending;

import android.content.Context;

import com.igaworks.adpopcorn.cores.AdPOPcornParameter;
import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.common.APConfigHelper;
import com.igaworks.adpopcorn.cores.common.APConfiguration.Route;

/**
 * Builds the pending-reward GET URL. The usn is captured by setParameter, so a usn change must
 * call it again.
 */
public class APRewardPendingParameter {
	private String mc;
	private String usn;
	private String secretKey;

	public void setParameter(String mc, String usn, String secretKey, Context context) {
		this.mc = mc;
		this.usn = usn;
		this.secretKey = secretKey;
	}

	/**
	 * Null when mc or usn is missing: then no request is sent.
	 */
	public String getRewardRequestURL() {
		if (mc == null || mc.length() == 0 || usn == null || usn.length() == 0)
			return null;
		String query = "mc=" + AdPOPcornParameter.encodeValue(mc)
				+ "&usn=" + AdPOPcornParameter.encodeValue(usn)
				+ "&sign=" + AdPOPcornParameter.encodeValue(sign(secretKey, usn));
		String url = AdPOPcornSDK.IS_DEV ? Route.GetPendingRewardItemsURL_Dev : Route.GetPendingRewardItemsURL;
		return url + AdPOPcornParameter.encodeValue(AdPOPcornParameter.encodeQuery(query));
	}

	/**
	 * HmacMD5 (hex) of the usn with the secret key; "" without a key.
	 */
	public static String sign(String secretKey, String usn) {
		if (secretKey == null || secretKey.length() == 0)
			return "";
		try {
			return APConfigHelper.getHmacParam(secretKey, usn == null ? "" : usn);
		} catch (Exception e) {
			return "";
		}
	}
}
