package com.renmetra.lib.fb;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows the Facebook like button page for a URL in a web view (com.renmetra.lib.facebook's dialog).
 * Whatever the user does there, the listener is told when the dialog is dismissed.
 */
public class FbLikeDialog extends com.renmetra.lib.facebook.FbLikeDialog {

	/**
	 * Turns HBFBUtility's listener into the base dialog's dismiss listener. A null listener is
	 * allowed and simply gets no call.
	 */
	public FbLikeDialog(Context context, String url, final HBFBUtility.FBLikeListener listener) {
		super(context, url, new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null) {
					listener.onLikeDialogDismissed();
				}
			}
		});
	}
}
