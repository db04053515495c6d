/*
 * Stand-in for Karumi Dividers (com.karumi.dividers), whose served build needs the real
 * recyclerview-v7: only the members the app calls. Layers of dividers, each for the rows that its
 * selector picks; a later layer replaces an earlier one on the rows it picks.
 */
package com.karumi.dividers;

import java.util.Arrays;

public final class LayersBuilder {
    private final Layer[] layers;

    private LayersBuilder(Layer[] layers) {
        this.layers = layers;
    }

    public static LayersBuilder with(Layer... layers) {
        return new LayersBuilder(layers);
    }

    public Layers build() {
        return new Layers(Arrays.asList(layers));
    }
}
