package com.igaworks.adpopcorn.style;

/**
 * 호스트 앱의 색상 설정 (ARGB). DEFAULT_* 는 "설정 안 함" 표시값이며, 그때는 각 화면의 기본 색을 쓴다.
 * 화면 대부분은 toColorString 의 문자열을 파싱하며, 그때 alpha 가 0 인 색은 불투명 RGB 로 쓰인다.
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

	/** Color.parseColor 용 문자열: alpha 가 0 이면 "#rrggbb", 아니면 "#aarrggbb" (앞자리 0 포함). */
	public static String toColorString(int color) {
		return String.format(color >>> 24 == 0 ? "#%06x" : "#%08x", color);
	}

	/** 눌린 버튼 색: 빨강 바이트만 step 만큼 낮춘다 (0 에서 멈춤). alpha, 초록, 파랑은 그대로. */
	public static int lowerRed(int color, int step) {
		return (color & 0xff00ffff) | (Math.max(((color >> 16) & 0xff) - step, 0) << 16);
	}

	public static class couponBox {
		public static final int BLUE_COUPONBOX = 0xff0078d7;

		/** 0 = 설정 안 함 (BLUE_COUPONBOX 사용) */
		public static int couponBoxColor = 0;
	}
}
