/*
 * Opens an in-app purchase through the InappPayload function for product "gem_100" with request
 * code 1001, then checks where InappPayloadActivity stops and what it sends back. The activity
 * stops before it creates a billing helper. So the purchase tests put an IabHelper in its place
 * and resume from the inventory query with the activity's own listener. The paid switch is static
 * and is reset after each test.
 */
package com.kakao.example.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testhost.AirHost.startNext;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Purchase;
import com.kakao.example.android.NativeExtension;

import java.security.GeneralSecurityException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testhost.AirHost;

@RunWith(RobolectricTestRunner.class)
public class InappPayloadActivityTest {
	private AirHost host;
	private InappPayloadActivity activity;

	@Before
	public void openThePurchase() throws Exception {
		host = new AirHost(new NativeExtension());
		host.call("InappPayload", "salt", "pkey", "gem_100", 1001);
		activity = startNext(InappPayloadActivity.class);
	}

	@After
	public void unpaid() {
		IabHelper.setPaid(false);
	}

	/** The key check stays in force: the activity goes no further than the encrypted key. */
	@Test
	public void stopsAtTheKey() {
		assertNull(activity.mHelper);
		assertNull(InappPayloadActivity.salt);
		assertEquals("gem_100", InappPayloadActivity.act);
		assertTrue(ShadowLog.getLogsForTag("로그").stream().anyMatch(log -> log.throwable instanceof GeneralSecurityException));
		assertTrue(host.events.isEmpty());
	}

	private void buyBehindTheKey() {
		// The helper ignores its key, so any text does.
		activity.mHelper = new IabHelper(activity, "test key");
		activity.mHelper.queryInventoryAsync(activity.mGotInventoryListener);
	}

	@Test
	public void unpaidSendsTheResponseCode() {
		buyBehindTheKey();
		// Unpaid, the helper reports USER_CANCELED, whose code becomes the event code with level
		// InappPayloadComplete, and the activity finishes.
		assertEquals("[" + IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED + "|InappPayloadComplete]", host.events.toString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void paidBuysConsumesAndSendsTheReceipt() throws Exception {
		IabHelper.setPaid(true);
		buyBehindTheKey();
		String[] event = host.events.get(0).split("\\|");
		assertEquals("InappPayloadComplete", event[1]);
		// The event code is the purchase JSON, then "/////" and more text; the part before the
		// separator names the product.
		assertEquals("gem_100", new JSONObject(event[0].split("/////")[0]).getString("productId"));
		assertTrue(activity.isFinishing());
		IabHelper.setPaid(false);
		// The helper answers at once, so this check runs before the test returns: consuming
		// removed gem_100 from the shared inventory.
		activity.mHelper.queryInventoryAsync((result, inventory) -> assertFalse(inventory.hasPurchase("gem_100")));
	}

	@Test
	public void anEarlierPurchaseIsConsumedNotBoughtAgain() throws Exception {
		IabHelper.setPaid(true);
		// A separate helper buys gem_100 first; the inventory is static, so the activity's query
		// finds it owned even though nobody pays afterwards.
		new IabHelper(activity, "test key").launchPurchaseFlow(activity, "gem_100", 1001, (IabResult result, Purchase purchase) -> {
		});
		IabHelper.setPaid(false);
		buyBehindTheKey();
		String[] event = host.events.get(0).split("\\|");
		assertEquals("gem_100", new JSONObject(event[0].split("/////")[0]).getString("productId"));
	}
}
