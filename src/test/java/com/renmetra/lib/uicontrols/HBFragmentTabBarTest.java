/*
 * Builds an HBFragmentTabBar inside an HBBaseActivity and checks that three pipe-separated tab
 * names give three buttons, even when only one hover image is given. Setting the DISABLED property
 * to "1" then disables the bar itself.
 */
package com.renmetra.lib.uicontrols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.utils.common.ConfigTags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HBFragmentTabBarTest {

	@Test
	public void aTabBarTakesFewerHoverImagesThanTabsAndIsDisabledByOne() {
		HBBaseActivity activity = Robolectric.buildActivity(HBBaseActivity.class).setup().get();
		HBFragmentTabBar bar = new HBFragmentTabBar(activity);
		// Only the first tab gets a hover image, and the other configuration strings are empty.
		bar.initConfigurations("", "tab_courses|tab_downloads|tab_quiz", "tab_courses_h", "", "");
		assertEquals(3, bar.getListTabButtonViews().size());

		// The DISABLED property is applied to tab index 0 with the value "1", and the assertion
		// checks the bar as a whole.
		bar.changeTabObjectPropery(ConfigTags.PROPERTY_TYPE.DISABLED, 0, "1", null, activity);
		assertFalse(bar.isEnabled());
	}
}
