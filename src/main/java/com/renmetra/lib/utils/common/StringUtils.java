package com.renmetra.lib.utils.common;

import java.util.ArrayList;

/**
 * String helpers of the framework. The separator always comes first and is taken literally, not as
 * a regular expression, so "|", "." and "{" split as written.
 */
public class StringUtils {

	/**
	 * Splits text at each occurrence of separator and keeps empty pieces, so "a||b" gives
	 * {"a", "", "b"}. A null text gives null.
	 */
	public static String[] split(String separator, String text) {
		return split(separator, text, false);
	}

	/**
	 * As split(separator, text), leaving out the empty pieces when skipEmpty is true, so ",a,b,"
	 * gives {"a", "b"}.
	 */
	public static String[] split(String separator, String text, boolean skipEmpty) {
		if (text == null) {
			return null;
		}
		ArrayList<String> listPieces = new ArrayList<String>();
		int start = 0;
		int index;
		// A null or empty separator yields the whole text as one piece.
		if (separator != null && separator.length() > 0) {
			while ((index = text.indexOf(separator, start)) != -1) {
				addPiece(listPieces, text.substring(start, index), skipEmpty);
				// The search resumes after the separator, so splitting "aaa" at "aa" gives {"",
				// "a"}.
				start = index + separator.length();
			}
		}
		// The piece after the last separator is always added, so "a," gives {"a", ""} and "" gives
		// {""}.
		addPiece(listPieces, text.substring(start), skipEmpty);
		return listPieces.toArray(new String[listPieces.size()]);
	}

	private static void addPiece(ArrayList<String> listPieces, String piece, boolean skipEmpty) {
		if (!skipEmpty || piece.length() > 0) {
			listPieces.add(piece);
		}
	}

	/**
	 * Joins the items with separator between them; a null item is written as "null" and a null
	 * array gives "".
	 */
	public static String join(String separator, String[] items) {
		StringBuilder sb = new StringBuilder();
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				if (i > 0) {
					sb.append(separator);
				}
				sb.append(items[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * Tells whether any of the values, written as "true" or "false", equals value.
	 */
	public static boolean contains(boolean[] values, String value) {
		if (values != null) {
			for (boolean b : values) {
				// The match is case-sensitive, so "TRUE" matches nothing.
				if (String.valueOf(b).equals(value)) {
					return true;
				}
			}
		}
		return false;
	}
}
