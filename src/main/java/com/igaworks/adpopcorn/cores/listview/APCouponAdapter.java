/*
 * Binds coupon entries to an Android list. Each row comes from APCouponItemRow and shows a
 * coupon-number label beside an item name inside the shared reward border. Text and reward colors
 * are resolved once in the constructor from AdPOPcornStyler.themeStyle, or from built-in defaults.
 * setList only swaps the backing list and does not notify the adapter, so the caller has to do
 * that.
 */
package com.igaworks.adpopcorn.cores.listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.common.ApDisplaySetterForXHigh;
import com.igaworks.adpopcorn.cores.listview.model.APCouponListModel;
import com.igaworks.adpopcorn.cores.listview.viewholder.APCouponItemViewHolder;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;

import java.util.HashMap;
import java.util.List;

public class APCouponAdapter extends BaseAdapter{
    
    private Context context;
    private List<APCouponListModel> data;
    private APLanguage apLanguage;
    /**
     * Overwritten on each getView call with the values of the model being bound.
     */
    private String couponCode;
    private String couponItemName;
    private HashMap<Integer, Bitmap> mImageCache = new HashMap<Integer, Bitmap>();
    private GradientDrawable rewardBorder;
    /**
     * Inverse display scale; text sizes below are design sizes multiplied by it and truncated.
     */
    private double scaleFactor;
    private String rewardThemeColor, textThemeColor;

    public APCouponAdapter(Context context, List<APCouponListModel> data, APLanguage apLanguage) {
        this.context = context;
        this.data = data;
        this.apLanguage = apLanguage;
        scaleFactor = ApDisplaySetterForXHigh.getInverseOfScale(this.context);
        
        // Set theme color start
        if (AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME)
            textThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.textThemeColor);
        else
            textThemeColor = "#ff355b07";
        
        // A reward color is converted only when it differs from its DEFAULT constant; otherwise
        // the literal fallback is used.
        if (AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME)
            rewardThemeColor = AdPOPcornStyler.toColorString(AdPOPcornStyler.themeStyle.rewardThemeColor);
        else
            rewardThemeColor = "#ffeb4f23";            
        // Set theme color end

        rewardBorder = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { -1,-1 });
        
        // The white fill comes from -1 (opaque white as an ARGB int). With a 2 px stroke in the
        // reward color, this is the same badge style the campaign list uses.
        rewardBorder.setShape(GradientDrawable.RECTANGLE);
        rewardBorder.setCornerRadius(5f);
        rewardBorder.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        rewardBorder.setStroke(2, Color.parseColor(rewardThemeColor));    
    }
    
    public void setList(List<APCouponListModel> data){
        this.data = data;
    }

    @Override
    public int getCount() {
        if(data == null){
            return 0;
        }
        
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        APCouponItemViewHolder holder;
        // The list must hold position; a null list gives a count of 0, so this is never reached
        // with null data.
        APCouponListModel model = data.get(position);
        couponCode = model.getCouponCode();
        couponItemName = model.getItemName();
        
        if (convertView == null){
            holder = new APCouponItemViewHolder();
            // Ids 0 and 1 match the two TextViews APCouponItemRow creates. All text and styling is
            // applied below on every call, so a reused row shows the current coupon.
            convertView = APCouponItemRow.MakeItemListView(context, model, apLanguage);
            holder.couponNumberView = (TextView) convertView.findViewById(0);
            holder.itemNameView = (TextView) convertView.findViewById(1);
            holder.cached_view = convertView;
            holder.position = position;
            convertView.setTag(holder);
        }else{
            holder = (APCouponItemViewHolder)convertView.getTag();
        }
        
        // 32 design px at a scale of 0.75 becomes 24 px. Fake bold is ORed into the existing paint
        // flags rather than replacing them.
        holder.couponNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (32 * scaleFactor));
        holder.couponNumberView.setTextColor(Color.parseColor(textThemeColor));
        holder.couponNumberView.setPaintFlags(holder.couponNumberView.getPaintFlags()|Paint.FAKE_BOLD_TEXT_FLAG);
        // The APLanguage label is joined directly to the code with no separator added here.
        holder.couponNumberView.setText(apLanguage.couponNumber+couponCode);
        
        // Overrides the 26-unit size and fixed color set when the row was built, so the item name
        // follows the reward theme color.
        holder.itemNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (24 * scaleFactor));
        holder.itemNameView.setTextColor(Color.parseColor(rewardThemeColor));
        holder.itemNameView.setPaintFlags(holder.couponNumberView.getPaintFlags()|Paint.FAKE_BOLD_TEXT_FLAG);    
        holder.itemNameView.setText(couponItemName);
        holder.itemNameView.setBackgroundDrawable(rewardBorder);
        
        return convertView;
    }
}
