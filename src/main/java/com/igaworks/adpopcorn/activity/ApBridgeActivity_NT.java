/*
 * Runs one campaign handed over in intent extras, without a screen of its own. A campaign model is
 * built from the extras, the participation-info request is sent, and a good reply opens the
 * campaign popup, landscape or portrait. Confirming in the popup sends the participation request
 * and opens the returned RedirectURL. Both replies arrive in onNetResponseListener, and any
 * failure ends the activity with a toast. The popup's dismiss listener closes the activity, so
 * code that dismisses the popup without closing clears that listener first, as onNewIntent,
 * participate and onDestroy do.
 */
package com.igaworks.adpopcorn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.igaworks.adpopcorn.activity.popup.APCampaignDialog;
import com.igaworks.adpopcorn.activity.popup.APCampaignLandDialog;
import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.campaign.APAsyncTaskController;
import com.igaworks.adpopcorn.cores.campaign.APCampaignResultModel;
import com.igaworks.adpopcorn.cores.common.APConfiguration.Route;
import com.igaworks.adpopcorn.cores.common.APConstant;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;
import com.igaworks.adpopcorn.cores.listview.model.APOfferwallCampaignModel;
import com.igaworks.adpopcorn.interfaces.IAPNetEventListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 오픈 배너의 캠페인 하나: 참여 정보(요청 0) -> 캠페인 팝업 -> 참여(요청 1) -> 랜딩 URL -> 종료.
 * SINGLE_TOP 으로 열리므로 새 배너는 onNewIntent 로 들어온다.
 */
public class ApBridgeActivity_NT extends Activity implements IAPNetEventListener {

	private AdPOPcornSDKVer2 offerwallSDKInstance;
	private APLanguage apLanguage;
	private APAsyncTaskController controller;
	private APOfferwallCampaignModel campaign;
	private String participationStep;
	private String campaignDescription;
	/**
	 * Taken from the participation-info reply and sent as the body of the participation request.
	 */
	private String ptid;
	private boolean isOverseaOffer;
	private boolean landscapeMode;
	/**
	 * Non-null only while the campaign popup is showing; participate() treats null as "the popup
	 * is already gone".
	 */
	private Dialog apCampaignDialog;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 화면 없이 팝업만 띄우므로 뒤의 앱이 보이게 한다
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
		offerwallSDKInstance = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(this);
		apLanguage = APLanguage.getInstance(this);
		controller = new APAsyncTaskController(this);
		// The returned flag decides which popup class showCampaignDialog builds.
		landscapeMode = offerwallSDKInstance.setScreenConfiguration(this);
		requestParticipationInfo(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new banner, not the one the
		// activity was created with.
		setIntent(intent);
		// 이전 캠페인의 팝업은 액티비티를 닫지 않고 내린다
		if (apCampaignDialog != null) {
			apCampaignDialog.setOnDismissListener(null);
			apCampaignDialog.dismiss();
			apCampaignDialog = null;
		}
		requestParticipationInfo(intent);
	}

	/**
	 * Rebuilds campaign and the guide texts for this intent, then shows the progress dialog and
	 * sends the info request with the campaign's auth value.
	 */
	private void requestParticipationInfo(Intent intent) {
		ArrayList<APRewardItemInfo> rewardItem = intent.getParcelableArrayListExtra("rewardItem");
		String bridgeConstructor = intent.getStringExtra("bridgeConstructor");
		campaign = new APOfferwallCampaignModel();
		campaign.setRewardItem(rewardItem);
		// Only the first reward item's name becomes the reward text; a null or empty list leaves
		// it unset.
		if (rewardItem != null && rewardItem.size() > 0)
			campaign.setCampaignRewardInfo(rewardItem.get(0).getName());
		campaign.setCampaignKey(intent.getStringExtra("campaignKey"));
		campaign.setAuth(intent.getStringExtra("auth"));
		campaign.setDialogConstructor(bridgeConstructor);
		campaign.setCampaignTypeCode(intent.getIntExtra("badgeType", 0));
		campaign.setPackageName(intent.getStringExtra("packageName"));
		campaign.setTitle(intent.getStringExtra("campaignName"));
		// When the extra is missing, csType defaults to APConstant.ADPOPCORN_CS_TYPE.
		campaign.setCsTypeCode(intent.getIntExtra("csType", APConstant.ADPOPCORN_CS_TYPE));
		campaign.setCsTypeSource(intent.getStringExtra("csSource"));

		// Reset before parsing so that a bad constructor leaves empty texts and no oversea
		// confirm, rather than the previous banner's values.
		participationStep = "";
		campaignDescription = "";
		isOverseaOffer = false;
		try {
			JSONObject json = new JSONObject(bridgeConstructor);
			participationStep = json.optString("ParticipationStep");
			campaignDescription = json.optString("Description");
			isOverseaOffer = json.optBoolean("IsOversea");
		} catch (Exception e) {
			// null/"null"/깨진 값: 빈 안내문
		}

		showProgress();
		// AdPOPcornSDK.IS_DEV picks the dev or the live server for this call.
		String url = AdPOPcornSDK.IS_DEV ? Route.GET_PARTICIPATIONINFO_URL_DEV : Route.GET_PARTICIPATIONINFO_URL_LIVE;
		controller.sendRequest(APAsyncTaskController.PARTICIPATE_INFO, url, campaign.getAuth(), this);
	}

