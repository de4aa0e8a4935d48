/*
 * Builds one landscape campaign cell for a TwoWayAbsListView: a white column 720 design units wide
 * holding four item slots made by makeRow. The first two slots sit in a FrameLayout together with
 * a thumbnail twice the item height, which starts hidden, and a reward label pinned to the
 * bottom-right corner. Because the frame stacks its children, the thumbnail and label are drawn
 * over those two slots; the last two slots are outside the frame. Each slot gets ids idBase to
 * idBase + 7, with idBase set to 0, 8, 16 or 24, and the frame's extra views use ids 100 to 102.
 * As a result, every view in the cell has its own id.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.jess.ui.TwoWayAbsListView;

public class APLandCampaignItemRow extends LinearLayout {

	private double scaleFactor;
	/**
	 * Kept for makeRow, which builds its views with this context after the constructor has called
	 * super.
	 */
	private Context context;
	
	/**
	 * Creates a landscape campaign item row sized for the two-way list view.
	 * @param ctx Context
	 * @return the created APLandCampaignItemRow
	 */
	public static APLandCampaignItemRow MakeItemListView(Context ctx) {

		APLandCampaignItemRow result = null;

		result = new APLandCampaignItemRow(ctx);

		double scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(ctx);

		// The width is scaled, for example 720 × 0.5 = 360 px, while the height fills the list.
		// The list's own LayoutParams type is used because the cell is placed directly in a
		// TwoWayAbsListView.
		result.setLayoutParams(new TwoWayAbsListView.LayoutParams((int) (720 * scaleFactor),
				LayoutParams.MATCH_PARENT));

		return result;
	}

	public APLandCampaignItemRow(Context ctx) {
		
		super(ctx);
		// Must be set before the makeRow calls below, which read context and scaleFactor.
		context = ctx;
		scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(ctx);

		// Inner Item Root Layout
		LinearLayout rootLayout = new LinearLayout(ctx);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (720 * scaleFactor),
				LayoutParams.WRAP_CONTENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.WHITE);
		
		// Frame holding the first two rows, the background thumbnail and the reward label
		FrameLayout baseRootLayout = new FrameLayout(ctx);
		// Children of this FrameLayout overlap, and each later-added child is drawn above the ones
		// before it.
		baseRootLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (720 * scaleFactor), LayoutParams.WRAP_CONTENT));
		baseRootLayout.setBackgroundColor(Color.WHITE);
		
		
		// Inner Item Background Layout Wrapper
		LinearLayout backgroundWrapper = new LinearLayout(ctx);
		backgroundWrapper.setLayoutParams(new LinearLayout.LayoutParams((int) (720 * scaleFactor),
				LayoutParams.WRAP_CONTENT));
		backgroundWrapper.setOrientation(LinearLayout.VERTICAL);
		backgroundWrapper.setId(100);

		ImageView backgroundThumb = new ImageView(ctx);
		backgroundThumb
				.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (720 * scaleFactor), ApOfferWallActivity_NT.LADNSCAPE_ITEM_HEIGHT* 2));
		backgroundThumb.setId(101);
		// GONE by default, so until it is shown, only the two slots in the wrapper appear in the
		// frame.
		backgroundThumb.setVisibility(View.GONE);

		TextView rewardItemMentView = new TextView(ctx);

		FrameLayout.LayoutParams rewardItemMentLayoutParams 
			= new FrameLayout.LayoutParams((int) (142 * scaleFactor ), (int)(64 * scaleFactor)); 
				// Pinned to the bottom-right of the frame, 12 design units in from each edge. It
				// has the same 142 × 64 size as each slot's reward view.
				rewardItemMentLayoutParams.gravity = Gravity.BOTTOM  | Gravity.RIGHT;
				rewardItemMentLayoutParams.rightMargin = (int) ( 12 * scaleFactor);
				rewardItemMentLayoutParams.bottomMargin = (int) (12 * scaleFactor);
				rewardItemMentView.setLayoutParams(rewardItemMentLayoutParams );
		rewardItemMentView.setGravity(Gravity.CENTER);
		rewardItemMentView.setId(102);

		// The bases 0 and 8 give the id ranges 0–7 and 8–15. With 16 and 24 below, the slots use
		// ids 0–31, which stay clear of 100–102.
		backgroundWrapper.addView(makeRow(0));
		backgroundWrapper.addView(makeRow(8));

		// The add order sets the drawing order: the slots at the bottom, then the thumbnail over
		// them, then the reward label on top.
		baseRootLayout.addView(backgroundWrapper);
		baseRootLayout.addView(backgroundThumb);
		baseRootLayout.addView(rewardItemMentView);
		rootLayout.addView(baseRootLayout);
		// These two slots are added straight to the outer column, so neither the thumbnail nor the
		// reward label can cover them.
		rootLayout.addView(makeRow(16));
		rootLayout.addView(makeRow(24));

		this.addView(rootLayout);

	}
	
	/**
	 * Builds one row whose child ids are idBase plus 0 to 7. For idBase 16 that is root 16, thumb
	 * 17, text column 18, title 19, condition 20, reward 21, wrapper 22, dim overlay 23.
	 */
	private FrameLayout makeRow(int idBase){
		
		// The slot frame stacks the content wrapper and, above it, the dim overlay added last.
		FrameLayout rowBaseView = new FrameLayout(context);
		rowBaseView.setLayoutParams(new FrameLayout.LayoutParams(
				 (int) (720 * scaleFactor), ApOfferWallActivity_NT.LADNSCAPE_ITEM_HEIGHT));

		// Inner Item Content Layout Wrapper
		LinearLayout contentLayoutWrapper = new LinearLayout(context);
		
		LinearLayout.LayoutParams contentLayoutWrapperParams = new LinearLayout.LayoutParams(
				 (int) (720 * scaleFactor), ApOfferWallActivity_NT.LADNSCAPE_ITEM_HEIGHT);
		contentLayoutWrapper.setLayoutParams(contentLayoutWrapperParams);

		contentLayoutWrapper.setOrientation(LinearLayout.VERTICAL);

		contentLayoutWrapper.setId(idBase + 6);

		// Inner Item Root Layout
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
				 (int) (720 * scaleFactor), 
				 ApOfferWallActivity_NT.LADNSCAPE_ITEM_HEIGHT));
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.setGravity(Gravity.CENTER_VERTICAL);
		rootLayout.setId(idBase);

		ImageView thumbView = new ImageView(context);
		LinearLayout.LayoutParams thumbViewLayoutParams = 
				new LinearLayout.LayoutParams( ApOfferWallActivity_NT.LANDSCAPE_ICON_SIZE, 
						ApOfferWallActivity_NT.LANDSCAPE_ICON_SIZE);
		thumbViewLayoutParams.leftMargin = (int) ( 18 * scaleFactor);
		thumbViewLayoutParams.rightMargin = (int) (12 * scaleFactor);
		thumbViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		
		thumbView.setLayoutParams(thumbViewLayoutParams);
		thumbView.setId(idBase + 1);
		rootLayout.addView(thumbView);

		LinearLayout descLayout = new LinearLayout(context);
		LinearLayout.LayoutParams descLayoutLayoutParams = 
				new LinearLayout.LayoutParams(0,  ApOfferWallActivity_NT.LADNSCAPE_ITEM_HEIGHT,  1.0f);
		descLayoutLayoutParams.rightMargin = (int) ( 12 * scaleFactor);
		descLayout.setLayoutParams(descLayoutLayoutParams );
		descLayout.setOrientation(LinearLayout.VERTICAL);
		descLayout.setGravity(Gravity.CENTER_VERTICAL);
		descLayout.setId(idBase + 2);

		TextView titleView = new TextView(context);
		LinearLayout.LayoutParams titleViewLayoutParams = 
				new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, 	LayoutParams.WRAP_CONTENT);
		titleViewLayoutParams.bottomMargin = (int) ( 8 * scaleFactor);
		
		titleView.setLayoutParams(titleViewLayoutParams);
		titleView.setSingleLine();
		// Draws the single-line title with glyphs at 90% of their normal width. The condition line
		// below does the same.
		titleView.setTextScaleX(0.9f);
		titleView.setId(idBase + 3);

		TextView conditionView = new TextView(context);
		LinearLayout.LayoutParams conditionViewLayoutParams = 
				new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, 	LayoutParams.WRAP_CONTENT);
		conditionViewLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;

		conditionView.setLayoutParams(conditionViewLayoutParams );
		conditionView.setSingleLine();
		conditionView.setId(idBase + 4);
		conditionView.setTextScaleX(0.9f);

		TextView rewardView = new TextView(context);
		LinearLayout.LayoutParams rewardViewLayoutParams =new LinearLayout.LayoutParams((int) (142 * scaleFactor), (int) (64 * scaleFactor));
		rewardViewLayoutParams.rightMargin = (int)(26 * scaleFactor) ;
		rewardViewLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		
		rewardView.setLayoutParams(rewardViewLayoutParams);
		
		rewardView.setSingleLine();
		rewardView.setId(idBase + 5);
		
		rewardView.setGravity(Gravity.CENTER);
		descLayout.addView(titleView);
		descLayout.addView(conditionView);
		rootLayout.addView(descLayout);
		rootLayout.addView(rewardView);

		contentLayoutWrapper.addView(rootLayout);
		rowBaseView.addView(contentLayoutWrapper);

		LinearLayout dimLayout = new LinearLayout(context);
		// Uses the same LayoutParams object as the content wrapper, so the overlay has the same
		// size. Because it is added after the wrapper, it is drawn over the wrapper when made
		// visible.
		dimLayout.setLayoutParams(contentLayoutWrapperParams);

		dimLayout.setId(idBase + 7);
		dimLayout.setVisibility(View.GONE);

		rowBaseView.addView(dimLayout);
		
		return rowBaseView;
	}
}
