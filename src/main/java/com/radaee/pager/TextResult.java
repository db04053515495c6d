package com.radaee.pager;

import com.radaee.pdf.Page;

/**
 * The text selected on one page: the page's text is parsed on the render thread (process), and
 * the selection is drawn over the page it belongs to. Page number -1 is no selection.
 */
public class TextResult extends PageSelection {
    private final int pageNo;
    private final float pageHeight;

    TextResult(Page page, int pageNo, float pageHeight) {
        super(page);
        this.pageNo = pageNo;
        this.pageHeight = pageHeight;
    }

    public int getPageNo() {
        return pageNo;
    }

    void process() {
        // Parsing runs at most once. With a null page the flag stays false, so the page's
        // getStatus keeps reporting 0.
        if (!m_parsed && m_page != null) {
            m_page.ObjsStart();
            m_parsed = true;
        }
    }

    void release() {
        close();
    }

    void drawToDib(int dib, PageItem item, int x, int y) {
        // The selection is placed at the page's position in the content plus the given offset, at
        // the page's scale.
        drawRectsToDib(dib, item.getScale(), pageHeight, x + item.getX(), y + item.getY());
    }

    void drawToBmp(int bmp, PageItem item, int x, int y) {
        drawRects(bmp, item.getScale(), pageHeight, x + item.getX(), y + item.getY());
    }
}
