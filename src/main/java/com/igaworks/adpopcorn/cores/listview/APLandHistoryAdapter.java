/*
 * Adapts a list of campaign history models into landscape rows, each showing a title,
 * participation time, reward and a status badge. The constructor resolves text and reward colors
 * from AdPOPcornStyler.themeStyle, using fixed values when the theme still holds its defaults, and
 * builds drawables that every row reuses. getView creates rows through APLandHistoryItemRow,
 * caches their text views in an APHistoryItemViewHolder by the ids that class assigns, then
 * restyles them for the current item. Every view it returns is also tracked weakly, so recycle can
 * release them when the list is done.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APCampaignHistoryListModel;
import com.igaworks.adpopcorn.cores.listview.viewholder.APHistoryItemViewHolder;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Landscape 전용 History Adapter 
 */
public class APLandHistoryAdapter extends BaseAdapter {
	private Context context;
	private List<APCampaignHistoryListModel> data;
	private APLanguage apLanguage;
	/**
	 * These are color strings, set once in the constructor and parsed with Color.parseColor on
	 * each getView.
	 */
	private String textThemeColor, rewardThemeColor;
	private GradientDrawable completeBorder, waitBorder, innerLayerDrawable, outerLayerDrawable;
	private LayerDrawable layerDrawable;
	
	/**
	 * This is the status value for waiting. Any other value, including an unknown one, is treated
	 * as complete.
	 */
	private String WAIT_STATUS = "1";  // 1: 대기

	/**
	 * Holds weak references to each view that getView hands out, so tracking a row does not keep
	 * it alive. recycle walks this list and then drops it.
	 */
	private List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();

	
	public APLandHistoryAdapter(Context context, List<APCampaignHistoryListModel> data, APLanguage apLanguage){
		this.context = context;
		this.data = data;
		this.apLanguage = apLanguage;
		
		// A theme value equal to its default means no custom color was set, so the literal
		// fallback is used instead of converting the theme value.
		if(AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME) {
			this.textThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.textThemeColor);
		} else {
			this.textThemeColor = "#ff355b07";
		}
		
