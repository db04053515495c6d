package com.radaee.pager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;

/**
 * The base of the page views: lays a document's pages out in content pixels, scrolls over them,
 * draws the ones in view (rendered on a RenderThread) and tells its host view through a
 * PageCallback. A host view hands it its size, touches and canvas.
 */
public abstract class BasePageView {
    protected Document document;
    protected PageItem[] pages;
    protected PageCallback callback;
    protected RenderThread loader;
    protected Scroller scroller;
    protected Bitmap buffer;
    /** No selection: page number -1. */
    protected TextResult selection = new TextResult(null, -1, 0);
    protected int width;
    protected int height;
    protected int contentWidth;
    protected int contentHeight;
    protected int margin;
    /**
     * Opaque ARGB colour that the buffer is cleared to before the pages are drawn.
     */
    protected int background = 0xFFE3E7EE;
    /** 0 idle; page views use other values while a page is held or turning. */
    protected int state;
    /** The content x of the view's centre. */
    protected int position;
    protected float scale;
    protected float minScale;
    protected float maxScale;
    protected float touchX;
    protected float touchY;
    private final GestureDetector gestures;

    protected BasePageView(Context context) {
        scroller = new Scroller(context);
        // 16 dp in pixels, for example 32 at density 2.
        margin = (int) (16 * context.getResources().getDisplayMetrics().density);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling, so the finger takes over.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The distances are positive when the finger moves left or up, so adding them
                // moves the content with the finger.
                scrollTo(scroller.getCurrX() + (int) dx, scroller.getCurrY() + (int) dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // e1 can be null; the distances are then 0.
                return BasePageView.this.onFling(e1 == null ? 0 : e2.getX() - e1.getX(), e1 == null ? 0 : e2.getY() - e1.getY(), vx, vy);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onPageHit(hitTest((int) e.getX(), (int) e.getY()), (int) e.getX(), (int) e.getY());
                return true;
            }
        });
    }

    public void open(Document doc, int width, int height, PageCallback cb) {
        document = doc;
        callback = cb;
        // A main-looper handler, so the render thread's messages invalidate the host on the UI
        // thread.
        loader = new RenderThread(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A page was rendered or its text parsed.
                if (callback != null) callback.onInvalidate(false);
            }
        });
        loader.start();
        setSize(width, height);
    }

    public void close() {
        if (loader != null) {
            // Each page's render is dropped before the thread is destroyed.
            if (pages != null)
                for (PageItem page : pages)
                    if (page != null) loader.unload(page);
            loader.destroy();
            loader = null;
        }
        pages = null;
        document = null;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // A zero size keeps the earlier buffer; drawPages draws nothing while there is no buffer.
        if (width > 0 && height > 0)
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        layoutPages();
    }

    /** Lays the pages out anew, at the smallest scale. */
    public void reset() {
        pages = null;
        scale = 0;
        scroller.forceFinished(true);
        scroller.setFinalX(0);
        scroller.setFinalY(0);
        layoutPages();
    }

    private void scrollTo(int x, int y) {
        // Clamped to the content. For example, contentWidth 3000 and width 1000 allow x from 0 to
        // 2000; content smaller than the view pins to 0.
        x = Math.max(0, Math.min(x, contentWidth - width));
        y = Math.max(0, Math.min(y, contentHeight - height));
        // Duration 0, so the new position applies at the next computeScrollOffset in draw.
        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), x - scroller.getCurrX(), y - scroller.getCurrY(), 0);
        if (callback != null) callback.onInvalidate(false);
    }

    /** Touches from the host view. */
    public boolean onTouch(MotionEvent event) {
        boolean handled = handleTouch(event);
        // Settles the scroll only when no fling was started by the release.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && scroller.isFinished()) rescroll();
        return handled;
    }

    protected boolean handleTouch(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    /** A fling, by the distance moved and the speed; false leaves it to a free scroll. */
    protected boolean onFling(float start_x, float start_y, float velocity_x, float velocity_y) {
        return false;
    }

    /** Draws the view on the host's canvas and steps any animation. */
    public void draw(Canvas canvas) {
        scroller.computeScrollOffset();
        drawPages(canvas);
        updateAnimation(scroller);
    }

    /**
     * Draws the pages in view, renders them as they come into view and drops the renders of those
     * that leave it.
     */
    public void drawPages(Canvas canvas) {
        if (pages == null || buffer == null) return;
        int sx = scroller.getCurrX();
        int sy = scroller.getCurrY();
        position = sx + width / 2;
        buffer.eraseColor(background);
        // The bitmap is locked for the library's drawing and must be unlocked before the canvas
        // draws it.
        int bmp = Global.lockBitmap(buffer);
        for (PageItem page : pages) {
            if (page == null) continue;
            // The page overlaps the view rectangle on both axes; touching edges do not count.
            if (page.x + page.width > sx && page.x < sx + width && page.y + page.height > sy && page.y < sy + height) {
                loader.load(page);
                page.drawToBmp(bmp, -sx, -sy);
                if (selection.getPageNo() == page.pageNo) selection.drawToBmp(bmp, page, -sx, -sy);
            } else {
                // Pages out of view give up their renders, so memory follows what is visible.
                loader.unload(page);
            }
        }
        // Dark mode inverts the whole buffer, background included.
        if (Global.darkMode) Global.invertBmp(bmp);
        Global.unlockBitmap(buffer, bmp);
        canvas.drawBitmap(buffer, 0, 0, null);
        // onDrawPage is called for pages overlapping horizontally, whatever their vertical place.
        if (callback != null)
            for (PageItem page : pages)
                if (page != null && page.x + page.width > sx && page.x < sx + width) callback.onDrawPage(canvas, page);
    }

    /** Keeps drawing while a scroll runs. */
    protected void updateAnimation(final Object scroller) {
        // Asks for another frame while the scroller moves; each draw steps it on.
        if (!this.scroller.isFinished() && callback != null) callback.onInvalidate(false);
    }

    /** 3 while zoomed in, when touches move over the page; 0 otherwise. */
    protected int getMode() {
        // Compared with minScale, so the mode is 0 at the smallest scale.
        return scale > minScale ? 3 : 0;
    }

    public abstract PageLocation hitTest(int x, int y);

    /** A tap on a page. */
    public void onPageHit(PageLocation hit, int x, int y) {
    }

    public abstract void goToPage(int pageNo);

    public void scrollToSpan(int pageNo) {
        goToPage(pageNo);
    }

    protected abstract void layoutPages();

    /** Brings the page at a content point fully into view. */
    protected void ensureVisible(int x, int y) {
    }

    /** Settles the scroll after a touch. */
    protected void rescroll() {
    }

    /** Lays the view out again around the selection's page. */
    protected void refresh() {
    }
}
