/*
 * Frame layout around an HBMapView that tracks in mMapIsTouched whether a touch is in progress and
 * dismisses the map's showing popup window as a touch begins; events then pass on unchanged.
 */
package com.renmetra.lib.uicontrols;

import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wrapper class for touch interface.
 */

public class TouchableWrapper extends FrameLayout {
  private HBMapView mapView;

  /** Map is touched or not. Default is not!! */
  public boolean mMapIsTouched = false;

  public TouchableWrapper(HBMapView mapView) {
    super(mapView.getContext());
    this.mapView = mapView;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // The raw action is compared unmasked, so only the first finger down and the last finger up
    // change the flag.
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        mMapIsTouched = true;
        if (mapView.getPopupWindow() != null && mapView.getPopupWindow().isShowing())
          mapView.getPopupWindow().dismiss();
        break;

      case MotionEvent.ACTION_UP:
        mMapIsTouched = false;
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

}
