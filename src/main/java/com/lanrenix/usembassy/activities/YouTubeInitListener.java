/*
 * Prepares a YouTube player once initialisation succeeds by cueing the stored video id outside
 * full screen. Failures are ignored.
 */
package com.lanrenix.usembassy.activities;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

class YouTubeInitListener implements YouTubePlayer.OnInitializedListener {

    final YouTubePlayerActivity activity;
    final String videoId;

    YouTubeInitListener(
            final YouTubePlayerActivity activity, final String videoId) {
        this.activity = activity;
        this.videoId = videoId;
    }

    @Override
    public void onInitializationSuccess(final YouTubePlayer.Provider provider, final YouTubePlayer player,
                                        final boolean wasRestored) {
        // A restored player keeps its earlier state, so the video is cued only on a fresh start.
        // cueVideo loads the video without playing it.
        if (!wasRestored) {
            player.setFullscreen(false);
            player.cueVideo(this.videoId);
        }
    }

    @Override
    public void onInitializationFailure(final YouTubePlayer.Provider provider,
                                        final YouTubeInitializationResult result) {
    }
}
