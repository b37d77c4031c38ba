/*
 * Tests that a sort button placed beside a list on an HBBaseActivity screen reorders that list's
 * rows when it is checked. Each test creates the list and the button with ids, sets by hand the
 * parent id, sort key and layout names the inflater would read, then puts both on screen through
 * onScreen, which runs control discovery and the configuration handler as a real screen does. Only
 * after that are rows loaded and the button toggled, with the main looper idled so posted list
 * updates land before the order is read. One test uses a plain key on an HBListView; the other
 * uses a nested "a|b" key on an HBExpandableListView and expects descending order.
 */
package com.renmetra.lib.uicontrols;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HBSortButtonTest {

	/**
	 * Reads the "vCourseName" of each adapter row in adapter order, so the result shows the order
	 * the list displays.
	 */
	private static List<Object> names(HBListView list) {
		List<Object> names = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((LinkedHashMap<?, ?>) list.getAdapter().getItem(i)).get("vCourseName"));
		}
		return names;
	}

	/** Puts the views on the screen and runs the discovery and configuration HBBaseFragment runs on a layout. */
	private static void onScreen(HBBaseActivity activity, View... views) {
		HBBaseFragment screen = activity.getCurrentFragment();
		LinearLayout root = new LinearLayout(activity);
		for (View view : views) {
			root.addView(view);
		}
		((ViewGroup) screen.getFragmentView()).addView(root);
		// Discovery walks the root's children and collects the controls it recognises and their
		// details.
		ControlDetails found = new UiControlRetrival(activity).getControlDetails(root);
		screen.getClsControlDetails().addListControlWidgets(found.getListControlWidgets());
		screen.getClsControlDetails().addMapControlDetails(found.getMapControlDetails());
		// The configuration handler is started only after both controls are registered with the
		// fragment's control details.
		new BaseConfigurationHandler(activity).initConfigurationHandler();
	}

	@Test
	public void aSortButtonInTheLayoutReordersItsParentListWhenToggled() throws Exception {
		HBBaseActivity activity = Robolectric.buildActivity(HBBaseActivity.class).setup().get();
		// The id must be "listCourses" because the sort button names its parent by that id.
		HBListView list = new HBListView(activity, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.id, "@+id/listCourses").build());
		list.setItemLayoutName("row_course");
		HBSortButton sort = new HBSortButton(activity, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.id, "@+id/btnNext").build());
		// The layout's hb:hbParentId and hb:setHbData: Robolectric's attribute builder puts app
		// attributes under res-auto, which the controls' namespace does not read.
		sort.setHbParentId("listCourses");
		// The sort key is set as the button's HB data.
		sort.changeObjectProperty(ConfigTags.PROPERTY_TYPE.HBDATA, "", "vCourseName", null);
		onScreen(activity, list, sort);

		ArrayList<Object> rows = new ArrayList<Object>();
		for (String name : new String[] { "Fire safety", "Abseiling", "Manual handling" }) {
			LinkedHashMap<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("vCourseName", name);
			rows.add(row);
		}
		// Rows start unsorted: F, A, M.
		list.setData(rows);
		// Idle so posted list updates run before the order is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.<Object> asList("Fire safety", "Abseiling", "Manual handling"), names(list));

		// A plain key sorts ascending in either state; SearchSortUtils reads the order only for "a|b" keys.
		sort.setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		// Alphabetical order after checking: A, F, M.
		assertEquals(Arrays.<Object> asList("Abseiling", "Fire safety", "Manual handling"), names(list));
	}

	@Test
	public void underAnExpandableListTheRowsAreSortedDescendingByANestedNumber() throws Exception {
		HBBaseActivity activity = Robolectric.buildActivity(HBBaseActivity.class).setup().get();
		HBExpandableListView list = new HBExpandableListView(activity, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.id, "@+id/listSyllabusMenu").build());
		// the layout's hb:hbCellViewId and hb:setSectionHeaderLayout, which the controls' namespace does not read here
		for (String[] layout : new String[][] { { "strItemLayoutName", "row_chapter" }, { "strSectionHeaderLayoutName", "header_chapter" } }) {
			// getDeclaredField needs the exact private field names; a rename makes this throw
			// NoSuchFieldException and the test fail.
			Field field = HBExpandableListView.class.getDeclaredField(layout[0]);
			field.setAccessible(true);
			field.set(list, layout[1]);
		}
		HBSortButton sort = new HBSortButton(activity, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.id, "@+id/btnNext").build());
		sort.setHbParentId("listSyllabusMenu");
		// "video|iSeqNo" names iSeqNo inside each row's "video" map; a key with a bar is one whose
		// order SearchSortUtils reads, and checked here means descending.
		sort.changeObjectProperty(ConfigTags.PROPERTY_TYPE.HBDATA, "", "video|iSeqNo", null);
		onScreen(activity, list, sort);

		ArrayList<Object> rows = new ArrayList<Object>();
		// Sequence numbers start as 1, 3, 2, so neither input order nor its reverse passes.
		for (int seqNo : new int[] { 1, 3, 2 }) {
			LinkedHashMap<String, Object> video = new LinkedHashMap<String, Object>();
			video.put("iSeqNo", seqNo);
			LinkedHashMap<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("video", video);
			rows.add(row);
		}
		list.setData(rows);
		sort.setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		List<Object> seqNos = new ArrayList<Object>();
		// getListData holds the rows in their sorted order, so their nested numbers should read 3,
		// 2, 1.
		for (Object row : list.getListData()) {
			seqNos.add(((LinkedHashMap<?, ?>) ((LinkedHashMap<?, ?>) row).get("video")).get("iSeqNo"));
		}
		assertEquals(Arrays.<Object> asList(3, 2, 1), seqNos);
	}
}
