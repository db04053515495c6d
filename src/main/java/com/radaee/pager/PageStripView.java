/*
 * Lays pages out as a horizontal strip of spans, each at least one screen wide and holding one
 * page or a pair, and moves between spans with the scroller. layoutPages decides which spans are
 * pairs from pairFlags in a portrait view or singleFlags in a landscape view, both indexed by span
 * and set through setPairs. It then fits the scale, positions each page and builds spans. For
 * right-to-left reading it mirrors every span and page across contentWidth and swaps each pair's
 * pages. onFling, scrollToSpan, ensureVisible and hitTest all look positions up in spans.
 */
package com.radaee.pager;

import android.content.Context;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;

/**
 * 水平滚动的页面视图，按单页或双页跨度排列页面，支持从右到左阅读。
 */
public class PageStripView extends BasePageView {
    /**
     * Spans in array order, rebuilt by each layoutPages. start and end are x bounds in content
     * coordinates, and leftPage is the page on the visual left.
     */
    private PageSpan spans[];
    private boolean rightToLeft = false;
    /**
     * Indexed by span, not page. In a portrait view a true pairFlags entry makes a pair; in a
     * landscape view a false singleFlags entry makes a single. When null, a portrait view uses all
     * singles and a landscape view all pairs, except a last odd page.
     */
    private boolean[] pairFlags;
    private boolean[] singleFlags;

    public PageStripView(Context context) {
        super(context);
    }

    @Override
    public void setSize(int width, int height) {
        // delayScroll is decided before super.setSize updates width and height. A right-to-left
        // view that had no size yet is then scrolled to its right end, where the first span lies.
        boolean delayScroll = rightToLeft && (this.width <= 0 || this.height <= 0);
        super.setSize(width, height);
        if (delayScroll) {
            scroller.setFinalX(contentWidth);
        }
    }

    @Override
    public void open(Document doc, int width, int height, PageCallback cb) {
        super.open(doc, width, height, cb);
        // Right-to-left documents open at the right end.
        if (rightToLeft) {
            scroller.setFinalX(contentWidth);
        }
    }

    public void setPairs(boolean[] pairs, boolean[] singles, boolean rtl) {
        // The arrays are stored as given, and the strip is laid out again at once.
        pairFlags = pairs;
        singleFlags = singles;
        rightToLeft = rtl;
        layoutPages();
        if (callback != null) {
            callback.onInvalidate(false);
        }
    }

    @Override
    protected boolean onFling(float start_x, float start_y, float velocity_x, float velocity_y) {
        // Returns false unless horizontal speed beats vertical speed, start_x is at least a
        // quarter width in either sign, and the speed is at least half a width. Example: width
        // 1080 needs |start_x| >= 270 and speed >= 540.
        if (velocity_x < 0) velocity_x = -velocity_x;
        if (velocity_x < (velocity_y < 0 ? -velocity_y : velocity_y)) return false;
        if (start_x < width >> 2 && start_x > -(width >> 2) ||
                velocity_x < width >> 1 && velocity_x > -(width >> 1))
            return false;
        int x, y;
        x = scroller.getCurrX();
        y = scroller.getCurrY();
        // The current scroll is clamped into the content before the new scroll starts from it.
        if (width + x > contentWidth) x = contentWidth - width;
        if (x < 0) x = 0;
        if (height + y > contentHeight) y = contentHeight - height;
        if (y < 0) y = 0;
        for (int i = 0; i < spans.length; i++) {
            PageSpan _span = spans[i];
            // Left to right: a positive start_x goes to the previous span with its end on the
            // view's right edge, or to 0 from the first span. Otherwise it goes to the current
            // span's end, the next span's start, or for the last span puts its end on the right
            // edge. In right-to-left order spans[i + 1] lies to the left, so the same moves use
            // mirrored indices.
            if (position >= _span.start && position < _span.end) {
                if (rightToLeft) {
                    if (start_x > 0) {
                        if (i < spans.length - 1) {
                            int nx = spans[i + 1].end - width;
                            scroller.startScroll(x, y, nx - x, 0);
                        } else scroller.startScroll(x, y, -x, 0);
                    } else {
                        if (i > 0) {
                            int nx = _span.end;
                            scroller.startScroll(x, y, nx - x, 0);
                        } else scroller.startScroll(x, y, spans[i].end - width - x, 0);
                    }
                } else {
                    if (start_x > 0) {
                        if (i > 0) {
                            int nx = spans[i - 1].end - width;
                            scroller.startScroll(x, y, nx - x, 0);
                        } else scroller.startScroll(x, y, -x, 0);
                    } else {
                        if (i < spans.length - 1) {
                            int nx = _span.end;
                            scroller.startScroll(x, y, nx - x, 0);
                        } else scroller.startScroll(x, y, spans[i].end - width - x, 0);
                    }
                }
                return true;
            }
        }
        // A fling that matched no span is still reported as handled.
        return true;
    }

