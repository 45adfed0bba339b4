/* Stand-in for FFmpeg for Android (its binary runs only on Android devices): hands on to Debian's ffmpeg. */
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {
    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }
}
