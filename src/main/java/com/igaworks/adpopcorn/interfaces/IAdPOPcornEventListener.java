/*
 * Host callback fired when the offer wall page is closed.
 */
package com.igaworks.adpopcorn.interfaces;

public interface IAdPOPcornEventListener {
	void OnClosedOfferWallPage();
}
