/*
 * CampaignListReceiver posts this after an error on a later page, to call hideMoreLoadingView with
 * true.
 */
package com.igaworks.adpopcorn.activity;

class ErrorAlertHideMoreLoadingRunnable implements Runnable {

	final CampaignListReceiver receiver;

	ErrorAlertHideMoreLoadingRunnable(CampaignListReceiver receiver) {
		this.receiver = receiver;
	}

	public void run() {

		receiver.activity.hideMoreLoadingView(true);

	}
}
