/*
 * Writes each Dolby audio session callback as an info line under the log tag ROGUE, adding the
 * enabled flag or the profile where one is given. It keeps no state.
 */
package com.quabelix.rogue;

import android.util.Log;

import com.dolby.dap.DolbyAudioProcessing;
import com.dolby.dap.OnDolbyAudioProcessingEventListener;

/**
 * Logs the Dolby audio session's events.
 */
public class DolbyAudioListener implements OnDolbyAudioProcessingEventListener {
	@Override
	public void onDolbyAudioProcessingClientConnected() {
		// LaunchTest compares this exact text, and the disconnected text below, with the newest
		// ROGUE log line.
		Log.i("ROGUE", "Dolby client connected");
	}
	
	@Override
	public void onDolbyAudioProcessingClientDisconnected() {
		Log.i("ROGUE", "Dolby client disconnected");
	}
	
	@Override
	public void onDolbyAudioProcessingEnabled(boolean enabled) {
		Log.i("ROGUE", "Dolby processing enabled: "+enabled);
	}
	
	@Override
	public void onDolbyAudioProcessingProfileSelected(DolbyAudioProcessing.PROFILE profile) {
		Log.i("ROGUE", "Dolby profile selected: "+profile);
	}
}
