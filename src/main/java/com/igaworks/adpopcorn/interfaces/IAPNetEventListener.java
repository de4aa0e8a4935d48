/*
 * Callback that receives each finished network request as its request type and parsed campaign
 * result.
 */
package com.igaworks.adpopcorn.interfaces;

import com.igaworks.adpopcorn.cores.campaign.APCampaignResultModel;

public interface IAPNetEventListener {
	/** requestType: APAsyncTaskController 의 요청 상수 (0..14) */
	void onNetResponseListener(int requestType, APCampaignResultModel result);
}
