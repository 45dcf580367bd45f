/*
 * Starts RogueService with Robolectric and checks its foreground notification. A second start must
 * reuse the same notification, its title, text, icon and tap target are fixed, and destroying the
 * service must leave the foreground.
 */
package com.quabelix.rogue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
	@Test
	public void foregroundNotificationPostedOnceAndTakenDown() {
		ServiceController<RogueService> controller = Robolectric.buildService(RogueService.class).create().startCommand(0, 1);
		RogueService service = controller.get();
		Notification notification = shadowOf(service).getLastForegroundNotification();
		controller.startCommand(0, 2);
		// assertSame, not assertEquals: a second start command must not post a new notification
		// object.
		assertSame(notification, shadowOf(service).getLastForegroundNotification());
		assertEquals("Rogue", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Waiting response...", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.app_icon, notification.icon);
		// Tapping the notification must open RogueMain.
		assertEquals(RogueMain.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		controller.destroy();
		assertTrue(shadowOf(service).isForegroundStopped());
	}
}
