/*
 * Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib), which no registry serves: only
 * the members the app calls. The menu view lies over the activity's content and is shown or hidden
 * at once (no sliding); the opened and closed listeners are told as the real menu tells them.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    /** Lays the menu over the activity's content view. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View menu) {
        removeAllViews();
        addView(menu);
    }

    public boolean isMenuShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void showMenu() {
        if (isMenuShowing()) return;
        setVisibility(View.VISIBLE);
        if (openedListener != null) openedListener.onOpened();
    }

    public void showContent() {
        if (!isMenuShowing()) return;
        setVisibility(View.GONE);
        if (closedListener != null) closedListener.onClosed();
    }

    public void toggle() {
        if (isMenuShowing()) showContent();
        else showMenu();
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }
}
