// Small stand-in replacement of the shared common library, which can't be had.
package com.igaworks.interfaces;

public interface IgawRewardItemEventListener {
	void onGetRewardInfo(boolean isSuccess, String message, IgawRewardItem[] items);

	void onDidGiveRewardItemResult(boolean isSuccess, String message, int rewardCode, String requestTimeStamp);
}
