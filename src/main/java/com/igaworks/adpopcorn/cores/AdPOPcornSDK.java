/*
 * Configures an ad offer-wall SDK instance, opens ad pages through a bridge activity, and runs a
 * client-side reward exchange with a server. tryToGetRewardItem fetches pending rewards on a
 * background HttpThread, whose result reaches threadHandler and then
 * callbackGetPendingRewardItems; that parse stores usn, gusn and cv in rewardPendingResult.
 * didGiveRewardItem later reads those stored values to build the completion request, whose reply
 * goes through callbackOnRewardCompleted to the reward listener, so a pending fetch should come
 * first. The usn and market are saved to the "adpopcorn_parameter" preferences and can be restored
 * from there, while static listeners receive page and coupon close events.
 */
package com.igaworks.adpopcorn.cores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;

import com.igaworks.adpopcorn.activity.ApBridgeActivity;
import com.igaworks.adpopcorn.activity.popup.CouponBoxDialog;
import com.igaworks.adpopcorn.cores.common.APConfigHelper;
import com.igaworks.adpopcorn.cores.common.APConfiguration;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.cores.jsonparser.APGetRewardCompleteJsonParserModel;
import com.igaworks.adpopcorn.cores.jsonparser.APGetRewardPendingJsonParserModel;
import com.igaworks.adpopcorn.cores.reward.complete.APRewardCompleteParameter;
import com.igaworks.adpopcorn.cores.reward.pending.APRewardPendingParameter;
import com.igaworks.adpopcorn.cores.reward.pending.APRewardPendingResult;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornExtensionEventListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornParameter;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornSDK;
import com.igaworks.impl.CommonFrameworkImpl;
import com.igaworks.interfaces.IgawRewardItem;
import com.igaworks.interfaces.IgawRewardItemEventListener;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class AdPOPcornSDK implements IAdPOPcornSDK {

	/**
	 * Static, so one value is shared by every instance in the process.
	 */
	public static boolean IS_DEV = false;
	public static final String TAG = "IGAW_ADPOPCORN";
	public static final String CLIENT_REWARD_TAG = "IGAW_ADPOPCORN_CLIENT_REWARD";

	/**
	 * Both listeners are static: setting one on any instance replaces it for all instances and for
	 * the static close callbacks below.
	 */
	protected static IAdPOPcornEventListener apEventListener = null;
	protected static IAdPOPcornExtensionEventListener apExtensionEventListener = null;
	/**
	 * Holds the rtid of the most recent completion request; callbackOnRewardCompleted reports this
	 * stored value rather than one tied to a specific reply.
	 */
	protected static String rtid;
	protected String TRACKING_CATEGORY = "";
	protected String activity = "";
	protected String redirecturlParameter = null;

	/**
	 * Message codes for threadHandler; they must stay distinct because msg.what alone selects the
	 * branch.
	 */
	static final int GET_ERROR_DES = 1;
	static final int GET_REWARD_PENDING_DES = 2;
	static final int GET_REWARD_COMPLETE_DES = 3;

	protected IgawRewardItemEventListener rewardItemEventListener = null;

	protected APLog apLog = new APLog();

	protected Context context;
	protected HttpThread thread;
	protected APRewardPendingParameter rewardPendingParameter = new APRewardPendingParameter();
	protected APRewardCompleteParameter rewardCompleteParameter = new APRewardCompleteParameter();
	protected APRewardPendingResult rewardPendingResult = new APRewardPendingResult();

	/**
	 * Set to this in the constructor and passed to the pending-reward parser.
	 */
	protected AdPOPcornSDK sdk;
	protected AdPOPcornParameter parameter;
	protected boolean isClientReward = false;
	public static CouponBoxDialog mCouponDialog;

	public AdPOPcornSDK(Context context, IAdPOPcornParameter parameter) {
		this.context = context;
		// The cast means only AdPOPcornParameter instances are accepted; any other
		// IAdPOPcornParameter implementation throws ClassCastException here.
		this.parameter = (AdPOPcornParameter) parameter;
		this.parameter.setPUID(APConfigHelper.getAESPuid(context));
		this.parameter.setNetworkInfo(APConfigHelper.getCustomNetworkInfo(context));
		this.parameter.setAndroidID(APConfigHelper.getAndroidId(context));
		this.parameter.setNonCustomNetwork(APConfigHelper.getNonCustomNetworkInfo(context));

		// The usn falls back to the PUID when it is null or empty. This must run before the
		// setParameter calls below, because the pending-reward parameters capture the usn there.
		if(this.parameter.getUsn() == null || this.parameter.getUsn().equals("")) {
			this.parameter.setUsn(this.parameter.getPUID());
		}

		// The completion parameters take no usn, so only the pending parameters depend on the
		// fallback above.
		this.rewardPendingParameter.setParameter(this.parameter.getMc(), this.parameter.getUsn(), this.parameter.getSecretKey(), this.context);
		this.rewardCompleteParameter.setParameter(this.parameter.getMc(), this.parameter.getSecretKey(), this.context);

		// QA 용
		Log.d("IGAW_QA", "adpopcorn sdk version : " + APUpdateLog.SDK_VERSION);
		Log.d("IGAW_QA", "adpopcorn sdk usn : " + this.parameter.getUsn());
		Log.d("IGAW_QA", "adpopcorn sdk media key : " + this.parameter.getMc());

		sdk = this;
	}

	public void showADPage(String cUrl, String logo, String trackID, boolean isChangePopicon) {
		apLog.logging(TAG, "SHOW AD PAGE ", 2);

		// When the list button is disabled, the bridge activity is told to run in inline mode.
		boolean isInlineMode = parameter.getIsDisableListButton();
		boolean isPopiconMode = true;
		try {
			// The context must be an Activity; otherwise the cast throws, the catch logs it and no
			// page opens.
			Activity activity = (Activity) this.context;
			Rect rectangle = new Rect();
			Window window = activity.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
			// The top of the visible display frame is the space the status bar takes, passed so
			// the bridge can offset its layout.
			int statusBarHeight = rectangle.top;

			// The link is built by appending "&category=" and "&trackid=", so cUrl must already
			// hold a query part; with an empty TRACKING_CATEGORY the link ends in
			// "&category=&trackid=" followed by trackID.
			Intent i = new Intent(this.context, ApBridgeActivity.class)
					.putExtra("adpopcorn_link_url", cUrl+"&category="+this.TRACKING_CATEGORY+"&trackid="+trackID)
					.putExtra("adpopcorn_statusbar_h", statusBarHeight)
					.putExtra("adpopcorn_json_list_url", parameter.getCampaignJsonListUrl())
					.putExtra("isPopiconMode", isPopiconMode)
					.putExtra("calledByOtherActivity", true)
					.putExtra("isInlineMode", isInlineMode)
					.putExtra("logo", logo)
					.putExtra("adpopocorn_bridge_tracking_id", trackID);

			this.context.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void setEventListener(IAdPOPcornEventListener listener) {
		apEventListener = listener;
	}

	@Override
	public void setExtensionEventListener(IAdPOPcornExtensionEventListener listener) {
		apExtensionEventListener = listener;
	}

	/**
	 * Only logs the exception with the current stack; requestType does not change the handling.
	 */
	protected void requestErrorHandler(Exception e, int requestType) {
		StackTraceElement[] traceElements = new Throwable().getStackTrace();
		apLog.logging(TAG, traceElements, e.toString(), 0);
	}

	@Override
	public void onResume() {
		apLog.logging(TAG, "AdPOPcornSDK onResume", 2);

		// A pending-reward fetch runs on each resume only after activeClientReward(true).
		if(this.isClientReward){
			this.tryToGetRewardItem();
		}
	}



	public void callbackGetPendingRewardItems(String responseString,
			Context context) {
		try {
			List<IgawRewardItem> rewardItems;
			rewardItems = ParseRewardPendingJson(responseString);

			// A null list is only logged; no listener call follows.
			if (rewardItems == null) {
				apLog.logging(CLIENT_REWARD_TAG, "rewardItem null", 0);
			}

			// An empty list also skips the listener, so onGetRewardInfo is called only when at
			// least one item arrived.
			if ((rewardItems != null) && (rewardItems.size() > 0)) {
				IgawRewardItem[] rewardItemList = rewardItems.toArray(new IgawRewardItem[0]);
				onGetRewardInfo(rewardPendingResult.isResult(),rewardPendingResult.getResultMsg(), rewardItemList);
				apLog.logging(CLIENT_REWARD_TAG, "Go to On reward Callback listener", 3);

			}
		} catch (Exception ex) {
			// Any parse or listener exception ends here; the stored pending result may already be
			// partly updated.
			apLog.logging(CLIENT_REWARD_TAG,
					"아이템 지급 요청 실패 = \n " + ex.getMessage(), 0);
			ex.printStackTrace();
		}
	}

	protected List<IgawRewardItem> ParseRewardPendingJson(
			String responseString) throws JSONException {

		APGetRewardPendingJsonParserModel parser = new APGetRewardPendingJsonParserModel(responseString,sdk);
		List<IgawRewardItem> rewardItems = parser.AnalyzeHttpResponse();
		// Each parse overwrites every stored field, so later completion requests use the values
		// from the latest pending response.
		rewardPendingResult.setResult(parser.GetPendingRewardResult());
		rewardPendingResult.setResultMsg(parser.GetPendingResponseMessage());
		rewardPendingResult.setResultCode(parser.GetPendingRewardResultCode());
		rewardPendingResult.setGusn(parser.GetPendingGUSN());
		rewardPendingResult.setCv(parser.GetPendingRewardClientVerify());
		rewardPendingResult.setSigned(parser.GetPendingRewardSigned());
		rewardPendingResult.setUsn(parser.GetPendingRewardUSN());

		return rewardItems;
	}

	public boolean isSetRewardItemCallbackListner() {
		// Lazily adopts the framework-wide client reward listener, but only when none was set
		// here; an explicitly set listener wins.
		if(this.rewardItemEventListener == null && CommonFrameworkImpl.getClientRewardListener() != null) {
			this.setRewardItemCallbackListener(CommonFrameworkImpl.getClientRewardListener());
		}

		if (this.rewardItemEventListener == null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void setRewardItemCallbackListener(IgawRewardItemEventListener igawRewardItemEvent) {
		this.rewardItemEventListener = igawRewardItemEvent;
	}

	public void onGetRewardInfo(boolean isSuccess, String message, IgawRewardItem[] rewardItemList) {
		// Without a listener the reward info is silently dropped.
		if(this.rewardItemEventListener != null)
			this.rewardItemEventListener.onGetRewardInfo(isSuccess, message, rewardItemList);
	}

	public void onDidGiveRewardItemResult(boolean isSuccess, String message, int rewardCode, String requestTimeStamp) {
		if(this.rewardItemEventListener != null)
			this.rewardItemEventListener.onDidGiveRewardItemResult(isSuccess, message, rewardCode, requestTimeStamp);
	}

	public void didGiveRewardItem(String rtid) {
		apLog.logging(CLIENT_REWARD_TAG, "Did Give Reward Item", 2);

		try{
			// These values come from the last parsed pending response; before any pending parse
			// they are whatever rewardPendingResult holds initially.
			String usn = this.rewardPendingResult.getUsn();
			String gusn = this.rewardPendingResult.getGusn();
			String cv = this.rewardPendingResult.getCv();
			String url = this.rewardCompleteParameter.getCompletedRewardRequestURL(usn, gusn, cv, rtid);

			// Stored statically so the completion callback can report which rtid it answers.
			AdPOPcornSDK.rtid = rtid;
			thread = new HttpThread(url, AdPOPcornSDK.GET_REWARD_COMPLETE_DES);
			// Daemon, so the request thread does not keep the process alive; reassigning thread
			// does not stop an earlier request still running.
			thread.setDaemon(true);
			thread.start();
		} catch(Exception e) {
			apLog.logging(CLIENT_REWARD_TAG,"didGiveRewardItem Exception - \n " + e.getMessage(), 0);
			e.printStackTrace();
		}
	}

	/**
	 * Same completion request as didGiveRewardItem, except cv is supplied by the caller instead of
	 * taken from the stored pending result.
	 */
	public void didGiveRewardItemForUnity(String cv, String rtid) {
		apLog.logging(CLIENT_REWARD_TAG, "Did Give Reward Item", 2);

		String url;
		try
		{
			String usn = this.rewardPendingResult.getUsn();
			String gusn = this.rewardPendingResult.getGusn();

			url = this.rewardCompleteParameter.getCompletedRewardRequestURL(
					usn, gusn, cv, rtid);

			AdPOPcornSDK.rtid = rtid;

			this.thread = new HttpThread(url,
					AdPOPcornSDK.GET_REWARD_COMPLETE_DES);
			this.thread.setDaemon(true);
			this.thread.start();
		} catch(Exception e) {
			apLog.logging(CLIENT_REWARD_TAG,
					"didGiveRewardItem Exception - \n " + e.getMessage(),
					0);
			e.printStackTrace();
		}
	}

	public void callbackOnRewardCompleted(String responseString, Context context) {
		try {
			apLog.logging(CLIENT_REWARD_TAG, "아이템 지급 처리 확정 요청", 2);

			APGetRewardCompleteJsonParserModel parser = ParseCompletedGiveRewardItemJson(responseString);

			boolean isSuccess = parser.GetCompletedRewardResponseResult();
			int rewardCode = parser.GetCompletedRewardResponseResultCode();
			String message = parser.GetCompletedRewardMessage();

			apLog.logging(CLIENT_REWARD_TAG, "callback On Reward Completed " + isSuccess + "/" + message + "/" + rewardCode, 2);

			// The static rtid is passed as the request timestamp argument; if two completions
			// overlap, both replies report the rtid set last.
			onDidGiveRewardItemResult(isSuccess, message, rewardCode, rtid);


		} catch (Exception ex) {
			apLog.logging(CLIENT_REWARD_TAG,"아이템 지급 처리 확정 완료 실패 - \n" + ex.getMessage(), 0);
			ex.printStackTrace();

		}
	}

	protected APGetRewardCompleteJsonParserModel ParseCompletedGiveRewardItemJson(
			String responseString) throws JSONException {

		// Logs the raw response at level 3 with the caller's stack before parsing.
		StringBuffer msg = new StringBuffer();
		msg.append("HTTP JSON Response = ").append(responseString);
		StackTraceElement[] traceElements = new Throwable().getStackTrace();
		apLog.logging(CLIENT_REWARD_TAG, traceElements, msg.toString(), 3);

		APGetRewardCompleteJsonParserModel parser = new APGetRewardCompleteJsonParserModel(responseString);
		// AnalyzeHttpResponse fills the parser's fields, which the getters in
		// callbackOnRewardCompleted then read.
		parser.AnalyzeHttpResponse();
		return parser;
	}

	public void tryToGetRewardItem() {
		try {
			// No request is sent unless a listener exists, since the result would have nowhere to
			// go.
			if (this.isSetRewardItemCallbackListner() == true) {
				String url = this.rewardPendingParameter.getRewardRequestURL();
				apLog.logging(CLIENT_REWARD_TAG, "CONNECT TO ADPOPCORN REWARD SERVER by URL : " + url, 2);

				// A null URL means the request is skipped without any callback.
				if (url != null) {
					thread = new HttpThread(url, GET_REWARD_PENDING_DES);
					thread.setDaemon(true);
					thread.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getAdpopcornIdentifier() {
		return this.parameter.getPUID();
	}

	@Override
	public void activeClientReward(boolean isClientReward) {
		this.isClientReward = isClientReward;
	}

	public boolean isClientReward(){
		return this.isClientReward;
	}

	@Override
	public String getCampaignListJsonUrl() {
		// The return value is discarded; only what this call changes inside parameter affects the
		// URL read next.
		this.parameter.getBase64HttpUrl(context);
		return this.parameter.getCampaignJsonListUrl();
	}

	// Performs a GET request and posts the response (or the error) to threadHandler
	class HttpThread extends Thread {

		protected Message msg;
		protected String url = "";
		protected int requestType = 0;
		protected String httpResponseString = "";
		protected String trackID = null;
		protected String trackCategory = null;

		public HttpThread(String url, int requestType) {
			this.url = url;
			this.requestType = requestType;
		}

		public void setTrackId(String trackID) {
			this.trackID = trackID;
		}

		@Override
		public void run() {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);

				HttpParams param = client.getParams();
				// The same timeout applies to connecting and to each socket read.
				HttpConnectionParams.setConnectionTimeout(param, APConfiguration.Http.TimeOut);
				HttpConnectionParams.setSoTimeout(param, APConfiguration.Http.TimeOut);

				HttpResponse response = client.execute(get);

				// The whole response body is read as a string; a failure here goes to the error
				// branch like a connection failure.
				httpResponseString = EntityUtils.toString(response.getEntity());

				StringBuffer logMsg = new StringBuffer();
				logMsg.append("HTTP JSON Response = ").append(httpResponseString);
				StackTraceElement[] traceElements = new Throwable().getStackTrace();
				apLog.logging(TAG, traceElements, logMsg.toString(), 3);

				// On success what is the request type and obj the body string, matching the String
				// casts in threadHandler.
				msg = new Message();
				msg.what = requestType;
				msg.obj = httpResponseString;
				threadHandler.sendMessage(msg);

			} catch (Exception e) {

				StackTraceElement[] traceElements = new Throwable().getStackTrace();
				apLog.logging(TAG, traceElements, e.toString(), 0);

				// On failure what is GET_ERROR_DES, arg1 keeps the original request type and obj
				// carries the exception, matching the Exception cast in the handler.
				msg = new Message();
				msg.what = GET_ERROR_DES;
				msg.arg1 = requestType;
				msg.obj = e;
				threadHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Created during construction with the no-argument Handler constructor, so it binds to the
	 * constructing thread's Looper; that thread must have one, and all callbacks run on it rather
	 * than on HttpThread.
	 */
	Handler threadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Unknown codes fall through the switch and are ignored.
			switch (msg.what) {

				case GET_REWARD_PENDING_DES:
					AdPOPcornSDK.this.callbackGetPendingRewardItems((String) msg.obj, context);
					break;

				case GET_REWARD_COMPLETE_DES:
					AdPOPcornSDK.this.callbackOnRewardCompleted((String) msg.obj, context);
					break;

				case GET_ERROR_DES:
					requestErrorHandler((Exception) msg.obj, msg.arg1);
					break;
			}
		}
	};

	/**
	 * Returns true only when an active network reports itself connected.
	 */
	public boolean getNetworkState() {
		boolean result = false;
		try {
			NetworkInfo mNetworkInfo = null;
			ConnectivityManager connManager = (ConnectivityManager) (this.context
					.getSystemService(Context.CONNECTIVITY_SERVICE));

			if (connManager != null) {
				mNetworkInfo = connManager.getActiveNetworkInfo();

				// Any exception here, such as when no network is active and the info is null, is
				// caught below and yields false.
				if (connManager != null && mNetworkInfo.isConnected() == true) {
					result = true;
				} else {
					result = false;
				}
			} else {
				result = false;
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Static so activities can report closing without holding an instance; nothing happens if no
	 * listener is set.
	 */
	public static void onClosedOfferWallPage() {
		if (apEventListener != null) {
			Log.d("IGAW_QA", "called onClosedOfferWallPage");
			apEventListener.OnClosedOfferWallPage();
		}
	}

	public static void onClosedAdPage() {
		if (apExtensionEventListener != null) {
			Log.d("IGAW_QA", "called onClosedAdPage");
			apExtensionEventListener.OnClosedAdPage();
		}
	}

	public static void onClosedCouponWindow() {
		// The dialog is dismissed before the listener is told, so the listener sees it already
		// closed.
		if(mCouponDialog != null) {
			mCouponDialog.dismiss();
		}
		
		if (apExtensionEventListener != null) {			
			Log.d("IGAW_QA", "called onClosedCouponWindow");
			apExtensionEventListener.OnClosedCouponWindow();
		}
	}

	public void setUsn(String usn) {
		Log.d("IGAW_QA", "adpopcorn sdk setUsn :" + usn);
		this.parameter.setUsn(usn);
		// commit() writes the preference synchronously so restoreUsn can read it on a later start.
		context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE).edit().putString("adpopcorn_sdk_usn", usn).commit();
		// Rebuilding the pending parameters makes later reward fetches use the new usn;
		// rewardPendingResult keeps the usn from the last server reply.
		this.rewardPendingParameter.setParameter(parameter.getMc(), parameter.getUsn(), parameter.getSecretKey(), context);
	}

	@Override
	public void setUserFilter(String key, String value) {
		this.parameter.setUserFilter(key, value);
	}

	public AdPOPcornParameter getParameter() {
		return parameter;
	}

	public void setParameter(AdPOPcornParameter parameter) {
		this.parameter = parameter;
	}

	public void setMarket(String market) {
		this.parameter.setMarketPlace(market);
		// Persisted under its own key so restoreMarketPlace can reapply it.
		context.getSharedPreferences("adpopcorn_parameter", Context.MODE_PRIVATE).edit().putString("adpopcorn_sdk_market", market).commit();
	}

	public void restoreUsn(Context pContext) {
		SharedPreferences sharedPreferences = pContext
				.getSharedPreferences("adpopcorn_parameter",
						Context.MODE_PRIVATE);
		// The sentinel default marks that no usn was ever saved; restoring goes through setUsn,
		// which writes the same value back.
		String usn = sharedPreferences.getString("adpopcorn_sdk_usn",
				"__UNDEFINED__USN__");

		if (!usn.equals("__UNDEFINED__USN__")) {
			this.setUsn(usn);
		}
	}

	public void restoreMarketPlace(Context pContext) {
		SharedPreferences sharedPreferences = pContext
				.getSharedPreferences("adpopcorn_parameter",
						Context.MODE_PRIVATE);
		// As with the usn, the sentinel default means no market was saved, and restoring rewrites
		// it through setMarket.
		String market = sharedPreferences.getString("adpopcorn_sdk_market",
				"__UNDEFINED__MARKET__");

		if (!market.equals("__UNDEFINED__MARKET__")) {
			this.setMarket(market);
		}
	}
}
