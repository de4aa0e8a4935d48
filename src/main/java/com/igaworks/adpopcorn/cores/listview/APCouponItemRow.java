/*
 * Builds one coupon list row in code: a white vertical container 102 units tall holding a
 * horizontal row 100 units tall and two 2 px dividers. The row has a weighted coupon-number
 * TextView with id 0 and a fixed 142 x 64 item-name TextView with id 1. APCouponAdapter finds both
 * by these ids and sets their text, size and color on every bind.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APCouponListModel;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

public class APCouponItemRow extends LinearLayout {

    public static APCouponItemRow MakeItemListView(Context context, APCouponListModel model, APLanguage apLanguage) 
    {
        final APCouponItemRow row = new APCouponItemRow(context, model, apLanguage);
        // As a direct child of a list, the row takes AbsListView.LayoutParams; its height comes
        // from the inner 102-unit container.
        row.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        return row;
    }
    
    public APCouponItemRow (Context context, APCouponListModel model, APLanguage apLanguage)
    {
        super(context);

        // Every design size below is multiplied by this factor and truncated: 142 at 0.75 gives
        // 106.
        double scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(context);
 
    	LinearLayout basicLayout = new LinearLayout(context);
    	LinearLayout.LayoutParams parentParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(102*scaleFactor));
    	basicLayout.setGravity(Gravity.CENTER_VERTICAL);
    	basicLayout.setOrientation(LinearLayout.VERTICAL);
    	basicLayout.setBackgroundColor(Color.parseColor("#ffffff"));
    	basicLayout.setLayoutParams(parentParam);
    	
        LinearLayout itemRow = new LinearLayout(context);
        LinearLayout.LayoutParams llParent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(100*scaleFactor));
        itemRow.setGravity(Gravity.CENTER_VERTICAL);
        itemRow.setOrientation(LinearLayout.HORIZONTAL);
        itemRow.setBackgroundColor(Color.parseColor("#ffffff"));
        itemRow.setLayoutParams(llParent);
        // The 26-unit side padding matches the campaign row so both lists line up.
        itemRow.setPadding((int)(26*scaleFactor), 0, (int)(26*scaleFactor), 0);
        
        TextView couponNumber = new TextView(context);
        // Zero width with weight 1 gives the coupon number all the width the 142-unit item box
        // leaves free.
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        couponNumber.setLayoutParams(param2);
        couponNumber.setGravity(Gravity.CENTER_VERTICAL);
        couponNumber.setId(0);
        
        TextView itemName = new TextView(context);
        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams((int)(142*scaleFactor), (int)(64*scaleFactor));
        itemName.setLayoutParams(param3);
        // Initial values only; the adapter replaces this color and size with the reward theme
        // color and 24 units on each bind.
        itemName.setTextColor(Color.parseColor("#ea3a08"));
        itemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(26*scaleFactor));
        itemName.setGravity(Gravity.CENTER);
        itemName.setId(1);
                        
        itemRow.addView(couponNumber);
        itemRow.addView(itemName);
        
        basicLayout.addView(itemRow);
        
        ImageView spaceView = new ImageView(context);
        spaceView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2)); 
        
        // The top divider takes the styler's theme color when it differs from the default,
        // otherwise the built-in color; the lower divider is white.
        if(AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME)
        {
			spaceView.setBackgroundColor(Color.parseColor(AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.themeColor)));
        }
        else
        {
			spaceView.setBackgroundColor(Color.parseColor("#ff7bb833"));
        }

        ImageView spaceView2 = new ImageView(context);
        spaceView2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2)); 
        spaceView2.setBackgroundColor(Color.parseColor("#ffffff"));
        
        basicLayout.addView(spaceView);
        basicLayout.addView(spaceView2);
        
        this.addView(basicLayout);
    }
}
