/*
 * Reacts to package-installed broadcasts by rescanning a locally stored, tab-separated list of
 * received ads. An install-type ad whose target package is now present is reported to the server's
 * action.php and dropped from the list. Expired or malformed lines are dropped too, other ads are
 * kept, and the filtered list is written back to the same file.
 */
package kr.raltevia.luxad.android;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;

import java.util.HashMap;

public class PackageReceiver extends BroadcastReceiver {
	private Utility util;
	public PackageReceiver(){
		
	}
	public PackageReceiver(Context context){
		util = Utility.getInstance(context);
	}
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
    public void onReceive(Context context, Intent intent) {
		
		// Permitting everything lifts the main-thread network ban, because checkInstall calls
		// Utility.getHtml synchronously inside onReceive.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);
	    }
		
		String action = intent.getAction();
		// Set here because the no-argument constructor leaves util null.
		util = Utility.getInstance(context);

        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            // 새로운 어플리케이션이 설치됨
            // 패키지명은 다음과 같이 얻어올 수 있음
        	Utility.log("New Application Installed : " + intent.getData().getSchemeSpecificPart()); 
        	checkInstall(context, intent);
        }
        else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            // 어플리케이션이 제거됨
            // 패키지명은 다음과 같이 얻어올 수 있음
        	Utility.log("Application removed : " + intent.getData().getSchemeSpecificPart());
        }
    }
	
	void checkInstall(final Context context, Intent intent){
		Utility.log("PackageReceiver::checkInstall");
		
		try{
			String dataPath = util.getAppDataPath() + "/" + Utility.getActionFile();
			
			// List
			String actionFile = util.readFile(dataPath).trim();
			String[] actionList = actionFile.split("\n");
			String newFile = "";
			
			for(int i=0; i<actionList.length; i++){
				String ad = actionList[i].trim();
				String[] data = ad.split("\t");
				Utility.log(data[0]);
				
				// Lines with fewer than six tab fields are skipped and so vanish from the
				// rewritten file.
				if(data.length < 6){
					continue;
				}
				
				int nowUnixTime =(int)(System.currentTimeMillis()/1000);
				// Only the first ten digits of field 5 are read as Unix seconds, so a 13-digit
				// millisecond value like 1700000000123 becomes 1700000000.
				int adUnixTime = Integer.parseInt(data[5].substring(0, 10), 10);
				
				// 광고가 수신되고 48시간이 지났음
				if(nowUnixTime - adUnixTime > 48*3600){
					continue;
				}
				
				// 설치형 광고
				if(data[3].equals("4")){
					// 설치 여부를 확인할 패키지 목록
					String[] packageArray = data[2].trim().split("\\|");
					// Field 2 lists candidate packages separated by '|'. The first installed one
					// triggers a single report carrying adSq from field 0 and real from field 4,
					// and the ad is then removed.
					boolean completeAction = false;
					
					for(int j=0; j<packageArray.length; j++){
						Utility.log("Check package install : " + packageArray[j]);
						if(util.isPackageInstalled(packageArray[j])){
							// 설치형 발행
							HashMap<String, String> param = util.getDefaultParams();
							param.put("adSq", data[0]);
							param.put("real", data[4]);
							Utility.getHtml(Utility.getAppUrl() + "/action.php", param);
							completeAction = true;
							break;
						}
					}
					
					if(!completeAction){
						newFile += ad + "\n";
					}
				}
				else{
					newFile += ad + "\n";
				}
			}
			
			// Save
			util.saveFile(newFile, dataPath);
		}
		catch(Exception e){
			// Any failure, such as a non-numeric timestamp, skips the save, so the file stays
			// unchanged.
			Utility.sendException(e);
			e.printStackTrace();
		}
	}
}
