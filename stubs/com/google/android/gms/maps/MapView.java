// Stand-in for Google Maps' MapView (Google Play services are not available here): a view that
// holds a stand-in GoogleMap. It draws no tiles: a plain background, the markers as dots in their
// hue (or their image) where the camera puts them, and the title window of the marker that shows
// one. A tap on a marker goes to the map's marker-click listener (by default the camera centres on
// it and its title shows), a tap on a title window to the info-window listener, and a drag pans
// the camera while scrolling is on.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

/**
 * Unlike the real view, it ignores tilt and bearing when drawing, has no pinch or double-tap zoom,
 * and only onCreate and onResume of the lifecycle do anything.
 */
public class MapView extends FrameLayout {
	private static final int BACKGROUND = Color.rgb(0xE8, 0xEE, 0xE4);

	private GoogleMap map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF infoWindowRect = new RectF();
	private Marker infoWindowMarker;
	private float downX, downY;
	private boolean panning;

	public MapView(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	/**
	 * The real getMap can return null while the map is not ready; this one always makes a map on
	 * first call.
	 */
	public final GoogleMap getMap() {
		if (map == null) {
			map = new GoogleMap(this);
		}
		return map;
	}

	public final void onCreate(Bundle savedInstanceState) {
		getMap();
	}

	public final void onResume() {
		invalidate();
	}

	private float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (map != null) {
			if (map.mapType != GoogleMap.MAP_TYPE_NONE) {
				canvas.drawColor(BACKGROUND);
			}
			Projection projection = map.getProjection();
			infoWindowMarker = null;
			for (Marker marker : map.markers) {
				Point point = projection.toScreenLocation(marker.getPosition());
				Bitmap bitmap = marker.getIcon().getBitmap(getContext());
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, point.x - bitmap.getWidth() / 2f, point.y - bitmap.getHeight(), null);
				} else {
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(Color.HSVToColor(new float[] { marker.getIcon().getHue(), 0.9f, 0.9f }));
					canvas.drawCircle(point.x, point.y, dp(8), paint);
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(dp(2));
					paint.setColor(Color.DKGRAY);
					canvas.drawCircle(point.x, point.y, dp(8), paint);
				}
				if (marker.isInfoWindowShown()) {
					infoWindowMarker = marker;
				}
			}
			if (infoWindowMarker != null) {
				drawInfoWindow(canvas, infoWindowMarker, projection.toScreenLocation(infoWindowMarker.getPosition()));
			}
		}
		super.dispatchDraw(canvas);
	}

	private void drawInfoWindow(Canvas canvas, Marker marker, Point point) {
		String text = marker.getSnippet() == null || marker.getSnippet().length() == 0 ? marker.getTitle()
				: marker.getTitle() + "\n" + marker.getSnippet();
		String[] lines = text.split("\n");
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(dp(14));
		float width = 0;
		for (String line : lines) {
			width = Math.max(width, paint.measureText(line));
		}
		float lineHeight = dp(18), pad = dp(8);
		float height = lines.length * lineHeight + 2 * pad;
		infoWindowRect.set(point.x - width / 2 - pad, point.y - dp(12) - height, point.x + width / 2 + pad, point.y - dp(12));
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(infoWindowRect, dp(4), dp(4), paint);
		paint.setColor(Color.BLACK);
		for (int i = 0; i < lines.length; i++) {
			canvas.drawText(lines[i], infoWindowRect.left + pad, infoWindowRect.top + pad + (i + 1) * lineHeight - dp(4), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (map == null) {
			return super.onTouchEvent(event);
		}
		// Only single-finger events are handled; pointer-down and other actions fall to
		// FrameLayout, so there is no zoom gesture.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			panning = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (map.getUiSettings().scrollGesturesEnabled
					&& (panning || Math.hypot(event.getX() - downX, event.getY() - downY) > dp(8))) {
				panning = true;
				Projection projection = map.getProjection();
				Point centre = new Point((int) (getWidth() / 2 - (event.getX() - downX)), (int) (getHeight() / 2 - (event.getY() - downY)));
				CameraPosition camera = map.getCameraPosition();
				map.moveCamera(new CameraPosition(projection.fromScreenLocation(centre), camera.zoom, camera.tilt, camera.bearing));
				downX = event.getX();
				downY = event.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!panning) {
				onTap(event.getX(), event.getY());
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private void onTap(float x, float y) {
		if (infoWindowMarker != null && infoWindowRect.contains(x, y)) {
			if (map.onInfoWindowClickListener != null) {
				map.onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
			}
			return;
		}
		Projection projection = map.getProjection();
		ArrayList<Marker> markers = new ArrayList<Marker>(map.markers);
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker marker = markers.get(i);
			Point point = projection.toScreenLocation(marker.getPosition());
			// A tap counts within 24dp of the marker's position whatever its icon's size, so the
			// top of a tall image, drawn above that point, can miss.
			if (Math.hypot(point.x - x, point.y - y) <= dp(24)) {
				if (map.onMarkerClickListener == null || !map.onMarkerClickListener.onMarkerClick(marker)) {
					map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
					marker.showInfoWindow();
				}
				return;
			}
		}
		for (Marker marker : markers) {
			if (marker.isInfoWindowShown()) {
				marker.hideInfoWindow();
			}
		}
	}
}
