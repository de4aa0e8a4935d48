/*
 * Bundles public references to one coupon row's layout and two text views, plus the row view and
 * its position.
 */
package com.igaworks.adpopcorn.cores.listview.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class APCouponItemViewHolder {
	public LinearLayout couponItem;
	public TextView couponNumberView, itemNameView;
	public View cached_view;
	public int position;
}
