/*
 * Builds the offerwall screen in code and drives its network flows. The three tab panes sit on top
 * of each other in one frame. The campaign list comes from APGetCampaignListTask, started at the
 * end of onCreate, whose broadcasts reach a receiver registered just before it. makeCampaignView
 * then copies the SDK's list into generalCampaignList and splits off one special offer.
 * Participation, social, history and coupon requests go through one APAsyncTaskController, and
 * onNetResponseListener routes each reply by request type. The listener objects created here
 * receive this activity and reach its package-visible fields and methods, so those fields are
 * shared state.
 */
package com.igaworks.adpopcorn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.activity.popup.APCampaignDialog;
import com.igaworks.adpopcorn.activity.popup.APCampaignLandDialog;
import com.igaworks.adpopcorn.activity.popup.APSocialDetailDialog;
import com.igaworks.adpopcorn.activity.popup.APSocialDetailLandDialog;
import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.campaign.APAsyncTaskController;
import com.igaworks.adpopcorn.cores.campaign.APCampaignResultModel;
import com.igaworks.adpopcorn.cores.campaign.APGetCampaignListTask;
import com.igaworks.adpopcorn.cores.common.APConfiguration;
import com.igaworks.adpopcorn.cores.common.APConstant;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APListImageDownloader;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.jsonparser.APCampaignHistoryJsonParser;
import com.igaworks.adpopcorn.cores.jsonparser.APCouponListJsonParser;
import com.igaworks.adpopcorn.cores.jsonparser.APSocialCampaignDetailJsonParser;
import com.igaworks.adpopcorn.cores.jsonparser.APSocialCampaignJsonParser;
import com.igaworks.adpopcorn.cores.listview.APCampaignAdapter;
import com.igaworks.adpopcorn.cores.listview.APCouponAdapter;
import com.igaworks.adpopcorn.cores.listview.APHistoryAdapter;
import com.igaworks.adpopcorn.cores.listview.APLandCampaignAdapter;
import com.igaworks.adpopcorn.cores.listview.APLandCouponAdapter;
import com.igaworks.adpopcorn.cores.listview.APLandHistoryAdapter;
import com.igaworks.adpopcorn.cores.listview.APLandSocialCampaignAdapter;
import com.igaworks.adpopcorn.cores.listview.APSocialCampaignAdapter;
import com.igaworks.adpopcorn.cores.listview.model.APCampaignHistoryListModel;
import com.igaworks.adpopcorn.cores.listview.model.APCouponListModel;
import com.igaworks.adpopcorn.cores.listview.model.APOfferwallCampaignModel;
import com.igaworks.adpopcorn.cores.listview.model.APPromotingCampaignModel;
import com.igaworks.adpopcorn.cores.listview.model.APSocialCampaignDetailModel;
import com.igaworks.adpopcorn.cores.listview.model.APSocialCampaignModel;
import com.igaworks.adpopcorn.interfaces.IAPNetEventListener;
import com.igaworks.adpopcorn.jess.ui.TwoWayGridView;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 오퍼월 화면. 세로는 ListView(헤더 = 스페셜 오퍼 1개), 가로는 jess.ui 가로 스크롤 뷰.
 * 탭 0 캠페인, 탭 1 소셜 프로모션, 탭 2 참여 내역(+쿠폰). 리스너는 모두 같은 패키지의 별도 클래스.
 */
public class ApOfferWallActivity_NT extends Activity implements IAPNetEventListener {
	// Read by the landscape rows in cores.listview; set in onCreate before any adapter binds.
	public static int LADNSCAPE_ITEM_HEIGHT;
	public static int LANDSCAPE_ICON_SIZE;
	/**
	 * True below DENSITY_HIGH (240 dpi), for example on a 160 dpi screen.
	 */
	public static boolean isSmallDPI;

	// Same actions as APGetCampaignListTask broadcasts.
	final String SUCCESS_TO_GET_CAMPAIGN = "com.IGAWorks.AdPOPcorn.SUCCESS";
	final String FAIL_TO_GET_CAMPAIGN = "com.IGAWorks.AdPOPcorn.FAIL";
	final String SHOW_ERROR_DIALOG = "com.IGAWorks.AdPOPcorn.ALERT";
	final String SERVER_RESPONSE_ERROR = "com.IGAWorks.AdPOPcorn.SERVER_ERROR";

	Context context;
	AdPOPcornSDKVer2 offerwallSDKInstance;
	APAsyncTaskController controller;
	APLanguage apLanguage;

	// Portrait: the SDK list without the special offer (header row). Landscape: the full list.
	List<APOfferwallCampaignModel> generalCampaignList = new ArrayList<APOfferwallCampaignModel>();
	/**
	 * The first model flagged as a special offer, or null. In portrait it is shown as the list
	 * header image; in landscape it is put back at index 0 of generalCampaignList.
	 */
	APOfferwallCampaignModel specialCampaign;
	/**
	 * The campaign a listener picked. showCampaignPopup, showDialogTypePopup, onTstoreChecked and
	 * help item 0 read it, and the last one copes with null.
	 */
	APOfferwallCampaignModel selectedCampaign;
	List<APSocialCampaignModel> socialCampaignList = new ArrayList<APSocialCampaignModel>();
	/**
	 * Must be set before the GET_SOCIAL_CAMPAIGN_DETAIL reply arrives, because onSocialDetail
	 * merges it with that reply.
	 */
	APSocialCampaignModel selectedSocialCampaign;
	List<APCouponListModel> couponListArray = new ArrayList<APCouponListModel>();
	private List<APCampaignHistoryListModel> historyList = new ArrayList<APCampaignHistoryListModel>();

	/**
	 * auth and campaignKey are copied from selectedCampaign in onTstoreChecked; campaignKey is
	 * saved as latestParticipateKey after a successful participation.
	 */
	String auth;
	String campaignKey;
	/**
	 * Set from each participation-info reply's Ptid, even a failed one.
	 */
	String ptid;
	int badgeType;
	boolean isOverseaOffer;
	boolean snsInfoCheck;
	boolean landscapeMode;

