/*
 * Immutable holder of id, sort order, title and subtitle for a SHORT_RSS_LAYOUT screen; values
 * come only through the constructor.
 */
package com.lanrenix.usembassy.database;

import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.LayoutType;

public class ShortRssLayout implements LayoutProvider {
    private int id;
    private int sortOrder;
    private String title;
    private String subtitle;

    /**
     * LayoutFactory passes the requested id here, not the record's own id.
     */
    public ShortRssLayout(int id, int sortOrder, String title, String subtitle) {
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
        // Returns false regardless of the fields.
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
        return LayoutType.SHORT_RSS_LAYOUT;
    }
}
