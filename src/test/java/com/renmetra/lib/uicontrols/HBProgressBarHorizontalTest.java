/*
 * Checks that a horizontal progress bar made in code only accepts whole-number text as progress,
 * keeps its last value when given other text, and reacts to VALUE and DISABLED property changes.
 */
package com.renmetra.lib.uicontrols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.renmetra.lib.utils.common.ConfigTags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HBProgressBarHorizontalTest {

	@Test
	public void aBarBuiltInCodeTakesNumbersKeepsItsValueOnOtherTextAndTakesProperties() {
		HBProgressBarHorizontal bar = new HBProgressBarHorizontal(RuntimeEnvironment.getApplication());
		bar.setData("40", null);
		assertEquals(40, bar.getProgress());

		// "12.5" is not a whole number, so both the progress and the text that getData returns
		// stay at 40.
		bar.setData("12.5", null);
		assertEquals(40, bar.getProgress());
		assertEquals("40", bar.getData());

		// Properties arrive as text; "75" becomes the progress and "1" for DISABLED turns the bar
		// off.
		bar.changeObjectProperty(ConfigTags.PROPERTY_TYPE.VALUE, "", "75", null);
		assertEquals(75, bar.getProgress());
		bar.changeObjectProperty(ConfigTags.PROPERTY_TYPE.DISABLED, "", "1", null);
		assertFalse(bar.isEnabled());
	}
}
