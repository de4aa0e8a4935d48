/*
 * Drives paging of the portrait campaign list. It acts only when the current load has finished and
 * fetching is not disabled. Reaching the bottom posts a next-page runnable, and otherwise a
 * runnable hides the more-loading view. Both are posted to a new Handler, so they run after this
 * scroll callback returns.
 */
package com.igaworks.adpopcorn.activity;

import android.os.Handler;
import android.widget.AbsListView;

class PortraitCampaignScrollListener implements AbsListView.OnScrollListener {
   final ApOfferWallActivity_NT activity;

   PortraitCampaignScrollListener( final ApOfferWallActivity_NT activity) {
      this.activity = activity;
   }

   public void onScrollStateChanged(AbsListView view, int scrollState) {
   }

   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      if(this.activity.offerwallLoadingComplete && !this.activity.disableGetCampaign) {
    	 // Load the next page once the list is scrolled to the bottom, while pages remain
    	 if(!this.activity.moreLoadingCalled && this.activity.page_idx <= this.activity.offerwallSDKInstance.getTotalPageIdx()) {
    		 // Example: with 20 items and 8 visible from index 12, 12 + 8 = 20, so the last row is
    		 // showing and a load is posted.
    		 if(totalItemCount >= 1 && firstVisibleItem + visibleItemCount == totalItemCount) {
    			 new Handler().post(new PortraitLoadNextPageRunnable(this));
    		 }
    	 } else {
    		 // Reached when a load was already called or page_idx is past the total page count.
    		 new Handler().post(new PortraitHideMoreLoadingRunnable(this));
    	 }
         
      }

   }
}
