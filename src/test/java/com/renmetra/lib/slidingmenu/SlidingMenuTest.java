/*
 * Builds a SlidingFragmentActivity subclass and opens and closes its SlidingMenu through method
 * calls, drags and taps, in left, left-and-right and right modes. Each test gets a fresh activity,
 * menu and event list from setUp. The listeners append "opened menu", "opened secondary" or
 * "closed" to that list, so a test can check the order of state changes. Every action ends by
 * advancing the main looper clock, so scrolling finishes before assertions run. The behind offset
 * of 60 px leaves a strip of content visible while a menu is open.
 */
package com.renmetra.lib.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

	/** An activity with content only, as HBBaseActivity is when the app configures no side panel. */
	public static class PlainActivity extends SlidingFragmentActivity {
		TextView content;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			content = new TextView(this);
			content.setText("content");
			// The tests read translationX from this view's parent to see how far the content has
			// slid.
			setContentView(content);
		}
	}

	private PlainActivity activity;
	private SlidingMenu menu;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
		menu = activity.getSlidingMenu();
		menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
				// Which side opened is read while the listener runs, from isSecondaryMenuShowing.
				events.add(menu.isSecondaryMenuShowing() ? "opened secondary" : "opened menu");
			}
		});
		menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			@Override
			public void onClosed() {
				events.add("closed");
			}
		});
		// An open menu leaves 60 px of content showing, so for a left menu the content shifts by
		// the menu width minus 60.
		menu.setBehindOffset(60);
	}

	private View panel() {
		return new FrameLayout(activity);
	}

	private void settle() {
		// Advancing the looper clock by one second lets pending scroll animations end and their
		// listeners fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * The drag is a down at fromX, then ten moves 100 ms apart in equal steps, then an up at toX,
	 * all at y 100. For example, drag(10, 250) moves through 34, 58 and so on up to 250.
	 */
	private void drag(float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		for (int i = 1; i <= 10; i++)
			menu.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, 100, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, toX, 100, 0));
		settle();
	}

	/**
	 * A tap is a down and an up at the same x, 50 ms apart, with no move between them.
	 */
	private void tap(float x) {
		long t = SystemClock.uptimeMillis();
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 100, 0));
		settle();
	}

	@Test
	public void activityWithoutSidePanelStartsAndNothingSlides() {
		assertNotNull(activity.content.getParent());
		assertTrue(activity.content.isShown());
		assertTrue(menu.getWidth() > 0);
		// Fullscreen touch mode lets a drag start anywhere, yet with no behind view set, neither
		// the drag nor showMenu opens anything.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		drag(10, 250);
		activity.showMenu();
		settle();
		assertFalse(menu.isMenuShowing());
		assertEquals(0f, ((View) activity.content.getParent()).getTranslationX(), 0f);
		assertTrue(events.isEmpty());
	}

	@Test
	public void leftMenuOpensAndClosesByCallsAndDragging() {
		View left = panel();
		activity.setBehindContentView(left);
		settle();
		activity.showMenu();
		settle();
		assertTrue(menu.isMenuShowing());
		assertFalse(menu.isSecondaryMenuShowing());
		assertTrue(left.isShown());
		// The content has moved right by the menu width minus the 60 px offset.
		assertEquals(menu.getWidth() - 60, ((View) activity.content.getParent()).getTranslationX(), 0.5f);
		activity.showContent();
		settle();
		assertFalse(menu.isMenuShowing());

		// TOUCHMODE_MARGIN: a drag from the middle does nothing, one from the edge opens
		drag(150, 300);
		assertFalse(menu.isMenuShowing());
		drag(10, 250);
		assertTrue(menu.isMenuShowing());
		// a drag back over the content closes
		drag(menu.getWidth() - 30, 20);
		assertFalse(menu.isMenuShowing());
		// disabled sliding: no drag, while the calls still work
		menu.setSlidingEnabled(false);
		drag(10, 250);
		assertFalse(menu.isMenuShowing());
		activity.toggle();
		settle();
		assertTrue(menu.isMenuShowing());
		// The five events come from showMenu, showContent, the edge drag, the drag back, and
		// toggle.
		assertEquals(List.of("opened menu", "closed", "opened menu", "closed", "opened menu"), events);
	}

	@Test
	public void leftAndRightMenusOpenOnTheirSides() {
		View left = panel(), right = panel();
		menu.setMode(SlidingMenu.LEFT_RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		activity.setBehindContentView(left);
		menu.setSecondaryMenu(right);
		settle();
		// In LEFT_RIGHT mode, a right-to-left drag opens the secondary menu and moves the content
		// left.
		drag(250, 20);
		assertTrue(menu.isMenuShowing());
		assertTrue(menu.isSecondaryMenuShowing());
		assertTrue(right.isShown());
		assertFalse(left.isShown());
		assertTrue(((View) activity.content.getParent()).getTranslationX() < 0);
		// a tap on the content still in view closes the menu
		tap(20);
		assertFalse(menu.isMenuShowing());
		drag(100, 250);
		assertTrue(menu.isMenuShowing());
		assertFalse(menu.isSecondaryMenuShowing());
		assertTrue(left.isShown());
		assertEquals(List.of("opened secondary", "closed", "opened menu"), events);
	}

	@Test
	public void rightModePutsTheMenuOnTheRight() {
		View right = panel();
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		activity.setBehindContentView(right);
		settle();
		drag(100, 250);
		// In RIGHT mode, a left-to-right drag does not open the menu.
		assertFalse(menu.isMenuShowing());
		drag(250, 20);
		assertTrue(menu.isMenuShowing());
		assertFalse(menu.isSecondaryMenuShowing());
		assertTrue(right.isShown());
		assertSame(right.getParent(), menu);
		// The panel starts 60 px in from the left, at the behind offset.
		assertEquals(60, right.getLeft());
	}
}
