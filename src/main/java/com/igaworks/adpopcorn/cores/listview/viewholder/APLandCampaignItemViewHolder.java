/*
 * Plain holder for one landscape list row with four campaign slots. Slots 1 to 4 each carry the
 * same parent, contents, root and dim layouts, plus an icon and title, condition and reward texts.
 * The row also has one top layout with a special image and a special reward text.
 */
package com.igaworks.adpopcorn.cores.listview.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class APLandCampaignItemViewHolder {
	public LinearLayout parentLayout1, contentsLayout1, rootLayout1, dimRootLl1;
	public ImageView campaignIcon1;
	public TextView titleTv1, conditionTv1, rewardTv1;
	public LinearLayout parentLayout2, contentsLayout2, rootLayout2, dimRootLl2;
	public ImageView campaignIcon2;
	public TextView titleTv2, conditionTv2, rewardTv2;
	public LinearLayout parentLayout3, contentsLayout3, rootLayout3, dimRootLl3;
	public ImageView campaignIcon3;
	public TextView titleTv3, conditionTv3, rewardTv3;
	public LinearLayout parentLayout4, contentsLayout4, rootLayout4, dimRootLl4;
	public ImageView campaignIcon4;
	public TextView titleTv4, conditionTv4, rewardTv4;
	public LinearLayout topLayout;
	public ImageView specialIv;
	public TextView specialRewardTv;
}
