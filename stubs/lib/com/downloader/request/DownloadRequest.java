/*
 * Stand-in for com.downloader.request.DownloadRequest (PRDownloader): one download, started with
 * start(). A background thread GETs the URL into "<fileName>.temp" in dirPath (made if missing)
 * and, once the whole body is there, renames it to fileName (replacing any file of that name).
 * The listeners are called on the main looper: start, then progress (at most every 100 ms, and
 * once at the end), then either complete or error. An HTTP error status, a connection failure or
 * a URL that is not http(s) is an error. A cancelled download (cancel, PRDownloader.cancelAll)
 * calls only the cancel listener and leaves no file behind.
 */
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;
import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadRequest {

    private static final long PROGRESS_INTERVAL_NANOS = 100_000_000L;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "PRDownloader stand-in");
        thread.setDaemon(true);
        return thread;
    });

    /** Downloads started and not yet finished, cancelled or failed. */
    private static final Set<DownloadRequest> ACTIVE = ConcurrentHashMap.newKeySet();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private volatile boolean cancelled;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download; returns its id. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        ACTIVE.add(this);
        EXECUTOR.execute(this::download);
        return (url + File.separator + dirPath + File.separator + fileName).hashCode();
    }

    public void cancel() {
        if (ACTIVE.remove(this)) {
            cancelled = true;
            post(() -> {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            });
        }
    }

    public static void cancelAll() {
        for (DownloadRequest request : ACTIVE) {
            request.cancel();
        }
    }

    private void download() {
        if (cancelled) {
            return;
        }
        post(() -> {
            if (onStartOrResumeListener != null) {
                onStartOrResumeListener.onStartOrResume();
            }
        });
        File dir = new File(dirPath);
        File temp = new File(dir, fileName + ".temp");
        File file = new File(dir, fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20_000);
            connection.setReadTimeout(20_000);
            int status = connection.getResponseCode();
            if (status >= 400) {
                Error error = new Error();
                error.setServerErrorMessage(readAll(connection.getErrorStream()));
                fail(error);
                return;
            }
            long total = connection.getContentLengthLong();
            dir.mkdirs();
            long current = 0;
            // Opening the temp file this way empties it, so every attempt starts from the first
            // byte; PRDownloader itself can resume a partly written temp file, which this stub
            // never does.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                long lastReport = System.nanoTime();
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (System.nanoTime() - lastReport >= PROGRESS_INTERVAL_NANOS) {
                        lastReport = System.nanoTime();
                        progress(current, total);
                    }
                }
            }
            if (cancelled) {
                temp.delete();
                return;
            }
            progress(current, total);
            if ((file.exists() && !file.delete()) || !temp.renameTo(file)) {
                throw new IOException("Cannot rename " + temp + " to " + file);
            }
            if (ACTIVE.remove(this)) {
                post(() -> onDownloadListener.onDownloadComplete());
            } else {
                file.delete();
            }
        } catch (IOException | RuntimeException e) {
            temp.delete();
            fail(new Error());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void progress(long current, long total) {
        if (onProgressListener != null) {
            Progress progress = new Progress(current, total);
            post(() -> onProgressListener.onProgress(progress));
        }
    }

    private void fail(Error error) {
        if (ACTIVE.remove(this)) {
            post(() -> onDownloadListener.onError(error));
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString(StandardCharsets.UTF_8.name());
        }
    }
}
