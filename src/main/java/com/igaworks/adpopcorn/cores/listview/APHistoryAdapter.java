/*
 * Shows a list of campaign history entries, one row per entry, in rows built by APHistoryItemRow.
 * The constructor resolves the text and reward colors from the global theme style once, falling
 * back to fixed colors, and builds two bordered drawables that every row shares. getView builds a
 * row and a view holder only when no recycled view is given, then rewrites every text, color and
 * background on each call. It does this because a recycled row still shows the previous entry. The
 * status string picks the badge: "1" gets participate_complete with the blue border, and any other
 * value gets send_reward_complete with the gray border.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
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

import java.util.List;

public class APHistoryAdapter extends BaseAdapter {

	private Context context;
	private List<APCampaignHistoryListModel> data;
	private APLanguage apLanguage;
	
	/**
	 * Resolved once in the constructor, so a theme change made after the adapter exists does not
	 * reach its rows. The values are kept as strings because they are passed through
	 * Color.parseColor on every getView.
	 */
	private String textThemeColor;
	private String rewardThemeColor;
	/**
	 * One instance of each border is set as the status background of every row that uses it, not a
	 * copy per row.
	 */
	private GradientDrawable completeBorder;
	private GradientDrawable waitBorder;

	public APHistoryAdapter(Context ctx, List<APCampaignHistoryListModel> data, APLanguage apLanguage) {
		this.context = ctx;
		this.data = data;
		this.apLanguage = apLanguage;
		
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
		
		// Both gradient colors are -1, which is opaque white (0xFFFFFFFF), so the fill is solid
		// white. The border is a 2 px stroke with 5 px rounded corners.
		completeBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
		completeBorder.setShape(GradientDrawable.RECTANGLE);
		completeBorder.setCornerRadius(5.0f);
		completeBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		completeBorder.setStroke(2, Color.parseColor("#939394"));
		
		waitBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
		waitBorder.setShape(GradientDrawable.RECTANGLE);
		waitBorder.setCornerRadius(5.0f);
		waitBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		waitBorder.setStroke(2, Color.parseColor("#007aff"));
	}

	/**
	 * Only swaps the reference and does not notify observers, so the list shows the new data only
	 * after notifyDataSetChanged is called.
	 */
	public void setList(List<APCampaignHistoryListModel> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never calls getView with it.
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
	public View getView(int position, View cached_view, ViewGroup parent) {
		View rowView = cached_view;
		APHistoryItemViewHolder holder = null;
		// Read before any view work, so position must be a valid index into data, or get throws.
		APCampaignHistoryListModel model = data.get(position);

		String campaignTitle = model.getCampaignTitle();
		String participationTime = model.getParticipationTime();
		String rewardItem = model.getRewardItem();
		String campaignStatus = model.getCampaignStatus();
		
		// The ids 0, 2, 3, 4 and 5 match the ids APHistoryItemRow assigns. Id 1, the left text
		// column, is not kept in the holder.
		if (rowView == null) {

			holder = new APHistoryItemViewHolder();
			// The row constructor does not read model, so all visible content comes from the calls
			// below.
			rowView = APHistoryItemRow.MakeItemListView(context, model, apLanguage);
			holder.rootLayout = (LinearLayout)rowView.findViewById(0);
			holder.titleTv = (TextView)rowView.findViewById(2);
			holder.participateDateTv =(TextView)rowView.findViewById(3);
			holder.earnRewardTv = (TextView)rowView.findViewById(4);
			holder.statusTv = (TextView)rowView.findViewById(5);
			holder.cached_view = rowView;
			holder.position = position;
			rowView.setTag(holder);

		} else {
			holder = (APHistoryItemViewHolder) rowView.getTag();
		}

		// Set on every call, so a recycled row always ends up with a white background.
		holder.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		
		makeTextView(holder.titleTv, campaignTitle, 32, Color.parseColor(textThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
		
		// campaignStatus must not be null, because equals is called on it. Any value other than
		// "1", including an empty string, counts as complete.
		boolean isComplete = (campaignStatus.equals("1") ? false : true);
		
		if(isComplete){
			// The date and reward calls are the same in both branches. Only the status text, its
			// color and its border differ.
			makeTextView(holder.participateDateTv, participationTime, 24, Color.parseColor("#222c23"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, false);
			makeTextView(holder.earnRewardTv, "+ "+rewardItem, 26, Color.parseColor(rewardThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
			makeTextView(holder.statusTv, apLanguage.send_reward_complete, 26, Color.parseColor("#939394"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
			holder.statusTv.setBackgroundDrawable(completeBorder); 
		}else{
			makeTextView(holder.participateDateTv, participationTime, 24, Color.parseColor("#222c23"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, false);
			makeTextView(holder.earnRewardTv, "+ "+rewardItem, 26, Color.parseColor(rewardThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
			makeTextView(holder.statusTv, apLanguage.participate_complete, 26, Color.parseColor("#007aff"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
			holder.statusTv.setBackgroundDrawable(waitBorder); 
		}

		return rowView;
	}

	private void makeTextView(TextView textview, String text, int textSize, int color, Typeface typeface, int byStyle, boolean singleLine, TextUtils.TruncateAt truncateAt, boolean isUnderLine){
		textview.setText(text);
		// Sizes are given in design pixels and turned into raw pixels, truncated to int. For
		// example, 32 with an inverse scale of 0.5 gives 16 px. The underline flag is only ever
		// added, never cleared, so a view once underlined stays underlined when reused.
		textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(textSize * ApDisplaySetterForXHigh.getInverseOfScale(context)) );
		textview.setTextColor(color);
		if(typeface == null){
			textview.setTypeface(Typeface.DEFAULT, byStyle);
		}else{
			textview.setTypeface(typeface, byStyle);
		}
		textview.setSingleLine(singleLine);
		textview.setEllipsize(truncateAt);
		if(isUnderLine){
			textview.setPaintFlags(textview.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);				
		}
	}	
}
