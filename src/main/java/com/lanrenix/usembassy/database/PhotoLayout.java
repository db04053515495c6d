/*
 * Immutable holder of id, sort order, title and subtitle, all set once in the constructor; it has
 * no setters.
 */
package com.lanrenix.usembassy.database;

import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.LayoutType;

public class PhotoLayout implements LayoutProvider {
    private int id;
    private int sortOrder;
    private String title;
    private String subtitle;

    /**
     * LayoutFactory passes the requested id here rather than the record's own id.
     */
    public PhotoLayout(int id, int sortOrder, String title, String subtitle) {
        this.id = id;
        this.sortOrder = sortOrder;
        this.title = title;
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
        // Unlike the other fixed layouts, returns true regardless of its fields.
        return true;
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
        return LayoutType.PHOTO_LAYOUT;
    }
}
