package com.renmetra.lib.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A layout holding the content above and up to two menus behind it. The content slides aside to show
 * the menu on its left (mode LEFT), on its right (mode RIGHT), or either (LEFT_RIGHT: the menu on the
 * left, the secondary menu on the right), by dragging or by the open/close calls.
 */
public class SlidingMenu extends RelativeLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	/** Dragging starts only near the edge of the content (closed) or on the visible content (open). */
	public static final int TOUCHMODE_MARGIN = 0;
	/** Dragging starts anywhere. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** No dragging. */
	public static final int TOUCHMODE_NONE = 2;

	private static final int CLOSED = 0, MENU = 1, SECONDARY = 2;
	private static final int MARGIN_DP = 48;
	private static final int DURATION = 250;

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	/** Transforms the canvas of the menu behind while it is drawn; percentOpen goes from 0 to 1. */
	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private final FrameLayout above;
	private View menu, secondaryMenu;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN, touchModeBehind = TOUCHMODE_MARGIN;
	private boolean slidingEnabled = true;
	private int behindOffset, shadowWidth;
	private Drawable shadow;
	private float fadeDegree;
	private CanvasTransformer transformer;
	private OnOpenedListener openedListener;
	private OnClosedListener closedListener;

	/** The state asked for, and the content's current shift: > 0 shows the left side, < 0 the right. */
	private int state = CLOSED;
	private float offset;
	private ValueAnimator animator;

	private final int touchSlop, marginWidth;
	private float downX, downY, lastX;
	private boolean dragging, tapOnContent;
	private VelocityTracker velocity;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		marginWidth = (int) (MARGIN_DP * getResources().getDisplayMetrics().density);
		above = new FrameLayout(context);
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Sets the view shown above the menus. */
	public void setContent(View view) {
		above.removeAllViews();
		if (view.getLayoutParams() == null)
			above.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		else
			above.addView(view);
	}

	/** Sets the menu: on the left in modes LEFT and LEFT_RIGHT, on the right in mode RIGHT. */
	public void setMenu(View view) {
		replaceBehind(menu, view);
		menu = view;
		placeBehind();
	}

	/** Sets the menu on the right in mode LEFT_RIGHT. */
	public void setSecondaryMenu(View view) {
		replaceBehind(secondaryMenu, view);
		secondaryMenu = view;
		placeBehind();
	}

	private void replaceBehind(View old, View view) {
		if (old != null)
			removeView(old);
		if (view != null) {
			if (view.getParent() != null)
				((ViewGroup) view.getParent()).removeView(view);
			addView(view, indexOfChild(above));
		}
	}

	public void setMode(int mode) {
		if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT)
			throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT or LEFT_RIGHT");
		this.mode = mode;
		placeBehind();
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setTouchModeBehind(int touchMode) {
		touchModeBehind = touchMode;
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	/** How much of the content stays in view while a menu is open. */
	public void setBehindOffset(int px) {
		behindOffset = px;
		placeBehind();
	}

	public void setBehindOffsetRes(int resId) {
		setBehindOffset(getResources().getDimensionPixelSize(resId));
	}

	public void setShadowWidth(int px) {
		shadowWidth = px;
		invalidate();
	}

	public void setShadowWidthRes(int resId) {
		setShadowWidth(getResources().getDimensionPixelSize(resId));
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId, getContext().getTheme());
		invalidate();
	}

	/** How dark a closed menu starts (0 to 1) as it comes into view. */
	public void setFadeDegree(float degree) {
		if (degree < 0 || degree > 1)
			throw new IllegalStateException("The fade degree must be between 0 and 1");
		fadeDegree = degree;
	}

	public void setBehindCanvasTransformer(CanvasTransformer transformer) {
		this.transformer = transformer;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	/** Whether a menu (either one) is open or opening. */
	public boolean isMenuShowing() {
		return state != CLOSED;
	}

	/** Whether the secondary menu is open or opening. */
	public boolean isSecondaryMenuShowing() {
		return state == SECONDARY;
	}

	public void showMenu() {
		showMenu(true);
	}

	public void showMenu(boolean animate) {
		moveTo(menu == null ? CLOSED : MENU, animate);
	}

	/** Shows the secondary menu, or the menu where there is none. */
	public void showSecondaryMenu() {
		showSecondaryMenu(true);
	}

	public void showSecondaryMenu(boolean animate) {
		if (mode == LEFT_RIGHT && secondaryMenu != null)
			moveTo(SECONDARY, animate);
		else
			showMenu(animate);
	}

	public void showContent() {
		showContent(true);
	}

	public void showContent(boolean animate) {
		moveTo(CLOSED, animate);
	}

	public void toggle() {
		if (isMenuShowing())
			showContent();
		else
			showMenu();
	}

	/** Puts each menu behind its side of the content, leaving the behind offset of the content in view. */
	private void placeBehind() {
		placeBehind(menu, mode == RIGHT);
		placeBehind(secondaryMenu, true);
		updateBehind();
	}

	private void placeBehind(View view, boolean right) {
		if (view == null)
			return;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (right)
			params.leftMargin = behindOffset;
		else
			params.rightMargin = behindOffset;
		view.setLayoutParams(params);
	}

	/** The side a state opens: 1 the left, -1 the right, 0 none. */
	private int side(int state) {
		if (state == MENU)
			return mode == RIGHT ? -1 : 1;
		return state == SECONDARY ? -1 : 0;
	}

	private View leftView() {
		return mode == RIGHT ? null : menu;
	}

	private View rightView() {
		return mode == RIGHT ? menu : (mode == LEFT_RIGHT ? secondaryMenu : null);
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private float percentOpen() {
		int width = menuWidth();
		return width == 0 ? 0 : Math.min(1f, Math.abs(offset) / width);
	}

	private void moveTo(final int target, boolean animate) {
		if (animator != null)
			animator.cancel();
		final boolean changed = target != state;
		state = target;
		float to = side(target) * menuWidth();
		if (!animate || to == offset || getWidth() == 0) {
			setOffset(to);
			if (changed)
				notifyState();
			return;
		}
		animator = ValueAnimator.ofFloat(offset, to);
		animator.setDuration(DURATION);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				animator = null;
				if (!cancelled && changed)
					notifyState();
			}
		});
		animator.start();
	}

	private void notifyState() {
		if (state == CLOSED) {
			if (closedListener != null)
				closedListener.onClosed();
		} else if (openedListener != null) {
			openedListener.onOpened();
		}
	}

	private void setOffset(float value) {
		offset = value;
		above.setTranslationX(value);
		updateBehind();
		invalidate();
	}

	private void updateBehind() {
		View left = leftView(), right = rightView();
		if (left != null)
			left.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
		if (right != null)
			right.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
		if (mode != LEFT_RIGHT && secondaryMenu != null)
			secondaryMenu.setVisibility(INVISIBLE);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (animator == null && !dragging)
			setOffset(side(state) * menuWidth());
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child == above || offset == 0)
			return super.drawChild(canvas, child, drawingTime);
		float percent = percentOpen();
		canvas.save();
		if (transformer != null) {
			canvas.translate(child.getLeft(), child.getTop());
			transformer.transformCanvas(canvas, percent);
			canvas.translate(-child.getLeft(), -child.getTop());
		}
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		if (fadeDegree > 0) {
			int alpha = (int) (fadeDegree * 255 * (1 - percent));
			canvas.save();
			canvas.clipRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
			canvas.drawColor(alpha << 24);
			canvas.restore();
		}
		return more;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadow == null || shadowWidth <= 0 || offset == 0)
			return;
		int edge = (int) (above.getLeft() + offset);
		if (offset > 0)
			shadow.setBounds(edge - shadowWidth, above.getTop(), edge, above.getBottom());
		else
			shadow.setBounds(edge + above.getWidth(), above.getTop(), edge + above.getWidth() + shadowWidth, above.getBottom());
		shadow.draw(canvas);
	}

	/** Whether a drag may start at x, in the direction dx, from the current state. */
	private boolean canDrag(float x, float dx) {
		if (!slidingEnabled || dx == 0)
			return false;
		if (state == CLOSED) {
			int side = dx > 0 ? 1 : -1;
			if ((side > 0 ? leftView() : rightView()) == null || touchModeAbove == TOUCHMODE_NONE)
				return false;
			if (touchModeAbove == TOUCHMODE_FULLSCREEN)
				return true;
			return side > 0 ? x <= marginWidth : x >= getWidth() - marginWidth;
		}
		if (Math.signum(dx) == side(state))
			return false;
		return isOnContent(x) || touchModeBehind == TOUCHMODE_FULLSCREEN;
	}

	private boolean isOnContent(float x) {
		float left = above.getLeft() + offset;
		return x >= left && x <= left + above.getWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			tapOnContent = state != CLOSED && isOnContent(downX);
			if (velocity != null)
				velocity.clear();
			return tapOnContent;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && canDrag(downX, dx))
				startDrag(ev);
			return dragging;
		default:
			return dragging;
		}
	}

	private void startDrag(MotionEvent ev) {
		dragging = true;
		tapOnContent = false;
		lastX = ev.getX();
		if (animator != null)
			animator.cancel();
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocity == null)
			velocity = VelocityTracker.obtain();
		velocity.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				float dx = ev.getX() - downX;
				if (Math.abs(dx) > touchSlop && canDrag(downX, dx))
					startDrag(ev);
			}
			if (dragging) {
				dragBy(ev.getX() - lastX);
				lastX = ev.getX();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocity.computeCurrentVelocity(1000);
				endDrag(velocity.getXVelocity());
			} else if (tapOnContent) {
				showContent();
			}
			dragging = tapOnContent = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging)
				endDrag(0);
			dragging = tapOnContent = false;
			return true;
		}
		return true;
	}

	/** Moves the content with the finger, within the sides that have a menu. */
	private void dragBy(float dx) {
		float width = menuWidth();
		float min = rightView() == null ? 0 : -width;
		float max = leftView() == null ? 0 : width;
		setOffset(Math.max(min, Math.min(max, offset + dx)));
	}

	/** Settles on the nearer state, or the one a fling points at. */
	private void endDrag(float xVelocity) {
		int side = offset > 0 ? 1 : (offset < 0 ? -1 : 0);
		boolean open;
		if (Math.abs(xVelocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity())
			open = Math.signum(xVelocity) == side;
		else
			open = percentOpen() > 0.5f;
		int target = CLOSED;
		if (open && side != 0)
			target = (side < 0 && mode == LEFT_RIGHT) ? SECONDARY : MENU;
		moveTo(target, true);
	}
}
