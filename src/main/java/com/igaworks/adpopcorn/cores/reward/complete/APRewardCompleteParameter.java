/*
 * Builds the request URL that marks one pending reward completed; setParameter stores the mc and
 * secret key every later call reads, so it must run first.
 */
package com.igaworks.adpopcorn.cores.reward.complete;

import android.content.Context;

import com.igaworks.adpopcorn.cores.AdPOPcornParameter;
import com.igaworks.adpopcorn.cores.common.APConfiguration.Route;
import com.igaworks.adpopcorn.cores.reward.pending.APRewardPendingParameter;

/**
 * Builds the GET URL that completes one pending reward (no DEV route exists).
 */
public class APRewardCompleteParameter {
	private String mc;
	private String secretKey;

	public void setParameter(String mc, String secretKey, Context context) {
		this.mc = mc;
		this.secretKey = secretKey;
	}

	/**
	 * Each value is encoded into the query, and the sign is APRewardPendingParameter.sign of the
	 * key and usn; the whole query then goes through encodeQuery and is encoded once more.
	 */
	public String getCompletedRewardRequestURL(String usn, String gusn, String cv, String rtid) {
		String query = "mc=" + AdPOPcornParameter.encodeValue(mc)
				+ "&usn=" + AdPOPcornParameter.encodeValue(usn)
				+ "&gusn=" + AdPOPcornParameter.encodeValue(gusn)
				+ "&cv=" + AdPOPcornParameter.encodeValue(cv)
				+ "&rtid=" + AdPOPcornParameter.encodeValue(rtid)
				+ "&sign=" + AdPOPcornParameter.encodeValue(APRewardPendingParameter.sign(secretKey, usn));
		return Route.CompletedRewardItemURL + AdPOPcornParameter.encodeValue(AdPOPcornParameter.encodeQuery(query));
	}
}
