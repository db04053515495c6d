/*
 * Stand-in for the Radaee PDF SDK's Page. No PDF renderer is at hand, so a page renders as a plain
 * placeholder, a grey sheet inside the page's bounds, and it holds no text objects.
 */
package com.radaee.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Page {
    private final Document document;
    private final int pageNo;
    private volatile boolean cancelled;

    Page(Document document, int pageNo) {
        this.document = document;
        this.pageNo = pageNo;
    }

    public void Close() {
    }

    /** Cancel a render in progress. */
    public void RenderCancel() {
        cancelled = true;
    }

    /** Render the page into the bitmap through the matrix. */
    public boolean RenderToBmp(Bitmap bitmap, Matrix matrix) {
        if (cancelled) return false;
        float w = document.getPageWidth(pageNo), h = document.getPageHeight(pageNo);
        float x0 = matrix.dx + matrix.sx * w * 0.05f, x1 = matrix.dx + matrix.sx * w * 0.95f;
        float y0 = matrix.dy + matrix.sy * h * 0.95f, y1 = matrix.dy + matrix.sy * h * 0.05f;
        Paint paint = new Paint();
        paint.setColor(0xFFBDC3CC);
        new Canvas(bitmap).drawRect(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1), paint);
        return true;
    }

    /** Start text objects: there are none. */
    public void ObjsStart() {
    }

    /** The character at a page point: none. */
    public int ObjsGetCharIndex(float[] point) {
        return -1;
    }

    /** Align a character index to a word boundary in the direction given. */
    public int ObjsAlignWord(int index, int direction) {
        return index;
    }

    /** The rectangle of a character: none, so it is left empty. */
    public void ObjsGetCharRect(int index, float[] rect) {
    }

    /** Add a markup over the characters. */
    public boolean AddAnnotMarkup(int start, int end, int type) {
        return false;
    }

    /** The text between two character indexes. */
    public String ObjsGetString(int start, int end) {
        return "";
    }
}
