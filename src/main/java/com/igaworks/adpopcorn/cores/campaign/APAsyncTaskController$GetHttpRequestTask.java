package com.igaworks.adpopcorn.cores.campaign;

import android.os.AsyncTask;

import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;

/**
 * Sends a GET through the controller's shared 3 s client. The request, response and entity are
 * locals, so tasks running at the same time do not overwrite each other's.
 */
class APAsyncTaskController$GetHttpRequestTask extends AsyncTask<String, Object, Void> {
	final APAsyncTaskController controller;
	private final String TAG = "GetHttpRequestTask";
	private String httpResponseString = "", httpurl = "";
	private int requestType;
	private boolean serverTimeout;
	
	APAsyncTaskController$GetHttpRequestTask(APAsyncTaskController _controller, int _requestType, String _httpurl){
		this.controller = _controller;
		this.requestType = _requestType;
		this.httpurl = _httpurl;
		this.serverTimeout = false;
	}
	
	@Override    
	protected Void doInBackground(String... params) {     
        try{
        	controller.apLog.logging(TAG, "requestType = " + requestType, 2);
    		controller.apLog.logging(TAG, "url = " + httpurl, 2);
    		
    		HttpGet httpGet = new HttpGet(httpurl);
            HttpResponse httpResponse = controller.httpClient.execute(httpGet);

            HttpEntity httpEntity = httpResponse.getEntity();
            try {
            	httpResponseString = EntityUtils.toString(httpEntity);
            } finally {
            	// Consuming the content releases the connection, also when reading fails, so the
            	// shared client can run the next request.
            	httpEntity.consumeContent();            
            }
    		
        } catch (SocketTimeoutException e) {
        	//Server time out.
        	serverTimeout = true;
        } catch (ConnectTimeoutException e) {
        	//Server time out.
        	serverTimeout = true;
        } catch (Exception e) {
			// Other failures leave the response as "" and the timeout flag false.
			e.printStackTrace();
		}
		return null;    
    }    
	
	@Override
	protected void onPostExecute(Void result) {
		// Listeners tell the outcomes apart this way: timeout flag true means a timeout; an empty
		// string with the flag false means another failure.
		APCampaignResultModel apCampaignResultModel = new APCampaignResultModel();
		apCampaignResultModel.setTimeout(serverTimeout);
		apCampaignResultModel.setResponseString(httpResponseString);
		
		controller.httpRequestCallback(requestType, apCampaignResultModel);
	}
}
