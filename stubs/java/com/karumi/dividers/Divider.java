/*
 * Stand-in for Karumi Dividers (com.karumi.dividers), whose served build needs the real
 * recyclerview-v7: only the members the app calls. Layers of dividers, each for the rows that its
 * selector picks; a later layer replaces an earlier one on the rows it picks.
 */
package com.karumi.dividers;

import android.graphics.drawable.Drawable;

public final class Divider {
    final Drawable drawable;

    Divider(Drawable drawable) {
        this.drawable = drawable;
    }
}
