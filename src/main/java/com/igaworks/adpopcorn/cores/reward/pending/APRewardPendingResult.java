/*
 * Mutable record of the latest pending-reward reply, filled field by field through its setters and
 * read back through getters. Until a setter runs, result is false, resultCode is 0 and every
 * string is null, so a caller that reads gusn, cv or usn before a reply is stored gets null.
 */
package com.igaworks.adpopcorn.cores.reward.pending;

/**
 * The last pending-reward reply. usn, gusn and cv feed the completion request.
 */
public class APRewardPendingResult {
	private boolean result;
	private String resultMsg;
	private int resultCode;
	private String gusn;
	private String cv;
	private String signed;
	private String usn;

	public void setResult(boolean result) {
		this.result = result;
	}

	public boolean isResult() {
		return result;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setGusn(String gusn) {
		this.gusn = gusn;
	}

	public String getGusn() {
		return gusn;
	}

	public void setCv(String cv) {
		this.cv = cv;
	}

	public String getCv() {
		return cv;
	}

	public void setSigned(String signed) {
		this.signed = signed;
	}

	public void setUsn(String usn) {
		this.usn = usn;
	}

	public String getUsn() {
		return usn;
	}
}
