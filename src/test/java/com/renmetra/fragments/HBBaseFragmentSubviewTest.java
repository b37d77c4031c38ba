package com.renmetra.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;

import com.renmetra.lib.subview.HBSubview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HBBaseFragmentSubviewTest {

    @Test
    public void backDismissesTheShowingSubViewOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button anchor = new Button(activity);
        activity.setContentView(anchor);
        HBSubview hidden = new HBSubview(activity);
        hidden.setRootViewId(android.R.layout.simple_list_item_1);
        HBSubview shown = new HBSubview(activity);
        shown.setRootViewId(android.R.layout.simple_list_item_1);
        shown.show(anchor);
        shadowOf(Looper.getMainLooper()).idle();

        HBBaseFragment fragment = new HBBaseFragment();
        fragment.addSubView("menu_a", hidden);
        fragment.addSubView("menu_b", shown);
        assertTrue(fragment.dismissSubViews());
        assertFalse(shown.isShowing());
        assertFalse(fragment.dismissSubViews());
    }
}
