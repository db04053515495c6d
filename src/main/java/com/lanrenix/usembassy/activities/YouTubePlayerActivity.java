/*
 * Activity that shows a YouTube player view and initializes it with the video ID from the intent's
 * videoId extra. A YouTubeInitListener receives the initialization result together with that ID.
 * If the layout has no player view, nothing is initialized.
 */
package com.lanrenix.usembassy.activities;

import android.os.Bundle;

import com.lanrenix.usembassy.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayerView;

public class YouTubePlayerActivity extends YouTubeBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.you_tube_player_layout);

        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.you_tube_player_layout_you_tube_player);
        if (youTubePlayerView != null) {
            final String videoId = getIntent().getStringExtra("videoId");
            youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeInitListener(this, videoId));
        }
    }
}
