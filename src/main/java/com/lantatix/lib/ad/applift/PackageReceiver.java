/*
 * Listens for package broadcasts and, when the broadcast is ACTION_PACKAGE_ADDED, removes the ad
 * for that newly installed package through AppLiftManager.
 */
package com.lantatix.lib.ad.applift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lantatix.lib.ad.applift.a.AppLiftManager;

public class PackageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppLiftManager applift = null;
		String action = intent.getAction();


		String packageName = null;
		try {
			// Package broadcasts carry data such as package:com.example.app, whose scheme-specific
			// part is the package name; with no data the call throws, packageName stays null and
			// nothing else happens.
			packageName = intent.getData().getSchemeSpecificPart();
		} catch (Exception e) {
		}
		
		Log.d("PackageReceiver","ACTION:"+action + "Package:"+packageName);
		if(packageName !=null){
			if(Intent.ACTION_PACKAGE_ADDED.equals(action)){
				// An installed package no longer needs its ad
				try{
					applift = AppLiftManager.getInstance(context);
					applift.removePackageAppByPackage(packageName);
					
					Log.d("PackageReceiver","Remove Ad by name :"+packageName);
				}catch(Exception e){
					return;
				}finally{
					// Runs even after the return in the catch block, so the manager instance is
					// destroyed whenever it was obtained, whether or not the removal succeeded.
					if(applift !=null )AppLiftManager.destroyInstance(applift);
				}
			}
		}
			
			
	}

}