    @Override
    public PageLocation hitTest(int x, int y) {
        PageLocation loc = null;
        if (pages != null) {
            int n = spans.length;
            // View coordinates are shifted by the scroll offset into content coordinates. Each
            // span is widened by margin / 2 on both sides, so neighbours overlap and the first in
            // array order wins.
            x += scroller.getCurrX();
            y += scroller.getCurrY();
            int idelta = margin / 2;
            for (int i = 0; i < n; i++) {
                if (x >= spans[i].start - idelta && x < spans[i].end + idelta) {
                    loc = new PageLocation(this);
                    loc.pageNo = spans[i].leftPage;
                    // 校对页码和坐标：双页跨度中落在第一页右侧的点属于另一页
                    if (spans[i].rightPage >= 0 && x >= pages[loc.pageNo].x + pages[loc.pageNo].width)
                        loc.pageNo = spans[i].rightPage;
                    x -= pages[loc.pageNo].x;
                    // Page coordinates are divided by scale, with y flipped to count up from the
                    // page bottom. Example: scale 2, page at (100, 50), 800 pt tall, content point
                    // (300, 250) gives (100, 700).
                    loc.x = x / scale;
                    y -= pages[loc.pageNo].y;
                    loc.y = document.getPageHeight(loc.pageNo) - y / scale;
                    break;
                }
            }
        }
        return loc;
    }

    @Override
    public void goToPage(int pageNo) {
        scrollToSpan(pageNo);
    }

    @Override
    public void scrollToSpan(int pageNo) {
        if (pages == null || document == null || width <= 0 || height <= 0)
            return;
        for (int i = 0; i < spans.length; i++) {
            PageSpan span = spans[i];
            if (pageNo == span.leftPage || pageNo == span.rightPage) {
                // Centres the span on screen; since a span is at least one screen wide, the target
                // is never left of start. Example: span 2000-3200, width 1080 gives 2060. A page
                // in no span leaves the scroll unchanged.
                int dx = (spans[i].end - spans[i].start - width) / 2 + spans[i].start;
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();
                scroller.startScroll(x, y, dx - x, 0);
                return;
            }
        }
    }


