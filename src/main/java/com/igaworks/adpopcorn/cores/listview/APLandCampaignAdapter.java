/*
 * Feeds a list in which each row shows up to four offerwall campaigns. When the first campaign is
 * a special offer, the first row instead shows that campaign as one large image, plus the next two
 * campaigns in the third and fourth slots. getCount turns the campaign count into a row count, and
 * getView maps a row position back to a range of the data list, fills a cached view holder, and
 * tags each clickable slot with its data index. One shared listener posts that index to the
 * supplied Handler. Per-campaign participated and completed states are read from two
 * SharedPreferences files keyed by campaign key, and every row view handed out is remembered
 * weakly so recycle() can release them later.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.igaworks.adpopcorn.cores.listview.viewholder.APLandCampaignItemViewHolder;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * The drawables built in the constructor are single instances shared as backgrounds by every row
 * view this adapter produces.
 */
public class APLandCampaignAdapter extends BaseAdapter {
    /**
     * Holds the caller's list reference, not a copy. getView assumes it is non-empty whenever
     * getCount returned more than zero.
     */
    private List<APOfferwallCampaignModel> data;
    /**
     * Used for row creation, SharedPreferences lookups and the display scale applied to text
     * sizes.
     */
    private Context context;

    private APLanguage apLanguage;

    /**
     * Color strings resolved once in the constructor and parsed again with Color.parseColor each
     * time a slot is bound.
     */
    private String rewardThemeColor;
    private String rewardCheckThemeColor;
    private String textThemeColor;
    
    /**
     * Rounded 2-pixel stroked backgrounds for a slot's reward label. rewardBorder uses the reward
     * color for the normal reward text, and checkBorder uses the check color for the participated
     * label.
     */
    private GradientDrawable rewardBorder;
    private GradientDrawable checkBorder;

    /**
     * These become the two layers of layerDrawable. Only the outer one gets a stroke, in the theme
     * color.
     */
    private GradientDrawable outerLayerDrawable;
    private GradientDrawable innerLayerDrawable;

    /**
     * Overlay background given to a slot's dim layout when that campaign's completeFlag preference
     * is true.
     */
    private GradientDrawable dimBg;

    private Drawable[] layers;

    private LayerDrawable layerDrawable;
    
    /**
     * Weak references let row views be collected while still listed for recycle(). getView appends
     * on every call, so a reused view is listed once per bind.
     */
    private List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();


    /**
     * Styler values are read only here, so style changes made after construction do not reach an
     * existing adapter.
     */
    public APLandCampaignAdapter(Context applicationContext, List<APOfferwallCampaignModel> dataList, APLanguage language, Handler clickHandler) {

        this.context = applicationContext;
        this.data = dataList;
        this.apLanguage = language;
        this.clickHandler = clickHandler;

        // Each of the three colors follows the same rule: the styler's value, turned into a
        // string, when it differs from its default constant, otherwise a fixed ARGB string. Either
        // way the result must be a string Color.parseColor accepts, because it throws on one it
        // cannot parse.
        if(AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME)
        {
        	this.rewardThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.rewardThemeColor);
        	
        }
        else
        {
        	this.rewardThemeColor = "#ffeb4f23";
        }


