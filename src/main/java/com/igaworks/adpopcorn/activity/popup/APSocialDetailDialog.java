package com.igaworks.adpopcorn.activity.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APListImageDownloader;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APPromotingCampaignModel;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.io.InputStream;

/**
 * Social (invite) promotion detail popup, built in code like APCampaignDialog: name, icon and
 * type in the title bar, period and rewards, the descriptions, a share button and a close button.
 * Sizes are design pixels times scaleFactor. APSocialDetailLandDialog arranges the same parts
 * side by side.
 */
public class APSocialDetailDialog extends Dialog {

	protected Context context;
	protected APPromotingCampaignModel model;
	protected APLanguage apLanguage;
	protected double scaleFactor;

	private int themeColorInt, pressedColorInt, rewardThemeColorInt, textThemeColorInt;
	protected GradientDrawable titleBarBg, contentsBg;
	private StateListDrawable btnStateDrawable;

	public APSocialDetailDialog(Context context, APPromotingCampaignModel model, APLanguage apLanguage) {
		// Translucent and title-less: only the card built below and the dim are drawn.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		this.model = model;
		this.apLanguage = apLanguage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f;
		getWindow().setAttributes(lpWindow);

		initValue();
		setContentView(initLayout());
	}

	@Override
	protected void onStop() {
		super.onStop();
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
	}

	/** Colours from AdPOPcornStyler (defaults as in APCampaignDialog), scale and backgrounds. */
	private void initValue() {
		if (AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
			themeColorInt = AdPOPcornStyler.themeStyle.themeColor;
			pressedColorInt = AdPOPcornStyler.lowerRed(themeColorInt, 0x20);
		} else {
			themeColorInt = 0xff7bb833;
			pressedColorInt = 0xff609d19;
		}
		if (AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME)
			rewardThemeColorInt = AdPOPcornStyler.themeStyle.rewardThemeColor;
		else
			rewardThemeColorInt = 0xfff65d01;
		if (AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME)
			textThemeColorInt = AdPOPcornStyler.themeStyle.textThemeColor;
		else
			textThemeColorInt = 0xff355b07;

		scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);
		int radius = (int) (12 * scaleFactor);

