/*
 * Replaces two default view helper operations with direct calls on the wrapped view. Setting the
 * horizontal scroll offset uses the API 14 platform method, and the hardware-acceleration query
 * uses the API 11 one.
 */
package com.renmetra.lib.horizontallistview.util.v14;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.renmetra.lib.horizontallistview.util.ViewHelperFactory;

public class ViewHelper14 extends ViewHelperFactory.ViewHelperDefault {

    public ViewHelper14(View view) {
        super(view);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setScrollX(int value) {
        view.setScrollX(value);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean isHardwareAccelerated() {
        return view.isHardwareAccelerated();
    }
}
