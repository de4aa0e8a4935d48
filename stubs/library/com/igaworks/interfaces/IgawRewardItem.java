// Small stand-in replacement of the shared common library, which can't be had.
package com.igaworks.interfaces;

public interface IgawRewardItem {
	String getCampaignKey();

	String getCampaignTitle();

	String getRTID();

	int getRewardQuantity();

	void didGiveRewardItem();
}
