package com.igaworks.adpopcorn.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.SdkHost;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The host app's part: meta-data, permission, the SDK's listener and an Intent for the offerwall. */
class OfferwallHost implements IAdPOPcornEventListener {
	int closed;
	ActivityController<ApOfferWallActivity_NT> controller;
	ApOfferWallActivity_NT activity;

	public void OnClosedOfferWallPage() {
		closed++;
	}

	/** Starts the offerwall (the test resets the stand-in first); with waitForList, until page 1 is on screen. */
	ApOfferWallActivity_NT start(boolean waitForList) throws Exception {
		AdPOPcornSDKVer2 sdk = SdkHost.start("igaworks_app_key", "12345", "igaworks_hash_key", "hashkey");
		sdk.setUsn("user1");
		sdk.setEventListener(this);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApOfferWallActivity_NT.class);
		controller = Robolectric.buildActivity(ApOfferWallActivity_NT.class, intent).setup();
		activity = controller.get();
		if (waitForList)
			SdkHost.waitFor("the campaign list", () -> activity.page_idx > 1);
		return activity;
	}

	/** Lets a page load in flight arrive, so it cannot reach the next test. */
	void settle() throws Exception {
		if (activity != null)
			SdkHost.waitFor("the list load", () -> (activity.offerwallLoadingComplete || activity.isDestroyed())
					&& !activity.offerwallSDKInstance.getParameter().isCampaignListDownloading());
		SdkHost.drainImageLoads();
	}

	/** The shown TextView with this text, or null. */
	static TextView find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown())
			return (TextView) root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** The list (ListView or jess.ui grid) of the tab on screen. */
	static AdapterView<?> visibleList(View root) {
		if (root instanceof AdapterView && root.isShown())
			return (AdapterView<?>) root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				AdapterView<?> found = visibleList(((ViewGroup) root).getChildAt(i));
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static View screen(Activity a) {
		return a.getWindow().getDecorView();
	}

	static View dialogView() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("a dialog", d);
		return d.getWindow().getDecorView();
	}

	private static View row(View root, String text) {
		View row = find(root, text);
		assertNotNull("on screen: " + text, row);
		while (!(row.getParent() instanceof AdapterView))
			row = (View) row.getParent();
		return row;
	}

	/** Clicks the list row showing text, as a tap on it would. */
	static void clickRow(View root, String text) {
		View row = row(root, text);
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** Long-presses the list row showing text. */
	static void longClickRow(View root, String text) {
		View row = row(root, text);
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		if (list instanceof ListView)
			list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
		else
			row.performLongClick();
	}

	/** Clicks the view showing text (or its nearest clickable parent). */
	static void click(View root, String text) {
		View v = find(root, text);
		assertNotNull("on screen: " + text, v);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View)
			v = (View) v.getParent();
		v.performClick();
	}
}
