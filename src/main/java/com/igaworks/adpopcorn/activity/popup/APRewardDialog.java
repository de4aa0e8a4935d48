/*
 * Builds an AlertDialog that tells the user which reward item was obtained, with a header, two
 * text lines and an OK button, all created in code. The constructor only stores its inputs.
 * makeRewardDialog looks up the reward name in the item list by matching quantity, lays out the
 * views, keeps the dialog in mRewardDialog and returns it without showing it. The OK button
 * dismisses that stored dialog and clears the field, and because touches outside and back are
 * disabled, that button is the dialog's own way to close. makeTextView is the shared builder for
 * the two text lines.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APRewardItemInfo;
import com.igaworks.core.DisplaySetter;

import java.util.List;

@SuppressLint("ViewConstructor")
public class APRewardDialog {
	
	private Context context;
	private int width;
	private List<APRewardItemInfo> reward;
	/**
	 * Captured at construction; the lookup loop uses this count as its bound rather than
	 * re-reading the list.
	 */
	private int rewardSize;
	private String rewardKey;
	/**
	 * Lookup key; the first item whose quantity string equals it supplies the displayed name.
	 */
	private String rewardQuantity;
	/**
	 * The caller's name, shown when no item matches; it is overwritten by the matched item's name
	 * in makeRewardDialog.
	 */
	private String rewardName;
	
	/**
	 * Set by makeRewardDialog and cleared by the OK button; the null check there makes a second
	 * click do nothing.
	 */
	AlertDialog mRewardDialog;
	
	private APLanguage apLanguage;
	
	public APRewardDialog(Context context, int width, APLanguage apLanguage,
			List<APRewardItemInfo> reward, String rewardName, String rewardKey, String rewardQuantity) {
		this.context = context;
		this.width = width;
		this.apLanguage = apLanguage;
		this.reward = reward;
		// reward must be non-null, since its size is read here.
		this.rewardSize = reward.size();
		this.rewardName = rewardName;
		this.rewardKey = rewardKey;
		this.rewardQuantity = rewardQuantity;
	}
	
	public AlertDialog makeRewardDialog(){
		
		LinearLayout rl_mainCont = new LinearLayout(context);
		LinearLayout.LayoutParams mainContParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rl_mainCont.setBackgroundColor(Color.parseColor("#e9edf0"));
		rl_mainCont.setLayoutParams(mainContParam);
		rl_mainCont.setOrientation(LinearLayout.VERTICAL);
		
		View divider = new View(context);
		// Zero height, so this view takes no vertical space; only its width, the constructor's
		// width argument, enters the layout.
		LinearLayout.LayoutParams dividerParam = new LinearLayout.LayoutParams(width, 0);
		divider.setLayoutParams(dividerParam);
		divider.setBackgroundColor(Color.GRAY);
		rl_mainCont.addView(divider);
		
		TextView headerTitle = new TextView(context);
		LinearLayout.LayoutParams headerTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		headerTitle.setLayoutParams(headerTitleParams);
		headerTitle.setPadding(6, 6, 6, 5);
		headerTitle.setText(apLanguage.completeInfo);
		headerTitle.setTextColor(Color.parseColor("#202020"));
		headerTitle.setTypeface(Typeface.DEFAULT);
		headerTitle.setGravity(Gravity.LEFT);
		// 28 raw pixels times DisplaySetter's inverse scale, e.g. 14 pixels at a factor of 0.5.
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (28 * DisplaySetter.getInverseOfScale(context)));
		rl_mainCont.addView(headerTitle);
		
		ImageView headerDividerUpper = new ImageView(context);
		// Two stacked rules, 5 and 3 raw, unscaled pixels tall.
		LinearLayout.LayoutParams headerDividerUpperParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5);
		headerDividerUpper.setLayoutParams(headerDividerUpperParams);
		headerDividerUpper.setBackgroundColor(Color.parseColor("#71a3f5"));
		rl_mainCont.addView(headerDividerUpper);
		
		ImageView headerDividerUnder = new ImageView(context);
		LinearLayout.LayoutParams headerDividerUnderParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3);
		headerDividerUnder.setLayoutParams(headerDividerUnderParams);
		headerDividerUnder.setBackgroundColor(Color.parseColor("#e3e3e3"));
		rl_mainCont.addView(headerDividerUnder);
		
		// Linear search: with items ("100", gold) and ("200", gems) and rewardQuantity "200", the
		// loop stops at the second item and rewardName becomes gems. Each item's quantity must be
		// non-null, as equals is called on it.
		for(int i=0; i<rewardSize;i++){
			if( reward.get(i).getQuantity().equals(rewardQuantity)){
				rewardName = reward.get(i).getName();
				break;
			}
		}
		
		// String.format fills item_obtain with rewardName, then makeTextView parses the result as
		// HTML, so tags in the template or the name are rendered.
		TextView get_rewardInfo = makeTextView(String.format(apLanguage.item_obtain, rewardName), 18, 0, Color.parseColor("#41332a"), null, Typeface.NORMAL, false, TruncateAt.END);
		// Weight 1.0 gives each text row a share of any leftover height in the vertical column.
		LinearLayout.LayoutParams get_rewardInfoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F);
		get_rewardInfo.setLayoutParams(get_rewardInfoParams);
		get_rewardInfo.setGravity(Gravity.CENTER);
		get_rewardInfo.setPadding(10, 0, 0, 0);
		rl_mainCont.addView(get_rewardInfo);	
		
		TextView install_complete = makeTextView(apLanguage.install_complete, 11, 0, Color.parseColor("#6f3f45"), null, Typeface.NORMAL, false, TruncateAt.END);
		LinearLayout.LayoutParams install_completeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F);
		install_complete.setLayoutParams(install_completeParams);
		install_complete.setGravity(Gravity.CENTER);
		install_complete.setPadding(10, 0, 0, 0);
		rl_mainCont.addView(install_complete);
		
		LinearLayout rl_bottom = new LinearLayout(context);
		rl_bottom.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		rl_bottom.setGravity(Gravity.CENTER);
		rl_bottom.setBackgroundColor(Color.WHITE);
		Button btn_ok = new Button(context);
		LinearLayout.LayoutParams btnOkParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		btnOkParams.setMargins(10, 10, 10, 10);
		btn_ok.setLayoutParams(btnOkParams);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRewardDialog != null) {
					mRewardDialog.dismiss();
					mRewardDialog =  null;
				}
			}
		});
		btn_ok.setClickable(true);
		btn_ok.setBackgroundColor(Color.parseColor("#bec3c7"));
		btn_ok.setTextColor(Color.parseColor("#585858"));
		btn_ok.setGravity(Gravity.CENTER);
		btn_ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (24 * DisplaySetter.getInverseOfScale(context)));
		btn_ok.setText(apLanguage.ok_button);
		rl_bottom.addView(btn_ok);
		
		rl_mainCont.addView(rl_bottom);
		
		// create() builds the dialog without showing it; setView with zero spacing puts the column
		// flush against the dialog frame.
		mRewardDialog = new AlertDialog.Builder(context).create();
		mRewardDialog.setView(rl_mainCont, 0, 0, 0, 0);
		
		// Neither outside touches nor the back key dismiss the dialog.
		mRewardDialog.setCanceledOnTouchOutside(false);
		mRewardDialog.setCancelable(false);
		// A transparent window background hides the default dialog frame, so only the column's own
		// colors show.
		mRewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT)); 
		
		return mRewardDialog;
	}
	
	/**
	 * Private 메서드
	 */
	
	
	/**
	 * TextView 생성기
	 * @param text 텍스트뷰에 사용될 텍스트
	 * @param textSize 텍스트뷰의 텍스트 사이즈
	 * @param width 텍스트뷰의 넓이
	 * @return TextView
	 */
	private TextView makeTextView(String text, int textSize, int width, int textColor, Typeface textTypeface, int textStyle, boolean isSingle, TruncateAt truncate){
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		// Null or empty text leaves the view with no text; anything else is parsed as HTML.
		if(text != null && text.length() > 0)
			textView.setText(Html.fromHtml(text));
		// textSize is read as sp and converted to pixels with the display metrics, e.g. 18 sp at a
		// scaled density of 2.0 gives 36 pixels, which is then set as a raw pixel size.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
		// A width of 0, which both callers pass, sets no maximum width.
		if(width != 0)
			textView.setMaxWidth(width);
		textView.setTextColor(textColor);
		if(textTypeface == null){
			textView.setTypeface(Typeface.DEFAULT, textStyle);
		}else{
			textView.setTypeface(textTypeface, textStyle);
		}
		textView.setTypeface(textTypeface, textStyle);
		textView.setSingleLine(isSingle);
		textView.setEllipsize(truncate);
		textView.setSingleLine(false);
		return textView;
	}
}
