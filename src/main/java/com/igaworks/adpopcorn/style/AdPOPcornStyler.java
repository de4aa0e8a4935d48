package com.igaworks.adpopcorn.style;

/**
 * 호스트 앱의 색상 설정 (ARGB). DEFAULT_* 는 "설정 안 함" 표시값이며, 그때는 각 화면의 기본 색을 쓴다.
 * 사용자 색은 불투명(alpha 0xff)이어야 한다: 화면이 "#" + toHexString 으로 파싱한다.
 */
public class AdPOPcornStyler {

	public static class themeStyle {
		public static final int DEFAULT_THEME = 0;
		public static final int DEFAULT_REWARD_THEME = 0;
		public static final int DEFAULT_REWARD_CHECK_THEME = 0;
		public static final int DEFAULT_TEXT_THEME = 0;

		public static int themeColor = DEFAULT_THEME;
		public static int rewardThemeColor = DEFAULT_REWARD_THEME;
		public static int rewardCheckThemeColor = DEFAULT_REWARD_CHECK_THEME;
		public static int textThemeColor = DEFAULT_TEXT_THEME;
	}

	public static class couponBox {
		public static final int BLUE_COUPONBOX = 0xff0078d7;

		/** 0 = 설정 안 함 (BLUE_COUPONBOX 사용) */
		public static int couponBoxColor = 0;
	}
}
