/*
 * Routes a message to the Android log method that matches its level. The stack-trace overload only
 * adds the first frame as a prefix and then calls the plain overload, so both overloads pass
 * through the same filter.
 */
package com.igaworks.adpopcorn.cores.common;

import android.util.Log;

import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;

/**
 * level: 0 = error(항상 출력), 1 = warn, 2 = info, 3 = debug. 2 이상은 상세 로그 설정일 때만 출력.
 */
public class APLog {

	public void logging(String tag, String msg, int level) {
		if (level >= 2 && !AdPOPcornSDKVer2.enableDetailLog)
			return;
		if (msg == null)
			msg = "null";
		switch (level) {
		case 0:
			Log.e(tag, msg);
			break;
		case 1:
			Log.w(tag, msg);
			break;
		case 2:
			Log.i(tag, msg);
			break;
		// Any level outside 0 to 2, negative levels included, logs as debug.
		default:
			Log.d(tag, msg);
			break;
		}
	}

	public void logging(String tag, StackTraceElement[] trace, String msg, int level) {
		if (trace != null && trace.length > 0) {
			StackTraceElement e = trace[0];
			msg = e.getClassName() + "." + e.getMethodName() + "(" + e.getLineNumber() + ") : " + msg;
		}
		logging(tag, msg, level);
	}
}
