// Stand-in for Google Maps' BitmapDescriptor (Google Play services are not available here): what
// a marker is drawn with, a hue for a default pin or an image.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
	private final float hue;
	private final Bitmap bitmap;
	private final int resourceId;
	private final String assetName;
	private final String fileName;

	BitmapDescriptor(float hue, Bitmap bitmap, int resourceId, String assetName, String fileName) {
		this.hue = hue;
		this.bitmap = bitmap;
		this.resourceId = resourceId;
		this.assetName = assetName;
		this.fileName = fileName;
	}

	public float getHue() {
		return hue;
	}

	/** The image to draw, or null for a default pin of the hue. */
	public Bitmap getBitmap(Context context) {
		try {
			if (bitmap != null) {
				return bitmap;
			} else if (resourceId != 0) {
				return BitmapFactory.decodeResource(context.getResources(), resourceId);
			} else if (assetName != null) {
				return BitmapFactory.decodeStream(context.getAssets().open(assetName));
			} else if (fileName != null) {
				return BitmapFactory.decodeFile(context.getFileStreamPath(fileName).getAbsolutePath());
			}
		} catch (Exception e) {
			// an image that can't be read is drawn as a default pin
		}
		return null;
	}
}
