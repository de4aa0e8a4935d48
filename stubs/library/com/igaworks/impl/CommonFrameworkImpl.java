// Small stand-in replacement of the shared common library, which can't be had.
// A plain analytics stand-in: it logs each event and keeps its listeners.
package com.igaworks.impl;

import android.content.Context;
import android.util.Log;

import com.igaworks.interfaces.ICommonAPCallbackListener;
import com.igaworks.interfaces.IgawRewardItemEventListener;

public class CommonFrameworkImpl {
	static final String TAG = "IGAW_COMMON";

	private static IgawRewardItemEventListener clientRewardListener;
	private ICommonAPCallbackListener commonAPCallbackListener;

	public static IgawRewardItemEventListener getClientRewardListener() {
		return clientRewardListener;
	}

	public static void setClientRewardListener(IgawRewardItemEventListener listener) {
		clientRewardListener = listener;
	}

	public void setCommonAPCallbackListener(ICommonAPCallbackListener listener) {
		this.commonAPCallbackListener = listener;
	}

	public void startSession(Context context) {
		Log.i(TAG, "startSession : " + (context == null ? null : context.getPackageName()));
	}

	public void endSession() {
		Log.i(TAG, "endSession");
	}

	public void aprt(String eventName) {
		Log.i(TAG, "retention : " + eventName);
	}

	public void custom(String category, String eventName, String eventDesc) {
		Log.i(TAG, "custom : " + category + " / " + eventName + " / " + eventDesc);
	}

	// host app sets its user id through the framework
	public void setUserId(String usn) {
		Log.i(TAG, "setUserId : " + usn);
		if (commonAPCallbackListener != null)
			commonAPCallbackListener.OnCommonSetUsn(usn);
	}
}
