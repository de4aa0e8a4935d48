package com.igaworks.adpopcorn.cores.campaign;

import android.content.Context;
import android.os.AsyncTask;

public class APAsyncTaskController$CheckPackageNameTask extends AsyncTask<String, Object, Void>{
	final APAsyncTaskController controller;
	private Context context;
	private int requestType;
	private boolean isInstalled;
	private boolean isPrePackageCheck;
	private String packageName = "";
	
	public APAsyncTaskController$CheckPackageNameTask(APAsyncTaskController _controller, Context _context, int _requestType, String _packageName, String _isPrePackageCheck){
		this.controller = _controller;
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
		controller.httpRequestCallback(requestType, apCampaignResultModel);
	}
}
