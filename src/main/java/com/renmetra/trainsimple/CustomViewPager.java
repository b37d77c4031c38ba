package com.renmetra.trainsimple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renmetra.lib.uicontrols.HBViewPager;

/**
 * The quiz's question pager (viewpager_quiz): the user cannot swipe between questions; only the
 * Next button moves it on, through setCurrentItem.
 */
public class CustomViewPager extends HBViewPager {

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Neither intercepting nor handling touches keeps a swipe from turning the page, while
		// setCurrentItem still moves it.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
