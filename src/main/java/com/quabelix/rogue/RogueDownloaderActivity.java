/*
 * Shows the expansion-file download screen only while RogueMain reports the files as not
 * delivered; otherwise onCreate goes straight back to the game. Once shown, it asks the downloader
 * service to start. A completed state relaunches the game, and an unlicensed state leaves the
 * screen up with that text.
 */
package com.quabelix.rogue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

/**
 * The download screen for the expansion files. The game comes back once they are there.
 */
public class RogueDownloaderActivity extends Activity implements IDownloaderClient {
	private TextView statusText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if ( RogueMain.expansionFilesDelivered() ) {
			startGame();
			return;
		}
		setContentView(R.layout.downloader);
		statusText = findViewById(R.id.statusText);
		DownloaderClientMarshaller.startDownloadServiceIfRequired(this, this);
	}
	
	@Override
	public void onDownloadStateChanged(int newState) {
		switch (newState) {
			case STATE_COMPLETED:
				statusText.setText(R.string.state_completed);
				startGame();
				break;
			case STATE_FAILED_UNLICENSED:
				statusText.setText(R.string.state_failed_unlicensed);
				break;
		}
	}
	
	/**
	 * Finishing after the start keeps this screen from staying under the game.
	 */
	private void startGame() {
		startActivity(new Intent(this, RogueMain.class));
		finish();
	}
}
