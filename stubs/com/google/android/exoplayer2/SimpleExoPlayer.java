/* Stand-in for ExoPlayer 2.9 (a renderer, not served in that version): only the members this app calls. */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps play-when-ready, the repeat mode and the position; tells its listeners it is ready after prepare. Like the
 * real player it holds a playback thread until release.
 */
public class SimpleExoPlayer implements Player {
    private final HandlerThread playbackThread = new HandlerThread("ExoPlayerImplInternal:Handler");
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int repeatMode;
    private int windowIndex;
    private long positionMs;

    SimpleExoPlayer() {
        playbackThread.start();
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (resetPosition) seekTo(0, 0);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : new ArrayList<>(listeners)) {
                    listener.onPlayerStateChanged(playWhenReady, STATE_READY);
                }
            }
        });
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    public void release() {
        listeners.clear();
        playbackThread.quit();
        try {
            playbackThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
