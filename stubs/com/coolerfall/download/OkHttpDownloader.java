/* Stand-in for the coolerfall download manager (not served): downloads over OkHttp into the app's cache folder. */
package com.coolerfall.download;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class OkHttpDownloader {
    private final OkHttpClient client;

    private OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }

    Response start(String url) throws IOException {
        return client.newCall(new Request.Builder().url(url).build()).execute();
    }
}
