package com.igaworks.adpopcorn.activity;

class ApOfferWallActivity_NT$CampaignListReceiver$1 implements Runnable {

	final ApOfferWallActivity_NT$CampaignListReceiver receiver;

	ApOfferWallActivity_NT$CampaignListReceiver$1(ApOfferWallActivity_NT$CampaignListReceiver receiver) {
		this.receiver = receiver;
	}

	/**
	 * Hides the loading view after a later page fails; posted from the receiver.
	 */
	public void run() {

		receiver.activity.hideMoreLoadingView(true);

	}
}
