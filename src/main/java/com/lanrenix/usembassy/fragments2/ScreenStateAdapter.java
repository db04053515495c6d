package com.lanrenix.usembassy.fragments2;

/**
 * Tells the fragment when the special event is closed; opening needs no action.
 */
class ScreenStateAdapter implements SpecialEventListener {
	final MainScreenFragment owner;
	ScreenStateAdapter(MainScreenFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onOpen() {

	}

	@Override
	public void onClose() {
		if (owner.isAdded()) {
			owner.onSpecialEventClosedByActivity();
		}
	}
}
