package com.renmetra.lib.uicontrols;

import android.view.View;

/**
 * The page transforms HBViewPager offers (setAnimationOnPageTransform). Each sets the page's pivot,
 * rotation, scale, alpha and translation from its position: 0 is the page in view, -1 one page to
 * the left, 1 one page to the right.
 */
public class ViewPagerAnimations {

	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	/** Clears what another transform may have left on a recycled page. */
	private void reset(View page) {
		// Every transform starts from these defaults, so nothing set by another transform stays on
		// a reused page.
		page.setRotation(0);
		page.setRotationX(0);
		page.setRotationY(0);
		page.setScaleX(1);
		page.setScaleY(1);
		page.setAlpha(1);
		page.setTranslationX(0);
		page.setTranslationY(0);
		page.setPivotX(page.getWidth() / 2f);
		page.setPivotY(page.getHeight() / 2f);
	}

	/** Visible while the page is within one page of the view. */
	private void hideOffscreen(View page, float position) {
		page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
	}

	public void animateCubeOut(View page, float position) {
		reset(page);
		// The page turns about the edge it shares with its neighbour: the right edge for a page on
		// the left, the left edge for a page on the right.
		page.setPivotX(position < 0f ? page.getWidth() : 0f);
		page.setRotationY(90f * position);
	}

	public void animateFlipHorizontal(View page, float position) {
		reset(page);
		// The page stays in place and turns about its vertical axis; the back half is hidden.
		page.setTranslationX(-position * page.getWidth());
		// The translation cancels the pager's slide. From half a turn on, the page is hidden so
		// its back never shows.
		page.setRotationY(180f * position);
		page.setAlpha(Math.abs(position) < 0.5f ? 1f : 0f);
	}

	public void animateFlipVertical(View page, float position) {
		reset(page);
		page.setTranslationX(-position * page.getWidth());
		page.setRotationX(180f * position);
		page.setAlpha(Math.abs(position) < 0.5f ? 1f : 0f);
	}

	public void animateZoomIn(View page, float position) {
		reset(page);
		// Scale runs from 0 at -1 to 1 at 0 and back to 0 at 1. Pages further out are hidden.
		float scale = position < 0 ? position + 1f : Math.abs(1f - position);
		page.setScaleX(scale);
		page.setScaleY(scale);
		hideOffscreen(page, position);
	}

	public void animateZoomOut(View page, float position) {
		reset(page);
		if (position <= -1f || position >= 1f) {
			page.setAlpha(0f);
			return;
		}
		// For example, position 0.1 gives scale 0.9 and alpha 0.5 + 0.05 / 0.15 * 0.5, about 0.67.
		float scale = Math.max(MIN_SCALE, 1f - Math.abs(position));
		float vertMargin = page.getHeight() * (1f - scale) / 2f;
		float horzMargin = page.getWidth() * (1f - scale) / 2f;
		page.setTranslationX(position < 0 ? horzMargin - vertMargin / 2f : -horzMargin + vertMargin / 2f);
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1f - MIN_SCALE) * (1f - MIN_ALPHA));
	}

	public void animateRotateUp(View page, float position) {
		reset(page);
		page.setPivotY(0f);
		page.setRotation(-15f * position);
	}

	public void animateRotateDown(View page, float position) {
		reset(page);
		page.setPivotY(page.getHeight());
		page.setRotation(15f * position);
	}

	public void animateAccordion(View page, float position) {
		reset(page);
		page.setPivotX(position < 0 ? 0f : page.getWidth());
		page.setScaleX(position < 0 ? 1f + position : 1f - position);
	}

	public void animateBackgroundToForeground(View page, float position) {
		reset(page);
		// Pages on the left stay full size. A page on the right grows from 0 at 1 to full size at
		// 0.
		float scale = Math.max(position < 0 ? 1f : Math.abs(1f - position), 0f);
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setPivotY(page.getHeight() * 0.5f);
		page.setPivotX(position < 0 ? 0f : page.getWidth() * 0.5f);
	}

	public void animateForegroundToBackground(View page, float position) {
		reset(page);
		// Pages on the right stay full size. A page on the left shrinks, but never below half
		// size.
		float scale = Math.max(position > 0 ? 1f : Math.abs(1f + position), 0.5f);
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setPivotX(page.getWidth() * 0.5f);
		page.setPivotY(page.getHeight() * 0.5f);
		page.setTranslationX(position > 0 ? page.getWidth() * position : -page.getWidth() * position * 0.25f);
	}

	public void animateDepthPage(View page, float position) {
		reset(page);
		// The current page and pages to its left keep the plain slide.
		if (position <= 0f) {
			return;
		}
		if (position >= 1f) {
			page.setAlpha(0f);
			return;
		}
		// The next page fades in from behind the current one, growing as it comes.
		float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
		// For example, position 0.5 gives alpha 0.5 and scale 0.925.
		page.setAlpha(1f - position);
		page.setTranslationX(-page.getWidth() * position);
		page.setScaleX(scale);
		page.setScaleY(scale);
	}

	public void animateFlow(View page, float position) {
		reset(page);
		page.setRotationY(-30f * position);
	}

	public void animateSlideOver(View page, float position) {
		reset(page);
		if (position < 0f && position > -1f) {
			// The leaving page stays put and shrinks while the next slides over it.
			float scale = Math.max(MIN_SCALE, 1f - Math.abs(position));
			// For example, position -0.5 gives scale 0.85 and alpha 0.75.
			page.setTranslationX(-page.getWidth() * position);
			page.setScaleX(scale);
			page.setScaleY(scale);
			page.setAlpha(1f + position * (1f - MIN_ALPHA));
		} else {
			hideOffscreen(page, position);
		}
	}

	public void animateTablet(View page, float position) {
		reset(page);
		// The turn grows with distance, up to 30 degrees at one page away, and its sign flips
		// across the centre.
		float rotation = (position < 0 ? 30f : -30f) * Math.abs(position);
		page.setTranslationX(getOffsetXForRotation(rotation, page.getWidth()));
		page.setRotationY(rotation);
	}

	/** The shift that keeps a page turned about its centre by rotationY degrees in its slot. */
	private float getOffsetXForRotation(float degrees, int width) {
		double radians = Math.toRadians(degrees);
		double depth = 1200.0;
		// A point at the page edge moves back by sin * half width; perspective pulls it inward.
		double halfWidth = width / 2.0;
		// A rotation of 0 gives no shift, and the shift takes the sign of degrees.
		double z = Math.abs(Math.sin(radians)) * halfWidth;
		double projected = Math.cos(radians) * halfWidth * depth / (depth + z);
		return (float) ((halfWidth - projected) * (degrees > 0 ? 1 : -1));
	}
}
