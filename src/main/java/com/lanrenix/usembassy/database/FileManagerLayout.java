/*
 * Stores id, sort order, title and subtitle for a screen typed FILE_MANAGER_LAYOUT; getItemCount
 * returns the id and getHeight the sort order.
 */
package com.lanrenix.usembassy.database;

import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.LayoutType;

public class FileManagerLayout implements LayoutProvider {
    private int id;
    private int sortOrder;
    private String title;
    private String subtitle;

    /**
     * Title and subtitle begin as null, so getName and getDescription return null unless the
     * setters are called first.
     */
    public FileManagerLayout(int id, int sortOrder) {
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
        return id;
    }

    @Override
    public int getHeight() {
        return sortOrder;
    }

    @Override
    public boolean isVisible() {
        // Constant false, independent of any field.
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
        return LayoutType.FILE_MANAGER_LAYOUT;
    }
}
