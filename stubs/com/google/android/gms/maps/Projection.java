// Stand-in for Google Maps' Projection (Google Play services are not available here): turns
// positions into points of the stand-in map's view, Web Mercator at the camera's zoom, the
// camera's target in the middle of the view.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
	/** The width in pixels of the whole world at zoom 0. */
	static final double TILE = 256;

	private final CameraPosition camera;
	private final int width;
	private final int height;

	Projection(CameraPosition camera, int width, int height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
	}

	/** 0..1 from longitude -180 to 180. */
	static double worldX(double longitude) {
		return (longitude + 180) / 360;
	}

	/** 0..1 from the north edge of the Mercator square to its south edge. */
	static double worldY(double latitude) {
		double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	static double longitudeOf(double worldX) {
		return worldX * 360 - 180;
	}

	static double latitudeOf(double worldY) {
		return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
	}

	private double scale() {
		return TILE * Math.pow(2, camera.zoom);
	}

	/**
	 * Tilt and bearing are ignored here; the real projection follows both.
	 */
	public Point toScreenLocation(LatLng latLng) {
		double scale = scale();
		double x = (worldX(latLng.longitude) - worldX(camera.target.longitude)) * scale + width / 2.0;
		double y = (worldY(latLng.latitude) - worldY(camera.target.latitude)) * scale + height / 2.0;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	public LatLng fromScreenLocation(Point point) {
		double scale = scale();
		double x = worldX(camera.target.longitude) + (point.x - width / 2.0) / scale;
		double y = worldY(camera.target.latitude) + (point.y - height / 2.0) / scale;
		return new LatLng(latitudeOf(y), longitudeOf(x));
	}

	public VisibleRegion getVisibleRegion() {
		LatLng nearLeft = fromScreenLocation(new Point(0, height));
		LatLng nearRight = fromScreenLocation(new Point(width, height));
		LatLng farLeft = fromScreenLocation(new Point(0, 0));
		LatLng farRight = fromScreenLocation(new Point(width, 0));
		return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
	}
}
