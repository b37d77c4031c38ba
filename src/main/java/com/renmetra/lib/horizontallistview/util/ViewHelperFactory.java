/*
 * create reads the running API level and returns a helper bound to the given view: the level 16
 * helper, the level 14 helper, or the default one for older levels. Callers then use the abstract
 * ViewHelper methods with no version checks of their own.
 */
package com.renmetra.lib.horizontallistview.util;

import android.os.Build;
import android.view.View;

import com.renmetra.lib.horizontallistview.util.v14.ViewHelper14;
import com.renmetra.lib.horizontallistview.util.v16.ViewHelper16;

/**
 * Picks the helper that reaches the newest View methods the running platform has.
 */
public class ViewHelperFactory {

    public static abstract class ViewHelper {
        protected View view;

        protected ViewHelper(View view) {
            this.view = view;
        }

        public abstract void postOnAnimation(Runnable action);

        public abstract void setScrollX(int value);

        public abstract boolean isHardwareAccelerated();
    }

    /** Works on every API level, with plain posting and scrolling. */
    public static class ViewHelperDefault extends ViewHelper {

        public ViewHelperDefault(View view) {
            super(view);
        }

        @Override
        public void postOnAnimation(Runnable action) {
            // A plain post runs the action on a later pass of the message loop, not in step with
            // the next animation frame.
            view.post(action);
        }

        @Override
        public void setScrollX(int value) {
            view.scrollTo(value, view.getScrollY());
        }

        @Override
        public boolean isHardwareAccelerated() {
            // Reports false without asking the view.
            return false;
        }
    }

    public static final ViewHelper create(View view) {
        if (Build.VERSION.SDK_INT >= 16) {
            return new ViewHelper16(view);
        }
        if (Build.VERSION.SDK_INT >= 14) {
            return new ViewHelper14(view);
        }
        return new ViewHelperDefault(view);
    }
}