		if(AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME) {
			this.rewardThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.rewardThemeColor);
		} else {
			this.rewardThemeColor = "#ffeb4f23";
		}

		// The two badge borders are the same rounded rectangle with a 2-px stroke and differ only
		// in stroke color. One instance of each is shared by all status views.
		completeBorder = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { -1, -1 });
		completeBorder.setShape(GradientDrawable.RECTANGLE);
		completeBorder.setCornerRadius(5);
		completeBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		completeBorder.setStroke(2, Color.parseColor("#939394"));

		waitBorder = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { -1, -1 });
		waitBorder.setShape(GradientDrawable.RECTANGLE);
		waitBorder.setCornerRadius(5);
		waitBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		waitBorder.setStroke(2, Color.parseColor("#007aff"));
		
		
		
		innerLayerDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { -1, -1 });
		innerLayerDrawable.setShape(GradientDrawable.RECTANGLE);
		innerLayerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		// The inner layer's stroke uses the theme color, or a fixed fallback when themeColor is
		// still DEFAULT_THEME.
		innerLayerDrawable.setStroke(2, Color.parseColor((AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME) ? (AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.themeColor)):"#ff7bb833"));
		
		outerLayerDrawable = new GradientDrawable(Orientation.TOP_BOTTOM,new int[] { -1, -1 });
		outerLayerDrawable.setShape(GradientDrawable.RECTANGLE);
		outerLayerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);	
		
		Drawable[] itemBG = new Drawable[] { innerLayerDrawable, outerLayerDrawable };
		layerDrawable = new LayerDrawable(itemBG);
		layerDrawable.setLayerInset(0, 0, 0, 0, 0);
		// Layer 0 covers the full bounds. Layer 1 is drawn above it, inset 2 px from the right and
		// bottom, which is the width of layer 0's stroke. The two layers therefore line up at the
		// top and left and differ only along the right and bottom edges.
		layerDrawable.setLayerInset(1, 0, 0, 2, 2);
		
		
	}
	
	/**
	 * Swaps the backing list without notifying observers, so the list view refreshes only when the
	 * caller triggers it.
	 */
	public void setList(List<APCampaignHistoryListModel> data){
		this.data = data;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested before setList is called or after
		// it is given null.
		return data == null ? 0 : data.size();
	}

	/**
	 * Items are not exposed through the adapter, because getView reads data directly. Every
	 * position reports a null item and an id of 0.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		APCampaignHistoryListModel campaignHistoryListModel = data.get(position);
		String title = campaignHistoryListModel.getCampaignTitle();
		String participationTime = campaignHistoryListModel.getParticipationTime();
		String rewardItem = campaignHistoryListModel.getRewardItem();
		String campaignStatus = campaignHistoryListModel.getCampaignStatus();
		APHistoryItemViewHolder holder;
		if (convertView == null) {
			holder = new APHistoryItemViewHolder();
			convertView = APLandHistoryItemRow.MakeItemListView(context,campaignHistoryListModel, apLanguage);
			
			// These ids must match those set in APLandHistoryItemRow: 0 is the root, 2 the title,
			// 3 the date, 4 the reward and 5 the status. Id 1, the text column, is not cached.
			holder.rootLayout = (LinearLayout) convertView.findViewById(0);
			holder.titleTv = (TextView) convertView.findViewById(2);
			holder.participateDateTv = (TextView) convertView.findViewById(3);
			holder.earnRewardTv = (TextView) convertView.findViewById(4);
			holder.statusTv = (TextView) convertView.findViewById(5);
			holder.cached_view = convertView;
			holder.position = position;
			
			
			convertView.setTag(holder);
		} else {
			// A reused row already carries its holder from setTag, so only the content below is
			// reapplied.
			holder = (APHistoryItemViewHolder) convertView.getTag();
		}
		
		
		holder.rootLayout.setBackgroundDrawable(layerDrawable);

		makeTextView(holder.titleTv, title, 32, Color.parseColor(textThemeColor), null, Typeface.NORMAL,true, TruncateAt.END, true);
		
		// For example, status "1" gives isComplete false, so the badge shows participate_complete
		// with waitBorder. Status "2", or any other value, shows send_reward_complete with
		// completeBorder.
		boolean isComplete = campaignStatus.equals(WAIT_STATUS) ? false : true;
		
		// Both branches style the date and reward the same way. Only the status text, its color
		// and its border differ.
		if (isComplete) {
			makeTextView(holder.participateDateTv, participationTime, 24, Color.parseColor("#222c23"), null,
					Typeface.NORMAL, true, TruncateAt.END, false);

			makeTextView(holder.earnRewardTv, "+ " + rewardItem, 26, Color.parseColor(rewardThemeColor), null,
					Typeface.NORMAL, true, TruncateAt.END, true);

			makeTextView(holder.statusTv, apLanguage.send_reward_complete, 26, Color.parseColor("#939394"), null,
					Typeface.NORMAL, true, TruncateAt.END, true);
			holder.statusTv.setBackgroundDrawable(completeBorder);
		} else {

			makeTextView(holder.participateDateTv, participationTime, 24, Color.parseColor("#222c23"), null,
					Typeface.NORMAL, true, TruncateAt.END, false);

			makeTextView(holder.earnRewardTv, "+ " + rewardItem, 26, Color.parseColor(rewardThemeColor), null,
					Typeface.NORMAL, true, TruncateAt.END, true);

			makeTextView(holder.statusTv, apLanguage.participate_complete, 26, Color.parseColor("#007aff"), null,
					Typeface.NORMAL, true, TruncateAt.END, true);

			holder.statusTv.setBackgroundDrawable(waitBorder);
		}
		
		
		// Each call appends an entry, so a reused row is tracked again every time it is rebound.
		mRecycleList.add(new WeakReference<View>(convertView));
		
		return convertView;
		
	}
	
	
	/**
	 * Applies text and style in one place. The size is in base pixels scaled by getInverseOfScale,
	 * so 32 at a factor of 0.5 becomes 16 px.
	 */
	private void makeTextView(TextView tv, String text, int size,
			int color, Typeface tf, int tfStyle, boolean isSingleLine,
			TruncateAt truncateAt, boolean isBold) {

		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (size * ApDisplaySetterForXHigh.getInverseOfScale(context)));
		tv.setTextColor(color);
		
		// A null typeface means Typeface.DEFAULT is used with the given style.
		if(tf == null){
			tv.setTypeface(Typeface.DEFAULT, tfStyle);
		}else{
			tv.setTypeface(tf, tfStyle);
		}
		

		tv.setSingleLine(isSingleLine);
		
		tv.setEllipsize(truncateAt);

		// The fake-bold flag is only ever added and never cleared, so a reused view keeps it. In
		// this adapter each view always receives the same isBold value.
		if (isBold) {
			tv.setPaintFlags(tv.getPaintFlags()
					| Paint.FAKE_BOLD_TEXT_FLAG);
		}
		

		
	}
	
	/**
	 * Releases each tracked view through RecycleUtils.recursiveRecycle and then sets the list to
	 * null. Because getView appends to that list, this call belongs at the end of the adapter's
	 * use. Exceptions are swallowed, so a failure partway through leaves the list uncleared.
	 */
	public void recycle() {

		try {
			if(mRecycleList != null) {

				for(WeakReference<View> view : mRecycleList) {

					// view.get() returns null once the row has been collected, and that value is
					// passed on as is.
					RecycleUtils.recursiveRecycle(view.get());

				}

				mRecycleList.clear();
				mRecycleList = null;

			}


		} catch(Exception e) {

		}


	}

}
