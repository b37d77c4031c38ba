// Stand-in for Google Maps' Polygon (Google Play services are not available here): a shape the
// stand-in map keeps until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polygon {
	private final List<Polygon> holder;

	public Polygon(List<Polygon> holder) {
		this.holder = holder;
	}

	public void remove() {
		holder.remove(this);
	}
}