	@Override
	public void onNetResponseListener(int requestType, APCampaignResultModel result) {
		// Only the two participation requests are handled; any other type returns before the
		// progress dialog is touched.
		if (requestType != APAsyncTaskController.PARTICIPATE_INFO && requestType != APAsyncTaskController.PARTICIPATE_CAMPAIGN)
			return;
		dismissProgress();
		// After finish, no further toast or popup is shown; the progress dialog has already been
		// dismissed above.
		if (isFinishing())
			return;
		JSONObject reply = null;
		try {
			reply = new JSONObject(result.getResponseString());
		} catch (Exception e) {
		}
		// A missing or unparsable body ends the activity: a timeout gives the network message,
		// anything else the default error.
		if (reply == null) {
			closeWithMessage(result.isTimeout() ? apLanguage.error_network_connection : apLanguage.error_default);
		} else if (!reply.optBoolean("Result")) {
			// failureMessage turns the reply's ResultCode into the toast text.
			closeWithMessage(failureMessage(reply.optInt("ResultCode")));
		} else if (requestType == APAsyncTaskController.PARTICIPATE_INFO) {
			// optString returns an empty string when Ptid is absent, and that empty value would
			// then be sent by participate().
			ptid = reply.optString("Ptid");
			showCampaignDialog();
		} else {
			try {
				// getString throws when RedirectURL is missing and startActivity throws when no
				// app handles the URI; either way the catch closes the activity with the
				// invalid-redirect toast.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(reply.getString("RedirectURL"))));
				close();
			} catch (Exception e) {
				closeWithMessage(apLanguage.invalid_redirect_url);
			}
		}
	}

	private void showCampaignDialog() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		View.OnClickListener participate = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 해외 캠페인은 확인 후 참여
				if (!isOverseaOffer) {
					participate();
					return;
				}
				new AlertDialog.Builder(ApBridgeActivity_NT.this).setMessage(apLanguage.oversea_alert)
						.setPositiveButton(apLanguage.confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								participate();
							}
						}).setNegativeButton(apLanguage.cancel, null).show();
			}
		};
		// Both popup classes get the same arguments; only the layout variant differs with
		// landscapeMode.
		if (landscapeMode)
			apCampaignDialog = new APCampaignLandDialog(this, dm.widthPixels, dm.heightPixels, campaign, apLanguage, participate, participationStep, campaignDescription);
		else
			apCampaignDialog = new APCampaignDialog(this, dm.widthPixels, dm.heightPixels, campaign, apLanguage, participate, participationStep, campaignDescription);
		// 참여하지 않고 팝업을 닫으면 액티비티도 닫는다
		apCampaignDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				apCampaignDialog = null;
				close();
			}
		});
		apCampaignDialog.show();
	}

	private void participate() {
		if (apCampaignDialog == null) // 확인 창이 떠 있는 사이 팝업이 닫혔다
			return;
		// Reports click_participate_campaign with the campaign key through the SDK instance before
		// the request is sent.
		offerwallSDKInstance.adbrix_custom("click_participate_campaign", campaign.getCampaignKey());
		// The listener is cleared first so this dismiss does not close the activity while the
		// participation request is in flight.
		apCampaignDialog.setOnDismissListener(null);
		apCampaignDialog.dismiss();
		apCampaignDialog = null;
		showProgress();
		String url = AdPOPcornSDK.IS_DEV ? Route.GET_PARTICIPATE_URL_DEV : Route.GET_PARTICIPATE_URL_LIVE;
		controller.sendRequest(APAsyncTaskController.PARTICIPATE_CAMPAIGN, url, ptid, this);
	}

	/**
	 * Only three result codes have their own text; every other code falls back to error_default.
	 */
	private String failureMessage(int resultCode) {
		switch (resultCode) {
		case APConstant.ALERT_NO_TARGET:
			return apLanguage.alert_1000;
		case APConstant.ALERT_SENT_REWARD:
			return apLanguage.alert_1004;
		case APConstant.ALERT_ALREADY_PARTICIPATE:
			return apLanguage.alert_1005;
		default:
			return apLanguage.error_default;
		}
	}

	/**
	 * The non-cancelable dialog is created once and reused for both requests, so repeated calls
	 * show the same instance.
	 */
	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(apLanguage.loading);
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	private void dismissProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	private void closeWithMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		close();
	}

	/**
	 * isFinishing makes a second call a no-op, so onClosedAdPage is reported at most once even if
	 * the dismiss path and a reply both close.
	 */
	private void close() {
		if (isFinishing())
			return;
		finish();
		AdPOPcornSDK.onClosedAdPage();
	}

	@Override
	protected void onDestroy() {
		// The popup's listener is cleared before dismiss so tearing down does not run close()
		// again.
		dismissProgress();
		if (apCampaignDialog != null) {
			apCampaignDialog.setOnDismissListener(null);
			apCampaignDialog.dismiss();
		}
		super.onDestroy();
	}
}
