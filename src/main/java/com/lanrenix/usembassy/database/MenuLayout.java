/*
 * Holds a menu screen's id, sort order, title and subtitle plus two lists of MenuChildItem that
 * LayoutFactory fills in matching order, one entry per child record in each. The getters return
 * the live lists, and isVisible is always false.
 */
package com.lanrenix.usembassy.database;

import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.LayoutType;

import java.util.ArrayList;

public class MenuLayout implements LayoutProvider {
    private int id;
    private int sortOrder;
    private String title;
    private String subtitle;
    /**
     * Created empty in the constructor so the add methods never see null; entry i of titleItems
     * and entry i of subtitleItems belong to the same child.
     */
    private ArrayList titleItems;
    private ArrayList subtitleItems;

    public MenuLayout(int id, int sortOrder) {
        this.id = id;
        this.sortOrder = sortOrder;
        this.title = null;
        this.subtitle = null;
        titleItems = new ArrayList();
        subtitleItems = new ArrayList();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void addTitleItem(MenuChildItem item) {
        this.titleItems.add(item);
    }

    public void addSubtitleItem(MenuChildItem item) {
        this.subtitleItems.add(item);
    }

    @Override
    public LayoutType getLayoutType() {
        return LayoutType.MENU_LAYOUT;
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

    public ArrayList getTitleItems() {
        return titleItems;
    }

    public ArrayList getSubtitleItems() {
        return subtitleItems;
    }
}
