// Stand-in for Google Maps' Marker (Google Play services are not available here): a marker that
// the stand-in map keeps and draws until it is removed.
package com.google.android.gms.maps.model;

public final class Marker {

	/** The map side of a marker: the stand-in GoogleMap that holds it. */
	public interface Owner {
		void onMarkerRemoved(Marker marker);

		void onInfoWindowChanged(Marker marker, boolean shown);
	}

	private final Owner owner;
	private final MarkerOptions options;
	private boolean infoWindowShown;

	public Marker(Owner owner, MarkerOptions options) {
		this.owner = owner;
		this.options = options;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public BitmapDescriptor getIcon() {
		return options.icon;
	}

	/** Shows the title window when the marker has a title, as the real map does. */
	public void showInfoWindow() {
		if (options.title != null) {
			infoWindowShown = true;
			owner.onInfoWindowChanged(this, true);
		}
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
		owner.onInfoWindowChanged(this, false);
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void remove() {
		infoWindowShown = false;
		owner.onMarkerRemoved(this);
	}
}
