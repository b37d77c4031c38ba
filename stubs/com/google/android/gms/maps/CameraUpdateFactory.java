// Stand-in for Google Maps' CameraUpdateFactory (Google Play services are not available here):
// the camera moves the project asks the stand-in map for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Each update here is a function applied to the current camera and view size only when the map's
 * animateCamera runs, and it keeps the current tilt and bearing.
 */
public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
		return new CameraUpdate(new CameraUpdate.Move() {
			@Override
			public CameraPosition apply(CameraPosition current, int width, int height) {
				return new CameraPosition(latLng, zoom, current.tilt, current.bearing);
			}
		});
	}

	public static CameraUpdate newLatLng(final LatLng latLng) {
		return new CameraUpdate(new CameraUpdate.Move() {
			@Override
			public CameraPosition apply(CameraPosition current, int width, int height) {
				return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
			}
		});
	}

	public static CameraUpdate newCameraPosition(final CameraPosition position) {
		return new CameraUpdate(new CameraUpdate.Move() {
			@Override
			public CameraPosition apply(CameraPosition current, int width, int height) {
				return position;
			}
		});
	}

	public static CameraUpdate zoomTo(final float zoom) {
		return new CameraUpdate(new CameraUpdate.Move() {
			@Override
			public CameraPosition apply(CameraPosition current, int width, int height) {
				return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
			}
		});
	}

	/** Centres the box and takes the largest zoom at which it fits inside the view less padding. */
	public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
		return new CameraUpdate(new CameraUpdate.Move() {
			@Override
			public CameraPosition apply(CameraPosition current, int width, int height) {
				double x1 = Projection.worldX(bounds.southwest.longitude), x2 = Projection.worldX(bounds.northeast.longitude);
				double y1 = Projection.worldY(bounds.southwest.latitude), y2 = Projection.worldY(bounds.northeast.latitude);
				LatLng centre = new LatLng(Projection.latitudeOf((y1 + y2) / 2), Projection.longitudeOf((x1 + x2) / 2));
				float zoom = current.zoom;
				double w = width - 2.0 * padding, h = height - 2.0 * padding;
				double dx = Math.abs(x2 - x1), dy = Math.abs(y2 - y1);
				// The real map throws IllegalStateException for a bounds update made before the
				// view has a size; here, as when the padding leaves no room, the current zoom is
				// kept and the box is only centred.
				if (w > 0 && h > 0 && (dx > 0 || dy > 0)) {
					double scale = Math.min(dx > 0 ? w / dx : Double.MAX_VALUE, dy > 0 ? h / dy : Double.MAX_VALUE);
					zoom = (float) (Math.log(scale / Projection.TILE) / Math.log(2));
				}
				zoom = Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, zoom));
				return new CameraPosition(centre, zoom, current.tilt, current.bearing);
			}
		});
	}
}
