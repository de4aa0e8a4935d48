/*
 * Plain mutable holder for one check's outcome: an installed flag, a pre-package-check flag, a
 * timeout flag and the response text, set and read through setters and getters with no logic
 * between them.
 */
package com.igaworks.adpopcorn.cores.campaign;

/**
 * 네트워크/패키지 확인 결과. timeout == true 는 시간 초과, "" 와 timeout == false 는 그 밖의 실패.
 */
public class APCampaignResultModel {
	private boolean installed;
	private boolean prePackageCheck;
	private boolean timeout;
	/**
	 * Null until setResponseString is called; the three booleans read false until set.
	 */
	private String responseString;

	public boolean isInstalled() {
		return installed;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}

	public boolean isPrePackageCheck() {
		return prePackageCheck;
	}

	public void setPrePackageCheck(boolean prePackageCheck) {
		this.prePackageCheck = prePackageCheck;
	}

	public boolean isTimeout() {
		return timeout;
	}

	public void setTimeout(boolean timeout) {
		this.timeout = timeout;
	}

	public String getResponseString() {
		return responseString;
	}

	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}
}
