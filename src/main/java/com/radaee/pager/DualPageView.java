/*
 * Shows one spread at a time, either a single page or a pair of pages laid out together, and turns
 * between spreads with a touch-driven curl animation. layoutPages positions every page and fills
 * pairFlags, which drawPages, hitTest, goToPage and the touch code read to learn whether the
 * spread at pageIndex holds one page or two. handleTouch sets state to 1 on press and 4 on
 * release, and updateAnimation moves the touch point on each tick and commits the new pageIndex.
 * While state is 1 or 4, drawPages renders the current and neighbouring spreads into two offscreen
 * DIBs and blends them.
 */
package com.radaee.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;

/**
 * 双页视图，在横向或纵向布局中展示相邻页面，并支持翻页交互。
 */
public class DualPageView extends BasePageView {
    /**
     * Index of the first page of the spread on screen. goToPage and layoutPages keep it on a
     * pair's first page.
     */
    private int pageIndex = 0;
    /**
     * Offscreen DIB handles sized to the view in layoutPages. During a turn, leftDib holds the
     * earlier spread and rightDib the later one.
     */
    private int leftDib = 0;
    private int rightDib = 0;
    /**
     * Set on press: 1 for the lower half, 2 for the upper half, 0 when no turn can start. It is
     * passed to Global.drawScroll, with its sign flipped in dark mode.
     */
    private int scrollDirection = 0;
    /**
     * Slope of the touch point during the release animation: the change in touchY per unit of
     * horizontal movement. handleTouch sets it on release and layoutPages zeroes it.
     */
    private float scrollSpeed = 0;
    /**
     * Horizontal distance the touch point moves per animation tick. It is width / 8 in integer
     * division, e.g. 125 for a 1000 px view.
     */
    private float scrollStep = 0;
    /**
     * One flag per page: true for both pages of a pair, false for a page shown alone. Built in
     * layoutPages and cleared by open and reset.
     */
    private boolean[] pairFlags;
    /**
     * Direction of the release animation: 1 runs the touch point to the right edge, -1 runs it
     * left to half a width past the left edge.
     */
    private int flingDirection = 0;

    public DualPageView(Context context) {
        super(context);
    }

