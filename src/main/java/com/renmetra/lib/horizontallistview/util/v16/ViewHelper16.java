/*
 * Builds on the API 14 helper and adds postOnAnimation, which hands the runnable to the view's own
 * API 16 method so it runs on the next animation frame.
 */
package com.renmetra.lib.horizontallistview.util.v16;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.renmetra.lib.horizontallistview.util.v14.ViewHelper14;

public class ViewHelper16 extends ViewHelper14 {

    public ViewHelper16(View view) {
        super(view);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void postOnAnimation(Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
