package com.lanrenix.usembassy.fragments2;

/**
 * Runs after a resume; reapplies the language-dependent texts and the stored videos only while isAdded()
 * is true.
 */
class VideoRefreshTask implements Runnable {
	final VideosFragment fragment;
	
	VideoRefreshTask(VideosFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (fragment.isAdded()) {
			fragment.updateTitleBarText();
			fragment.setRecentVideosTitle();
			fragment.setMostViewedTitle();
			fragment.refreshViewTexts();
			// A null stored video is skipped inside showMostViewedVideo, so this is safe to call
			// before any load.
			fragment.showMostViewedVideo(fragment.selectedVideo);
			fragment.setRecentVideos(fragment.recentVideos);
			fragment.hideProgressBar();
		}
	}
}
