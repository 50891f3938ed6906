/* Stand-in for com.downloader.request.DownloadRequestBuilder (PRDownloader). */
package com.downloader.request;

import com.downloader.Priority;

public class DownloadRequestBuilder {

    private final String url;
    private final String dirPath;
    private final String fileName;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /** The stand-in starts every download at once, whatever its priority. */
    public DownloadRequestBuilder setPriority(Priority priority) {
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
