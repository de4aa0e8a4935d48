/*
 * Contract the SDK object offers its host: listener and user-filter registration, an onResume
 * hook, the client-reward switch, and getters for its identifier and campaign list URL.
 */
package com.igaworks.adpopcorn.interfaces;

import com.igaworks.interfaces.IgawRewardItemEventListener;

public interface IAdPOPcornSDK {
	void setEventListener(IAdPOPcornEventListener listener);

	void setExtensionEventListener(IAdPOPcornExtensionEventListener listener);

	void onResume();

	void setRewardItemCallbackListener(IgawRewardItemEventListener listener);

	String getAdpopcornIdentifier();

	void activeClientReward(boolean enable);

	String getCampaignListJsonUrl();

	void setUserFilter(String key, String value);
}
