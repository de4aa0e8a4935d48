/*
 * Builds a modal dialog that describes one offerwall campaign. It has a coloured header with icon,
 * title, reward condition and reward badge, a scrolling body with participation steps and
 * description, and a button whose clicks go to a listener the caller supplies. The constructor
 * only stores its inputs. onCreate dims the window, then runs initValue before initLayout, because
 * initLayout reads the colours, drawables and scaleFactor that initValue fills in. Every size is a
 * design number multiplied by scaleFactor, and on short screens heightPadding shrinks the header,
 * icon and scroll area.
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
import android.graphics.drawable.GradientDrawable.Orientation;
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
import com.igaworks.adpopcorn.cores.listview.model.APOfferwallCampaignModel;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/*-----------------------
캠페인 상세 안내 다이얼로그
*-----------------------*/
public class APCampaignLandDialog extends Dialog {
	
	/*기선언된 리소스 담을 변수*/
	//스타일
	private GradientDrawable btnNormalBg, btnPressedBg, rewardBorder, titleBarBg, contentsBg;
	/**
	 * Pairs btnPressedBg with btnNormalBg so the move button changes colour while pressed; it is
	 * built once in initValue and set as the button background in initLayout.
	 */
	private StateListDrawable btnStateDrawable;
	
	/*사용될 색상 담을 변수*/
	private int  themeColorInt, pressedColorInt, rewardThemeColorInt;
	/**
	 * Kept as a colour string rather than an int because both section titles pass it to
	 * Color.parseColor.
	 */
	private String textThemeColor;
	
	
	/*Context*/
	private Context context;
	/**
	 * Supplies the icon URL, title, reward info, reward item list and the JSON text parsed by
	 * getRewardCondition, all read in initLayout.
	 */
	private APOfferwallCampaignModel model;
	
	/*텍스트 s*/
	private String participationStep = "", campaignDescription = "";
	
	
	/*언어팩*/
	private APLanguage apLanguage;
	
	/*width, height, padding*/
	private double scaleFactor;
	/**
	 * heightPadding is either 0 or a tenth of height, chosen in initLayout, and is subtracted from
	 * the header, icon, badge and scroll heights.
	 */
	private int width , height , widthPadding, heightPadding, iconPadding;
	
	/*버튼 클릭*/
	private android.view.View.OnClickListener moveButtonListener;

	/**
	 * Only stores its arguments; no view exists until onCreate. participationStep and
	 * campaignDescription must be non-null, since initLayout calls replaceAll on both.
	 */
	public APCampaignLandDialog(Context context, int width, int height, APOfferwallCampaignModel model, APLanguage apLanguage, View.OnClickListener moveButtonListener, String participationStep, String campaignDescription) {
		// The translucent, title-less theme lets the card sit over the dimmed screen without a
		// framed window around it.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		this.model = model;
		this.participationStep = participationStep;
		this.campaignDescription = campaignDescription;
		this.apLanguage = apLanguage;
		this.moveButtonListener = moveButtonListener;
		
		/*width, height*/
		this.width = width;
		this.height = height;
		
		// Reset here and recomputed from height each time initLayout runs.
		widthPadding = 0;
		heightPadding = 0;
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh LayoutParams replaces the window attributes as a whole, turning dimming on at
		// half strength behind the dialog.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f;
		this.getWindow().setAttributes(lpWindow);
		
		// Order matters: without initValue first, initLayout would find null backgrounds and a
		// zero scaleFactor, so every size would collapse to 0.
		this.initValue();
		this.setContentView(this.initLayout());
		
	}
	
	
	/*변수들 초기화*/
	private void initValue(){
		/*색상*/
		//전달받은 색상이 없다면 기본 색 상
		if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME){
			// A custom theme colour becomes the normal button colour and is darkened for the
			// pressed state; otherwise a fixed default pair is used.
			themeColorInt = AdPOPcornStyler.themeStyle.themeColor;
			// Lowers only the red byte by 0x1b, down to 0, e.g. 0xff7bb833 becomes 0xff60b833,
			// giving a darker pressed shade of a custom theme colour.
			pressedColorInt = AdPOPcornStyler.lowerRed(themeColorInt, 0x1b);
		}else{
			themeColorInt = 0xff7bb833;
			pressedColorInt = 0xff609d19;
		}
		
