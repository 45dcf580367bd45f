package com.quabelix.rogue;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Checks that the store can be reached. HTTP 200 calls onReachable, another status calls onError
 * with that status, and no connection calls onError(-1), on the main thread.
 */
public class Reachable extends AsyncTask<Void, Void, Integer> {
	public interface Callback {
		void onReachable();
		void onError(int code);
	}
	
	// the address that is checked
	public static String url = "https://play.google.com/store";
	
	private final Callback callback;
	
	public Reachable(Context context, Callback callback) {
		this.callback = callback;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		try {
			return MyHttpClient.getStatus(url);
		} catch (IOException e) {
			return -1;
		}
	}
	
	@Override
	protected void onPostExecute(Integer code) {
		if ( code == HttpURLConnection.HTTP_OK ) {
			callback.onReachable();
		} else {
			callback.onError(code);
		}
	}
}
