/*
 * Process-wide, reference-counted store of promoted apps: getInstance and destroyInstance share
 * one instance and one count under the class lock.
 */
package com.lantatix.lib.ad.applift.a;

import android.content.Context;
import android.content.SharedPreferences;

/** The apps this device promotes, kept in plain SharedPreferences keyed by package name; reference-counted. */
public class AppLiftManager {
	static final String PREFS = "applift_apps";

	static AppLiftManager instance;
	private static int refCount;

	private final SharedPreferences apps;

	private AppLiftManager(Context context) {
		// The application context is used, so the instance keeps no reference to the caller's
		// Activity.
		apps = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized AppLiftManager getInstance(Context context) {
		if (instance == null) {
			instance = new AppLiftManager(context);
		}
		// Every call counts, including the one that creates the instance, so two getInstance calls
		// need two destroyInstance calls.
		refCount++;
		return instance;
	}

	public static synchronized void destroyInstance(AppLiftManager manager) {
		// A manager that is no longer the current instance is ignored; otherwise the count drops,
		// and at zero the instance is cleared.
		if (manager == instance && --refCount <= 0) {
			instance = null;
			refCount = 0;
		}
	}

	public void removePackageAppByPackage(String packageName) {
		apps.edit().remove(packageName).commit();
	}
}
