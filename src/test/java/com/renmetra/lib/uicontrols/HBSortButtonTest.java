package com.renmetra.lib.uicontrols;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.fragments.HBBaseFragment;
import com.renmetra.lib.config.confighandler.BaseConfigurationHandler;
import com.renmetra.lib.utils.common.ConfigTags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HBSortButtonTest {

	/**
	 * Collects each row's vCourseName in adapter order, so the assertions see the order the list
	 * shows.
	 */
	private static List<Object> names(HBListView list) {
		List<Object> names = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((LinkedHashMap<?, ?>) list.getAdapter().getItem(i)).get("vCourseName"));
		}
		return names;
	}

	@Test
	public void aSortButtonInTheLayoutReordersItsParentListWhenToggled() throws Exception {
		HBBaseActivity activity = Robolectric.buildActivity(HBBaseActivity.class).setup().get();
		HBBaseFragment screen = activity.getCurrentFragment();
		HBListView list = new HBListView(activity, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.id, "@+id/listCourses").build());
		list.setItemLayoutName("row_course");
		HBSortButton sort = new HBSortButton(activity, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.id, "@+id/btnNext").build());
		// The layout's hb:hbParentId and hb:setHbData: Robolectric's attribute builder puts app
		// attributes under res-auto, which the controls' namespace does not read.
		sort.setHbParentId("listCourses");
		// The HBDATA property carries the sort key, here the plain column name rather than an
		// "a|b" pair.
		sort.changeObjectProperty(ConfigTags.PROPERTY_TYPE.HBDATA, "", "vCourseName", null);
		LinearLayout root = new LinearLayout(activity);
		root.addView(list);
		root.addView(sort);
		((ViewGroup) screen.getFragmentView()).addView(root);

		// the discovery and configuration HBBaseFragment runs on a screen's layout
		ControlDetails found = new UiControlRetrival(activity).getControlDetails(root);
		// Registered first, as the fragment's discovery step does, so the configuration step that
		// follows finds these controls.
		screen.getClsControlDetails().addListControlWidgets(found.getListControlWidgets());
		screen.getClsControlDetails().addMapControlDetails(found.getMapControlDetails());
		new BaseConfigurationHandler(activity).initConfigurationHandler();

		ArrayList<Object> rows = new ArrayList<Object>();
		// The rows start out of alphabetical order, so an ascending sort visibly moves "Abseiling"
		// to the top.
		for (String name : new String[] { "Fire safety", "Abseiling", "Manual handling" }) {
			LinkedHashMap<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("vCourseName", name);
			rows.add(row);
		}
		list.setData(rows);
		// Runs the posted work so the adapter holds the new rows before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.<Object> asList("Fire safety", "Abseiling", "Manual handling"), names(list));

		// A plain key sorts ascending in either state; SearchSortUtils reads the order only for "a|b" keys.
		sort.setChecked(true);
		// The re-sort may be posted, so the looper runs before the order is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.<Object> asList("Abseiling", "Fire safety", "Manual handling"), names(list));
	}
}
