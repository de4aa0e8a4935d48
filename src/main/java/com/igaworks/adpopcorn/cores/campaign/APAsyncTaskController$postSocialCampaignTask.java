package com.igaworks.adpopcorn.cores.campaign;

import android.os.AsyncTask;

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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * AsyncTask used for interworking with social campaign.<br>
 * Do Not Forget that this class is an Asynchronous Task.
 *
 */
public class APAsyncTaskController$postSocialCampaignTask extends AsyncTask<String, Object, Void> {
	/**
	 * Sends a POST with a new client per request. The 10 s timeouts here do not depend on the
	 * controller's 3 s client.
	 */
	final APAsyncTaskController controller;
	private final String TAG = "getSocialCampaignTask";
	private String httpResponseString = "", httpurl = "", parameter="";
	private int requestType;
	private boolean serverTimeout;
	
	/**<h2>Constructor for postSocialCampaignTask</h2> 
	 * @param _controller : controller that receives the result callback.
	 * @param _requestType : it is used for different request processing.     
	 * @param _httpurl  : HTTP url string.
	 * @param parameter : querystring 
	 */
	public APAsyncTaskController$postSocialCampaignTask(APAsyncTaskController _controller, int _requestType, String _httpurl, String parameter) {
		this.controller = _controller;
		this.requestType = _requestType;
		this.httpurl = _httpurl;
		this.serverTimeout = false;
		this.parameter = parameter;

	}
	
	@Override 
	protected Void doInBackground(String... params) {   
		HttpClient httpClient = null;
        try { 
        	controller.apLog.logging(TAG, "url = " + httpurl, 2); 
        	controller.apLog.logging(TAG, "querystring = " + parameter, 2);
        	
			httpClient = new DefaultHttpClient();
			// httpConnection Timeout
			HttpParams params2 = httpClient.getParams();
			// 10 * 1000 ms = 10 s, for connecting and for each socket read.
			HttpConnectionParams.setConnectionTimeout(params2, 10 * 1000);
			HttpConnectionParams.setSoTimeout(params2, 10 * 1000);
			
			HttpPost httpPost=new HttpPost(httpurl);  
			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
			// The whole query string is one form field named "querystring", URL-encoded as UTF-8
			// below.
			nameValuePairs.add(new BasicNameValuePair("querystring", parameter));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8)); 
			
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			// A response without an entity leaves the response string as "".
			if (entity != null) {
				try {
					httpResponseString = EntityUtils.toString(entity );
				} finally {
					// Runs even if toString throws, so the content is always consumed.
					entity.consumeContent();
				}
			}// end if
			
        } catch (SocketTimeoutException e) {
        	//Server Time Out
        	serverTimeout = true;
        	e.printStackTrace();
		}
		catch (ConnectTimeoutException e){
			//Server Time Out
        	serverTimeout = true;
        	e.printStackTrace();
		}catch (Exception e) {
			// Non-timeout failures keep the timeout flag false and the response "", which matches
			// GetHttpRequestTask.
			e.printStackTrace(); 
		} finally {
			// This request's own client: its connections are shut down with it.
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
		return null;    
    }
	
	
    @Override
    protected void onPostExecute(Void result) {
				APCampaignResultModel apCampaignResultModel = new APCampaignResultModel();
				apCampaignResultModel.setTimeout(serverTimeout);
				apCampaignResultModel.setResponseString(httpResponseString);
				
				// The callback runs on every outcome, including timeouts and errors.
				controller.httpRequestCallback(requestType, apCampaignResultModel);
    }
}
