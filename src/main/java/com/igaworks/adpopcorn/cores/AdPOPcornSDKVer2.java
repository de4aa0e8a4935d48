/*
 * Builds a single shared offerwall SDK object from the app's manifest meta-data, keeps per-app
 * display flags in the "adpopcorn_sdk_flag" preferences, and forwards session, retention and
 * custom events to the common framework. openBannerNative and openPromotionEvent each replace the
 * stored context and start a daemon HttpThreadVer2. That thread POSTs a base64 query string and
 * hands the response text to threadHandler, which dispatches on the request code to the matching
 * callback. The callbacks launch the bridge activity, open a page, show a dialog or show a toast.
 * openPromotionEvent saves and locks the screen orientation before its request, and the promotion
 * callback or the detail dialog's dismiss listener puts it back, so the context must be an
 * Activity for these flows.
 */
package com.igaworks.adpopcorn.cores;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.igaworks.adpopcorn.activity.ApBridgeActivity_NT;
import com.igaworks.adpopcorn.activity.popup.CouponBoxDialog;
import com.igaworks.adpopcorn.activity.popup.APSocialDetailDialog;
import com.igaworks.adpopcorn.activity.popup.APSocialDetailLandDialog;
import com.igaworks.adpopcorn.cores.checker.APSchemeChecker;
import com.igaworks.adpopcorn.cores.common.APConfiguration;
import com.igaworks.adpopcorn.cores.common.APConstant;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;
import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.cores.jsonparser.APGetNativeBridgeParamJsonParser;
import com.igaworks.adpopcorn.cores.jsonparser.APGetNativeOpenBannerJsonParser;
import com.igaworks.adpopcorn.cores.jsonparser.APOpenPromotingEventJsonParser;
import com.igaworks.adpopcorn.cores.listview.model.APOfferwallCampaignModel;
import com.igaworks.adpopcorn.cores.listview.model.APPromotingCampaignModel;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornParameter;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornSDK;
import com.igaworks.impl.CommonFrameworkFactory;
import com.igaworks.impl.CommonFrameworkImpl;
import com.igaworks.interfaces.ICommonAPCallbackListener;
import com.igaworks.interfaces.IgawRewardItemEventListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the common-framework callback interface so that OnCommonSetUsn reaches this object
 * once the constructor registers it as the listener.
 */
public class AdPOPcornSDKVer2 extends AdPOPcornSDK implements IAdPOPcornSDK, ICommonAPCallbackListener, IgawRewardItemEventListener {

	/**
	 * Request codes are used both as HttpThreadVer2.requestType and as the Message.what that
	 * threadHandler switches on, so each code must stay unique across both.
	 */
	static final int OPEN_BANNER_NATIVE = 22;
	static final int OPEN_PROMOTING_EVENT = 23;

	/**
	 * Shared by every caller of getAdPOPcornSDKInstance; the constructor also writes it, so any
	 * direct construction replaces the shared instance.
	 */
	private static AdPOPcornSDKVer2 adpopcornSDKInstance;

	private APLog apLog = new APLog();
	private ProgressDialog loadingProgDialog;
	private CommonFrameworkImpl commonInterface;

	/**
	 * Kept only in memory, unlike the sensor, notification and bridge flags, which are stored in
	 * SharedPreferences and survive a new instance.
	 */
	private boolean couponListEnable = false;
	private String param;
	private int totalPageIdx = 1;
	private String filteredKey = "";
	private APLanguage apLanguage;
	private APGetNativeBridgeParamJsonParser bridgeParser;
	/**
	 * Static, so setting it on one instance changes detail logging for all of them.
	 */
	public static boolean enableDetailLog = false;

	private boolean newPromotingOffer = false;

	// screenConfiguration
	int activityOrientation;
	/**
	 * Set by openPromotionEvent from setScreenConfiguration, and read by
	 * showSocialCampaignDetailView to choose between the landscape and portrait detail dialogs.
	 */
	private boolean landscapeMode = false;
	/**
	 * The dismiss listeners null this field before restoring orientation, so the orientation is
	 * restored once per dialog.
	 */
	Dialog apSocialDialog;

