/*
 * Moves row front views from the touch events that SwipeListView forwards from both
 * onInterceptTouchEvent and onTouchEvent. ACTION_DOWN records the touched row and its click
 * listeners. ACTION_MOVE starts a swipe past the slop and drags the front. ACTION_UP or
 * ACTION_CANCEL either animates the row to its other state or slides it back. The state lists are
 * resized to the adapter before use. The animating and swiping flags make touches wait until a
 * slide ends.
 */
package com.lanrenix.usembassy.libraries.SwipeListView;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides the front views of a SwipeListView's rows: a horizontal drag past the touch slop moves
 * the touched row's front, and on release the row opens (past a quarter of the width) or slides
 * back. toggledItems holds which rows are open and checkedItems to which side, by position.
 */
public class SwipeTouchListener implements View.OnTouchListener {
	final SwipeListView swipeCallback;
	/**
	 * Raw lists of Boolean indexed by adapter position, kept the same length by fitStates so each
	 * entry of one pairs with the other.
	 */
	final List toggledItems = new ArrayList();
	final List checkedItems = new ArrayList();
	int pendingAnimations;
	boolean resetOnScroll = true;
	boolean scrolling;
	/**
	 * Stays -1 until a down lands on a row; onMove and onUp index both state lists with it.
	 */
	int touchedPosition = -1;
	boolean openOnLongPress = true;
	float leftOffset;
	float rightOffset;

	private final int frontViewId;
	private final int backViewId;
	private final int slop;
	private final long animationTime;
	private boolean swipeEnabled = true;
	/**
	 * Set when a slide animation starts and cleared by onAnimationDone; while set, downs and moves
	 * are ignored.
	 */
	private boolean animating;
	private boolean swiping;
	private boolean swipingRight;
	private float downX;
	private View frontView;

	SwipeTouchListener(SwipeListView list, int frontViewId, int backViewId) {
		this.swipeCallback = list;
		this.frontViewId = frontViewId;
		this.backViewId = backViewId;
		this.slop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
		this.animationTime = list.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
	}

	AbsListView.OnScrollListener makeScrollListener() {
		return new ListScrollListener(this);
	}

