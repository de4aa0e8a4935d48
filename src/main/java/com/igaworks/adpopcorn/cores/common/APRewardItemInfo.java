/*
 * Carries one reward item's four text fields between activities as a Parcelable. The parcel
 * constructor reads the strings in the same order that writeToParcel writes them, so adding or
 * reordering a field means changing both together.
 */
package com.igaworks.adpopcorn.cores.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 캠페인 "Items" 항목(ImageURL, Name, ItemKey, Quantity). 브릿지 액티비티에 intent 로 전달된다.
 */
public class APRewardItemInfo implements Parcelable {
	private String imageUrl;
	private String name;
	private String itemKey;
	/**
	 * Quantity stays as the text received; callers parse it if they need a number.
	 */
	private String quantity;

	public APRewardItemInfo() {
	}

	private APRewardItemInfo(Parcel in) {
		imageUrl = in.readString();
		name = in.readString();
		itemKey = in.readString();
		quantity = in.readString();
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imageUrl);
		dest.writeString(name);
		dest.writeString(itemKey);
		dest.writeString(quantity);
	}

	/**
	 * Android finds this static field by the name CREATOR when it rebuilds instances from a
	 * parcel.
	 */
	public static final Creator<APRewardItemInfo> CREATOR = new Creator<APRewardItemInfo>() {
		@Override
		public APRewardItemInfo createFromParcel(Parcel in) {
			return new APRewardItemInfo(in);
		}

		@Override
		public APRewardItemInfo[] newArray(int size) {
			return new APRewardItemInfo[size];
		}
	};
}
