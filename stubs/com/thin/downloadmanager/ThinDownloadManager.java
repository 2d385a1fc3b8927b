// Stand-in for ThinDownloadManager's com.thin.downloadmanager.ThinDownloadManager (library not served here):
// downloads each added request with HttpURLConnection on a pool of threads, writing to the destination
// path, retrying as the request's RetryPolicy allows, and reports progress, completion or failure to the
// request's listener on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {

    public static final int ERROR_DOWNLOAD_FAILED = 1001;
    public static final int ERROR_HTTP_DATA_ERROR = 1004;
    public static final int ERROR_FILE_ERROR = 1005;

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger nextId = new AtomicInteger(1);

    public ThinDownloadManager(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(Math.max(1, threadPoolSize));
    }

    /**
     * A null request fails here with a NullPointerException, not the IllegalArgumentException the
     * library throws. The stub also lacks the library's cancel, cancelAll and query calls, so
     * release() is the only way to stop downloads.
     */
    public int add(final DownloadRequest request) {
        request.downloadId = nextId.getAndIncrement();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        });
        return request.downloadId;
    }

    /** Stops the download threads; downloads still running are interrupted. */
    public void release() {
        executor.shutdownNow();
    }

    private void download(final DownloadRequest request) {
        RetryPolicy policy = request.getRetryPolicy();
        while (true) {
            try {
                fetch(request, policy.getCurrentTimeout());
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (request.getStatusListener() != null) request.getStatusListener().onDownloadComplete(request);
                    }
                });
                return;
            } catch (final HttpError e) {
                fail(request, ERROR_HTTP_DATA_ERROR, e.getMessage());
                return;
            } catch (final IOException e) {
                if (!policy.retry()) {
                    fail(request, request.getDestinationURI() == null ? ERROR_FILE_ERROR : ERROR_DOWNLOAD_FAILED,
                            String.valueOf(e.getMessage()));
                    return;
                }
            }
        }
    }

    private void fetch(final DownloadRequest request, int timeoutMs) throws IOException {
        if (request.getDestinationURI() == null) {
            throw new IOException("No destination");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpError("HTTP " + code);
            }
            final long total = connection.getContentLength();
            File destination = new File(request.getDestinationURI().getPath());
            File parent = destination.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(destination);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    final long downloaded = done;
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (request.getStatusListener() != null)
                                    request.getStatusListener().onProgress(request, total, downloaded, progress);
                            }
                        });
                    }
                }
            } finally {
                in.close();
                out.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void fail(final DownloadRequest request, final int code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                if (request.getStatusListener() != null) request.getStatusListener().onDownloadFailed(request, code, message);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static class HttpError extends IOException {
        HttpError(String message) {
            super(message);
        }
    }
}
