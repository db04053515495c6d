/*
 * Stand-in for Karumi Dividers (com.karumi.dividers), whose served build needs the real
 * recyclerview-v7: only the members the app calls. Layers of dividers, each for the rows that its
 * selector picks; a later layer replaces an earlier one on the rows it picks.
 */
package com.karumi.dividers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Layers layers;

    public DividerItemDecoration(Layers layers) {
        this.layers = layers;
    }

    @Override
    public View getViewUnder(int position, RecyclerView parent) {
        Divider divider = layers.dividerAt(position);
        if (divider == null || divider.drawable == null) return null;
        ImageView view = new ImageView(parent.getContext());
        view.setImageDrawable(divider.drawable);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, divider.drawable.getIntrinsicHeight()));
        return view;
    }
}
