/*
 * Builds the view tree for one landscape social-campaign row entirely in code. The tree is a
 * fixed-width horizontal strip holding three parts: an icon frame with an overlaid badge, a
 * weighted text column with title, description and social-type lines, and a right-aligned reward
 * column with an optional badge above the reward text. Each child the adapter fills gets an
 * integer id from 0 to 9, and APLandSocialCampaignAdapter looks them up by exactly those numbers,
 * so the two must change together. Sizes are design pixels multiplied by the inverse display
 * scale.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.jess.ui.TwoWayAbsListView;

public class APLandSocialCampaignItemRow extends LinearLayout {
	private Context context;
	private double scaleFactor;

	/**
	 * The factory the adapter calls. It sets TwoWayAbsListView layout params with a width of 720
	 * scaled, e.g. 1080 px at factor 1.5, and full parent height.
	 */
	public static APLandSocialCampaignItemRow MakeItemListView(Context context) {
		APLandSocialCampaignItemRow row = new APLandSocialCampaignItemRow(
				context);

		double scale = ApDisplaySetterForXHigh.getInverseOfScale(context);

		TwoWayAbsListView.LayoutParams layoutParams = new TwoWayAbsListView.LayoutParams(
				(int) (720 * scale), LayoutParams.MATCH_PARENT);
		row.setLayoutParams(layoutParams);

		return row;
	}

	@SuppressWarnings("deprecation")
	public APLandSocialCampaignItemRow(Context context) {
		super(context);
		this.context = context;
		
		this.scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(this.context);
		
		LinearLayout parentLayout = new LinearLayout(this.context);
		// Both wrapper layouts use the same 720 scaled width as MakeItemListView and the shared
		// item height constant.
		parentLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (720 * scaleFactor), ApOfferWallActivity_NT.LADNSCAPE_ITEM_HEIGHT));
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout subParentLayout = new LinearLayout(this.context);
		subParentLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (720 * scaleFactor), ApOfferWallActivity_NT.LADNSCAPE_ITEM_HEIGHT));
		subParentLayout.setOrientation(LinearLayout.HORIZONTAL);
		subParentLayout.setGravity(Gravity.CENTER_VERTICAL);
		subParentLayout.setId(0);
		
		FrameLayout iconLayout = new FrameLayout(this.context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The left padding is added only below API 11.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			iconLayout.setPadding((int)(18 * scaleFactor), 0, 0, 0);
		}
		
		layoutParams.rightMargin = (int) (12 * scaleFactor);
		iconLayout.setLayoutParams(layoutParams);
		
		ImageView campaignIcon = new ImageView(this.context);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ApOfferWallActivity_NT.LANDSCAPE_ICON_SIZE, ApOfferWallActivity_NT.LANDSCAPE_ICON_SIZE);
		// These initial margins match the badged case; the adapter resets them on every bind.
		flp.leftMargin = (int) (18 * scaleFactor);
		flp.topMargin = (int) (6 * scaleFactor);
		campaignIcon.setLayoutParams(flp);
		campaignIcon.setId(1);
		iconLayout.addView(campaignIcon);
		
		// Added after the icon, so the FrameLayout draws it on top at the icon's upper left.
		// FIT_XY stretches any badge bitmap to 56 by 40 scaled px.
		ImageView badgeIcon = new ImageView(this.context);
		flp = new FrameLayout.LayoutParams((int) (56 * scaleFactor), (int) (40 * scaleFactor));
		flp.leftMargin = (int) (4 * scaleFactor);
		badgeIcon.setLayoutParams(flp);
		badgeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		badgeIcon.setId(2);
		iconLayout.addView(badgeIcon);
		
		subParentLayout.addView(iconLayout);
		
		
		LinearLayout linLayout = new LinearLayout(this.context);
		// Width 0 with weight 1 gives this column all the width left after the icon frame and the
		// reward column.
		linLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		linLayout.setOrientation(LinearLayout.VERTICAL);
		linLayout.setGravity(Gravity.CENTER_VERTICAL);
		linLayout.setId(3);
		
		TextView titleTv = new TextView(this.context);
		titleTv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		titleTv.setId(4);
		titleTv.setSingleLine();
		// Title and description are drawn at 90 percent horizontal scale.
		titleTv.setTextScaleX(0.9F);
		linLayout.addView(titleTv);
		
		TextView descTv = new TextView(this.context);
		descTv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		descTv.setId(5);
		descTv.setSingleLine();
		descTv.setTextScaleX(0.9F);
		linLayout.addView(descTv);
		
		TextView socialTypeTv = new TextView(this.context);
		socialTypeTv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		socialTypeTv.setId(6);
		socialTypeTv.setSingleLine();
		linLayout.addView(socialTypeTv);
		
		subParentLayout.addView(linLayout);
		
		
		LinearLayout rewardLayout = new LinearLayout(this.context);
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = (int) (12 * scaleFactor);
		layoutParams.rightMargin = (int) (18 * scaleFactor);
		rewardLayout.setLayoutParams(layoutParams);
		rewardLayout.setOrientation(LinearLayout.VERTICAL);
		rewardLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		rewardLayout.setId(7);
		
		// The optional badge sits above the reward text with a 6 scaled px gap; the adapter hides
		// it with GONE when the campaign has no last-minute deal.
		TextView endBadgeTv = new TextView(this.context);
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = (int) (6 * scaleFactor);
		endBadgeTv.setLayoutParams(layoutParams);
		endBadgeTv.setId(8);
		endBadgeTv.setPadding((int)(8 * scaleFactor), (int)(4 * scaleFactor), (int)(8 * scaleFactor), (int)(4 * scaleFactor));
		endBadgeTv.setGravity(Gravity.RIGHT);
		
		TextView rewardTv = new TextView(this.context);
		// The fixed height of 64 scaled px holds the two-line reward text the adapter sets.
		rewardTv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) (64 * scaleFactor)));
		rewardTv.setId(9);
		rewardTv.setGravity(Gravity.RIGHT);
		
		rewardLayout.addView(endBadgeTv);
		rewardLayout.addView(rewardTv);
		
		subParentLayout.addView(rewardLayout);

		parentLayout.addView(subParentLayout);
		
		this.addView(parentLayout);
	}
}
