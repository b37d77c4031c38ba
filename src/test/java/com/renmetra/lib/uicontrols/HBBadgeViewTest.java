/*
 * Wraps a target TextView with an HBBadgeView and checks the layout it builds. A new parent takes
 * the target's place and width in the root, and the badge is added to that same parent. The badge
 * starts hidden, shows at the parent's top-right corner, moves to the bottom-left with position 3,
 * and hides again.
 */
package com.renmetra.lib.uicontrols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HBBadgeViewTest {

    @Test
    public void showsAndHidesOverTheTopRightOfItsView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        // A first child puts the target at index 1, so the test can check that the wrapper takes
        // exactly that slot.
        root.addView(new TextView(activity));
        TextView target = new TextView(activity);
        target.setText("Inbox");
        root.addView(target, new LinearLayout.LayoutParams(300, 100));
        activity.setContentView(root);

        HBBadgeView badge = new HBBadgeView(activity, target);
        badge.setText("3");
        // Setting the text alone does not show the badge.
        assertEquals(View.GONE, badge.getVisibility());

        ViewGroup wrapper = (ViewGroup) target.getParent();
        assertSame(wrapper, badge.getParent());
        assertSame(wrapper, root.getChildAt(1));
        // The wrapper takes over the target's 300 px layout width.
        assertEquals(300, wrapper.getLayoutParams().width);

        badge.show(true);
        // Measuring and laying out by hand at exactly 600 by 600 gives the views real positions to
        // assert on.
        root.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 600, 600);
        assertTrue(badge.isShown());
        // A right edge at 300, the wrapper's width, with top 0, places the badge flush in the
        // top-right corner.
        assertEquals(300, badge.getRight());
        assertEquals(0, badge.getTop());

        badge.setBadgePosition(3);
        assertEquals(android.view.Gravity.LEFT | android.view.Gravity.BOTTOM,
                ((FrameLayout.LayoutParams) badge.getLayoutParams()).gravity);

        badge.hide(true);
        // The badge is GONE right after hide returns, without idling the looper.
        assertEquals(View.GONE, badge.getVisibility());
    }
}
