/* Stand-in for FFmpeg for Android (its binary runs only on Android devices): hands on to Debian's ffmpeg. */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs ffmpeg on a background thread and calls the handler on the main thread. */
public class FFmpeg {
    private static final FFmpeg instance = new FFmpeg();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    public static FFmpeg getInstance(Context context) {
        return instance;
    }

    /**
     * The handler gets onStart, onSuccess and onFinish before this returns, and never onFailure.
     * The library loads its binary in a background task and reports afterwards.
     */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        try {
            if (new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true).start().waitFor() != 0) {
                throw new FFmpegNotSupportedException("ffmpeg does not run");
            }
        } catch (Exception e) {
            throw new FFmpegNotSupportedException("ffmpeg is not installed: " + e);
        }
        handler.onStart();
        handler.onSuccess();
        handler.onFinish();
    }

    public synchronized void execute(final String[] command, final ExecuteBinaryResponseHandler handler)
            throws FFmpegCommandAlreadyRunningException {
        if (running) throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
        running = true;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder output = new StringBuilder();
                boolean success = false;
                try {
                    List<String> arguments = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
                    arguments.addAll(Arrays.asList(command));
                    Process process = new ProcessBuilder(arguments).redirectErrorStream(true)
                            .redirectInput(new File("/dev/null")).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    for (String line; (line = reader.readLine()) != null; ) {
                        output.append(line).append('\n');
                        final String progress = line;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(progress);
                            }
                        });
                    }
                    success = process.waitFor() == 0;
                } catch (Exception e) {
                    output.append(e);
                }
                running = false;
                final boolean succeeded = success;
                final String result = output.toString();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (succeeded) handler.onSuccess(result);
                        else handler.onFailure(result);
                        handler.onFinish();
                    }
                });
            }
        }).start();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
