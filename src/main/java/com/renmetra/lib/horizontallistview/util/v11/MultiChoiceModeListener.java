/*
 * Extends the action mode callback with a notification for each item whose checked state changes.
 */
package com.renmetra.lib.horizontallistview.util.v11;

import android.annotation.TargetApi;
import android.view.ActionMode;

@TargetApi(11)
public interface MultiChoiceModeListener extends ActionMode.Callback {
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
}
