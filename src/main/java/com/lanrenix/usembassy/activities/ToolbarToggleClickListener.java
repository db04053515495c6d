/*
 * Each click flips the open toolbar between visible and invisible and recolours the given
 * background to match, so the two always change together.
 */
package com.lanrenix.usembassy.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrenix.usembassy.R;

class ToolbarToggleClickListener implements View.OnClickListener {

    final MainActivity activity;
    final ImageView background;

    ToolbarToggleClickListener(final MainActivity activity,
                               final ImageView background) {
        this.activity = activity;
        this.background = background;
    }

    @Override
    public void onClick(final View button) {
        final RelativeLayout toolbar = (RelativeLayout) this.activity.findViewById(R.id.main_layout_toolbar_open);
        if (toolbar != null) {
            // Anything but VISIBLE, including GONE, counts as hidden and is made visible. Hiding
            // uses INVISIBLE, which keeps the toolbar's layout space.
            if (toolbar.getVisibility() == View.VISIBLE) {
                toolbar.setVisibility(View.INVISIBLE);
                this.background.setBackgroundResource(R.color.main_theme);
            } else {
                toolbar.setVisibility(View.VISIBLE);
                this.background.setBackgroundResource(R.color.toolbar_open);
            }
        }
    }

}
