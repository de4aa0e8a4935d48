/*
 * Drives the offerwall activity through OfferwallHost under Robolectric and checks what it shows
 * against the requests AdServer recorded. Before each test AdServer is reset. After each test the
 * theme colour is restored, and host.settle waits for any page load still in flight so it cannot
 * reach the next test. A test starts the activity, acts on views found by their text, and waits on
 * activity fields with waitFor. It then idles the main looper so posted work runs before
 * asserting.
 */
package com.igaworks.adpopcorn.activity;

import static com.igaworks.adpopcorn.activity.OfferwallHost.click;
import static com.igaworks.adpopcorn.activity.OfferwallHost.clickRow;
import static com.igaworks.adpopcorn.activity.OfferwallHost.dialogView;
import static com.igaworks.adpopcorn.activity.OfferwallHost.find;
import static com.igaworks.adpopcorn.activity.OfferwallHost.screen;
import static com.igaworks.adpopcorn.cores.SdkHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.igaworks.adpopcorn.activity.popup.APCampaignDialog;
import com.igaworks.adpopcorn.activity.popup.APCampaignLandDialog;
import com.igaworks.adpopcorn.cores.campaign.APCampaignResultModel;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AdServer;

/** Campaign list and paging, participation and its alerts, help and exits. */
@RunWith(standin.StandInRunner.class)
public class OfferwallActivityTest {
	/**
	 * JUnit builds a new test instance per test, so each test gets its own host and its closed
	 * count starts at zero.
	 */
	private final OfferwallHost host = new OfferwallHost();
	/**
	 * Expected texts come from the same language singleton the activity reads, so the assertions
	 * follow the current locale rather than fixed strings.
	 */
	private final APLanguage lang = APLanguage.getInstance(RuntimeEnvironment.getApplication());

	/**
	 * Each entry is one recorded campaign-list request as a map of its parameters, so the list
	 * size counts the pages asked for.
	 */
	private static List<Map<String, String>> listRequests() {
		return AdServer.received("GetCampaignDataByEncodedQueryVer2");
	}

	/**
	 * page_idx holds the next page to ask for, so waiting until it equals page means page - 1
	 * pages have arrived. For example, page 4 waits for three loaded pages.
	 */
	private void scrollToEndUntilPage(int page) throws Exception {
		waitFor("page " + (page - 1), () -> {
			// Looked up on each attempt; portrait shows a ListView and landscape a grid, and the
			// two need different scroll calls.
			AdapterView<?> list = OfferwallHost.visibleList(screen(host.activity));
			// 100000 overshoots any content, so each attempt lands at the end; the grid is
			// scrolled sideways with scrollBy instead.
			if (list instanceof ListView)
				((ListView) list).scrollListBy(100000);
			else
				list.scrollBy(100000, 0);
			return host.activity.page_idx == page;
		});
		// Runs what the last page load posted to the main thread before the caller asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void reset() {
		AdServer.reset();
	}

	@After
	public void settle() throws Exception {
		// The theme colour is static and shared by all tests, so one test's change would leak into
		// the next.
		AdPOPcornStyler.themeStyle.themeColor = AdPOPcornStyler.themeStyle.DEFAULT_THEME;
		host.settle();
	}

	/** Waits for the alert showing message. */
	static AlertDialog alert(String message) throws Exception {
		// The latest alert may still be an older one, so the message must also match;
		// String.valueOf turns a null message into text instead of throwing.
		waitFor(message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog a, int button) {
		a.getButton(button).performClick();
		// Lets anything the button's listener posted run before the caller checks its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listLoadsEveryPageWithSpecialOfferHeader() throws Exception {
		// true waits until page 1 is on screen.
		ApOfferWallActivity_NT a = host.start(true);
		// Scrolling to the end loads the next page, until TotalPageIdx (3).
		scrollToEndUntilPage(4);
		// Paging starts at 1, not 0.
		assertEquals("1", listRequests().get(0).get("pageidx"));
		// Three pages give exactly three requests and none past the last page.
		assertEquals(3, listRequests().size());
		assertEquals("cp01", a.specialCampaign.getCampaignKey());
		assertEquals(9, a.generalCampaignList.size());
		assertNotNull(find(screen(a), "Sky Battle"));
		// The loading dialog has closed once the last page is in.
		assertFalse(a.loadingProgDialog.isShowing());
		// The last page arrived: further scrolling loads nothing.
		a.hideMoreLoadingView(false);
		// Idling lets any load that hideMoreLoadingView triggers be sent before the count is
		// checked again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, listRequests().size());
	}

	@Test
	public void offlineStopsPagingAndFinishedCampaignsAreDimmed() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		ApOfferWallActivity_NT a = host.start(true);
		waitFor("paging to stop", () -> a.disableGetCampaign);
		// The first page is still requested; only paging after it stops.
		assertEquals(1, listRequests().size());
		// Keys are comma-separated, and each is marked true under completeFlag.
		a.addDimCKey("cp02,cp03");
		assertTrue(a.getSharedPreferences("completeFlag", 0).getBoolean("cp03", false));
	}

