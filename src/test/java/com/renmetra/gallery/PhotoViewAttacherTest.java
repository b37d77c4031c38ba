/*
 * Drives PhotoViewAttacher with hand-made touch events on a 200×200 ImageView holding a 100×50
 * bitmap. The fitted start, the zoom from a double tap and a drag are read back from the image
 * matrix. A two-finger pinch is checked through getScale and the matrix translation.
 */
package com.renmetra.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewAttacherTest {
	private ImageView imageView;
	private PhotoViewAttacher attacher;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = new FrameLayout(activity);
		activity.setContentView(frame);
		imageView = new ImageView(activity);
		// The attacher is made before the view is added and laid out; update after the drawable is
		// set fits the image to the 200 px view.
		attacher = new PhotoViewAttacher(imageView);
		frame.addView(imageView, new FrameLayout.LayoutParams(200, 200));
		shadowOf(Looper.getMainLooper()).idle();
		BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		drawable.setTargetDensity(imageView.getResources().getDisplayMetrics());
		imageView.setImageDrawable(drawable);
		attacher.update();
	}

	private float[] matrix() {
		float[] v = new float[9];
		imageView.getImageMatrix().getValues(v);
		return v;
	}

	private void touch(long time, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		imageView.dispatchTouchEvent(MotionEvent.obtain(t, t + time, action, x, y, 0));
	}

	@Test
	public void theFittedImageZoomsOnADoubleTapAndDragsZoomed() {
		// fitted and centred
		float[] v = matrix();
		// The fit scale is 200/100 = 2 by width; the result is 100 px high and centred, so the top
		// offset is (200-100)/2 = 50.
		assertEquals(2f, v[Matrix.MSCALE_X], 0.01f);
		assertEquals(0f, v[Matrix.MTRANS_X], 0.01f);
		assertEquals(50f, v[Matrix.MTRANS_Y], 0.01f);

		// Two taps at one point, 150 ms apart, form a double tap.
		touch(0, MotionEvent.ACTION_DOWN, 100, 100);
		touch(50, MotionEvent.ACTION_UP, 100, 100);
		touch(150, MotionEvent.ACTION_DOWN, 100, 100);
		touch(200, MotionEvent.ACTION_UP, 100, 100);
		// Advances the main looper one second so the zoom completes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The matrix scale is the fit scale 2 times the attacher's scale 1.75, since getScale is
		// relative to the fit.
		assertEquals(2f * 1.75f, matrix()[Matrix.MSCALE_X], 0.01f);
		assertEquals(1.75f, attacher.getScale(), 0.01f);

		// drag: the zoomed image (350 wide) moves with the finger, but not past its edge
		float before = matrix()[Matrix.MTRANS_X];
		touch(2000, MotionEvent.ACTION_DOWN, 100, 100);
		touch(2050, MotionEvent.ACTION_MOVE, 130, 100);
		touch(2100, MotionEvent.ACTION_MOVE, 160, 100);
		touch(2150, MotionEvent.ACTION_UP, 160, 100);
		float after = matrix()[Matrix.MTRANS_X];
		// Dragging right raises the x offset, and it stays at most 0, so the image's left edge
		// never moves inside the view.
		assertTrue(after > before);
		assertTrue(after <= 0f);
	}

	private void pinch(long time, int action, float span) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 100 + (i == 0 ? -span : span) / 2;
			coords[i].y = 100;
		}
		// ACTION_DOWN carries one pointer; later events carry both.
		int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
		imageView.dispatchTouchEvent(MotionEvent.obtain(0, time, action, count, props, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	@Test
	public void pinchZoomsAboutTheFingers() {
		// spans above the platform's minimum scaling span (27mm)
		pinch(0, MotionEvent.ACTION_DOWN, 180);
		// Second finger down, with pointer index 1 held in the action's index bits.
		pinch(10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 180);
		for (int i = 1; i <= 6; i++)
			pinch(10 + i * 20, MotionEvent.ACTION_MOVE, 180 + i * 30);
		// the span doubles; the detector starts once the span passes its slop
		assertTrue(attacher.getScale() > 1.3f && attacher.getScale() <= 2f);
		// the point between the fingers stays in place
		float[] v = matrix();
		// Midpoint x 100 first maps to image x 50, and translation plus scale times 50 staying at
		// 100 shows the zoom is centred on the fingers.
		assertEquals(100f, v[Matrix.MTRANS_X] + v[Matrix.MSCALE_X] * 50, 1f);
	}
}
