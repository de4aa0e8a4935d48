/*
 * Plain holder of one social campaign row's layouts, icons and texts, along with the row's cached
 * view and list position.
 */
package com.igaworks.adpopcorn.cores.listview.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class APSocialCampaignItemViewHolder {
	public LinearLayout parentLayout, contentsLayout, rewardLayout;
	public ImageView campaignIcon, badgeIcon;
	public TextView titleTv, descTv, socialTypeTv, endBadgeTv, rewardTv;
	public View cached_view;
	public int position;
}
