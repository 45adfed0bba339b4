/* Stand-in for the coolerfall download manager (not served): downloads over OkHttp into the app's cache folder. */
package com.coolerfall.download;

import java.util.concurrent.TimeUnit;

public class DownloadRequest {
    String url;
    DownloadCallback callback;
    int retryTime;
    long retryIntervalMs;
    long progressIntervalMs;

    public static class Builder {
        private final DownloadRequest request = new DownloadRequest();

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder downloadCallback(DownloadCallback callback) {
            request.callback = callback;
            return this;
        }

        public Builder retryTime(int retryTime) {
            request.retryTime = retryTime;
            return this;
        }

        public Builder retryInterval(long interval, TimeUnit unit) {
            request.retryIntervalMs = unit.toMillis(interval);
            return this;
        }

        public Builder progressInterval(long interval, TimeUnit unit) {
            request.progressIntervalMs = unit.toMillis(interval);
            return this;
        }

        /**
         * The network types are ignored here; the library only downloads over the network types
         * allowed.
         */
        public Builder allowedNetworkTypes(int types) {
            return this;
        }

        public DownloadRequest build() {
            return request;
        }
    }
}
