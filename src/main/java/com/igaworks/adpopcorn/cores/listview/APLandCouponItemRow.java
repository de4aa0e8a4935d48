/*
 * Builds one fixed-size row for a TwoWayAbsListView: an outer LinearLayout wraps a vertical
 * container that holds an info label above a reward label. MakeItemListView constructs the row and
 * then gives it list layout params, so rows meant for that list come from it rather than from the
 * constructor alone. Every pixel size is a base value multiplied by
 * ApDisplaySetterForXHigh.getInverseOfScale and truncated to int.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APCouponListModel;
import com.igaworks.adpopcorn.jess.ui.TwoWayAbsListView;

public class APLandCouponItemRow extends LinearLayout{

	public static APLandCouponItemRow MakeItemListView(Context context, APCouponListModel model, APLanguage apLanguage) {
		APLandCouponItemRow row = new APLandCouponItemRow(context, model, apLanguage);
		
		double scale = ApDisplaySetterForXHigh.getInverseOfScale(context);
		
		
		// The row is 720 base pixels wide after scaling and fills the parent's height. For
		// example, a factor of 0.5 gives 360 px. The params are the list's own type because the
		// row is placed in a TwoWayAbsListView.
		TwoWayAbsListView.LayoutParams param = new TwoWayAbsListView.LayoutParams((int) (720 * scale), ViewGroup.LayoutParams.FILL_PARENT);
		row.setLayoutParams(param);
		
		return row;
	}
	
	public APLandCouponItemRow(Context context, APCouponListModel model, APLanguage apLanguage) {
		super(context);

		double scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);
		LinearLayout itemLayout = new LinearLayout(context);
		// The container is 720 by 124 base pixels. With a factor of 0.75 it becomes 540 by 93 px
		// after the int cast.
		LayoutParams itemParam = new LinearLayout.LayoutParams((int) (720 * scaleFactor), (int) (124 * scaleFactor));
		itemLayout.setGravity(Gravity.CENTER_VERTICAL);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		itemLayout.setLayoutParams(itemParam);
		// Ids 0, 1 and 2 mark the container, the info label and the reward label, so findViewById
		// can locate each one.
		itemLayout.setId(0);
		
		TextView infoLabel = new TextView(context);
		LinearLayout.LayoutParams infoLabelParam = new LinearLayout.LayoutParams((int) (720 * scaleFactor), ViewGroup.LayoutParams.WRAP_CONTENT);
		infoLabelParam.leftMargin = (int) (18 * scaleFactor);
		infoLabel.setLayoutParams(infoLabelParam);
		infoLabel.setId(1);
		
		TextView rewardLabel = new TextView(context);
		LinearLayout.LayoutParams rewardLabelParam = new LinearLayout.LayoutParams((int) (142 * scaleFactor), (int) (64 * scaleFactor));
		rewardLabelParam.gravity = Gravity.RIGHT;
		rewardLabelParam.rightMargin = (int) (18 * scaleFactor);
		
		rewardLabel.setLayoutParams(rewardLabelParam);
		rewardLabel.setTextColor(Color.parseColor("#ea3a08"));
		// The size is given in raw pixels, so it goes through the same scale factor and is not
		// changed by the user's font-size setting.
		rewardLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (26 * scaleFactor));
		rewardLabel.setGravity(Gravity.CENTER);
		rewardLabel.setId(2);
		
		itemLayout.addView(infoLabel);
		itemLayout.addView(rewardLabel);
		addView(itemLayout);
		
	}
}