		//전달받은 색상이 없다면 기본 색 상
		if(AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME){
			rewardThemeColorInt = AdPOPcornStyler.themeStyle.rewardThemeColor;
		}else{
			// Default fill for both the header bar and the reward badge.
			rewardThemeColorInt = 0xfff65d01;
		}
		
		//전달받은 색상이 없다면 기본 색 상
		if(AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME){
			// Converted to a string so it goes through the same Color.parseColor call as the
			// default.
			textThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.textThemeColor);
		}else{
			textThemeColor = "#ff355b07";
		}
		
		/*ratio*/
		this.scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);
		
		/*스타일 설정*/
		//보상테두리
		this.rewardBorder = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{rewardThemeColorInt, rewardThemeColorInt});
		this.rewardBorder.setShape(GradientDrawable.RECTANGLE);
		this.rewardBorder.setCornerRadius(5f);
		// Both gradient stops are the same colour, so the linear gradient paints a flat fill; the
		// same holds for every drawable built here.
		this.rewardBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		// A white 2px border sets the badge apart from the header bar, which has the same fill
		// colour.
		this.rewardBorder.setStroke(2, Color.parseColor("#ffffff"));
		
		// Truncated to whole pixels; for example, a scaleFactor of 1.5 gives 18.
		int radius = (int)(12 * scaleFactor);
		//타이틀 배경
		this.titleBarBg = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{rewardThemeColorInt, rewardThemeColorInt});
		this.titleBarBg.setShape(GradientDrawable.RECTANGLE);
		// The eight values are x/y radius pairs for top-left, top-right, bottom-right and
		// bottom-left, so only the header's top corners are rounded; contentsBg rounds only the
		// bottom, and together they form one card.
		this.titleBarBg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
		this.titleBarBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		//컨텐츠박스 배경
		this.contentsBg = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{0xffffffff, 0xffffffff});
		this.contentsBg.setShape(GradientDrawable.RECTANGLE);
		this.contentsBg.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
		this.contentsBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		//버튼 상태 배경
		this.btnNormalBg = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{themeColorInt, themeColorInt});
		this.btnNormalBg.setShape(GradientDrawable.RECTANGLE);
		this.btnNormalBg.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
		this.btnNormalBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		this.btnPressedBg = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{pressedColorInt, pressedColorInt});
		this.btnPressedBg.setShape(GradientDrawable.RECTANGLE);
		this.btnPressedBg.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
		this.btnPressedBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		this.btnStateDrawable= new StateListDrawable();
		// The pressed entry must be added first: a StateListDrawable uses the first entry that
		// matches, and the empty state set matches every state, so in reverse order the pressed
		// colour would never show.
		this.btnStateDrawable.addState(new int[] { android.R.attr.state_pressed }, this.btnPressedBg);
		this.btnStateDrawable.addState(new int[] {}, this.btnNormalBg);
		
		
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Passes the whole view tree, starting at the decor view, to RecycleUtils whenever the
		// dialog stops.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
	}
	
	/*뷰 생성 및 add*/
	private View initLayout(){
		String imgUrl, title, rewardInfo, rewardCondition;
		boolean isRewardList = false;
		
		imgUrl = model.getIconImgUrl();
		title = model.getTitle();
		rewardInfo = model.getCampaignRewardInfo();
		
		rewardCondition = getRewardCondition(model.getDialogConstructor());
		// False only when there is exactly one reward item; a null list or any other count, such
		// as 0 or 3, makes it true, which prefixes the badge text below.
		isRewardList = !(model.getRewardItem() != null && model.getRewardItem().size() == 1);
		
		//높이가 기준(654) 미만일 때 높이에 따라 마진 조정
		if(height < (int)(654 * scaleFactor)){
			// Example with scaleFactor 1.0 and height 600: 600 is under 654, so heightPadding is
			// 60, the header row becomes 146, the icon 98 and the scroll area 252, and the smaller
			// margin branches below are taken.
			heightPadding = (int)(height * 0.1);
		}else{
			heightPadding = 0;
		}
		
		
		//최상단 레이아웃 생성
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout.setGravity(Gravity.CENTER);
		
		FrameLayout frameLayout = new FrameLayout(context);
		// A fixed card width of 974 design units; the frame stacks the close icon over the card.
		LayoutParams layoutParams = new LayoutParams((int)(974*scaleFactor), LayoutParams.WRAP_CONTENT);
		frameLayout.setLayoutParams(layoutParams);
		
		/*콘텐츠 레이아웃*/
		LinearLayout contentsLayout = new LinearLayout(context);
		layoutParams = new LayoutParams((int)(974*scaleFactor), LayoutParams.WRAP_CONTENT);
		contentsLayout.setPadding(0, 0, 0, (int)(15*scaleFactor));
		contentsLayout.setLayoutParams(layoutParams);
		contentsLayout.setOrientation(LinearLayout.VERTICAL);
		contentsLayout.setGravity(Gravity.CENTER);
		
		/*상단 투명 패딩*/
		FrameLayout topFrameLayout = new FrameLayout(context);
		topFrameLayout.setLayoutParams(new FrameLayout.LayoutParams((int)(974*scaleFactor), (int)(190*scaleFactor)-(heightPadding/2)));
		
		/*상단 헤더 (제목, 아이콘)*/
		LinearLayout headerLayout = new LinearLayout(context);
		headerLayout.setLayoutParams(new LayoutParams((int)(974*scaleFactor), (int)(190*scaleFactor)-(heightPadding/2)));
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		
		/*투명탑패딩*/
		View tempPaddingView = new View(context);
		// headerLayout is 14 design units taller than headerTopLayout, and this weighted empty
		// view takes that difference, leaving a transparent strip above the coloured bar where the
		// close icon overlaps. At scaleFactor 1 the strip is 190 − 176 = 14 px.
		tempPaddingView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		
		/*헤더 레이아웃*/
		LinearLayout headerTopLayout = new LinearLayout(context);
		headerTopLayout.setLayoutParams(new LayoutParams((int)(960*scaleFactor), (int)(176*scaleFactor)-(heightPadding/2)));
		headerTopLayout.setOrientation(LinearLayout.HORIZONTAL);
		headerTopLayout.setGravity(Gravity.CENTER_VERTICAL);
		headerTopLayout.setPadding((int)(24*scaleFactor), (int)(24*scaleFactor), (int)(24*scaleFactor), (int)(24*scaleFactor));
		headerTopLayout.setBackgroundDrawable(this.titleBarBg);
		
		headerLayout.addView(tempPaddingView);
		headerLayout.addView(headerTopLayout);
		
		//아이콘
		ImageView iconImageView = new ImageView(context);
		layoutParams = new LayoutParams((int)(128*scaleFactor)-(heightPadding/2), (int)(128*scaleFactor)-(heightPadding/2));
		layoutParams.rightMargin = (int)(14*scaleFactor);
		iconImageView.setLayoutParams(layoutParams);
		headerTopLayout.addView(iconImageView);
		
		LinearLayout titleTextsLayout = new LinearLayout(context);
		// Width 0 with weight 1 gives the title column whatever width the icon and its margin
		// leave in the row.
		titleTextsLayout.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		titleTextsLayout.setOrientation(LinearLayout.VERTICAL);
		titleTextsLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		//타이틀
		TextView titleTextView = new TextView(context);
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Uses a smaller top margin on short screens, where the header row has already lost
		// heightPadding/2.
		if(heightPadding == 0){
			layoutParams.topMargin = (int)(14*scaleFactor);
		}else{
			layoutParams.topMargin = (int)(5*scaleFactor);
		}
		titleTextView.setLayoutParams(layoutParams);
		titleTextView.setTextScaleX(0.9f);
		titleTextView.setSingleLine();
		
		LinearLayout rewardInfoLayout = new LinearLayout(context);
		// Weight 1 with height 0 gives this row the column's leftover height under the title, so
		// the badge can sit at its bottom right.
		rewardInfoLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		rewardInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		//보상조건
		TextView rewardConditionTextView = new TextView(context);
		layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		layoutParams.gravity = Gravity.TOP|Gravity.LEFT;
		rewardConditionTextView.setLayoutParams(layoutParams);
		rewardConditionTextView.setSingleLine();
		rewardConditionTextView.setTextScaleX(0.9f);
		rewardInfoLayout.addView(rewardConditionTextView);
		
		
		//보상테두리
		TextView rewardInfoTextView = new TextView(context);
		// Shrinks by only a quarter of heightPadding, less than the icon or header row.
		layoutParams = new LayoutParams((int)(142*scaleFactor), (int)(64*scaleFactor)-(heightPadding/4));
		layoutParams.gravity = Gravity.BOTTOM|Gravity.RIGHT;
		rewardInfoTextView.setLayoutParams(layoutParams);
		rewardInfoTextView.setSingleLine();
		rewardInfoTextView.setGravity(Gravity.CENTER);
		rewardInfoTextView.setBackgroundDrawable(this.rewardBorder);
		rewardInfoLayout.addView(rewardInfoTextView);
		
		
		titleTextsLayout.addView(titleTextView);
		titleTextsLayout.addView(rewardInfoLayout);
		headerTopLayout.addView(titleTextsLayout);
		
		
		/*닫기*/
		ImageView closeIcon = new ImageView(context);
		FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams((int)(56*scaleFactor), (int)(56*scaleFactor));
		closeLayoutParams.gravity = Gravity.TOP|Gravity.RIGHT;
		closeIcon.setLayoutParams(closeLayoutParams);
		// getCloseBtn reads the image again each time the layout is built.
		closeIcon.setBackgroundDrawable(new BitmapDrawable(this.getCloseBtn()));
		closeIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes the dialog without calling moveButtonListener.
				dismiss();
			}
		});
		
		
		
		//setFont
		this.makeTextView(titleTextView, title, 32, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL , true, TruncateAt.END, true);
		// rewardCondition is an empty string when the model has no usable RewardCondition, leaving
		// this line blank beside the badge.
		this.makeTextView(rewardConditionTextView, rewardCondition, 24, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL , true, TruncateAt.END, false);
		
		if(isRewardList){
			// With a reward list, apLanguage.rewardInfo1 is shown in front of the reward info; a
			// single reward shows the info alone.
			this.makeTextView(rewardInfoTextView, apLanguage.rewardInfo1+rewardInfo, 26, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL , true, TruncateAt.END, true);
		}else{
			this.makeTextView(rewardInfoTextView, rewardInfo, 26, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL , true, TruncateAt.END, true);
		}
		
		//download Image
		APListImageDownloader.setContext(context);
		// The downloader is given the context first, then the icon URL and the view to fill.
		APListImageDownloader.download(imgUrl, iconImageView, false);

		
		/*중단 설명*/
		ScrollView contentScrollView = new ScrollView(context);
		// Shrinks by the full heightPadding, more than any other part, so the body gives up most
		// of the height saved on short screens.
		layoutParams = new LayoutParams((int)(960*scaleFactor), (int)(312*scaleFactor)-(heightPadding));
		// buttonContainer gets the same −7 offset, so the scroll body and button bar line up with
		// each other.
		layoutParams.leftMargin = -(int)(7*scaleFactor);
		contentScrollView.setLayoutParams(layoutParams);
		contentScrollView.setBackgroundColor(Color.WHITE);
		
		//내부 뷰들
		LinearLayout contentLayout = new LinearLayout(context);
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(layoutParams);
		contentLayout.setVerticalScrollBarEnabled(true);
		
		//참여방법 타이틀
		TextView participateInfoTitle = new TextView(context);
		// makeTextView also makes the text single-line with an end ellipsis, so long section
		// titles are cut rather than wrapped.
		this.makeTextView(participateInfoTitle, apLanguage.participate_info_title, 24, 0, Color.parseColor(textThemeColor), null, Typeface.NORMAL , true, TruncateAt.END, true);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = (int)(24*scaleFactor);
		layoutParams.rightMargin = (int)(24*scaleFactor);
		if(heightPadding == 0){
			layoutParams.topMargin = (int)(20*scaleFactor);
			layoutParams.bottomMargin = (int)(12*scaleFactor);
		}else{
			layoutParams.topMargin = (int)(10*scaleFactor);
			layoutParams.bottomMargin = (int)(6*scaleFactor);
		}
		
		participateInfoTitle.setLayoutParams(layoutParams);
		contentLayout.addView(participateInfoTitle);
		
		TextView participateInfoTextView = new TextView(context);
		// Newlines become <br> before HTML parsing, because Html.fromHtml would otherwise fold
		// them into spaces; any other HTML markup in the text is rendered too.
		participateInfoTextView.setText(Html.fromHtml(this.participationStep.replaceAll("\n", "<br>")));
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = (int)(24*scaleFactor);
		layoutParams.rightMargin = (int)(24*scaleFactor);
		
		if(heightPadding == 0){
			layoutParams.bottomMargin = (int)(20*scaleFactor);
		}else{
			layoutParams.bottomMargin = (int)(10*scaleFactor);
		}
		participateInfoTextView.setLayoutParams(layoutParams);
		// Sized directly in pixels instead of through makeTextView, so this body text keeps its
		// multi-line wrapping.
		participateInfoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(22*scaleFactor));
		participateInfoTextView.setTextColor(Color.parseColor("#222c23"));
		contentLayout.addView(participateInfoTextView);
	
		// A dark 1px line followed by a white one forms the divider between the two sections.
		ImageView line1 = new ImageView(context);
		line1.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		line1.setBackgroundColor(Color.parseColor("#3e3f3d"));
		contentLayout.addView(line1);
		
		ImageView line2 = new ImageView(context);
		line2.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		line2.setBackgroundColor(Color.parseColor("#ffffff"));
		contentLayout.addView(line2);
		
		//상세설명 타이틀
		TextView appDescriptionTitle = new TextView(context);
		this.makeTextView(appDescriptionTitle, apLanguage.app_description, 24, 0, Color.parseColor(textThemeColor), null, Typeface.NORMAL , true, TruncateAt.END, true);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = (int)(24*scaleFactor);
		layoutParams.rightMargin = (int)(24*scaleFactor);
		// Unlike the first section title, these margins do not shrink on short screens.
		layoutParams.topMargin = (int)(20*scaleFactor);
		layoutParams.bottomMargin = (int)(12*scaleFactor);
		appDescriptionTitle.setLayoutParams(layoutParams);
		contentLayout.addView(appDescriptionTitle);
		
		TextView appDescriptionTextView = new TextView(context);
		appDescriptionTextView.setText(Html.fromHtml(this.campaignDescription.replaceAll("\n", "<br>")));
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = (int)(24*scaleFactor);
		layoutParams.rightMargin = (int)(24*scaleFactor);
		appDescriptionTextView.setLayoutParams(layoutParams);
		appDescriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(22*scaleFactor));
		appDescriptionTextView.setTextColor(Color.parseColor("#222c23"));
		contentLayout.addView(appDescriptionTextView);
		
		
		contentScrollView.addView(contentLayout);
		
		
		/*하단 버튼*/
		LinearLayout buttonContainer =  new LinearLayout(context);
		layoutParams = new LayoutParams((int)(960*scaleFactor), LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = -(int)(7*scaleFactor);
		buttonContainer.setLayoutParams(layoutParams);
		buttonContainer.setBackgroundDrawable(this.contentsBg);
		// Pushes the single button to the right edge of the bar.
		buttonContainer.setGravity(Gravity.RIGHT);
		
		TextView moveCampaignBtn = new TextView(context);
		moveCampaignBtn.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		layoutParams = new LayoutParams((int)(290*scaleFactor), (int)(90*scaleFactor));
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.topMargin = (int)(24*scaleFactor);
		layoutParams.bottomMargin = (int)(24*scaleFactor);
		layoutParams.rightMargin = (int)(24*scaleFactor);
		moveCampaignBtn.setLayoutParams(layoutParams);
		this.makeTextView(moveCampaignBtn, apLanguage.go_to_campaign, 38, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL , true, TruncateAt.END, true);
		moveCampaignBtn.setBackgroundDrawable(this.btnStateDrawable);
		
		// Clicks go only to the caller's listener; the dialog does not dismiss itself here, so
		// closing is left to that listener.
		moveCampaignBtn.setOnClickListener(this.moveButtonListener);
		
		buttonContainer.addView(moveCampaignBtn);
		
		
		
		// Header, scroll body and button bar stack from top to bottom; contentsBg on the bar
		// rounds the card's bottom corners to match the header's rounded top.
		contentsLayout.addView(headerLayout);
		contentsLayout.addView(contentScrollView);
		contentsLayout.addView(buttonContainer);
		
		
		//add
		frameLayout.addView(contentsLayout);
		// Added after the contents so the FrameLayout draws the close icon above the card at its
		// top-right corner.
		frameLayout.addView(closeIcon);
		layout.addView(frameLayout);
		return layout;
	}
	
	
	//font
	private void makeTextView(TextView tv, String text, int textSize, int width, int fontColor, Typeface font, int fontStyle, boolean singleLine, TruncateAt truncateAt, boolean isBold){
		// Applies text, scaled pixel size, colour, typeface, single-line and ellipsis settings in
		// one call; singleLine here overrides any setSingleLine made on the view earlier.
		tv.setText(text);
		// textSize is in design units, multiplied by the same scale factor and truncated; for
		// example, 32 at 1.5 gives 48 px.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(textSize * ApDisplaySetterForXHigh.getInverseOfScale(context)));
		// A width of 0 leaves the max width unset.
		if(width != 0) tv.setMaxWidth(width);
		tv.setTextColor(fontColor);
		
		if(font == null){
			tv.setTypeface(Typeface.DEFAULT, fontStyle);
		}else{
			tv.setTypeface(font, fontStyle);
		}
		
		tv.setSingleLine(singleLine);
		tv.setEllipsize(truncateAt);
		
		if(isBold){
			// ORs the fake-bold flag into the existing paint flags, so other flags are kept and
			// the typeface itself is unchanged.
			tv.setPaintFlags(tv.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG); 
		}
	}
	
	
	/**
	 * Returns the RewardCondition value from JSON text, or an empty string. Null, empty, or the
	 * literal text null in any letter case gives an empty string, as does a missing key or any
	 * parse error, which is printed and swallowed. For example, {"RewardCondition":"Install"}
	 * returns Install.
	 */
	private String getRewardCondition(String dialogConstructor){
		String rewardCondition ="";
		try {
			if(dialogConstructor != null && dialogConstructor.length() > 0){
				if(dialogConstructor.equalsIgnoreCase("null")){
					rewardCondition ="";
				}else{
					JSONObject json = new JSONObject(dialogConstructor);
					if(json.has("RewardCondition")){
						rewardCondition = json.getString("RewardCondition");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return rewardCondition;
		
	}
	
	
	//팝업 상단 닫기 버튼 Bitmap
	private Bitmap getCloseBtn(){
		// Loads the close image through the context's class loader from a classpath path, not from
		// Android resources; any exception during loading gives null.
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = context.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/btn_close.png");
			bitmap = BitmapFactory.decodeStream(is);
			// The stream is closed after decoding; a failure to close is printed, and the decoded
			// bitmap is still returned.
			if (is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			bitmap = null;
		}
		
		return bitmap;
		
	}
}
