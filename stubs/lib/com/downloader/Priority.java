/* Stand-in for com.downloader.Priority (PRDownloader). The stand-in starts every download at once. */
package com.downloader;

public enum Priority {
    HIGH
}
