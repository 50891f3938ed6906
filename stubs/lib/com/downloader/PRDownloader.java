/*
 * Stand-in for com.downloader.PRDownloader (PRDownloader), with only the members the app calls.
 * A download is a real HTTP(S) GET of the URL into dirPath/fileName, on a background thread, with
 * the listeners called on the main looper (see request.DownloadRequest).
 */
package com.downloader;

import android.content.Context;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {

    private PRDownloader() {
    }

    /** Nothing to set up: the stand-in keeps no download database. */
    public static void initialize(Context context) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Cancels every download not yet finished; each calls its cancel listener. */
    public static void cancelAll() {
        DownloadRequest.cancelAll();
    }
}
