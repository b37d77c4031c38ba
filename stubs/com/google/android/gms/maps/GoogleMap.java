// Stand-in for Google Maps' GoogleMap (Google Play services are not available here): it keeps
// the markers, polygons, camera position, map type and listeners the project sets, and its
// MapView draws the markers on a plain background (no tiles) and hands taps on them to the
// listeners.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the real map, this one draws no polygons and no my-location layer, and its info-window
 * adapter and drag listener are stored but never called.
 */
public final class GoogleMap implements Marker.Owner {
	public static final int MAP_TYPE_NONE = 0, MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2, MAP_TYPE_TERRAIN = 3,
			MAP_TYPE_HYBRID = 4;
	static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	private final View view;
	private final UiSettings uiSettings = new UiSettings();
	final List<Marker> markers = new ArrayList<Marker>();
	final List<Polygon> polygons = new ArrayList<Polygon>();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
	int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;
	InfoWindowAdapter infoWindowAdapter;
	OnInfoWindowClickListener onInfoWindowClickListener;
	OnMarkerClickListener onMarkerClickListener;
	OnMarkerDragListener onMarkerDragListener;

	GoogleMap(View view) {
		this.view = view;
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	/**
	 * The options are ignored and nothing is drawn; the polygon only joins the list that its
	 * remove() takes it out of.
	 */
	public final Polygon addPolygon(PolygonOptions options) {
		Polygon polygon = new Polygon(polygons);
		polygons.add(polygon);
		return polygon;
	}

	@Override
	public void onMarkerRemoved(Marker marker) {
		markers.remove(marker);
		view.invalidate();
	}

	@Override
	public void onInfoWindowChanged(Marker marker, boolean shown) {
		if (shown) {
			for (Marker other : markers) {
				if (other != marker && other.isInfoWindowShown()) {
					other.hideInfoWindow();
				}
			}
		}
		view.invalidate();
	}

	/** Moves at once (nothing is animated here), then tells the callback that the move finished. */
	public final void animateCamera(CameraUpdate update) {
		animateCamera(update, null);
	}

	public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
		moveCamera(update.move.apply(camera, view.getWidth(), view.getHeight()));
		if (callback != null) {
			callback.onFinish();
		}
	}

	void moveCamera(CameraPosition position) {
		float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
		camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
		view.invalidate();
	}

	public final CameraPosition getCameraPosition() {
		return camera;
	}

	/**
	 * The real map's maximum depends on map type and place; here it is always 21.
	 */
	public final float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public final float getMinZoomLevel() {
		return MIN_ZOOM;
	}

	public final void setMapType(int type) {
		mapType = type;
		view.invalidate();
	}

	public final UiSettings getUiSettings() {
		return uiSettings;
	}

	public final void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public final Projection getProjection() {
		return new Projection(camera, view.getWidth(), view.getHeight());
	}

	/**
	 * MapView always draws its own title-and-snippet window and never asks this adapter.
	 */
	public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	/**
	 * No drag is ever started here, so this listener never fires.
	 */
	public final void setOnMarkerDragListener(OnMarkerDragListener listener) {
		onMarkerDragListener = listener;
	}
}
