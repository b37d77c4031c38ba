/*
 * Draws one circle per page of the bound ViewPager and fills the current page's circle.
 * setViewPager makes the indicator the pager's page change listener, so page events come here
 * first. A selection updates currentPage and redraws, then each event goes on to the listener from
 * setOnPageChangeListener. A selection also goes to the page selected listener when an HBViewPager
 * is set too. All sizes follow one radius of 4 dp, and the page count is read from the pager's
 * adapter at each measure and draw.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.renmetra.lib.uicontrols.AttributeHandler;
import com.renmetra.lib.uicontrols.HBControlCommonDetails;
import com.renmetra.lib.uicontrols.HBViewPager;

/**
 * The project's page indicator: one circle per page of its ViewPager, the current page filled. It
 * takes the pager's page change listener, follows the pages, and hands each change on to the
 * listener set on it and, for an HBViewPager, to the page selected listener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	public static final int CONTROL_TYPE_ID = 39;

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Radius in pixels; circle centres sit four radii apart.
	 */
	private final float radius;
	private ViewPager viewPager;
	private HBViewPager hbViewPager;
	private ViewPager.OnPageChangeListener listener;
	private HBViewPager.IPageSelectedListener pageSelectedListener;
	private int currentPage;
	private HBControlCommonDetails clsCommonHbControlDetails;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		radius = 4 * density;
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xFF555555);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(density);
		strokePaint.setColor(0xFF999999);
		// Control details are read only for an inflated view with an id, since the id and its
		// entry name key the lookup.
		if (attrs != null && getId() != NO_ID)
			clsCommonHbControlDetails = new AttributeHandler(context, attrs, "http://schemas.android.com/apk/res/"
					+ context.getPackageName()).getControlCommonDetail(getId(), getResources().getResourceEntryName(getId()),
					CONTROL_TYPE_ID);
	}

	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	/** Follows this pager: takes its page change listener and shows its current page. */
	public void setViewPager(ViewPager view) {
		viewPager = view;
		// This replaces any listener the pager had; other code gets page events through
		// setOnPageChangeListener on this indicator.
		view.setOnPageChangeListener(this);
		currentPage = view.getCurrentItem();
		requestLayout();
		invalidate();
	}

	/** The listener each page change is handed on to. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public ViewPager.OnPageChangeListener getOnPageChangeLisnterCircle() {
		return listener;
	}

	public void setHbViewPager(HBViewPager hbViewPager) {
		this.hbViewPager = hbViewPager;
	}

	public void setIpageSelectedListener(HBViewPager.IPageSelectedListener pageSelectedListener) {
		this.pageSelectedListener = pageSelectedListener;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	private int getCount() {
		// No pager or no adapter counts as zero pages, so the width shrinks to padding plus one
		// and nothing is drawn.
		PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null)
			listener.onPageSelected(position);
		if (pageSelectedListener != null && hbViewPager != null)
			pageSelectedListener.onPageSelected(position, hbViewPager.getControlwidget(), hbViewPager.getMapEventsData());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null)
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// The span from the first to the last centre is (count-1)·4r, plus a radius at each end,
		// giving 4r·count-2r. With 3 pages and r 8 that is 80 px, plus padding and 1.
		int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(0, count * 4 * radius - 2 * radius) + 1);
		// One diameter plus the stroke width, half of which lies outside each circle's edge.
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + strokePaint.getStrokeWidth() + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0)
			return;
		float spacing = 4 * radius;
		float span = (count - 1) * spacing;
		// Centres the row of circles; width 100, no padding, 3 pages and r 8 give span 64 and the
		// first centre at 18.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - span) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			float cx = left + i * spacing;
			// Only the current page is filled, and every circle then gets the outline drawn on
			// top.
			if (i == currentPage)
				canvas.drawCircle(cx, cy, radius, fillPaint);
			canvas.drawCircle(cx, cy, radius, strokePaint);
		}
	}
}
