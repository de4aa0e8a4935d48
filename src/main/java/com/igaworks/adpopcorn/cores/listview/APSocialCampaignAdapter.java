/*
 * Binds a list of social campaign models to rows built by APSocialCampaignItemRow. Each row gets
 * an icon, an optional badge, a title, a description, a link or coupon label and reward text. The
 * constructor fixes the theme colors and background drawables once. getView looks up each row's
 * children by the numeric ids the row assigns (0 to 9) and keeps them in a view holder stored as
 * the view's tag. Badge bitmaps are loaded from class-path resources into a static cache shared by
 * every adapter instance. Each returned row is tracked by weak reference, so recycle can release
 * the rows and empty both the bitmap list and that cache.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import java.util.List;

public class APSocialCampaignAdapter extends BaseAdapter {

	/**
	 * Every badge bitmap decoded by getBadgeIconImage is appended here, and recycle clears it.
	 */
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * Static, so badges decoded for one adapter are reused by all instances, keyed by badge type;
	 * recycle on any instance empties it for all of them.
	 */
	private static HashMap<Integer, Bitmap> mImageCache = new HashMap<Integer, Bitmap>();
	private Context context;
	private List<APSocialCampaignModel> data;
	private APLanguage apLanguage;

	private String rewardThemeColor;
	private String textThemeColor;
	private String textThemeColorFont1;

	private GradientDrawable rewardBorder;
	private GradientDrawable checkBorder;
	private GradientDrawable endBadgeBg;
	
	/**
	 * Holds one weak reference per getView call, so a row handed out several times appears several
	 * times; recycle walks this list and then sets it to null.
	 */
	private List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();

	public APSocialCampaignAdapter(Context context, int i, int j,
			List<APSocialCampaignModel> data,  APLanguage apLanguage) {
		this.context = context;
		this.data = data;
		this.apLanguage = apLanguage;

		// toColorString of an ARGB int gives e.g. 0xffeb4f23 -> "#ffeb4f23".
		if (AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME)
			this.rewardThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.rewardThemeColor);
		else
			this.rewardThemeColor = "#ffeb4f23";

		// A custom text theme also sets textThemeColorFont1, which is used inside the HTML font
		// tags of the link and coupon labels; with the default theme it is the six-digit form of
		// the default text color.
		if (AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME) {
			this.textThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.textThemeColor);

			textThemeColorFont1 = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.textThemeColor);

			// Each "#ff" is replaced by "#00", e.g. "#ff112233" becomes "#00112233"; a string
			// without "#ff" is kept as it is.
			if (textThemeColorFont1.contains("#ff")) {
				textThemeColorFont1 = textThemeColorFont1.replace("#ff", "#00");
			}
		} else {
			this.textThemeColor = "#ff355b07";
			this.textThemeColorFont1 = "#355b07";
		}

		// A white rounded rectangle with a 2 px stroke in the reward color; checkBorder below has
		// the same shape with a fixed stroke color.
		rewardBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { Color.WHITE, Color.WHITE });

		rewardBorder.setShape(GradientDrawable.RECTANGLE);
		rewardBorder.setCornerRadius(5.0f);
		rewardBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		rewardBorder.setStroke(2, Color.parseColor(rewardThemeColor));
		
		checkBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { Color.WHITE, Color.WHITE });

		checkBorder.setShape(GradientDrawable.RECTANGLE);
		checkBorder.setCornerRadius(5.0f);
		checkBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		checkBorder.setStroke(2, Color.parseColor("#007aff"));
		
		

		// Corner radius of 8 scaled units; e.g. a factor of 0.75 gives 6, and the cast truncates
		// any fraction.
		int radiusval = (int) (8 * ApDisplaySetterForXHigh.getInverseOfScale(context));

		endBadgeBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xff545757, 0xff545757 });

		endBadgeBg.setShape(GradientDrawable.RECTANGLE);
		// The eight values set the x and y radii of the four corners, all equal here.
		endBadgeBg.setCornerRadii(new float[] { radiusval, radiusval,
				radiusval, radiusval, radiusval, radiusval, radiusval,
				radiusval });
		endBadgeBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

	}

	/**
	 * Only swaps the reference, so notifyDataSetChanged is needed for the list view to redraw.
	 */
	public void setList(List<APSocialCampaignModel> list) {
		this.data = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		return this.data == null ? 0 : this.data.size();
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
	public View getView(int position, View view, ViewGroup parent) {

		

		APSocialCampaignModel model = data.get(position);

		final double scaleFactor = ApDisplaySetterForXHigh
				.getInverseOfScale(context);
		
		String adIconUrl = model.getIconImgUrl();
		String adTitle = model.getTitle();
		String adDesc = model.getDesc();
		String rewardInfo = model.getCampaignRewardInfo();
		int socialBadge = model.getSocialBadge();
		boolean isLastMinuteDeal = model.getLastMinuteDeal();
		int socialTypeCode = model.getSocialTypeCode();
		String socialPlatform = model.getPlatform();
		
		
		APSocialCampaignItemViewHolder holder;
		// A new row is built only when the list view offers none to reuse. The ids 0 to 9 passed
		// to findViewById are the ones APSocialCampaignItemRow assigns, so changing either side
		// means changing both.
		if (view == null) {
			
			holder = new APSocialCampaignItemViewHolder();			
			view = APSocialCampaignItemRow.MakeItemListView(context);
			
			holder.parentLayout = (LinearLayout) view.findViewById(0); 		 
			holder.campaignIcon = (ImageView) view.findViewById(1);
			holder.badgeIcon = (ImageView) view.findViewById(2);
			holder.contentsLayout = (LinearLayout) view.findViewById(3);
			holder.titleTv = (TextView) view.findViewById(4);
			holder.descTv = (TextView) view.findViewById(5);
			holder.socialTypeTv = (TextView) view.findViewById(6);
			holder.rewardLayout = (LinearLayout) view.findViewById(7);
			holder.endBadgeTv = (TextView) view.findViewById(8);
			holder.rewardTv = (TextView) view.findViewById(9);
			holder.cached_view = view;
			// Set only when the holder is created, so on a reused row it keeps the first position
			// the row was built for.
			holder.position = position;

			view.setTag(holder);

		} else {
			
			holder = (APSocialCampaignItemViewHolder) view.getTag(); 
		}

		// Every field below is set on each call because a reused row still carries the previous
		// campaign's values.
		holder.parentLayout.setBackgroundColor(Color.WHITE);
			
		// Both branches replace the row's original icon params, so the 18-unit left margin set at
		// construction always becomes 12. With a badge, the icon also moves down 6 units and the
		// badge is drawn over its top-left corner. INVISIBLE keeps the badge's space in the frame.
		if (socialBadge == 0) {
			FrameLayout.LayoutParams campaignIconParam =  new FrameLayout.LayoutParams((int)(128 * scaleFactor), (int)(128 * scaleFactor));
			campaignIconParam.leftMargin = (int)(12 * scaleFactor);
			holder.campaignIcon.setLayoutParams(campaignIconParam);			
			holder.badgeIcon.setVisibility(View.INVISIBLE);
		} else {
			FrameLayout.LayoutParams campaignIconParam = new FrameLayout.LayoutParams((int)(128 * scaleFactor), (int)(128 * scaleFactor));
			campaignIconParam.leftMargin = (int)(12 * scaleFactor);
			campaignIconParam.topMargin = (int)(6 * scaleFactor);
			holder.campaignIcon.setLayoutParams(campaignIconParam);
			holder.badgeIcon.setVisibility(View.VISIBLE);
			holder.badgeIcon.setImageBitmap(getBadgeIconImage(socialBadge));
		}

		// The last-deal label gets white text on the dark rounded endBadgeBg; GONE frees its space
		// in the reward column.
		if (isLastMinuteDeal) {

			holder.endBadgeTv.setVisibility(View.VISIBLE);

			makeTextView(holder.endBadgeTv, apLanguage.lastDeal, 18, 0,
					Color.parseColor("#444848"), null, 0, false,
					TextUtils.TruncateAt.END, true);
			holder.endBadgeTv.setTextColor(Color.WHITE);
			holder.endBadgeTv.setBackgroundDrawable(endBadgeBg);
		} else
			holder.endBadgeTv.setVisibility(View.GONE);

		// The final true argument makes makeTextView add the strike-through flag, as it also does
		// for the last-deal and reward text.
		makeTextView(holder.titleTv, adTitle, 32, 0,
				Color.parseColor(textThemeColor), null, 0, true,
				TextUtils.TruncateAt.END, true);

		makeTextView(holder.descTv, adDesc, 24, 0, Color.parseColor("#444848"),
				null, 0, true, TextUtils.TruncateAt.END, false);

		// Code 1 shows apLanguage.linkType and code 2 apLanguage.couponType, followed by the
		// platform name in an HTML font tag using textThemeColorFont1; the prefix keeps the reward
		// color set by makeTextView.
		if (socialTypeCode == 1) {
			// Called with empty text only to apply size, color and line settings before the HTML
			// text replaces it.
			makeTextView(holder.socialTypeTv, "", 24, 0,
					Color.parseColor(rewardThemeColor), null, 0, true,
					TextUtils.TruncateAt.END, false);

			holder.socialTypeTv.setText(Html.fromHtml(apLanguage.linkType + " "
					+ "<font color="
					+ textThemeColorFont1 + ">"
					+ socialPlatform + "</font>"));

		} else if (socialTypeCode == 2) {
			makeTextView(holder.socialTypeTv, "", 24, 0,
					Color.parseColor(rewardThemeColor), null, 0, true,
					TextUtils.TruncateAt.END, false);

			holder.socialTypeTv.setText(Html.fromHtml(apLanguage.couponType
					+ " " + "<font color="
					+ textThemeColorFont1 + ">"
					+ socialPlatform + "</font>"));
		} else {
			// A reused row must not keep the previous campaign's label.
			holder.socialTypeTv.setText("");
		}

		makeTextView(holder.rewardTv, "", 24, 0,
				Color.parseColor(rewardThemeColor), null, 0, false,
				TextUtils.TruncateAt.END, true);

		// Puts the per-invite caption and the reward info on two lines in the row's rewardTv,
		// which is 64 scaled units high.
		holder.rewardTv.setText(apLanguage.earnedPerInvite + "\n" + rewardInfo);

		
		
		APListImageDownloader.download(adIconUrl, holder.campaignIcon, false);		
		
		mRecycleList.add(new WeakReference<View>(view));
		return view;
		
	}

	/**
	 * Text size is set in pixels as size times the inverse scale; e.g. 32 at a factor of 0.75
	 * gives 24 px. A width of 0 leaves the max width untouched, and a null typeface falls back to
	 * Typeface.DEFAULT with the given style. strikeEnable only ORs in the strike-through flag and
	 * never clears it, so a view that once got the flag keeps it.
	 */
	private void makeTextView(final TextView obj, String text, int size,
			int width, int color, Typeface type, int style,
			boolean singleLine, TextUtils.TruncateAt truncate, boolean strikeEnable) {
		obj.setText(text);
		obj.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (size * ApDisplaySetterForXHigh
						.getInverseOfScale(context)));

		if (width != 0)
			obj.setMaxWidth(width);

		obj.setTextColor(color);
		if (type == null)
			obj.setTypeface(Typeface.DEFAULT, style);
		else
			obj.setTypeface(type, style);
		obj.setSingleLine(singleLine);
		obj.setEllipsize(truncate);
		if (strikeEnable)
			obj.setPaintFlags(obj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	/**
	 * Returns the cached bitmap for the type, or else decodes one from the class path, where types
	 * 1 and 2 map to the two bundled badge images. The stream is closed after decoding. Only a
	 * non-null result is cached, so a type that fails to decode is read again on every call.
	 */
	private Bitmap getBadgeIconImage(int type) {
		Bitmap badge = null;

		String name = "";

		if (mImageCache.containsKey(type)) {
			badge = mImageCache.get(type);
		} else {
			switch (type) {
			case 1:
				name = "com/igaworks/adpopcorn/res/ic_new.png";
				break;
			case 2:
				name = "com/igaworks/adpopcorn/res/ic_hot.png";
				break;
			default:
				break;
			}
			
			InputStream is = context.getClassLoader().getResourceAsStream(name); 
			badge = BitmapFactory.decodeStream(is); 
			
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if (badge != null) {
				bitmaps.add(badge);
				mImageCache.put(type, badge);
			}
		}
		return badge;
	}
	
	/**
	 * Recursively recycles each tracked row that is still reachable, then drops the list and
	 * empties the bitmap list and the static cache; any exception is swallowed.
	 */
	public void recycle(){
		try {
			if (this.mRecycleList != null) {
				
				for (WeakReference<View> row: this.mRecycleList) {
					RecycleUtils.recursiveRecycle(row.get());
				}
				
				this.mRecycleList.clear();
				this.mRecycleList = null;				
			}
			if(bitmaps!=null) {
				bitmaps.clear();
			}
						
			if(mImageCache!=null) {
				mImageCache.clear();
			}
						
		} catch (Exception e) {}
	}
}
