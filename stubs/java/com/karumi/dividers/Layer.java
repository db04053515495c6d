/*
 * Stand-in for Karumi Dividers (com.karumi.dividers), whose served build needs the real
 * recyclerview-v7: only the members the app calls. Layers of dividers, each for the rows that its
 * selector picks; a later layer replaces an earlier one on the rows it picks.
 */
package com.karumi.dividers;

public final class Layer {
    final Selector selector;
    final Divider divider;

    /** A layer for every row. */
    public Layer(Divider divider) {
        this(null, divider);
    }

    public Layer(Selector selector, Divider divider) {
        this.selector = selector;
        this.divider = divider;
    }

    boolean picks(int position) {
        return selector == null || selector.isSelected(position);
    }
}
