/*
 * Reads a reward-completion reply: construct it with the text, call AnalyzeHttpResponse, then read
 * the three getters. Missing keys give false, 0 and "". Unparsable text throws and leaves the
 * fields at null, false and 0.
 */
package com.igaworks.adpopcorn.cores.jsonparser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the reward-completion reply: Result, ResultCode, ResultMsg.
 */
public class APGetRewardCompleteJsonParserModel {
	private String json;
	private boolean result;
	private int resultCode;
	private String resultMsg;

	public APGetRewardCompleteJsonParserModel(String json) {
		this.json = json;
	}

	public void AnalyzeHttpResponse() throws JSONException {
		JSONObject o = new JSONObject(json);
		result = o.optBoolean("Result", false);
		resultCode = o.optInt("ResultCode", 0);
		resultMsg = o.optString("ResultMsg", "");
	}

	public boolean GetCompletedRewardResponseResult() {
		return result;
	}

	public int GetCompletedRewardResponseResultCode() {
		return resultCode;
	}

	public String GetCompletedRewardMessage() {
		return resultMsg;
	}
}
