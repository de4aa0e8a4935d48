/*
 * Runnable posted by the portrait scroll listener to fetch the next campaign page. It shows the
 * more-loading view and checks the network. With a connection it starts a list task for the
 * current page_idx and the latest participation key, and without one it stops further paging.
 */
package com.igaworks.adpopcorn.activity;

import com.igaworks.adpopcorn.cores.campaign.APGetCampaignListTask;
import com.igaworks.adpopcorn.cores.common.APConfigHelper;

class PortraitLoadNextPageRunnable implements Runnable {
   final PortraitCampaignScrollListener listener;

   PortraitLoadNextPageRunnable(final PortraitCampaignScrollListener listener) {
      this.listener = listener;
   }

   public void run() {
      this.listener.activity.hideMoreLoadingView(false);
      if(APConfigHelper.getNetworkState(this.listener.activity.context)) {
         // Clearing offerwallLoadingComplete keeps the scroll listener from posting more loads
         // until it is set true again.
         this.listener.activity.offerwallLoadingComplete = false;
         this.listener.activity.moreLoadingCalled = false;
         this.listener.activity.offerwallSDKInstance.adbrix_custom("load_mediation_campaign", this.listener.activity.campaignKey);
         new APGetCampaignListTask(this.listener.activity.campaignJsonUrl, true, this.listener.activity.context, this.listener.activity.page_idx, this.listener.activity.getLatestParticipateKey()).execute();
      } else {
         // Once disabled, later scrolls skip paging entirely, and the more-loading view is hidden
         // again.
         this.listener.activity.disableGetCampaign = true;
         this.listener.activity.hideMoreLoadingView(true);
      }

   }
}
