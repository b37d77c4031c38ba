// Stand-in for Google Maps' BitmapDescriptorFactory (Google Play services are not available
// here): makes the descriptors the stand-in map draws markers with.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
	public static final float HUE_RED = 0.0f;

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor defaultMarker() {
		return defaultMarker(HUE_RED);
	}

	/**
	 * Needs no map set-up first, unlike the real factory, which throws.
	 */
	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(hue, null, 0, null, null);
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(HUE_RED, null, resourceId, null, null);
	}

	public static BitmapDescriptor fromAsset(String assetName) {
		return new BitmapDescriptor(HUE_RED, null, 0, assetName, null);
	}

	public static BitmapDescriptor fromFile(String fileName) {
		return new BitmapDescriptor(HUE_RED, null, 0, null, fileName);
	}

	public static BitmapDescriptor fromBitmap(Bitmap image) {
		return new BitmapDescriptor(HUE_RED, image, 0, null, null);
	}
}
