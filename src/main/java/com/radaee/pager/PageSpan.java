package com.radaee.pager;

/**
 * 页面跨度信息，记录单页/双页跨度在水平方向上的起止坐标及所含页码。
 */
class PageSpan {
    /**
     * start is inclusive and end is exclusive in content x. rightPage is -1 for a single-page
     * span.
     */
    final PageStripView owner;

    int leftPage;
    int rightPage;
    int start;
    int end;

    PageSpan(PageStripView owner) {
        this.owner = owner;
    }
}
