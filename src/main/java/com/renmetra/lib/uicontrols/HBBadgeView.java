/*
 * The constructor styles a red rounded badge and, when the target sits in a ViewGroup, swaps the
 * target for a FrameLayout holding target and badge. Position changes only the badge's FrameLayout
 * gravity; show and hide toggle visibility, with an optional 200 ms fade.
 */
package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge over a target view (HBTextView, HBRadioButton). The target is wrapped in a
 * FrameLayout that takes its place and layout params in its parent, and the badge is laid on top
 * at one of the positions 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right, 5 centre.
 * It starts hidden.
 */
public class HBBadgeView extends TextView {

	private static final int POSITION_TOP_LEFT = 1;
	private static final int POSITION_TOP_RIGHT = 2;
	private static final int POSITION_BOTTOM_LEFT = 3;
	private static final int POSITION_BOTTOM_RIGHT = 4;
	private static final int POSITION_CENTER = 5;

	private static final long FADE_MILLIS = 200;

	private final ShapeDrawable background;

	public HBBadgeView(Context context, View target) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		// Corner radius of 9 dp; at density 2 that is 18 px, and the minimum width below is 36 px,
		// so a single digit gives a round badge.
		float radius = 9 * density;
		background = new ShapeDrawable(new RoundRectShape(new float[] { radius, radius, radius, radius, radius, radius,
				radius, radius }, null, null));
		background.getPaint().setColor(Color.RED);
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		setMinWidth((int) (2 * radius));
		int padding = (int) (5 * density);
		setPadding(padding, 0, padding, 0);
		setVisibility(View.GONE);
		setBadgePosition(POSITION_TOP_RIGHT);
		// Only a target already in a ViewGroup is wrapped; otherwise the badge is not added to any
		// layout here.
		if (target != null && target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			// The target is removed and the container is added at its old index with its old
			// params, so the siblings keep their order and the layout does not change.
			parent.removeView(target);
			FrameLayout container = new FrameLayout(context);
			parent.addView(container, index, params);
			container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Added after the target, so the badge is drawn on top of it.
			container.addView(this);
		}
	}

	public void setBadgePosition(int position) {
		int gravity;
		switch (position) {
		case POSITION_TOP_LEFT:
			gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POSITION_BOTTOM_LEFT:
			gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT:
			gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case POSITION_CENTER:
			gravity = Gravity.CENTER;
			break;
		default:
			// Any unknown position falls back to top-right, the default.
			gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		// These params only take effect because the badge's parent is the FrameLayout made in the
		// constructor.
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
	}

	public void setBadgeBackgroundColor(int color) {
		background.getPaint().setColor(color);
		invalidate();
	}

	public void show(boolean animate) {
		setVisibility(View.VISIBLE);
		if (animate)
			startAnimation(fade(0, 1));
	}

	public void hide() {
		hide(false);
	}

	public void hide(boolean animate) {
		// A view that is animating is drawn while the fade runs, though already gone.
		if (animate && getVisibility() == View.VISIBLE)
			startAnimation(fade(1, 0));
		setVisibility(View.GONE);
	}

	private static AlphaAnimation fade(float from, float to) {
		AlphaAnimation fade = new AlphaAnimation(from, to);
		fade.setDuration(FADE_MILLIS);
		return fade;
	}
}
