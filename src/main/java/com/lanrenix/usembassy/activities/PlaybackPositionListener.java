/*
 * Callback that receives a playback position in milliseconds.
 */
package com.lanrenix.usembassy.activities;

public interface PlaybackPositionListener {
    public void onPosition(final long millis);
}
