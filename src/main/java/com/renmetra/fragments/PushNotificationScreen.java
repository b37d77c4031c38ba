package com.renmetra.fragments;

import android.os.Bundle;

/**
 * Activity that adds nothing to HBBaseActivity beyond calling its onCreate.
 */
public class PushNotificationScreen extends HBBaseActivity
{

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
	}
}
