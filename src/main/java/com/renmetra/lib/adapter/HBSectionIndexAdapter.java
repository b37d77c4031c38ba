/*
 * Builds the index lazily: getSections computes sections and sectionPositions from the current
 * rows on first use, and notifyDataSetChanged drops them so the next call rebuilds both. The two
 * position lookups call getSections first, so they always find both arrays built.
 */
package com.renmetra.lib.adapter;

import android.app.Activity;
import android.widget.SectionIndexer;

import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.utils.common.ConfigurationUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HBListBaseAdapter with an alphabetical index: the sections are the upper-cased first letters of
 * the rows' section key values (anything else under "#"). The rows come sorted by that key. With
 * isShowRequiredIndex only the letters present are sections; otherwise all of "#A-Z", a letter
 * without rows leading to the rows of the nearest letter before it.
 */
public class HBSectionIndexAdapter extends HBListBaseAdapter implements SectionIndexer {

	private static final String ALL_SECTIONS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private String[] sections;
	/** The first row of each section. */
	private int[] sectionPositions;

	public HBSectionIndexAdapter(Activity activity, ArrayList<Object> listData, ControlWidget controlWidget,
			ControlDetails controlDetails, ConfigurationUtils configurationUtils, EventHandler eventHandler,
			String rowLayoutName, String holderClassName) {
		super(activity, listData, controlWidget, controlDetails, configurationUtils, eventHandler, rowLayoutName,
				holderClassName);
	}

	private String getSectionOf(int position) {
		Object row = getListData().get(position);
		// Non-Map rows, missing values and blank text all fall under "#", as do letters outside
		// A-Z: "éclair" upper-cases to 'É' and goes to "#".
		Object value = row instanceof Map ? ((Map<?, ?>) row).get(getSectionKey()) : null;
		String text = value == null ? "" : String.valueOf(value).trim();
		char first = text.isEmpty() ? '#' : Character.toUpperCase(text.charAt(0));
		return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
	}

	private void buildSections() {
		// Keeps each section's first row, in the order the sections first appear; with sorted rows
		// that order is alphabetical.
		LinkedHashMap<String, Integer> firstRows = new LinkedHashMap<String, Integer>();
		int count = getListData() != null ? getListData().size() : 0;
		for (int i = 0; i < count; i++) {
			String section = getSectionOf(i);
			if (!firstRows.containsKey(section)) {
				firstRows.put(section, i);
			}
		}
		if (isRequiredCharIndexOnly()) {
			sections = firstRows.keySet().toArray(new String[firstRows.size()]);
			sectionPositions = new int[sections.length];
			for (int i = 0; i < sections.length; i++) {
				sectionPositions[i] = firstRows.get(sections[i]);
			}
		} else {
			sections = new String[ALL_SECTIONS.length()];
			sectionPositions = new int[sections.length];
			// Starts at row 0, so letters before the first present one point to the top.
			int previous = 0;
			for (int i = 0; i < sections.length; i++) {
				sections[i] = String.valueOf(ALL_SECTIONS.charAt(i));
				Integer first = firstRows.get(sections[i]);
				// Rows Apple (0), Avocado (1) and Cherry (2) put #, A and B at row 0, and C
				// through Z at row 2.
				previous = first != null ? first : previous;
				sectionPositions[i] = previous;
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		sections = null;
		super.notifyDataSetChanged();
	}

	@Override
	public Object[] getSections() {
		if (sections == null) {
			buildSections();
		}
		return sections;
	}

	@Override
	public int getPositionForSection(int section) {
		getSections();
		// Happens only when the list is empty and only present letters are sections.
		if (sectionPositions.length == 0) {
			return 0;
		}
		// Out-of-range sections are clamped, so section 30 of the full index maps to Z.
		return sectionPositions[Math.max(0, Math.min(section, sectionPositions.length - 1))];
	}

	@Override
	public int getSectionForPosition(int position) {
		getSections();
		if (position < 0 || getListData() == null || position >= getListData().size()) {
			return 0;
		}
		String section = getSectionOf(position);
		for (int i = 0; i < sections.length; i++) {
			if (sections[i].equals(section)) {
				return i;
			}
		}
		// A row whose section is not listed maps to section 0.
		return 0;
	}
}
