/*
 * Callback contract for GCM push events: received messages, registration and unregistration ids,
 * and errors.
 */
package com.renmetra.fragments;

import android.content.Intent;

/**
 * Interface For GCM Callback.
 */
public interface INotificationCallBack {
	public void onGCMMessageReceived(String msg, Intent intent);

	public void onGCMRegisteredCallBack(String regid);

	public void onGCMUnRegisteredCallBack(String regid);

	public void onGCMError(String errorId, Intent intent);

}