	APCampaignAdapter apCampaignAdapter;
	APLandCampaignAdapter apGridCampaignAdapter;
	/**
	 * Typed as BaseAdapter because the portrait and landscape layouts install different adapter
	 * classes.
	 */
	private BaseAdapter socialAdapter, historyAdapter, couponAdapter;
	Dialog apCampaignDialog;
	Dialog apSocialDialog;
	/**
	 * The loading dialog can be cancelled by the user; networkProgDialog below cannot and is
	 * closed only by reply handling.
	 */
	ProgressDialog loadingProgDialog;
	private ProgressDialog networkProgDialog;

	/**
	 * Page number handed to APGetCampaignListTask; onCreate starts it at 1.
	 */
	int page_idx = 1;
	boolean offerwallLoadingComplete = false;
	boolean moreLoadingCalled = false;
	boolean disableGetCampaign = false;
	/**
	 * Set after a social list parses; onSocialList never resets it.
	 */
	boolean socialLoadingComplete = false;

	/**
	 * Comes from the intent's adpopcorn_json_list_url, or from the SDK when that extra is null.
	 */
	String campaignJsonUrl;
	String getParticipationInfoUrl;
	String getParticipateUrl;
	String getSocialCampaignDetailUrl;
	private String socialCampaignUrl, historyUrl, couponListUrl;

	// From the selected campaign's DialogConstructor.
	private String rewardCondition = "", participationStep = "", campaignDescription = "";

	private CampaignListReceiver campaignListReceiver;
	private Handler handler;
	private double scale;
	private int themeColor;
	/**
	 * Both arrays are indexed by tab 0 to 2, so pane i and button i belong together in
	 * changeActiveTab.
	 */
	private View[] tabContents = new View[3];
	private TextView[] tabButtons = new TextView[3];
	/**
	 * Assigned by whichever layout is built: the portrait list footer or the view beside the
	 * landscape grid.
	 */
	private View moreLoadingView;
	private ImageView specialOfferImage;
	private TextView testBadge, historyEmptyText, contactLink, privacyLink;
	private View couponBoxView;
	/**
	 * Set first in onDestroy so that replies arriving later are dropped in onNetResponseListener.
	 */
	private boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		handler = new Handler();
		offerwallSDKInstance = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(this);
		offerwallSDKInstance.setContext(this);
		apLanguage = APLanguage.getInstance(this);
		apLanguage.setMessageByLocale();
		controller = new APAsyncTaskController(this);
		landscapeMode = offerwallSDKInstance.setScreenConfiguration(this);

		scale = ApDisplaySetterForXHigh.getInverseOfScale(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		isSmallDPI = dm.densityDpi < DisplayMetrics.DENSITY_HIGH;
		// Four rows fill the landscape list below the bar (88) and footer (48), less the status bar.
		LADNSCAPE_ITEM_HEIGHT = (dm.heightPixels - (int) (136 * scale) - (int) (25 * dm.density)) / 4;
		// Example: height 1080, scale 1.5, density 3 gives (1080 - 204 - 75) / 4 = 200 for the row
		// height, and 200 - 24 = 176 for the icon size.
		LANDSCAPE_ICON_SIZE = LADNSCAPE_ITEM_HEIGHT - (int) (16 * scale);
		// Uses the styler's colour unless it equals DEFAULT_THEME, in which case the built-in
		// green is used.
		themeColor = AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME
				? AdPOPcornStyler.themeStyle.themeColor : 0xff7bb833;

		campaignListReceiver = new CampaignListReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(SUCCESS_TO_GET_CAMPAIGN);
		filter.addAction(FAIL_TO_GET_CAMPAIGN);
		filter.addAction(SHOW_ERROR_DIALOG);
		filter.addAction(SERVER_RESPONSE_ERROR);
		// Registered before the list task starts, so no broadcast from it can arrive unheard.
		registerReceiver(campaignListReceiver, filter);

		page_idx = 1;
		campaignJsonUrl = getIntent().getStringExtra("adpopcorn_json_list_url");
		if (campaignJsonUrl == null)
			campaignJsonUrl = offerwallSDKInstance.getCampaignListJsonUrl();
		// Addresses are chosen from IS_DEV as it stands now; the method must run again if that
		// flag changes.
		initAPIAddress();

		// The layout has to exist before changeActiveTab, which reads tabContents and tabButtons
		// as the layout builders fill them.
		setContentView(landscapeMode ? makeLandscapeLayout() : makePortraitLayout());
		changeActiveTab(0);

		makeLoadingDialog(this, apLanguage.offerwall_loading);
		// The loading dialog is shown before the first page request; makeCampaignView or
		// hideMoreLoadingView(true) dismisses it.
		new APGetCampaignListTask(campaignJsonUrl, true, this, page_idx, getLatestParticipateKey()).execute();
	}

	@Override
	public void finish() {
		// Only the first finish call reports onClosedOfferWallPage; later calls already see
		// isFinishing true.
		boolean wasFinishing = isFinishing();
		super.finish();
		if (!wasFinishing)
			AdPOPcornSDK.onClosedOfferWallPage();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		try {
			// unregisterReceiver throws if the receiver is not registered; that exception is
			// swallowed so teardown goes on.
			unregisterReceiver(campaignListReceiver);
		} catch (Exception e) {
		}
		closeDialog(loadingProgDialog);
		closeDialog(networkProgDialog);
		closeDialog(apCampaignDialog);
		closeDialog(apSocialDialog);
		// Only adapter types that have recycle are called; the coupon adapters and the portrait
		// history adapter are left alone.
		if (apCampaignAdapter != null)
			apCampaignAdapter.recycle();
		if (apGridCampaignAdapter != null)
			apGridCampaignAdapter.recycle();
		if (socialAdapter instanceof APSocialCampaignAdapter)
			((APSocialCampaignAdapter) socialAdapter).recycle();
		if (socialAdapter instanceof APLandSocialCampaignAdapter)
			((APLandSocialCampaignAdapter) socialAdapter).recycle();
		if (historyAdapter instanceof APLandHistoryAdapter)
			((APLandHistoryAdapter) historyAdapter).recycle();
		super.onDestroy();
	}

