/*
 * Runnable that builds, through the activity, the animator for one video item at a given index,
 * and starts it when run. If building throws AppException, the trace is printed and nothing
 * starts.
 */
package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.VideoItem;
import com.lanrenix.usembassy.exceptions.AppException;
import com.nineoldandroids.animation.ObjectAnimator;

class VideosLoader implements Runnable {

    final MainActivity activity;
    final VideoItem item;
    final int index;

    VideosLoader(MainActivity activity, VideoItem item, int index) {
        this.activity = activity;
        this.item = item;
        this.index = index;
    }

    @Override
    public void run() {
        ObjectAnimator set = null;
        try {
            set = activity.createItemAnimator(item, index);
        } catch (AppException e) {
            e.printStackTrace();
            // Returning here means start() is never called on the animator, which is still null.
            return;
        }
        set.start();
    }
}
