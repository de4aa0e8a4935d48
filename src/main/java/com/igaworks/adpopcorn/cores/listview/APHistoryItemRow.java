/*
 * Builds one history row in code. A vertical base holds a horizontal content layout and, under it,
 * two divider lines each 2 pixels tall. On the left of the content, a column that takes the
 * remaining width stacks three single-line text views; on the right sits a fixed-size, centered
 * status view. The views get ids 0 to 5, which APHistoryAdapter looks up with findViewById to fill
 * in text and styling. Apart from the divider colors, the row sets no text or colors itself.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APCampaignHistoryListModel;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

public class APHistoryItemRow extends LinearLayout {

	/**
	 * The inverse scale from ApDisplaySetterForXHigh. Every dimension below is written as a
	 * design-size number multiplied by it and truncated to int.
	 */
	private double scaleFactor;

	/**
	 * model and apLanguage are passed on, but the constructor does not read them. The AbsListView
	 * layout params are there because the row is placed directly in a list view.
	 */
	public static APHistoryItemRow MakeItemListView(Context ctx,
			APCampaignHistoryListModel model, APLanguage apLanguage) {

		APHistoryItemRow result = null;

		result = new APHistoryItemRow(ctx, model, apLanguage);

		result.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT));

		return result;
	}

	public APHistoryItemRow(Context ctx, APCampaignHistoryListModel model,
			APLanguage apLanguage) {
		super(ctx);

		scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(ctx);

		LinearLayout baseLayout = new LinearLayout(ctx);
		// With a scale of 0.75, the base is 160 × 0.75 = 120 px tall.
		baseLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) (160 * scaleFactor)));
		baseLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout rootLayout = new LinearLayout(ctx);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) (160 * scaleFactor) - 4));
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.setGravity(Gravity.CENTER_VERTICAL);
		// Ids 0 to 5 are the keys APHistoryAdapter uses in findViewById. Changing any of them here
		// means changing the matching lookup there.
		rootLayout.setId(0);
		rootLayout.setPadding(
				(int) (26 * scaleFactor),
				0, (int) (26 * scaleFactor), 0);

		LinearLayout leftTextLayout = new LinearLayout(ctx);
		// A width of 0 with weight 1 makes this column take all the width left after the status
		// view and its 12-unit left margin.
		leftTextLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1.0f));
		leftTextLayout.setOrientation(LinearLayout.VERTICAL);
		leftTextLayout.setGravity(Gravity.CENTER_VERTICAL);
		leftTextLayout.setId(1);

		TextView titleTv = new TextView(ctx);
		LinearLayout.LayoutParams titleTvParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleTvParams.bottomMargin = (int) (6 * scaleFactor);
		titleTv.setLayoutParams(titleTvParams);
		titleTv.setId(2);
		titleTv.setSingleLine();
		leftTextLayout.addView(titleTv);

		TextView participateDateTv = new TextView(ctx);
		LinearLayout.LayoutParams participateDateTvParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		participateDateTvParams.bottomMargin = (int) (6 * scaleFactor);
		participateDateTv.setLayoutParams(participateDateTvParams);
		participateDateTv.setId(3);
		participateDateTv.setSingleLine();
		leftTextLayout.addView(participateDateTv);

		TextView earnRewardTv = new TextView(ctx);
		LinearLayout.LayoutParams earnRewardTvParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		earnRewardTv.setLayoutParams(earnRewardTvParams);
		earnRewardTv.setId(4);
		earnRewardTv.setSingleLine();
		leftTextLayout.addView(earnRewardTv);

		rootLayout.addView(leftTextLayout);

		TextView statusTv = new TextView(ctx);
		LinearLayout.LayoutParams statusTvParams = new LinearLayout.LayoutParams(
				(int) (142 * scaleFactor), (int) (64 * scaleFactor));
		statusTvParams.leftMargin = (int) (12 * scaleFactor) ;
		statusTv.setLayoutParams(statusTvParams);
		
		statusTv.setId(5);
		statusTv.setGravity(Gravity.CENTER);
		statusTv.setPadding(0, 0, 0, 0);

		rootLayout.addView(statusTv);

		baseLayout.addView(rootLayout);

		// Both lines are a fixed 2 raw pixels tall, not scaled, in the 4 px the content leaves,
		// and the theme-colored line sits directly under the content.
		ImageView topDivider = new ImageView(ctx);
		topDivider.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 2));
		
		String childThemeColor = "#ff7bb833";

		// The theme color is used only when it differs from the style's default. Otherwise the
		// fixed green above stays.
		if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME)
			childThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.themeColor);		

		topDivider.setBackgroundColor(Color.parseColor(childThemeColor));

		ImageView bottomDivider = new ImageView(ctx);
		bottomDivider.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 2));
		bottomDivider.setBackgroundColor(Color.parseColor("#ffffff"));
		
		// The add order puts the theme-colored line directly under the content and the white line
		// at the very bottom.
		baseLayout.addView(topDivider);
		baseLayout.addView(bottomDivider);

		this.addView(baseLayout);
	}
}
