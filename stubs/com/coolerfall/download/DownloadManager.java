/* Stand-in for the coolerfall download manager (not served): downloads over OkHttp into the app's cache folder. */
package com.coolerfall.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs each request on its thread pool and reports to its callback on the main thread until it is cancelled. */
public class DownloadManager {
    private final Context context;
    private final OkHttpDownloader downloader;
    private final ExecutorService pool;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger lastId = new AtomicInteger();
    private final Map<Integer, Future<?>> running = new ConcurrentHashMap<>();

    private DownloadManager(Builder builder) {
        context = builder.context;
        downloader = builder.downloader;
        pool = Executors.newFixedThreadPool(builder.threadPoolSize);
    }

    public int add(final DownloadRequest request) {
        final int id = lastId.incrementAndGet();
        running.put(id, pool.submit(() -> download(id, request)));
        return id;
    }

    public void cancel(int id) {
        Future<?> task = running.remove(id);
        if (task != null) task.cancel(true);
    }

    private void report(int id, Runnable callback) {
        mainHandler.post(() -> {
            if (running.containsKey(id)) callback.run();
        });
    }

    private void download(int id, DownloadRequest request) {
        DownloadCallback callback = request.callback;
        // The file always goes to the cache folder under the URL's last path segment, so two URLs
        // ending in the same name write over each other. The library instead lets a request set
        // its own destination path.
        File file = new File(context.getCacheDir(), Uri.parse(request.url).getLastPathSegment());
        for (int attempt = 0; ; attempt++) {
            try (Response response = downloader.start(request.url)) {
                if (!response.isSuccessful()) {
                    report(id, () -> callback.onFailure(id, response.code(), response.message()));
                    break;
                }
                long total = response.body().contentLength();
                report(id, () -> callback.onStart(id, total));
                long written = 0, lastReport = System.currentTimeMillis();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        if (Thread.currentThread().isInterrupted()) return;
                        out.write(buffer, 0, read);
                        written += read;
                        if (total > 0 && System.currentTimeMillis() - lastReport >= request.progressIntervalMs) {
                            lastReport = System.currentTimeMillis();
                            long bytes = written;
                            report(id, () -> callback.onProgress(id, bytes, total));
                        }
                    }
                }
                long bytes = written;
                if (total > 0) report(id, () -> callback.onProgress(id, bytes, total));
                report(id, () -> callback.onSuccess(id, file.getAbsolutePath()));
                break;
            } catch (IOException e) {
                if (attempt >= request.retryTime || !running.containsKey(id)) {
                    report(id, () -> callback.onFailure(id, 0, e.toString()));
                    break;
                }
                report(id, () -> callback.onRetry(id));
                try {
                    Thread.sleep(request.retryIntervalMs);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
        report(id, () -> running.remove(id));
    }

    public static class Builder {
        private Context context;
        private OkHttpDownloader downloader;
        private int threadPoolSize = 3;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