        if(AdPOPcornStyler.themeStyle.rewardCheckThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_CHECK_THEME)
        {
        	this.rewardCheckThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.rewardCheckThemeColor);
        	
        }
        else
        {
        	this.rewardCheckThemeColor = "#ff007aff";        	
        }

        
        if(AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME)
        {
        	this.textThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.textThemeColor);
        	
        }
        else
        {
        	this.textThemeColor = "#ff355b07";
        }
        
        // Stroke width 2 and corner radius 5f are pixel values for GradientDrawable, so they do
        // not scale with screen density.
        this.rewardBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1, -1 });
        this.rewardBorder.setShape(GradientDrawable.RECTANGLE);
        this.rewardBorder.setCornerRadius(5f);
        this.rewardBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.rewardBorder.setStroke(2, Color.parseColor(rewardThemeColor));

        
        this.checkBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1, -1 });
        this.checkBorder.setShape(GradientDrawable.RECTANGLE);
        this.checkBorder.setCornerRadius(5f);
        this.checkBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.checkBorder.setStroke(2, Color.parseColor(rewardCheckThemeColor));
        

        this.outerLayerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1, -1 });
        this.outerLayerDrawable.setShape(GradientDrawable.RECTANGLE);
        this.outerLayerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The theme color uses the same default-or-styler rule as the three colors above, inline
        // here because it is needed only for this stroke.
        this.outerLayerDrawable.setStroke(2, Color.parseColor(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME ? AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.themeColor) : "#ff7bb833"));
        

        this.innerLayerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1, -1 });
        this.innerLayerDrawable.setShape(GradientDrawable.RECTANGLE);
        this.innerLayerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        
        // Dim overlay fill. Both gradient stops are the same value, so the gradient draws as a
        // single flat color.
        this.dimBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1277568551, -1277568551 });
        this.dimBg.setShape(GradientDrawable.RECTANGLE);
        this.dimBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);


        // Index 0 is drawn first, so the inner layer is painted over the outer one.
        this.layers = new Drawable[2];
        this.layers[0] = this.outerLayerDrawable;
        this.layers[1] = this.innerLayerDrawable;
        

        this.layerDrawable = new LayerDrawable(this.layers);
        // setLayerInset takes (index, left, top, right, bottom). The outer layer fills the bounds,
        // and the inner one is pulled in by 2 on the right and bottom only. It therefore covers
        // the outer stroke on the top and left, while the right and bottom 2-pixel strips lie
        // outside it.
        this.layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        this.layerDrawable.setLayerInset(1, 0, 0, 2, 2);
    }

    /**
     * Only swaps the reference. Nothing here tells the list to redraw, and getView keeps reading
     * the new list for rows already counted.
     */
    public void setList(List<APOfferwallCampaignModel> dataList)
    {
        this.data = dataList;
    }

    @Override
    public int getCount()
    {
        // Rows hold four campaigns, but a special-offer first row holds only three (the special
        // image plus two slots), which shifts the arithmetic.
        int count = 0;

        // Null or empty data gives zero rows, so the list never asks getView for a row and
        // data.get(0) there is not reached.
        if(data == null || data.size() == 0)
        {
            count = 0;
        }
        else
        {
            // Only the first campaign decides the special layout. A special flag on any later
            // campaign has no effect on counting or placement.
            boolean isSpecialOffer = data.get(0).getIsSpecialOffer();

            // Small lists fit in one row: a special first campaign with 1 to 3 campaigns in total,
            // or 1 to 4 campaigns otherwise.
            if(isSpecialOffer == true && data.size() < 4)
            {
                count = 1;
            }
            else if(isSpecialOffer == false && data.size() < 5)
            {
                count = 1;
            }
            else
            {
                if(!isSpecialOffer)
                {
                    // Ceiling of size/4. For example, 8 campaigns give 2 rows, and 9 give 9/4 = 2
                    // plus 1 = 3 rows.
                    if(data.size() % 4 == 0)
                    {
                        count = data.size() / 4;
                    }
                    else
                    {
                        count = (data.size() / 4) + 1;
                    }
                }
                else
                {
                    // The first row takes three campaigns and the rest are grouped by four. For
                    // example, 8 campaigns leave 5, so 5/4 = 1 plus 2 = 3 rows: indices 0–2, 3–6
                    // and 7. With 7 campaigns, 4 are left, giving 4/4 = 1 plus 1 = 2 rows.
                    int leftCount = data.size() - 3;
                    if(leftCount % 4 != 0)
                    {
                        count = (leftCount / 4) + 2;
                    }
                    else
                    {
                        count = (leftCount / 4) + 1;
                    }
                }
            }
        }

        return count;
    }

    /**
     * A row covers up to four campaigns, so there is no single item behind a position. Clicks
     * carry the data index in the view tag instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * One listener serves every slot and the special image. clickHandler is read at click time, so
     * the field being declared below the listener does not matter.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // getView tags each view with its index in data before attaching this listener, so the
            // tag here is that campaign's data index, not the row position.
            int position = (Integer)view.getTag();
            if(clickHandler != null) {
            	// Posts a message with what LAND_CAMPAIGN_HANDLER, arg1 the data index and arg2 0.
            	// With a null handler the click is ignored.
            	clickHandler.sendMessage(Message.obtain(clickHandler, APConstant.LAND_CAMPAIGN_HANDLER, position, 0));
            }
        }
    };
    Handler clickHandler;

    /**
     * Works out which campaigns belong to this row, then creates or reuses the row view. It lays
     * out either the special image or the normal slots, and binds each present slot's texts,
     * borders, dim overlay and click tag. Slots with no campaign are hidden.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        APOfferwallCampaignModel first = null;
        APOfferwallCampaignModel second = null;
        APOfferwallCampaignModel third = null;
        APOfferwallCampaignModel fourth = null;

        int dataIdx = 0;
        // Is 1 when the special layout is active. Every row after the first starts one index
        // earlier because of it.
        int specialOfferCount = data.get(0).getIsSpecialOffer() ? 1 : 0;

        if(position == 0)
        {
            // Row 0 reads up to 4 campaigns, or 3 with a special offer, starting at index 0.
            for(int i=0; i<4 - specialOfferCount; i++)
            {
                dataIdx = 0;
                if (i < data.size())
                {
                    if(i == 0)
                    {
                        first = data.get(i);
                    }
                    else if(i == 1)
                    {
                        // With a special offer, data[1] goes to slot three and data[2] to slot
                        // four, and slot two stays empty, because the special image takes the
                        // place of slots one and two.
                        if(specialOfferCount == 0)
                        {
                            second = data.get(i);
                        }
                        else
                        {
                            third = data.get(i);
                        }
                    }
                    else if(i == 2)
                    {
                        if(specialOfferCount == 0)
                        {
                            third = data.get(i);
                        }
                        else
                        {
                            fourth = data.get(i);
                        }
                    }
                    else if(i == 3)
                    {
                        fourth = data.get(i);
                    }
                }
                else
                {
                    // Stops early when the list has fewer campaigns than the row can hold, leaving
                    // the remaining slots null.
                    break;
                }
            }
        }
        else
        {
            // Start index for later rows. Without a special offer, row 1 covers indices 4–7. With
            // one, row 1 covers 3–6 and row 2 covers 7–10, matching the grouping in getCount.
            dataIdx = (4*position) - specialOfferCount;
            int dataEnd = dataIdx + 4;
            for(int i=dataIdx; i<dataEnd; i++)
            {
                if (i < data.size())
                {
                    if(i == dataIdx)
                    {
                        first = data.get(i);
                    }
                    else if(i == dataIdx + 1)
                    {
                        second = data.get(i);
                    }
                    else if(i == dataIdx + 2)
                    {
                        third = data.get(i);
                    }
                    else if(i == dataIdx + 3)
                    {
                        fourth = data.get(i);
                    }
                }
                else
                {
                    // The last row may be partial, and slots past the end of data stay null and
                    // are hidden below.
                    break;
                }
            }
        }

        // Defaults are used only for absent slots, whose views are hidden, so they never reach the
        // screen.
        String iconUri1 = "";
        String title1 = "";
        String rewardInfoText1 = "";
        int rewardPrefixFlag1 = 1;
        String campaignKey1 = "";
        String rewardCondition1 = "";
        int campaignType1 = 0;

        String iconUri2 = "";
        String title2 = "";
        String rewardInfoText2 = "";
        int rewardPrefixFlag2 = 1;
        String campaignKey2 = "";
        String rewardCondition2 = "";
        int campaignType2 = 0;

        String iconUri3 = "";
        String title3 = "";
        String rewardInfoText3 = "";
        int rewardPrefixFlag3 = 1;
        String campaignKey3 = "";
        String rewardCondition3 = "";
        int campaignType3 = 0;

        String iconUri4 = "";
        String title4 = "";
        String rewardInfoText4 = "";
        int rewardPrefixFlag4 = 1;
        String campaignKey4 = "";
        String rewardCondition4 = "";
        int campaignType4 = 0;


        if(first != null)
        {
            iconUri1 = first.getIconImgUrl();
            title1 = first.getTitle();
            rewardInfoText1 = first.getCampaignRewardInfo();
            campaignType1 = first.getCampaignTypeCode();
            campaignKey1 = first.getCampaignKey();
            // The reward condition comes out of the campaign's dialog JSON string and is empty
            // when the JSON is missing or unreadable.
            rewardCondition1 = getRewardCondition(first.getDialogConstructor());
            // The flag is 0 only when there is exactly one reward item. A null list, an empty one
            // or several items keep it at 1, which later adds the rewardInfo1 prefix to the reward
            // text.
            if(first.getRewardItem() == null || first.getRewardItem().size() != 1)
            {
                rewardPrefixFlag1 = 1;
            }
            else
            {
                rewardPrefixFlag1 = 0;
            }
        }


        if(second != null)
        {
            iconUri2 = second.getIconImgUrl();
            title2 = second.getTitle();
            rewardInfoText2 = second.getCampaignRewardInfo();
            campaignType2 = second.getCampaignTypeCode();
            campaignKey2 = second.getCampaignKey();
            rewardCondition2 = getRewardCondition(second.getDialogConstructor());
            if(second.getRewardItem() == null || second.getRewardItem().size() != 1)
            {
                rewardPrefixFlag2 = 1;
            }
            else
            {
                rewardPrefixFlag2 =  0;
            }
        }


        if(third != null)
        {
            iconUri3 = third.getIconImgUrl();
            title3 = third.getTitle();
            rewardInfoText3 = third.getCampaignRewardInfo();
            campaignType3 = third.getCampaignTypeCode();
            campaignKey3 = third.getCampaignKey();
            rewardCondition3 = getRewardCondition(third.getDialogConstructor());
            if(third.getRewardItem() == null || third.getRewardItem().size() != 1)
            {
                rewardPrefixFlag3 = 1;
            }
            else
            {
                rewardPrefixFlag3 = 0;
            }
        }


        if(fourth != null)
        {
            iconUri4 = fourth.getIconImgUrl();
            title4 = fourth.getTitle();
            rewardInfoText4 = fourth.getCampaignRewardInfo();
            campaignType4 = fourth.getCampaignTypeCode();
            campaignKey4 = fourth.getCampaignKey();
            rewardCondition4 = getRewardCondition(fourth.getDialogConstructor());
            if(fourth.getRewardItem() == null || fourth.getRewardItem().size() != 1)
            {
                rewardPrefixFlag4 = 1;
            }
            else
            {
                rewardPrefixFlag4 = 0;
            }
        }



        APLandCampaignItemViewHolder viewHolder;

        if(view == null)
        {
            viewHolder = new APLandCampaignItemViewHolder();
            // A fresh row view is looked up by fixed ids: slot n uses ids 8(n-1) to 8(n-1)+7 in
            // the same order, and the special area uses 100 to 102. The holder is stored in the
            // view's tag for reuse.
            view = APLandCampaignItemRow.MakeItemListView(context);
            viewHolder.parentLayout1 = (LinearLayout)view.findViewById(0);
            viewHolder.campaignIcon1 = (ImageView)view.findViewById(1);
            viewHolder.contentsLayout1 = (LinearLayout)view.findViewById(2);
            viewHolder.titleTv1 = (TextView)view.findViewById(3);
            viewHolder.conditionTv1 = (TextView)view.findViewById(4);
            viewHolder.rewardTv1 = (TextView)view.findViewById(5);
            viewHolder.rootLayout1 = (LinearLayout)view.findViewById(6);
            viewHolder.dimRootLl1 = (LinearLayout)view.findViewById(7);
            // Dim overlays and the special label start hidden, and the binding below shows them
            // only when the campaign's state calls for it.
            viewHolder.dimRootLl1.setVisibility(View.GONE);

            viewHolder.parentLayout2 = (LinearLayout)view.findViewById(8);
            viewHolder.campaignIcon2 = (ImageView)view.findViewById(9);
            viewHolder.contentsLayout2 = (LinearLayout)view.findViewById(10);
            viewHolder.titleTv2 = (TextView)view.findViewById(11);
            viewHolder.conditionTv2 = (TextView)view.findViewById(12);
            viewHolder.rewardTv2 = (TextView)view.findViewById(13);
            viewHolder.rootLayout2 = (LinearLayout)view.findViewById(14);
            viewHolder.dimRootLl2 = (LinearLayout)view.findViewById(15);
            viewHolder.dimRootLl2.setVisibility(View.GONE);

            viewHolder.parentLayout3 = (LinearLayout)view.findViewById(16);
            viewHolder.campaignIcon3 = (ImageView)view.findViewById(17);
            viewHolder.contentsLayout3 = (LinearLayout)view.findViewById(18);
            viewHolder.titleTv3 = (TextView)view.findViewById(19);
            viewHolder.conditionTv3 = (TextView)view.findViewById(20);
            viewHolder.rewardTv3 = (TextView)view.findViewById(21);
            viewHolder.rootLayout3 = (LinearLayout)view.findViewById(22);
            viewHolder.dimRootLl3 = (LinearLayout)view.findViewById(23);
            viewHolder.dimRootLl3.setVisibility(View.GONE);

            viewHolder.parentLayout4 = (LinearLayout)view.findViewById(24);
            viewHolder.campaignIcon4 = (ImageView)view.findViewById(25);
            viewHolder.contentsLayout4 = (LinearLayout)view.findViewById(26);
            viewHolder.titleTv4 = (TextView)view.findViewById(27);
            viewHolder.conditionTv4 = (TextView)view.findViewById(28);
            viewHolder.rewardTv4 = (TextView)view.findViewById(29);
            viewHolder.rootLayout4 = (LinearLayout)view.findViewById(30);
            viewHolder.dimRootLl4 = (LinearLayout)view.findViewById(31);
            viewHolder.dimRootLl4.setVisibility(View.GONE);

            viewHolder.topLayout = (LinearLayout)view.findViewById(100);
            viewHolder.specialIv = (ImageView)view.findViewById(101);
            viewHolder.specialRewardTv = (TextView)view.findViewById(102);
            viewHolder.specialRewardTv.setVisibility(View.GONE);

            view.setTag(viewHolder);
        }
        else
        {
            // A reused view may still show another row's dim overlays or special label, so those
            // are reset before binding. Texts, images and other visibilities are overwritten
            // below.
            viewHolder = (APLandCampaignItemViewHolder)view.getTag();
            viewHolder.dimRootLl1.setVisibility(View.GONE);
            viewHolder.dimRootLl2.setVisibility(View.GONE);
            viewHolder.dimRootLl3.setVisibility(View.GONE);
            viewHolder.dimRootLl4.setVisibility(View.GONE);
            viewHolder.specialRewardTv.setVisibility(View.GONE);
        }


        if (position == 0)
        {
            // A first row without a special offer is laid out like any other row: four slots and
            // no special image.
            if(specialOfferCount == 0)
            {
                viewHolder.specialIv.setVisibility(View.GONE);
                viewHolder.specialRewardTv.setVisibility(View.GONE);
                viewHolder.topLayout.setVisibility(View.VISIBLE);
                if(first != null)
                {
                    APListImageDownloader.download(iconUri1, viewHolder.campaignIcon1, false);
                    viewHolder.rootLayout1.setVisibility(View.VISIBLE);
                    // dataIdx is 0 on row 0, so the visible slots get tags 0, 1, 2, 3 in order,
                    // which are their data indices.
                    viewHolder.rootLayout1.setTag(dataIdx++);
                }
                else
                {
                    viewHolder.rootLayout1.setVisibility(View.GONE);
                }

                if(second != null)
                {
                    APListImageDownloader.download(iconUri2, viewHolder.campaignIcon2, false);
                    viewHolder.rootLayout2.setVisibility(View.VISIBLE);
                    viewHolder.rootLayout2.setTag(dataIdx++);
                }
                else
                {
                    viewHolder.rootLayout2.setVisibility(View.GONE);
                }

                if(third != null)
                {
                    APListImageDownloader.download(iconUri3, viewHolder.campaignIcon3, false);
                    viewHolder.rootLayout3.setVisibility(View.VISIBLE);
                    viewHolder.rootLayout3.setTag(dataIdx++);
                }
                else
                {
                    viewHolder.rootLayout3.setVisibility(View.GONE);
                }

                if(fourth != null)
                {
                    APListImageDownloader.download(iconUri4, viewHolder.campaignIcon4, false);
                    viewHolder.rootLayout4.setVisibility(View.VISIBLE);
                    viewHolder.rootLayout4.setTag(dataIdx++);
                }
                else
                {
                    viewHolder.rootLayout4.setVisibility(View.GONE);
                }
            }
            else
            {
                if(first != null)
                {
                    // The special offer shows its own image URL rather than its icon, and the
                    // image itself is the click target.
                    APListImageDownloader.download(first.getSpecialOfferImgURL(), viewHolder.specialIv, false);
                    viewHolder.specialIv.setVisibility(View.VISIBLE);
                    // Slots one and two are hidden because the special image occupies their place.
                    // Slot two has no campaign in this layout anyway.
                    viewHolder.rootLayout1.setVisibility(View.GONE);
                    viewHolder.rootLayout2.setVisibility(View.GONE);
                    viewHolder.specialIv.setOnClickListener(itemClickListener);
                    // Tagged 0. Slots three and four then take tags 1 and 2, which are data[1] and
                    // data[2], matching how they were filled above.
                    viewHolder.specialIv.setTag(dataIdx++);


                    // Only an install-type special offer can show the check label, and only once
                    // its participateFlag preference is true. Other types keep the label hidden.
                    if (campaignType1 == APConstant.INSTALL_TYPE)
                    {

                        // Each bind of this case builds a new background, unlike the shared
                        // drawables used for the slots.
                        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1725224149, -1725224149 });
                        bgDrawable.setShape(GradientDrawable.RECTANGLE);
                        bgDrawable.setCornerRadius(5f);
                        bgDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        bgDrawable.setStroke(1, Color.parseColor("#99ffffff"));


                        makeTextView(viewHolder.specialRewardTv, " " + apLanguage.install_check + " ", 26, 0, Color.parseColor("#ffffff"), null, Typeface.NORMAL, false, TextUtils.TruncateAt.END, false);
                        viewHolder.specialRewardTv.setPaintFlags(viewHolder.specialRewardTv.getPaintFlags()| Paint.FAKE_BOLD_TEXT_FLAG); // 폰트 bold처리
                        viewHolder.specialRewardTv.setBackgroundDrawable(bgDrawable);
                

                        // The participateFlag file maps campaign keys to booleans. A key that is
                        // absent reads as false, so the label stays hidden.
                        SharedPreferences participatePrefs = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
                        boolean participateFlag = participatePrefs.getBoolean(campaignKey1, false);

                        if(participateFlag == true)
                        {
                            viewHolder.specialRewardTv.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            viewHolder.specialRewardTv.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        viewHolder.specialRewardTv.setVisibility(View.GONE);
                    }
                }

                if(third != null)
                {
                    APListImageDownloader.download(iconUri3, viewHolder.campaignIcon3, false);
                    viewHolder.rootLayout3.setVisibility(View.VISIBLE);
                    viewHolder.rootLayout3.setTag(dataIdx++);
                }
                else
                {
                    viewHolder.rootLayout3.setVisibility(View.GONE);
                }

                if(fourth != null)
                {
                    APListImageDownloader.download(iconUri4, viewHolder.campaignIcon4, false);
                    viewHolder.rootLayout4.setVisibility(View.VISIBLE);
                    viewHolder.rootLayout4.setTag(dataIdx++);
                }
                else
                {
                    viewHolder.rootLayout4.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            // Later rows never show the special image or its label, since a view last used for row
            // 0 may still have them visible.
            viewHolder.specialIv.setVisibility(View.GONE);
            viewHolder.specialRewardTv.setVisibility(View.GONE);
            // Tags continue from this row's start index. For example, on row 1 with a special
            // offer the slots get tags 3, 4, 5, 6.
            if(first != null)
            {
                APListImageDownloader.download(iconUri1, viewHolder.campaignIcon1, false);
                viewHolder.rootLayout1.setVisibility(View.VISIBLE);
                viewHolder.rootLayout1.setTag(dataIdx++);
            }
            else
            {
                viewHolder.rootLayout1.setVisibility(View.GONE);
            }

            if(second != null)
            {
                APListImageDownloader.download(iconUri2, viewHolder.campaignIcon2, false);
                viewHolder.rootLayout2.setVisibility(View.VISIBLE);
                viewHolder.rootLayout2.setTag(dataIdx++);
            }
            else
            {
                viewHolder.rootLayout2.setVisibility(View.GONE);
            }

            if(third != null)
            {
                APListImageDownloader.download(iconUri3, viewHolder.campaignIcon3, false);
                viewHolder.rootLayout3.setVisibility(View.VISIBLE);
                viewHolder.rootLayout3.setTag(dataIdx++);
            }
            else
            {
                viewHolder.rootLayout3.setVisibility(View.GONE);
            }

            if(fourth != null)
            {
                APListImageDownloader.download(iconUri4, viewHolder.campaignIcon4, false);
                viewHolder.rootLayout4.setVisibility(View.VISIBLE);
                viewHolder.rootLayout4.setTag(dataIdx++);
            }
            else
            {
                viewHolder.rootLayout4.setVisibility(View.GONE);
            }
        }

        // Slot binding, repeated below for slots two to four with the same rules. The listener is
        // attached here, after the tag was set above.
        if(first != null)
        {
            viewHolder.rootLayout1.setOnClickListener(itemClickListener);
            boolean completeFlag1 = false;
            boolean participateFlag1 = false;
            String rewardMsg1 = "";
            // A campaign whose completeFlag preference is true gets the dim overlay over its slot.
            // Otherwise the overlay is hidden, so a reused slot does not stay dimmed.
            SharedPreferences completePrefs = context.getSharedPreferences("completeFlag", Context.MODE_PRIVATE);
            completeFlag1 = completePrefs.getBoolean(campaignKey1, false);

            if(completeFlag1 == true)
            {
                viewHolder.dimRootLl1.setBackgroundDrawable(dimBg);
                viewHolder.dimRootLl1.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.dimRootLl1.setVisibility(View.GONE);
            }



            // The shared two-layer border drawable, giving the slot its right and bottom edge in
            // the theme color.
            viewHolder.parentLayout1.setBackgroundDrawable(layerDrawable);
            viewHolder.contentsLayout1.setBackgroundColor(Color.TRANSPARENT);


            // 32, 24 and 26 are base pixel sizes that makeTextView multiplies by the display's
            // inverse scale.
            makeTextView(viewHolder.titleTv1, title1, 32, 0, Color.parseColor(textThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);

            makeTextView(viewHolder.conditionTv1, rewardCondition1, 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, false);



            // Install and TSTORE types show install_check once participated, and LIKE and WATCH
            // types show participate_check. Any other type never reads the participate file, so
            // its flag stays false and it always shows reward text.
            if (campaignType1 == APConstant.INSTALL_TYPE || campaignType1 == APConstant.TSTORE_TYPE)
            {
                SharedPreferences participatePrefs = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
                participateFlag1 = participatePrefs.getBoolean(campaignKey1, false);

                if (participateFlag1 == true)
                {
                    rewardMsg1 = apLanguage.install_check;
                }

            }
            else if (campaignType1 == APConstant.LIKE_TYPE)
            {
                SharedPreferences participatePrefs = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
                participateFlag1 = participatePrefs.getBoolean(campaignKey1, false);

                if (participateFlag1 == true)
                {
                    rewardMsg1 = apLanguage.participate_check;
                }
            }
            else if (campaignType1 == APConstant.WATCH_TYPE)
            {
                SharedPreferences participatePrefs = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
                participateFlag1 = participatePrefs.getBoolean(campaignKey1, false);

                if (participateFlag1 == true)
                {
                    rewardMsg1 = apLanguage.participate_check;
                }
            }


            // The check label appears only while the user has participated and the campaign is not
            // yet complete. A completed campaign goes back to reward text shown under the dim
            // overlay.
            if (participateFlag1 == true && completeFlag1 == false)
            {
                makeTextView(viewHolder.rewardTv1, " " + rewardMsg1 + " ", 26, 0, Color.parseColor(rewardCheckThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                viewHolder.rewardTv1.setBackgroundDrawable(checkBorder);
            }
            else
            {
                // Rewards not made of exactly one item get the rewardInfo1 prefix at size 24. A
                // single-item reward shows its text alone at size 26.
                if(rewardPrefixFlag1 != 0)
                {
                    makeTextView(viewHolder.rewardTv1, apLanguage.rewardInfo1+rewardInfoText1, 24, 0, Color.parseColor(rewardThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                }
                else
                {
                    makeTextView(viewHolder.rewardTv1, rewardInfoText1, 26, 0, Color.parseColor(rewardThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                }
                viewHolder.rewardTv1.setBackgroundDrawable(rewardBorder);
            }
        }



        // Same binding as slot one, for slot two, using that slot's values and views.
        if(second != null)
        {
            viewHolder.rootLayout2.setOnClickListener(itemClickListener);
            boolean completeFlag2 = false;
            boolean participateFlag2 = false;
            String rewardMsg2 = "";
            SharedPreferences completePrefs = context.getSharedPreferences("completeFlag", Context.MODE_PRIVATE);
            completeFlag2 = completePrefs.getBoolean(campaignKey2, false);

            if(completeFlag2 == true)
            {
                viewHolder.dimRootLl2.setBackgroundDrawable(dimBg);
                viewHolder.dimRootLl2.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.dimRootLl2.setVisibility(View.GONE);
            }


            viewHolder.parentLayout2.setBackgroundDrawable(layerDrawable);
            viewHolder.contentsLayout2.setBackgroundColor(Color.TRANSPARENT);


            makeTextView(viewHolder.titleTv2, title2, 32, 0, Color.parseColor(textThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);

            makeTextView(viewHolder.conditionTv2, rewardCondition2, 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, false);



            if (campaignType2 == APConstant.INSTALL_TYPE || campaignType2 == APConstant.TSTORE_TYPE)
            {
                SharedPreferences participatePrefs = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
                participateFlag2 = participatePrefs.getBoolean(campaignKey2, false);

                if (participateFlag2 == true)
                {
                    rewardMsg2 = apLanguage.install_check;
                }

            }
            else if (campaignType2 == APConstant.LIKE_TYPE)
            {
                SharedPreferences participatePrefs = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
                participateFlag2 = participatePrefs.getBoolean(campaignKey2, false);

                if (participateFlag2 == true)
                {
                    rewardMsg2 = apLanguage.participate_check;
                }
            }
            else if (campaignType2 == APConstant.WATCH_TYPE)
            {
                SharedPreferences participatePrefs = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
                participateFlag2 = participatePrefs.getBoolean(campaignKey2, false);

                if (participateFlag2 == true)
                {
                    rewardMsg2 = apLanguage.participate_check;
                }
            }


            if (participateFlag2 == true && completeFlag2 == false)
            {
                makeTextView(viewHolder.rewardTv2, " " + rewardMsg2 + " ", 26, 0, Color.parseColor(rewardCheckThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                viewHolder.rewardTv2.setBackgroundDrawable(checkBorder);
            }
            else
            {
                if(rewardPrefixFlag2 != 0)
                {
                    makeTextView(viewHolder.rewardTv2, apLanguage.rewardInfo1+rewardInfoText2, 24, 0, Color.parseColor(rewardThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                }
                else
                {
                    makeTextView(viewHolder.rewardTv2, rewardInfoText2, 26, 0, Color.parseColor(rewardThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                }
                viewHolder.rewardTv2.setBackgroundDrawable(rewardBorder);
            }
        }



        // Same binding as slot one, for slot three. In a special-offer first row this is data[1].
        if(third != null)
        {
            viewHolder.rootLayout3.setOnClickListener(itemClickListener);
            boolean completeFlag3 = false;
            boolean participateFlag3 = false;
            String rewardMsg3 = "";
            SharedPreferences completePrefs = context.getSharedPreferences("completeFlag", Context.MODE_PRIVATE);
            completeFlag3 = completePrefs.getBoolean(campaignKey3, false);

            if(completeFlag3 == true)
            {
                viewHolder.dimRootLl3.setBackgroundDrawable(dimBg);
                viewHolder.dimRootLl3.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.dimRootLl3.setVisibility(View.GONE);
            }


            viewHolder.parentLayout3.setBackgroundDrawable(layerDrawable);
            viewHolder.contentsLayout3.setBackgroundColor(Color.TRANSPARENT);


            makeTextView(viewHolder.titleTv3, title3, 32, 0, Color.parseColor(textThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);

            makeTextView(viewHolder.conditionTv3, rewardCondition3, 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, false);



            if (campaignType3 == APConstant.INSTALL_TYPE || campaignType3 == APConstant.TSTORE_TYPE)
            {
                SharedPreferences participatePrefs = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
                participateFlag3 = participatePrefs.getBoolean(campaignKey3, false);

                if (participateFlag3 == true)
                {
                    rewardMsg3 = apLanguage.install_check;
                }

            }
            else if (campaignType3 == APConstant.LIKE_TYPE)
            {
                SharedPreferences participatePrefs = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
                participateFlag3 = participatePrefs.getBoolean(campaignKey3, false);

                if (participateFlag3 == true)
                {
                    rewardMsg3 = apLanguage.participate_check;
                }
            }
            else if (campaignType3 == APConstant.WATCH_TYPE)
            {
                SharedPreferences participatePrefs = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
                participateFlag3 = participatePrefs.getBoolean(campaignKey3, false);

                if (participateFlag3 == true)
                {
                    rewardMsg3 = apLanguage.participate_check;
                }
            }


            if (participateFlag3 == true && completeFlag3 == false)
            {
                makeTextView(viewHolder.rewardTv3, " " + rewardMsg3 + " ", 26, 0, Color.parseColor(rewardCheckThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                viewHolder.rewardTv3.setBackgroundDrawable(checkBorder);
            }
            else
            {
                if(rewardPrefixFlag3 != 0)
                {
                    makeTextView(viewHolder.rewardTv3, apLanguage.rewardInfo1+rewardInfoText3, 24, 0, Color.parseColor(rewardThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                }
                else
                {
                    makeTextView(viewHolder.rewardTv3, rewardInfoText3, 26, 0, Color.parseColor(rewardThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                }
                viewHolder.rewardTv3.setBackgroundDrawable(rewardBorder);
            }
        }



        // Same binding as slot one, for slot four. In a special-offer first row this is data[2].
        if(fourth != null)
        {
            viewHolder.rootLayout4.setOnClickListener(itemClickListener);
            boolean completeFlag4 = false;
            boolean participateFlag4 = false;
            String rewardMsg4 = "";
            SharedPreferences completePrefs = context.getSharedPreferences("completeFlag", Context.MODE_PRIVATE);
            completeFlag4 = completePrefs.getBoolean(campaignKey4, false);

            if(completeFlag4 == true)
            {
                viewHolder.dimRootLl4.setBackgroundDrawable(dimBg);
                viewHolder.dimRootLl4.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.dimRootLl4.setVisibility(View.GONE);
            }


            viewHolder.parentLayout4.setBackgroundDrawable(layerDrawable);
            viewHolder.contentsLayout4.setBackgroundColor(Color.TRANSPARENT);


            makeTextView(viewHolder.titleTv4, title4, 32, 0, Color.parseColor(textThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);

            makeTextView(viewHolder.conditionTv4, rewardCondition4, 24, 0, Color.parseColor("#444848"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, false);



            if (campaignType4 == APConstant.INSTALL_TYPE || campaignType4 == APConstant.TSTORE_TYPE)
            {
                SharedPreferences participatePrefs = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
                participateFlag4 = participatePrefs.getBoolean(campaignKey4, false);

                if (participateFlag4 == true)
                {
                    rewardMsg4 = apLanguage.install_check;
                }

            }
            else if (campaignType4 == APConstant.LIKE_TYPE)
            {
                SharedPreferences participatePrefs = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
                participateFlag4 = participatePrefs.getBoolean(campaignKey4, false);

                if (participateFlag4 == true)
                {
                    rewardMsg4 = apLanguage.participate_check;
                }
            }
            else if (campaignType4 == APConstant.WATCH_TYPE)
            {
                SharedPreferences participatePrefs = context.getSharedPreferences("participateFlag", Context.MODE_PRIVATE);
                participateFlag4 = participatePrefs.getBoolean(campaignKey4, false);

                if (participateFlag4 == true)
                {
                    rewardMsg4 = apLanguage.participate_check;
                }
            }


            if (participateFlag4 == true && completeFlag4 == false)
            {
                makeTextView(viewHolder.rewardTv4, " " + rewardMsg4 + " ", 26, 0, Color.parseColor(rewardCheckThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                viewHolder.rewardTv4.setBackgroundDrawable(checkBorder);
            }
            else
            {
                if(rewardPrefixFlag4 != 0)
                {
                    makeTextView(viewHolder.rewardTv4, apLanguage.rewardInfo1+rewardInfoText4, 24, 0, Color.parseColor(rewardThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                }
                else
                {
                    makeTextView(viewHolder.rewardTv4, rewardInfoText4, 26, 0, Color.parseColor(rewardThemeColor), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END, true);
                }
                viewHolder.rewardTv4.setBackgroundDrawable(rewardBorder);
            }
        }

        // Every bind is recorded, including a reused view being bound again, so recycle() can
        // reach all views handed out.
        mRecycleList.add(new WeakReference<View>(view));
        
        return view;
    }

    /**
     * Shared text setup for every label. maxWidth 0 means no limit is set, and a null typeFace
     * falls back to Typeface.DEFAULT with the given style.
     */
    private void makeTextView(TextView view, String text, int textSize, int maxWidth, int textColor, Typeface typeFace, int typefaceStyle, boolean singleLine, TextUtils.TruncateAt truncateAt, boolean fakeBold)
    {
        view.setText(text);
        // The size is set in raw pixels after scaling and truncated to an int. For example, an
        // inverse scale of 0.75 turns 32 into 24 and 26 into 19, since 19.5 truncates down.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(textSize * ApDisplaySetterForXHigh.getInverseOfScale(context)));
        if(maxWidth != 0)
        {
            view.setMaxWidth(maxWidth);
        }
        view.setTextColor(textColor);

        if(typeFace == null)
        {
            view.setTypeface(Typeface.DEFAULT, typefaceStyle);
        }
        else
        {
            view.setTypeface(typeFace, typefaceStyle);
        }

        view.setSingleLine(singleLine);
        // Ellipsizing at the end only shortens text here when singleLine is true. Multi-line
        // labels such as the special check label wrap instead.
        view.setEllipsize(truncateAt);

        // The fake-bold flag is only ever added. A false value leaves the view's current paint
        // flags as they are, including a flag set by an earlier bind.
        if(fakeBold == true)
        {
            view.setPaintFlags(view.getPaintFlags()| Paint.FAKE_BOLD_TEXT_FLAG);
        }
    }


    /**
     * Reads RewardCondition from a campaign's dialog JSON. The result is an empty string when the
     * input is null, empty or the literal text "null" in any case, when the key is absent, or when
     * parsing fails.
     */
    private String getRewardCondition(String dialogConstructor)
    {
        JSONObject json = null;
        String rewardConditionStr = "";
        try {
            if(dialogConstructor != null && dialogConstructor.length() > 0)
            {
                // A stored "null" string is treated like a missing value and is never handed to
                // the JSON parser.
                if(!dialogConstructor.equalsIgnoreCase("null"))
                {
                    // If RewardCondition holds a non-string value, getString returns its string
                    // form.
                    json = new JSONObject(dialogConstructor);
                    if (json.has("RewardCondition"))
                    {
                        rewardConditionStr = json.getString("RewardCondition");
                    }

                }

            }
        }catch(Exception e){
            // A malformed JSON string is logged and the empty default is returned, so one bad
            // campaign does not stop the row from binding.
            e.printStackTrace();

        }
        return rewardConditionStr;
    }
    
    /**
     * Releases every recorded row view through RecycleUtils, then drops the list. Call it only
     * when the adapter will bind no more rows, since the list is null afterwards and getView
     * appends to it.
     */
    public void recycle() {
		try {
			if (mRecycleList != null) {
				Iterator<WeakReference<View>> iter = mRecycleList.iterator();
				while (iter.hasNext()) {
					WeakReference<View> weakViewRef = iter.next();
					// get() returns null for a view already collected, and that null is passed on
					// as is.
					RecycleUtils.recursiveRecycle(weakViewRef.get());
				}
				mRecycleList.clear();
				// Clearing and nulling the list makes a second call a no-op, because the null
				// check skips the loop.
				mRecycleList = null;
			}
		} catch (Exception e) {
		}
	}
    
}
