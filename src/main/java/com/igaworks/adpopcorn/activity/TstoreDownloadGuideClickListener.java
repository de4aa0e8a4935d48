/*
 * Opens a fixed download guide page with a view intent and shows a failure popup if no activity
 * can be started for it.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class TstoreDownloadGuideClickListener implements DialogInterface.OnClickListener {

	final ApOfferWallActivity_NT activity;

	TstoreDownloadGuideClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://m.tstore.co.kr/mobilepoc/etc/downloadGuide.omp"));

		try {
			activity.context.startActivity(intent);
		} catch (Exception e) {
			activity.ShowFailurePopup(activity.apLanguage.participate_check, activity.apLanguage.invalid_redirect_url,
					true);
			e.printStackTrace();
		}
		// The dialog is dismissed whether the launch succeeded or failed.
		dialog.dismiss();
	}

}
