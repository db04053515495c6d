/*
 * Holds id, sort order, title and subtitle for a POI_LAYOUT screen, with setters for the two
 * texts.
 */
package com.lanrenix.usembassy.database;

import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.LayoutType;

public class PoiLayout implements LayoutProvider {
    private int id;
    private int sortOrder;
    private String title;
    private String subtitle;

    public PoiLayout(int id, int sortOrder) {
        this.id = id;
        this.sortOrder = sortOrder;
        // Title and subtitle start as empty strings, not null, so getName and getDescription
        // return "" until set.
        this.title = "";
        this.subtitle = "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public int getItemCount() {
        return id;
    }

    @Override
    public int getHeight() {
        return sortOrder;
    }

    @Override
    public boolean isVisible() {
        // Returns false whatever the fields hold.
        return false;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getDescription() {
        return subtitle;
    }

    @Override
    public LayoutType getLayoutType() {
        return LayoutType.POI_LAYOUT;
    }
}
