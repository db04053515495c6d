package com.lanrenix.usembassy.libraries.SwipeListView;

/**
 * What a SwipeListView tells about its rows; every method does nothing until overridden.
 */
public class BaseSwipeListViewListener {

	/**
	 * A tap on the front of a row.
	 */
	public void onClickFrontView(int position) {
	}

	/**
	 * A tap on the back of an opened row.
	 */
	public void onClickBackView(int position) {
	}

	/**
	 * A row starts to open, to the right when toRight is set.
	 */
	public void onStartOpen(int position, int action, boolean toRight) {
	}

	/**
	 * A row has finished opening; toRight tells the side.
	 */
	public void onOpened(int position, boolean toRight) {
	}

	/**
	 * A row has finished closing; fromRight tells the side it was open to.
	 */
	public void onClosed(int position, boolean fromRight) {
	}
}
