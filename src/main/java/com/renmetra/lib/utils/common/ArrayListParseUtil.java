package com.renmetra.lib.utils.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Reads a value out of parsed data (lists of maps, as HBJSONParser and HBXMLParser give) by a
 * dotted key path such as "data.chapters".
 */
public class ArrayListParseUtil {

	/**
	 * Walks the path one key at a time, starting at the first element of data. Where a step meets
	 * a list, the walk goes on in its first element. Returns the value found (a String, a map or a
	 * list), or null when a key is missing.
	 */
	public Object getValue(String keyPath, ArrayList<Object> data) {
		if (TextUtils.isEmpty(keyPath) || data == null) {
			return null;
		}
		Object current = data;
		// Empty pieces are kept, so "a..b" looks up the key "".
		for (String key : StringUtils.split(ConfigTags.CHILD_KEY_SEPERATOR, keyPath)) {
			if (current instanceof ArrayList) {
				ArrayList<?> list = (ArrayList<?>) current;
				if (list.isEmpty()) {
					return null;
				}
				// Only the first element of a list is followed; the rest are never read.
				current = list.get(0);
			}
			if (!(current instanceof Map)) {
				return null;
			}
			// A missing key gives null, which ends the walk at the next step or is returned.
			current = ((Map<?, ?>) current).get(key);
		}
		return current;
	}
}
