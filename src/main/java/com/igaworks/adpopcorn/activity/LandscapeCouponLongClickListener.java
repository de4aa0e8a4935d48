/*
 * On a long press in the landscape coupon list, copies that coupon's code to the clipboard and
 * shows a toast with the code.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;
import android.widget.Toast;

import com.igaworks.adpopcorn.jess.ui.TwoWayAdapterView;

class LandscapeCouponLongClickListener implements TwoWayAdapterView.OnItemLongClickListener {

	final ApOfferWallActivity_NT activity;

	LandscapeCouponLongClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	public boolean onItemLongClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the end of couponListArray are ignored, so an out-of-range position
		// copies nothing.
		if (activity.couponListArray.size() > position) {
			String couponCode = activity.couponListArray.get(position).getCouponCode();

			// Honeycomb and later use the content ClipboardManager; older releases use the text
			// one, and both come from the same system service.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				android.content.ClipboardManager clip =

					(android.content.ClipboardManager) activity.context.getSystemService(activity.context.CLIPBOARD_SERVICE);

				if (clip != null)
					clip.setText(couponCode);

			}else {
				android.text.ClipboardManager clip =
						(android.text.ClipboardManager) activity.context.getSystemService(activity.context.CLIPBOARD_SERVICE);

					if (clip != null)
						clip.setText(couponCode);
			}

			Toast.makeText(activity.context, activity.apLanguage.copy_coupon + "\n: " + couponCode, Toast.LENGTH_LONG)
					.show();
		}

		// Returning false leaves the long press unconsumed, so the view may still handle it.
		return false;
	}

}