	public AdPOPcornSDKVer2(Context context,
			IAdPOPcornParameter adpopcornParam) {
		super(context, adpopcornParam);

		// Assigned before the rest of the setup, so the static instance exists even if a later
		// step throws.
		this.adpopcornSDKInstance = this;
		bridgeParser = new APGetNativeBridgeParamJsonParser();
		commonInterface = (CommonFrameworkImpl) CommonFrameworkFactory
				.getCommonFramework();
		// Registering here is what routes OnCommonSetUsn back into setUsn on this object.
		commonInterface.setCommonAPCallbackListener(this);
		apLanguage = APLanguage.getInstance(context);
		// Picks the locale-specific strings that the toasts, progress dialog and detail dialogs
		// read from apLanguage.
		apLanguage.setMessageByLocale();
	}

	/**
	 * Lazily creates the singleton on the first call and returns the same object afterwards,
	 * ignoring the context passed to later calls.
	 */
	public static AdPOPcornSDKVer2 getAdPOPcornSDKInstance(Context context) {

		if (adpopcornSDKInstance == null) {

			AdPOPcornParameter param = new AdPOPcornParameter();
			boolean isClientRewardType = false;
			try {
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				
				// For each setting the "igaworks_" key wins over the "adPOPcorn_" key. Appending
				// "" turns any meta-data type into text, so an integer value of 12345 becomes
				// "12345".
				if (ai.metaData.containsKey("igaworks_app_key")
						|| ai.metaData.containsKey("adPOPcorn_media_key")) {
					
					if (ai.metaData.containsKey("igaworks_app_key")) {
						param.setMc(ai.metaData.get("igaworks_app_key") + "");
					} else {
						param.setMc(ai.metaData.get("adPOPcorn_media_key") + "");
					}
				}

				if (ai.metaData.containsKey("igaworks_hash_key")
						|| ai.metaData.containsKey("adPOPcorn_hash_key")) {

					if (ai.metaData.containsKey("igaworks_hash_key")) {
						param.setHashKey(ai.metaData.get("igaworks_hash_key")
								+ "");
					} else {
						param.setHashKey(ai.metaData.get("adPOPcorn_hash_key")
								+ "");
					}
				}

				if (ai.metaData.containsKey("igaworks_market_info")
						|| ai.metaData.containsKey("adPOPcorn_market_info")) {
					if (ai.metaData.containsKey("igaworks_market_info")) {
						param.setMarketPlace(ai.metaData
								.get("igaworks_market_info") + "");
					} else {
						param.setMarketPlace(ai.metaData
								.get("adPOPcorn_market_info") + "");
					}
				}
				
				String rewardServerType = "";
				
				// Bundle.getString yields null for a non-string value, which the null check below
				// treats as server type.
				if(ai.metaData.containsKey("igaworks_reward_server_type")){
					rewardServerType = ai.metaData.getString("igaworks_reward_server_type");
				}else if(ai.metaData.containsKey("adPOPcorn_reward_server_type")){
					rewardServerType = ai.metaData.getString("adPOPcorn_reward_server_type");
				}
				
				// Only the exact text "client" enables client reward; a missing key, null or any
				// other text leaves server-side reward.
				if(rewardServerType != null && rewardServerType.equals("client")){
					isClientRewardType = true;
					Log.d("IGAW_QA", "reward server type : client");
				}else{
					Log.d("IGAW_QA", "reward server type : server");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The client-reward flag and the stored usn and market place are applied only after
			// construction, so they act on the new instance.
			adpopcornSDKInstance = new AdPOPcornSDKVer2(context, param);
			if(isClientRewardType)
				adpopcornSDKInstance.activeClientReward(isClientRewardType);
			adpopcornSDKInstance.restoreUsn(context);
			adpopcornSDKInstance.restoreMarketPlace(context);
		}

		return adpopcornSDKInstance;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	/**
	 * Later methods cast this context to Activity, so an Activity should be passed when dialogs or
	 * toasts are expected.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public void adbrix_session(boolean bool) {

		if (bool)
			apLog.logging("IGAW_ADPOPCORN", "adbrix_start_session",
					Log.DEBUG);
		else
			apLog.logging("IGAW_ADPOPCORN", "adbrix_end_session",
					Log.DEBUG);

		// True starts a session with the current context; false ends it without needing one.
		if (bool)
			commonInterface.startSession(context);
		else
			commonInterface.endSession();
	}

	public void adbrix_retention(String eventName) {
		apLog.logging("IGAW_ADPOPCORN", "adbrix_retention : " + eventName,
				Log.DEBUG);
		commonInterface.aprt(eventName);
	}

	public void adbrix_custom(String eventName, String eventDesc) {
                // Every custom event is filed under a category derived from the SDK version, so
                // events are grouped per SDK release.
                String category = "adpopcorn_v" + APUpdateLog.SDK_VERSION;
		commonInterface.custom(category, eventName, eventDesc);
	}

	public String getCampaignListFormattedJsonUrl() {

		String rqUrl = "";

		// Always targets the live host, whatever IS_DEV says, and appends the request parameters
		// built by parameter.getHttpParam.
		rqUrl = "https://live.sdk.example/AdPOPcorn/2/api/Media/MediaService.svc"
				+ "/GetCampaignList?" + parameter.getHttpParam(context, true);

		return rqUrl;
	}

	/**
	 * Static, so the list is shared by every instance; the getter returns the same reference and
	 * not a copy.
	 */
	private static List<APOfferwallCampaignModel> campaignListArray = null;

	public List<APOfferwallCampaignModel> getCampaignListArray() {
		return campaignListArray;
	}

	public void setCampaignListArray(
			List<APOfferwallCampaignModel> campListArray) {

		// A null or empty argument clears the current list in place. A non-empty one first clears
		// the old list object and then replaces the reference, so any caller still holding the old
		// list sees it emptied.
		if (campListArray == null) {
			if (this.campaignListArray != null)
				this.campaignListArray.clear();
		} else {
			if (campListArray != null && campListArray.size() > 0) {
				if (this.campaignListArray != null)
					this.campaignListArray.clear();
				this.campaignListArray = campListArray;
			} else {
				if (this.campaignListArray != null)
					this.campaignListArray.clear();
			}
		}
	}

	// paging
	public void setCampaignListArray(
			List<APOfferwallCampaignModel> campListArray, int pageIdx) {

		// Page 1 resets the list just as the one-argument version does. Later pages append to the
		// current list, so page 1 with 20 items followed by page 2 with 20 items leaves 40 in the
		// page-1 list object. A null or empty later page changes nothing.
		if (campListArray == null) {
			if (this.campaignListArray != null && pageIdx == 1)
				this.campaignListArray.clear();
		} else {
			if (campListArray != null && campListArray.size() > 0) {

				if (pageIdx == 1) {
					if (this.campaignListArray != null)
						this.campaignListArray.clear();
					this.campaignListArray = campListArray;
				} else {
					if (this.campaignListArray == null) this.campaignListArray = campListArray; else this.campaignListArray.addAll(campListArray);
				}
			} else {
				if (pageIdx == 1 && this.campaignListArray != null)
					this.campaignListArray.clear();

			}

		}
	}

	/**
	 * 가로모드 고정 및 센서모드 적용설정(기본비활성)
	 */
	public void setSensorLandscapeEnable(boolean bool) {
		// commit writes synchronously; isSensorLandscapeEnable reads the flag back (default false)
		// when setScreenConfiguration locks a landscape screen.
		SharedPreferences sharedPref = context.getSharedPreferences("adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEdit = sharedPref.edit();
		prefEdit.putBoolean("landscape_sensor", bool);
		prefEdit.commit();

	}

	/**
	 * 가로모드 고정 및 센서모드 적용이 활성화 됬는지 여부
	 */
	public boolean isSensorLandscapeEnable() {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		boolean bool = sharedPref.getBoolean("landscape_sensor", false);
		apLog.logging("IGAW_ADPOPCORN", "isSensorLandscapeEnable : " + bool,
				Log.DEBUG);
		return bool;
	}

	/**
	 * 세로모드 고정 및 센서모드 적용설정(기본비활성)
	 */
	public void setSensorPortraitEnable(boolean bool) {
		// Stored under "portrait_sensor" and read by isSensorPortraitEnable with a default of
		// false when setScreenConfiguration locks a portrait screen.
		SharedPreferences sharedPref = context.getSharedPreferences(
				"adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEdit = sharedPref.edit();
		prefEdit.putBoolean("portrait_sensor", bool);
		prefEdit.commit();
	}

	/**
	 * 세로모드 고정 및 센서모드 적용이 활성화 됬는지 여부
	 */
	public boolean isSensorPortraitEnable() {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		boolean bool = sharedPref.getBoolean("portrait_sensor", false);
		apLog.logging("IGAW_ADPOPCORN", "isSensorPortraitEnable : " + bool,
				Log.DEBUG);
		return bool;
	}

	public void setUseNotificationMessage(boolean bool) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		// Persisted under "use_notification" in the same preferences file, so the setting survives
		// a new SDK instance.
		SharedPreferences.Editor prefEdit = sharedPref.edit();
		prefEdit.putBoolean("use_notification", bool);
		prefEdit.commit();
	}

	public boolean isUseNotificationMessage() {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		boolean bool = sharedPref.getBoolean("use_notification", false);
		apLog.logging("IGAW_ADPOPCORN", "use_notification : " + bool,
				Log.VERBOSE);
		return bool;
	}

	/**
	 * 브릿지 팝업 투명및 뒤에 화면보여지게 할건지 여부 설정
	 */
	public void setBridgeDialogPage(boolean bool) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		// Persisted under "bridge_dialog"; isBridgeDialogEnable returns false until this has been
		// called with true.
		SharedPreferences.Editor prefEdit = sharedPref.edit();
		prefEdit.putBoolean("bridge_dialog", bool);
		prefEdit.commit();
	}

	/**
	 * 브릿지 팝업 투명및 뒤에 화면보여지게 할건지 여부
	 */
	public boolean isBridgeDialogEnable() {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"adpopcorn_sdk_flag", Context.MODE_PRIVATE);
		boolean bool = sharedPref.getBoolean("bridge_dialog", false);
		apLog.logging("IGAW_ADPOPCORN", "isBridgeDialogEnable : " + bool,
				Log.DEBUG);
		return bool;
	}

	public void setCouponListEnable(boolean bool) {
		this.couponListEnable = bool;
	}

	public boolean isCouponListEnable() {
		return this.couponListEnable;
	}

	// paging
	public void setTotalPageIdx(int totalPageIdx) {
		this.totalPageIdx = totalPageIdx;
	}

	// paging
	public int getTotalPageIdx() {
		return totalPageIdx;
	}

	public void setFilteredKey(String filtered) {
		this.filteredKey = filtered;
	}

	public String getFilteredKey() {
		return this.filteredKey;
	}

	/**
	 * 상세 로그 출력 설정(기본 비활성)
	 */
	public void setEnableDetailLog(boolean bool) {
		enableDetailLog = bool;
	}

	@Override
	public void OnCommonSetUsn(String usn) {
		// Called by the common framework through the listener set in the constructor, so a usn set
		// there is copied into this SDK.
		setUsn(usn);
	}

	// 인라인 형식 커스텀마케팅
	public void openBannerNative(Context context, String campaignKey) {
		// As in openPromotionEvent, the callback opens the banner from this activity.
		this.context = context;
		// The click event is logged before the request thread starts, so it is counted even if the
		// request fails.
		adbrix_custom("click_openBanner_Btn", "");
		HttpThreadVer2 thread = new HttpThreadVer2(OPEN_BANNER_NATIVE, campaignKey);
		// Daemon, so an unfinished request does not keep the process alive. Unlike the promotion
		// flow, no progress dialog is shown for this request.
		thread.setDaemon(true);
		thread.start();

	}

	public void makeNetworkingProgressDialog() {

		try {
			// The cast throws for a non-Activity context; that exception is swallowed and no
			// dialog appears.
			if (!((Activity) context).isFinishing()) {
				/** Create/Show Progress Dialog for Networking **/
				if (loadingProgDialog == null) {
					loadingProgDialog = new ProgressDialog(context);
				}
				loadingProgDialog.setMessage(apLanguage.loading);
				loadingProgDialog.setIndeterminate(false);
				loadingProgDialog
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				loadingProgDialog.setCancelable(false);
				loadingProgDialog.show();
			}
		} catch (Exception e) {
			// do-nothing
		}

	}

	private void loadingProgDialogDismiss() {
		if (loadingProgDialog != null) {
			loadingProgDialog.dismiss();
			// Nulling the field makes the next makeNetworkingProgressDialog build a fresh dialog
			// instead of reusing a dismissed one.
			loadingProgDialog = null;
		}
	}

	// 인라인 형식 커스텀 마케팅
	public void callbackGetNativeOpenBannerInfoJson(String json) {

		// Runs on threadHandler's thread with the raw response text. Any exception, including a
		// failed Activity cast, ends in the default error toast.
		try {
			APGetNativeOpenBannerJsonParser parser = new APGetNativeOpenBannerJsonParser(json);
			parser.AnalyzeGetNativeOpenBanner();

			boolean isResult = parser.GetResult();
			int resultCode = parser.GetResultCode();

			String campaignKey = parser.getCampaignKey();
			String auth = parser.getAuth();
			String bridgeConstructor_NT = this
					.getBridgeConstructorInfo_NT(parser.getBridgeConstructor());
			int badgeType = parser.getBadgeType();
			String packageName = parser.getPackage_name();
			String pageId = parser.getPageId();
			String trackingUrl = parser.getTrackingUrl();
			ArrayList<APRewardItemInfo> reward_list = parser
					.getRewardItemInfo();
			String campaignTitle = parser.getCampaignName();
			int csTypeCode = parser.getCsTypeCode();
			String csTypeSource = parser.getCsTypeSource();
			
			// A null source is replaced with "" so the "csSource" extra is never null.
			if(csTypeSource == null){
				csTypeSource = "";
			}
			if (isResult) {
				// 상태바 높이
				Activity currentactivity = (Activity) this.context;
				Rect rectangle = new Rect();
				Window window = currentactivity.getWindow();
				window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
				int statusBarHeight = rectangle.top;
				// The listed badge types open the bridge activity in inline mode; any other type
				// falls through to showADPage with the campaign's link URL.
				switch (badgeType) {
				case APConstant.PAGE_TYPE:
				case APConstant.REGISTER_TYPE:
				case APConstant.LIKE_TYPE:
				case APConstant.FOLLOW_TYPE:
				case APConstant.EXECUTE_TYPE:
				case APConstant.INSTALL_TYPE:
				case APConstant.TSTORE_TYPE:
				case APConstant.RE_EXECUTE_TYPE:
				{
					// FLAG_ACTIVITY_SINGLE_TOP reuses the bridge activity if it is already on top
					// instead of stacking a second copy.
					Intent i = new Intent(context,
							ApBridgeActivity_NT.class)
							.putParcelableArrayListExtra("rewardItem",
									reward_list)
							.putExtra("campaignKey", campaignKey)
							.putExtra("auth", auth)
							.putExtra("bridgeConstructor", bridgeConstructor_NT)
							.putExtra("badgeType", badgeType)
							.putExtra("packageName", packageName)
							.putExtra("adpopcorn_statusbar_h", statusBarHeight)
							.putExtra("isInlineMode", true)
							.putExtra("isPopiconMode", false)
							.putExtra("pageId", pageId)
							.putExtra("trackingUrl", trackingUrl)
							.putExtra("campaignName", campaignTitle)
							.putExtra("csType", csTypeCode)
							.putExtra("csSource", csTypeSource)
							.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

					context.startActivity(i);
				}
					break;
				default:
					showADPage(parser.getLinkUrl(), null, "default", true);
					break;
				}

			} else {
				//Fail
				switch(resultCode){
					case APConstant.ALERT_NO_TARGET:
						Toast.makeText(context, apLanguage.error_cannotJoinInfo, Toast.LENGTH_LONG).show();
						break;
					// Code 2000 shows a fixed Korean message saying the user has already joined or
					// is not eligible, instead of a localized apLanguage string.
					case 2000:
						Toast.makeText(context, "이미 참여하셨거나,\n이벤트 참여 대상자가 아닙니다. ", Toast.LENGTH_LONG).show();
						break;
					default:
						Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
						break;
				}
			}
		} catch (Exception e) {
			Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
			// Dismisses any progress dialog still showing so a failure does not leave the
			// non-cancelable spinner on screen.
			loadingProgDialogDismiss();
			apLog.logging("IGAW_ADPOPCORN",
					"callback get native open banner json error - " + e.getStackTrace(), 0);
		}

	}

	public void callbackOpenPromotingEventInfoJson(final String json) {
		try {
			// The progress dialog from the HttpThreadVer2 constructor is dismissed before parsing,
			// so it closes on both success and failure.
			loadingProgDialogDismiss();

			APPromotingCampaignModel model = APOpenPromotingEventJsonParser
					.convertPromotingCampaign(json);

			// On success the orientation stays locked until the detail dialog is dismissed; every
			// failure path restores the orientation saved by openPromotionEvent straight away.
			if (model != null && model.isResult()) {
				//Success
				showSocialCampaignDetailView(model);
			} else if(model != null && model.getResultCode() == APConstant.ALERT_NO_TARGET){
				//No Participation
				Toast.makeText(context, apLanguage.error_cannotJoinInfo, Toast.LENGTH_LONG).show();
				((Activity) context)
						.setRequestedOrientation(activityOrientation);
			}else{
				Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
				((Activity) context)
						.setRequestedOrientation(activityOrientation);
			}

		} catch (Exception e) {
			e.printStackTrace();
			loadingProgDialogDismiss();
			Toast.makeText(context, apLanguage.error_default, Toast.LENGTH_LONG).show();
			// The orientation restore has its own try because the Activity cast may itself be what
			// failed.
			try {
				((Activity) context)
						.setRequestedOrientation(activityOrientation);
			} catch (Exception e1) {
			}
		}

	}
	
	private void showSocialCampaignDetailView(APPromotingCampaignModel model){
		// Chooses the layout from the orientation recorded in openPromotionEvent, not from the
		// current configuration.
		if (this.landscapeMode) {
			apSocialDialog = new APSocialDetailLandDialog(context, model,
					apLanguage);
			apSocialDialog.show();

			apSocialDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							// The non-null check makes the restore run once per dialog, even if
							// dismiss is reported more than once.
							if (apSocialDialog != null) {
								apSocialDialog = null;
								try {
									((Activity) context)
											.setRequestedOrientation(activityOrientation);
								} catch (Exception e) {
								}
							}
						}
					});
		} else {
			apSocialDialog = new APSocialDetailDialog(context, model,
					apLanguage);
			apSocialDialog.show();

			apSocialDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {

							if (apSocialDialog != null) {
								apSocialDialog = null;
								try {
									((Activity) context)
											.setRequestedOrientation(activityOrientation);
								} catch (Exception e) {
								}
							}
						}
					});
		}
		
	}

	public String getBridgeConstructorInfo_NT(String bridgeConstructorString) {

		// This method and the other _NT helpers below all work on the single bridgeParser, so the
		// page id and tracking URL getters return whatever that shared parser currently holds.
		return bridgeParser.bridgeConstructorParser(bridgeConstructorString);
	}

	public void setDialogConstructorInfo_NT(String bridgeConstructor) {
		bridgeParser.setDialogConstructorInfo_NT(bridgeConstructor);
	}

	public ArrayList<APRewardItemInfo> getRewardItemInfo_NT(String campaignKey) {

		return bridgeParser.rewardItemParser(campaignKey);

	}

	public String getDialogConstructorPageId() {
		return bridgeParser.getPageId();
	}

	public String getDialogConstructorTrackingUrl() {
		return bridgeParser.getTrackingUrl();
	}

	// screenConfiguration
	public boolean setScreenConfiguration(Activity currentActivity) {
		// Locks the screen to its current orientation: portrait becomes sensor portrait when the
		// flag is set and the API level is at least 9, otherwise fixed portrait, and landscape
		// follows the same pattern. Any other orientation value leaves the request untouched and
		// returns false.
		boolean isLandscape = false;
		switch (currentActivity.getResources().getConfiguration().orientation) {
			case Configuration.ORIENTATION_PORTRAIT:

				if (this.isSensorPortraitEnable()) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
						currentActivity
								.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
					} else {
						currentActivity
								.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}

				} else {
					currentActivity
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				isLandscape = false;

				break;

			case Configuration.ORIENTATION_LANDSCAPE:

				if (this.isSensorLandscapeEnable()) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
						currentActivity
								.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
					} else {
						currentActivity
								.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
				} else {
					currentActivity
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				isLandscape = true;
				break;
		}
		return isLandscape;
	}
	
	/**
	 * Open Coupon Box
	 */
	public void openCouponBox(Context activityCtx){
		try{
			// mCouponDialog is cleared by its dismiss listener. Any exception while building or
			// showing the dialog is swallowed, so a failure shows nothing.
			adbrix_custom("click_couponBox_Btn", "");
			mCouponDialog = new CouponBoxDialog(activityCtx);
			mCouponDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			mCouponDialog.show();
			mCouponDialog.setCanceledOnTouchOutside(false);

			mCouponDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							if (mCouponDialog != null)
								mCouponDialog = null;
						}
					});
		}catch(Exception e){
			
		}
	}
	
	public void callbackCheckCouponCode(String result) {
		if (result != null) {
			try {
				// Expects a JSON object with a boolean "Result" and a string "ResultMsg". Both
				// outcomes show the server's message and differ only in the log line; a missing
				// key throws JSONException and shows the fixed retry message.
				JSONObject o = new JSONObject(result);
				boolean isSuccess = o.getBoolean("Result");
				String msg = o.getString("ResultMsg");

				if (isSuccess) {
					apLog.logging("IGAW_ADPOPCORN",
							"callback check coupon code  : success", Log.VERBOSE);
					Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
				} else {
					apLog.logging("IGAW_ADPOPCORN",
							"callback check coupon code  : fail", Log.VERBOSE);
					Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
				}

			} catch (JSONException e) {
				Toast.makeText(context,
						"문제가 발생했습니다. 잠시 후 다시 시도해 주세요.",
						Toast.LENGTH_LONG).show();
				apLog.logging("IGAW_ADPOPCORN",
						"callback check coupon code json error - "
								+ e.getStackTrace(), 0);
			}
		} else {
			Toast.makeText(context,
					"문제가 발생했습니다. 잠시 후 다시 시도해 주세요.",
					Toast.LENGTH_LONG).show();
		}
	}

	// 앱 패키지명 확인
	public void checkInstalledPackageInfo() {
		// Uses the currently stored context, so it reflects whichever Activity last called an open
		// method or setContext.
		APSchemeChecker schemeChecker = new APSchemeChecker(context);
		schemeChecker.checkInstalledAppName();
	}

	/**
	 * One thread per request. The constructor runs on the caller's thread, which is why the
	 * promotion request can show its progress dialog there before start is called.
	 */
	class HttpThreadVer2 extends Thread {
		protected Message message;
		protected String url = "";
		protected String campaignKey = "";
		protected String couponCode = "";
		protected int requestType = 0;
		protected String httpResponseString = "";

		public HttpThreadVer2(int type, String key) {
			this.requestType = type;

			// Endpoints are chosen by request type and the inherited IS_DEV flag; any other type
			// leaves url as "".
			if (requestType == OPEN_BANNER_NATIVE) {
				this.campaignKey = key;
				if (IS_DEV) {
					url =  "https://staging.sdk.example/AdPOPcorn/2/api/Media/MediaService.svc/GetEventPageDataByEncodedQuery?querystring=";

				} else {
					url = "https://live.sdk.example/AdPOPcorn/2/api/Media/MediaService.svc/GetEventPageDataByEncodedQuery?querystring=";
				}
			}else if(requestType == OPEN_PROMOTING_EVENT){
				makeNetworkingProgressDialog();
				if (IS_DEV) {
					url = "https://staging.sdk.example/adpopcorn/2/Api/Media/MediaService.svc/GetInHousePromotingCampaignDataByEncodedQuery?querystring=";

				} else {
					url = "https://live.sdk.example/adpopcorn/2/Api/Media/MediaService.svc/GetInHousePromotingCampaignDataByEncodedQuery?querystring=";
				}
			}
		}

		@Override
		public void run() {
			HttpClient httpClient = null;
			try {
				httpClient = new DefaultHttpClient();
				HttpParams params = httpClient.getParams();
				// The same APConfiguration timeout applies both to connecting and to waiting for
				// data.
				HttpConnectionParams.setConnectionTimeout(params, APConfiguration.Http.TimeOut);
				HttpConnectionParams.setSoTimeout(params, APConfiguration.Http.TimeOut);
				HttpPost httpPost = new HttpPost(url);

				// Both request types send one form-encoded "querystring" field holding base64
				// parameters; only the banner request builds it with the campaign key.
				if (requestType == OPEN_BANNER_NATIVE) {

					List<NameValuePair> postNameValues = new ArrayList<NameValuePair>();

					String b64QueryString = parameter.getPostBase64HttpParam(
							context, campaignKey);
					Log.d("IGAW_QA", "OPEN_BANNER_NATIVE: querystring : " + b64QueryString );
					postNameValues.add(new BasicNameValuePair("querystring",
							b64QueryString));
					httpPost.setEntity(new UrlEncodedFormEntity(
							postNameValues, "UTF-8"));
				} else if(requestType == OPEN_PROMOTING_EVENT){
					List<NameValuePair> postNameValues = new ArrayList<NameValuePair>();

					String b64QueryString = parameter.getPostBase64HttpParam(context);
					Log.d("IGAW_QA", "OPEN_PROMOTING_EVENT: querystring : " + b64QueryString);
					postNameValues.add(new BasicNameValuePair("querystring",
							b64QueryString));
					httpPost.setEntity(new UrlEncodedFormEntity(
							postNameValues, "UTF-8"));
				} 
				
				HttpResponse httpResponse = httpClient
						.execute(httpPost);
				HttpEntity responseEntity = httpResponse.getEntity();
				// A response without an entity leaves httpResponseString as "".
				if (responseEntity != null) {
					this.httpResponseString = EntityUtils
							.toString(responseEntity);
				}
				// A Message is posted on success and on failure alike, so the callback always
				// runs; after an exception it gets whatever text was read, normally "".
				this.message = new Message();
				this.message.what = this.requestType;
				this.message.obj = this.httpResponseString;
				AdPOPcornSDKVer2.this.threadHandler.sendMessage(this.message);

			} catch (Exception e) {
				e.printStackTrace();

				this.message = new Message();
				this.message.what = this.requestType;
				this.message.obj = this.httpResponseString;
				AdPOPcornSDKVer2.this.threadHandler.sendMessage(this.message);

			} finally {
				// Shutting down the connection manager frees the client's connections on every
				// path, because each request creates its own client.
				if (httpClient != null)
					httpClient.getConnectionManager().shutdown();
			}

		}
	}

	/**
	 * Created without an explicit Looper, so it is bound to the thread that constructs the SDK
	 * instance, and the callbacks' toasts, dialogs and startActivity run there.
	 */
	Handler threadHandler = new Handler() {
		public void handleMessage(final Message msg) {

			switch (msg.what) {

			case OPEN_BANNER_NATIVE:

				callbackGetNativeOpenBannerInfoJson((String) msg.obj);

				break;
			case OPEN_PROMOTING_EVENT:

				callbackOpenPromotingEventInfoJson((String) msg.obj);

			}

		};
	};

	public boolean isNewPromotingOffer() {
		// Only stored and returned here; nothing else in this class reads the flag.
		return newPromotingOffer;
	}

	public void setNewPromotingOffer(boolean newPromotingOffer) {
		this.newPromotingOffer = newPromotingOffer;
	}
	
	public void openPromotionEvent(Context _context) {
		// Order matters: the context must be replaced before the orientation is saved and the
		// thread is built, because the progress dialog and the later restores use this Activity.
		this.context = _context;
		adbrix_custom("click_promotionEvent_Btn", "");
		Activity currentActivity = (Activity) _context;
		// The saved value is what every failure path and both dismiss listeners restore after the
		// screen is locked on the next line.
		activityOrientation = currentActivity.getRequestedOrientation();
		landscapeMode = setScreenConfiguration(currentActivity);
		// The constructor shows the progress dialog on this thread before the request starts, and
		// callbackOpenPromotingEventInfoJson dismisses it.
		HttpThreadVer2 thread = new HttpThreadVer2(
				OPEN_PROMOTING_EVENT,"");
		thread.setDaemon(true);
		thread.start();
	}
}
