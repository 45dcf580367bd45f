/*
 * Runs the whole start-up once and prints each step's result. A local server answers 200 to every
 * request so the store check passes. The finally block turns off the log echo and stops the server
 * even if a step throws.
 */
package com.quabelix.rogue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Process;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.net.InetSocketAddress;

/** The start: Android launches RogueMain, then this plays Unity's part and prints what Unity receives. */
@RunWith(RobolectricTestRunner.class)
public class RogueStart {
	@Test
	public void start() throws Exception {
		HttpServer store = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		store.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		store.start();
		Reachable.url = "http://127.0.0.1:" + store.getAddress().getPort() + "/";
		// Echoing every log line shows each Unity message as it is sent, since Rogue.sent reads
		// them from the Unity tag.
		ShadowLog.stream = System.out;
		try {
			RogueMain main = Rogue.launch().get();
			System.out.println("certificate check asked for the kill: " + ShadowProcess.wasKilled(Process.myPid()));
			System.out.println("httpClientId = " + RogueMain.httpClientId);
			RogueMain.getAndroidVersions();
			RogueMain.populateXAPKFile(12, 1024, 0, 0);
			System.out.println("expansionFilesDelivered() = " + RogueMain.expansionFilesDelivered());
			System.out.println("r3() = " + RogueMain.r3());
			RogueMain.b2();
			RogueMain.b1("gold");
			// The purchase screen starts only after the background check returns, so the main
			// looper is polled until it appears.
			Rogue.await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
			// The store's purchase screen closes and hands its result back.
			shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
			RogueMain.s1();
			System.out.println("s1: banner shown = " + AdHandler.getInstance().adView.isShown());
			RogueMain.h1();
			System.out.println("h1: banner = " + AdHandler.getInstance().adView);
		} finally {
			ShadowLog.stream = null;
			store.stop(0);
		}
	}
}
