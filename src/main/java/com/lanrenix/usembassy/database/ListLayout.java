/*
 * Holds a list screen's six text fields plus two parallel lists of ListItem, filled by setters and
 * add calls and exposed through the LayoutProvider and ItemInfoProvider getters. As in
 * ContactLayout, getTitle and getSubtitle yield the email and phone, while getName and
 * getDescription yield the title and subtitle.
 */
package com.lanrenix.usembassy.database;

import com.lanrenix.usembassy.ui.ItemInfoProvider;
import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.LayoutType;

import java.util.ArrayList;

public class ListLayout implements ItemInfoProvider, LayoutProvider {
    private int id;
    private int sortOrder;
    private String title;
    private String subtitle;
    private String primaryData;
    private String secondaryData;
    private String email;
    private String phone;
    /**
     * Kept parallel by the caller: adding to one list without the other breaks the index pairing
     * between a child's title and subtitle.
     */
    private ArrayList titleItems;
    private ArrayList subtitleItems;

    public ListLayout(int id, int sortOrder) {
        this.id = id;
        this.sortOrder = sortOrder;
        this.title = null;
        this.subtitle = null;
        this.primaryData = null;
        this.secondaryData = null;
        this.email = null;
        this.phone = null;
        titleItems = new ArrayList();
        subtitleItems = new ArrayList();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPrimaryData(String primaryData) {
        this.primaryData = primaryData;
    }

    public void setSecondaryData(String secondaryData) {
        this.secondaryData = secondaryData;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void addTitleItem(ListItem item) {
        titleItems.add(item);
    }

    public void addSubtitleItem(ListItem item) {
        subtitleItems.add(item);
    }

    @Override
    public LayoutType getLayoutType() {
        return LayoutType.LIST_LAYOUT;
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
        // Visible when either email or phone holds a non-empty string; both null or both "" give
        // false.
        return (email != null && !email.equals("")) ||
               (phone != null && !phone.equals(""));
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getDescription() {
        return subtitle;
    }

    public String getPrimaryData() {
        return primaryData;
    }

    public String getSecondaryData() {
        return secondaryData;
    }

    @Override
    public String getTitle() {
        return email;
    }

    @Override
    public String getSubtitle() {
        return phone;
    }

    /**
     * Returns the live list rather than a copy, so callers can change the layout's items through
     * it.
     */
    public ArrayList getTitleItems() {
        return titleItems;
    }

    public ArrayList getSubtitleItems() {
        return subtitleItems;
    }
}