	void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}

	/**
	 * Keeps one state entry per adapter row.
	 */
	private void fitStates() {
		ListAdapter adapter = swipeCallback.getAdapter();
		// A null adapter counts as zero rows and empties both lists; new rows start closed
		// (false), removals come off the end.
		int count = adapter == null ? 0 : adapter.getCount();
		while (toggledItems.size() > count) {
			toggledItems.remove(toggledItems.size() - 1);
			checkedItems.remove(checkedItems.size() - 1);
		}
		while (toggledItems.size() < count) {
			toggledItems.add(false);
			checkedItems.add(false);
		}
	}

	private View frontOf(int position) {
		// Maps the adapter position to a child index; a row out of view gives an index with no
		// child, so null comes back.
		View row = swipeCallback.getChildAt(position - swipeCallback.getFirstVisiblePosition());
		return row == null ? null : row.findViewById(frontViewId);
	}

	private float openedX(boolean right) {
		int width = swipeCallback.getWidth();
		// E.g. width 1080, rightOffset 200 gives 880; leftOffset 200 gives -880, so 200 px of the
		// front stays in view.
		return right ? width - rightOffset : -(width - leftOffset);
	}

	/**
	 * Closes every opened row, sliding the ones in view.
	 */
	void resetItems() {
		fitStates();
		for (int position = 0; position < toggledItems.size(); position++) {
			if (!(Boolean) toggledItems.get(position))
				continue;
			// A row out of view has no front to slide, so only its state is set to closed.
			View front = frontOf(position);
			if (front != null)
				animateItem(front, position, true);
			else
				toggledItems.set(position, false);
		}
	}

	void closeItem(int position) {
		fitStates();
		View front = frontOf(position);
		// Only an opened row that is in view slides; otherwise nothing changes, not even its
		// state.
		if (position < toggledItems.size() && (Boolean) toggledItems.get(position) && front != null)
			animateItem(front, position, true);
	}

	/**
	 * Slides the row's front to its other state: an opened row closes, a closed one opens to the
	 * side it is being swiped to.
	 */
	void animateItem(View view, int position, boolean toggle) {
		fitStates();
		boolean opened = (Boolean) toggledItems.get(position);
		// An opened row closes towards the side stored for it; a closed row opens to the side of
		// the current swipe.
		boolean right = opened ? (Boolean) checkedItems.get(position) : swipingRight;
		animating = true;
		// The state lists are left unchanged here; the side, position and toggle go to
		// CheckAnimatorListener.
		ViewPropertyAnimator.animate(view).translationX(opened ? 0 : openedX(right)).setDuration(animationTime)
				.setListener(new CheckAnimatorListener(this, toggle, position, right));
	}

	private void slideBack(View view, int position) {
		boolean opened = (Boolean) toggledItems.get(position);
		animating = true;
		// Returns the front to where the row's current state puts it: its opened offset, or 0 when
		// closed.
		ViewPropertyAnimator.animate(view).translationX(opened ? openedX((Boolean) checkedItems.get(position)) : 0)
				.setDuration(animationTime).setListener(new SlideAnimatorListener(this, false, view, position));
	}

	void onAnimationDone() {
		animating = false;
	}

	/**
	 * A dismissed row's state entries go, so the others stay at their positions.
	 */
	void finishPendingAnimations(int position) {
		// Removing the entry shifts every later entry down by one; a position past the end is
		// ignored.
		if (position < toggledItems.size()) {
			toggledItems.remove(position);
			checkedItems.remove(position);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returns true only for events of a swipe, so SwipeListView's || passes all others on to
		// the list.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return onDown(event);
		case MotionEvent.ACTION_MOVE:
			return onMove(event);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			return onUp(event);
		default:
			return false;
		}
	}

	private boolean onDown(MotionEvent event) {
		// During a swipe, further downs are still consumed; during an animation they are dropped.
		if (animating || swiping)
			return swiping;
		// Resizing here lets touchedPosition index both lists in onMove and onUp.
		fitStates();
		frontView = null;
		touchedPosition = swipeCallback.pointToPosition((int) event.getX(), (int) event.getY());
		if (touchedPosition == AbsListView.INVALID_POSITION)
			return false;
		final int position = touchedPosition;
		frontView = frontOf(position);
		View row = swipeCallback.getChildAt(position - swipeCallback.getFirstVisiblePosition());
		if (frontView != null) {
			// Set again on each down, so clicks report the position of the latest down; null
			// clears an earlier long-press listener.
			frontView.setOnClickListener(new RowClickListener(this));
			frontView.setOnLongClickListener(!openOnLongPress ? null : new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					swipingRight = true;
					swipeCallback.onStartOpen(position, true);
					animateItem(v, position, true);
					return true;
				}
			});
		}
		View back = row == null ? null : row.findViewById(backViewId);
		if (back != null)
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					swipeCallback.onClickBackView(position);
				}
			});
		downX = event.getX();
		// False so the list still gets the down for scrolling and item clicks.
		return false;
	}

	private boolean onMove(MotionEvent event) {
		if (frontView == null || !swipeEnabled || scrolling || animating)
			return false;
		float deltaX = event.getX() - downX;
		boolean opened = (Boolean) toggledItems.get(touchedPosition);
		if (!swiping) {
			if (Math.abs(deltaX) <= slop)
				return false;
			swiping = true;
			// An opened row keeps its stored side; a closed row takes the drag direction.
			swipingRight = opened ? (Boolean) checkedItems.get(touchedPosition) : deltaX > 0;
			if (!opened)
				swipeCallback.onStartOpen(touchedPosition, swipingRight);
			// Keeps the list from intercepting the gesture until onSwipeFinished allows it again.
			swipeCallback.requestDisallowInterceptTouchEvent(true);
		}
		// E.g. a row opened right at 880 dragged -300 px sits at 580.
		ViewHelper.setTranslationX(frontView, (opened ? openedX(swipingRight) : 0) + deltaX);
		return true;
	}

	private boolean onUp(MotionEvent event) {
		if (!swiping)
			return false;
		swiping = false;
		float deltaX = event.getX() - downX;
		boolean opened = (Boolean) toggledItems.get(touchedPosition);
		// Far enough, and towards the side that opens (or, for an opened row, closes) it.
		boolean far = Math.abs(deltaX) > swipeCallback.getWidth() / 4;
		// E.g. a closed row swiped right on a 1080 px list: deltaX 300 exceeds 270 (integer
		// width/4) and is positive, so it opens; deltaX 200 slides it back to 0.
		boolean towards = opened ? (deltaX > 0) != swipingRight : (deltaX > 0) == swipingRight;
		if (far && towards)
			animateItem(frontView, touchedPosition, true);
		else
			slideBack(frontView, touchedPosition);
		swipeCallback.onSwipeFinished();
		return true;
	}
}
