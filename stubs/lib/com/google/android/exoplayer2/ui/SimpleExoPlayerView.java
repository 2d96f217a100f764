package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayerView, which the served ExoPlayer 2.14.2 no longer has:
 * the same view under its old name, handing everything on to PlayerView.
 */
public class SimpleExoPlayerView extends PlayerView {
    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
