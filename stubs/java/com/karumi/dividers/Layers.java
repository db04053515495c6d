/*
 * Stand-in for Karumi Dividers (com.karumi.dividers), whose served build needs the real
 * recyclerview-v7: only the members the app calls. Layers of dividers, each for the rows that its
 * selector picks; a later layer replaces an earlier one on the rows it picks.
 */
package com.karumi.dividers;

import java.util.List;

public final class Layers {
    final List<Layer> layers;

    Layers(List<Layer> layers) {
        this.layers = layers;
    }

    /** The divider of the last layer that picks the row. */
    Divider dividerAt(int position) {
        Divider divider = null;
        for (Layer layer : layers) {
            if (layer.picks(position)) divider = layer.divider;
        }
        return divider;
    }
}
