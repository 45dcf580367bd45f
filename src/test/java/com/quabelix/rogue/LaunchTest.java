/*
 * Launches RogueMain through the Rogue helper and checks what start-up and the lifecycle hand on.
 * Unity messages are read back from Rogue.sent as "Object.method(arg)" strings. Controller state
 * is the state string on RogueMain.MOGAController.
 */
package com.quabelix.rogue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.bda.controller.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchChecksCertificateInitsControllerAndReportsLowRamOnly() {
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		Rogue.launch();
		// Rogue.launch gives the package a signing certificate that is not the app's, so the
		// launch must ask to kill its own process; Robolectric only records that request.
		assertTrue("a certificate not the app's asks for the kill", ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(Rogue.sent().contains("GameManager.OnMOGAInit()"));
		assertFalse(Rogue.sent().contains("GameManager.OnLowMemoryRAM(1)"));

		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		// The first launch above must not report low RAM; it is expected only once the shadow
		// ActivityManager says the device is low on RAM.
		shadowOf(am).setIsLowRamDevice(true);
		Rogue.launch();
		assertTrue(Rogue.sent().contains("GameManager.OnLowMemoryRAM(1)"));
	}

	@Test
	public void androidVersionsAreSentThenAfter() {
		Rogue.launch();
		RogueMain.getAndroidVersions();
		List<String> sent = Rogue.sent();
		// Only the last three messages are compared, because the launch has already sent others.
		assertEquals(Arrays.asList("GameManager.OnAndroidBundleVersionCode(12)", "GameManager.OnAndroidSDKRelease(" + Build.VERSION.RELEASE + ")",
				"Main Camera.afterReceiveAndroidVersions()"), sent.subList(sent.size() - 3, sent.size()));
	}

	@Test
	public void deviceIdIsStableAndFollowsBuildFieldsAndSerial() {
		String id = RogueMain.r3();
		assertEquals(id, RogueMain.r3());
		// The test requires r3 to return the same value on repeated calls, and a different one
		// once the brand or the serial changes.
		ShadowBuild.setBrand(Build.BRAND + "x");
		assertNotEquals(id, RogueMain.r3());

		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "A100");
		id = RogueMain.r3();
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "B200");
		assertNotEquals(id, RogueMain.r3());
	}

	@Test
	public void controllerKeyEventReachesGameManager() {
		Rogue.launch();
		// Calls the listener that RogueMain registered directly, with key code 96 and action 0.
		// They must come back comma-joined in the message.
		RogueMain.MOGAController.listener.onKeyEvent(new KeyEvent(96, 0));
		assertTrue(Rogue.sent().contains("GameManager.OnMOGAKeyEvent(96,0)"));
	}

	@Test
	public void lifecyclePausesResumesAndClosesControllerAndDolby() {
		ActivityController<RogueMain> main = Rogue.launch();
		main.pause();
		// Each lifecycle step is checked against both the controller state and the last line
		// DolbyAudioListener logged.
		assertEquals("paused", RogueMain.MOGAController.state);
		assertEquals("Dolby client disconnected", lastRogueLog());
		main.resume();
		assertEquals("resumed", RogueMain.MOGAController.state);
		assertEquals("Dolby client connected", lastRogueLog());
		main.pause().stop().destroy();
		assertEquals("exited", RogueMain.MOGAController.state);
		assertEquals("Dolby client disconnected", lastRogueLog());
	}

	/**
	 * Throws if nothing has been logged under ROGUE.
	 */
	private static String lastRogueLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ROGUE");
		return logs.get(logs.size() - 1).msg;
	}
}
