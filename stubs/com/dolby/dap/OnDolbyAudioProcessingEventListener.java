// Stand-in for the Dolby audio processing event listener.
package com.dolby.dap;

public interface OnDolbyAudioProcessingEventListener {
	void onDolbyAudioProcessingClientConnected();

	void onDolbyAudioProcessingClientDisconnected();

	void onDolbyAudioProcessingEnabled(boolean enabled);

	void onDolbyAudioProcessingProfileSelected(DolbyAudioProcessing.PROFILE profile);
}
