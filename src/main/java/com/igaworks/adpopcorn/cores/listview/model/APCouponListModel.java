/*
 * Holds one coupon row (code and item name) fixed at construction; the coupon parser passes "" for
 * missing keys.
 */
package com.igaworks.adpopcorn.cores.listview.model;

public class APCouponListModel {
	private String couponCode;
	private String itemName;

	public APCouponListModel(String couponCode, String itemName) {
		this.couponCode = couponCode;
		this.itemName = itemName;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public String getItemName() {
		return itemName;
	}
}