		// Rounded top for the title bar, rounded bottom for the button strip: one card.
		titleBarBg = roundRect(rewardThemeColorInt, new float[] { radius, radius, radius, radius, 0, 0, 0, 0 });
		contentsBg = roundRect(0xffffffff, new float[] { 0, 0, 0, 0, radius, radius, radius, radius });
		float[] all = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
		btnStateDrawable = new StateListDrawable();
		// The pressed state must come before the empty state, which matches everything.
		btnStateDrawable.addState(new int[] { android.R.attr.state_pressed }, roundRect(pressedColorInt, all));
		btnStateDrawable.addState(new int[] {}, roundRect(themeColorInt, all));
	}

	private GradientDrawable roundRect(int color, float[] radii) {
		GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { color, color });
		d.setShape(GradientDrawable.RECTANGLE);
		d.setCornerRadii(radii);
		return d;
	}

	/** Portrait: title bar, info rows and descriptions (scrolling), share button, in one column. */
	protected View initLayout() {
		LinearLayout contentsLayout = new LinearLayout(context);
		contentsLayout.setOrientation(LinearLayout.VERTICAL);

		contentsLayout.addView(makeTitleLayout(px(640)));

		ScrollView scrollView = new ScrollView(context);
		scrollView.setLayoutParams(new LayoutParams(px(640), px(640)));
		scrollView.setBackgroundColor(Color.WHITE);
		LinearLayout scrollContents = new LinearLayout(context);
		scrollContents.setOrientation(LinearLayout.VERTICAL);
		scrollContents.addView(makeInfoLayout());
		View line = new View(context);
		line.setBackgroundColor(0xff3e3f3d);
		LayoutParams lineLP = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lineLP.leftMargin = lineLP.rightMargin = px(24);
		scrollContents.addView(line, lineLP);
		scrollContents.addView(makeDescriptionLayout());
		scrollView.addView(scrollContents);
		contentsLayout.addView(scrollView);

		contentsLayout.addView(makeButtonLayout(px(640), Gravity.CENTER));
		return wrapWithCloseButton(contentsLayout, px(640));
	}

	protected int px(int designPixels) {
		return (int) (designPixels * scaleFactor);
	}

	/**
	 * Puts the card in a holder 18 wider, the card 7 from its left edge, so the close button in
	 * the holder's top-right corner overhangs the card.
	 */
	protected View wrapWithCloseButton(View contents, int contentsWidth) {
		LinearLayout root = new LinearLayout(context);
		root.setGravity(Gravity.CENTER);

		FrameLayout holder = new FrameLayout(context);
		holder.setLayoutParams(new LayoutParams(contentsWidth + px(18), LayoutParams.WRAP_CONTENT));
		FrameLayout.LayoutParams contentsLP = new FrameLayout.LayoutParams(contentsWidth, LayoutParams.WRAP_CONTENT);
		contentsLP.leftMargin = px(7);
		holder.addView(contents, contentsLP);

		ImageView closeButton = new ImageView(context);
		FrameLayout.LayoutParams closeButtonLP = new FrameLayout.LayoutParams(px(56), px(56));
		closeButtonLP.gravity = Gravity.TOP | Gravity.RIGHT;
		closeButton.setLayoutParams(closeButtonLP);
		closeButton.setBackgroundDrawable(new BitmapDrawable(context.getResources(), getCloseBtn()));
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Added last so it is drawn over the card's corner.
		holder.addView(closeButton);
		root.addView(holder);
		return root;
	}

	/** Title bar (icon, name, promotion type) under a 20-high transparent strip for the close button. */
	protected View makeTitleLayout(int width) {
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		titleLayout.setLayoutParams(new LayoutParams(width, px(190)));
		titleLayout.addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

		LinearLayout titleBar = new LinearLayout(context);
		titleBar.setLayoutParams(new LayoutParams(width, px(170)));
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setPadding(px(24), px(24), px(24), px(24));
		titleBar.setBackgroundDrawable(titleBarBg);
		titleLayout.addView(titleBar);

		ImageView icon = new ImageView(context);
		LayoutParams iconLP = new LayoutParams(px(122), px(122));
		iconLP.rightMargin = px(14);
		icon.setLayoutParams(iconLP);
		titleBar.addView(icon);
		APListImageDownloader.setContext(context);
		APListImageDownloader.download(model.getIconImgURL(), icon, false);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		texts.addView(makeTextView(nvl(model.getCampaignName()), 32, Color.WHITE, true));
		// 2 is the coupon type, otherwise a link is shared (as in the social list adapters).
		texts.addView(makeTextView(model.getTypeCode() == 2 ? apLanguage.couponType : apLanguage.linkType, 24, Color.WHITE, false));
		titleBar.addView(texts);
		return titleLayout;
	}

	/** Period, reward per invite, invited / max and rewards earned, one labelled row each. */
	protected LinearLayout makeInfoLayout() {
		LinearLayout infoLayout = new LinearLayout(context);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		infoLayout.setPadding(px(24), px(20), px(24), px(8));
		String unit = nvl(model.getRewardUnit());
		addInfoRow(infoLayout, apLanguage.period, nvl(model.getPeriod()));
		addInfoRow(infoLayout, apLanguage.earnedPerInvite, nvl(model.getRewardQuantity()) + " " + unit);
		addInfoRow(infoLayout, apLanguage.invited, model.getInvitedCnt() + " / " + model.getMaxCnt());
		addInfoRow(infoLayout, apLanguage.earned, nvl(model.getEarnedRewardQuantity()) + " " + unit);
		return infoLayout;
	}

	private void addInfoRow(LinearLayout parent, String label, String value) {
		LinearLayout row = new LinearLayout(context);
		row.setPadding(0, px(6), 0, px(6));
		TextView labelTv = makeTextView(label, 24, textThemeColorInt, true);
		labelTv.setLayoutParams(new LayoutParams(px(220), LayoutParams.WRAP_CONTENT));
		row.addView(labelTv);
		row.addView(makeTextView(value, 24, rewardThemeColorInt, true));
		parent.addView(row);
	}

	/** The promotion's description and how it works (PromotingDesc), each under a heading. */
	protected View makeDescriptionLayout() {
		LinearLayout descLayout = new LinearLayout(context);
		descLayout.setOrientation(LinearLayout.VERTICAL);
		descLayout.setPadding(px(24), 0, px(24), px(20));
		addDescription(descLayout, apLanguage.app_description, model.getCampaignDesc());
		addDescription(descLayout, apLanguage.participate_info_title, model.getPromotingDesc());
		return descLayout;
	}

	private void addDescription(LinearLayout parent, String title, String text) {
		TextView titleTv = makeTextView(title, 24, textThemeColorInt, true);
		titleTv.setPadding(0, px(20), 0, px(12));
		parent.addView(titleTv);
		TextView textTv = new TextView(context);
		// Html.fromHtml drops plain newlines, so they become <br>.
		textTv.setText(Html.fromHtml(nvl(text).replaceAll("\n", "<br>")));
		textTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, px(22));
		textTv.setTextColor(Color.parseColor("#222c23"));
		parent.addView(textTv);
	}

	/** White strip with rounded bottom corners holding the share button. */
	protected View makeButtonLayout(int width, int gravity) {
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
		buttonLayout.setBackgroundDrawable(contentsBg);
		buttonLayout.setGravity(gravity);

		TextView shareBtn = makeTextView(apLanguage.share, 38, Color.WHITE, true);
		shareBtn.setGravity(Gravity.CENTER);
		LayoutParams shareBtnLP = new LayoutParams(px(290), px(90));
		shareBtnLP.setMargins(px(24), px(24), px(24), px(24));
		shareBtn.setLayoutParams(shareBtnLP);
		shareBtn.setBackgroundDrawable(btnStateDrawable);
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
		buttonLayout.addView(shareBtn);
		return buttonLayout;
	}

	/** Sends the promotion message and its link or coupon to an app the user picks. */
	private void share() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, nvl(model.getPromotingMsg()) + "\n" + nvl(model.getPromotingContent()));
		Intent chooser = Intent.createChooser(send, apLanguage.share);
		if (!(context instanceof Activity))
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	/** Single-line text of design size textSize (scaled, in px), optionally fake bold. */
	private TextView makeTextView(String text, int textSize, int textColor, boolean bold) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, px(textSize));
		view.setTextColor(textColor);
		view.setSingleLine();
		view.setEllipsize(TruncateAt.END);
		if (bold)
			view.setPaintFlags(view.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		view.setTypeface(Typeface.DEFAULT);
		return view;
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}

	private Bitmap getCloseBtn() {
		try {
			InputStream is = context.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/btn_close.png");
			if (is == null)
				return null;
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