    @Override
    public void drawPages(Canvas canvas) {
        // Nothing is drawn before page items exist.
        if (pages == null) return;
        int pos;
        int next;
        // 状态 1：按住翻页，状态 4：翻页动画
        if (state == 1 || state == 4) {
            // Pages before the current spread are unloaded. The loop leaves pos equal to
            // pageIndex, the first page drawn.
            for (pos = 0; pos < pageIndex; pos++) {
                loader.unload(pages[pos]);
            }
            // Both DIBs are filled with the background colour before any page is drawn onto them.
            Global.drawRectToDIB(
                    leftDib,
                    background,
                    0,
                    0,
                    width,
                    height,
                    1
            );
            Global.drawRectToDIB(
                    rightDib,
                    background,
                    0,
                    0,
                    width,
                    height,
                    1
            );
            // The current spread goes into leftDib, and the selection is drawn over whichever of
            // its pages holds it.
            loader.load(pages[pos]);
            pages[pos].drawToDib(
                    leftDib,
                    0,
                    0
            );
            if (selection.getPageNo() == pos)
                selection.drawToDib(
                        leftDib,
                        pages[pos],
                        0,
                        0
                );
            next = pos + 1;
            // pairFlags[pos] marks pos as a pair start, so its partner is drawn onto the same DIB
            // and next then points past the spread.
            if (pairFlags[next - 1] && next < pages.length) {
                loader.load(pages[next]);
                pages[next].drawToDib(
                        leftDib,
                        0,
                        0
                );
                if (selection.getPageNo() == next)
                    selection.drawToDib(
                            leftDib,
                            pages[next],
                            0,
                            0
                    );
                next++;
            }
            // When a later spread exists, it is drawn into rightDib the same way and
            // Global.drawScroll blends both DIBs into buffer, using the touch point as the fold.
            // Otherwise only leftDib is copied to buffer, inverted in dark mode.
            if (next < pages.length) {
                loader.load(pages[next]);
                pages[next].drawToDib(
                        rightDib,
                        0,
                        0
                );
                if (selection.getPageNo() == next)
                    selection.drawToDib(
                            rightDib,
                            pages[next],
                            0,
                            0
                    );
                next++;
                if (pairFlags[next - 1] && next < pages.length) {
                    loader.load(pages[next]);
                    pages[next].drawToDib(
                            rightDib,
                            0,
                            0
                    );
                    if (selection.getPageNo() == next)
                        selection.drawToDib(
                                rightDib,
                                pages[next],
                                0,
                                0
                        );
                    next++;
                }
                if (Global.darkMode)
                    Global.drawScroll(buffer, leftDib, rightDib, (int)touchX, (int)touchY, -scrollDirection );
                else
                    Global.drawScroll(buffer, leftDib, rightDib, (int)touchX, (int)touchY, +scrollDirection );
            } else {
                int bmp = Global.lockBitmap(buffer);
                Global.drawToBmp(bmp, leftDib, 0, 0);
                if (Global.darkMode) Global.invertBmp(bmp);
                Global.unlockBitmap(buffer, bmp);
            }
            // Pages after the last one drawn are unloaded, so only the spreads on screen stay
            // loaded.
            for (int rest = next; rest < pages.length; rest++) {
                loader.unload(pages[rest]);
            }
        } else {
            // Idle drawing: the current spread is drawn straight into the locked buffer bitmap,
            // with no DIB step.
            for (pos = 0; pos < pageIndex; pos++) {
                loader.unload(pages[pos]);
            }
            buffer.eraseColor(background);
            int bmp = Global.lockBitmap(buffer);
            loader.load(pages[pos]);
            pages[pos].drawToBmp(bmp, 0, 0);
            if (selection.getPageNo() == pos)
                selection.drawToBmp(bmp, pages[pos], 0, 0);

            next = pos + 1;
            if (pairFlags[next - 1]) {
                loader.load(pages[next]);
                pages[next].drawToBmp(bmp, 0, 0);
                if (selection.getPageNo() == next)
                    selection.drawToBmp(bmp, pages[next], 0, 0);
                next++;
            }
            if (Global.darkMode) Global.invertBmp(bmp);
            Global.unlockBitmap(buffer, bmp);
            for (int rest = next; rest < pages.length; rest++) {
                loader.unload(pages[rest]);
            }
        }
        // After the buffer is shown, onDrawPage runs for each page from pos up to next; during a
        // turn this covers both spreads.
        canvas.drawBitmap(buffer, 0, 0, null);
        if(callback != null && pos >= 0) {
            int end = pages.length;
            if(next >= 0) end = next;
            for (; pos < end; pos++) {
                callback.onDrawPage(canvas, pages[pos]);
            }
        }
    }

    @Override
    public void onPageHit(PageLocation hit, int x, int y) {
        // Jumps to the spread holding the hit page.
        if (hit != null) goToPage(hit.pageNo);
    }

    @Override
    public void open(Document doc, int width, int height, PageCallback cb) {
        // Restarts at the first spread. pairFlags is rebuilt only when layoutPages finds pages
        // null.
        super.open(doc, width, height, cb);
        pageIndex = 0;
        pairFlags = null;
    }

