/*
 * Runnable for posting to a handler that closes the activity's loading progress dialog, if one
 * exists, when it runs.
 */
package com.igaworks.adpopcorn.activity;

class DismissLoadingDialogRunnable implements Runnable {


    final ApOfferWallActivity_NT activity;

    DismissLoadingDialogRunnable(ApOfferWallActivity_NT activity) {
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
