/*
 * Fetches one page of the offerwall campaign list by POSTing an encoded query string, hands the
 * parsed list to the SDK instance and announces the outcome by broadcast. doInBackground marks the
 * shared parameter object as downloading, sends the request through a client of its own with 10 s
 * timeouts, and returns the body or null. onPostExecute clears that flag and picks the broadcast
 * action from the result, the errorPopup flag and whether a timeout happened. The client is shut
 * down after every request, whatever its outcome.
 */
package com.igaworks.adpopcorn.cores.campaign;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.igaworks.adpopcorn.cores.AdPOPcornParameter;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.jsonparser.APOfferwallCampaignJsonParser;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class APGetCampaignListTask extends AsyncTask< Void, Object, String>{
	private String TAG = "ApGetCampaignListTask";
	private String httpResponseString = "";
	/**
	 * serverTimeout is set only by the two timeout catches; errorPopup decides whether failures
	 * get the finer ALERT or SERVER_ERROR actions instead of plain FAIL.
	 */
	private boolean errorPopup = false, serverTimeout = false;
	private Context context;
	private AdPOPcornParameter parameter;
	private int page_idx;
	private String SUCCESS_TO_GET_CAMPAIGN = "com.IGAWorks.AdPOPcorn.SUCCESS";
	private String FAIL_TO_GET_CAMPAIGN = "com.IGAWorks.AdPOPcorn.FAIL";
	private String SHOW_ERROR_DIALOG = "com.IGAWorks.AdPOPcorn.ALERT";
	private String SERVER_RESPONSE_ERROR = "com.IGAWorks.AdPOPcorn.SERVER_ERROR";
	private String participated_ckey;
	
	/**
	 * _postUrl is not stored; the URL comes from the SDK parameter object instead.
	 */
	public APGetCampaignListTask(String _postUrl, boolean _errorPopup, Context _context,  int _page_idx, String _participated_ckey) {
		super();
		this.errorPopup = _errorPopup;
		this.context = _context;	
		this.parameter = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(this.context).getParameter();
		this.serverTimeout = false;
		this.page_idx = _page_idx;
		this.participated_ckey = _participated_ckey;
	}

	@Override
	protected String doInBackground(Void... unused) {
		
		String result = null;
		HttpClient httpClient = null;
		
		try {
			// Set before any network work and cleared only in onPostExecute, so the flag stays
			// true for the whole request, failures included.
			this.parameter.setCampaignListDownloading(true);
			httpClient = new DefaultHttpClient();

			// httpConnection Timeout
			HttpParams params = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
			HttpConnectionParams.setSoTimeout(params, 10 * 1000);
			
			httpClient.getParams().setParameter(HttpProtocolParams.USER_AGENT,
					System.getProperty("http.agent"));
			
			String campaignListUrl = this.parameter.getGetCampaignJsonListUrlForPost();
			
			Log.d("IGAW_QA", "ApGetCampaignListTask: URL for getCampaignList : " + campaignListUrl);
			
			HttpPost httpPost=new HttpPost(campaignListUrl);

			// page_idx and participated_ckey are folded into this single value, which is sent as
			// the one form field named querystring.
			String queryString = this.parameter.getPostBase64HttpParam(context, page_idx, participated_ckey);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
            nameValuePairs.add(new BasicNameValuePair("querystring", queryString));
            Log.d("IGAW_QA", "ApGetCampaignListTask: querystring : " + queryString);
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8)); 
            
            HttpResponse response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			// With no entity, httpResponseString keeps its initial empty string, so result becomes
			// "" rather than null and still goes to the parser.
			if (entity != null) {
				try {
					httpResponseString = EntityUtils.toString(entity );
				} finally {
					entity.consumeContent();
				}
				Log.i(TAG, httpResponseString);
			}
			// Reached only when execute and reading succeed; any exception leaves result null,
			// which onPostExecute treats as a failed request.
			result = httpResponseString;
		} catch (ConnectTimeoutException e) {
			// Server time out.
			serverTimeout = true;
		}
		catch (SocketTimeoutException e) {
			// Server time out.
			serverTimeout = true;
		}
		catch (Exception e) {
			e.printStackTrace();
		} finally {
			safeClose(httpClient);
		}

		return result;

	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);
		this.parameter.setCampaignListDownloading(false);
		
		if (result != null) {
			Log.d("IGAW_QA", "ApGetCampaignListTask: httpResponseString : " + result);
			try {
					// The page index tells the SDK which slot the parsed list fills; a
					// JSONException from the parser skips the SUCCESS broadcast and goes to the
					// catch below.
					AdPOPcornSDKVer2.getAdPOPcornSDKInstance(context).setCampaignListArray(APOfferwallCampaignJsonParser.convertCampaignList(context, result), page_idx);
					Intent intent = new Intent();
					intent.setAction(SUCCESS_TO_GET_CAMPAIGN);
					this.context.sendBroadcast(intent);			
			} catch (JSONException e) {
				e.printStackTrace();
				// Parse failure: FAIL without errorPopup, SERVER_ERROR with it. ALERT is never
				// sent here, because a non-null result means no timeout happened.
				if(!errorPopup){
					Intent intent = new Intent();
					intent.setAction(FAIL_TO_GET_CAMPAIGN);
					this.context.sendBroadcast(intent);
				}else{
					Intent intent = new Intent();
					intent.setAction(SERVER_RESPONSE_ERROR);
					this.context.sendBroadcast(intent);
				}
			}
		}else{
			// Null result: always FAIL without errorPopup. With it, a timeout sends ALERT and any
			// other error sends SERVER_ERROR.
			if(!errorPopup){
				Intent intent = new Intent();
				intent.setAction(FAIL_TO_GET_CAMPAIGN);
				this.context.sendBroadcast(intent);
			}else{
				if(serverTimeout){
					Intent intent = new Intent();
					intent.setAction(SHOW_ERROR_DIALOG);
					this.context.sendBroadcast(intent);
				}else{
					Intent intent = new Intent();
					intent.setAction(SERVER_RESPONSE_ERROR);
					this.context.sendBroadcast(intent);
				}
			}
		}
	}

	/**
	 * Accepts null so it can run from the finally block even when the client was never created;
	 * shutdown closes the connections this task opened.
	 */
	public void safeClose(HttpClient client) {
		if (client != null && client.getConnectionManager() != null)
			client.getConnectionManager().shutdown();
	}
}
