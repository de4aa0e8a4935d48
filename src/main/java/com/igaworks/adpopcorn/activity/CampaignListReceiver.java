/*
 * Reacts to broadcasts about a campaign list fetch by updating the paging and loading flags on
 * ApOfferWallActivity_NT and driving its views. On success it builds the campaign view and
 * advances page_idx. On failure it starts a new fetch for the same page. On either error action it
 * shows an alert for the first page or hides the more-loading footer for later pages, then sets
 * disableGetCampaign so the scroll listeners stop requesting pages.
 */
package com.igaworks.adpopcorn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.igaworks.adpopcorn.cores.campaign.APGetCampaignListTask;

class CampaignListReceiver extends BroadcastReceiver {

	final ApOfferWallActivity_NT activity;

	CampaignListReceiver(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// Each broadcast first marks loading as finished, which lets the scroll listeners request
		// again; the failure branch lowers the flag again.
		if (!activity.offerwallLoadingComplete)
			activity.offerwallLoadingComplete = true;

		if (action.equals(activity.SUCCESS_TO_GET_CAMPAIGN)) {

			// Once page_idx reaches or passes the total page count, this was the last page; for
			// example, with 3 pages and page_idx 3, moreLoadingCalled makes scrolling hide the
			// footer instead of fetching.
			if (activity.page_idx >= activity.offerwallSDKInstance.getTotalPageIdx())
				activity.moreLoadingCalled = true;

			activity.initAPIAddress();

			activity.showTestBadge(true);

			activity.addDimCKey(activity.offerwallSDKInstance.getFilteredKey());

			activity.makeCampaignView();

			// The increment comes after the view is built, so page_idx then names the next page to
			// request.
			activity.page_idx++;

		} else if (action.equals(activity.FAIL_TO_GET_CAMPAIGN)) {

			// A failed fetch is retried at once for the same page, with no retry limit here. The
			// loading flag stays down meanwhile, so scrolling does not fetch the page again.
			activity.offerwallLoadingComplete = false;
			new APGetCampaignListTask(activity.campaignJsonUrl, true, context, activity.page_idx,
					activity.getLatestParticipateKey()).execute();

		} else if (action.equals(activity.SHOW_ERROR_DIALOG)) {
			// On page 1 no list is shown yet, so a dialog is used; later pages keep the list and
			// only post a footer hide.
			if (activity.page_idx == 1) {
				activity.makeAlertDialog(activity.apLanguage.campaign_server_response_error, activity.apLanguage.error_alert_close_btn, true);
			} else {
				new Handler().post(new ErrorAlertHideMoreLoadingRunnable(this));
			}

			activity.disableGetCampaign = true;

		} else if (action.equals(activity.SERVER_RESPONSE_ERROR)) {
			if (activity.page_idx == 1) {
				activity.makeAlertDialog(activity.apLanguage.error_default, activity.apLanguage.error_alert_close_btn,
						true);
			} else {
				new Handler().post(new ServerErrorHideMoreLoadingRunnable(this));
			}

			activity.disableGetCampaign = true;

		}

	}

}
