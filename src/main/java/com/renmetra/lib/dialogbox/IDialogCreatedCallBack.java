/*
 * A callback that receives a created dialog's view together with a button text.
 */
package com.renmetra.lib.dialogbox;

import android.view.View;

public interface IDialogCreatedCallBack {
	public void onDialogCreated(View view, String buttonText);
}
