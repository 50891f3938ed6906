/* Stand-in for com.downloader.OnDownloadListener (PRDownloader). */
package com.downloader;

public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
