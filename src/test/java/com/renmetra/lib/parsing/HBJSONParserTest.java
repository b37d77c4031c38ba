/*
 * Checks that HBJSONParser.parseData turns JSON text into an ArrayList. A top-level object becomes
 * one LinkedHashMap that keeps its key order, and a top-level array gives one list entry per
 * element. Every scalar, whether number, boolean or null, comes back as a String. Text that does
 * not parse, or null input, gives an empty list.
 */
package com.renmetra.lib.parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class HBJSONParserTest {

    @Test
    @SuppressWarnings("unchecked")
    public void anObjectBecomesOneOrderedMapWithEveryScalarAsAString() {
        ArrayList<Object> list = new HBJSONParser().parseData(
                "{\"settings\":{\"success\":1,\"message\":\"ok\"},\"data\":[{\"id\":7,\"free\":true,\"x\":null}],\"a\":1.5}");
        assertEquals(1, list.size());
        LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) list.get(0);
        assertEquals(Arrays.asList("settings", "data", "a"), new ArrayList<String>(map.keySet()));
        // The number 1 comes back as the string "1", not as an Integer.
        assertEquals("1", ((LinkedHashMap<String, Object>) map.get("settings")).get("success"));
        // A decimal keeps its written form, so 1.5 becomes "1.5".
        assertEquals("1.5", map.get("a"));
        LinkedHashMap<String, Object> row = (LinkedHashMap<String, Object>) ((ArrayList<Object>) map.get("data")).get(0);
        assertEquals("7", row.get("id"));
        assertEquals("true", row.get("free"));
        // A JSON null becomes the empty string, not a Java null.
        assertEquals("", row.get("x"));
    }

    @Test
    public void anArrayGivesItsElementsAndBadTextAnEmptyList() {
        // Each array element becomes its own entry: first a map, then the bare string "c".
        ArrayList<Object> list = new HBJSONParser().parseData("[{\"a\":\"b\"}, \"c\"]");
        assertEquals(2, list.size());
        assertEquals("c", list.get(1));
        // Malformed text gives an empty list instead of an exception reaching the caller.
        assertTrue(new HBJSONParser().parseData("not json {").isEmpty());
        assertTrue(new HBJSONParser().parseData(null).isEmpty());
    }
}
