/*
 * Points Reachable.url at a local HTTP server whose status code each test sets, and buys through
 * RogueMain. The reachability request runs on a background thread, so Rogue.await keeps idling the
 * main looper until the expected result shows.
 */
package com.quabelix.rogue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.vending.billing.IabHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.net.InetSocketAddress;
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	private HttpServer store;
	private int status = 200;
	private String userAgent;
	private RogueMain main;

	@Before
	public void start() throws Exception {
		store = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		store.createContext("/", exchange -> {
			// Kept so a test can check the header that actually arrived.
			userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
			// A length of -1 sends headers with no body.
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		store.start();
		Reachable.url = "http://127.0.0.1:" + store.getAddress().getPort() + "/";
		main = Rogue.launch().get();
	}

	@After
	public void stop() {
		store.stop(0);
		// The paid flag is static and IAB is a singleton, so both are reset or one test would leak
		// into the next.
		IabHelper.setPaid(false);
		IAB.getInstance().disposeHelper();
	}

	private IntentForResult buy() throws Exception {
		RogueMain.b2();
		RogueMain.b1("gold");
		// The purchase screen opens only after the background request returns.
		Rogue.await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		return shadowOf(main).getNextStartedActivityForResult();
	}

	@Test
	public void purchaseScreenThenUnpaidResultSendsHerr() throws Exception {
		IntentForResult purchase = buy();
		assertEquals("gold", purchase.intent.getStringExtra("sku"));
		assertTrue(userAgent.startsWith("Rogue/1.2 (Android "));
		int sent = Rogue.sent().size();
		// A request code other than the purchase's must send nothing.
		main.onActivityResult(purchase.requestCode + 1, Activity.RESULT_OK, null);
		assertEquals("another request is left to the activity", sent, Rogue.sent().size());
		shadowOf(main).receiveResult(purchase.intent, Activity.RESULT_OK, null);
		// By default IabHelper answers unpaid with response 1, which must end up as herr.
		assertEquals("PauseMenu.herr(1)", Rogue.last());
	}

	@Test
	public void paidResultSendsHok() throws Exception {
		IabHelper.setPaid(true);
		shadowOf(main).receiveResult(buy().intent, Activity.RESULT_OK, null);
		assertEquals("PauseMenu.hok(gold)", Rogue.last());
	}

	@Test
	public void errorsGoToPauseMenu() throws Exception {
		status = 503;
		RogueMain.b2();
		RogueMain.b1("gold");
		Rogue.await(() -> Rogue.last().startsWith("PauseMenu"));
		assertEquals("PauseMenu.herr(503)", Rogue.last());

		// With the server stopped, the request throws, Reachable turns that into -1, and no
		// purchase screen may start.
		store.stop(0);
		RogueMain.b1("gold");
		Rogue.await(() -> Rogue.last().endsWith("(-1)"));
		assertEquals("PauseMenu.herr(-1)", Rogue.last());
		assertNull(shadowOf(main).peekNextStartedActivityForResult());

		// With no helper, launchPurchase sends BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, which
		// is 3.
		IAB.getInstance().disposeHelper();
		IAB.getInstance().launchPurchase("gold");
		assertEquals("not set up", "PauseMenu.herr(3)", Rogue.last());
	}
}
