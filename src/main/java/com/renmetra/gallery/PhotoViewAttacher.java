/*
 * baseMatrix fits the drawable into the view, and suppMatrix carries the zoom and pan. drawMatrix,
 * base followed by supp, is what the view draws. Pinches go to a ScaleGestureDetector, and drags
 * and double taps to a GestureDetector. Each change posts to suppMatrix and then calls
 * checkAndDisplay, which pulls the image back into place and hands drawMatrix to the view. A
 * change of view size calls update, which refits and drops the zoom.
 */
package com.renmetra.gallery;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: pinch and double-tap zoom, and dragging of the zoomed image. The image is
 * first fitted and centred in the view; the zoom and drag are applied on top of that, through the
 * view's image matrix.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
	/**
	 * These scales are relative to the fitted size. A pinch may shrink the image to half of
	 * MIN_SCALE until the fingers lift.
	 */
	private static final float MIN_SCALE = 1f, MID_SCALE = 1.75f, MAX_SCALE = 3f;
	private static final long ZOOM_DURATION = 200;

	private final ImageView imageView;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private final float[] values = new float[9];
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		// setImageMatrix only takes effect with the MATRIX scale type.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				if (Float.isNaN(factor) || Float.isInfinite(factor))
					return false;
				float scale = getScale();
				// A step is allowed while below MAX_SCALE or shrinking, and while above half of
				// MIN_SCALE or growing. So the last step may overshoot: at 2.9, a factor of 1.1
				// gives 3.19.
				if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE / 2 || factor > 1f)) {
					suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
					checkAndDisplay();
				}
				return true;
			}
		});
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (scaleDetector.isInProgress())
					return false;
				// The distances are the previous position minus the new one, so negating them
				// moves the image with the finger.
				suppMatrix.postTranslate(-distanceX, -distanceY);
				checkAndDisplay();
				// the parent (a pager) may take the gesture once the image cannot move further that way
				RectF rect = getDisplayRect();
				// distanceX < 0 is a rightward drag, blocked once the left edge shows; distanceX >
				// 0 is a leftward drag, blocked once the right edge reaches the view width.
				boolean atEdge = rect == null || (distanceX < 0 && rect.left >= 0)
						|| (distanceX > 0 && rect.right <= viewWidth());
				ViewParent parent = PhotoViewAttacher.this.imageView.getParent();
				if (parent != null && atEdge && Math.abs(distanceX) > Math.abs(distanceY))
					parent.requestDisallowInterceptTouchEvent(false);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScale();
				// Cycles from 1 to 1.75, then to 3, then back to 1, about the tapped point.
				float target = scale < MID_SCALE ? MID_SCALE : (scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
				zoomTo(target, e.getX(), e.getY());
				return true;
			}
		});
		update();
	}

	/** Fits the current drawable to the view again and drops any zoom; call it when the image changes. */
	public void update() {
		Drawable drawable = imageView.getDrawable();
		baseMatrix.reset();
		suppMatrix.reset();
		// Without a drawable or a laid-out view, baseMatrix stays the identity; the layout
		// listener calls update again once a size exists.
		if (drawable != null && viewWidth() > 0 && viewHeight() > 0) {
			int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
			if (w > 0 && h > 0)
				baseMatrix.setRectToRect(new RectF(0, 0, w, h), new RectF(0, 0, viewWidth(), viewHeight()),
						Matrix.ScaleToFit.CENTER);
		}
		checkAndDisplay();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		// Only a size change refits, since update also resets the zoom.
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)
			update();
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (imageView.getDrawable() == null)
			return false;
		ViewParent parent = v.getParent();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps a scrolling parent from taking the gesture; onScroll hands it back at an image
			// edge.
			if (parent != null)
				parent.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A pinch left below the fitted size springs back to 1 when the fingers lift.
			if (getScale() < MIN_SCALE) {
				RectF rect = getDisplayRect();
				if (rect != null)
					zoomTo(MIN_SCALE, rect.centerX(), rect.centerY());
			}
			break;
		}
		scaleDetector.onTouchEvent(ev);
		gestureDetector.onTouchEvent(ev);
		return true;
	}

	/** The zoom on top of the fitted image: 1 is the fitted size. */
	public float getScale() {
		suppMatrix.getValues(values);
		// Only scales and translations are posted to suppMatrix, so this equals its x scale.
		return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
	}

	private int viewWidth() {
		return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
	}

	private int viewHeight() {
		return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
	}

	private RectF getDisplayRect() {
		Drawable drawable = imageView.getDrawable();
		if (drawable == null)
			return null;
		displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		drawMatrix.mapRect(displayRect);
		// Returns the shared rectangle and leaves drawMatrix as base followed by supp; the next
		// call overwrites both.
		return displayRect;
	}

	/** Keeps the image on screen: centred where it is smaller than the view, edge to edge where larger. */
	private void checkAndDisplay() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			suppMatrix.postTranslate(shift(rect.left, rect.right, viewWidth()), shift(rect.top, rect.bottom, viewHeight()));
			// Called again to rebuild drawMatrix after the correction; without it, the view would
			// draw the uncorrected position.
			getDisplayRect();
		} else {
			drawMatrix.reset();
		}
		imageView.setImageMatrix(drawMatrix);
	}

	private static float shift(float start, float end, int size) {
		// Start 50, end 250, size 400: centred by a shift of 50. Start 20, end 900: shifted by -20
		// to the left edge. Start -300, end 350: shifted by 50 so the end meets 400.
		float length = end - start;
		if (length <= size)
			return (size - length) / 2 - start;
		if (start > 0)
			return -start;
		return end < size ? size - end : 0;
	}

	/** Zooms to a scale about a point, animated frame by frame. */
	private void zoomTo(final float target, final float focusX, final float focusY) {
		final float from = getScale();
		final long start = SystemClock.uptimeMillis();
		final Interpolator interpolator = new AccelerateDecelerateInterpolator();
		SDK16.postOnAnimation(imageView, new Runnable() {
			@Override
			public void run() {
				// Clamped, so the last frame lands exactly on target.
				float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) ZOOM_DURATION);
				float scale = from + (target - from) * interpolator.getInterpolation(t);
				// postScale multiplies, so the step is the wanted scale divided by the current
				// one. From 1 to 1.75, at t 0.5 the interpolator gives 0.5 and the wanted scale is
				// 1.375.
				float factor = scale / getScale();
				suppMatrix.postScale(factor, factor, focusX, focusY);
				checkAndDisplay();
				if (t < 1f)
					SDK16.postOnAnimation(imageView, this);
			}
		});
	}
}
