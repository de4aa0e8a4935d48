package com.igaworks.adpopcorn.cores.campaign;

import android.content.Context;

import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.interfaces.IAPNetEventListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Class for Requesting to AdPOPcorn Server
 * 
 * All requests will be asnchronously processed in "doInBackground()" method
 * Managing requested event is just to callback enrolled listeners. 
 */
public class APAsyncTaskController {
	/**
	 * Request type codes. Each code is also the key of its listener in the listener map. A new
	 * code needs its own case in sendRequest, or its listener is stored but no task ever runs.
	 */
	public static final int PARTICIPATE_INFO = 0; 
	public static final int PARTICIPATE_CAMPAIGN = 1;
	public static final int CHECK_PACKAGE_NAME = 2;
	public static final int REWARD_SCHEME_EVENT = 3;
	public static final int GET_SNS_INFO = 4;
	public static final int CHECK_FB_FAVORITE = 5;
	public static final int REWARD_FB_EVENT = 6;
	public static final int CHECK_TSTORE_PACKAGE = 7;
	public static final int CHECK_TSTORE_PURCHASE = 8;
	public static final int GET_COUPON_INFO = 9;
	public static final int GET_REWARD_ITEM = 10;
	public static final int GET_CAMPAIGN_HISTORY = 11;
	public static final int GET_SOCIAL_CAMPAIGN = 12;
	public static final int GET_SOCIAL_CAMPAIGN_DETAIL = 13;
	public static final int GET_SOCIAL_MY_RANKING = 14;
	
	//apLog is also used by the request task classes
	APLog apLog = new APLog();
	private Context context;
	private LinkedHashMap<Integer, IAPNetEventListener> iAPNetEventListeners;

	//main http client and http-connection params; the client is shared with GetHttpRequestTask
	HttpClient httpClient;
    private HttpParams params;  
    HttpGet httpGet;
    HttpResponse httpResponse;  
    HttpEntity httpEntity;

	public APAsyncTaskController(Context _context) {
		context = _context;
		
		// A thread-safe connection manager, so GET tasks that run at the same time each get a
		// connection of their own.
		httpClient = new DefaultHttpClient();
		httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(httpClient.getParams(), httpClient.getConnectionManager().getSchemeRegistry()), httpClient.getParams());
        params = httpClient.getParams();
        
