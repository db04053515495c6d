package com.radaee.pager;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;

/**
 * One page of a page view: where it is laid out (content pixels) at which scale, and its render,
 * made on the render thread and dropped again when the page leaves the view.
 */
public class PageItem {
    /**
     * Only a scale change drops the render; a move alone changes x and y and keeps it.
     */
    final Document document;
    final int pageNo;
    int x;
    int y;
    int width;
    int height;
    private float scale;
    PageBitmap bitmap;
    /** The page's text: parsed on the render thread, then released. */
    TextResult text;

    PageItem(Document document, int pageNo) {
        this.document = document;
        this.pageNo = pageNo;
    }

    /**
     * A new scale drops the render, which no longer fits.
     */
    void layout(int x, int y, float scale) {
        this.x = x;
        this.y = y;
        // The dropped render is stopped first, so a pending render made for the old size is not
        // carried on.
        if (scale != this.scale && bitmap != null) {
            bitmap.stopPage();
            bitmap = null;
        }
        this.scale = scale;
        // Pixel size is page units times scale, truncated: a page 612 units wide at scale 1.5 is
        // 918 pixels.
        this.width = (int) (document.getPageWidth(pageNo) * scale);
        this.height = (int) (document.getPageHeight(pageNo) * scale);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getScale() {
        return scale;
    }

    /**
     * 0 once, when a render is wanted and not yet asked for; then the render's own state (-1 while
     * it is pending).
     */
    synchronized int getBitmapState() {
        if (bitmap == null) {
            // The render takes the current scale and size, so layout must have run first; before
            // it, both are 0.
            bitmap = new PageBitmap(document.getPage(pageNo), scale, width, height);
            return 0;
        }
        // A render's own state of 0 is reported as -1, so 0 keeps meaning "just asked for".
        return bitmap.state == 0 ? -1 : bitmap.state;
    }

    /**
     * Takes the render away from the page, stopping it if it is still pending.
     */
    synchronized PageBitmap takeBitmap() {
        PageBitmap taken = bitmap;
        bitmap = null;
        if (taken != null) taken.stopPage();
        return taken;
    }

    boolean isRendered() {
        // The field is read once, so both checks see the same render even if takeBitmap clears the
        // field meanwhile.
        PageBitmap current = bitmap;
        return current != null && current.bitmap != null;
    }

    /**
     * 1: no text, 2: a parsed text to release, 0: a text to parse.
     */
    synchronized int getStatus() {
        if (text == null) return 1;
        return text.m_parsed ? 2 : 0;
    }

    synchronized TextResult takeText() {
        TextResult taken = text;
        text = null;
        return taken;
    }

    void drawToBmp(int bmp, int dx, int dy) {
        PageBitmap current = bitmap;
        if (current != null && current.bitmap != null)
            Global.drawBitmap(bmp, current.bitmap, x + dx, y + dy);
    }

    void drawToDib(int dib, int dx, int dy) {
        drawToBmp(dib, dx, dy);
    }
}
