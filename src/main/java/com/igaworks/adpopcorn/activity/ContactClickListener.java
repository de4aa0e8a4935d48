/*
 * Opens an email client addressed to a fixed support address when the contact view is clicked.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

class ContactClickListener implements View.OnClickListener {

	final ApOfferWallActivity_NT activity;

	ContactClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.openEmailClient("support@vendor.example");
	}

}