    @Override
    protected void updateAnimation(final Object scroller) {
        // While a finger holds a turn, each tick only requests a redraw, so drawPages follows
        // touchX and touchY.
        if (state == 1) {
            if(callback != null)
                callback.onInvalidate(false);
        } else if (state == 4 && flingDirection != 0) {
            // The fold slides left. Once touchX reaches minus half the width, the turn commits:
            // pageIndex advances by the spread's size and listeners get the new page.
            if (flingDirection < 0) {
                if (touchX <= -(width >>1)) {
                    state = 0;
                    if(pairFlags[pageIndex])
                        pageIndex += 2;
                    else
                        pageIndex++;
                    if(callback != null)
                        callback.onPageChanged(hitTest(0, 0));
                } else {
                    // Each tick moves scrollStep left and scrollSpeed * scrollStep vertically,
                    // with touchY held in [0, height]. Example: width 800 gives a step of 100. A
                    // release at y 1000 in the lower half with height 1200 gives a speed of
                    // 200/300, so y rises about 66.7 per tick and reaches 1200 after three ticks.
                    touchX -= scrollStep;
                    touchY += scrollSpeed * scrollStep;
                    if(touchY < 0.0001) touchY = 0;
                    if(touchY > height - 0.0001) touchY = height;
                }
            } else {
                // The fold slides right until touchX reaches the width. pageIndex stays as it was
                // set on press.
                touchX += scrollStep;
                touchY += scrollSpeed * scrollStep;
                if (touchX >= width) {
                    state = 0;
                }
            }
            if(callback != null)
                callback.onInvalidate(false);
        } else {
            // When idle, keep requesting redraws until the current page, and a pair's second page,
            // report they are rendered.
            if (!pages[pageIndex].isRendered()) {
                if(callback != null)
                    callback.onInvalidate(false);
                return;
            }
            if (pairFlags[pageIndex]){
                if(pageIndex < pages.length - 1 && !pages[pageIndex + 1].isRendered())
                    if(callback != null)
                        callback.onInvalidate(false);
            }
        }
    }

