package com.quabelix.rogue;

import android.content.pm.PackageManager;
import android.os.Build;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The game's HTTP requests. Each one sends the game's user agent.
 */
public class MyHttpClient {
	/**
	 * The game's name and version name, then the Android release and the model. It needs ctx.
	 */
	public static String getUserAgent() {
		String version = "";
		try {
			version = RogueMain.ctx.getPackageManager().getPackageInfo(RogueMain.ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "Rogue/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
	}
	
	/**
	 * Requests the url and returns the HTTP status code.
	 */
	public static int getStatus(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
		try {
			connection.setRequestProperty("User-Agent", RogueMain.httpClientId);
			return connection.getResponseCode();
		} finally {
			connection.disconnect();
		}
	}
}
