/*
 * Runnable posted by the scroll listener that tells the activity to hide its more-loading view.
 */
package com.igaworks.adpopcorn.activity;

class PortraitHideMoreLoadingRunnable implements Runnable {
   final PortraitCampaignScrollListener listener;

   PortraitHideMoreLoadingRunnable(final PortraitCampaignScrollListener listener) {
      this.listener = listener;
   }

   public void run() {
      this.listener.activity.hideMoreLoadingView(true);
   }
}
