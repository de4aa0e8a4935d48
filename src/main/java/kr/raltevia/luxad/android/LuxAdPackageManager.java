package kr.raltevia.luxad.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;

/** Receiver of the 5-minute CPI alarm (Utility.startCPICheck): the same install check as PackageReceiver. */
public class LuxAdPackageManager extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// checkInstall posts action.php on this thread
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		new PackageReceiver(context).checkInstall(context, intent);
	}
}
