/*
 * Bundles public references to one campaign row's layouts, icon and text views, plus the row view
 * and its position; it has no behavior.
 */
package com.igaworks.adpopcorn.cores.listview.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class APCampaignItemViewHolder {
	public LinearLayout parentLayout, contentsLayout, rewardLayout, dimRootLayout;
	public ImageView campaignIcon;
	public TextView titleTv, conditionTv, rewardTv;
	public View cached_view;
	public int position;
}
