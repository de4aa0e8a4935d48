/*
 * Every user-facing string of the offer wall is kept as a public field, so views read them
 * directly, as in apLanguage.share. One shared instance is created on the first getInstance call
 * and filled in the same step; after that, the fields change only when setMessageByLocale runs
 * again or a caller assigns one. The Korean and English setters assign the same set of fields, so
 * no field is left null whichever language is picked.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;

import java.util.Locale;

/**
 * 화면 문구. setMessageByLocale() 이 기본 Locale 에 맞춰 모든 필드를 채운다 (ko: 한국어, 그 외: 영어).
 */
public class APLanguage {
	/**
	 * Kept for the life of the process and never reset, so every caller sees the same field
	 * values.
	 */
	private static APLanguage instance;

	/**
	 * Public and mutable: assigning one of these changes the text for every holder of the shared
	 * instance.
	 */
	public String loading;
	public String error_cannotJoinInfo;
	public String error_default;
	public String error_network_connection;
	public String error_alert_close_btn;
	public String offerwall_loading;
	public String campaign_server_response_error;
	public String invalid_redirect_url;
	public String rewardInfo1;
	public String install_check;
	public String participate_check;
	public String participate_complete;
	public String send_reward_complete;
	public String couponNumber;
	public String couponBox;
	public String coupon_info;
	public String no_coupon;
	public String copy_coupon;
	public String lastDeal;
	public String linkType;
	public String couponType;
	public String earnedPerInvite;
	public String participate_info_title;
	public String app_description;
	public String go_to_campaign;
	public String completeInfo;
	/** 보상 이름 하나(%s)를 받는 형식 문자열 */
	public String item_obtain;
	public String install_complete;
	public String ok_button;

	// 오퍼월 액티비티/다이얼로그 문구
	public String offerwall_title;
	public String tab_campaign;
	public String tab_social;
	public String tab_history;
	public String help;
	public String help_contact;
	public String help_privacy;
	public String help_cs;
	public String close;
	public String confirm;
	public String cancel;
	public String oversea_alert;
	public String already_participate_alert;
	public String download_guide;
	public String tstore_not_installed;
	public String reward_condition;
	public String no_history;
	public String retry;
	public String error_history;
	public String error_social;
	public String period;
	public String invited;
	public String earned;
	public String share;
	public String test_badge;

	// APConstant.ALERT_* 별 안내 문구
	public String alert_1000;
	public String alert_1001;
	public String alert_1002;
	public String alert_1003;
	public String alert_1004;
	public String alert_1005;
	public String alert_1006;
	public String alert_1007;
	public String alert_1008;
	public String alert_1009;
	public String alert_1010;
	public String alert_1011;
	public String alert_1012;

	/**
	 * Synchronized, so the instance is created and filled under one lock; a thread calling while
	 * another fills it waits, and never gets a half-filled object.
	 */
	public static synchronized APLanguage getInstance(Context context) {
		if (instance == null) {
			instance = new APLanguage();
			instance.setMessageByLocale();
		}
		return instance;
	}

	/**
	 * Only the language code is compared: ko_KR and ko_KP both give Korean, while ja_JP (language
	 * "ja") gives English. Calling it again on the shared instance overwrites every field in
	 * place; text already copied into views stays as it was, and only later reads get the new
	 * strings.
	 */
	public void setMessageByLocale() {
		if ("ko".equals(Locale.getDefault().getLanguage()))
			setKorean();
		else
			setEnglish();
	}

