/*
 * Checks the two social promotion detail dialogs under Robolectric by reading their view trees.
 * Each test builds a dialog from one filled-in campaign model and shows it, then idles the main
 * looper so the views exist. texts gathers every TextView string for content checks. find returns
 * a clickable view, so a test can click it and then check the chooser intent the activity started
 * or whether the dialog is still showing. The activity and the APLanguage object are fields, so
 * both dialog classes in a test share them.
 */
package com.igaworks.adpopcorn.activity.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.listview.model.APPromotingCampaignModel;

@RunWith(RobolectricTestRunner.class)
public class APSocialDetailDialogTest {

	/**
	 * JUnit makes a new instance for each test method, so every test gets its own freshly set-up
	 * Activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final APLanguage lang = APLanguage.getInstance(activity);

	/**
	 * The values are chosen so each derived string is distinct: quantity 50 with unit gems is
	 * expected as "50 gems", invited 3 of max 10 as "3 / 10", and earned 150 as "150 gems".
	 */
	private APPromotingCampaignModel model() {
		APPromotingCampaignModel m = new APPromotingCampaignModel();
		m.setCampaignName("Invite Fest");
		m.setPeriod("05.01 ~ 05.31");
		m.setTypeCode(2);
		m.setRewardQuantity("50");
		m.setRewardUnit("gems");
		m.setInvitedCnt(3);
		m.setMaxCnt(10);
		m.setEarnedRewardQuantity("150");
		m.setCampaignDesc("Bring friends");
		m.setPromotingMsg("Join me");
		m.setPromotingContent("CODE-42");
		return m;
	}

	private Dialog show(Dialog dialog) {
		dialog.show();
		// Idling runs the main-thread work queued by show(), so the window's views are attached
		// before any test walks them.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	/**
	 * Depth-first, parent before children; every view is added, including leaves that are not
	 * ViewGroups, so callers filter by type afterwards.
	 */
	private static void collect(View v, List<View> out) {
		out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/**
	 * Returns the strings in tree order; TextView subclasses such as buttons are included because
	 * of the instanceof check.
	 */
	private static List<String> texts(Dialog dialog) {
		List<View> views = new ArrayList<View>();
		collect(dialog.getWindow().getDecorView(), views);
		List<String> out = new ArrayList<String>();
		for (View v : views)
			if (v instanceof TextView)
				out.add(((TextView) v).getText().toString());
		return out;
	}

	/**
	 * Returns the first match in walk order and fails the test with an AssertionError naming the
	 * type and text when nothing matches. A null text matches any view. The TextView cast only
	 * runs for a non-null text, because || short-circuits, so an ImageView can be looked up with
	 * null.
	 */
	private static View find(Dialog dialog, Class<?> type, String text) {
		List<View> views = new ArrayList<View>();
		collect(dialog.getWindow().getDecorView(), views);
		for (View v : views)
			if (type.isInstance(v) && v.hasOnClickListeners()
					&& (text == null || ((TextView) v).getText().toString().equals(text)))
				return v;
		throw new AssertionError("no clickable " + type.getSimpleName() + " " + text);
	}

	@Test
	public void bothFormsShowThePromotion() {
		// Both dialog classes take the same arguments. Each dialog is dismissed before the next is
		// shown, so only one window is searched at a time.
		for (Dialog dialog : new Dialog[] { new APSocialDetailDialog(activity, model(), lang),
				new APSocialDetailLandDialog(activity, model(), lang) }) {
			List<String> texts = texts(show(dialog));
			// The type label and share caption come from lang, so the check holds whichever
			// strings APLanguage supplies. Everything else is a literal from model().
			for (String expected : new String[] { "Invite Fest", lang.couponType, "05.01 ~ 05.31", "50 gems",
					"3 / 10", "150 gems", "Bring friends", lang.share })
				assertTrue(expected + " in " + texts, texts.contains(expected));
			dialog.dismiss();
		}
	}

	@Test
	public void shareSendsMessageAndContentThroughAChooser() {
		Dialog dialog = show(new APSocialDetailDialog(activity, model(), lang));
		// The share control is found as a clickable TextView whose text equals lang.share.
		find(dialog, TextView.class, lang.share).performClick();

		// The click starts a chooser whose EXTRA_INTENT carries the actual SEND intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The shared text is the promoting message, a newline, then the promoting content: "Join
		// me" + "\n" + "CODE-42".
		assertEquals("Join me\nCODE-42", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void closeButtonDismisses() {
		Dialog dialog = show(new APSocialDetailLandDialog(activity, model(), lang));
		// With null text, the first clickable ImageView in the tree is taken as the close control.
		find(dialog, ImageView.class, null).performClick();
		assertFalse(dialog.isShowing());
	}
}
