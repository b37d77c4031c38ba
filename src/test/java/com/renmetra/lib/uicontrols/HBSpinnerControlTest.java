/*
 * Tests a spinner control built from code with the key "vTopic" and three topic rows, in single-
 * and multiple-selection modes. The spinner helper sets the common details, type and an empty
 * index, then loads the rows, so each test starts from the same loaded spinner. The tests check
 * that opening a single spinner with unmatched text keeps its key, that an open spinner is gone
 * after the activity is recreated, and that reading a multiple spinner's values does not change
 * them and that the "All" entry survives reloading.
 */
package com.renmetra.lib.uicontrols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renmetra.fragments.HBBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class HBSpinnerControlTest {

	private static ArrayList<Object> topics(String... names) {
		ArrayList<Object> rows = new ArrayList<Object>();
		for (String name : names) {
			LinkedHashMap<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("vTopic", name);
			rows.add(row);
		}
		return rows;
	}

	private static HBSpinnerControl spinner(HBBaseActivity activity, HBSpinnerControl.SPINNER_TYPE type) {
		HBSpinnerControl spinner = new HBSpinnerControl(activity);
		// The control id "spinnerTopic" is also the tag under which the open spinner is looked up
		// in the fragment manager.
		spinner.setCommonHbControlDetails(new HBControlCommonDetails(1, "spinnerTopic", HBSpinnerControl.CONTROL_TYPE_ID, "", "vTopic"));
		spinner.setSpinnerType(type);
		// as inflated from a layout without hb:hbIndex
		spinner.setHbIndex("");
		spinner.setData(topics("Fire", "Ladders", "Lifting"));
		return spinner;
	}

	@Test
	public void openingASingleSpinnerWhoseTextIsNoItemPicksNoKey() {
		HBBaseActivity activity = Robolectric.buildActivity(HBBaseActivity.class).setup().get();
		HBSpinnerControl spinner = spinner(activity, HBSpinnerControl.SPINNER_TYPE.SINGLE_SELECTION);
		// The text matches none of the three topics.
		spinner.setData("Choose a topic", null);
		// The key is read before opening so the test can compare it with the key read after
		// opening.
		String key = spinner.getHbKeyValue();
		spinner.show(activity.getSupportFragmentManager());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(key, spinner.getHbKeyValue());
	}

	@Test
	public void anOpenSpinnerClosesWhenItsScreenIsRecreated() {
		ActivityController<HBBaseActivity> controller = Robolectric.buildActivity(HBBaseActivity.class).setup();
		spinner(controller.get(), HBSpinnerControl.SPINNER_TYPE.SINGLE_SELECTION).show(controller.get().getSupportFragmentManager());
		shadowOf(Looper.getMainLooper()).idle();
		// After show and an idle, the open spinner can be found by the tag "spinnerTopic".
		assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("spinnerTopic"));

		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// After recreation the new activity's fragment manager has nothing under that tag.
		assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("spinnerTopic"));
	}

	@Test
	public void aMultipleSpinnerKeepsItsValueWhenReadAndItsAllEntryWhenReloaded() {
		HBBaseActivity activity = Robolectric.buildActivity(HBBaseActivity.class).setup().get();
		HBSpinnerControl spinner = spinner(activity, HBSpinnerControl.SPINNER_TYPE.MULTIPLE_SELECTION);
		spinner.setData("Fire,Lifting", null);
		// The first read is thrown away; the assertion checks that a second read gives the same
		// "Fire, Lifting", so reading does not alter the selection.
		spinner.getHbKeyValue();
		assertEquals("Fire, Lifting", spinner.getHbKeyValue());
		// getData keeps the text exactly as set, without the space the key value adds.
		assertEquals("Fire,Lifting", spinner.getData());

		spinner.setSelectionAllOptionEnable(true);
		spinner.setSelectAllOptionTitle("All");
		// Selected items are read both before and after reloading, so the "All" entry must still
		// come first in the display values after the rows change.
		spinner.getListIntSelectedItems();
		spinner.setData(topics("Fire", "Ladders"));
		spinner.getListIntSelectedItems();
		assertEquals("All", spinner.getDisplayValues().get(0));
	}
}
