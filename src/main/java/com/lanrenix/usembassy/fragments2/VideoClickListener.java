/*
 * Handles a tap on one video item: it refuses without a network, otherwise opens the video and
 * reports a view.
 */
package com.lanrenix.usembassy.fragments2;

import android.view.View;

import com.lanrenix.usembassy.http.VideoViewCountTask;
import com.lanrenix.usembassy.objects.VideoInfo;

class VideoClickListener implements View.OnClickListener {
	final VideosFragment fragment;
	/**
	 * The item this listener plays; one listener is created per video view.
	 */
	private final VideoInfo video;
	
	VideoClickListener(VideosFragment fragment, VideoInfo video) {
		this.fragment = fragment;
		this.video = video;
	}
	
	@Override
	public void onClick(View view) {
		if (!fragment.isNetworkAvailable())
			fragment.showNoInternetVideoToast();
		else {
			// Locked videos go to YouTube; unlocked ones go to the in-app player.
			boolean isLocked = fragment.isLocked(video);
			if (isLocked)
				fragment.playOnYouTube(video);
			else
				fragment.playInPlayer(video);
			
			// The view count is sent after either way of playing has started, keyed by the video's
			// id boxed as an Integer.
			new VideoViewCountTask().execute(Integer.valueOf(video.getId()));
		}
	}
}
