package com.igaworks.adpopcorn.activity;

class ApOfferWallActivity_NT$CampaignListReceiver$2 implements Runnable {

	final ApOfferWallActivity_NT$CampaignListReceiver receiver;

	ApOfferWallActivity_NT$CampaignListReceiver$2(ApOfferWallActivity_NT$CampaignListReceiver receiver) {
		this.receiver = receiver;
	}

	/**
	 * Same as the other receiver runnable, used for the server-response-error path.
	 */
	public void run() {
		receiver.activity.hideMoreLoadingView(true);

	}
}
