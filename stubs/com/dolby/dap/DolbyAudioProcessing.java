// Stand-in for Dolby audio processing (a device service). The session connects at once; suspending
// or releasing it disconnects the client, restarting connects it again.
package com.dolby.dap;

import android.content.Context;

public class DolbyAudioProcessing {
	public enum PROFILE { GAME }

	private final OnDolbyAudioProcessingEventListener listener;
	private boolean enabled = true;

	private DolbyAudioProcessing(OnDolbyAudioProcessingEventListener listener) {
		this.listener = listener;
	}

	public static DolbyAudioProcessing getDolbyAudioProcessing(Context context, PROFILE profile, OnDolbyAudioProcessingEventListener listener) {
		DolbyAudioProcessing session = new DolbyAudioProcessing(listener);
		listener.onDolbyAudioProcessingClientConnected();
		listener.onDolbyAudioProcessingProfileSelected(profile);
		return session;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void suspendSession() {
		listener.onDolbyAudioProcessingClientDisconnected();
	}

	public void restartSession() {
		listener.onDolbyAudioProcessingClientConnected();
	}

	public void release() {
		enabled = false;
		listener.onDolbyAudioProcessingClientDisconnected();
	}
}