	@Test
	public void pageOneErrorAlertFinishesLaterPageErrorOnlyStops() throws Exception {
		// Every reply fails while the server is broken; the finally block restores it for the
		// second half and for later tests.
		AdServer.setBroken(true);
		try {
			ApOfferWallActivity_NT a = host.start(false);
			// A failure on page 1 shows the default error alert, and its OK button finishes the
			// activity.
			press(alert(lang.error_default), AlertDialog.BUTTON_POSITIVE);
			assertTrue(a.isFinishing());
			// Finishing tells the host's listener once.
			assertEquals(1, host.closed);
		} finally {
			AdServer.setBroken(false);
		}
		// The first activity settles before the same host starts a second one.
		host.settle();
		ApOfferWallActivity_NT b = host.start(true);
		// Clears recorded dialogs so the null check below only sees one the broadcast might open.
		ShadowDialog.reset();
		// After page 1 has loaded, the error broadcast only stops paging: no dialog, no finish.
		b.sendBroadcast(new Intent(b.SHOW_ERROR_DIALOG));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(b.disableGetCampaign);
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(b.isFinishing());
	}

	@Test
	public void participationOpensLandingAndAlreadyParticipatedPopup() throws Exception {
		ApOfferWallActivity_NT a = host.start(true);
		clickRow(screen(a), "Daily News");
		// The dialog appears only after its info request has been answered.
		waitFor("the campaign dialog", () -> a.apCampaignDialog != null);
		assertTrue(a.apCampaignDialog instanceof APCampaignDialog);
		assertNotNull(find(dialogView(), "Run the app"));
		assertNotNull(find(dialogView(), "News every morning."));
		click(dialogView(), lang.go_to_campaign);
		// Going to the campaign dismisses the dialog and clears the field.
		assertNull(a.apCampaignDialog);
		assertEquals(lang.reward_condition + " : Run the app", ShadowToast.getTextOfLatestToast());
		waitFor("the landing page", () -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals("http://www.adnetwork.example/landing?ckey=cp03", shadowOf(a).getNextStartedActivity().getDataString());
		// Joining marks the key under participateFlag and records it as the latest participated
		// key.
		assertTrue(a.getSharedPreferences("participateFlag", 0).getBoolean("cp03", false));
		assertEquals("cp03", a.getLatestParticipateKey());
		// the auth key and device ids go over TLS
		for (String call : new String[] { "GetParticipationInfoVer2", "participateeventVer2" })
			assertEquals("https", AdServer.received(call).get(0).get("scheme"));

		// Another campaign's dialog closed unjoined, then this one again: already participated -> confirm (AlreadyParticipatedConfirmClickListener)
		// -> dialog-type popup -> participate (DialogTypeParticipateClickListener) opens this campaign's landing page again
		clickRow(screen(a), "Puzzle Garden");
		waitFor("the other dialog", () -> a.apCampaignDialog != null);
		// Dismissing without joining leaves cp03's participation in place.
		a.apCampaignDialog.dismiss();
		clickRow(screen(a), "Daily News");
		press(alert(lang.already_participate_alert), AlertDialog.BUTTON_POSITIVE);
		// After the confirmation, the latest alert is the dialog-type popup, titled with the
		// campaign name.
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Daily News", shadowOf(popup).getTitle().toString());
		press(popup, AlertDialog.BUTTON_POSITIVE);
		waitFor("the landing page again", () -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals("http://www.adnetwork.example/landing?ckey=cp03", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void specialHeaderOverseaConfirmAndStoreGuide() throws Exception {
		ApOfferWallActivity_NT a = host.start(true);
		// The first child of the list is the special-offer header, and the header's first child is
		// what gets clicked.
		ViewGroup header = (ViewGroup) OfferwallHost.visibleList(screen(a)).getChildAt(0);
		header.getChildAt(0).performClick();
		waitFor("the special offer", () -> a.apCampaignDialog != null);
		assertNotNull(find(dialogView(), "Dragon Run"));
		a.apCampaignDialog.dismiss();

		clickRow(screen(a), "Puzzle Garden");
		waitFor("the campaign dialog", () -> a.apCampaignDialog != null);
		click(dialogView(), lang.go_to_campaign);
		// Puzzle Garden needs this confirmation before its store page opens.
		press(alert(lang.oversea_alert), AlertDialog.BUTTON_POSITIVE);
		waitFor("the store page", () -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals("market://details?id=com.example.puzzlegarden", shadowOf(a).getNextStartedActivity().getDataString());

		// Type 9 without the store app: the download-guide alert; no app for the guide -> failure popup
		clickRow(screen(a), "Store Music");
		AlertDialog guide = alert(lang.tstore_not_installed + "\n" + lang.download_guide);
		// With checkActivities on, startActivity throws when no activity resolves the intent; this
		// is the "no app for the guide" case.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		press(guide, AlertDialog.BUTTON_POSITIVE);
		alert(lang.invalid_redirect_url);
	}

	@Test
	public void resultAlertBranches() throws Exception {
		ApOfferWallActivity_NT a = host.start(true);
		// With paging off, a later rise in the request count can come only from the reload.
		a.disableGetCampaign = true; // no paging by scrolling: only the reload below asks for a page
		waitFor("paging to stop", () -> a.offerwallLoadingComplete);
		a.campaignKey = "cp05";
		// Marks cp05 joined, so the 1004 handling has a flag to clear.
		a.getSharedPreferences("participateFlag", 0).edit().putBoolean("cp05", true).commit();
		int before = listRequests().size();
		// The first argument is the request type; the reply is a failure with code 1004.
		a.onNetResponseListener(0, reply("{\"Result\":false,\"ResultCode\":1004}", false));
		press(alert(lang.alert_1004), AlertDialog.BUTTON_POSITIVE);
		assertFalse(a.getSharedPreferences("participateFlag", 0).contains("cp05"));
		// Handling 1004 removes the flag and asks for the list again, one request more than
		// before.
		waitFor("the reload", () -> listRequests().size() == before + 1);

		// A 1005 reply without a Ptid leaves no token from an earlier campaign for the popup's request 1
		a.ptid = "another campaign's";
		a.onNetResponseListener(0, reply("{\"Result\":false,\"ResultCode\":1005}", false));
		press(alert(lang.already_participate_alert), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("", a.ptid);

		// For request 1, a failure with code 7 shows the server's own ResultMsg.
		a.onNetResponseListener(1, reply("{\"Result\":false,\"ResultCode\":7,\"ResultMsg\":\"closed\"}", false));
		alert("closed");
		// A timed-out reply shows the connection error whatever its body.
		a.onNetResponseListener(0, reply("", true));
		alert(lang.error_network_connection);
	}

	private static APCampaignResultModel reply(String json, boolean timeout) {
		// Builds a reply as the network layer would hand it over: the raw body plus the timeout
		// flag.
		APCampaignResultModel r = new APCampaignResultModel();
		r.setResponseString(json);
		r.setTimeout(timeout);
		return r;
	}

	@Test
	public void helpListContactPrivacyAndClose() throws Exception {
		ApOfferWallActivity_NT a = host.start(true);
		String[] expected = { "mailto:help@host.example", "mailto:support@vendor.example",
				"PrivacyPolicy_EndUsersen.html?lang=en" };
		// Each pass opens the help list again, picks item i, and reads the data of the activity it
		// started.
		for (int i = 0; i < 3; i++) {
			click(screen(a), lang.help);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
			String url = shadowOf(a).getNextStartedActivity().getDataString();
			// The first two entries are compared whole, the third only by what follows its last
			// slash.
			assertEquals(expected[i], i < 2 ? url : url.substring(url.lastIndexOf('/') + 1));
		}
		click(screen(a), lang.close);
		assertTrue(a.isFinishing());
		// close finishes the activity; once it is destroyed, the listener has been told exactly
		// once.
		host.controller.destroy();
		assertEquals(1, host.closed);
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeGridPagesAndOpensLandDialog() throws Exception {
		AdPOPcornStyler.themeStyle.themeColor = 0xff1060c0; // a blue theme: red below the pressed shade's step
		ApOfferWallActivity_NT a = host.start(true);
		// The land qualifier puts the activity in landscape mode.
		assertTrue(a.landscapeMode);
		scrollToEndUntilPage(4);
		assertEquals("cp01", a.generalCampaignList.get(0).getCampaignKey());
		assertNotNull(find(screen(a), "Sky Battle"));
		// Scrolling back to the top brings Bank Signup into view before it is clicked.
		OfferwallHost.visibleList(screen(a)).setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		click(screen(a), "Bank Signup");
		waitFor("the campaign dialog", () -> a.apCampaignDialog != null);
		assertTrue(a.apCampaignDialog instanceof APCampaignLandDialog);
		StateListDrawable go = (StateListDrawable) find(dialogView(), lang.go_to_campaign).getBackground();
		go.setState(new int[] { android.R.attr.state_pressed });
		// Pressed shade: red 0x10 is expected to become 0x00, while green 0x60 and blue 0xc0 stay
		// the same.
		assertEquals(0xff0060c0, ((GradientDrawable) go.getCurrent()).getColors()[0]);
		click(dialogView(), lang.go_to_campaign);
		// Joining sends one participation event; cp05 is then flagged.
		waitFor("request 1", () -> AdServer.received("participateeventVer2").size() == 1);
		assertTrue(a.getSharedPreferences("participateFlag", 0).getBoolean("cp05", false));
	}
}
