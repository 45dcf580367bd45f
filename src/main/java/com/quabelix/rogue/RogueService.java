/*
 * Runs as a started, unbound service that keeps the app in the foreground with an ongoing
 * notification. isForeground guards both directions, so repeated start commands post the
 * notification once and destruction removes it once.
 */
package com.quabelix.rogue;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class RogueService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	private int notificationId = 1;
	private boolean isForeground = false;
	
	@Override
	public int onStartCommand (Intent intent, int flags, int startId) {
		if ( !isForeground ) {
			isForeground = true;
			// Tapping the notification opens RogueMain; CLEAR_TOP with SINGLE_TOP brings an
			// existing instance forward rather than stacking a new one.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.app_icon)
					.setContentTitle("Rogue")
					.setAutoCancel(false)
					.setContentText("Waiting response...");
			Intent notificationIntent = new Intent(this, RogueMain.class);
			
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			builder.setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, 0));
			startForeground(notificationId, builder.build());
		}
		// If the system kills the service, it is not recreated until it is started again.
		return START_NOT_STICKY;
	}
	
	/**
	 * Repeats the first-start steps of onStartCommand and uses the same notification id.
	 */
	private void show() {
		if ( !isForeground ) {
			isForeground = true;
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.app_icon)
					.setContentTitle("Rogue")
					.setAutoCancel(false)
					.setContentText("Waiting response...");
			Intent notificationIntent = new Intent(this, RogueMain.class);
			
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			builder.setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, 0));
			startForeground(notificationId, builder.build());
		}
	}
	
	@Override
	public void onLowMemory() {
		Log.w("ROGUE", "Your device is running on low-memory state.");
	}
	
	/**
	 * stopForeground(true) also removes the notification.
	 */
	@Override
	public void onDestroy() {
		if ( isForeground ) {
			isForeground = false;
			stopForeground(true);
		}
	}
	
	private void stop() {
		if ( isForeground ) {
			isForeground = false;
			stopForeground(true);
		}
	}
}
