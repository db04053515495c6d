/*
 * Stand-in for the Radaee PDF SDK's reader activity: it opens the file named by the "FileName"
 * extra (in the app's files directory) as a Document and shows it in the app's own PageStripView,
 * titled with the current page; without a readable file it closes.
 */
package com.radaee.reader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.radaee.pager.PageCallback;
import com.radaee.pager.PageItem;
import com.radaee.pager.PageLocation;
import com.radaee.pager.PageStripView;
import com.radaee.pdf.Document;

import java.io.File;

public class PDFReaderAct extends Activity {
    private final Document document = new Document();
    private ReaderView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(getFilesDir(), String.valueOf(getIntent().getStringExtra("FileName")));
        if (document.open(file.getPath(), null) != 0) {
            finish();
            return;
        }
        setTitle("1 / " + document.getPageCount());
        view = new ReaderView(this);
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        if (view != null) view.pages.close();
        document.close();
        super.onDestroy();
    }

    private class ReaderView extends View implements PageCallback {
        final PageStripView pages;
        private boolean opened;

        ReaderView(Context context) {
            super(context);
            pages = new PageStripView(context);
        }

        @Override
        protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            if (opened) {
                pages.setSize(width, height);
            } else {
                pages.open(document, width, height, this);
                opened = true;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            pages.draw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return pages.onTouch(event);
        }

        @Override
        public void onInvalidate(boolean all) {
            invalidate();
        }

        @Override
        public void onPageChanged(PageLocation location) {
            if (location != null) setTitle((location.pageNo + 1) + " / " + document.getPageCount());
        }

        @Override
        public void onDrawPage(Canvas canvas, PageItem page) {
        }
    }
}
