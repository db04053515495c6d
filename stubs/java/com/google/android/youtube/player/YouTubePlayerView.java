/*
 * Stand-in for the YouTube Android Player API: no YouTube service runs here, so the view is a
 * plain text view that names the video cued in it.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider, YouTubePlayer {
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, OnInitializedListener listener) {
        // Succeeds at once for any key, so a failure never comes.
        listener.onInitializationSuccess(this, this, false);
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
    }

    @Override
    public void cueVideo(String videoId) {
        setText("YouTube: " + videoId);
    }
}
