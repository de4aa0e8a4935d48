/*
 * Exercises LuxAd's reporting and install tracking against AdServer, reading back view, click and
 * install requests by path suffix together with their query parameters. Clicks on type 4 ads add
 * an encrypted tab-separated line to a log on external storage. PACKAGE_ADDED handling, or the
 * check alarm, reads that log, reports matching ads to /action.php and rewrites the log without
 * them. setUp clears Utility's static instance, receiver and alarm fields and resets the server,
 * so no test inherits registered tracking or earlier requests.
 */
package kr.raltevia.luxad.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.AdServer;

@RunWith(standin.StandInRunner.class)
public class LuxAdTest {
	private Application app;
	private ShadowPackageManager pm;
	private final List<String> events = new ArrayList<String>();
	private String logPath;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		pm = shadowOf(app.getPackageManager());
		Utility.util = null;
		Utility.packageReceiver = null;
		Utility.updaterAlarm = null;
		Utility.updaterIntent = null;
		AdServer.reset();
		logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/luxad/" + Utility.getActionFile();
	}

	/**
	 * The ADListener is a dynamic proxy that records each called method's name in events, so tests
	 * can check which callbacks fired and in what order.
	 */
	private LuxAd luxAd() {
		// a host's activity: the landing intents other than the browser's carry no FLAG_ACTIVITY_NEW_TASK
		return new LuxAd(Robolectric.buildActivity(Activity.class).setup().get(), (ADListener) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ADListener.class }, (p, m, a) -> events.add(m.getName())));
	}

	private static String[] ad(String id, String url, String packages, String type) {
		// An ad is a ten-field array: index 0 is the id, 1 the landing URL, 8 the pipe-separated
		// target packages and 9 the ad type, and the rest stay empty.
		return new String[] { id, url, "", "", "", "", "", "", packages, type };
	}

	private void install(String pkg, long apkTime) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		File apk = new File(app.getCacheDir(), pkg + ".apk");
		apk.createNewFile();
		// The empty APK file's modified time is set because the click test expects the browser
		// with the earlier time to be opened.
		apk.setLastModified(apkTime);
		info.applicationInfo.sourceDir = apk.getPath();
		pm.installPackage(info);
	}

	private void writeLog(String... lines) {
		// The lines are joined with newlines and saved through Utility.saveFile at the log path
		// that the install check reads.
		Utility.getInstance(app).saveFile(String.join("\n", lines), logPath);
	}

	private String line(String id, String packages, String type, long ageSeconds) {
		// Fields are the ad id, host package, target packages, ad type, a true flag and a Unix
		// time in seconds ageSeconds ago; for example, an age of 60 gives the current seconds
		// minus 60.
		return id + "\t" + app.getPackageName() + "\t" + packages + "\t" + type + "\ttrue\t" + (System.currentTimeMillis() / 1000 - ageSeconds);
	}

	/** PACKAGE_ADDED to the manifest's receivers, as the package manager resolves them (Robolectric registers them without their data scheme) */
	private void packageAdded(String pkg) throws Exception {
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
		for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(added, 0)) {
			((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, added);
		}
	}

	/**
	 * Waits up to 10 s, idling the main looper every 20 ms, until the server holds count requests
	 * on the path, and then returns whatever arrived, so a short list fails an assertion instead
	 * of hanging.
	 */
	private static List<Map<String, String>> await(String suffix, int count) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (AdServer.received(suffix).size() < count && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return AdServer.received(suffix);
	}

	private List<String> reportedAds() {
		List<String> ids = new ArrayList<String>();
		// Install reports are the /action.php requests, and their adSq values are listed in
		// arrival order.
		for (Map<String, String> r : AdServer.received("/action.php")) ids.add(r.get("adSq"));
		return ids;
	}

	@Test
	public void installTrackingStartsAndStops() {
		// The receivers already registered are counted first, so the checks below measure only the
		// one that tracking adds and that endCPICheck removes.
		int receivers = shadowOf(app).getRegisteredReceivers().size();
		LuxAd luxAd = luxAd();
		luxAd.registerPackageReceiver();
		luxAd.startCPICheck();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The install check repeats every 5 minutes (300000 ms), and its PendingIntent targets
		// LuxAdPackageManager.
		assertEquals(5 * 60 * 1000, alarm.getIntervalMs());
		assertEquals(LuxAdPackageManager.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals(receivers + 1, shadowOf(app).getRegisteredReceivers().size());
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:x"))).contains(Utility.packageReceiver));

		luxAd.endCPICheck();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
	}

	@Test
	public void viewIsReported() throws Exception {
		luxAd().view(ad("11", "tel:0101234", "", "1"), true);
		Map<String, String> view = await("/view.php", 1).get(0);
		assertEquals("11", view.get("adSq"));
		// real echoes the boolean passed to view().
		assertEquals("true", view.get("real"));
		assertEquals(LuxAd.getVersion(), view.get("appdivider_version"));
		assertEquals(app.getPackageName(), view.get("package"));
		assertEquals("[onPresentAd]", events.toString());
	}

	@Test
	public void reportsSentBackToBackNameTheirOwnAd() throws Exception {
		LuxAd luxAd = luxAd();
		luxAd.view(ad("901", "tel:0101234", "", "1"), true);
		luxAd.view(ad("902", "tel:0101234", "", "1"), false);
		luxAd.click(ad("903", "tel:0101234", "", "1"), true);
		luxAd.click(ad("904", "tel:0101234", "", "1"), false);
		List<String> sent = new ArrayList<String>();
		for (Map<String, String> r : await("/view.php", 2)) sent.add(r.get("adSq") + "/" + r.get("real"));
		for (Map<String, String> r : await("/click.php", 2)) sent.add(r.get("adSq") + "/" + r.get("real"));
		// Reports may arrive in any order, so the adSq/real pairs are sorted, and each report must
		// carry its own ad id and real flag.
		java.util.Collections.sort(sent);
		assertEquals("[901/true, 902/false, 903/true, 904/false]", sent.toString());
	}

	@Test
	public void clickOnInstallAdLogsItAndOpensTheOldestBrowser() throws Exception {
		Intent browsable = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.parse("http://www.google.com"));
		for (String browser : new String[] { "org.browser.newer", "org.browser.older", "org.browser.newest" }) {
			// Only org.browser.older gets the earlier APK time (1000000000 against 2000000000 ms),
			// and it is the one the click must open.
			install(browser, browser.endsWith("older") ? 1000000000L : 2000000000L);
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = browser;
			info.activityInfo.name = browser + ".Main";
			info.activityInfo.applicationInfo = app.getPackageManager().getApplicationInfo(browser, 0);
			pm.addResolveInfoForIntent(browsable, info);
			pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(browser), info);
		}

		// A type 4 click with two target packages is logged for install tracking as well as
		// reported.
		luxAd().click(ad("42", "http://land.example/42", "com.game.one|com.game.two", "4"), false);

		Map<String, String> click = await("/click.php", 1).get(0);
		assertEquals("42", click.get("adSq"));
		assertEquals("false", click.get("real"));
		assertEquals("[onAdClick]", events.toString());
		// The log file holds one Des3 text, and after decrypting, the first five tab fields are
		// compared, which leaves out the trailing time; the packages field keeps its own pipes in
		// the joined string.
		String[] log = Des3.decrypt(new String(java.nio.file.Files.readAllBytes(new File(logPath).toPath()))).trim().split("\t");
		assertEquals("42|" + app.getPackageName() + "|com.game.one|com.game.two|4|false",
				String.join("|", java.util.Arrays.copyOf(log, 5)));
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals("org.browser.older", opened.getComponent().getPackageName());
		assertEquals("http://land.example/42", opened.getDataString());
	}

	@Test
	public void landingUrlOpensByScheme() throws Exception {
		LuxAd luxAd = luxAd();
		luxAd.click(ad("1", "tel:0212345678", "", "1"), true);
		// A tel: URL opens the dialer.
		assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
		luxAd.click(ad("2", "market://details?id=com.game.one", "", "1"), true);
		assertEquals("market://details?id=com.game.one", shadowOf(app).getNextStartedActivity().getDataString());
		// Only some KEY=VALUE pairs of the cstore path become extras: CONTENT_TYPE is set, PGK is
		// absent and N_ID is present but empty.
		luxAd.click(ad("3", "cstore://detail/CONTENT_TYPE=APPLICATION&P_TYPE=c&PGK=x&N_ID=", "", "1"), true);
		Intent cstore = shadowOf(app).getNextStartedActivity();
		assertEquals("APPLICATION", cstore.getStringExtra("CONTENT_TYPE"));
		assertFalse(cstore.hasExtra("PGK"));
		assertEquals("", cstore.getStringExtra("N_ID"));
		luxAd.click(ad("4", "tstore://PRODUCT_VIEW/0000123/0/", "", "1"), true);
		// No activity handles the tstore URL, so a toast is shown and nothing starts, and the wait
		// for four clicks below shows the click was still reported.
		assertEquals("티스토어가 설치되지 않아 이용하실 수 없습니다.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		await("/click.php", 4);
	}

	@Test
	public void installIsReportedOnceOnPackageAdded() throws Exception {
		// A type 4 line logged a minute ago, and the second PACKAGE_ADDED finds it already
		// removed, so only one report goes out and the log ends up empty.
		writeLog(line("7", "com.game.one", "4", 60));
		install("com.game.one", 0);
		packageAdded("com.game.one");
		packageAdded("com.game.one");
		Map<String, String> action = AdServer.received("/action.php").get(0);
		assertEquals("[7]", reportedAds().toString());
		assertEquals("true", action.get("real"));
		assertEquals(LuxAd.getVersion(), action.get("appdivider_version"));
		assertEquals("", Utility.getInstance(app).readFile(logPath));
	}

	@Test
	public void adClickedAfterAnInstallCheckIsReportedToo() throws Exception {
		LuxAd luxAd = luxAd();
		// When org.sample.other is added, 902's package is not installed yet, so that pass reports
		// nothing and keeps 902's line for the later installs.
		luxAd.click(ad("902", "market://details?id=org.sample.chessclock", "org.sample.chessclock", "4"), true);
		install("org.sample.other", 0);
		packageAdded("org.sample.other");
		luxAd.click(ad("903", "market://details?id=org.sample.yoga", "org.sample.yoga", "4"), true);
		install("org.sample.chessclock", 0);
		install("org.sample.yoga", 0);
		packageAdded("org.sample.chessclock");
		packageAdded("org.sample.yoga");
		// Both ads are reported once their packages arrive, in the order the packages were added.
		assertEquals("[902, 903]", reportedAds().toString());
	}

	@Test
	public void alarmRunsTheInstallCheck() throws Exception {
		writeLog(line("8", "com.game.one", "4", 60));
		install("com.game.one", 0);
		luxAd().startCPICheck();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE));
		// Sending the alarm's PendingIntent and idling the looper runs the check without any
		// PACKAGE_ADDED, and ad 8 is still reported.
		alarms.peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[8]", reportedAds().toString());
	}

	@Test
	public void logEntriesOlderThan48HoursAndMalformedLinesAreDropped() throws Exception {
		install("com.game.one", 0);
		// 47 h is inside the 48 h window and 49 h is past it: ad 1's entry is dropped unreported
		// although its package is installed, the broken line is dropped, and only ad 3 waits for
		// its package.
		String waiting = line("3", "com.game.two", "4", 47 * 3600);
		writeLog(line("1", "com.game.one", "4", 49 * 3600), "2\tbroken", waiting);
		packageAdded("com.game.one");
		assertTrue(reportedAds().isEmpty());
		assertEquals(waiting + "\n", Utility.getInstance(app).readFile(logPath));
	}

	@Test
	public void onlyInstallTypeAdsAreReported() throws Exception {
		install("com.game.one", 0);
		// The type 1 line is neither reported nor removed, while the type 4 line for the same
		// package is reported and taken out.
		String other = line("5", "com.game.one", "1", 60);
		writeLog(other, line("6", "com.game.one", "4", 60));
		packageAdded("com.game.one");
		assertEquals("[6]", reportedAds().toString());
		assertEquals(other + "\n", Utility.getInstance(app).readFile(logPath));
	}

	@Test
	public void anyOfSeveralPackagesReportsTheAdOnce() throws Exception {
		install("com.game.two", 0);
		install("com.game.three", 0);
		// One installed target out of several is enough, and the ad is reported once although two
		// of its packages are installed.
		writeLog(line("9", "com.game.one|com.game.two|com.game.three", "4", 60));
		packageAdded("com.game.two");
		assertEquals("[9]", reportedAds().toString());
	}

	@Test
	public void nonNumericTimeAbortsThePassWithoutSaving() throws Exception {
		install("com.game.one", 0);
		// Ad 1's time becomes text, so ad 2 before it is still reported, but the pass ends without
		// saving and the log keeps the bad line.
		String bad = line("1", "com.game.one", "4", 60).replaceAll("\\d+$", "tomorrow00");
		writeLog(line("2", "com.game.one", "4", 60), bad);
		packageAdded("com.game.one");
		assertTrue(reportedAds().contains("2"));
		assertTrue(Utility.getInstance(app).readFile(logPath).contains("tomorrow00"));
	}

	@Test
	public void jsonAdFetchesAJsonObjectOrNull() throws Exception {
		// execute(...).get() waits for the fetch: /ad.php gives an object with Result true, and
		// another path gives null.
		JSONObject ads = new JsonAD().execute(Utility.getAppUrl() + "/ad.php?type=1").get();
		assertTrue(ads.getBoolean("Result"));
		assertNull(new JsonAD().execute(Utility.getAppUrl() + "/other.php").get());
	}

	@Test
	public void des3RoundTripIsOneLine() throws Exception {
		String plain = "1\tcom.host\tcom.game.one|com.game.two\t4\ttrue\t1700000000\n한글";
		// The encoded text holds no newline, encrypting twice gives the same text, and decrypting
		// restores the tabs, the newline and the non-ASCII characters exactly.
		String encoded = Des3.encrypt(plain);
		assertFalse(encoded.contains("\n"));
		assertEquals(encoded, Des3.encrypt(plain));
		assertEquals(plain, Des3.decrypt(encoded));
	}
}
