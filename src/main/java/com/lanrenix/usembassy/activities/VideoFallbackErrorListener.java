/*
 * Retries a failing VideoView at most twice: the first error restarts it on the primary URL, the
 * second on the fallback URL, and from then on onError returns false.
 */
package com.lanrenix.usembassy.activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

class VideoFallbackErrorListener implements MediaPlayer.OnErrorListener {

    final VideoPlayerActivity activity;
    final VideoView view;
    final String primaryUrl;
    final String fallbackUrl;
    /**
     * Counts the handled errors: 0 before any error, 1 after the primary retry, and 2 once the
     * fallback has been tried.
     */
    int stage;

    VideoFallbackErrorListener(final VideoPlayerActivity activity,
                               final VideoView view, final String primaryUrl,
                               final String fallbackUrl) {
        this.activity = activity;
        this.view = view;
        this.primaryUrl = primaryUrl;
        this.fallbackUrl = fallbackUrl;
        this.stage = 0;
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        boolean result = false;

        // each error switches playback to the next URL; after two, the error is left unhandled
        switch (this.stage) {
            case 0: {
                // Returning true tells the media player that the error was handled, so the
                // VideoView's own error handling is skipped.
                result = true;
                this.stage = 1;
                this.view.setVideoURI(Uri.parse(this.primaryUrl));
                this.view.start();
                break;
            }
            case 1: {
                result = true;
                this.stage = 2;
                this.view.setVideoURI(Uri.parse(this.fallbackUrl));
                this.view.start();
                break;
            }
            default: {
                result = false;
                break;
            }
        }

        return result;
    }
}
