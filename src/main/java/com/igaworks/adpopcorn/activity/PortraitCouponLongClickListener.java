/*
 * On a long press in the portrait coupon list, copies that coupon's code to the clipboard and
 * shows a toast with it.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class PortraitCouponLongClickListener implements AdapterView.OnItemLongClickListener {

	final ApOfferWallActivity_NT activity;

	PortraitCouponLongClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A position at or beyond couponListArray's size is ignored, so nothing is copied or
		// shown.
		if (activity.couponListArray.size() > position) {
			 String couponCode = activity.couponListArray.get(position).getCouponCode();

			// The clipboard class depends on the platform level: the content version from
			// Honeycomb on, the text version before.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
		        android.content.ClipboardManager clip =

                (android.content.ClipboardManager) activity.context.getSystemService(activity.context.CLIPBOARD_SERVICE);

		        if(clip != null)
		        	clip.setText(couponCode);

			}else {
				android.text.ClipboardManager clip =
						(android.text.ClipboardManager)activity.context.getSystemService(activity.context.CLIPBOARD_SERVICE);

					if(clip != null)
						clip.setText(couponCode);
			}

			Toast.makeText(activity.context, activity.apLanguage.copy_coupon + "\n: " + couponCode, Toast.LENGTH_LONG).show();
		}

		// false leaves the long press unconsumed.
		return false;
	}

}
