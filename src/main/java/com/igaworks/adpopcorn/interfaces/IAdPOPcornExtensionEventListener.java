/*
 * Host callbacks fired when an ad page or the coupon window closes.
 */
package com.igaworks.adpopcorn.interfaces;

public interface IAdPOPcornExtensionEventListener {
	void OnClosedAdPage();

	void OnClosedCouponWindow();
}
