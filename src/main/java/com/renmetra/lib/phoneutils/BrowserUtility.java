package com.renmetra.lib.phoneutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.fragments.HBBrowserFragment;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.uicontrols.ControlDetails;

/**
 * This class handle all the BrowserUtility functionality 
 */
public class BrowserUtility
{
	/**
	 * Tag used for every error logged by this class.
	 */
	private static final String	LOG	= BrowserUtility.class.getName();
	private Context				context;

	/**
	 * Instantiates a new browser utility.
	 *
	 * @param context the context
	 */
	public BrowserUtility(final Context context)
	{

		// Storing the context cannot fail; a null context shows up only later, as a logged error
		// from openExternalBrowser.
		try
		{
			this.context = context;
		}
		catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * Open External Browser for browsing the site
	 * 
	 * @param browserURL
	 *            URL to be open in browser
	 */
	public void openExternalBrowser(final String browserURL)
	{
		// Any failure, such as a null URL or no app able to view the address, is only logged and
		// nothing opens.
		try {
			final Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse(browserURL));
			context.startActivity(browserIntent);
		}
		catch (Exception e) {
			LOGHB.e(LOG + " openExternalBrowser ", e.getMessage());
		}
	}

	/**
	 * Open Internal Browser for browsing the site.
	 *
	 * @param browserURL            URL to be open in browser
	 * @param activity the activity
	 * @param controlDetails provides the fragment manager
	 */
	public void openInternalBrowser(final String browserURL, Activity activity,ControlDetails controlDetails)
	{
		try
		{
			final FragmentManager fragmentManager = controlDetails.getFragmentManager();
			FragmentTransaction fragmenttransaction = fragmentManager.beginTransaction();
			// The activity must be an HBBaseActivity; otherwise the cast fails and the error is
			// only logged.
			HBBaseActivity clsActivity = ((HBBaseActivity)activity);
			HBBrowserFragment clsBrowserFragment = new HBBrowserFragment();
			Bundle bundle = new Bundle();
			bundle.putString("URL", browserURL);
			clsBrowserFragment.setArguments(bundle);
			// The container id comes from the fragment that is current now, so the browser
			// fragment takes its place in the same container.
			fragmenttransaction.replace(clsActivity.getCurrentFragment().getId(), clsBrowserFragment, "internalBrowserFragment");
			// Lets Back return to the fragment that was replaced.
			fragmenttransaction.addToBackStack(null);
			fragmenttransaction.commit();
		}
		catch (final Exception ex) {
			LOGHB.e(LOG, ex.getMessage());
		}
	}
}
