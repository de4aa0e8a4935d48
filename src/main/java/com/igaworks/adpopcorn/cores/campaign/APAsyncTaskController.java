package com.igaworks.adpopcorn.cores.campaign;

import android.content.Context;
import android.os.AsyncTask;

import com.igaworks.adpopcorn.cores.common.APConfiguration;
import com.igaworks.adpopcorn.cores.common.APLog;
import com.igaworks.adpopcorn.interfaces.IAPNetEventListener;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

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

	public APAsyncTaskController(Context _context) {
		context = _context;
		
		// A thread-safe connection manager, so GET tasks that run at the same time each get a
		// connection of their own.
		httpClient = new DefaultHttpClient();
		httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(httpClient.getParams(), httpClient.getConnectionManager().getSchemeRegistry()), httpClient.getParams());
        params = httpClient.getParams();
        
		// Both timeouts are 3 s (3 * 1000 ms). Every GetHttpRequestTask shares this one client, so
		// they all get 3 s. The POST tasks build their own clients with 10 s.
		HttpConnectionParams.setConnectionTimeout(params, APConfiguration.Http.TimeOut);  
        HttpConnectionParams.setSoTimeout(params, APConfiguration.Http.TimeOut); 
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
				new GetHttpRequestTask(PARTICIPATE_CAMPAIGN, _httpurl + _post_querystring).execute();
			break;
			case PARTICIPATE_INFO :
				new GetHttpRequestTask(PARTICIPATE_INFO, _httpurl + _post_querystring).execute();
			break;
			case CHECK_PACKAGE_NAME :
				// Here _httpurl carries the package name, not a URL. _post_querystring must not be
				// null, because the task calls equals on it.
				new CheckPackageNameTask(context, CHECK_PACKAGE_NAME, _httpurl, _post_querystring).execute();
			break;
			case REWARD_SCHEME_EVENT :
				new GetHttpRequestTask(REWARD_SCHEME_EVENT, _httpurl + _post_querystring).execute();	
			break;
			case GET_SNS_INFO :
				new GetHttpRequestTask(GET_SNS_INFO, _httpurl + _post_querystring).execute();	
			break;
			case CHECK_FB_FAVORITE :
				new GetHttpRequestTask(CHECK_FB_FAVORITE, _httpurl + _post_querystring).execute();	
			break;
			case REWARD_FB_EVENT :
				new GetHttpRequestTask(REWARD_FB_EVENT, _httpurl + _post_querystring).execute();	
			break;
			case CHECK_TSTORE_PACKAGE :
				// No URL or query string is used here. The task only checks one fixed package.
				new CheckTstorePackageTask(context, CHECK_TSTORE_PACKAGE).execute();
			break;
			case CHECK_TSTORE_PURCHASE :
				new GetHttpRequestTask(CHECK_TSTORE_PURCHASE, _httpurl + _post_querystring).execute();	
			break;
			case GET_COUPON_INFO :
				new GetHttpRequestTask(GET_COUPON_INFO, _httpurl + _post_querystring).execute();	
			break;
			case GET_REWARD_ITEM :
				new GetHttpRequestTask(GET_REWARD_ITEM, _httpurl + _post_querystring).execute();	
			break;
			case GET_CAMPAIGN_HISTORY :
				new GetHttpRequestTask(GET_CAMPAIGN_HISTORY, _httpurl + _post_querystring).execute();	
			break;
			case GET_SOCIAL_CAMPAIGN :
				// The query string goes in the POST body instead of being appended to the URL.
				new PostSocialCampaignTask(GET_SOCIAL_CAMPAIGN, _httpurl, _post_querystring).execute();	
			break;
			case GET_SOCIAL_CAMPAIGN_DETAIL :
				new GetHttpRequestTask(GET_SOCIAL_CAMPAIGN_DETAIL, _httpurl + _post_querystring).execute();	
			break;
			case GET_SOCIAL_MY_RANKING :
				new GetHttpRequestTask(GET_SOCIAL_MY_RANKING, _httpurl + _post_querystring).execute();	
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
	
	public class CheckPackageNameTask extends AsyncTask<String, Object, Void>{
		private Context context;
		private int requestType;
		private boolean isInstalled;
		private boolean isPrePackageCheck;
		private String packageName = "";
		
		public CheckPackageNameTask(Context _context, int _requestType, String _packageName, String _isPrePackageCheck){
			this.context = _context;
			this.requestType = _requestType;
			this.packageName = _packageName;
			this.isInstalled = false;
			// Only the exact string "PRE" sets the pre-check flag. Any other value clears it.
			if(_isPrePackageCheck.equals("PRE"))
				this.isPrePackageCheck = true;
			else
				this.isPrePackageCheck = false;	
		}
		
		@Override
		protected Void doInBackground(String... params) {
			
			// A null package name or "default_schema" skips the lookup and reports not installed.
			if(packageName != null && !packageName.equals("default_schema")){
				try {
					  // getApplicationInfo throws NameNotFoundException when the package is absent.
					  // Any exception counts as not installed.
					  context.getPackageManager().getApplicationInfo(packageName, 0);
					  isInstalled = true;
	   	
				} catch (Exception e) {
					  isInstalled = false;        
				}
			}
			return null;
		}
			
		@Override
		protected void onPostExecute(Void result) {
			APCampaignResultModel apCampaignResultModel = new APCampaignResultModel();
			apCampaignResultModel.setInstalled(isInstalled);
			apCampaignResultModel.setPrePackageCheck(isPrePackageCheck);

			// onPostExecute runs on the UI thread, so listener callbacks run there too.
			httpRequestCallback(requestType, apCampaignResultModel);
		}
	}

	/**
	 * Reports whether one fixed package is installed. It ignores execute arguments and sends no
	 * network request.
	 */
	public class CheckTstorePackageTask extends AsyncTask<String, Object, Void>{
		private Context context;
		private int requestType;
		private boolean isInstalled;
		
		private String TAG = "CheckTstorePackageTask";
		private String TSTORE_PKG_NAME = "com.skt.skaf.A000Z00040";  //현재 티스토어 패키지명임.
		
		public CheckTstorePackageTask(Context _context, int _requestType){
			this.context = _context;
			this.requestType = _requestType;
			this.isInstalled = false;
		}
		
		@Override
		protected Void doInBackground(String... params) {
			
			try {
				  // A missing package throws NameNotFoundException. Every exception is reported as not
				  // installed.
				  context.getPackageManager().getApplicationInfo(TSTORE_PKG_NAME, 0);
				  isInstalled = true;

			} catch (Exception e) {
				  isInstalled = false;        
			}
			
			return null;
		}
			
		@Override
		protected void onPostExecute(Void result) {
			APCampaignResultModel apCampaignResultModel = new APCampaignResultModel();
			apCampaignResultModel.setInstalled(isInstalled);
			httpRequestCallback(requestType, apCampaignResultModel);
		}
	}

	/**
	 * Sends a GET through the controller's shared 3 s client. The request, response and entity are
	 * locals, so tasks running at the same time do not overwrite each other's.
	 */
	class GetHttpRequestTask extends AsyncTask<String, Object, Void> {
		private final String TAG = "GetHttpRequestTask";
		private String httpResponseString = "", httpurl = "";
		private int requestType;
		private boolean serverTimeout;
		
		GetHttpRequestTask(int _requestType, String _httpurl){
			this.requestType = _requestType;
			this.httpurl = _httpurl;
			this.serverTimeout = false;
		}
		
		@Override    
		protected Void doInBackground(String... params) {     
	        try{
	        	apLog.logging(TAG, "requestType = " + requestType, 2);
	    		apLog.logging(TAG, "url = " + httpurl, 2);
	    		
	    		HttpGet httpGet = new HttpGet(httpurl);
	            HttpResponse httpResponse = httpClient.execute(httpGet);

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
			
			httpRequestCallback(requestType, apCampaignResultModel);
		}
	}

	/**
	 * AsyncTask used for interworking with social campaign.<br>
	 * Do Not Forget that this class is an Asynchronous Task.
	 * Sends a POST with a new client per request. The 10 s timeouts here do not depend on the
	 * controller's 3 s client.
	 */
	public class PostSocialCampaignTask extends AsyncTask<String, Object, Void> {
		private final String TAG = "getSocialCampaignTask";
		private String httpResponseString = "", httpurl = "", parameter="";
		private int requestType;
		private boolean serverTimeout;
		
		/**<h2>Constructor for PostSocialCampaignTask</h2> 
		 * @param _requestType : it is used for different request processing.     
		 * @param _httpurl  : HTTP url string.
		 * @param parameter : querystring 
		 */
		public PostSocialCampaignTask(int _requestType, String _httpurl, String parameter) {
			this.requestType = _requestType;
			this.httpurl = _httpurl;
			this.serverTimeout = false;
			this.parameter = parameter;

		}
		
		@Override 
		protected Void doInBackground(String... params) {   
			HttpClient httpClient = null;
	        try { 
	        	apLog.logging(TAG, "url = " + httpurl, 2); 
	        	apLog.logging(TAG, "querystring = " + parameter, 2);
	        	
				httpClient = new DefaultHttpClient();
				// httpConnection Timeout
				HttpParams httpParams = httpClient.getParams();
				// 10 * 1000 ms = 10 s, for connecting and for each socket read.
				HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
				HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000);
				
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
					httpRequestCallback(requestType, apCampaignResultModel);
	    }
	}
}
