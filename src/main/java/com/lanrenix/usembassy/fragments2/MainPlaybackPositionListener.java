/*
 * Playback-position callback that ignores the position value and, while the fragment is attached,
 * tells the fragment the special event was dismissed.
 */
package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.activities.PlaybackPositionListener;

class MainPlaybackPositionListener implements PlaybackPositionListener {
	final MainScreenFragment owner;

	MainPlaybackPositionListener(MainScreenFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onPosition(long position) {
		if (owner.isAdded()) {
			owner.onSpecialEventDismissed();
		}
	}
}
