/*
 * A YouTubeId subtype; the constructor passes the id string to the superclass unchanged.
 */
package com.renmetra.lib.hbvideoplayer;

public class PlaylistId extends YouTubeId {
	public PlaylistId(String id) {
		super(id);
	}
}
