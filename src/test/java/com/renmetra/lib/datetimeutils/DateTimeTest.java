/*
 * Checks DateTime's equality and time-zone conversion without Android. Two DateTimes with the same
 * fields are equal HashMap keys even when only one has an id set, while a different month or hour
 * makes a different key. getMilliseconds treats month 2 as February and gives the instant of those
 * fields in the zone passed to it.
 */
package com.renmetra.lib.datetimeutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.TimeZone;

import org.junit.Test;

public class DateTimeTest {

    @Test
    public void aDateFindsItsEntryWhateverItsId() {
        HashMap<DateTime, Integer> colours = new HashMap<DateTime, Integer>();
        DateTime marked = new DateTime(2024, 2, 29, 0, 0, 0, 0);
        marked.setId("3");
        colours.put(marked, 7);
        assertEquals(Integer.valueOf(7), colours.get(new DateTime(2024, 2, 29, 0, 0, 0, 0)));
        assertFalse(colours.containsKey(new DateTime(2024, 3, 29, 0, 0, 0, 0)));
        assertFalse(colours.containsKey(new DateTime(2024, 2, 29, 10, 0, 0, 0)));
    }

    @Test
    public void millisecondsAreThoseOfTheDateInTheZoneWithMonthsFromOne() {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        // Midnight on 29 February 2024 in UTC. In GMT+01:00 the same wall time comes one hour
        // (3600000 ms) earlier.
        assertEquals(1709164800000L, new DateTime(2024, 2, 29, 0, 0, 0, 0).getMilliseconds(utc));
        assertEquals(1709164800000L - 3600000L,
                new DateTime(2024, 2, 29, 0, 0, 0, 0).getMilliseconds(TimeZone.getTimeZone("GMT+01:00")));
        // The last field is nanoseconds, so 500000000 adds 500 ms to the whole seconds.
        assertTrue(new DateTime(2024, 2, 29, 0, 0, 1, 500000000).getMilliseconds(utc) == 1709164801500L);
    }
}
