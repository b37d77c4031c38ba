/*
 * Checks how HBSwipeRefreshListView writes a list of row maps as a JSON-like string, with a comma
 * inside a value left as it is and commas between rows.
 */
package com.renmetra.lib.uicontrols;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class HBSwipeRefreshListViewTest {

	@Test
	public void aListOfRowsIsWrittenWithTheCommasOfItsValuesAndBetweenItsRows() throws Exception {
		LinkedHashMap<String, Object> fire = new LinkedHashMap<String, Object>();
		// The comma in this value must stay inside the quoted string in the output.
		fire.put("vCourseName", "Fire, smoke and alarms");
		LinkedHashMap<String, Object> ladders = new LinkedHashMap<String, Object>();
		ladders.put("vCourseName", "Ladders");
		// each row's JSON object in braces, as HBListView writes it
		assertEquals("[{{\"vCourseName\":\"Fire, smoke and alarms\"}},{{\"vCourseName\":\"Ladders\"}}]",
				new HBSwipeRefreshListView(RuntimeEnvironment.getApplication())
						.getJSONString(new ArrayList<Object>(Arrays.asList(fire, ladders))));
	}
}
