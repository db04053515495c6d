package com.lanrenix.usembassy.fragments2;

import com.lanrenix.usembassy.activities.PlaybackPositionListener;

/**
 * Passes playback positions to the fragment, which shows or clears the special event.
 */
class SpecialEventTimeListener implements PlaybackPositionListener {

    final NewsRightColumnFragment fragment;

    SpecialEventTimeListener(NewsRightColumnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPosition(long position) {
        // The isAdded() guard skips updates when the fragment is not in a usable state.
        if (fragment.isAdded()) {
            fragment.updateSpecialEvent(position);
        }
    }
}
