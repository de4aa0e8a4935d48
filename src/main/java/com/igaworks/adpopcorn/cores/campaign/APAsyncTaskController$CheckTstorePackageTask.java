package com.igaworks.adpopcorn.cores.campaign;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Reports whether one fixed package is installed. It ignores execute arguments and sends no
 * network request.
 */
public class APAsyncTaskController$CheckTstorePackageTask extends AsyncTask<String, Object, Void>{
	final APAsyncTaskController controller;
	private Context context;
	private int requestType;
	private boolean isInstalled;
	
	private String TAG = "CheckTstorePackageTask";
	private String TSTORE_PKG_NAME = "com.skt.skaf.A000Z00040";  //현재 티스토어 패키지명임.
	
	public APAsyncTaskController$CheckTstorePackageTask(APAsyncTaskController _controller, Context _context, int _requestType){
		this.controller = _controller;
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
		controller.httpRequestCallback(requestType, apCampaignResultModel);
	}
}
