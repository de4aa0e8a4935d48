package kr.raltevia.luxad.android;

/**
 * Callbacks from the ad SDK. In each receive method, enable is false when there is no ad to fill,
 * so check it before using the URL.
 */
public interface ADListener {
	/*
	 * 알림 광고 수신
	 * @param enable
	 * 	alert광고가 실제 채울 수 있는 광고인지
	 * @param img_url
	 * 	알림광고 이미지 주소
	 */
	public void onReceivedAlertAD(boolean enable, String img_url);
	
	/*
	 * 전면 광고 수신
	 * @param enable
	 * 	fullscreen광고가 실제 채울 수 있는 광고인지
	 * @param img_url
	 * 	전면광고 이미지 주소
	 */
	public void onReceivedFullscreenAD(boolean enable, String img_url);
	
	/*
	 * 전면 광고 닫힘(혹은 닫는 버튼 클릭)
	 */
	public void onAdDismiss();
	
	/*
	 * 버블 팝 수신
	 * @param enable
	 * 	버블이 실제로 채울 수 있는 버블인지
	 * @param url
	 * 	버블 주소
	 */
	public void onReceivedBubblePop(boolean enable, String url);
	
	/*
	 * 전면광고 보여주기 함수를 호출 했지만 채울 수 있는 광고가 없는 경우
	 */
	public void onPresentAd();
	
	/*
	 * 광고 클릭 했을때
	 */
	public void onAdClick();
	
	/*
	 * 버블 메뉴 키를 누르신 경우 
	 */
	public void onBubbleMenuKey();
	
	/*
	 * 버블 백 키를 누르신 경우
	 */
	public void onBubbleBackKey();
}
