/*
 * Shows a full-screen translucent dialog listing the coupons passed to the constructor, with every
 * view built in code. The constructor stores the context, language strings and list and computes
 * scaleFactor. onCreate then dims the window and installs the tree from initLayout, which stacks
 * the top bar from makeTopBarView above the body from makeCouponView. Every pixel size is a base
 * number times scaleFactor, so the constructor must run before either builder. A long press on a
 * row copies that coupon's code to the clipboard, and onStop hands the whole view tree to
 * RecycleUtils.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.APCouponAdapter;
import com.igaworks.adpopcorn.cores.listview.model.APCouponListModel;
import com.igaworks.util.RecycleUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ShowToast", "ViewConstructor" })
public class APCouponDialog extends Dialog{

	// Multiplier from getInverseOfScale applied to every hard-coded pixel size; at 0.5, for
	// example, the 96-pixel top bar becomes 48 pixels and the 44-pixel title text 22 pixels.
	private double scaleFactor;
	
	// Used to build every view and, in the long-press handler, to reach the clipboard service and
	// show the toast.
	Context context;
	// Source of every displayed string: the title, the info line, the empty-list message and the
	// copy toast text.
	APLanguage apLanguage;
	
	private ListView couponListView;
	private APCouponAdapter couponAdapter;
	private GradientDrawable rewardBorder;
	
	// The constructor replaces this empty list with the caller's list, which must be non-null
	// because makeCouponView calls size() on it without a check.
	List<APCouponListModel> couponListArray = new ArrayList<APCouponListModel>();
	
	public APCouponDialog(Context context, int width, APLanguage apLanguage ,List<APCouponListModel> coupon) {
		// Theme_Translucent_NoTitleBar gives a window with no title bar and a see-through
		// background, so only the views built here are drawn.
		super(context, android.R.style.Theme_Translucent_NoTitleBar); //Customized-Dialog
		this.context = context;
		this.apLanguage = apLanguage;
		this.couponListArray = coupon;
		this.scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);
		rewardBorder = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xffea3a08,0xffea3a08});
		rewardBorder.setShape(GradientDrawable.RECTANGLE);
		rewardBorder.setCornerRadius(5);
		rewardBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		rewardBorder.setStroke(2, Color.parseColor("#ffffff"));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		WindowManager.LayoutParams lpWind = new WindowManager.LayoutParams();
		lpWind.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		// Darkens whatever lies behind the dialog at half strength on the 0-to-1 dim scale.
		lpWind.dimAmount = 0.5f;
		getWindow().setAttributes(lpWind);

		// The root returned by initLayout already holds the top bar and coupon body in order.
		setContentView(initLayout());
	}
	
	protected void onStop() {
		super.onStop();
		// Once the dialog stops, the whole decor view, including the back-button bitmap, is passed
		// to recursiveRecycle.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
	}
	
	/**
	 * 각종 뷰를 초기화한다.
	 */
	private View initLayout() {
		// Root vertical column; the top bar is added first, so it sits above the coupon body.
		LinearLayout ll_background_linearLayout = new LinearLayout(context);
		ll_background_linearLayout.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		ll_background_linearLayout.setOrientation(LinearLayout.VERTICAL);
		ll_background_linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		//TopBarView 생성
		ll_background_linearLayout.addView(makeTopBarView());
		
		//CouponView 생성
		ll_background_linearLayout.addView(makeCouponView());
		
		return ll_background_linearLayout;
	}
	
	/**
	 * 광고 상단 타이틀 바 Layout 생성한다.
	 */
	@SuppressWarnings("deprecation")
	private RelativeLayout makeTopBarView() {
		//TopBar Parent
		RelativeLayout rl_topBar = new RelativeLayout(context);
		// Bar height is 96 base pixels times scaleFactor, e.g. 96 pixels at a factor of 1.0.
		rl_topBar.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (96 * scaleFactor)));
		rl_topBar.setBackgroundColor(Color.parseColor("#7bb833"));
		
		//BackButton Parent-RL_topBar
		ImageView backBtn_img = new ImageView(context);
		RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams((int) (56 * scaleFactor), (int) (56 * scaleFactor));
		backBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The back button is a scaled 56 by 56 square, vertically centered and inset 26 scaled
		// pixels from the left edge.
		backBtnParams.leftMargin = (int) (26 * scaleFactor);
		backBtn_img.setLayoutParams(backBtnParams);
		backBtn_img.setScaleType(ScaleType.FIT_XY);
		Bitmap bImage = getBackBtn();
		// getBackBtn returns null when the image can't be read; the button then shows no image but
		// still dismisses the dialog on click.
		if(bImage != null){
			backBtn_img.setImageBitmap(bImage);
		}
		backBtn_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				APCouponDialog.this.dismiss();
			}
		});
		rl_topBar.addView(backBtn_img);
		
		//TextTitle Parent-RL_topBar
		TextView title_text = new TextView(context);
		RelativeLayout.LayoutParams textTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		title_text.setLayoutParams(textTitleParams);
		// COMPLEX_UNIT_PX makes the size raw pixels, so multiplying by scaleFactor is the only
		// scaling applied to this text.
		title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (44 * scaleFactor));
		title_text.setText(apLanguage.couponBox);
		title_text.setTextColor(Color.WHITE);
		// The flag is OR-ed into the current paint flags, so the others are kept while the title
		// is drawn synthetically bold.
		title_text.setPaintFlags(title_text.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		rl_topBar.addView(title_text);
		
		// TopBar
		return rl_topBar;
	}
	
	/**
	 * 쿠폰 정보 Layout 생성한다.
	 */
	private LinearLayout makeCouponView(){
		
		LinearLayout ll_couponView = new LinearLayout(context);
		ll_couponView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		ll_couponView.setOrientation(LinearLayout.VERTICAL);
		ll_couponView.setBackgroundColor(Color.WHITE);
		
		// Coupon Info Layout - Parent
		TextView tv_couponInfo = new TextView(context);
		LinearLayout.LayoutParams tv_couponInfoParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (60 * scaleFactor));
		tv_couponInfoParams.leftMargin = (int) (26 * scaleFactor);
		tv_couponInfoParams.rightMargin = (int) (26 * scaleFactor);
		tv_couponInfo.setLayoutParams(tv_couponInfoParams);
		tv_couponInfo.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		tv_couponInfo.setText(apLanguage.coupon_info);
		tv_couponInfo.setTypeface(Typeface.DEFAULT);
		tv_couponInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (24 * scaleFactor));
		tv_couponInfo.setTextColor(Color.parseColor("#222c23"));
		ll_couponView.addView(tv_couponInfo);
		
		ImageView iv_green_line = new ImageView(context);
		// Each separator is 1 base pixel times scaleFactor; the int cast makes the height 0 for
		// any factor below 1.0, e.g. (int) (1 * 0.9) = 0.
		iv_green_line.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (1 * scaleFactor)));
		iv_green_line.setBackgroundColor(Color.parseColor("#7bb833"));
		
		ll_couponView.addView(iv_green_line);
		
		ImageView iv_white_line = new ImageView(context);
		iv_white_line.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (1 * scaleFactor)));
		iv_white_line.setBackgroundColor(Color.parseColor("#ffffff"));
		
		ll_couponView.addView(iv_white_line);
		
		// An empty list gets only a message row 86 scaled pixels tall; otherwise a ListView backed
		// by an adapter is built.
		if(couponListArray.size() == 0){
			TextView tv_noCoupon = new TextView(context);
			LinearLayout.LayoutParams tv_noCouponParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (86 * scaleFactor));
			tv_noCouponParams.leftMargin = (int) (26 * scaleFactor);
			tv_noCouponParams.rightMargin = (int) (26 * scaleFactor);
			tv_noCoupon.setLayoutParams(tv_noCouponParams);
			tv_noCoupon.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
			tv_noCoupon.setText(apLanguage.no_coupon);
			tv_noCoupon.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (32 * scaleFactor));
			tv_noCoupon.setTextColor(Color.parseColor("#222c23"));
			
			ll_couponView.addView(tv_noCoupon);
		}else{
			// couponList Layout - Parent
			couponListView = new ListView(context);
			FrameLayout.LayoutParams couponListViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			couponListView.setLayoutParams(couponListViewParams);
			// Passing null removes the lines ListView draws between rows.
			couponListView.setDivider(null);
			
			try {
				// On a long press, the coupon code at the pressed position is copied to the
				// clipboard and a long toast shows the copy_coupon text followed by the code.
				couponListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View v, int position, long id) {
						if(couponListArray.size() >= position){
							String coupon = couponListArray.get(position).getCouponCode();
							
							// Before Honeycomb only android.text.ClipboardManager is available;
							// later versions use android.content.ClipboardManager, and both come
							// from CLIPBOARD_SERVICE.
							if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
								android.text.ClipboardManager clipboard = (android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
								if(clipboard != null){
									clipboard.setText(coupon);	
								}								
								
							} else {
								android.content.ClipboardManager clipboard = (android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
								if(clipboard != null){
									clipboard.setText(coupon);	
								}
							}
							
							Toast.makeText(context, apLanguage.copy_coupon + "\n: " + coupon, Toast.LENGTH_LONG).show();
							
						}
						// Returning false reports the long press as not consumed.
						return false;
					}
					
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The adapter receives the same list object the dialog holds, so both read one shared
			// list.
			couponAdapter = new APCouponAdapter(context, couponListArray,apLanguage);
			
			couponListView.setAdapter(couponAdapter);
			couponAdapter.notifyDataSetChanged();
			
			ll_couponView.addView(couponListView);
		}
		
		return ll_couponView;
	}
	
	// Loads the back-arrow PNG from the class path instead of Android resources, decodes it and
	// closes the stream; a missing resource gives a null stream and no bitmap, and any exception
	// also yields null.
	private Bitmap getBackBtn(){
		Bitmap bitmap = null;
		InputStream is = null;
		
		try {
			is = context.getClassLoader().getResourceAsStream("com/igaworks/adpopcorn/res/ic_back.png");
			bitmap = BitmapFactory.decodeStream(is);
			if(is != null){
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
