/*
 * Feeds landscape social-campaign rows to a list. The constructor resolves the theme colors and
 * builds drawables that every row shares. getView either builds a row through
 * APLandSocialCampaignItemRow.MakeItemListView or reuses one, finds its children by the integer
 * ids 0 to 9 that the row class assigns, and fills them from the APSocialCampaignModel at that
 * position. Tapping a row posts its position to the handler given at construction. Badge bitmaps
 * live in a static cache, and every view handed out is remembered weakly so recycle() can release
 * it; rows must not be requested after recycle(), because getView appends to a list that recycle()
 * sets to null.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.cores.common.APConstant;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APListImageDownloader;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APSocialCampaignModel;
import com.igaworks.adpopcorn.cores.listview.viewholder.APSocialCampaignItemViewHolder;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class APLandSocialCampaignAdapter extends BaseAdapter {
	private Context context;
	private List<APSocialCampaignModel> data;
	private APLanguage apLanguage;
	/**
	 * Every badge bitmap that getBadgeIconImage decodes is also appended here, and recycle()
	 * empties it.
	 */
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * Weak references to the view returned by each getView call, appended whether the view is new
	 * or reused, so one view can appear several times. recycle() walks them all and then sets the
	 * list to null.
	 */
	private List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();
	private LayerDrawable layerDrawable;
	private Drawable[] layers;
	private GradientDrawable endBadgeBg, outerLayerDrawable, innerLayerDrawable;
	/**
	 * Hex color strings passed to Color.parseColor or placed in HTML; textThemeColorFont1 is the
	 * one used inside the font tag.
	 */
	private String textThemeColor, rewardThemeColor, textThemeColorFont1;
	Handler clickHandler;

	public APLandSocialCampaignAdapter(Context context,
			List<APSocialCampaignModel> data, APLanguage apLanguage,
			Handler clickHandler) {
		this.context = context;
		this.data = data;
		this.apLanguage = apLanguage;
		this.clickHandler = clickHandler;

		// toColorString writes the ARGB int as hex, e.g. 0xFFEB4F23 becomes "#ffeb4f23",
		// which Color.parseColor accepts.
		if (AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME)
			this.rewardThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.rewardThemeColor);
		else
			this.rewardThemeColor = "#ffeb4f23";

		if (AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME) {
			this.textThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.textThemeColor);
			this.textThemeColorFont1 = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.textThemeColor);
			// The font-tag variant swaps the leading ff alpha for 00, so "#ff355b07" becomes
			// "#00355b07"; the default branch gives the six-digit "#355b07" with no alpha.
			if (textThemeColorFont1.contains("#ff")) {
				textThemeColorFont1 = textThemeColorFont1.replace("#ff", "#00");
			}
		} else {
			this.textThemeColor = "#ff355b07";
			this.textThemeColorFont1 = "#355b07";
		}

		// Radius 8 scaled by the display factor, e.g. 12 px when getInverseOfScale returns 1.5;
		// eight equal radii round every corner of the dark last-deal badge.
		int corner = (int) (8 * ApDisplaySetterForXHigh
				.getInverseOfScale(context));
		endBadgeBg = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
				0xFF545757, 0xFF545757 });
		endBadgeBg.setShape(GradientDrawable.RECTANGLE);
		endBadgeBg.setCornerRadii(new float[] { corner, corner, corner, corner,
				corner, corner, corner, corner });
		endBadgeBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		outerLayerDrawable = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
		outerLayerDrawable.setShape(GradientDrawable.RECTANGLE);
		outerLayerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		// A 2 px stroke in the theme color, green by default, gives the row its border.
		outerLayerDrawable
				.setStroke(
						2,
						Color.parseColor((AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME) ? AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.themeColor)
								: "#ff7bb833"));

		innerLayerDrawable = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
		innerLayerDrawable.setShape(GradientDrawable.RECTANGLE);
		innerLayerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		layers = new Drawable[2];
		layers[0] = outerLayerDrawable;
		layers[1] = innerLayerDrawable;

		layerDrawable = new LayerDrawable(layers);
		layerDrawable.setLayerInset(0, 0, 0, 0, 0);
		// The white inner layer covers the outer one except for a 2 px strip on the right and
		// bottom, so only those two edges of the stroke stay visible. This single LayerDrawable
		// becomes the background of every row getView binds.
		layerDrawable.setLayerInset(1, 0, 0, 2, 2);
	}

	public void setList(List<APSocialCampaignModel> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than throwing.
		return (data == null) ? 0 : data.size();
	}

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
		// Indexes the current list directly, so position must be below getCount() for that list;
		// setList only swaps the reference.
		APSocialCampaignModel row = data.get(position);
		APSocialCampaignItemViewHolder holder;

		double scale = ApDisplaySetterForXHigh.getInverseOfScale(context);

		String image_url = row.getIconImgUrl();
		String title = row.getTitle();
		String caption = row.getDesc();
		String reward_string = row.getCampaignRewardInfo();
		int badge_type = row.getSocialBadge();
		boolean addedBottomBadge = row.getLastMinuteDeal();
		int socialTypeCode = row.getSocialTypeCode();
		String platform = row.getPlatform();

		if (convertView == null) {
			holder = new APSocialCampaignItemViewHolder();

			convertView = APLandSocialCampaignItemRow
					.MakeItemListView(this.context);

			// These ids are the ones APLandSocialCampaignItemRow assigns with setId; a reused view
			// skips the lookups and takes its holder from the tag.
			holder.parentLayout = (LinearLayout) convertView
					.findViewById(0);
			holder.campaignIcon = (ImageView) convertView
					.findViewById(1);
			holder.badgeIcon = (ImageView) convertView
					.findViewById(2);

			holder.contentsLayout = (LinearLayout) convertView
					.findViewById(3);
			holder.titleTv = (TextView) convertView
					.findViewById(4);
			holder.descTv = (TextView) convertView
					.findViewById(5);
			holder.socialTypeTv = (TextView) convertView
					.findViewById(6);

			holder.rewardLayout = (LinearLayout) convertView
					.findViewById(7);
			holder.endBadgeTv = (TextView) convertView
					.findViewById(8);
			holder.rewardTv = (TextView) convertView
					.findViewById(9);

			holder.cached_view = convertView;
			holder.position = position;

			convertView.setTag(holder);
		} else {
			holder = (APSocialCampaignItemViewHolder) convertView.getTag();
		}

		holder.parentLayout.setBackgroundDrawable(layerDrawable);
		// itemClickListener reads this tag back, so it is refreshed on every bind of a reused
		// view.
		holder.parentLayout.setTag(position);
		holder.parentLayout.setOnClickListener(itemClickListener);
		// Layout params are rebuilt in both branches because a reused view may still carry the
		// other case's margins. Without a badge the icon sits at the top; with one it drops 6
		// scaled px so the overlaid badge does not cover it.
		if (badge_type == 0) {
			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
					ApOfferWallActivity_NT.LANDSCAPE_ICON_SIZE,
					ApOfferWallActivity_NT.LANDSCAPE_ICON_SIZE);
			flp.leftMargin = (int) (18 * scale);
			holder.campaignIcon.setLayoutParams(flp);
			// Hides any badge bitmap left over from the row's previous binding.
			holder.badgeIcon.setVisibility(View.INVISIBLE);

		} else {
			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
					ApOfferWallActivity_NT.LANDSCAPE_ICON_SIZE,
					ApOfferWallActivity_NT.LANDSCAPE_ICON_SIZE);
			flp.leftMargin = (int) (18 * scale);
			flp.topMargin = (int) (6 * scale);
			holder.campaignIcon.setLayoutParams(flp);

			holder.badgeIcon.setVisibility(View.VISIBLE);
			holder.badgeIcon.setImageBitmap(getBadgeIconImage(badge_type));
		}

		if (addedBottomBadge) {
			holder.endBadgeTv.setVisibility(View.VISIBLE);
			makeTextView(holder.endBadgeTv, apLanguage.lastDeal, 18, 0,
					Color.parseColor("#444848"), null, Typeface.NORMAL, false,
					TruncateAt.END, true);
			// Runs after makeTextView so that white replaces the grey that call sets.
			holder.endBadgeTv.setTextColor(Color.WHITE);
			holder.endBadgeTv.setBackgroundDrawable(endBadgeBg);
		} else {
			// GONE frees the badge's space, so the reward text moves up in its column.
			holder.endBadgeTv.setVisibility(View.GONE);
		}

		makeTextView(holder.titleTv, title, 32, 0,
				Color.parseColor(textThemeColor), null, Typeface.NORMAL, true,
				TruncateAt.END, true);
		makeTextView(holder.descTv, caption, 24, 0, Color.parseColor("#444848"),
				null, Typeface.NORMAL, true, TruncateAt.END, false);
		if (socialTypeCode == 1) {
			// makeTextView gets empty text here only to apply its styling. The label is then set
			// as HTML: the link-type word, a space, and the platform name in the
			// textThemeColorFont1 color.
			makeTextView(holder.socialTypeTv, "", 24, 0,
					Color.parseColor(rewardThemeColor), null, Typeface.NORMAL,
					true, TruncateAt.END, false);
			holder.socialTypeTv.setText(Html.fromHtml(apLanguage.linkType
					+ " " + "<font color=" + textThemeColorFont1 + ">"
					+ platform + "</font>"));
		} else if (socialTypeCode == 2) {
			makeTextView(holder.socialTypeTv, "", 24, 0,
					Color.parseColor(rewardThemeColor), null, Typeface.NORMAL,
					true, TruncateAt.END, false);
			holder.socialTypeTv.setText(Html.fromHtml(apLanguage.couponType
					+ " " + "<font color=" + textThemeColorFont1 + ">"
					+ platform + "</font>"));
		} else {
			// A reused row must not keep the previous campaign's label.
			holder.socialTypeTv.setText("");
		}

		// singleLine is false here so the newline between the per-invite label and the reward info
		// shows as two lines.
		makeTextView(holder.rewardTv, "", 24, 0,
				Color.parseColor(rewardThemeColor), null, Typeface.NORMAL,
				false, TruncateAt.END, true);
		holder.rewardTv.setText(apLanguage.earnedPerInvite + "\n"
				+ reward_string);

		APListImageDownloader.download(image_url, holder.campaignIcon, false);

		mRecycleList.add(new WeakReference<View>(convertView));

		return convertView;
	}

	/**
	 * Applies a full style to one TextView on every bind. textSize is a design size multiplied by
	 * the display factor and truncated to px, e.g. 32 at factor 1.5 gives 48 px. A maxWidth of 0
	 * leaves the width limit untouched, a null typeface falls back to Typeface.DEFAULT with the
	 * given style, and fakeBold only ever adds the paint flag, never clears it.
	 */
	private void makeTextView(TextView tv, String text, int textSize,
			int maxWidth, int textColor, Typeface typeface, int style,
			boolean singleLine, TruncateAt ellipsizeOption,
			boolean fakeBold) {

		tv.setText(text);
		textSize = (int) (textSize * ApDisplaySetterForXHigh
				.getInverseOfScale(context));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		if (maxWidth != 0)
			tv.setMaxWidth(maxWidth);
		tv.setTextColor(textColor);
		if (typeface == null)
			tv.setTypeface(Typeface.DEFAULT, style);
		else
			tv.setTypeface(typeface, style);

		tv.setSingleLine(singleLine);
		tv.setEllipsize(ellipsizeOption);
		if (fakeBold == true) {
			tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		}

	}

	/**
	 * Static, so every adapter instance shares the decoded badges until any instance's recycle()
	 * clears them; the keys are badge types.
	 */
	private static HashMap<Integer, Bitmap> mImageCache = new HashMap<Integer, Bitmap>();

	/**
	 * Returns the badge bitmap for a type, decoding it only while it is absent from the cache.
	 * Only types 1 and 2 name a resource, which is loaded from the classpath through the context's
	 * class loader. A decode that yields null is not cached, so the next call tries again.
	 */
	private Bitmap getBadgeIconImage(int badge_type) {
		Bitmap bitmap = null;
		InputStream is = null;
		String name = "";

		if (mImageCache.containsKey(badge_type)) {
			bitmap = mImageCache.get(badge_type);
		} else {
			switch (badge_type) {
			case 1:
				name = "com/igaworks/adpopcorn/res/ic_new.png"; // new
				break;
			case 2:
				name = "com/igaworks/adpopcorn/res/ic_hot.png"; // hot
				break;
			default:
				break;
			}

			is = this.context.getClassLoader().getResourceAsStream(name);

			bitmap = BitmapFactory.decodeStream(is);

			// The stream is closed after decoding; a close failure is only printed, and the
			// decoded bitmap is still returned.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (bitmap != null) {
				bitmaps.add(bitmap);
				mImageCache.put(badge_type, bitmap);
			}
		}

		return bitmap;
	}

	/**
	 * Releases each remembered view tree through RecycleUtils, then drops the list and empties
	 * both bitmap stores. Any exception is swallowed, so this teardown does not throw to its
	 * caller.
	 */
	public void recycle() {
		try {
			if (mRecycleList != null) {
				final Iterator<WeakReference<View>> iter = mRecycleList
						.iterator();
				while (iter.hasNext()) {
					final WeakReference<View> ref = iter.next();
					RecycleUtils.recursiveRecycle(ref.get());
				}
				mRecycleList.clear();
				mRecycleList = null;
			}

			if (bitmaps != null) {
				bitmaps.clear();
			}

			if (mImageCache != null) {
				mImageCache.clear();
			}
		} catch (Exception e) {
		}

	}

	// itemClickListener
	View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reads the Integer tag that getView stored on parentLayout. The message carries it as
			// arg1 under LAND_SOCIAL_CAMPAIGN_HANDLER, with arg2 set to 0, and nothing is sent
			// when no handler was given.
			int position = (Integer) v.getTag();
			if (clickHandler != null) {
				clickHandler.sendMessage(Message.obtain(clickHandler,
						APConstant.LAND_SOCIAL_CAMPAIGN_HANDLER, position, 0));
			}
		}
	};

}