		// Both timeouts are 3 s (3 * 1000 ms). Every GetHttpRequestTask shares this one client, so
		// they all get 3 s. The POST tasks build their own clients with 10 s.
		HttpConnectionParams.setConnectionTimeout(params, 3* 1000);  
        HttpConnectionParams.setSoTimeout(params, 3* 1000); 
	}

	/*
	 * param@	_requestType : Identification for each request
	 * param@	_IAPNetEventListener : listener to be called back for this requestType
	 *  
	 *  This method pushes listener into listeners linkedHashmap, by each requestType
	 *  In case the same requestType is already exists, the listener will be replaced.
	 *  If the number of pushed listener is exceeded to 15, first listener will be removed.
	 */	
	private void setCallbackListener(int _requestType, IAPNetEventListener _IAPNetEventListener){
		if(iAPNetEventListeners == null){
			iAPNetEventListeners = new LinkedHashMap<Integer, IAPNetEventListener>();
			//linkedHashMap is including a list of listeners.
			//(e.g. linkedHashMap[ { int requestType=PARTICIPATE_CAMPAIGN | IAPNetEventListener className=AdPOPcornMainAcitivity } ,
			//						{ int requestType=GET_COUPON_INFO | IAPNetEventListener className=APOfferwallDetailActivity }  ....] 
		}
		
		//In case the number of pushed listeners is exceeeded to 15, first listener will be removed.
		if(iAPNetEventListeners.size() > 15){ 
			// The check runs before the put, so the map holds at most 16 entries. With 16 stored,
			// the next call drops the oldest insertion and then adds the new one. Eviction runs
			// even when the same listener is being registered again.
			int removeKey = iAPNetEventListeners.keySet().iterator().next();		//get first key
			iAPNetEventListeners.remove(removeKey);									//remove first listener
		}
		
		//In case the listener was already pushed.
		if(iAPNetEventListeners.get(_requestType) != null)
			if(iAPNetEventListeners.get(_requestType) == _IAPNetEventListener)
				return;  //return when the listener is the same.
		// Replacing the listener for an existing key keeps that key's original insertion position,
		// so it stays just as close to eviction.
		iAPNetEventListeners.put(_requestType, _IAPNetEventListener);						//push listener to linkedHashmap
	}

	/*
	 * param@	_requestType : Identification for each request from outside class
	 * param@	_httpurl : url string is including query string
	 * param@	_post_querystring : query string is including urlparam & device info
	 * param@	_IAPNetEventListener : listener to be called back for this requestType
	 */
	public void sendRequest(int _requestType, String _httpurl, String _post_querystring, IAPNetEventListener _IAPNetEventListener){
		// The listener must be stored before the task starts, so onPostExecute can find it.
		setCallbackListener(_requestType, _IAPNetEventListener);
		
		// A request type with no case here still stores a listener but starts no task.
		switch(_requestType){
			case PARTICIPATE_CAMPAIGN :
				new APAsyncTaskController$GetHttpRequestTask(this, PARTICIPATE_CAMPAIGN, _httpurl + _post_querystring).execute();
			break;
			case PARTICIPATE_INFO :
				new APAsyncTaskController$GetHttpRequestTask(this, PARTICIPATE_INFO, _httpurl + _post_querystring).execute();
			break;
			case CHECK_PACKAGE_NAME :
				// Here _httpurl carries the package name, not a URL. _post_querystring must not be
				// null, because the task calls equals on it.
				new APAsyncTaskController$CheckPackageNameTask(this, context, CHECK_PACKAGE_NAME, _httpurl, _post_querystring).execute();
			break;
			case REWARD_SCHEME_EVENT :
				new APAsyncTaskController$GetHttpRequestTask(this, REWARD_SCHEME_EVENT, _httpurl + _post_querystring).execute();	
			break;
			case GET_SNS_INFO :
				new APAsyncTaskController$GetHttpRequestTask(this, GET_SNS_INFO, _httpurl + _post_querystring).execute();	
			break;
			case CHECK_FB_FAVORITE :
				new APAsyncTaskController$GetHttpRequestTask(this, CHECK_FB_FAVORITE, _httpurl + _post_querystring).execute();	
			break;
			case REWARD_FB_EVENT :
				new APAsyncTaskController$GetHttpRequestTask(this, REWARD_FB_EVENT, _httpurl + _post_querystring).execute();	
			break;
			case CHECK_TSTORE_PACKAGE :
				// No URL or query string is used here. The task only checks one fixed package.
				new APAsyncTaskController$CheckTstorePackageTask(this, context, CHECK_TSTORE_PACKAGE).execute();
			break;
			case CHECK_TSTORE_PURCHASE :
				new APAsyncTaskController$GetHttpRequestTask(this, CHECK_TSTORE_PURCHASE, _httpurl + _post_querystring).execute();	
			break;
			case GET_COUPON_INFO :
				new APAsyncTaskController$GetHttpRequestTask(this, GET_COUPON_INFO, _httpurl + _post_querystring).execute();	
			break;
			case GET_REWARD_ITEM :
				new APAsyncTaskController$GetHttpRequestTask(this, GET_REWARD_ITEM, _httpurl + _post_querystring).execute();	
			break;
			case GET_CAMPAIGN_HISTORY :
				new APAsyncTaskController$GetHttpRequestTask(this, GET_CAMPAIGN_HISTORY, _httpurl + _post_querystring).execute();	
			break;
			case GET_SOCIAL_CAMPAIGN :
				// The query string goes in the POST body instead of being appended to the URL.
				new APAsyncTaskController$postSocialCampaignTask(this, GET_SOCIAL_CAMPAIGN, _httpurl, _post_querystring).execute();	
			break;
			case GET_SOCIAL_CAMPAIGN_DETAIL :
				new APAsyncTaskController$GetHttpRequestTask(this, GET_SOCIAL_CAMPAIGN_DETAIL, _httpurl + _post_querystring).execute();	
			break;
			case GET_SOCIAL_MY_RANKING :
				new APAsyncTaskController$GetHttpRequestTask(this, GET_SOCIAL_MY_RANKING, _httpurl + _post_querystring).execute();	
			break;
		}
	}
	
	/*
	 * param@	_requestType
	 * param@	_apCampaignResultModel
	 * This function will be called in "postexcute()" of each task class
	 */
	final void httpRequestCallback(int _requestType, APCampaignResultModel _apCampaignResultModel){
		// If no listener was ever registered, the result is dropped.
		if(iAPNetEventListeners != null){		
			IAPNetEventListener iAPNetEventListener = iAPNetEventListeners.get(_requestType);
			// No listener for this type, because it was already used or evicted. The result goes
			// to every remaining listener, each with the original request type so it can filter.
			// A copy is iterated, so a listener may send a new request while the others are called.
			if(iAPNetEventListener == null){
				Iterator<IAPNetEventListener> iterator = new ArrayList<IAPNetEventListener>(iAPNetEventListeners.values()).iterator();
				while(iterator.hasNext()){
					iterator.next().onNetResponseListener(_requestType, _apCampaignResultModel);
				}
			}else{
				// Listeners are one-shot. Once one is removed, a later result of the same type
				// goes to all listeners. It is removed before the call, so a listener that sends
				// the same type again from its callback stays registered for that result.
				iAPNetEventListeners.remove(_requestType);	
				iAPNetEventListener.onNetResponseListener(_requestType, _apCampaignResultModel);
			}
		}
	}
	
}
