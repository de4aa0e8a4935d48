/*
 * Builds, off the main thread, a bracketed list of installed packages that lack the system flag,
 * and keeps the last non-empty list for callers. checkInstalledAppName starts a task whose
 * background step builds the string and whose onPostExecute, on the main thread, stores it;
 * getInstalledAppNameList just returns what is stored, so it reads empty until a task has
 * finished.
 */
package com.igaworks.adpopcorn.cores.checker;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import java.util.List;

public class APSchemeChecker {
	Context context;
	
	public APSchemeChecker(Context ctx) {
		context = ctx;
	}
	
	public String getInstalledAppNameList() {
		return downloadAppList;
	}

	String downloadAppList = "";
	
	public void checkInstalledAppName () {
		
		// From Honeycomb on, execute() queues tasks on one serial executor, so the thread pool
		// lets this scan run beside other AsyncTasks.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new ApGetInstalledAppListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new ApGetInstalledAppListTask().execute();
		}
	}

	// Collects the package names of all non-system apps as "[{pkg},{pkg},...]"
	class ApGetInstalledAppListTask extends AsyncTask<Void, Object, String> {

		@Override
		protected String doInBackground(Void... unused) {
			String ret = "";
			try {
				ret += "[";
				PackageManager pm = context.getPackageManager();
				List<ApplicationInfo> appList = pm.getInstalledApplications(0);
				int appCount = 0;
				
				for(ApplicationInfo appInfo:appList){
					if ( (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM ) {

						// The comma goes before every entry but the first, so two apps give
						// "[{a},{b}]".
						if(appCount > 0) {
							ret += ",";
						}
						ret += "{" + appInfo.packageName + "}";
						appCount++;
					}
				}
				ret += "]";
			}catch(Exception e) {
				// A partial list is not stored; the last complete one stays.
				ret = "";
			}

			return ret;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if(result != null && result.length() > 0)
				downloadAppList = result;
			
		}
		
	}
		
}
