package com.igaworks.adpopcorn.activity.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;

import com.igaworks.adpopcorn.cores.common.APLanguage;
import com.igaworks.adpopcorn.cores.listview.model.APPromotingCampaignModel;

/**
 * Landscape form of APSocialDetailDialog: a wide card with the info rows on the left and the
 * scrolling descriptions on the right, the share button at the bottom right.
 */
public class APSocialDetailLandDialog extends APSocialDetailDialog {

	public APSocialDetailLandDialog(Context context, APPromotingCampaignModel model, APLanguage apLanguage) {
		super(context, model, apLanguage);
	}

	@Override
	protected View initLayout() {
		LinearLayout contentsLayout = new LinearLayout(context);
		contentsLayout.setOrientation(LinearLayout.VERTICAL);
		contentsLayout.addView(makeTitleLayout(px(956)));

		// 312 high, as the middle part of APCampaignLandDialog.
		LinearLayout middleLayout = new LinearLayout(context);
		middleLayout.setLayoutParams(new LayoutParams(px(956), px(312)));
		middleLayout.setBackgroundColor(Color.WHITE);
		middleLayout.addView(makeInfoLayout(), new LayoutParams(px(420), LayoutParams.MATCH_PARENT));

		View line = new View(context);
		line.setBackgroundColor(0xff3e3f3d);
		middleLayout.addView(line, new LayoutParams(1, LayoutParams.MATCH_PARENT));

		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(makeDescriptionLayout());
		middleLayout.addView(scrollView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		contentsLayout.addView(middleLayout);

		contentsLayout.addView(makeButtonLayout(px(956), Gravity.RIGHT));
		return wrapWithCloseButton(contentsLayout, px(956));
	}
}
