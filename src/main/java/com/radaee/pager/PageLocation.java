package com.radaee.pager;

/**
 * A point on a page: the page number and the point in page units, y measured up from the page
 * bottom.
 */
public class PageLocation {
    /**
     * Fixed at creation: the view whose page numbers this location uses.
     */
    final BasePageView owner;
    public int pageNo;
    public float x;
    public float y;

    PageLocation(BasePageView owner) {
        this.owner = owner;
    }
}
