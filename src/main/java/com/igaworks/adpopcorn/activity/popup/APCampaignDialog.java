/*
 * Builds a campaign-detail popup entirely in code, with no XML layout. It shows a title bar with
 * icon, title, reward condition and reward amount, then a scrolling body with participation steps
 * and a description, a close button, and a button that runs the caller's listener. onCreate dims
 * the window behind and must call initValue before initLayout, because initLayout reads
 * scaleFactor and the drawables that initValue builds. Every size is a base value multiplied by
 * scaleFactor, then reduced by widthPadding, heightPadding or iconPadding when the caller's width
 * or height is below the base layout. Theme colors come from AdPOPcornStyler.themeStyle unless
 * they equal its default markers, in which case fixed colors are used.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APListImageDownloader;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APOfferwallCampaignModel;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class APCampaignDialog extends Dialog {

	private APLanguage apLanguage;

	/**
	 * ARGB ints set in initValue; pressedColorInt is the go-to-campaign button's color while
	 * pressed, and rewardThemeColorInt fills both the title bar and the reward badge.
	 */
	private int themeColorInt, pressedColorInt, rewardThemeColorInt;
	private View.OnClickListener moveButtonListener;

	private GradientDrawable contentsBg, titleBarBg, btnNormalBg, btnPressedBg, rewardBorder;
	private StateListDrawable btnStateDrawable;
	private String textThemeColor;
	private String participationStep = "";
	private String campaignDescription = "";

	/**
	 * width and height are the sizes the caller passes in; the other three start at 0 and are
	 * recomputed in initLayout from them.
	 */
	private int widthPadding, heightPadding, width, height, iconPadding;

	/**
	 * Multiplier applied to every base pixel size; it stays 0.0 until initValue runs, so any size
	 * computed before then collapses to zero.
	 */
	private double scaleFactor;
	private Context context;
	private APOfferwallCampaignModel model;

	/**
	 * Only stores its arguments; no view or drawable exists until onCreate runs.
	 */
	public APCampaignDialog(Context context, int width, int height, APOfferwallCampaignModel model, APLanguage apLanguage, final View.OnClickListener moveButtonListener, String participationStep, String campaignDescription) {
		// A translucent theme without a title bar leaves only the hand-built layout visible over
		// the dimmed screen.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		this.model = model;
		this.participationStep = participationStep;
		this.campaignDescription = campaignDescription;
		this.apLanguage = apLanguage;
		this.moveButtonListener = moveButtonListener;
		this.width = width;
		this.height = height;
		
		this.widthPadding = 0;
		this.heightPadding = 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		// FLAG_DIM_BEHIND with dimAmount 0.5 darkens whatever lies behind the dialog to half
		// brightness.
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f;
		getWindow().setAttributes(lpWindow);



		// Must come first: initLayout reads scaleFactor, titleBarBg, contentsBg, rewardBorder and
		// btnStateDrawable, all of which initValue creates.
		initValue();
		setContentView(initLayout());
	}


	private void initValue(){
		// A theme value equal to its DEFAULT marker means the host app set nothing, so the fixed
		// fallback colors in the else branches apply instead.
		if(AdPOPcornStyler.themeStyle.themeColor!=AdPOPcornStyler.themeStyle.DEFAULT_THEME){
			themeColorInt = AdPOPcornStyler.themeStyle.themeColor;
			// Lowers only the red byte by 0x20, down to 0. For example, 0xff7bb833 would
			// become 0xff5bb833.
			pressedColorInt = AdPOPcornStyler.lowerRed(themeColorInt, 0x20);
		}else{
			themeColorInt = 0xff7bb833;
			pressedColorInt = 0xff609d19;
		}
		if(AdPOPcornStyler.themeStyle.rewardThemeColor!=AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME){
			rewardThemeColorInt = AdPOPcornStyler.themeStyle.rewardThemeColor;
		}else{
			rewardThemeColorInt = 0xfff65d01;
		}
		if(AdPOPcornStyler.themeStyle.textThemeColor!=AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME){
			// toColorString gives all eight ARGB digits. For example, 0xff112233 becomes
			// "#ff112233", which Color.parseColor accepts.
			textThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.textThemeColor);
		}else{
			textThemeColor = "#ff355b07";
		}

		// Every later size uses this value, including roundRect below and all the layout sizes in
		// initLayout.
		scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);

		// Passing the same color as both gradient stops gives a solid fill; the other drawables
		// here use the same trick.
		rewardBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{rewardThemeColorInt, rewardThemeColorInt});
		rewardBorder.setShape(GradientDrawable.RECTANGLE);
		rewardBorder.setCornerRadius(5.0f);
		rewardBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		// The 2-pixel white stroke and the 5-pixel radius are not scaled, unlike the other
		// corners.
		rewardBorder.setStroke(2, Color.parseColor("#ffffff"));

		// Corner radius in pixels, truncated; for example a scaleFactor of 0.75 gives (int)(9.0) =
		// 9.
		int roundRect = (int)(12*scaleFactor);



		titleBarBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{rewardThemeColorInt, rewardThemeColorInt});
		titleBarBg.setShape(GradientDrawable.RECTANGLE);
		// setCornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
		// bottom-left, so only the top corners of the title bar are rounded.
		titleBarBg.setCornerRadii(new float[] { roundRect, roundRect, roundRect, roundRect, 0, 0, 0, 0 });
		titleBarBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);


		contentsBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffffffff, 0xffffffff});
		contentsBg.setShape(GradientDrawable.RECTANGLE);
		// Only the bottom corners are rounded, so the title bar above, the square white scroll
		// area and this bottom strip join into one card with rounded corners.
		contentsBg.setCornerRadii(new float[] { 0, 0, 0, 0, roundRect, roundRect, roundRect, roundRect });
		contentsBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);


		btnNormalBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{themeColorInt, themeColorInt});
		btnNormalBg.setShape(GradientDrawable.RECTANGLE);
		// Rounded on all four corners, as is btnPressedBg below.
		btnNormalBg.setCornerRadii(new float[] { roundRect, roundRect, roundRect, roundRect, roundRect, roundRect, roundRect, roundRect });
		btnNormalBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		btnPressedBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{pressedColorInt, pressedColorInt});
		btnPressedBg.setShape(GradientDrawable.RECTANGLE);
		btnPressedBg.setCornerRadii(new float[] { roundRect, roundRect, roundRect, roundRect, roundRect, roundRect, roundRect, roundRect });
		btnPressedBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);


		btnStateDrawable = new StateListDrawable();
		// A StateListDrawable uses the first state set that matches, and the empty set matches
		// everything, so the pressed state must be added before the default one or it would never
		// show.
		btnStateDrawable.addState(new int[]{android.R.attr.state_pressed}, btnPressedBg);
		btnStateDrawable.addState(new int[]{}, btnNormalBg);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Runs each time the dialog stops and hands its whole view tree, starting from the decor
		// view, to RecycleUtils.recursiveRecycle.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
	}

	/**
	 * APCampaignDialog Initial Layout
	 * @return View
	 */
	private View initLayout() {

		//// Model Value ////
		String iconImgURL = model.getIconImgUrl();
		String title = model.getTitle();
		String rewardInfo = model.getCampaignRewardInfo();
		// Empty string when the model carries no usable RewardCondition; see getRewardCondition.
		String rewardCondition = getRewardCondition(model.getDialogConstructor());

		boolean needRewardInfo1 = true;

		// With exactly one reward item the badge shows rewardInfo alone; with a null list, an
		// empty list or several items it is prefixed with apLanguage.rewardInfo1.
		if(model.getRewardItem() !=null && model.getRewardItem().size() == 1){
			needRewardInfo1 = false;
		}

		//// Space Padding ////
		if(width < (int)(654 * scaleFactor)){
			// Shrinks the layout on narrow screens: with scaleFactor 1.0 and width 600, 600 < 654
			// gives widthPadding 60 and iconPadding 15, so the content holder becomes 658 - 60 =
			// 598 wide.
			widthPadding = (int)(width * 0.1);
			iconPadding = widthPadding/4;
		}
		else{
			widthPadding = 0;
			iconPadding = 0;
		}

		if(height < (int)(1024 * scaleFactor)){
			// Same idea vertically: with scaleFactor 1.0 and height 900, heightPadding is 45, and
			// the scroll area below shrinks from 710 to 665.
			heightPadding = (int)(height * 0.05);
		}
		else{
			heightPadding = 0;
		}

		//// Global Layout Group ////
		LinearLayout globalRootLayout = new LinearLayout(context);
		globalRootLayout.setOrientation(LinearLayout.VERTICAL);
		globalRootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		globalRootLayout.setGravity(Gravity.CENTER);


		FrameLayout globalContentHolder = new FrameLayout(context);
		// The holder is 18 scaled units wider than the 640-wide card, and the card's title area
		// begins with 20 units of empty space, which leaves room for the close button placed in
		// the holder's top-right corner.
		globalContentHolder.setLayoutParams(new LinearLayout.LayoutParams((int)(658*scaleFactor) - widthPadding, LayoutParams.WRAP_CONTENT));

		LinearLayout contentsLayout = new LinearLayout(context);
		FrameLayout.LayoutParams globalContentsLayoutLP = new FrameLayout.LayoutParams((int)(640*scaleFactor) - widthPadding, LayoutParams.WRAP_CONTENT);
		// On API 11 and later the 7-unit offset is a left margin on the layout params; on older
		// versions it is applied as left padding instead. The bottom padding grows by
		// heightPadding in both branches.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			globalContentsLayoutLP.leftMargin = (int)(7*scaleFactor);
			contentsLayout.setPadding(0, 0, 0, (int)(15*scaleFactor)+heightPadding);
		}else{
			contentsLayout.setPadding((int)(7*scaleFactor), 0, 0, (int)(15*scaleFactor)+heightPadding);
		}
		contentsLayout.setLayoutParams(globalContentsLayoutLP);
		contentsLayout.setOrientation(LinearLayout.VERTICAL);
		contentsLayout.setGravity(Gravity.CENTER);


		////// TITLE BAR /////
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setLayoutParams(new LinearLayout.LayoutParams((int)(640 * scaleFactor) - widthPadding, (int)(190 * scaleFactor)));
		titleLayout.setOrientation(LinearLayout.VERTICAL);

		View space = new View(context);
		// With height 0 and weight 1 this spacer takes the 190 - 170 = 20 units the title bar
		// leaves free in titleLayout.
		space.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

		LinearLayout titleBarLayout = new LinearLayout(context);
		titleBarLayout.setLayoutParams(new LinearLayout.LayoutParams((int)(640 * scaleFactor) - widthPadding, (int)(170 * scaleFactor)));
		titleBarLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleBarLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleBarLayout.setPadding((int)(24 * scaleFactor), (int)(24 * scaleFactor), (int)(24 * scaleFactor), (int)(24 * scaleFactor));
		titleBarLayout.setBackgroundDrawable(titleBarBg);

		titleLayout.addView(space);
		titleLayout.addView(titleBarLayout);

		ImageView titleBarIcon = new ImageView(context);
		// The icon is square; with scaleFactor 1.0 and iconPadding 15 it is 113 by 113.
		LinearLayout.LayoutParams titleBarIconLP = new LinearLayout.LayoutParams((int)(128 * scaleFactor)-iconPadding, (int)(128 * scaleFactor)-iconPadding);
		titleBarIconLP.rightMargin = (int)(14 * scaleFactor);
		titleBarIcon.setLayoutParams(titleBarIconLP);
		titleBarLayout.addView(titleBarIcon);

		LinearLayout titleTextsLayout = new LinearLayout(context);
		// Width 0 with weight 1 makes the title texts fill whatever the icon and its margin leave
		// in the bar.
		titleTextsLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		titleTextsLayout.setOrientation(LinearLayout.VERTICAL);
		titleTextsLayout.setGravity(Gravity.CENTER_VERTICAL);

		TextView titleTv = new TextView(context);
		titleTv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		titleTv.setTextScaleX(0.9f);
		titleTv.setSingleLine();

		LinearLayout rewardInfoLayout = new LinearLayout(context);
		// Takes the height left under the title line, so the condition text and the reward badge
		// share the lower part of the bar.
		rewardInfoLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		rewardInfoLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView rewardConditionTv = new TextView(context);
		LinearLayout.LayoutParams rewardConditionTvLP = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
		rewardConditionTvLP.gravity = Gravity.TOP | Gravity.LEFT;
		rewardConditionTv.setLayoutParams(rewardConditionTvLP);
		rewardConditionTv.setSingleLine();
		rewardConditionTv.setTextScaleX(0.9f);
		rewardInfoLayout.addView(rewardConditionTv);


		TextView rewardInfoTv = new TextView(context);
		// The badge keeps its fixed scaled size of 142 by 64 and is not reduced by widthPadding.
		LinearLayout.LayoutParams rewardInfoTvLP = new LinearLayout.LayoutParams((int)(142*scaleFactor), (int)(64*scaleFactor));
		rewardInfoTvLP.leftMargin = (int)(5 * scaleFactor);
		rewardInfoTvLP.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		rewardInfoTv.setLayoutParams(rewardInfoTvLP);
		rewardInfoTv.setSingleLine();
		rewardInfoTv.setGravity(Gravity.CENTER);
		rewardInfoTv.setBackgroundDrawable(rewardBorder);
		rewardInfoLayout.addView(rewardInfoTv);

		titleTextsLayout.addView(titleTv);
		titleTextsLayout.addView(rewardInfoLayout);
		titleBarLayout.addView(titleTextsLayout);

		//// Close Button ////
		ImageView closeButton = new ImageView(context);
		FrameLayout.LayoutParams closeButtonLP = new FrameLayout.LayoutParams((int)(56 * scaleFactor), (int)(56 * scaleFactor));
		closeButtonLP.gravity = Gravity.TOP | Gravity.RIGHT;
		closeButton.setLayoutParams(closeButtonLP);
		closeButton.setBackgroundDrawable(new BitmapDrawable(getCloseBtn()));
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing only dismisses; moveButtonListener is not called.
				dismiss();
			}
		});

		makeTextView(titleTv, title, 32, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TruncateAt.END, true);
		makeTextView(rewardConditionTv, rewardCondition, 24, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TruncateAt.MARQUEE, false);
		// A MARQUEE ellipsize only scrolls while the view is selected or focused, so without this
		// a long reward condition would stay still and cut off.
		rewardConditionTv.setSelected(true);

		if(needRewardInfo1){
			// The prefix and the amount are joined into one string for the badge.
			makeTextView(rewardInfoTv, apLanguage.rewardInfo1+rewardInfo, 26, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TruncateAt.END, true);
		}else{

			makeTextView(rewardInfoTv, rewardInfo, 26, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TruncateAt.END, true);
		}
		// The context is set on the downloader before the download call that fills titleBarIcon
		// from iconImgURL.
		APListImageDownloader.setContext(context);
		APListImageDownloader.download(iconImgURL, titleBarIcon, false);

		//// Info Scroll Layout ////
		ScrollView infoScrollView = new ScrollView(context);
		// The scroll area has a fixed height, so long step or description text scrolls inside it
		// instead of growing the dialog.
		LinearLayout.LayoutParams infoScrollViewLP = new LinearLayout.LayoutParams((int)(640 * scaleFactor) - widthPadding, (int)(710 * scaleFactor)-heightPadding);
		infoScrollView.setLayoutParams(infoScrollViewLP);
		infoScrollView.setBackgroundColor(0xffffffff);

		LinearLayout infoLayout = new LinearLayout(context);
		LinearLayout.LayoutParams infoLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		infoLayout.setLayoutParams(infoLayoutLP);
		infoLayout.setVerticalScrollBarEnabled(true);

		//////// Participation Step ////////
		TextView participationTitle = new TextView(context);
		makeTextView(participationTitle, apLanguage.participate_info_title, 24, 0, Color.parseColor(textThemeColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
		LinearLayout.LayoutParams participationTitleLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		participationTitleLP.leftMargin = (int)(24 * scaleFactor);
		participationTitleLP.rightMargin = (int)(24 * scaleFactor);
		participationTitleLP.topMargin = (int)(20 * scaleFactor);
		participationTitleLP.bottomMargin = (int)(12 * scaleFactor);
		participationTitle.setLayoutParams(participationTitleLP);
		infoLayout.addView(participationTitle);

		TextView participationContent = new TextView(context);
		// HTML rendering ignores plain line breaks, so each newline becomes a <br> tag to keep the
		// step text's lines; the same is done for the description below.
		participationContent.setText(Html.fromHtml(participationStep.replaceAll("\n", "<br>")));
		LinearLayout.LayoutParams participationContentLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		participationContentLP.leftMargin = (int)(24 * scaleFactor);
		participationContentLP.rightMargin = (int)(24 * scaleFactor);
		participationContentLP.bottomMargin = (int)(20 * scaleFactor);
		participationContent.setLayoutParams(participationContentLP);
		participationContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(22 * scaleFactor));
		participationContent.setTextColor(Color.parseColor("#222c23"));
		infoLayout.addView(participationContent);

		ImageView participationDivLine1 = new ImageView(context);
		// Two 1-pixel lines, dark then white, are stacked to form the divider between the steps
		// and the description.
		participationDivLine1.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		participationDivLine1.setBackgroundColor(Color.parseColor("#3e3f3d"));
		infoLayout.addView(participationDivLine1);

		ImageView participationDivLine2 = new ImageView(context);
		participationDivLine2.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		participationDivLine2.setBackgroundColor(Color.parseColor("#ffffff"));
		infoLayout.addView(participationDivLine2);

		////// Campaign Description /////
		TextView descriptionString = new TextView(context);
		makeTextView(descriptionString, apLanguage.app_description, 24, 0, Color.parseColor(textThemeColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
		LinearLayout.LayoutParams descriptionStringLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		descriptionStringLP.leftMargin = (int)(24 * scaleFactor);
		descriptionStringLP.rightMargin = (int)(24 * scaleFactor);
		descriptionStringLP.topMargin = (int)(20 * scaleFactor);
		descriptionStringLP.bottomMargin = (int)(12 * scaleFactor);
		descriptionString.setLayoutParams(participationTitleLP);
		infoLayout.addView(descriptionString);

		TextView descriptionContent = new TextView(context);
		descriptionContent.setText(Html.fromHtml(campaignDescription.replaceAll("\n", "<br>")));
		LinearLayout.LayoutParams descriptionContentLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		descriptionContentLP.leftMargin = (int)(24 * scaleFactor);
		descriptionContentLP.rightMargin = (int)(24 * scaleFactor);
		descriptionContent.setLayoutParams(descriptionContentLP);
		descriptionContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(22 * scaleFactor));
		descriptionContent.setTextColor(Color.parseColor("#222c23"));
		infoLayout.addView(descriptionContent);

		infoScrollView.addView(infoLayout);



		//// Bottom Button ////
		LinearLayout bottomBtnLayout = new LinearLayout(context);
		LinearLayout.LayoutParams buttonLayoutLP = new LinearLayout.LayoutParams((int)(640 * scaleFactor) - widthPadding, LayoutParams.WRAP_CONTENT);
		bottomBtnLayout.setLayoutParams(buttonLayoutLP);
		bottomBtnLayout.setBackgroundDrawable(contentsBg);
		bottomBtnLayout.setGravity(Gravity.CENTER);



		TextView goCampaignBtn = new TextView(context);
		goCampaignBtn.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams goCampaignBtnLP = new LinearLayout.LayoutParams((int)(290 * scaleFactor)-widthPadding, (int)(90 * scaleFactor));
		goCampaignBtnLP.gravity = Gravity.CENTER;
		goCampaignBtnLP.topMargin = (int)(24 * scaleFactor);
		goCampaignBtnLP.bottomMargin = (int)(24 * scaleFactor);
		goCampaignBtn.setLayoutParams(goCampaignBtnLP);
		makeTextView(goCampaignBtn, apLanguage.go_to_campaign, 38, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, true, TruncateAt.END, true);
		goCampaignBtn.setBackgroundDrawable(btnStateDrawable);
		// The caller's listener is attached as given; the dialog does not dismiss itself when it
		// is clicked.
		goCampaignBtn.setOnClickListener(moveButtonListener);
		bottomBtnLayout.addView(goCampaignBtn);

		contentsLayout.addView(titleLayout);
		contentsLayout.addView(infoScrollView);
		contentsLayout.addView(bottomBtnLayout);

		globalContentHolder.addView(contentsLayout);

		// Added after contentsLayout so the FrameLayout draws the close button on top of the card.
		globalContentHolder.addView(closeButton);

		globalRootLayout.addView(globalContentHolder);

		return globalRootLayout;
	}

	/**
	 * Setting TextView Style
	 * @param view - TextView
	 * @param string - TextView String
	 * @param textSize - TextView Size
	 * @param maxWidth - Max Width
	 * @param textColor - Text Color
	 * @param tf - Typeface
	 * @param typefaceStyle - Typeface Style
	 * @param singleLine - setSingleLine
	 * @param truncateAt - TruncateAt
	 * @param boldEnable - boldEnable
	 */
	private void makeTextView(TextView view, String string, int textSize, int maxWidth, int textColor, Typeface tf, int typefaceStyle, boolean singleLine, TruncateAt truncateAt, boolean boldEnable) {
		view.setText(string);
		// Sizes are pixels computed with the same getInverseOfScale call as scaleFactor; for
		// example a base size of 32 with a factor of 0.5 gives 16 px.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(textSize * ApDisplaySetterForXHigh.getInverseOfScale(context)));
		// 0 means no width limit; every call in this class passes 0.
		if(maxWidth != 0){
			view.setMaxWidth(maxWidth);
		}
		view.setTextColor(textColor);
		// A null typeface falls back to Typeface.DEFAULT with the requested style; every call here
		// passes null.
		if(tf == null){
			view.setTypeface(Typeface.DEFAULT, typefaceStyle);
		}
		else{
			view.setTypeface(tf, typefaceStyle);
		}
		view.setSingleLine(singleLine);
		view.setEllipsize(truncateAt);
		if(boldEnable){
			// OR-ing the flag keeps the paint's existing flags and adds synthetic bold to whatever
			// typeface is set.
			view.setPaintFlags(view.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		}
	}

	/**
	 * Get Reward Condition
	 * @param dialogConstructor - RewardCondition Json String
	 * @return RewardCondition
	 */
	private String getRewardCondition(String dialogConstructor){
		// Returns "" for a null or empty string, the literal text null in any letter case, JSON
		// without a RewardCondition key, or input that fails to parse; for example
		// {"RewardCondition":"Install and run"} gives "Install and run".
		String rtnString = "";
		try{
			if(dialogConstructor !=null && dialogConstructor.length() > 0 ){
				if(dialogConstructor.equalsIgnoreCase("null")){

				}else{
					JSONObject dialogConstructorJson = new JSONObject(dialogConstructor);
					if(dialogConstructorJson.has("RewardCondition")){
						rtnString =	dialogConstructorJson.getString("RewardCondition");
					}
				}
			}

		}catch(Exception e){
			// Parse errors are printed and swallowed, so the caller still gets the empty default.
			e.printStackTrace();
		}
		return rtnString;
	}

	/**
	 * Get Close Button Image
	 * @return Close Button Image
	 */
	private Bitmap getCloseBtn(){
		InputStream is = null;
		Bitmap rtnVal = null;
		try{
			is = context.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/btn_close.png");
			// Loads the close image from the class path; BitmapFactory.decodeStream returns null
			// when the stream is null or cannot be decoded.
			rtnVal = BitmapFactory.decodeStream(is);
			if(is !=null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}catch(Exception e){

		}
		// null when the resource is missing or loading fails, since the outer catch ignores every
		// exception.
		return rtnVal;
	}
}
