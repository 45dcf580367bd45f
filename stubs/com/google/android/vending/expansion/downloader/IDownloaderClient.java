// Stand-in for the expansion-file library's download client: it is told each download state.
package com.google.android.vending.expansion.downloader;

public interface IDownloaderClient {
	int STATE_COMPLETED = 5;
	int STATE_FAILED_UNLICENSED = 15;

	void onDownloadStateChanged(int newState);
}
