/*
 * Plain mutable record mirroring one stored layout row, with a getter and setter for each of its
 * fifteen fields; LayoutFactory reads it to choose and fill layout classes. Every field starts at
 * a sentinel until set: -1 for numbers and the empty string for text, so a fresh record has type
 * "" and id -1.
 */
package com.lanrenix.usembassy.database;

public class LayoutRecord {
    private int id;
    private int sortOrder;
    private int parentId;
    private String title;
    private String subtitle;
    private int rank;
    /**
     * Short type code such as "menu", "stps" or "faqs" that LayoutFactory.getLayout dispatches on.
     */
    private String type;
    /**
     * Meaning depends on type: button text for text and steps layouts, a JSON array for FAQ
     * layouts, a link for Twitter and a JSON object for the special event.
     */
    private String primaryData;
    private String secondaryData;
    /**
     * For text and steps layouts, LayoutFactory reads email and phone as the two links rather than
     * as contact details.
     */
    private String email;
    private String phone;
    private float latitude;
    private float longitude;
    private int zoomLevel;
    /**
     * LayoutFactory uses this as the pointed layout id of the special event.
     */
    private long timestamp;

    public LayoutRecord() {
        id = -1;
        sortOrder = -1;
        parentId = -1;
        title = "";
        subtitle = "";
        rank = -1;
        type = "";
        primaryData = "";
        secondaryData = "";
        email = "";
        phone = "";
        // -1 is also a valid latitude or longitude, so unlike the other sentinels it cannot by
        // itself mark an unset coordinate.
        latitude = -1;
        longitude = -1;
        zoomLevel = -1;
        timestamp = -1;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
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

    public String getPrimaryData() {
        return primaryData;
    }

    public String getSecondaryData() {
        return secondaryData;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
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

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
