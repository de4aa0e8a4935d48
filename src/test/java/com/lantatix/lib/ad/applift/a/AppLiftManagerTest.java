/*
 * Checks that a PACKAGE_ADDED broadcast for a stored package removes that package's entry from the
 * AppLiftManager preferences and leaves the manager instance cleared. The receiver lookup first
 * shows that the manifest routes this intent to PackageReceiver, then the test calls onReceive
 * directly instead of sending the broadcast.
 */
package com.lantatix.lib.ad.applift.a;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lantatix.lib.ad.applift.PackageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLiftManagerTest {
	@Test
	public void installedPackageLeavesThePromotedAppsAndTheManagerIsReleased() {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences apps = app.getSharedPreferences(AppLiftManager.PREFS, Context.MODE_PRIVATE);
		apps.edit().putString("com.game.one", "{}").putString("com.game.two", "{}").commit();
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game.one"));
		List<String> receivers = new ArrayList<String>();
		for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(added, 0)) receivers.add(r.activityInfo.name);
		assertTrue(receivers.contains(PackageReceiver.class.getName()));

		new PackageReceiver().onReceive(app, added);

		// Only the added package's key is dropped, and the other one stays.
		assertEquals("[com.game.two]", apps.getAll().keySet().toString());
		assertNull(AppLiftManager.instance);
	}
}
