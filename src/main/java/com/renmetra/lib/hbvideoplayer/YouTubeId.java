package com.renmetra.lib.hbvideoplayer;

/**
 * A YouTube id, the base of VideoId and PlaylistId; two ids of one type are equal when their
 * ids match.
 */
public abstract class YouTubeId {
	protected String mId;

	public YouTubeId(String id) {
		mId = id;
	}

	public String getId() {
		return mId;
	}

	@Override
	public boolean equals(Object o) {
		// Comparing classes keeps a VideoId and a PlaylistId with the same id unequal. Two null
		// ids are equal.
		return o != null && o.getClass() == getClass() && (mId == null ? ((YouTubeId) o).mId == null : mId.equals(((YouTubeId) o).mId));
	}

	@Override
	public int hashCode() {
		// Matches equals: a null id hashes to 0.
		return mId == null ? 0 : mId.hashCode();
	}
}