    @Override
    protected boolean handleTouch(MotionEvent e) {
        int mode = getMode();
        // 模式 3 下不处理翻页触摸
        if (mode == 3) return true;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press only starts a turn from idle. The half of the height it lands in picks
                // the curl direction.
                if (state == 0) {
                    touchX = e.getX();
                    touchY = e.getY();
                    if (touchY > height / 2)
                        scrollDirection = +1;
                    else
                        scrollDirection = +2;
                    // Right half: a forward turn needs a spread after the current one. Example: a
                    // pair at 8-9 in a 10-page document has none, since 8 is not below 8, so the
                    // state stays 0.
                    if (touchX > width / 2) {
                        if (pairFlags[pageIndex] && pageIndex < pages.length - 2)
                            state = 1;
                        else if (!pairFlags[pageIndex] && pageIndex < pages.length - 1)
                            state = 1;
                        else
                            scrollDirection = 0;
                    } else {
                        // Left half: pageIndex steps back at once by the previous spread's size,
                        // where pairFlags[pageIndex - 1] true means that page ends a pair. The
                        // animation then draws the previous spread on the left and the one just
                        // left on the right.
                        if (pageIndex > 0) {
                            if (pairFlags[pageIndex - 1]) {
                                pageIndex -= 2;
                                if (callback != null)
                                    callback.onPageChanged(hitTest(0, 0));
                                state = 1;
                            } else {
                                pageIndex--;
                                if (callback != null)
                                    callback.onPageChanged(hitTest(0, 0));
                                state = 1;
                            }
                        } else
                            scrollDirection = 0;
                    }
                    if(callback != null)
                        callback.onInvalidate(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release, the side of the screen decides the outcome. The right half animates
                // right and keeps the spread at pageIndex; the left half animates left and then
                // advances pageIndex.
                if (state == 1) {
                    touchX = e.getX();
                    touchY = e.getY();
                    // scrollSpeed aims the fold at the bottom corner (direction 1) or the top
                    // corner by the time touchX reaches the width. Example: width 800, height
                    // 1200, release at (600, 1000) in direction 1 gives 200/200 = 1.
                    if (touchX > width / 2) {
                        if(scrollDirection == +1)
                            scrollSpeed = (height - touchY) / (width - touchX);
                        else
                            scrollSpeed = -touchY / (width - touchX);
                        flingDirection = 1;
                    } else {
                        // On the left half, the vertical travel is spread over three scrollStep
                        // ticks and clamped, so it only moves down for direction 1 and only up
                        // otherwise.
                        if(scrollDirection == +1) {
                            scrollSpeed = (height - touchY) / (scrollStep * 3);
                            if(scrollSpeed < 0) scrollSpeed = 0;
                        } else {
                            scrollSpeed = (-touchY) / (scrollStep * 3);
                            if(scrollSpeed > 0) scrollSpeed = 0;
                        }
                        flingDirection = -1;
                    }
                    state = 4;
                    if (callback != null)
                        callback.onInvalidate(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging only records the point that drawPages uses as the fold.
                if (state == 1) {
                    touchX = e.getX();
                    touchY = e.getY();
                    if(callback != null)
                        callback.onInvalidate(false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public PageLocation hitTest(int x, int y) {
        // No location until a layout has built pairFlags and the view has a size.
        if (document == null|| pairFlags == null || width <= 0 || height <= 0) return null;
        PageLocation loc = new PageLocation(this);
        // Portrait views stack a pair vertically, so the point is split by y against the second
        // page's top. Landscape views place the pair side by side and split by x.
        if(pairFlags[pageIndex]) {
            if(height > width) {
                if(y >= pages[pageIndex + 1].getY())
                    loc.pageNo = pageIndex + 1;
                else
                    loc.pageNo = pageIndex;
            } else {
                if(x >= pages[pageIndex + 1].getX())
                    loc.pageNo = pageIndex + 1;
                else
                    loc.pageNo = pageIndex;
            }
        } else
            loc.pageNo = pageIndex;
        // View coordinates become page coordinates: divided by scale, with y counted up from the
        // page bottom. Example: page top 100, height 1000 px, scale 2, y 300 gives (1000 - 200) /
        // 2 = 400.
        loc.x = (x - pages[loc.pageNo].getX()) / pages[loc.pageNo].getScale();
        loc.y = (pages[loc.pageNo].getHeight() - (y - pages[loc.pageNo].getY())) / pages[loc.pageNo].getScale();
        return loc;
    }

    @Override
    public void reset() {
        super.reset();
        // Clears the same state as open.
        pageIndex = 0;
        pairFlags = null;
    }

    @Override
    public void goToPage(int pageNo) {
        if (pages == null) return;
        // Out-of-range page numbers are ignored.
        if (pageNo >= 0 && pageNo < pages.length) {
            int pos = 0;
            // 找到包含目标页的单页或双页起始位置
            while (pos < pageNo) {
                // Walks spread starts from page 0: singles advance by one, pairs by two, and a
                // target that is a pair's second page stops on its first. Example: with 2-3
                // paired, page 3 ends at 2, and page 5 walks 0, 1, 2, 4, 5.
                if (!pairFlags[pos]) {
                    pos++;
                } else {
                    if (pos == pageNo - 1)
                        break;
                    pos += 2;
                }
            }
            pageIndex = pos;
            if(callback != null)
                callback.onInvalidate(false);
        }
    }

    @Override
    protected void layoutPages() {
        // The content is exactly one screen; both sides must exceed margin.
        if (this.document == null || width <= margin || height <= margin) return;
        contentWidth = width;
        contentHeight = height;
        // Global.dibGet receives the current handle and the new size, and its result replaces the
        // stored handle.
        leftDib = Global.dibGet(leftDib, width, height);
        rightDib = Global.dibGet(rightDib, width, height);
        int i;
        int count = document.getPageCount();
        // Page items and flags are allocated only when pages is null, so items persist across
        // relayouts.
        if (pages == null) {
            pages = new PageItem[count];
            pairFlags = new boolean[count];
        }
        // A portrait view pairs two consecutive landscape pages and stacks them; a landscape view
        // pairs two consecutive portrait pages side by side. The last page never starts a pair.
        if (height > width) {
            for (i = 0; i < count;) {
                if (pages[i] == null) {
                    pages[i] = new PageItem(document, i);
                }
                float w0 = document.getPageWidth(i);
                float h0 = document.getPageHeight(i);
                float scale;
                float w1 = 0, h1 = 0;
                pairFlags[i] = false;
                if (w0 > h0 && i < count - 1) {
                    w1 = document.getPageWidth(i + 1);
                    h1 = document.getPageHeight(i + 1);
                    if (w1 > h1) {
                        pairFlags[i] = true;
                    }
                }
                // The base scale fits the first page into the view. A pair then shrinks it further
                // for the second page.
                float scale_h = width / w0;
                float scale_v = height / h0;
                scale = scale_h > scale_v? scale_v: scale_h;
                if (pairFlags[i]) {
                    // If pageIndex pointed at what is now a pair's second page, it moves back to
                    // the pair start.
                    if (pageIndex == i + 1) pageIndex = i;
                    int offs_x, offs_y;
                    scale_h = width / w1;
                    scale_v = width / h1;
                    if (scale > scale_h) scale = scale_h;
                    if (scale > scale_v) scale = scale_v;
                    offs_x = (int) ((width - w0 * scale) / 2);
                    // The pair is centred vertically as one block, and the second page starts at
                    // the first page's bottom edge.
                    offs_y = (int) ((height - (h1 + h0) * scale) / 2);
                    pages[i].layout(offs_x, offs_y, scale);
                    offs_y += pages[i].getHeight();
                    i++;
                    if (pages[i] == null) {
                        pages[i] = new PageItem(document, i);
                    }
                    offs_x = (int) ((width - w1 * scale) / 2);
                    // Both pages of a pair are flagged, so stepping back from the following spread
                    // finds the whole pair.
                    pairFlags[i] = true;
                    pages[i].layout(offs_x, offs_y, scale);
                    i++;
                } else {
                    int offs_x, offs_y;
                    offs_x = (int) ((width - w0 * scale) / 2);
                    offs_y = (int) ((height - h0 * scale) / 2);
                    pages[i].layout(offs_x, offs_y, scale);
                    i++;
                }
            }
        } else {
            for (i = 0; i < count; ) {
                if (pages[i] == null) {
                    pages[i] = new PageItem(document, i);
                }
                float w0 = document.getPageWidth(i);
                float h0 = document.getPageHeight(i);
                float scale;
                float w1 = 0, h1 = 0;
                pairFlags[i] = false;
                if (h0 > w0 && i < count - 1) {
                    w1 = document.getPageWidth(i + 1);
                    h1 = document.getPageHeight(i + 1);
                    if (h1 > w1) {
                        pairFlags[i] = true;
                    }
                }
                float scale_h = width / w0;
                float scale_v = height / h0;
                scale = scale_h > scale_v? scale_v: scale_h;
                if (pairFlags[i]) {
                    if (pageIndex == i + 1) pageIndex = i;
                    int offs_x, offs_y;
                    scale_h = width / w1;
                    scale_v = height / h1;
                    if (scale > scale_h) scale = scale_h;
                    if (scale > scale_v) scale = scale_v;
                    // Example: a 1600x1000 view with two 600x800 pages gives scale min(2.67, 1.25)
                    // = 1.25. The pair is 1500 wide, so offs_x = 50, offs_y = 0, and the second
                    // page starts at x = 800.
                    offs_x = (int) ((width - (w1 + w0) * scale) / 2);
                    offs_y = (int) ((height - h0 * scale) / 2);
                    pages[i].layout(offs_x, offs_y, scale);
                    offs_x += pages[i].getWidth();
                    i++;
                    if (pages[i] == null) {
                        pages[i] = new PageItem(document, i);
                    }
                    offs_y = (int) ((height - h1 * scale) / 2);
                    pairFlags[i] = true;
                    pages[i].layout(offs_x, offs_y, scale);
                    i++;
                } else {
                    int offs_x, offs_y;
                    offs_x = (int) ((width - w0 * scale) / 2);
                    offs_y = (int) ((height - h0 * scale) / 2);
                    pages[i].layout(offs_x, offs_y, scale);
                    i++;
                }
            }
        }
        // Animation step and speed follow the new width.
        scrollStep = width / 8;
        scrollSpeed = 0;
    }

    @Override
    protected void refresh() {
        if(pages == null) return;
        // Re-aligns pageIndex to the spread holding the selection's page.
        goToPage(selection.getPageNo());
    }
}
