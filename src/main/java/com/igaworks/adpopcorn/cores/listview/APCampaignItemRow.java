/*
 * Builds one campaign list row entirely in code, sized in design pixels multiplied by the
 * display's inverse scale. A FrameLayout holds a vertical stack 160 units tall, made of the
 * content row and two 2 px divider lines, with a dim overlay of the same height on top that starts
 * hidden. The children carry fixed ids 0 to 7, which APCampaignAdapter.getView passes to
 * findViewById and casts. Changing an id, or a child's view type, breaks those lookups.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

public class APCampaignItemRow extends FrameLayout{
    private Context context;
    /**
     * Inverse display scale from ApDisplaySetterForXHigh. Every design size is multiplied by it
     * and truncated to int: 128 at 0.75 gives 96.
     */
    private double scaleFactor;

    public static APCampaignItemRow MakeItemListView(Context context) {
        APCampaignItemRow row = new APCampaignItemRow(context);
        // The row is a direct child of a list, so it takes AbsListView.LayoutParams. Its real
        // height comes from the inner 160-unit layouts.
        row.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        return row;
    }

    public APCampaignItemRow(Context context) {
        super(context);
        this.context = context;
        scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(this.context);
        
        FrameLayout basicLayout = new FrameLayout(this.context);
        basicLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(160*scaleFactor)));
        
        LinearLayout itemRootLayout = new LinearLayout(this.context);
        // The dim overlay reuses this same params object, so it matches the row's width and height
        // exactly.
        LinearLayout.LayoutParams llParent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(160*scaleFactor));
        itemRootLayout.setLayoutParams(llParent);
        itemRootLayout.setOrientation(LinearLayout.VERTICAL);
        
        LinearLayout itemRow = new LinearLayout(this.context);
        // 4 px of the 160 are left for the two dividers below.
        itemRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(160*scaleFactor) - 4));
        itemRow.setOrientation(LinearLayout.HORIZONTAL);
        itemRow.setGravity(Gravity.CENTER_VERTICAL);
        // Id 0 is the layout whose white background the adapter resets on every bind.
        itemRow.setId(0);
        itemRow.setPadding((int)(26*scaleFactor), 0, (int)(26*scaleFactor), 0);
        
        ImageView mIconView = new ImageView(this.context);
        LinearLayout.LayoutParams imgLP = new LinearLayout.LayoutParams((int)(128*scaleFactor), (int)(128*scaleFactor));
        imgLP.rightMargin = (int)(12*scaleFactor);
        mIconView.setLayoutParams(imgLP);
        mIconView.setId(1);
        
        itemRow.addView(mIconView);
        
        // 제목, 리워드 조건을 담는 컨텐츠 레이아웃
        LinearLayout contentsLayout = new LinearLayout(this.context);
        // Zero width with weight 1 gives the title and condition all the width left between the
        // 128-unit icon and the 142-unit reward column.
        contentsLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        contentsLayout.setOrientation(LinearLayout.VERTICAL);
        contentsLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentsLayout.setId(2);
        
        TextView titleTv = new TextView(this.context);
        
        LinearLayout.LayoutParams subTv1Param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        subTv1Param.bottomMargin = ((int)(8*scaleFactor));
        
        titleTv.setLayoutParams(subTv1Param);
        titleTv.setId(3);
        titleTv.setSingleLine();
        // The text is squeezed to 90% width so more of a long title fits before the adapter's end
        // ellipsis.
        titleTv.setTextScaleX(0.9f);
        contentsLayout.addView(titleTv);

        TextView rewardConditionTv = new TextView(this.context);
        rewardConditionTv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rewardConditionTv.setId(4);
        rewardConditionTv.setTextScaleX(0.9f);
        rewardConditionTv.setSingleLine();
        contentsLayout.addView(rewardConditionTv);

        itemRow.addView(contentsLayout);
        
        // 리워드 텍스트를 담는 레이아웃
        LinearLayout rewardLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams rewardLayoutParam = new LinearLayout.LayoutParams((int)(142*scaleFactor), LayoutParams.WRAP_CONTENT);
        rewardLayoutParam.leftMargin = ((int)(12*scaleFactor));
        
        rewardLayout.setLayoutParams(rewardLayoutParam);
        rewardLayout.setOrientation(LinearLayout.VERTICAL);
        rewardLayout.setGravity(Gravity.CENTER_VERTICAL);
        rewardLayout.setId(5);
        
        TextView rewardView = new TextView(this.context);
        // A fixed 142 x 64 box keeps the reward border the same size whatever the text length,
        // with the text centered inside it.
        rewardView.setLayoutParams(new LinearLayout.LayoutParams((int)(142*scaleFactor), (int)(64*scaleFactor)));
        rewardView.setId(6);
        rewardView.setGravity(Gravity.CENTER);
        
        rewardLayout.addView(rewardView);
        
        itemRow.addView(rewardLayout);
        
        itemRootLayout.addView(itemRow);
        
        ImageView spaceView = new ImageView(this.context);
        spaceView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2)); 
        
        // The top divider uses the styler's theme color when it differs from the default,
        // otherwise the built-in color. The second divider is always white.
        if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME)
        {
			spaceView.setBackgroundColor(Color.parseColor(AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.themeColor)));
        }
        else
        {
			spaceView.setBackgroundColor(Color.parseColor("#ff7bb833"));
        }     
        
        ImageView spaceView2 = new ImageView(this.context);
        spaceView2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2)); 
        spaceView2.setBackgroundColor(Color.parseColor("#ffffff"));
        
        itemRootLayout.addView(spaceView);
        itemRootLayout.addView(spaceView2);
        
        basicLayout.addView(itemRootLayout);
        
        // The overlay is added after itemRootLayout, so the FrameLayout draws it over the row
        // contents when the adapter makes it visible.
        LinearLayout dimLayout = new LinearLayout(this.context);
        dimLayout.setLayoutParams(llParent);
        dimLayout.setId(7);
        dimLayout.setVisibility(View.GONE);
        basicLayout.addView(dimLayout);
        
        addView(basicLayout);
        
    }

}
