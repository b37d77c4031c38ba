package com.renmetra.lib.uicontrols;

/**
 * Marks a view that can switch its key handling on or off.
 */
public interface IKeyBoardEventsEnable {

	/**
	 * Returns {@code true} if key events are enabled for the view.
	 */
	public boolean isKeyBoardEventsEnable();
}