    @Override
    protected void layoutPages() {
        if (this.document == null || width <= margin || height <= margin) return;
        int count = document.getPageCount();
        int pages_count = 0;
        int i, j;
        float spanw, spanh, w, h;
        spanw = 0;
        spanh = 0;
        if (this.pages == null) {
            this.pages = new PageItem[count];
        }
        if (height > width) {
            // First pass: counts spans and finds the widest span and tallest page in page units.
            // It uses the same single-or-pair test as the second pass, so the span count matches.
            for (i = 0; i < count; i++) {
                if (pairFlags != null && pages_count < pairFlags.length && pairFlags[pages_count] && i < count - 1) {
                    w = document.getPageWidth(i) + document.getPageWidth(i + 1);
                    if (spanw < w) spanw = w;
                    h = document.getPageHeight(i);
                    if (spanh < h) spanh = h;
                    h = document.getPageHeight(i + 1);
                    if (spanh < h) spanh = h;
                    i++;
                } else {
                    w = document.getPageWidth(i);
                    if (spanw < w) spanw = w;
                    h = document.getPageHeight(i);
                    if (spanh < h) spanh = h;
                }
                pages_count++;
            }
            // The smallest scale fits the widest span into width minus margin; landscape views
            // also fit the tallest page into the height. The current scale is clamped between that
            // and Global.maxZoom times it.
            minScale = (width - margin) / spanw;
            maxScale = minScale * Global.maxZoom;
            if (scale < minScale) scale = minScale;
            if (scale > maxScale) scale = maxScale;
            // Content height is the tallest scaled page plus margin, never below the view height.
            // Each page is centred vertically in it.
            contentHeight = (int) (scale * spanh) + margin;
            if (contentHeight < height) contentHeight = height;
            spans = new PageSpan[pages_count];
            int ls = 0;
            int spanwi = 0;
            int pagew;
            for (j = i = 0; j < pages_count; j++) {
                PageSpan span = new PageSpan(this);
                if (pairFlags != null && j < pairFlags.length && pairFlags[j] && i < count - 1) {
                    pagew = (int) ((document.getPageWidth(i) + document.getPageWidth(i + 1)) * scale);
                    // A span takes the view width when its pages plus margin fit, otherwise pages
                    // plus margin. Example: width 1080, margin 40: 900 px of pages gives 1080,
                    // while 1200 px gives 1240. Pages are centred in the span, and a pair's second
                    // page starts at the first page's right edge.
                    if (margin + pagew < width)
                        spanwi = width;
                    else
                        spanwi = margin + pagew;
                    span.leftPage = i;
                    span.rightPage = i + 1;
                    span.start = ls;
                    span.end = ls + spanwi;
                    if (pages[i] == null) {
                        pages[i] = new PageItem(document, i);
                    }
                    if (pages[i + 1] == null) {
                        pages[i + 1] = new PageItem(document, i + 1);
                    }
                    h = document.getPageHeight(i) * scale;
                    pages[i].layout((spanwi - pagew) / 2 + ls, (int) (contentHeight - h) / 2, scale);
                    pages[i + 1].layout(pages[i].getX() + pages[i].getWidth(), (int) (contentHeight - document.getPageHeight(i + 1) * scale) / 2, scale);
                    i += 2;
                } else {
                    pagew = (int) (document.getPageWidth(i) * scale);
                    if (margin + pagew < width)
                        spanwi = width;
                    else
                        spanwi = margin + pagew;
                    span.leftPage = i;
                    span.rightPage = -1;
                    span.start = ls;
                    span.end = ls + spanwi;
                    if (pages[i] == null) {
                        pages[i] = new PageItem(document, i);
                    }
                    h = document.getPageHeight(i) * scale;
                    pages[i].layout((spanwi - pagew) / 2 + ls, (int) (contentHeight - h) / 2, scale);
                    i++;
                }
                ls += spanwi;
                spans[j] = span;
            }
            contentWidth = ls;
        } else {
            for (i = 0; i < count; i++) {
                // Landscape pairing reads singleFlags, and the last page always stands alone.
                if (singleFlags != null && pages_count < singleFlags.length && !singleFlags[pages_count] || i >= count - 1) {
                    w = document.getPageWidth(i);
                    if (spanw < w) spanw = w;
                    h = document.getPageHeight(i);
                    if (spanh < h) spanh = h;
                } else {
                    w = document.getPageWidth(i) + document.getPageWidth(i + 1);
                    if (spanw < w) spanw = w;
                    h = document.getPageHeight(i);
                    if (spanh < h) spanh = h;
                    h = document.getPageHeight(i + 1);
                    if (spanh < h) spanh = h;
                    i++;
                }
                pages_count++;
            }
            minScale = (width - margin) / spanw;
            float scale_v = (height - margin) / spanh;
            if (minScale > scale_v) minScale = scale_v;
            maxScale = minScale * Global.maxZoom;
            if (scale < minScale) scale = minScale;
            if (scale > maxScale) scale = maxScale;
            contentHeight = (int) (scale * spanh) + margin;
            if (contentHeight < height) contentHeight = height;
            spans = new PageSpan[pages_count];
            int ls = 0;
            int spanwi = 0;
            int pagew;
            for (j = i = 0; j < pages_count; j++) {
                PageSpan span = new PageSpan(this);
                if (singleFlags != null && j < singleFlags.length && !singleFlags[j] || i >= count - 1) {
                    pagew = (int) (document.getPageWidth(i) * scale);
                    if (margin + pagew < width)
                        spanwi = width;
                    else
                        spanwi = margin + pagew;
                    span.leftPage = i;
                    span.rightPage = -1;
                    span.start = ls;
                    span.end = ls + spanwi;
                    if (pages[i] == null) {
                        pages[i] = new PageItem(document, i);
                    }
                    h = document.getPageHeight(i) * scale;
                    pages[i].layout((spanwi - pagew) / 2 + ls, (int) (contentHeight - h) / 2, scale);
                    i++;
                } else {
                    pagew = (int) ((document.getPageWidth(i) + document.getPageWidth(i + 1)) * scale);
                    if (margin + pagew < width)
                        spanwi = width;
                    else
                        spanwi = margin + pagew;
                    span.leftPage = i;
                    span.rightPage = i + 1;
                    span.start = ls;
                    span.end = ls + spanwi;
                    if (pages[i] == null) {
                        pages[i] = new PageItem(document, i);
                    }
                    if (pages[i + 1] == null) {
                        pages[i + 1] = new PageItem(document, i + 1);
                    }
                    h = document.getPageHeight(i) * scale;
                    pages[i].layout((spanwi - pagew) / 2 + ls, (int) (contentHeight - h) / 2, scale);
                    i++;
                    pages[i].layout(pages[i - 1].getX() + pages[i - 1].getWidth(), (int) (contentHeight - document.getPageHeight(i) * scale) / 2, scale);
                    i++;
                }
                ls += spanwi;
                spans[j] = span;
            }
            contentWidth = ls;
        }
        // Right to left: each span and page is mirrored across contentWidth; e.g. with
        // contentWidth 3000, a span 0-1080 becomes 1920-3000. Pair pages swap so leftPage stays
        // the page drawn on the left.
        if (rightToLeft) {
            for (i = 0; i < pages_count; i++) {
                PageSpan span = spans[i];
                int left = span.start;
                span.start = contentWidth - span.end;
                span.end = contentWidth - left;
                if (span.rightPage >= 0) {
                    j = span.leftPage;
                    span.leftPage = span.rightPage;
                    span.rightPage = j;
                }
            }
            // Every page has an item here, because the spans cover all pages.
            for (i = 0; i < count; i++) {
                PageItem pi = pages[i];
                pi.x = contentWidth - (pi.x + pi.width);
            }
        }
    }

    @Override
    protected void ensureVisible(int x, int y) {
        for (int i = 0; i < spans.length; i++) {
            PageSpan span = spans[i];
            // If the screen crosses the end of the span holding x, the scroll snaps. With more
            // than half a screen of the span left, the span end goes to the right edge; otherwise
            // it moves on to the next span, or to the last span's end. Example: width 1000, span
            // 0-1500: x 800 moves back by 300, and x 1200 moves on by 300 to 1500.
            if (x >= span.start && x < span.end) {
                // 当前跨度剩余不足一屏时，对齐到跨度末尾或滚到下一跨度
                if (x > span.end - width) {
                    if (span.end - x > width / 2)
                        scroller.startScroll(x, y, span.end - x - width, 0);
                    else {
                        if (i < spans.length - 1) {
                            scroller.startScroll(x, y, span.end - x, 0);
                        } else
                            scroller.startScroll(x, y, span.end - x - width, 0);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void rescroll() {
        // Applies the same snap at the current scroll position.
        ensureVisible(scroller.getCurrX(), scroller.getCurrY());
    }

}
