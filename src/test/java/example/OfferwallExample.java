/*
 * Starts the offerwall activity as a host app would, waits until the SDK holds a first page of
 * campaigns, prints their titles and draws the activity window into a PNG under target. NATIVE
 * graphics mode makes the Canvas draw produce real pixels for the saved image.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.igaworks.adpopcorn.activity.ApOfferWallActivity_NT;
import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.listview.model.APOfferwallCampaignModel;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A host app starting the offerwall against the stand-in ad server (mvn -B test -Pexample). */
@RunWith(standin.StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfferwallExample {
	@Test
	public void startOfferwall() throws Exception {
		// The host's part: its manifest meta-data, the phone-state permission, an Intent.
		Application app = RuntimeEnvironment.getApplication();
		Bundle meta = new Bundle();
		meta.putString("igaworks_app_key", "12345");
		meta.putString("igaworks_hash_key", "hashkey");
		// The keys go straight into the package manager's record for this app, where manifest
		// meta-data lives, and this happens before the activity is built.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ApOfferWallActivity_NT offerwall = Robolectric.buildActivity(ApOfferWallActivity_NT.class,
				new Intent(app, ApOfferWallActivity_NT.class)).setup().get();

		// Wait for the first page of campaigns.
		AdPOPcornSDKVer2 sdk = AdPOPcornSDKVer2.getAdPOPcornSDKInstance(app);
		// Polls every 50 ms for up to 15 s, idling the main looper each time so posted work can
		// run, and on timeout it falls through to the printing below.
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (sdk.getCampaignListArray() != null && !sdk.getCampaignListArray().isEmpty())
				break;
		}
		// A further half-second wait and idle gives the activity time to show the loaded list
		// before it is drawn.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Campaigns shown on the offerwall:");
		for (APOfferwallCampaignModel campaign : sdk.getCampaignListArray())
			System.out.println("  " + campaign.getTitle() + (campaign.getIsSpecialOffer() ? " (special offer)" : ""));

		View screen = offerwall.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, which setup() produced, because
		// createBitmap rejects a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/offerwall.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/offerwall.png");
	}
}
