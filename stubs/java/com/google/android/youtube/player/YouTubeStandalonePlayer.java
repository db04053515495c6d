/*
 * Stand-in for the YouTube Android Player API, which no registry serves: the standalone player's
 * intent, taken by the activity that declares its action (the app's own YouTubePlayerActivity).
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public final class YouTubeStandalonePlayer {
    public static final String ACTION = "com.google.android.youtube.api.StandalonePlayerActivity.START";

    private YouTubeStandalonePlayer() {}

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        return new Intent(ACTION).putExtra("videoId", videoId);
    }
}
