/*
 * Activity that plays the video at the URL in the intent's videoUrl0 extra, with a standard media
 * controller. The videoUrl1 and videoUrl2 extras go to a VideoFallbackErrorListener, which
 * receives playback errors. If the layout has no video view, nothing plays.
 */
package com.lanrenix.usembassy.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lanrenix.usembassy.R;

public class VideoPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_layout);

        MediaController mc = new MediaController(this);
        VideoView videoView = (VideoView) findViewById(R.id.video_player_layout_video_player);
        if (videoView != null) {
            videoView.setMediaController(mc);

            String videoUrl0 = getIntent().getStringExtra("videoUrl0");
            String videoUrl1 = getIntent().getStringExtra("videoUrl1");
            String videoUrl2 = getIntent().getStringExtra("videoUrl2");

            Uri uri = Uri.parse(videoUrl0);
            videoView.setVideoURI(uri);
            // The error listener is set before start(), so a failure on the first URL already
            // reaches it together with the other two URLs.
            videoView.setOnErrorListener(new VideoFallbackErrorListener(this, videoView, videoUrl1, videoUrl2));
            videoView.start();
        }
    }
}
