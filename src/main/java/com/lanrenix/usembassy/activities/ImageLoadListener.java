package com.lanrenix.usembassy.activities;

import com.lanrenix.usembassy.ui.LayoutProvider;
import com.tasks.core.Task;
import com.tasks.core.TaskListener;

/**
 * Applies the provider's layout to the activity once the job completes.
 */
class ImageLoadListener implements TaskListener {

    final MainActivity activity;
    final LayoutProvider image;

    ImageLoadListener(final MainActivity activity, final LayoutProvider image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onComplete(final Task task) {
        // Only completion applies the layout. After an error or cancel, the current layout stays
        // as it is.
        MainActivity.applyLayout(this.activity, this.image);
    }

    @Override
    public void onError(final Task task) {
    }

    @Override
    public void onStart(final Task task) {
    }

    @Override
    public void onCancel(final Task task) {
    }
}
