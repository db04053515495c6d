package com.radaee.pager;

/**
 * Opens a page on the render thread, ahead of its render.
 */
class PageLoad {
    final PageItem item;

    PageLoad(PageItem item) {
        this.item = item;
    }

    /**
     * Returns the page number, which the render thread reports back.
     */
    int load() {
        // Called only for its effect: the first call creates the render request.
        item.getBitmapState();
        return item.pageNo;
    }
}
