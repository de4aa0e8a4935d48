/*
 * Builds one list row entirely in code: a fixed-height vertical container holding a horizontal
 * row, followed by two 2 px divider lines. The horizontal row holds an icon frame, a text column
 * and a reward column. Each child the adapter updates gets an id from 0 to 9, which
 * APSocialCampaignAdapter.getView passes to findViewById, so those ids must stay in step. Every
 * size except the dividers, and the 4 px subtracted for them, is multiplied by the inverse scale
 * from ApDisplaySetterForXHigh.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

public class APSocialCampaignItemRow extends LinearLayout {
	
	private Context context;
	private double scaleFactor;
	
	/**
	 * The adapter calls this factory; AbsListView.LayoutParams are set because the row is handed
	 * to a list view as an item view.
	 */
	public static APSocialCampaignItemRow MakeItemListView(Context context){
		APSocialCampaignItemRow row = new APSocialCampaignItemRow(context);
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
		return row;
	}

	public APSocialCampaignItemRow(Context context) {
		super(context);
		this.context = context;
		// Read once and used for every scaled size below; e.g. a factor of 0.75 makes the
		// container 120 px tall and the inner row 116 px.
		scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(this.context);
		
		LinearLayout itemLayout = new LinearLayout(this.context);
		// The row leaves 4 px of the 160 scaled units for the two dividers below it, fixed 2 px
		// lines that are not scaled.
		itemLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int)(160 * scaleFactor)));
		itemLayout.setOrientation(VERTICAL);
		
		LinearLayout rowLayout = new LinearLayout(this.context);
		rowLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int)(160 * scaleFactor) - 4));
		rowLayout.setOrientation(HORIZONTAL);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		// Id 0 is the adapter's parentLayout, whose background it sets to white on each bind.
		rowLayout.setId(0);
		
		// From API level 11 the left padding is 14 units, otherwise 26; the right padding is 26
		// either way.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			rowLayout.setPadding((int)(14 * scaleFactor), 0, (int)(26 * scaleFactor), 0);
		} else { 
			rowLayout.setPadding((int)(26 * scaleFactor), 0, (int)(26 * scaleFactor), 0);
		}

			FrameLayout iconLayout = new FrameLayout(this.context);
			LayoutParams iconLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			iconLayoutParams.rightMargin = (int)(12 * scaleFactor);
			iconLayout.setLayoutParams(iconLayoutParams);
			
				ImageView campaignIcon = new ImageView(this.context);
				// These params are only a starting value, since the adapter replaces them with a
				// 12-unit left margin on every bind.
				FrameLayout.LayoutParams campaignIconParams = new FrameLayout.LayoutParams((int)(128 * scaleFactor), (int)(128 * scaleFactor));
				campaignIconParams.leftMargin = (int)(18 * scaleFactor);
				campaignIconParams.topMargin = (int)(6 * scaleFactor);
				campaignIcon.setLayoutParams(campaignIconParams);
				campaignIcon.setId(1);
					
				// Added after the campaign icon, so the FrameLayout draws the badge over the
				// icon's top-left corner; FIT_XY stretches any badge image to 56 by 40 units.
				ImageView badgeIcon = new ImageView(this.context);
				badgeIcon.setLayoutParams(new FrameLayout.LayoutParams((int)(56 * scaleFactor), (int)(40 * scaleFactor)));
				badgeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
				badgeIcon.setId(2);

			iconLayout.addView(campaignIcon);
			iconLayout.addView(badgeIcon);

			LinearLayout contentsLayout = new LinearLayout(this.context);
			// Width 0 with weight 1 gives the text column all the horizontal space left after the
			// icon frame and the reward column.
			contentsLayout.setLayoutParams(new LayoutParams(0, LayoutParams.FILL_PARENT, 1));
			contentsLayout.setOrientation(VERTICAL);
			contentsLayout.setGravity(Gravity.CENTER_VERTICAL);
			contentsLayout.setId(3);
			
				TextView titleTv = new TextView(this.context);
				titleTv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				titleTv.setId(4);
				titleTv.setSingleLine();
				// The title and description are compressed horizontally to 90 percent of normal
				// width.
				titleTv.setTextScaleX(0.9f);
				
				TextView descTv = new TextView(this.context);
				descTv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				descTv.setId(5);
				descTv.setSingleLine();
				descTv.setTextScaleX(0.9f);
				
				TextView socialTypeTv = new TextView(this.context);
				socialTypeTv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				socialTypeTv.setId(6);
				socialTypeTv.setSingleLine();
				
			
			contentsLayout.addView(titleTv);
			contentsLayout.addView(descTv);
			contentsLayout.addView(socialTypeTv);
			
			LinearLayout rewardLayout = new LinearLayout(this.context);
			LayoutParams rewardLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rewardLayoutParams.leftMargin = (int)(12 * scaleFactor);
			rewardLayout.setLayoutParams(rewardLayoutParams);
			rewardLayout.setOrientation(VERTICAL);
			// Right alignment with vertical centering lines the reward text up at the row's right
			// edge.
			rewardLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			rewardLayout.setId(7);
			
				TextView endBadgeTv = new TextView(this.context);
				LayoutParams endBadgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				endBadgeParams.bottomMargin = (int)(6 * scaleFactor);
				endBadgeTv.setLayoutParams(endBadgeParams);
				endBadgeTv.setId(8);
				endBadgeTv.setPadding((int)(8 * scaleFactor), (int)(4 * scaleFactor), (int)(8 * scaleFactor), (int)(4 * scaleFactor));
				endBadgeTv.setGravity(Gravity.RIGHT);
				
				TextView rewardTv = new TextView(this.context);
				// A fixed height of 64 units for the two-line reward text the adapter sets.
				rewardTv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, (int)(64 * scaleFactor)));
				rewardTv.setId(9);
				rewardTv.setGravity(Gravity.RIGHT);
				
			rewardLayout.addView(endBadgeTv);
			rewardLayout.addView(rewardTv);
			
		rowLayout.addView(iconLayout);
		rowLayout.addView(contentsLayout);
		rowLayout.addView(rewardLayout);

		itemLayout.addView(rowLayout);
				
		ImageView topDivider = new ImageView(this.context);
		topDivider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 2));
		// The top divider uses the custom theme color when one is set and a fixed default
		// otherwise; the bottom divider is always white.
		topDivider.setBackgroundColor(Color.parseColor(
				AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME ? 
				AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.themeColor)
				: "#ff7bb833"));
		
		ImageView bottomDivider = new ImageView(this.context);
		bottomDivider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 2));
		bottomDivider.setBackgroundColor(Color.parseColor("#ffffff"));
		
		itemLayout.addView(topDivider);
		itemLayout.addView(bottomDivider);
		
		this.addView(itemLayout);
	}	
}
