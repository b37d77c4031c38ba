/*
 * Base for fragments shown inside a tab. On creation it copies the tab settings (layout names,
 * button texts and views, tags and the tab host) from its parent fragment, but only when that
 * parent is an HBBaseFragment that reports a tab layout screen. It also stores a last base
 * fragment and can rebuild a tab fragment's view on demand.
 */
package com.renmetra.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renmetra.lib.config.exception.LOGHB;

/**
 * Base Fragment For Tabs Fragment
 */
public class HBTabFragment extends HBBaseFragment {
	private static final String LOG = HBTabFragment.class.getName();
	private HBBaseFragment lastBaseFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Class<HBBaseFragment> c = HBBaseFragment.class;
			Fragment fragment = getParentFragment();

			// isInstance is false for a null parent, so a fragment without a parent keeps its own
			// settings.
			if (c.isInstance(fragment)) {
				HBBaseFragment parentFragment = ((HBBaseFragment) fragment);

				if (parentFragment.isTabLayoutScreen()) {
					setListLayoutName(parentFragment.getListLayoutName());
					setListTabButtonText(parentFragment.getListTabButtonText());
					setListTabButtonView(parentFragment.getListTabButtonView());
					setListTagName(parentFragment.getListTagName());
					setFragmentTabHost(parentFragment.getFragmentTabHost());
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " onCreate ", e.getMessage());
		}

	}

	public HBBaseFragment getLastBaseFragment() {
		return lastBaseFragment;
	}

	public void setLastBaseFragment(HBBaseFragment lastBaseFragment) {
		this.lastBaseFragment = lastBaseFragment;
	}

	public void refreshFragment(HBTabFragment tabFragment) {

		if (tabFragment != null) {
			try {
				FragmentTransaction fragmentTransaction = tabFragment.getFragmentManager().beginTransaction();
	
				// Detaching and then attaching in one transaction makes the fragment manager
				// recreate the view. commitAllowingStateLoss permits this after the state has been
				// saved, but then the change may be lost on restore.
				fragmentTransaction.detach(tabFragment).attach(tabFragment).commitAllowingStateLoss();
			} catch (Exception e) {
				LOGHB.e(LOG + " refreshFragment ", e.getMessage());
			}

		}

	}
}
