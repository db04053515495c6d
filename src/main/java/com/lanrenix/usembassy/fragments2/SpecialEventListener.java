package com.lanrenix.usembassy.fragments2;

/**
 * Implementations receive onClose from the close button and onOpen after the event's layout has
 * been opened.
 */
public interface SpecialEventListener {

	/**
	 * Do action on view closure.
	 */
	public void onClose();

	/**
	 * Do action on view opening
	 */
	public void onOpen();

}
