/*
 * Immutable pair of an id and a title; LayoutFactory creates two per child record, one from its
 * title and one from its subtitle.
 */
package com.lanrenix.usembassy.database;

public class ListItem {
    private int id;
    private String title;

    public ListItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