	private void closeDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	// ---------------------------------------------------------------- layout

	private int px(int designPx) {
		// Truncates after scaling: px(88) is 132 at scale 1.5 and 66 at scale 0.75.
		return (int) (designPx * scale);
	}

	/**
	 * Base text cell for bars, tabs and footer: centred, sized in raw pixels through px, with 16
	 * units of side padding.
	 */
	private TextView makeText(String text, int size, int color) {
		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setTextColor(color);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, px(size));
		tv.setPadding(px(16), 0, px(16), 0);
		return tv;
	}

	private TextView makeButton(String text, View.OnClickListener listener) {
		TextView tv = makeText(text, 26, Color.WHITE);
		tv.setOnClickListener(listener);
		return tv;
	}

	/** Top bar: close, title, test badge, (tabs in landscape), help. */
	private LinearLayout makeTopBar(View.OnClickListener close, View.OnClickListener help, View[] tabs) {
		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setBackgroundColor(themeColor);
		bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px(88)));
		// The order of addView sets the order left to right: close, then the title taking the
		// leftover width, then the badge, optional tabs and help.
		bar.addView(makeButton(apLanguage.close, close), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		TextView title = makeText(apLanguage.offerwall_title, 32, Color.WHITE);
		title.setGravity(Gravity.CENTER_VERTICAL);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
		// Kept hidden until showTestBadge turns it on.
		testBadge = makeText(apLanguage.test_badge, 22, Color.YELLOW);
		testBadge.setVisibility(View.GONE);
		bar.addView(testBadge, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Portrait passes null because its tabs sit in a separate bar under the top bar.
		if (tabs != null) {
			for (View tab : tabs)
				bar.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		bar.addView(makeButton(apLanguage.help, help), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return bar;
	}

	/**
	 * Fills tabButtons by index so that a tab's button lines up with its pane.
	 */
	private void makeTabButtons(View.OnClickListener tab0, View.OnClickListener tab1, View.OnClickListener tab2) {
		tabButtons[0] = makeButton(apLanguage.tab_campaign, tab0);
		tabButtons[1] = makeButton(apLanguage.tab_social, tab1);
		tabButtons[2] = makeButton(apLanguage.tab_history, tab2);
	}

	/** Footer: contact mail and privacy page. */
	private LinearLayout makeFooter() {
		LinearLayout footer = new LinearLayout(this);
		footer.setGravity(Gravity.CENTER);
		footer.setBackgroundColor(Color.parseColor("#ffe9edf0"));
		footer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px(48)));
		contactLink = makeText(apLanguage.help_contact, 22, Color.DKGRAY);
		// Kept as fields so showHelpPage can reuse these click handlers through performClick.
		contactLink.setOnClickListener(new ContactClickListener(this));
		privacyLink = makeText(apLanguage.help_privacy, 22, Color.DKGRAY);
		privacyLink.setOnClickListener(new PrivacyClickListener(this));
		footer.addView(contactLink);
		footer.addView(privacyLink);
		return footer;
	}

	private LinearLayout makeRoot() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		return root;
	}

	/**
	 * The frame takes the root's leftover height; its three children overlap, and changeActiveTab
	 * leaves only one visible.
	 */
	private FrameLayout makeContentFrame(View campaigns, View social, View history) {
		FrameLayout content = new FrameLayout(this);
		content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		tabContents[0] = campaigns;
		tabContents[1] = social;
		tabContents[2] = history;
		for (View v : tabContents)
			content.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return content;
	}

	/** Tab 2 content: "no history" text, history list and, when enabled, the coupon box. */
	private LinearLayout makeHistoryTab(View historyView, View couponView, boolean horizontal) {
		LinearLayout tab = new LinearLayout(this);
		tab.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		LinearLayout historyBox = new LinearLayout(this);
		historyBox.setOrientation(LinearLayout.VERTICAL);
		historyEmptyText = makeText(apLanguage.no_history, 24, Color.GRAY);
		// Shown only when onHistory receives an empty list.
		historyEmptyText.setVisibility(View.GONE);
		historyBox.addView(historyEmptyText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px(80)));
		historyBox.addView(historyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		LinearLayout couponBox = new LinearLayout(this);
		couponBox.setOrientation(LinearLayout.VERTICAL);
		TextView couponTitle = makeText(apLanguage.couponBox + " - " + apLanguage.coupon_info, 22, Color.WHITE);
		couponTitle.setBackgroundColor(themeColor);
		couponBox.addView(couponTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px(48)));
		couponBox.addView(couponView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		// Starts GONE, so the history box gets the whole tab until getCampaignCompleteHistory sees
		// coupons enabled.
		couponBox.setVisibility(View.GONE);
		couponBoxView = couponBox;
		// Horizontal tabs split the width and vertical tabs split the height, each half at weight
		// 1; the coupon box gets a copy of the params rather than the same object.
		LinearLayout.LayoutParams half = horizontal
				? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
				: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
		tab.addView(historyBox, half);
		tab.addView(couponBox, new LinearLayout.LayoutParams(half));
		return tab;
	}

	private View makePortraitLayout() {
		LinearLayout root = makeRoot();
		makeTabButtons(new PortraitCampaignTabClickListener(this), new PortraitSocialTabClickListener(this), new PortraitHistoryTabClickListener(this));
		root.addView(makeTopBar(new PortraitCloseClickListener(this), new PortraitHelpClickListener(this), null));
		LinearLayout tabBar = new LinearLayout(this);
		tabBar.setBackgroundColor(Color.DKGRAY);
		// Equal weights give each of the three tab buttons a third of the bar width.
		for (TextView tab : tabButtons)
			tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
		root.addView(tabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px(72)));

		// Campaigns: exactly one header (the special offer, SpecialOfferClickListener), so PortraitCampaignClickListener's position - 1 holds.
		ListView campaignListView = new ListView(this);
		FrameLayout header = new FrameLayout(this);
		specialOfferImage = new ImageView(this);
		specialOfferImage.setScaleType(ImageView.ScaleType.FIT_XY);
		specialOfferImage.setVisibility(View.GONE);
		specialOfferImage.setOnClickListener(new SpecialOfferClickListener(this));
		header.addView(specialOfferImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px(240)));
		// Not selectable, so the header raises no item click; the image's own listener handles
		// taps on it.
		campaignListView.addHeaderView(header, null, false);
		FrameLayout footer = new FrameLayout(this);
		moreLoadingView = new ProgressBar(this);
		moreLoadingView.setVisibility(View.GONE);
		footer.addView(moreLoadingView, new FrameLayout.LayoutParams(px(64), px(64), Gravity.CENTER));
		campaignListView.addFooterView(footer, null, false);
		// The adapter holds generalCampaignList itself, so refilling that list and calling
		// notifyDataSetChanged updates the view.
		apCampaignAdapter = new APCampaignAdapter(this, 0, 0, generalCampaignList, apLanguage);
		campaignListView.setAdapter(apCampaignAdapter);
		campaignListView.setOnItemClickListener(new PortraitCampaignClickListener(this));
		campaignListView.setOnScrollListener(new PortraitCampaignScrollListener(this));

		ListView socialListView = new ListView(this);
		socialAdapter = new APSocialCampaignAdapter(this, 0, 0, socialCampaignList, apLanguage);
		socialListView.setAdapter(socialAdapter);
		socialListView.setOnItemClickListener(new PortraitSocialClickListener(this));

		ListView historyListView = new ListView(this);
		historyAdapter = new APHistoryAdapter(this, historyList, apLanguage);
		historyListView.setAdapter(historyAdapter);
		ListView couponListView = new ListView(this);
		couponAdapter = new APCouponAdapter(this, couponListArray, apLanguage);
		couponListView.setAdapter(couponAdapter);
		couponListView.setOnItemLongClickListener(new PortraitCouponLongClickListener(this));

		// In portrait the history and coupon boxes stack vertically.
		root.addView(makeContentFrame(campaignListView, socialListView, makeHistoryTab(historyListView, couponListView, false)));
		root.addView(makeFooter());
		return root;
	}

	private TwoWayGridView makeGrid() {
		TwoWayGridView grid = new TwoWayGridView(this);
		grid.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
		return grid;
	}

	private View makeLandscapeLayout() {
		LinearLayout root = makeRoot();
		makeTabButtons(new LandscapeCampaignTabClickListener(this), new LandscapeSocialTabClickListener(this), new LandscapeHistoryTabClickListener(this));
		// Landscape puts the tab buttons into the top bar instead of a separate tab bar.
		root.addView(makeTopBar(new LandscapeCloseClickListener(this), new LandscapeHelpClickListener(this), tabButtons));

		// Campaigns: the adapter draws the special offer at index 0 itself; paging column on the right.
		LinearLayout campaignBox = new LinearLayout(this);
		campaignBox.setGravity(Gravity.CENTER_VERTICAL);
		TwoWayGridView campaignGrid = makeGrid();
		// Bound to the same generalCampaignList, which makeCampaignView refills in place.
		apGridCampaignAdapter = new APLandCampaignAdapter(this, generalCampaignList, apLanguage, new LandscapeCampaignClickHandler(this));
		campaignGrid.setAdapter(apGridCampaignAdapter);
		campaignGrid.setOnScrollListener(new LandscapeCampaignScrollListener(this));
		campaignBox.addView(campaignGrid);
		moreLoadingView = new ProgressBar(this);
		moreLoadingView.setVisibility(View.GONE);
		campaignBox.addView(moreLoadingView, new LinearLayout.LayoutParams(px(64), px(64)));

		TwoWayGridView socialGrid = makeGrid();
		socialAdapter = new APLandSocialCampaignAdapter(this, socialCampaignList, apLanguage, new LandscapeSocialClickHandler(this));
		socialGrid.setAdapter(socialAdapter);

		TwoWayGridView historyGrid = makeGrid();
		historyAdapter = new APLandHistoryAdapter(this, historyList, apLanguage);
		historyGrid.setAdapter(historyAdapter);
		TwoWayGridView couponGrid = makeGrid();
		couponAdapter = new APLandCouponAdapter(this, couponListArray, apLanguage);
		couponGrid.setAdapter(couponAdapter);
		couponGrid.setOnItemLongClickListener(new LandscapeCouponLongClickListener(this));

		root.addView(makeContentFrame(campaignBox, socialGrid, makeHistoryTab(historyGrid, couponGrid, true)));
		root.addView(makeFooter());
		return root;
	}

	/** Shows one tab's content; loads nothing. */
	void changeActiveTab(int tab) {
		// A tab outside 0 to 2 hides all three panes and greys every button.
		for (int i = 0; i < 3; i++) {
			tabContents[i].setVisibility(i == tab ? View.VISIBLE : View.GONE);
			tabButtons[i].setBackgroundColor(i == tab ? themeColor : Color.DKGRAY);
		}
	}

	// ---------------------------------------------------------------- campaign list

	/** Server addresses by AdPOPcornSDK.IS_DEV (set from the list reply's IsTest). */
	void initAPIAddress() {
		boolean dev = AdPOPcornSDK.IS_DEV;
		getParticipationInfoUrl = dev ? APConfiguration.Route.GET_PARTICIPATIONINFO_URL_DEV : APConfiguration.Route.GET_PARTICIPATIONINFO_URL_LIVE;
		getParticipateUrl = dev ? APConfiguration.Route.GET_PARTICIPATE_URL_DEV : APConfiguration.Route.GET_PARTICIPATE_URL_LIVE;
		getSocialCampaignDetailUrl = dev ? APConfiguration.Route.GET_SOCIAL_CAMPAIGN_DETAIL_DEV : APConfiguration.Route.GET_SOCIAL_CAMPAIGN_DETAIL_LIVE;
		socialCampaignUrl = dev ? APConfiguration.Route.GET_SOCIAL_CAMPAIGN_DEV : APConfiguration.Route.GET_SOCIAL_CAMPAIGN_LIVE;
		historyUrl = dev ? APConfiguration.Route.GET_CAMPAIGN_HISTORY_DEV : APConfiguration.Route.GET_CAMPAIGN_HISTORY_LIVE;
		couponListUrl = dev ? APConfiguration.Route.GET_COUPON_LIST_DEV : APConfiguration.Route.GET_COUPON_LIST_LIVE;
	}

	void showTestBadge(boolean show) {
		// Shown only when the caller asks for it and IS_DEV is set; either condition false hides
		// it.
		testBadge.setVisibility(show && AdPOPcornSDK.IS_DEV ? View.VISIBLE : View.GONE);
	}

	/** FilteredKey: finished campaign keys joined by ","; the adapters dim them. */
	void addDimCKey(String filteredKey) {
		if (filteredKey == null || filteredKey.length() == 0)
			return;
		SharedPreferences.Editor editor = getSharedPreferences("completeFlag", 0).edit();
		// Example: "A, B,,C" stores A, B and C as true in completeFlag; the blank piece is skipped
		// and spaces are trimmed.
		for (String key : filteredKey.split(",")) {
			if (key.trim().length() > 0)
				editor.putBoolean(key.trim(), true);
		}
		// commit writes synchronously, so the flags are saved before any adapter reads them.
		editor.commit();
	}

	/** The campaign key last joined (request 1); sent with every list request. */
	String getLatestParticipateKey() {
		// Returns an empty string until a participation has succeeded once.
		return getSharedPreferences("adpopcorn_offerwall", 0).getString("latestParticipateKey", "");
	}

	/** Rebuilds the shown list from the SDK's (page 1 replaces it, later pages append). */
	void makeCampaignView() {
		List<APOfferwallCampaignModel> all = offerwallSDKInstance.getCampaignListArray();
		generalCampaignList.clear();
		specialCampaign = null;
		if (all != null) {
			for (APOfferwallCampaignModel model : all) {
				// Only the first special offer is taken out; any later one stays in the general
				// list like a normal campaign.
				if (model.getIsSpecialOffer() && specialCampaign == null)
					specialCampaign = model;
				else
					generalCampaignList.add(model);
			}
		}
		if (landscapeMode) {
			if (specialCampaign != null)
				generalCampaignList.add(0, specialCampaign);
			apGridCampaignAdapter.notifyDataSetChanged();
		} else {
			if (specialCampaign != null) {
				specialOfferImage.setVisibility(View.VISIBLE);
				APListImageDownloader.setContext(this);
				APListImageDownloader.download(specialCampaign.getSpecialOfferImgURL(), specialOfferImage, false);
			} else {
				// Hidden when there is no special offer, so an earlier image does not stay in the
				// header.
				specialOfferImage.setVisibility(View.GONE);
			}
			apCampaignAdapter.notifyDataSetChanged();
		}
		// Posted to the main-thread handler instead of run at once, so the dialog is dismissed on
		// a later loop pass after this rebuild.
		handler.post(new DismissLoadingDialogRunnable(this));
	}

	/** false shows the "more" loading view, true hides it (and any leftover loading dialog). */
	void hideMoreLoadingView(boolean hide) {
		moreLoadingView.setVisibility(hide ? View.GONE : View.VISIBLE);
		if (hide)
			closeDialog(loadingProgDialog);
	}

	void makeLoadingDialog(Context ctx, String msg) {
		if (isFinishing())
			return;
		// One dialog is reused and only its message changes; ctx is used only when the dialog is
		// first created.
		if (loadingProgDialog == null)
			loadingProgDialog = new ProgressDialog(ctx);
		loadingProgDialog.setMessage(msg);
		loadingProgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingProgDialog.setCancelable(true);
		loadingProgDialog.show();
	}

	void makeNetworkingProgressDialog() {
		if (isFinishing())
			return;
		if (networkProgDialog == null)
			networkProgDialog = new ProgressDialog(this);
		networkProgDialog.setMessage(apLanguage.loading);
		networkProgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable, so it stays up until a reply handler or an encodedQuery failure closes
		// it.
		networkProgDialog.setCancelable(false);
		networkProgDialog.show();
	}

	// ---------------------------------------------------------------- alerts

	private AlertDialog.Builder builder(String msg) {
		return new AlertDialog.Builder(this).setMessage(msg);
	}

	private void show(AlertDialog.Builder b) {
		// Every alert goes through here, so none is shown once the activity is finishing.
		if (!isFinishing())
			b.show();
	}

	void makeAlertDialog(String msg, String btn, boolean finishActivity) {
		// The loading dialog is closed first so the alert is not left behind it; with
		// setCancelable(false) the button is the only way out, and finishActivity decides whether
		// it also ends the screen.
		closeDialog(loadingProgDialog);
		show(builder(msg).setCancelable(false).setPositiveButton(btn, new AlertCloseClickListener(this, finishActivity)));
	}

	/** Alert for a participation result code (APConstant.ALERT_*); OK runs ResultAlertConfirmClickListener. */
	private void showResultAlert(int alertType) {
		// Index 0 holds the text for ALERT_NO_TARGET and each following code takes the next entry,
		// so the order must follow the ALERT_* codes.
		String[] texts = { apLanguage.alert_1000, apLanguage.alert_1001, apLanguage.alert_1002, apLanguage.alert_1003,
				apLanguage.alert_1004, apLanguage.alert_1005, apLanguage.alert_1006, apLanguage.alert_1007,
				apLanguage.alert_1008, apLanguage.alert_1009, apLanguage.alert_1010, apLanguage.alert_1011,
				apLanguage.alert_1012 };
		show(builder(texts[alertType - APConstant.ALERT_NO_TARGET]).setCancelable(false)
				.setPositiveButton(apLanguage.confirm, new ResultAlertConfirmClickListener(this, alertType)));
	}

	/** A failed reply: typed alert for an ALERT_* code, else the server's message. */
	private void showFailure(int code, String msg) {
		// Codes from ALERT_NO_TARGET through ALERT_NO_HISTORY_PARTICIPATE get typed alerts;
		// anything else shows the server message, or error_default when ResultMsg is missing and
		// optString gives an empty string.
		if (code >= APConstant.ALERT_NO_TARGET && code <= APConstant.ALERT_NO_HISTORY_PARTICIPATE)
			showResultAlert(code);
		else
			makeAlertDialog(msg == null || msg.length() == 0 ? apLanguage.error_default : msg, apLanguage.error_alert_close_btn, false);
	}

	void overseaCampaignAlert() {
		show(builder(apLanguage.oversea_alert).setPositiveButton(apLanguage.confirm, new OverseaConfirmClickListener(this))
				.setNegativeButton(apLanguage.cancel, new OverseaCancelClickListener(this)));
	}

	/** The campaign as an AlertDialog (used after "already participated"); OK participates (DialogTypeParticipateClickListener). */
	void showDialogTypePopup() {
		// Newlines in the server texts are turned into <br> before Html.fromHtml, which would
		// otherwise collapse them.
		String body = "<b>" + apLanguage.reward_condition + "</b><br>" + rewardCondition + "<br><br>"
				+ participationStep + "<br><br>" + campaignDescription;
		// Needs selectedCampaign set, because the title is read from it.
		show(new AlertDialog.Builder(this).setTitle(selectedCampaign.getTitle())
				.setMessage(Html.fromHtml(body.replace("\n", "<br>")))
				.setPositiveButton(apLanguage.go_to_campaign, new DialogTypeParticipateClickListener(this))
				.setNegativeButton(apLanguage.cancel, new CampaignAlertCancelClickListener(this))
				.setOnCancelListener(new CampaignAlertCancelListener(this)));
	}

	void showRewardConditionMessage() {
		// Shows nothing when the constructor had no RewardCondition.
		if (rewardCondition.length() > 0)
			Toast.makeText(this, apLanguage.reward_condition + " : " + rewardCondition, Toast.LENGTH_LONG).show();
	}

	void ShowFailurePopup(String title, String msg, boolean cancelable) {
		show(new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setCancelable(cancelable)
				.setPositiveButton(apLanguage.ok_button, new FailurePopupConfirmClickListener(this))
				.setOnKeyListener(new FailurePopupKeyListener(this)));
	}

	// ---------------------------------------------------------------- help

	/** Help list of the top bars' help buttons: reward CS, contact, privacy. */
	void showHelpDialog() {
		// The item order matches the cases 0 to 2 in showHelpPage.
		String[] items = { apLanguage.help_cs, apLanguage.help_contact, apLanguage.help_privacy };
		show(new AlertDialog.Builder(this).setTitle(apLanguage.help).setItems(items, new HelpItemClickListener(this)));
	}

	void showHelpPage(int which) {
		switch (which) {
		case 0:
			// The selected campaign's CS channel, else the default support mail.
			if (selectedCampaign != null && selectedCampaign.getCsTypeCode() == APConstant.WEBPAGE_CS_TYPE)
				openWebBrowser(selectedCampaign.getCsTypeSource());
			else if (selectedCampaign != null && selectedCampaign.getCsTypeCode() == APConstant.EMAIL_CLIENT_CS_TYPE)
				openEmailClient(selectedCampaign.getCsTypeSource());
			else
				openEmailClient(APConstant.SUPPORT_MEDIA);
			break;
		case 1:
			// performClick reuses the footer link's listener, so help items 1 and 2 behave like
			// the footer links.
			contactLink.performClick();
			break;
		case 2:
			privacyLink.performClick();
			break;
		}
	}

	void openEmailClient(String address) {
		// ACTION_SENDTO with a mailto: URI is answered only by mail apps; the offerwall title is
		// used as the subject.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
		intent.putExtra(Intent.EXTRA_SUBJECT, apLanguage.offerwall_title);
		openIntent(intent);
	}

	void openWebBrowser(String url) {
		openIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	private void openIntent(Intent intent) {
		try {
			startActivity(intent);
		} catch (Exception e) {
			// Any launch failure, such as no app for the intent, shows the invalid-redirect popup
			// instead.
			ShowFailurePopup(apLanguage.participate_check, apLanguage.invalid_redirect_url, true);
		}
	}

	// ---------------------------------------------------------------- participation

	/** Reads the DialogConstructor JSON: RewardCondition, ParticipationStep, Description, IsOversea. */
	void getDialogConstructorInfo(String dialogConstructor) {
		// All four values are reset first, so a null or malformed constructor leaves empty texts
		// and isOverseaOffer false rather than the previous campaign's values.
		rewardCondition = "";
		participationStep = "";
		campaignDescription = "";
		isOverseaOffer = false;
		try {
			JSONObject dc = new JSONObject(dialogConstructor);
			rewardCondition = dc.optString("RewardCondition", "");
			participationStep = dc.optString("ParticipationStep", "");
			campaignDescription = dc.optString("Description", "");
			isOverseaOffer = dc.optBoolean("IsOversea", false);
		} catch (Exception e) {
			// no constructor: empty texts
		}
	}

	private void showCampaignPopup() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Both variants use a new ParticipateClickListener; only the popup class and the dismiss
		// listener depend on the orientation.
		if (landscapeMode) {
			apCampaignDialog = new APCampaignLandDialog(this, dm.widthPixels, dm.heightPixels, selectedCampaign, apLanguage,
					new ParticipateClickListener(this), participationStep, campaignDescription);
			apCampaignDialog.setOnDismissListener(new LandscapeCampaignDialogDismissListener(this));
		} else {
			apCampaignDialog = new APCampaignDialog(this, dm.widthPixels, dm.heightPixels, selectedCampaign, apLanguage,
					new ParticipateClickListener(this), participationStep, campaignDescription);
			apCampaignDialog.setOnDismissListener(new PortraitCampaignDialogDismissListener(this));
		}
		apCampaignDialog.show();
	}

	private void onParticipationInfo(JSONObject reply) {
		// Ptid is read before Result is checked, so it is also stored on the already-participated
		// path.
		ptid = reply.optString("Ptid");
		if (reply.optBoolean("Result", false)) {
			showCampaignPopup();
		} else if (reply.optInt("ResultCode") == APConstant.ALERT_ALREADY_PARTICIPATE) {
			// The user may still go on: OK opens the campaign as a plain alert through
			// showDialogTypePopup.
			show(builder(apLanguage.already_participate_alert).setPositiveButton(apLanguage.confirm, new AlreadyParticipatedConfirmClickListener(this))
					.setNegativeButton(apLanguage.cancel, new CampaignAlertCancelClickListener(this))
					.setOnCancelListener(new CampaignAlertCancelListener(this)));
		} else {
			showFailure(reply.optInt("ResultCode"), reply.optString("ResultMsg"));
		}
	}

	private void onParticipated(JSONObject reply) {
		if (!reply.optBoolean("Result", false)) {
			showFailure(reply.optInt("ResultCode"), reply.optString("ResultMsg"));
			return;
		}
		// Saved only after a successful reply; getLatestParticipateKey sends it with later list
		// requests.
		getSharedPreferences("adpopcorn_offerwall", 0).edit().putString("latestParticipateKey", campaignKey).commit();
		String url = reply.optString("RedirectURL", "");
		// optString with default "" means a missing RedirectURL and an empty one both get the
		// failure popup.
		if (url.length() == 0) {
			ShowFailurePopup(apLanguage.participate_check, apLanguage.invalid_redirect_url, true);
			return;
		}
		openWebBrowser(url);
	}

	private void onTstoreChecked(APCampaignResultModel result) {
		if (result.isInstalled()) {
			// auth and campaignKey are copied here, before the info request, so onParticipated
			// later saves the key that was asked for.
			auth = selectedCampaign.getAuth();
			campaignKey = selectedCampaign.getCampaignKey();
			makeNetworkingProgressDialog();
			controller.sendRequest(APAsyncTaskController.PARTICIPATE_INFO, getParticipationInfoUrl, auth, this);
		} else {
			// The store app is missing, so its download guide is offered instead of participation.
			show(builder(apLanguage.tstore_not_installed + "\n" + apLanguage.download_guide)
					.setPositiveButton(apLanguage.confirm, new TstoreDownloadGuideClickListener(this))
					.setNegativeButton(apLanguage.cancel, new TstoreCancelClickListener(this)));
		}
	}

	// ---------------------------------------------------------------- tabs 1 and 2

	private String encodedQuery() throws Exception {
		return offerwallSDKInstance.getParameter().getPostBase64HttpParam(this);
	}

	void getSocialCampaignList() {
		try {
			makeNetworkingProgressDialog();
			// encodedQuery runs after the progress dialog is shown, so if it throws, the catch
			// closes that dialog again.
			controller.sendRequest(APAsyncTaskController.GET_SOCIAL_CAMPAIGN, socialCampaignUrl, encodedQuery(), this);
		} catch (Exception e) {
			closeDialog(networkProgDialog);
		}
	}

	/** History (request 11) on every visit, plus the coupon list (request 9) when the list reply enabled it. */
	void getCampaignCompleteHistory() {
		try {
			// The query is built and URL-encoded once and shared by the history and coupon
			// requests.
			String query = URLEncoder.encode(encodedQuery(), "UTF-8");
			makeNetworkingProgressDialog();
			controller.sendRequest(APAsyncTaskController.GET_CAMPAIGN_HISTORY, historyUrl, query, this);
			if (offerwallSDKInstance.isCouponListEnable()) {
				// The coupon box is shown before its reply arrives; GET_COUPON_INFO later fills
				// the list.
				couponBoxView.setVisibility(View.VISIBLE);
				controller.sendRequest(APAsyncTaskController.GET_COUPON_INFO, couponListUrl, query, this);
			}
		} catch (Exception e) {
			closeDialog(networkProgDialog);
		}
	}

	private void onSocialList(String reply) {
		ArrayList<APSocialCampaignModel> list = null;
		// The list is parsed only when convertSocialResult accepts the reply; otherwise list stays
		// null.
		if (APSocialCampaignJsonParser.convertSocialResult(reply))
			list = APSocialCampaignJsonParser.convertSocialCampaignList(reply);
		// On failure the old list and socialLoadingComplete are left as they were.
		if (list == null) {
			show(builder(apLanguage.error_social).setPositiveButton(apLanguage.retry, new SocialRetryClickListener(this))
					.setNegativeButton(apLanguage.close, new SocialErrorCloseClickListener(this))
					.setOnCancelListener(new SocialErrorCancelListener(this)));
			return;
		}
		// Clear and addAll keep the same list object the adapter holds.
		socialCampaignList.clear();
		socialCampaignList.addAll(list);
		socialLoadingComplete = true;
		socialAdapter.notifyDataSetChanged();
	}

	/** Tapped social campaign + its detail (request 13) as one model for the detail dialog. */
	private void onSocialDetail(String reply) {
		APSocialCampaignDetailModel detail = APSocialCampaignDetailJsonParser.convertSocialCampaignDetail(reply);
		if (!detail.isResult()) {
			makeAlertDialog(detail.getResultCode() == APConstant.ALERT_NO_TARGET ? apLanguage.error_cannotJoinInfo : apLanguage.error_default,
					apLanguage.error_alert_close_btn, false);
			return;
		}
		// Merges the tapped row (key, name, icon, platform, text, first reward quantity) with the
		// detail reply into one model for the dialog.
		APSocialCampaignModel social = selectedSocialCampaign;
		APPromotingCampaignModel model = new APPromotingCampaignModel();
		model.setResult(true);
		model.setCampaignKey(social.getCampaignKey());
		model.setCampaignName(social.getTitle());
		model.setIconImgURL(social.getIconImgUrl());
		model.setPlatform(social.getPlatform());
		model.setPromotingDesc(social.getDesc());
		if (social.getRewardItem() != null && social.getRewardItem().size() > 0)
			model.setRewardQuantity(social.getRewardItem().get(0).getQuantity());
		model.setAuth(detail.getAuth());
		model.setPeriod(detail.getPeriod());
		model.setCampaignDesc(detail.getDesc());
		model.setInvitedCnt(detail.getInvitedCnt());
		model.setMaxCnt(detail.getMaxCnt());
		model.setEarnedRewardQuantity(detail.getEarnedRewardQuantity());
		model.setRewardUnit(detail.getRewardUnit());
		model.setPromotingContent(detail.getPromotingContent());
		model.setPromotingMsg(detail.getPromotingMsg());
		model.setTypeCode(detail.getTypeCode());
		model.setHasRanking(detail.isHasRanking());
		model.setRewardImgURL(detail.getRewardImgURL());
		model.setHostTrackingURL(detail.getHostTrackingURL());
		if (landscapeMode) {
			apSocialDialog = new APSocialDetailLandDialog(this, model, apLanguage);
			apSocialDialog.setOnDismissListener(new LandscapeSocialDialogDismissListener(this));
		} else {
			apSocialDialog = new APSocialDetailDialog(this, model, apLanguage);
			apSocialDialog.setOnDismissListener(new PortraitSocialDialogDismissListener(this));
		}
		apSocialDialog.show();
	}

	private void onHistory(String reply) throws Exception {
		List<APCampaignHistoryListModel> list = APCampaignHistoryJsonParser.convertHistoryList(reply);
		// A null parse result shows the retry alert and leaves the old history in place.
		if (list == null) {
			showHistoryError();
			return;
		}
		historyList.clear();
		historyList.addAll(list);
		// The "no history" text appears only for an empty list that parsed correctly.
		historyEmptyText.setVisibility(historyList.isEmpty() ? View.VISIBLE : View.GONE);
		historyAdapter.notifyDataSetChanged();
	}

	private void showHistoryError() {
		// Retry, close and back-cancel each get their own listener for the history error.
		show(builder(apLanguage.error_history).setPositiveButton(apLanguage.retry, new HistoryRetryClickListener(this))
				.setNegativeButton(apLanguage.close, new HistoryErrorCloseClickListener(this))
				.setOnCancelListener(new HistoryErrorCancelListener(this)));
	}

	// ---------------------------------------------------------------- replies

	/** Every reply of the controller; types this screen did not ask for are ignored. */
	public void onNetResponseListener(int requestType, APCampaignResultModel result) {
		// Replies that come in after finish or onDestroy, or with no result object, are dropped.
		if (isFinishing() || destroyed || result == null)
			return;
		String reply = result.getResponseString();
		// A timeout, a null body and an empty body all count as failed; only a timeout switches
		// the participation alert to the network message.
		boolean failed = result.isTimeout() || reply == null || reply.length() == 0;
		try {
			switch (requestType) {
			// Both participation replies close the progress dialog before anything is parsed.
			case APAsyncTaskController.PARTICIPATE_INFO:
			case APAsyncTaskController.PARTICIPATE_CAMPAIGN:
				closeDialog(networkProgDialog);
				if (failed) {
					makeAlertDialog(result.isTimeout() ? apLanguage.error_network_connection : apLanguage.error_default,
							apLanguage.error_alert_close_btn, false);
				} else if (requestType == APAsyncTaskController.PARTICIPATE_INFO) {
					onParticipationInfo(new JSONObject(reply));
				} else {
					onParticipated(new JSONObject(reply));
				}
				break;
			// Decided by result.isInstalled, not by the reply body.
			case APAsyncTaskController.CHECK_TSTORE_PACKAGE:
				closeDialog(networkProgDialog);
				onTstoreChecked(result);
				break;
			// The coupon request shows no dialog of its own: a failed reply leaves the old
			// coupons, and a null parse result empties the list.
			case APAsyncTaskController.GET_COUPON_INFO:
				if (!failed) {
					List<APCouponListModel> coupons = APCouponListJsonParser.convertCouponList(reply);
					couponListArray.clear();
					if (coupons != null)
						couponListArray.addAll(coupons);
					couponAdapter.notifyDataSetChanged();
				}
				break;
			// The history reply closes the progress dialog, even while the coupon request it
			// shared with is still running.
			case APAsyncTaskController.GET_CAMPAIGN_HISTORY:
				closeDialog(networkProgDialog);
				if (failed)
					showHistoryError();
				else
					onHistory(reply);
				break;
			// A failed request is passed on as an empty reply instead of being handled here.
			case APAsyncTaskController.GET_SOCIAL_CAMPAIGN:
				closeDialog(networkProgDialog);
				onSocialList(failed ? "" : reply);
				break;
			// A failed detail request always shows the network message, timeout or not.
			case APAsyncTaskController.GET_SOCIAL_CAMPAIGN_DETAIL:
				closeDialog(networkProgDialog);
				if (failed)
					makeAlertDialog(apLanguage.error_network_connection, apLanguage.error_alert_close_btn, false);
				else
					onSocialDetail(reply);
				break;
			}
		} catch (Exception e) {
			// unparsable reply
			e.printStackTrace();
			// JSON and parser errors land here: history gets its retry alert, coupon errors stay
			// silent, and every other type shows the default error.
			if (requestType == APAsyncTaskController.GET_CAMPAIGN_HISTORY)
				showHistoryError();
			else if (requestType != APAsyncTaskController.GET_COUPON_INFO)
				makeAlertDialog(apLanguage.error_default, apLanguage.error_alert_close_btn, false);
		}
	}
}
