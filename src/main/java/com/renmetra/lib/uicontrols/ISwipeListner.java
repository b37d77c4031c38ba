/*
 * Receives swipes on list rows, with touch point, position and id, and reverts or updates a row's
 * action.
 */
package com.renmetra.lib.uicontrols;

public interface ISwipeListner {

	public void onSwipeLeft(float touchedX, float touchedY, int position,long id);
	
	public void onSwipeRight(float touchedX, float touchedY, int position,long id);
	
	public void onSwipeActionRevert(int position, Object object);
	
	public void onSwipeActionUpdate(int position);
}
