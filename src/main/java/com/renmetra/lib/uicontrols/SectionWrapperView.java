/*
 * Stacks its children vertically: the header at the top, or else a gap dividerHeight tall where
 * the divider is painted, then the item below it. update swaps in new item and header views,
 * pulling each out of any other parent first, so views can move between wrappers as pooled headers
 * do. Children span the row's width; when the parent leaves width unspecified the row takes the
 * wider child's width.
 */
package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a sectioned list: the section header on top when the row starts a section, else a
 * divider, then the row's own item view.
 */
public class SectionWrapperView extends ViewGroup {

	public View item;
	public View header;
	private Drawable divider;
	private int dividerHeight;

	public SectionWrapperView(Context context) {
		super(context);
	}

	public boolean hasHeader() {
		return header != null;
	}

	void update(View item, View header, Drawable divider, int dividerHeight) {
		if (this.item != item) {
			if (this.item != null) {
				removeView(this.item);
			}
			// addView fails on a view that still has a parent, such as a header pooled from
			// another wrapper.
			detach(item);
			addView(item);
			this.item = item;
		}
		if (this.header != header) {
			if (this.header != null) {
				removeView(this.header);
			}
			if (header != null) {
				detach(header);
				addView(header);
			}
			this.header = header;
		}
		this.divider = divider;
		// Without a drawable no gap is left above the item; a negative height counts as 0.
		this.dividerHeight = divider != null ? Math.max(dividerHeight, 0) : 0;
		requestLayout();
	}

	private static void detach(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// in a horizontal list the width is free: the row is as wide as its header or item
		boolean freeWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int childWidthSpec = freeWidth ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int height = 0;
		if (header != null) {
			height += measureRow(header, childWidthSpec);
		} else {
			height += dividerHeight;
		}
		if (item != null) {
			height += measureRow(item, childWidthSpec);
		}
		if (freeWidth) {
			// A 120px-wide header over a 300px-wide item gives a 300px-wide row.
			width = Math.max(header != null ? header.getMeasuredWidth() : 0, item != null ? item.getMeasuredWidth() : 0);
		}
		setMeasuredDimension(width, height);
	}

	private int measureRow(View view, int childWidthSpec) {
		LayoutParams params = view.getLayoutParams();
		// A fixed positive layout height is measured exactly; match_parent, wrap_content or
		// missing params measure unbounded.
		int heightSpec = params != null && params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height,
				MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(childWidthSpec, heightSpec);
		return view.getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getWidth();
		int top = 0;
		if (header != null) {
			header.layout(0, 0, width, header.getMeasuredHeight());
			top = header.getMeasuredHeight();
		} else {
			top = dividerHeight;
		}
		if (item != null) {
			item.layout(0, top, width, top + item.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The divider fills the gap onLayout leaves above the item, so it never sits under a
		// child.
		if (header == null && divider != null && dividerHeight > 0) {
			divider.setBounds(0, 0, getWidth(), dividerHeight);
			divider.draw(canvas);
		}
		super.dispatchDraw(canvas);
	}
}
