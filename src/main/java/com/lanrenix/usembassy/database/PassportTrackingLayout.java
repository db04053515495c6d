/*
 * Carries id, sort order, title and subtitle for a PASSPORT_TRACKING_LAYOUT screen, filled by
 * LayoutFactory.buildPassportLayout from the stored record.
 */
package com.lanrenix.usembassy.database;

import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.LayoutType;

/**
 * Represents the passport tracking layout
 * */
public class PassportTrackingLayout implements LayoutProvider {
    private int id;
    private int sortOrder;
    private String title;
    private String subtitle;

    /**
     * Title and subtitle start as null and are filled only by the setters.
     */
    public PassportTrackingLayout(int id, int sortOrder) {
        this.id = id;
        this.sortOrder = sortOrder;
        this.title = null;
        this.subtitle = null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public int getItemCount() {
        // Returns the constructor's id argument unchanged.
        return id;
    }

    @Override
    public int getHeight() {
        return sortOrder;
    }

    @Override
    public boolean isVisible() {
        // Always false; no field affects visibility.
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
        return LayoutType.PASSPORT_TRACKING_LAYOUT;
    }
}
