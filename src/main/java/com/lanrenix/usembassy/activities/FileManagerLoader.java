/*
 * Runnable that builds, through the activity, the animator for one file-manager layout at a given
 * index, and starts it when run. If building throws AppException, the trace is printed and nothing
 * starts.
 */
package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.database.FileManagerLayout;
import com.lanrenix.usembassy.exceptions.AppException;
import com.nineoldandroids.animation.ObjectAnimator;

class FileManagerLoader implements Runnable {

    final MainActivity activity;
    final FileManagerLayout item;
    final int index;

    FileManagerLoader(MainActivity activity, FileManagerLayout item, int index) {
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
