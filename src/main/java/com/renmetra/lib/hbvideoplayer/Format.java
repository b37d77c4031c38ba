/*
 * Holds an integer id, parsed from the text before the first "/" or given directly. Two instances
 * are equal when their ids match.
 */
package com.renmetra.lib.hbvideoplayer;

public class Format {
	protected int mId;

	public Format(String formatString) {
		// "5/abc" yields 5, and a non-numeric prefix throws NumberFormatException.
		mId = Integer.parseInt(formatString.split("/")[0]);
	}

	public Format(int id) {
		mId = id;
	}
	public int getId() {
		return mId;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof Format && ((Format)o).mId == mId);
	}
}
