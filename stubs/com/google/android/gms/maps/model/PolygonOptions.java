// Stand-in for Google Maps' PolygonOptions (Google Play services are not available here); the
// project only passes it on to the map.
package com.google.android.gms.maps.model;

public final class PolygonOptions {
	public PolygonOptions() {
	}
}
