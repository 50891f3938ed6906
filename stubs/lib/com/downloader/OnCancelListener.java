/* Stand-in for com.downloader.OnCancelListener (PRDownloader). */
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
