// Stand-in for the expansion-file library's download start. The download needs Google Play's licence
// server, which can't be had here: its check always refuses, so the client is told the download
// failed for want of a licence.
package com.google.android.vending.expansion.downloader;

import android.content.Context;

public class DownloaderClientMarshaller {
	public static void startDownloadServiceIfRequired(Context context, IDownloaderClient client) {
		client.onDownloadStateChanged(IDownloaderClient.STATE_FAILED_UNLICENSED);
	}
}
