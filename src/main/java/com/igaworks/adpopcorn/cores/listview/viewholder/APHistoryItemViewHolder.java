/*
 * Plain holder of one history row's views, its cached view and its list position; every field is
 * public and filled by callers.
 */
package com.igaworks.adpopcorn.cores.listview.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class APHistoryItemViewHolder {
	public LinearLayout rootLayout;
	public TextView titleTv, participateDateTv, earnRewardTv, statusTv;
	public View cached_view;
	public int position;
}
