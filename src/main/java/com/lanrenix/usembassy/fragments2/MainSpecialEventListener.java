/*
 * Passes special-event close notifications to the fragment while it is attached; onOpen does
 * nothing.
 */
package com.lanrenix.usembassy.fragments2;

class MainSpecialEventListener implements SpecialEventListener {
	final MainScreenFragment owner;
	MainSpecialEventListener(MainScreenFragment fragment) {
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
