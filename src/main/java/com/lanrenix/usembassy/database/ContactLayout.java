/*
 * Holds one contact screen's texts, coordinates and zoom level, filled through setters after
 * construction and read back through the LayoutProvider and ItemInfoProvider getters plus its own
 * accessors. Text fields start as null and location values as zero until their setters run.
 * Through ItemInfoProvider, getTitle yields the email and getSubtitle the phone, while getName and
 * getDescription yield the title and subtitle.
 */
package com.lanrenix.usembassy.database;

import com.lanrenix.usembassy.ui.ItemInfoProvider;
import com.lanrenix.usembassy.ui.LayoutProvider;
import com.lanrenix.usembassy.ui.LayoutType;

public class ContactLayout implements ItemInfoProvider, LayoutProvider {
    private int id;
    private int sortOrder;
    private String title;
    private String subtitle;
    private String primaryData;
    private String secondaryData;
    private String email;
    private String phone;
    private float latitude;
    private float longitude;
    private int zoomLevel;

    /**
     * id is what getItemCount later returns and sortOrder is what getHeight returns; every other
     * field stays null or zero until its setter runs.
     */
    public ContactLayout(int id, int sortOrder) {
        this.id = id;
        this.sortOrder = sortOrder;
        this.title = null;
        this.subtitle = null;
        this.primaryData = null;
        this.secondaryData = null;
        this.email = null;
        this.phone = null;
        this.latitude = 0;
        this.longitude = 0;
        this.zoomLevel = 0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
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

    @Override
    public LayoutType getLayoutType() {
        return LayoutType.CONTACT_LAYOUT;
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
        // True when at least one of email or phone is non-null and non-empty; for example email
        // null and phone "555" gives true, while both "" gives false.
        return (email != null && !email.equals("")) ||
                (phone != null && !phone.equals(""));
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public int getZoomLevel() {
        return zoomLevel;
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

    /**
     * Gives ItemInfoProvider callers the email, not the title field; the title is returned by
     * getName instead.
     */
    @Override
    public String getTitle() {
        return email;
    }

    @Override
    public String getSubtitle() {
        return phone;
    }
}
