/*
 * A YouTubeId subtype; the constructor passes the id string to the superclass unchanged.
 */
package com.renmetra.lib.hbvideoplayer;

public class VideoId extends YouTubeId {
	public VideoId(String id) {
		super(id);
	}
}
