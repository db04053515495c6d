package com.lanrenix.usembassy.database;

/**
 * One step of a steps guide: the id of the layout it opens, its title in one language, and
 * whether that layout is a menu or steps screen.
 */
public class StepItem {
    /**
     * All fields are set only by the constructor, so an item never changes.
     */
    private int id;
    private String title;
    /**
     * Returned by isCompleted.
     */
    private boolean completed;

    public StepItem(int id, String title, boolean completed) {
        this.id = id;
        this.title = title;
        this.completed = completed;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCompleted() {
        return completed;
    }
}
