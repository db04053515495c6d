package com.lanrenix.usembassy.libraries.SwipeListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.lanrenix.usembassy.R;

/**
 * A list whose rows slide sideways: each row holds a back view (R.id.swipe_list_view_back) under
 * a front view (R.id.swipe_list_view_front). Sliding the front opens the row to the offset that
 * is set for that side; taps on either view go to the listener.
 */
public class SwipeListView extends ListView {
	private final SwipeTouchListener touchListener;
	/**
	 * The default listener does nothing, so the callbacks fire without a null check until another
	 * listener is set.
	 */
	private BaseSwipeListViewListener listener = new BaseSwipeListViewListener();

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchListener = new SwipeTouchListener(this, R.id.swipe_list_view_front, R.id.swipe_list_view_back);
		// ListView keeps one scroll listener; setting another here drops the touch listener's own.
		setOnScrollListener(touchListener.makeScrollListener());
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.listener = listener;
	}

	public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
		touchListener.openOnLongPress = openOnLongPress;
	}

	/**
	 * How much of the front stays in view when a row is opened to the left.
	 */
	public void setOffsetLeft(float offsetLeft) {
		touchListener.leftOffset = offsetLeft;
	}

	/**
	 * How much of the front stays in view when a row is opened to the right.
	 */
	public void setOffsetRight(float offsetRight) {
		touchListener.rightOffset = offsetRight;
	}

	public void closeOpenedItems() {
		touchListener.resetItems();
	}

	public void closeAnimate(int position) {
		touchListener.closeItem(position);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Both paths go through the touch listener first; once it claims a swipe (true), the list
		// does not scroll and the row does not get the event.
		return touchListener.onTouch(this, event) || super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return touchListener.onTouch(this, event) || super.onTouchEvent(event);
	}

	/* What the touch listener tells. */

	void onSwipeFinished() {
		// This undoes the requestDisallowInterceptTouchEvent(true) made when a swipe starts, so
		// parents may intercept again.
		requestDisallowInterceptTouchEvent(false);
	}

	void onStartOpen(int position, boolean toRight) {
		// The action is always 0 here.
		listener.onStartOpen(position, 0, toRight);
	}

	void onItemToggledOn(int position, boolean toRight) {
		listener.onOpened(position, toRight);
	}

	void onItemToggledOff(int position, boolean fromRight) {
		listener.onClosed(position, fromRight);
	}

	/**
	 * Reaching either end of the list closes any opened row.
	 */
	void onFirstItemVisible() {
		touchListener.resetItems();
	}

	void onLastItemVisible() {
		touchListener.resetItems();
	}

	void onItemClicked(int position) {
		// A negative position means no row was hit and is not reported.
		if (position >= 0)
			listener.onClickFrontView(position);
	}

	public void onClickBackView(int position) {
		listener.onClickBackView(position);
	}
}
