/*
 * Exercises the social, history and coupon tabs of the offerwall activity, and builds the coupon
 * and reward dialogs and history adapters directly. Each test resets AdServer first and lets
 * host.settle drain any load in flight afterwards. The social list is fetched once per activity,
 * and a failed social or history load shows an alert whose OK button retries. Coupon copies are
 * checked through the clipboard and the latest toast. Adapter tests build rows without an activity
 * and restore the locale or theme colours they change.
 */
package com.igaworks.adpopcorn.activity;

import static com.igaworks.adpopcorn.activity.OfferwallActivityTest.alert;
import static com.igaworks.adpopcorn.activity.OfferwallHost.click;
import static com.igaworks.adpopcorn.activity.OfferwallHost.clickRow;
import static com.igaworks.adpopcorn.activity.OfferwallHost.dialogView;
import static com.igaworks.adpopcorn.activity.OfferwallHost.find;
import static com.igaworks.adpopcorn.activity.OfferwallHost.longClickRow;
import static com.igaworks.adpopcorn.activity.OfferwallHost.screen;
import static com.igaworks.adpopcorn.cores.SdkHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.igaworks.adpopcorn.activity.popup.APCouponDialog;
import com.igaworks.adpopcorn.activity.popup.APRewardDialog;
import com.igaworks.adpopcorn.activity.popup.APSocialDetailDialog;
import com.igaworks.adpopcorn.activity.popup.APSocialDetailLandDialog;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;
import com.igaworks.adpopcorn.cores.listview.APHistoryAdapter;
import com.igaworks.adpopcorn.cores.listview.APLandHistoryAdapter;
import com.igaworks.adpopcorn.cores.listview.model.APCampaignHistoryListModel;
import com.igaworks.adpopcorn.cores.listview.model.APCouponListModel;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.AdServer;

/** Social promotions and their detail dialog, history, coupons, the two library dialogs. */
@RunWith(standin.StandInRunner.class)
public class OfferwallTabsTest {
	/**
	 * The social list call's name, used to count and inspect its requests.
	 */
	private static final String SOCIAL_LIST = "GetPromotingCampaignDataByEncodedQuery";
	private final OfferwallHost host = new OfferwallHost();
	private final APLanguage lang = APLanguage.getInstance(RuntimeEnvironment.getApplication());

	@Before
	public void reset() {
		AdServer.reset();
	}

	@After
	public void settle() throws Exception {
		host.settle();
	}

