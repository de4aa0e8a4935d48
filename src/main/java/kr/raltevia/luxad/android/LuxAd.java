package kr.raltevia.luxad.android;

import android.content.Context;

/**
 * SDK entry point: the version, and install tracking and ad view/click reporting handed to Utility.
 * adInfo is read by Utility: [0] ad id, [1] landing URL, [8] packages to check ("a|b"), [9] ad type ("4": install).
 */
public class LuxAd {
	private static final String VERSION = "1.0";

	private Utility util;
	private ADListener listener;

	public LuxAd(Context context, ADListener listener) {
		this.util = Utility.getInstance(context);
		this.listener = listener;
	}

	public static String getVersion() {
		return VERSION;
	}

	/** 설치 즉시 확인 (PACKAGE_ADDED) */
	public void registerPackageReceiver() {
		util.registerPackageReceiver();
	}

	/** 5분 주기 설치 확인 시작 */
	public void startCPICheck() {
		util.startCPICheck();
	}

	/** 설치 확인 종료 */
	public void endCPICheck() {
		util.endCPICheck();
	}

	/** 광고 노출 */
	public void view(String[] adInfo, boolean isReal) {
		util.view(adInfo, isReal, listener);
	}

	/** 광고 클릭: 설치형이면 action log 기록, 랜딩 URL 열기 */
	public void click(String[] adInfo, boolean isReal) {
		util.click(adInfo, isReal, listener);
	}
}
