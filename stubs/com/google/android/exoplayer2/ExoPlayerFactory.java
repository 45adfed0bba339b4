/* Stand-in for ExoPlayer 2.9 (a renderer, not served in that version): only the members this app calls. */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }
}
