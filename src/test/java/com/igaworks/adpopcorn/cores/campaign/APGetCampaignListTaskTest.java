/*
 * Drives campaign-list page loads through SdkHost against AdServer, which is reset before and
 * after each test so that pages and the broken or down switches don't carry over between tests.
 * Each loadPage call returns the broadcast action the SDK sent, and the tests compare it with the
 * SUCCESS, FAIL and SERVER_ERROR constants. They then check the list the SDK holds and the query
 * parameters it sent to the server.
 */
package com.igaworks.adpopcorn.cores.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.igaworks.adpopcorn.cores.AdPOPcornSDKVer2;
import com.igaworks.adpopcorn.cores.SdkHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.AdServer;
import standin.StandInRunner;

@RunWith(StandInRunner.class)
public class APGetCampaignListTaskTest {
	static final String SUCCESS = "com.IGAWorks.AdPOPcorn.SUCCESS";
	static final String FAIL = "com.IGAWorks.AdPOPcorn.FAIL";
	static final String SERVER_ERROR = "com.IGAWorks.AdPOPcorn.SERVER_ERROR";
	private AdPOPcornSDKVer2 sdk;

	@Before
	public void start() throws Exception {
		AdServer.reset();
		sdk = SdkHost.start("igaworks_app_key", "m1");
		sdk.setUsn("lister");
	}

	@After
	public void clean() {
		AdServer.reset();
	}

	@Test
	public void pagesFillTheSdkListAndSendSuccess() throws Exception {
		assertEquals(SUCCESS, SdkHost.loadPage(1, true));
		assertFalse(sdk.getParameter().isCampaignListDownloading());
		assertEquals(4, sdk.getCampaignListArray().size());
		assertEquals("cp01", sdk.getCampaignListArray().get(0).getCampaignKey());
		// The first reply reports three pages in all, and each page adds four campaigns, so page
		// 2's first campaign, cp05, lands at index 4 behind page 1's four.
		assertEquals(3, sdk.getTotalPageIdx());
		assertEquals("1", SdkHost.lastReceived("GetCampaignDataByEncodedQueryVer2").get("pageidx"));

		assertEquals(SUCCESS, SdkHost.loadPage(2, true));
		assertEquals(8, sdk.getCampaignListArray().size());
		assertEquals("cp05", sdk.getCampaignListArray().get(4).getCampaignKey());
	}

	@Test
	public void laterPageAfterAnEmptyFirstPageStartsTheList() throws Exception {
		// an empty page leaves the list unset, as an empty first page does
		assertEquals(SUCCESS, SdkHost.loadPage(4, true));
		assertNull(sdk.getCampaignListArray());
		// The list starts at page 2's four campaigns, because the empty page added nothing and
		// created nothing.
		assertEquals(SUCCESS, SdkHost.loadPage(2, true));
		assertEquals(4, sdk.getCampaignListArray().size());
	}

	@Test
	public void unparsableOrMissingReplyReportsAnError() throws Exception {
		AdServer.setBroken(true);
		// With an unparsable reply, the second argument decides the result: true gives
		// SERVER_ERROR and false gives FAIL.
		assertEquals(SERVER_ERROR, SdkHost.loadPage(1, true));
		assertEquals(FAIL, SdkHost.loadPage(1, false));
		AdServer.setBroken(false);
		AdServer.setDown(true);
		assertEquals(SERVER_ERROR, SdkHost.loadPage(1, true));
		// None of the failed loads created the list, so it is still null.
		assertNull(sdk.getCampaignListArray());
	}
}
