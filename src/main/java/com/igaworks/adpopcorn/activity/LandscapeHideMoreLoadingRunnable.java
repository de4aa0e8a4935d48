/*
 * LandscapeCampaignScrollListener posts this when no more pages remain, to call
 * hideMoreLoadingView with true.
 */
package com.igaworks.adpopcorn.activity;

class LandscapeHideMoreLoadingRunnable implements Runnable {

	final LandscapeCampaignScrollListener listener;

	LandscapeHideMoreLoadingRunnable(LandscapeCampaignScrollListener listener) {
		this.listener = listener;
	}

	public void run() {

		listener.activity.hideMoreLoadingView(true);

	}
}
