package com.igaworks.adpopcorn.activity;

class ApOfferWallActivity_NT$7 implements Runnable {


    final ApOfferWallActivity_NT activity;

    ApOfferWallActivity_NT$7(ApOfferWallActivity_NT activity) {
   	 this.activity = activity;
    }

	/**
	 * Does nothing when loadingProgDialog is null.
	 */
	public void run() {
		if(activity.loadingProgDialog != null)
		{
			activity.loadingProgDialog.dismiss();
		}
	}

}
