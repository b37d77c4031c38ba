package com.renmetra.lib.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * Abstraction of the attach, find, and toggle functions common between
 * SlidingActivity and SlidingFragmentActivity.
 * 
 */
public interface SlidingActivityBase {

	/**
	 * @param id
	 *            the resource ID of the layout
	 */
	public void setBehindContentView(int id);

	/**
	 * @param v
	 *            The desired content to display.
	 */
	public void setBehindContentView(View v);

	/**
	 * @param v
	 *            The desired content to display.
	 * @param params
	 *            Layout parameters for the view.
	 */
	public void setBehindContentView(View v, ViewGroup.LayoutParams params);

	/**
	 * @return The {@link SlidingMenu}
	 */
	public SlidingMenu getSlidingMenu();

	/**
	 * Opens the menu and shows the menu view.
	 */
	public void showMenu();

	/**
	 * Opens the menu and shows the secondary menu view. Will default to the
	 * regular menu if there is only one.
	 */
	public void showSecondaryMenu();

	/**
	 * Closes the menu and shows the above content view.
	 */
	public void showContent();

	/**
	 * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
	 */
	public void toggle();

	/**
	 * Toggles the sliding action bar; the flag's effect depends on the implementing activity,
	 * since this interface declares only the switch shared by SlidingActivity and
	 * SlidingFragmentActivity.
	 */
	public void setSlidingActionBarEnabled(boolean b);

}
