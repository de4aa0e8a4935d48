/*
 * CampaignListReceiver posts this after a server response error on a later page, to call
 * hideMoreLoadingView with true.
 */
package com.igaworks.adpopcorn.activity;

class ServerErrorHideMoreLoadingRunnable implements Runnable {

	final CampaignListReceiver receiver;

	ServerErrorHideMoreLoadingRunnable(CampaignListReceiver receiver) {
		this.receiver = receiver;
	}

	public void run() {
		receiver.activity.hideMoreLoadingView(true);

	}
}
