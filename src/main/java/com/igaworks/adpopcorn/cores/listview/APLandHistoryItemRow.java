/*
 * Builds the view tree for one landscape history row. A vertical root (id 0) holds a horizontal
 * strip containing a text column (id 1, with title, date and reward views 2 to 4) and a fixed-size
 * status view (id 5) on its right. These ids are what APLandHistoryAdapter uses to find the views.
 * The constructor only lays them out and leaves text and styling to the adapter, while
 * MakeItemListView adds the TwoWayAbsListView params the row uses in that list.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APCampaignHistoryListModel;
import com.igaworks.adpopcorn.jess.ui.TwoWayAbsListView;

public class APLandHistoryItemRow extends LinearLayout{
	
	public static APLandHistoryItemRow MakeItemListView(Context context, APCampaignHistoryListModel model, APLanguage apLanguage) {
		APLandHistoryItemRow row = new APLandHistoryItemRow(context, model, apLanguage);
		double scale = ApDisplaySetterForXHigh.getInverseOfScale(context);

		// The row is 648 base pixels wide after scaling, for example 324 px at a factor of 0.5,
		// and fills the list's height.
		TwoWayAbsListView.LayoutParams lp = new TwoWayAbsListView.LayoutParams((int) (648 * scale), ViewGroup.LayoutParams.FILL_PARENT);
		row.setLayoutParams(lp);

		return row;
	}

	/**
	 * The scale factor from getInverseOfScale is multiplied into every base pixel size, and each
	 * result is truncated to int.
	 */
	private double scaleFactor;
	public APLandHistoryItemRow(Context context,
			APCampaignHistoryListModel model, APLanguage apLanguage) {
		super(context);

		scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);
		

		LinearLayout itemLayout = new LinearLayout(context);
		LayoutParams itemParam = new LayoutParams(
				(int) (648 * scaleFactor),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		itemLayout.setLayoutParams(itemParam);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		itemLayout.setId(0);

		LinearLayout layout = new LinearLayout(context);
		// The strip height is taken from ApOfferWallActivity_NT.LADNSCAPE_ITEM_HEIGHT as is,
		// without the scale factor. The left padding starts the text column 18 scaled px in.
		layout.setLayoutParams(new LayoutParams((int) (648 * scaleFactor), ApOfferWallActivity_NT.LADNSCAPE_ITEM_HEIGHT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding((int) (18 * scaleFactor), 0, 0, 0);

		LinearLayout textLayout = new LinearLayout(context);
		// Zero width with weight 1 gives the text column whatever width the padding, the status
		// view and its margins leave. At a factor of 0.5 that is 324 - 9 - 6 - 71 - 9 = 229 px.
		textLayout.setLayoutParams(new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.setId(1);
	
		
		TextView titleTv = new TextView(context);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// On small-DPI screens the title has no top margin, leaving more of the fixed strip height
		// for the three single-line views.
		if(!ApOfferWallActivity_NT.isSmallDPI)param.topMargin = (int) (12 * scaleFactor);
		param.bottomMargin = (int) (6 * scaleFactor);
		titleTv.setLayoutParams(param);
		titleTv.setId(2);
		titleTv.setSingleLine();
		textLayout.addView(titleTv);
		
		TextView body1Tv = new TextView(context);
		LayoutParams param2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param2.bottomMargin = (int) (6 * scaleFactor);
		body1Tv.setLayoutParams(param2);
		body1Tv.setId(3);
		body1Tv.setSingleLine();
		textLayout.addView(body1Tv);
		
		TextView body2Tv = new TextView(context);
		LayoutParams param3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		body2Tv.setLayoutParams(param3);
		body2Tv.setId(4);
		body2Tv.setSingleLine();
		textLayout.addView(body2Tv);
	
		layout.addView(textLayout);
		
		TextView receiveTv = new TextView(context);
		LayoutParams receiveParam = new LayoutParams((int) (142 * scaleFactor),(int) (64 * scaleFactor));
		// Bottom gravity keeps the status view at the foot of the strip, 6 scaled px above its
		// edge, whatever the text column's content.
		receiveParam.gravity = Gravity.BOTTOM;
		receiveParam.leftMargin = (int) (12 * scaleFactor);
		receiveParam.rightMargin = (int) (18 * scaleFactor);
		receiveParam.bottomMargin = (int) (6 * scaleFactor);
		receiveTv.setLayoutParams(receiveParam);
		receiveTv.setId(5);
		receiveTv.setGravity(Gravity.CENTER);
		layout.addView(receiveTv);
		
			
		itemLayout.addView(layout);
		this.addView(itemLayout);
	}
}
