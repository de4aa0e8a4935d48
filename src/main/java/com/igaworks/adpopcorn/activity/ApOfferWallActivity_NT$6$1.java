package com.igaworks.adpopcorn.activity;

class ApOfferWallActivity_NT$6$1 implements Runnable {

	final ApOfferWallActivity_NT$6 listener;

	ApOfferWallActivity_NT$6$1(ApOfferWallActivity_NT$6 listener) {
		this.listener = listener;
	}

	/**
	 * Passes true to hideMoreLoadingView; posted so it runs after the scroll callback returns.
	 */
	public void run() {

		listener.activity.hideMoreLoadingView(true);

	}
}
