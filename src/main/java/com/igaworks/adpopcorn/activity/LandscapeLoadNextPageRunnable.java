/*
 * Requests the page named by page_idx for the landscape list, after calling hideMoreLoadingView
 * with false.
 */
package com.igaworks.adpopcorn.activity;

import com.igaworks.adpopcorn.cores.campaign.APGetCampaignListTask;
import com.igaworks.adpopcorn.cores.common.APConfigHelper;

class LandscapeLoadNextPageRunnable implements Runnable {
	final LandscapeCampaignScrollListener listener;

	LandscapeLoadNextPageRunnable(LandscapeCampaignScrollListener listener) {
		this.listener = listener;
	}

	public void run() {

		listener.activity.hideMoreLoadingView(false);

		if (APConfigHelper.getNetworkState(listener.activity.context)) {
			
			// Clearing offerwallLoadingComplete blocks further scroll requests until
			// CampaignListReceiver gets this fetch's result.
			listener.activity.offerwallLoadingComplete = false;

			listener.activity.moreLoadingCalled = false;
			
			listener.activity.offerwallSDKInstance.adbrix_custom("load_mediation_campaign", listener.activity.campaignKey);

			new APGetCampaignListTask(listener.activity.campaignJsonUrl, true, listener.activity.context, listener.activity.page_idx,
						listener.activity.getLatestParticipateKey()).execute();

		} else {

			// Without a network, fetching is disabled and the footer is hidden, so later scrolls
			// return early.
			listener.activity.disableGetCampaign = true;
			listener.activity.hideMoreLoadingView(true);
		}

	}
}
