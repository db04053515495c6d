package com.lanrenix.usembassy.database;

/**
 * One entry of a menu: its name in one language, the id of the layout it opens, and whether that
 * layout is itself a menu or steps screen.
 */
public class MenuChildItem {
    private String name;
    /**
     * The layout id passed to the constructor.
     */
    private int id;
    private boolean children;

    /**
     * The name is already in one language; the caller chooses which.
     */
    public MenuChildItem(String name, int layoutId, boolean hasChildren) {
        this.name = name;
        this.id = layoutId;
        this.children = hasChildren;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public boolean hasChildren() {
        return children;
    }
}
