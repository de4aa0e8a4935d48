/*
 * Shows a list of coupons, each in a row built by APLandCouponItemRow. The constructor resolves
 * the text and reward theme colors and builds drawables that every row shares: a rounded border in
 * the reward color for the item name, and a two-layer background for the row. getView creates the
 * row and its holder only when no recycled view is given, finding the views by ids 0, 1 and 2. On
 * every call it then resets sizes, colors, underline, the coupon number text prefixed with
 * apLanguage.couponNumber, and the item name.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APCouponListModel;
import com.igaworks.adpopcorn.cores.listview.viewholder.APCouponItemViewHolder;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.util.HashMap;
import java.util.List;

public class APLandCouponAdapter extends BaseAdapter {

	private Context context;

	private List<APCouponListModel> data;

	private APLanguage apLanguage;

	private HashMap<Integer, Bitmap> mImageCache = new HashMap<Integer, Bitmap>();

	/**
	 * Overwritten on every getView call, so these fields only ever hold the values of the row
	 * bound most recently.
	 */
	private String couponCode;

	private String couponItemName;
	
	private String textThemeColor;
	private String rewardThemeColor;
	private GradientDrawable rewardBorder;
	private GradientDrawable innerLayerDrawable;
	private GradientDrawable outerLayerDrawable;
	private LayerDrawable layerDrawable;

	private double scaleFactor;
	
	public APLandCouponAdapter(Context ctx, List<APCouponListModel> data,
			APLanguage apLanguage) {

		this.context = ctx;
		this.data = data;
		this.apLanguage = apLanguage;

		// Computed once, so every text size below uses the scale that applied when the adapter was
		// created.
		scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);
		
		if(AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME){
			textThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.textThemeColor);
		}else{
			textThemeColor = "#ff355b07";
		}
		
		if(AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME){
			rewardThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.rewardThemeColor);
		}else{
			rewardThemeColor = "#ffeb4f23";
		}
		
		// A white fill with 5 px rounded corners and a 2 px stroke in the resolved reward color.
		rewardBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
		rewardBorder.setShape(GradientDrawable.RECTANGLE);
		rewardBorder.setCornerRadius(5.0f);
		rewardBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		rewardBorder.setStroke(2, Color.parseColor(rewardThemeColor));
		
		innerLayerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
		innerLayerDrawable.setShape(GradientDrawable.RECTANGLE); 
		innerLayerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		// The stroke uses the theme color when it differs from the default, otherwise the fixed
		// green.
		innerLayerDrawable.setStroke(2, Color.parseColor(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME? AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.themeColor) : "#ff7bb833"));
		
		// A white fill with no stroke, drawn over the inner layer.
		outerLayerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
		outerLayerDrawable.setShape(GradientDrawable.RECTANGLE); 
		outerLayerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		Drawable stairDrawables[] = {innerLayerDrawable, outerLayerDrawable};
		
		layerDrawable = new LayerDrawable(stairDrawables);
		// Layer 0 fills the whole bounds, and layer 1 is drawn over it inset 2 px on the right and
		// bottom. So layer 0's top and left stroke are hidden, and only its right and bottom 2 px
		// edges show. For a 100 × 50 view, layer 1 covers x 0–98 and y 0–48.
		layerDrawable.setLayerInset(0,  0, 0, 0, 0);
		layerDrawable.setLayerInset(1,  0, 0, 2, 2);
	}

	public void setList(List<APCouponListModel> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (data == null ? 0 : data.size());
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed through the adapter, and every position reports id 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View cached_view, ViewGroup parent) {
		View rowView = cached_view;
		APCouponItemViewHolder holder = null;

		// position must be a valid index into data, or get throws.
		APCouponListModel model = data.get(position);

		couponCode = model.getCouponCode();
		couponItemName = model.getItemName();
		
		if (rowView == null) {

			holder = new APCouponItemViewHolder();
			rowView = APLandCouponItemRow.MakeItemListView(context, model,
					apLanguage);
			holder.couponItem = (LinearLayout) rowView.findViewById(0);
			holder.couponNumberView = (TextView) rowView.findViewById(1);
			holder.itemNameView = (TextView) rowView.findViewById(2);
			holder.cached_view = rowView;
			holder.position = position;
			rowView.setTag(holder);

		} else {
			holder = (APCouponItemViewHolder) rowView.getTag();
		}
		
		// The same LayerDrawable instance becomes the background of every row.
		holder.couponItem.setBackgroundDrawable(layerDrawable);
		// 32 design pixels scaled and truncated, for example 16 px when the scale is 0.5.
		holder.couponNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (32 * scaleFactor));
		holder.couponNumberView.setTextColor(Color.parseColor(textThemeColor));
		holder.couponNumberView.setPaintFlags(holder.couponNumberView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// The label and the code are joined with no separator, so any spacing must come from the
		// language string.
		holder.couponNumberView.setText(apLanguage.couponNumber+couponCode);

		holder.itemNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (24 * scaleFactor));
		holder.itemNameView.setTextColor(Color.parseColor(rewardThemeColor));
		// The flags are read from couponNumberView, which already includes the underline set
		// above, so the item name gets that view's flags plus underline.
		holder.itemNameView.setPaintFlags(holder.couponNumberView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		holder.itemNameView.setText(couponItemName);
		// The shared reward-colored border is applied here on every call, including to recycled
		// rows.
		holder.itemNameView.setBackgroundDrawable(rewardBorder);
		return rowView;
	}
}
