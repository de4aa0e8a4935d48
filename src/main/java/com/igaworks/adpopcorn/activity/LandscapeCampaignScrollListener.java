/*
 * Watches scrolling of the landscape campaign list and decides whether to request another page. It
 * reads the loading and paging flags that CampaignListReceiver and LandscapeLoadNextPageRunnable
 * set on the activity. It posts the resulting UI work to a Handler rather than doing it inside the
 * scroll callback.
 */
package com.igaworks.adpopcorn.activity;

import android.os.Handler;

import com.igaworks.adpopcorn.jess.ui.TwoWayAbsListView;

class LandscapeCampaignScrollListener implements TwoWayAbsListView.OnScrollListener {

	final ApOfferWallActivity_NT activity;

	LandscapeCampaignScrollListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(TwoWayAbsListView view, int scrollState) {
	}

	public void onScroll(TwoWayAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!activity.offerwallLoadingComplete)
			return;

		if (activity.disableGetCampaign)
			return;

		// After the last page has loaded, or once page_idx passes the total, each scroll hides the
		// footer instead of fetching.
		if (activity.moreLoadingCalled || activity.page_idx > activity.offerwallSDKInstance.getTotalPageIdx()) {
			new Handler().post(new LandscapeHideMoreLoadingRunnable(this));
			return;
		}

		// Reached the end of the list: load the next page
		if ((totalItemCount >= 1) && (firstVisibleItem + visibleItemCount == totalItemCount)) {

			new Handler().post(new LandscapeLoadNextPageRunnable(this));

			return;
		}

	}

}
