/*
 * Checks how HBExpandableListView turns a list of row maps into groups, each with a title, a
 * header map and a list of children. Groups follow the section key field, and their order comes
 * from each title's first appearance. A row holding a list becomes one group of those children.
 * When section indexing is switched on, rows are sorted and the adapter's section index leads each
 * letter to its first group. The section key and the indexing flag are written by reflection,
 * because the attribute set passed in cannot supply them.
 */
package com.renmetra.lib.uicontrols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.renmetra.lib.adapter.HBExpandableSectionIndexAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class HBExpandableListViewTest {

	/**
	 * Each row has a chapter field, which is the key the tests group by, and a video name field.
	 */
	private static LinkedHashMap<String, Object> video(String chapter, String name) {
		LinkedHashMap<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("vChapterName", chapter);
		row.put("vVideoName", name);
		return row;
	}

	private static HBExpandableListView listGroupedBy(String sectionKey) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HBExpandableListView list = new HBExpandableListView(activity, Robolectric.buildAttributeSet().build());
		// The layout's hb:hbSectionKey: Robolectric's attribute builder puts app attributes under
		// res-auto, which the controls' namespace does not read.
		Field key = HBExpandableListView.class.getDeclaredField("strSectionIndexKey");
		// setAccessible lets the test write the field whatever its declared access.
		key.setAccessible(true);
		key.set(list, sectionKey);
		return list;
	}

	@Test
	public void flatRowsAreGroupedByTheKeyWithTheirChildrenInOrder() throws Exception {
		HBExpandableListView list = listGroupedBy("vChapterName");
		LinkedHashMap<String, Object> intro1 = video("Intro", "Welcome");
		LinkedHashMap<String, Object> basics1 = video("Basics", "Setup");
		LinkedHashMap<String, Object> intro2 = video("Intro", "Tour");
		LinkedHashMap<String, Object> basics2 = video("Basics", "First steps");

		// The input alternates Intro, Basics, Intro, Basics, which should give the groups Intro
		// then Basics, each keeping its children in input order.
		list.convertDataGroupWise(new ArrayList<Object>(Arrays.asList(intro1, basics1, intro2, basics2)));

		assertEquals(Arrays.asList("Intro", "Basics"), list.getListGroup());
		assertEquals(Arrays.<Object> asList(intro1, intro2), list.getListChildGroupWise().get(0));
		assertEquals(Arrays.<Object> asList(basics1, basics2), list.getListChildGroupWise().get(1));
		// A group's header map carries its chapter's fields.
		assertEquals("Basics", list.getListMapGroupData().get(1).get("vChapterName"));
		// A click on the first child of the second group reports that video (EventHelper reads it so).
		assertSame(basics1, list.getListChildGroupWise().get(1).get(0));
	}

	@Test
	public void aRowHoldingAListIsAGroupOfThoseChildren() throws Exception {
		HBExpandableListView list = listGroupedBy("vChapterName");
		LinkedHashMap<String, Object> chapter = new LinkedHashMap<String, Object>();
		chapter.put("vChapterName", "Intro");
		ArrayList<Object> videos = new ArrayList<Object>(Arrays.asList(video("Intro", "Welcome"), video("Intro", "Tour")));
		chapter.put("videos", videos);

		// Here the row's list value becomes the group's children as the same list object, and the
		// row itself becomes the group's header map.
		list.convertDataGroupWise(new ArrayList<Object>(Arrays.asList(chapter)));

		assertEquals(Arrays.asList("Intro"), list.getListGroup());
		assertSame(videos, list.getListChildGroupWise().get(0));
		assertSame(chapter, list.getListMapGroupData().get(0));
	}

	@Test
	public void aSectionedListSortsItsRowsAscendingAsTheOtherListsDo() throws Exception {
		// a "|" key reads a field of a nested map; the sort honours its order only for such a key
		HBExpandableListView list = listGroupedBy("chapter|name");
		// Switching on section indexing is what makes setData sort the rows.
		Field sectioned = HBExpandableListView.class.getDeclaredField("sectionIndexable");
		sectioned.setAccessible(true);
		sectioned.set(list, true);
		ArrayList<Object> rows = new ArrayList<Object>();
		for (String name : new String[] { "Tour", "basics", "Intro" }) {
			LinkedHashMap<String, Object> chapter = new LinkedHashMap<String, Object>();
			chapter.put("name", name);
			LinkedHashMap<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("chapter", chapter);
			rows.add(row);
		}
		list.setData(new ArrayList<Object>(rows));
		// The expected order is basics, Intro, Tour. That ignores case: a case-sensitive order
		// would put the lowercase "basics" last.
		assertEquals(Arrays.asList(rows.get(1), rows.get(2), rows.get(0)), list.getListChildGroupWise().get(0));
	}

	@Test
	public void theSectionIndexTakesBlankTitlesAndLeadsEachLetterToItsFirstGroup() throws Exception {
		HBExpandableListView list = listGroupedBy("vChapterName");
		Field sectioned = HBExpandableListView.class.getDeclaredField("sectionIndexable");
		sectioned.setAccessible(true);
		sectioned.set(list, true);
		list.setData(new ArrayList<Object>(Arrays.asList(video("Tour", "Map"), video(" ", "Untitled"),
				video("Basics", "Setup"), video("Tour", "Exits"))));
		HBExpandableSectionIndexAdapter adapter = (HBExpandableSectionIndexAdapter) list.getExpandableListAdapter();
		// The test then finds "T" among the adapter's sections by its position in the returned
		// array.
		adapter.setShowRequiredCharsOnly(true);

		Object[] sections = adapter.getSections();
		// The blank title " " sorts before the letters, and the two Tour rows share one group.
		assertEquals(Arrays.asList(" ", "Basics", "Tour"), list.getListGroup());
		// The section for "T" leads to group 2, Tour.
		assertEquals(2, adapter.getPositionForSection(Arrays.asList(sections).indexOf("T")));
	}
}