	/**
	 * Assigns exactly the fields setEnglish assigns, one for one, which keeps the no-null rule in
	 * both branches.
	 */
	private void setKorean() {
		loading = "잠시만 기다려 주세요...";
		error_cannotJoinInfo = "참여할 수 없는 캠페인입니다.";
		error_default = "일시적인 오류가 발생했습니다. 잠시 후 다시 시도해 주세요.";
		error_network_connection = "네트워크에 연결할 수 없습니다. 연결 상태를 확인해 주세요.";
		error_alert_close_btn = "닫기";
		offerwall_loading = "캠페인 목록을 불러오는 중입니다...";
		campaign_server_response_error = "서버 응답이 없습니다. 잠시 후 다시 시도해 주세요.";
		invalid_redirect_url = "이 캠페인을 열 수 있는 앱이 없습니다.";
		// Ends in a space: appending 500 gives "최대 500".
		rewardInfo1 = "최대 ";
		install_check = "설치 확인";
		participate_check = "참여 확인";
		participate_complete = "보상 대기";
		send_reward_complete = "지급 완료";
		// Ends with " : ": appending a number gives "쿠폰 번호 : 1234".
		couponNumber = "쿠폰 번호 : ";
		couponBox = "쿠폰함";
		coupon_info = "쿠폰을 길게 누르면 번호가 복사됩니다.";
		no_coupon = "보유한 쿠폰이 없습니다.";
		copy_coupon = "쿠폰 번호가 복사되었습니다.";
		lastDeal = "마감 임박";
		linkType = "링크 공유";
		couponType = "쿠폰 공유";
		earnedPerInvite = "초대 1명당 보상";
		participate_info_title = "참여 방법";
		app_description = "앱 소개";
		go_to_campaign = "참여하기";
		completeInfo = "참여 완료";
		// The <b> tags are markup, shown as bold only when the text goes through Html.fromHtml; a
		// plain setText shows them literally.
		item_obtain = "<b>%s</b>을(를) 받았습니다.";
		install_complete = "보상이 지급되었습니다.";
		ok_button = "확인";

		offerwall_title = "무료 충전소";
		tab_campaign = "무료 충전";
		tab_social = "친구 초대";
		tab_history = "참여 내역";
		help = "도움말";
		help_contact = "문의하기";
		help_privacy = "개인정보 처리방침";
		help_cs = "보상을 받지 못하셨나요?";
		close = "닫기";
		confirm = "확인";
		cancel = "취소";
		oversea_alert = "해외에서는 참여할 수 없는 캠페인입니다.";
		already_participate_alert = "이미 참여한 캠페인입니다. 다시 보시겠습니까?";
		download_guide = "설치 후 앱을 실행해야 보상이 지급됩니다.";
		tstore_not_installed = "T store 가 설치되어 있지 않습니다.";
		reward_condition = "보상 조건";
		no_history = "참여 내역이 없습니다.";
		retry = "다시 시도";
		error_history = "참여 내역을 불러오지 못했습니다.";
		error_social = "친구 초대 캠페인을 불러오지 못했습니다.";
		period = "기간";
		invited = "초대한 친구";
		earned = "받은 보상";
		share = "공유하기";
		test_badge = "테스트";

		alert_1000 = "참여 대상이 아닙니다.";
		alert_1001 = "앱을 실행하면 보상이 지급됩니다.";
		alert_1002 = "이미 설치된 앱입니다.";
		alert_1003 = "앱이 설치되지 않았습니다.";
		alert_1004 = "이미 보상이 지급되었습니다.";
		alert_1005 = "이미 참여한 캠페인입니다.";
		alert_1006 = "이미 팬입니다.";
		alert_1007 = "팬이 아닙니다.";
		alert_1008 = "게시물이 등록되지 않았습니다.";
		alert_1009 = "이미 게시물을 등록했습니다.";
		alert_1010 = "팔로우하지 않았습니다.";
		alert_1011 = "이미 팔로우했습니다.";
		// Same text as no_history, in both languages.
		alert_1012 = "참여 내역이 없습니다.";
	}

	/**
	 * The fallback for every language but Korean, whatever the region: en_GB and fr_FR both end up
	 * here.
	 */
	private void setEnglish() {
		loading = "Please wait...";
		error_cannotJoinInfo = "You cannot join this campaign.";
		error_default = "A temporary error occurred. Please try again later.";
		error_network_connection = "Cannot connect to the network. Please check your connection.";
		error_alert_close_btn = "Close";
		offerwall_loading = "Loading campaigns...";
		campaign_server_response_error = "The server did not respond. Please try again later.";
		invalid_redirect_url = "No app can open this campaign.";
		rewardInfo1 = "Up to ";
		install_check = "Installed";
		participate_check = "Joined";
		participate_complete = "Pending";
		send_reward_complete = "Rewarded";
		couponNumber = "Coupon No. : ";
		couponBox = "Coupon Box";
		coupon_info = "Long-press a coupon to copy its number.";
		no_coupon = "You have no coupons.";
		copy_coupon = "Coupon number copied.";
		lastDeal = "Last deal";
		linkType = "Share a link";
		couponType = "Share a coupon";
		earnedPerInvite = "Reward per invite";
		participate_info_title = "How to participate";
		app_description = "About the app";
		go_to_campaign = "Participate";
		completeInfo = "Completed";
		// Same single %s slot and <b> markup as the Korean form, so one format call with one
		// reward name serves both languages.
		item_obtain = "You got <b>%s</b>.";
		install_complete = "Your reward has been sent.";
		ok_button = "OK";

		offerwall_title = "Free Rewards";
		tab_campaign = "Rewards";
		tab_social = "Invite";
		tab_history = "History";
		help = "Help";
		help_contact = "Contact us";
		help_privacy = "Privacy policy";
		help_cs = "Didn't get your reward?";
		close = "Close";
		confirm = "OK";
		cancel = "Cancel";
		oversea_alert = "This campaign is not available outside its country.";
		already_participate_alert = "You already joined this campaign. Open it again?";
		download_guide = "Install and run the app to get the reward.";
		tstore_not_installed = "T store is not installed.";
		reward_condition = "Reward condition";
		no_history = "No participation history.";
		retry = "Retry";
		error_history = "Could not load your history.";
		error_social = "Could not load the invite campaigns.";
		period = "Period";
		invited = "Invited friends";
		earned = "Earned";
		share = "Share";
		test_badge = "TEST";

		alert_1000 = "You are not eligible for this campaign.";
		alert_1001 = "Run the app to get your reward.";
		alert_1002 = "This app is already installed.";
		alert_1003 = "The app is not installed.";
		alert_1004 = "The reward has already been sent.";
		alert_1005 = "You already joined this campaign.";
		alert_1006 = "You are already a fan.";
		alert_1007 = "You are not a fan yet.";
		alert_1008 = "The post was not found.";
		alert_1009 = "You already posted.";
		alert_1010 = "You are not following yet.";
		alert_1011 = "You are already following.";
		alert_1012 = "No participation history.";
	}
}
