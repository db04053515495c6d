package com.radaee.pager;

/**
 * Page span: where a single or double page span starts and ends horizontally, and the pages it
 * holds.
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
