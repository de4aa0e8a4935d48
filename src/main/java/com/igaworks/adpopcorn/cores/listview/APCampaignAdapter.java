/*
 * Feeds offerwall campaign rows to an Android list. getView builds or reuses an APCampaignItemRow,
 * finds its child views by the integer ids the row assigns, and fills them from the campaign model
 * at that position. Theme colors and the two rounded border drawables are resolved once in the
 * constructor from AdPOPcornStyler.themeStyle, and every row shares them. Per-campaign state comes
 * from two private SharedPreferences files keyed by campaign key: "completeFlag" dims the row, and
 * "participateFlag" replaces the reward label with a check message. Each returned row is held
 * weakly so that recycle can later pass it to RecycleUtils.recursiveRecycle.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APConstant;
import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.APListImageDownloader;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APOfferwallCampaignModel;
import com.igaworks.adpopcorn.cores.listview.viewholder.APCampaignItemViewHolder;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class APCampaignAdapter extends BaseAdapter{
    private Context context;
    /**
     * Campaign list supplied by the caller. A null list makes getCount report 0, but getView
     * indexes it directly, so it must hold every position the list view asks for.
     */
    private List<APOfferwallCampaignModel> data;
    private APLanguage apLanguage;
    /**
     * Color strings in #aarrggbb form, parsed with Color.parseColor on every bind. Each is either
     * the styler's value run through toColorString or a built-in default.
     */
    private String rewardThemeColor, rewardCheckThemeColor, textThemeColor;
    /**
     * Each instance is shared as the background of every reward TextView, so changing one affects
     * every visible row at once.
     */
    private GradientDrawable rewardBorder, checkBorder;
    /**
     * Weak references to the views getView returns, kept for recycle. A reused convertView is
     * added again on each bind, so the same view can appear many times.
     */
    private List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();
    

    public APCampaignAdapter(Context context, int appId, int userId, List<APOfferwallCampaignModel> data, APLanguage apLanguage) {
        this.context = context;
        this.data = data;
        this.apLanguage = apLanguage;
        
        // Set theme color start
        if (AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME)
            rewardThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.rewardThemeColor);
        else
            rewardThemeColor = "#ffeb4f23";            
            
        // Each theme color is compared with its DEFAULT constant. Only a value that differs from
        // the default is converted; otherwise the literal fallback is used.
        if (AdPOPcornStyler.themeStyle.rewardCheckThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_CHECK_THEME)
            rewardCheckThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.rewardCheckThemeColor);
        else
            rewardCheckThemeColor = "#ff007aff";            
    
        if (AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME)
            textThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.textThemeColor);
        else
            textThemeColor = "#ff355b07";
        // Set theme color end
        
        // reward border
        rewardBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { -1,-1 });
        
        // The gradient runs from -1 to -1, and -1 as an ARGB int is opaque white, so the fill is
        // solid white. The 5 px corners and the 2 px stroke in the reward color below form the
        // badge outline.
        rewardBorder.setShape(GradientDrawable.RECTANGLE);
        rewardBorder.setCornerRadius(5f);
        rewardBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        rewardBorder.setStroke(2, Color.parseColor(rewardThemeColor));    
        
        // check border
        checkBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { -1,-1 });
        checkBorder.setShape(GradientDrawable.RECTANGLE);
        checkBorder.setCornerRadius(5f);
        checkBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Same shape as rewardBorder, but the stroke uses the check color. getView uses it when
        // the participation message replaces the reward text.
        checkBorder.setStroke(2, Color.parseColor(rewardCheckThemeColor));    
    }

    @Override
    public int getCount() {
        return data == null ? 0: data.size();
        
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
	/**
	 * Sets every text property a row needs in one call, so a reused view gets its size, color,
	 * typeface, line mode and ellipsize reset for the new campaign. size is in design pixels and
	 * is multiplied by getInverseOfScale, then truncated: 32 at a factor of 0.75 gives 24 px.
	 * maxWidth 0 leaves the current max width unchanged. hasStroke only adds fake bold on top of
	 * fontStyle; false leaves the paint flags as they were.
	 */
	private void makeTextView(TextView tv, String str, int size, int maxWidth, int textColor, Typeface fontFamily, int fontStyle, boolean singleLine, TruncateAt lineBreak, boolean hasStroke){
		tv.setText(str);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(size*ApDisplaySetterForXHigh.getInverseOfScale(context)));
		if(maxWidth != 0){
			tv.setMaxWidth(maxWidth);
		}
		tv.setTextColor(textColor);
		if(fontFamily == null){
			tv.setTypeface(Typeface.DEFAULT, fontStyle);
		}else{
			tv.setTypeface(fontFamily, fontStyle);
		}
		tv.setSingleLine(singleLine);
		tv.setEllipsize(lineBreak);
		if(hasStroke){
			tv.setPaintFlags(tv.getPaintFlags()|Paint.FAKE_BOLD_TEXT_FLAG);
		}
	}    

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads everything it needs from the model at position. It builds a row only when the list
        // passes no convertView, then rebinds every child on each call, because a reused row still
        // shows the previous campaign.
        APCampaignItemViewHolder holder;
        int isParticipate = 0;
        String campaignIcon =  data.get(position).getIconImgUrl();
        String title =  data.get(position).getTitle();
        String rewardInfo =  data.get(position).getCampaignRewardInfo();
        int rewardPrefixFlag = 0;
        int dimViewActive = 0;
        String participateMsg = "";
        int campaignType = data.get(position).getCampaignTypeCode();
        String campaignKey = data.get(position).getCampaignKey();
        String rewardCondition = getRewardCondition(data.get(position).getDialogConstructor());
        
        // A reward list with exactly one item shows the bare reward text. A null list, an empty
        // list or several items set the flag that adds the rewardInfo1 prefix below.
        if(data.get(position).getRewardItem() != null && data.get(position).getRewardItem().size() == 1){
            rewardPrefixFlag = 0;
        }else{
            rewardPrefixFlag = 1;
        }
        
        if (convertView == null){
            holder = new APCampaignItemViewHolder();
            // The lookups rely on the ids 0 to 7 that APCampaignItemRow gives its children.
            // Storing the holder as the tag lets later calls skip these lookups.
            convertView = APCampaignItemRow.MakeItemListView(context);
            
            holder.parentLayout = (LinearLayout)convertView.findViewById(0);         
            holder.campaignIcon = (ImageView)convertView.findViewById(1);
            holder.contentsLayout = (LinearLayout)convertView.findViewById(2); 
            holder.titleTv = (TextView) convertView.findViewById(3);
            holder.conditionTv = (TextView) convertView.findViewById(4);
            holder.rewardLayout = (LinearLayout)convertView.findViewById(5);    
            holder.rewardTv = (TextView) convertView.findViewById(6);
            holder.dimRootLayout = (LinearLayout)convertView.findViewById(7);
            
            holder.cached_view = convertView;
            // Set only when the holder is created; it is not updated when the row is reused for
            // another position.
            holder.position = position;
            convertView.setTag(holder);
        }else{
            holder = (APCampaignItemViewHolder)convertView.getTag();
        }
        
        // 설치완료 체크    
        SharedPreferences sharedPreferences = context.getSharedPreferences("completeFlag", Context.MODE_PRIVATE);
        // A campaign stored as true under its key gets a translucent gray overlay. The else branch
        // hides the overlay again, because this view may have been a completed row before.
        boolean installFlag = sharedPreferences.getBoolean(campaignKey, false);
        
        if(installFlag){
            holder.dimRootLayout.setBackgroundColor(Color.parseColor("#b3d9d9d9"));
            holder.dimRootLayout.setVisibility(View.VISIBLE);
            dimViewActive = 1;
        }else{
            holder.dimRootLayout.setVisibility(View.GONE);
        }
        holder.contentsLayout.setBackgroundColor(Color.TRANSPARENT);
        // Backgrounds are reset on every bind so that none carries over from an earlier use of the
        // view.
        holder.parentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        
        // Title is 32 design px on one line with an end ellipsis and fake bold. The condition line
        // is 24 px in a fixed gray, without fake bold.
        makeTextView(holder.titleTv, title, 32, 0, Color.parseColor(textThemeColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
        makeTextView(holder.conditionTv, rewardCondition, 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TruncateAt.END, false);
        
        // Only install, T-store, like and watch campaigns read participateFlag. Other types keep
        // isParticipate at 0 and always show the reward text. Install types use install_check;
        // like and watch use participate_check.
        if(campaignType == APConstant.INSTALL_TYPE || campaignType == APConstant.TSTORE_TYPE){
            //설치완료 여부
            sharedPreferences = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
            isParticipate = sharedPreferences.getBoolean(campaignKey, false)? 1 : 0;
            participateMsg = isParticipate == 1? apLanguage.install_check: "";
        }else if(campaignType == APConstant.LIKE_TYPE){
            //참여 여부
            sharedPreferences = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
            isParticipate = sharedPreferences.getBoolean(campaignKey, false)? 1 : 0;
            participateMsg = isParticipate == 1? apLanguage.participate_check: "";
        }else if(campaignType == APConstant.WATCH_TYPE){
            //참여 여부
            sharedPreferences = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
            isParticipate = sharedPreferences.getBoolean(campaignKey, false)? 1 : 0;
            participateMsg = isParticipate == 1? apLanguage.participate_check: "";
        }
        
        // The check label appears only for a campaign that is participated but not completed; a
        // completed row keeps the reward text under its overlay. Example: participateFlag true and
        // completeFlag false gives the padded check message in the check color with checkBorder.
        if(isParticipate == 1 && dimViewActive != 1){
            makeTextView(holder.rewardTv, " "+participateMsg+" ", 26, 0, Color.parseColor(rewardCheckThemeColor), null, Typeface.NORMAL, false, TruncateAt.END, true);
            holder.rewardTv.setBackgroundDrawable(checkBorder);
        }else{
            // With the prefix, the text is 24 px and stays on one line. A single reward is shown
            // at 26 px and may wrap inside the fixed badge.
            if(rewardPrefixFlag != 0){
                makeTextView(holder.rewardTv, apLanguage.rewardInfo1+rewardInfo, 24, 0, Color.parseColor(rewardThemeColor), null, Typeface.NORMAL, true, TruncateAt.END, true);
            }else{
                makeTextView(holder.rewardTv, rewardInfo, 26, 0, Color.parseColor(rewardThemeColor), null, Typeface.NORMAL, false, TruncateAt.END, true);
            }
            holder.rewardTv.setBackgroundDrawable(rewardBorder);
        }
        
        APListImageDownloader.download(campaignIcon, holder.campaignIcon, false);
        
        // Tracked after every bind, including reuse, so recycle can reach each view the list has
        // shown.
        mRecycleList.add(new WeakReference<View>(convertView));
        
        return convertView;
    }
    
    /**
     * Returns the RewardCondition value from a JSON object string. It returns "" when params is
     * null, empty or the literal "null", when the key is absent, or when parsing fails; failures
     * are printed and swallowed. Example: {"RewardCondition":"Run once"} gives "Run once".
     */
    private String getRewardCondition(String params) 
    {
    	String result = "";
    	
        try 
        {        	
			if(params != null && params.length() > 0 )
			{
				// The literal text "null" is treated as no data instead of being handed to
				// JSONObject.
				if(params.equalsIgnoreCase("null"))
					result = "";
					
				else
				{
					JSONObject parameterObj = new JSONObject(params);
					result = parameterObj.has("RewardCondition") ? parameterObj.getString("RewardCondition") : "";
	        	}
			}
			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
        
        return result;
    }    
    
    /**
     * Passes each referenced view to RecycleUtils.recursiveRecycle, then clears the list and sets
     * the field to null. A second call therefore does nothing, and getView, which adds to this
     * list, must not run afterwards. A cleared reference passes null, and any exception is
     * swallowed.
     */
    public void recycle(){
        try{
            if(mRecycleList != null){
                for(WeakReference<View> ref: mRecycleList){
                    RecycleUtils.recursiveRecycle(ref.get());  
                }
                mRecycleList.clear();
                mRecycleList = null;
            }
        }catch(Exception e){}
    }
}
