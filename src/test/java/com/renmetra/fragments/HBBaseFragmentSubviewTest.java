/*
 * Checks HBSubview's popup and HBBaseFragment's back handling. A subview inflated from a platform
 * layout opens in a window just under its anchor button, tied to the anchor's window and not
 * focusable. dismissSubViews closes the one showing subview and returns true, then returns false
 * once nothing is left showing.
 */
package com.renmetra.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmetra.lib.subview.HBSubview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HBBaseFragmentSubviewTest {

    @Test
    public void aSubViewOpensBelowItsControlAndBackDismissesTheShowingOneOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        Button anchor = new Button(activity);
        root.addView(anchor, new LinearLayout.LayoutParams(200, 80));
        activity.setContentView(root);
        // Measures and lays out by hand so the anchor has its 80 px height and window position
        // before the subview is placed.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);

        HBSubview hidden = new HBSubview(activity);
        hidden.setRootViewId(android.R.layout.simple_list_item_1);
        HBSubview shown = new HBSubview(activity);
        shown.setAnimStyle(6);
        shown.setRootViewId(android.R.layout.simple_list_item_1);
        assertTrue(shown.getRootView() instanceof TextView);

        shown.show(anchor);
        shadowOf(Looper.getMainLooper()).idle();
        // Showing again after the first show has settled must leave the subview showing.
        shown.show(anchor);
        assertTrue(shown.isShowing());
        assertTrue(shown.getRootView().isAttachedToWindow());
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) shown.getRootView().getRootView().getLayoutParams();
        // The popup window's top is the anchor's bottom in window coordinates.
        assertEquals(at[1] + anchor.getHeight(), window.y);
        assertSame(anchor.getWindowToken(), window.token);
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);

        HBBaseFragment fragment = new HBBaseFragment();
        fragment.addSubView("menu_a", hidden);
        fragment.addSubView("menu_b", shown);
        // Only the shown subview is open, so one dismissal happens and the call reports true.
        assertTrue(fragment.dismissSubViews());
        assertFalse(shown.isShowing());
        // With nothing left to close, the call gives false.
        assertFalse(fragment.dismissSubViews());
    }
}
