package com.renmetra.lib.subview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.renmetra.hbsolution.R;

/**
 * The pop-up sub-view that the add/remove sub-view actions show below a control. The window
 * takes no key focus, so the back key reaches the activity, whose current fragment dismisses
 * the sub-view that is showing.
 */
public class HBSubview {

	/** ANIMATION_TYPE.HEIGHT: the sub-view grows down from the control. */
	private static final int ANIMATION_HEIGHT = 6;

	private final Activity activity;
	private final PopupWindow popupWindow;
	private View rootView;

	public HBSubview(Activity activity) {
		this.activity = activity;
		popupWindow = new PopupWindow(activity);
		// A transparent background drawable replaces the window's own, so only the content is
		// drawn.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setAnimStyle(int animStyle) {
		// Any other type passes -1, which is the platform's default pop-up animation.
		popupWindow.setAnimationStyle(animStyle == ANIMATION_HEIGHT ? R.style.HBSubviewHeightAnimation : -1);
	}

	/** Inflates the layout as the sub-view's content, at the size its root declares. */
	public void setRootViewId(int layoutId) {
		// The layout is inflated against a spare FrameLayout without attaching to it. This keeps
		// the root's declared width and height as its layout params; with a null parent those
		// params would be null.
		rootView = LayoutInflater.from(activity).inflate(layoutId, new FrameLayout(activity), false);
		ViewGroup.LayoutParams params = rootView.getLayoutParams();
		popupWindow.setWidth(params.width);
		popupWindow.setHeight(params.height);
		popupWindow.setContentView(rootView);
	}

	public View getRootView() {
		return rootView;
	}

	/** Shows the sub-view below the anchor; when it shows already, it moves there. */
	public void show(View anchor) {
		// The size set by setRootViewId is kept when the sub-view moves.
		if (popupWindow.isShowing())
			popupWindow.update(anchor, popupWindow.getWidth(), popupWindow.getHeight());
		else
			popupWindow.showAsDropDown(anchor);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}
}
