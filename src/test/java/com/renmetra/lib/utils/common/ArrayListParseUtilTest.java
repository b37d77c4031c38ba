/*
 * Checks ArrayListParseUtil's dotted-path lookup over a response that HBJSONParser has parsed from
 * JSON text.
 */
package com.renmetra.lib.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renmetra.lib.parsing.HBJSONParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ArrayListParseUtilTest {

    @Test
    public void followsADottedPathThroughMapsAndTheFirstElementOfLists() {
        ArrayList<Object> response = new HBJSONParser().parseData(
                "{\"settings\":{\"success\":\"1\"},\"data\":[{\"chapters\":[{\"iChapterId\":\"3\"}]}]}");
        ArrayListParseUtil util = new ArrayListParseUtil();
        assertEquals("1", util.getValue("settings.success", response));
        // Both "data" and "chapters" are lists, so each step into a list takes its first element.
        assertEquals("3", util.getValue("data.chapters.iChapterId", response));
        // A path ending at a list returns the list itself, here holding one chapter.
        assertEquals(1, ((ArrayList<?>) util.getValue("data.chapters", response)).size());
        // A missing key in the middle gives null rather than an exception.
        assertNull(util.getValue("settings.missing.deeper", response));
    }
}
