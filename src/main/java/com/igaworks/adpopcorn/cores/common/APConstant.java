/*
 * Shared numeric codes and string keys, grouped by purpose: message codes, customer-support types,
 * campaign types, alert types, social targets, market codes and request key names and values. The
 * numeric groups overlap, for example campaign type 1 and social number 1, so a code is only
 * meaningful together with the group it is read against.
 */
package com.igaworks.adpopcorn.cores.common;

public class APConstant {

	public static final String QA_TAG = "IGAW_QA";
	
	// CODE
	public static final int SUCCESS_TO_GET_CAMPAIGN_INT = 101;
	public static final int FAIL_TO_GET_CAMPAIGN_INT = 102;
	public static final int SHOW_ERROR_DIALOG_INT = 103;
	public static final int SHOW_ITEM_BOX = 50;
	/**
	 * The one non-final field here: a process-wide flag any code can set, so every reader sees the
	 * last value written.
	 */
	public static boolean isUnity = false;
	

	/**
	 * Handler codes sit at 10000 and 10001, well above the 101 to 103 result codes and the alert
	 * range.
	 */
	public static final int LAND_CAMPAIGN_HANDLER = 10000;
	public static final int LAND_SOCIAL_CAMPAIGN_HANDLER = 10001; 
	
	
	public static final int ADPOPCORN_CS_TYPE = 0;
	public static final int WEBPAGE_CS_TYPE = 1;
	public static final int EMAIL_CLIENT_CS_TYPE = 2;
	
	// PUBLISHER CS E-MAIL
	public static final String SUPPORT_MEDIA = "help@host.example";
	
	
	// CAMPAIGN_TYPE
	public static final int PAGE_TYPE             = 1;
	public static final int REGISTER_TYPE         = 2;
	public static final int WATCH_TYPE            = 3;
	public static final int LIKE_TYPE             = 4;
	public static final int FOLLOW_TYPE           = 5; 
	public static final int EXECUTE_TYPE          = 6;
	public static final int INSTALL_TYPE          = 7;
	public static final int SOCIAL_CPI_TYPE		  = 8;

	// TSTORE 
	public static final int TSTORE_TYPE			  = 9;
	
	/**
	 * Re-execution takes 10, after type 9, so campaign types run contiguously from 1 to 10.
	 */
	public static final int RE_EXECUTE_TYPE       = 10;
	 
	// ALERT TYPE
	public static final int ALERT_NO_TARGET = 1000;
	/**
	 * Alert codes run contiguously from 1000 to 1012, one per constant.
	 */
	public static final int ALERT_GO_TO_EXCUTE = 1001;
	public static final int ALERT_ALREADY_INSTALL = 1002;
	public static final int ALERT_NO_INSTALL = 1003;
	public static final int ALERT_SENT_REWARD = 1004;
	public static final int ALERT_ALREADY_PARTICIPATE = 1005;
	
	public static final int ALERT_ALREADY_FAN = 1006;
	public static final int ALERT_NOT_FAN = 1007;
	public static final int ALERT_NOT_POST = 1008;
	public static final int ALERT_ALREADY_POST = 1009;
	public static final int ALERT_NOT_FOLLOW = 1010;
	public static final int ALERT_ALREADY_FOLLOW = 1011;
	public static final int ALERT_NO_HISTORY_PARTICIPATE = 1012;
	
	// Social Type
	public static final String FACEBOOK = "com.facebook.katana";
	/**
	 * Each social target pairs an Android package name with a number from 1 to 10, and each number
	 * is used once.
	 */
	public static final int FACEBOOK_NUM = 3;
	public static final String TWITTER = "com.twitter.android";
	public static final int TWITTER_NUM = 4;
	public static final String KAKAOTALK = "com.kakao.talk";
	public static final int KAKAOTALK_NUM = 1;
	public static final String KAKAOSTORY = "com.kakao.story";
	public static final int KAKAOSTORY_NUM = 2;
	public static final String BAND = "com.nhn.android.band";
	public static final int BAND_NUM = 5;
	public static final String LINE = "jp.naver.line.android";
	public static final int LINE_NUM = 6;
	public static final String MYPEOPLE = "net.daum.android.air";
	public static final int MYPEOPLE_NUM = 7;
	public static final String GOOGLE_PLUS = "com.google.android.apps.plus";
	public static final int GOOGLE_PLUS_NUM = 8;
	public static final String SMS = "";
	public static final int SMS_NUM = 9;
	public static final String SHARE_ETC = "";
	public static final int SHARE_ETC_NUM = 10;
	
	/**
	 * Key holds request field names and Value holds values for them, e.g. the gender key with male
	 * or female.
	 */
	public class Key {

		// COMMON KEY
		
		public static final String GENDER = "gender";
		public static final String AGE = "age";

	}

	public class MARKET {
		
		/**
		 * MARKET_CODE
		 */
		public static final String GOOGLE = "google";
		/**
		 * Market codes are lower-case strings, one per store.
		 */
		public static final String SKT = "tstore";
		public static final String KT = "olleh";
		public static final String UPLUS = "uplus";

	}

	public class VIEW {
		
		public static final int DISABLE_MORE_EVENT_BUTTON = 1;

	}

	public class Value {

		// COMMON VALUE --------------------------------------

		// GENDER
		public static final String MALE = "male";
		public static final String FEMALE = "female";

	}
	
}
