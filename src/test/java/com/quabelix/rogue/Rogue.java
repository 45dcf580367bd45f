package com.quabelix.rogue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: launches RogueMain as Android does, and reads what Unity receives. */
class Rogue {
	static ActivityController<RogueMain> launch() {
		Application app = RuntimeEnvironment.getApplication();
		// An installed app always has a signing certificate; this one is not the app's.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature("01") };
		return Robolectric.buildActivity(RogueMain.class).setup();
	}

	static List<String> sent() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	static String last() {
		List<String> sent = sent();
		return sent.get(sent.size() - 1);
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