	private void assertCopied(String code) {
		// Reads the clipboard of the activity the host last started.
		ClipboardManager clip = (ClipboardManager) host.activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(code, clip.getText().toString());
		// The toast puts the code on its own line after ": ".
		assertEquals(lang.copy_coupon + "\n: " + code, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void socialTabLoadsOnceAndSharesFromDetailDialog() throws Exception {
		ApOfferWallActivity_NT a = host.start(true);
		click(screen(a), lang.tab_social);
		waitFor("the social list", () -> find(screen(a), "Bring a team") != null);
		// The first recorded social request, whose parameters are checked below.
		Map<String, String> request = AdServer.received(SOCIAL_LIST).get(0);
		assertEquals("POST", request.get("method"));
		// Matches the user number the host set with setUsn.
		assertEquals("user1", request.get("usn"));

		clickRow(screen(a), "Invite friends");
		waitFor("the detail dialog", () -> a.apSocialDialog != null);
		assertTrue(a.apSocialDialog instanceof APSocialDetailDialog);
		View dialog = dialogView();
		assertNotNull(find(dialog, "2024.01.01 ~ 2024.12.31"));
		assertNotNull(find(dialog, "2 / 10"));
		click(dialog, lang.share);
		// The started activity is a chooser, and the send intent travels inside it as
		// EXTRA_INTENT.
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Play Dragon Run with me!\nhttp://www.adnetwork.example/invite/sp01", send.getStringExtra(Intent.EXTRA_TEXT));
		a.apSocialDialog.dismiss();
		// Idling lets the dismiss handling clear apSocialDialog.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(a.apSocialDialog);

		click(screen(a), lang.tab_social);
		shadowOf(Looper.getMainLooper()).idle();
		// Opening the tab again reuses the loaded list; the request count stays at 1.
		assertEquals(1, AdServer.received(SOCIAL_LIST).size());
	}

	@Test
	public void socialListFailureRetries() throws Exception {
		ApOfferWallActivity_NT a = host.start(true);
		AdServer.setDown(true);
		click(screen(a), lang.tab_social);
		// The failed social load shows error_social.
		AlertDialog error = alert(lang.error_social);
		// The server comes back before OK, so the retry succeeds.
		AdServer.setDown(false);
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the social list", () -> a.socialLoadingComplete);
		// The retried load brings three social campaigns.
		assertEquals(3, a.socialCampaignList.size());
	}

	@Test
	public void historyShowsWhatTheUserJoinedAndCouponsCopy() throws Exception {
		ApOfferWallActivity_NT a = host.start(true);
		click(screen(a), lang.tab_history);
		// Before joining anything the history is empty, yet coupons are still listed.
		waitFor("no history", () -> find(screen(a), lang.no_history) != null);
		waitFor("the coupons", () -> find(screen(a), lang.couponNumber + "U1-7F3K-92QA") != null);
		// A long press on a coupon row copies its code.
		longClickRow(screen(a), lang.couponNumber + "U1-7F3K-92QA");
		assertCopied("U1-7F3K-92QA");

		click(screen(a), lang.tab_campaign);
		clickRow(screen(a), "Daily News");
		waitFor("the campaign dialog", () -> a.apCampaignDialog != null);
		click(dialogView(), lang.go_to_campaign);
		// Waits for the participation event, so the history is reloaded only after joining.
		waitFor("request 1", () -> AdServer.received("participateeventVer2").size() == 1);
		click(screen(a), lang.tab_history);
		waitFor("the history row", () -> find(screen(a), "Daily News") != null);
		assertNotNull(find(screen(a), lang.participate_complete));
		// The history is fetched on each visit to its tab: two visits, two requests.
		assertEquals(2, AdServer.received("GetCompletedCampaignDataByEncodedQuery").size());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void historyStatusShowsWholeInItsBox() throws Exception {
		Context c = RuntimeEnvironment.getApplication(); // the default device, 320x470
		// Two rows that differ only in their last field.
		List<APCampaignHistoryListModel> rows = Arrays.asList(new APCampaignHistoryListModel("Daily News", "2026-12-17", "Gold 10", "1"),
				new APCampaignHistoryListModel("Daily News", "2026-12-17", "Gold 10", "2"));
		Locale before = Locale.getDefault();
		try {
			// Both locales are tried, and setMessageByLocale loads each one's texts.
			for (Locale locale : new Locale[] { Locale.ENGLISH, Locale.KOREAN }) {
				Locale.setDefault(locale);
				lang.setMessageByLocale();
				// Rows from the portrait adapter and the landscape adapter are both checked.
				for (BaseAdapter adapter : new BaseAdapter[] { new APHistoryAdapter(c, rows, lang), new APLandHistoryAdapter(c, rows, lang) })
					for (int i = 0; i < rows.size(); i++) {
						View row = adapter.getView(i, null, null);
						// Width is fixed at 470 and height left unbounded, as a row inside a list
						// would get.
						row.measure(MeasureSpec.makeMeasureSpec(470, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
						// Layout is needed so the TextView has a text Layout to inspect.
						row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
						TextView status = (TextView) row.findViewById(5);
						// No ellipsis on the first line means the whole status text fits; a
						// failure message shows that text.
						assertEquals(status.getText().toString(), 0, status.getLayout().getEllipsisCount(0));
					}
			}
		} finally {
			Locale.setDefault(before);
			// Reloads the texts for the restored locale, because lang is a shared singleton.
			lang.setMessageByLocale();
		}
	}

	@Test
	public void historyRowsTakeThemeColoursWithoutOrWithLowAlpha() {
		// Traced: with no alpha the colour comes out opaque, so 0x0a5b07 becomes 0xff0a5b07; an
		// alpha of 0x0c is kept, so 0x0ceb4f23 stays as it is.
		AdPOPcornStyler.themeStyle.textThemeColor = 0x0a5b07; // no alpha, red below 0x10
		AdPOPcornStyler.themeStyle.rewardThemeColor = 0x0ceb4f23; // alpha below 0x10
		try {
			View row = new APHistoryAdapter(RuntimeEnvironment.getApplication(),
					Arrays.asList(new APCampaignHistoryListModel("Daily News", "2026-12-17", "Gold 10", "1")), lang).getView(0, null, null);
			assertEquals(0xff0a5b07, ((TextView) row.findViewById(2)).getCurrentTextColor());
			assertEquals(0x0ceb4f23, ((TextView) row.findViewById(4)).getCurrentTextColor());
		} finally {
			AdPOPcornStyler.themeStyle.textThemeColor = AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME;
			// Restores the defaults in finally, so a failed assertion cannot leave the shared
			// theme changed.
			AdPOPcornStyler.themeStyle.rewardThemeColor = AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME;
		}
	}

	@Test
	public void historyFailureRetries() throws Exception {
		ApOfferWallActivity_NT a = host.start(true);
		AdServer.setBroken(true);
		click(screen(a), lang.tab_history);
		AlertDialog error = alert(lang.error_history);
		// The server is mended before OK, so the retried history load succeeds and shows its empty
		// state.
		AdServer.setBroken(false);
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the empty history", () -> find(screen(a), lang.no_history) != null);
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeSocialDetailAndCouponCopy() throws Exception {
		ApOfferWallActivity_NT a = host.start(true);
		click(screen(a), lang.tab_social);
		waitFor("the social grid", () -> find(screen(a), "Invite friends") != null);
		// In the landscape grid the item's text is clicked directly rather than a list row.
		click(screen(a), "Invite friends");
		waitFor("the detail dialog", () -> a.apSocialDialog != null);
		// Landscape picks the land variant of the detail dialog.
		assertTrue(a.apSocialDialog instanceof APSocialDetailLandDialog);
		a.apSocialDialog.dismiss();

		click(screen(a), lang.tab_history);
		waitFor("the coupons", () -> find(screen(a), lang.couponNumber + "WELCOME-0001") != null);
		longClickRow(screen(a), lang.couponNumber + "WELCOME-0001");
		// Landscape coupon rows copy the same way as portrait ones.
		assertCopied("WELCOME-0001");
	}

	@Test
	public void libraryDialogsShowTheirData() throws Exception {
		ApOfferWallActivity_NT a = host.start(true);
		new APCouponDialog(a, 720, lang, new ArrayList<APCouponListModel>(Arrays.asList(new APCouponListModel("AB-12", "Gem 10")))).show();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(find(dialogView(), "Gem 10"));
		// The row shows the reward name, yet a long press copies the coupon code AB-12.
		longClickRow(dialogView(), "Gem 10");
		assertCopied("AB-12");
		// An empty list shows the no_coupon text.
		new APCouponDialog(a, 720, lang, new ArrayList<APCouponListModel>()).show();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(find(dialogView(), lang.no_coupon));

		// the reward whose quantity matches names the dialog
		APRewardItemInfo coin = new APRewardItemInfo(), star = new APRewardItemInfo();
		coin.setName("Coin");
		coin.setQuantity("70");
		star.setName("Star");
		star.setQuantity("9");
		new APRewardDialog(a, 720, lang, Arrays.asList(coin, star), "9 pieces", "star", "9").makeRewardDialog().show();
		// The matching quantity 9 picks the item named "Star", not Coin with 70; Html.fromHtml
		// strips markup so the plain shown text can be found.
		assertNotNull(find(dialogView(), Html.fromHtml(String.format(lang.item_obtain, "Star")).toString()));
	}
}
