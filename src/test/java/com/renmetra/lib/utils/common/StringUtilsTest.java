/*
 * Checks that StringUtils.split cuts at a literal separator, keeping empty pieces unless its flag
 * is true, and that join puts the separator between items.
 */
package com.renmetra.lib.utils.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void splitsAtTheLiteralSeparatorKeepingOrSkippingEmptyPieces() {
        assertArrayEquals(new String[] {"data", "chapters"}, StringUtils.split(".", "data.chapters"));
        // The trailing "|" yields a final empty string, so without the flag an empty last piece is
        // kept.
        assertArrayEquals(new String[] {"VALUE", "txtName", ""}, StringUtils.split("|", "VALUE|txtName|"));
        assertArrayEquals(new String[] {"a", "b"}, StringUtils.split(",", ",a,,b,", true));
        assertEquals("a, b", StringUtils.join(", ", new String[] {"a", "b"}));
    }
}
