/*
 * A DialogFragment that shows a ProgressDialog, with its title, message, cancelable flag and icon
 * carried in the fragment's arguments Bundle. newProgressDialog resolves the texts and stores
 * them, and onCreateDialog reads the Bundle back whenever the dialog is built. The fragment is
 * retained across configuration changes.
 */
package com.renmetra.lib.dialogbox;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.UiControlsUtils;

public class HBProgressDialog extends DialogFragment {

	private static final String LOG = HBProgressDialog.class.getName();

	/**
	 * Function to create instance of progress dialog.
	 * 
	 * @param context
	 *            Application Context.
	 * @return Created Progress object.
	 */
	public static HBProgressDialog newProgressDialog(Context context,
			String strTitle, String strMessage, int intProgressBarIcon,
			boolean isCancelable) {
		HBProgressDialog clsProgressDialog = new HBProgressDialog();
		// If building the Bundle throws, the error is logged and the fragment is returned without
		// arguments, so onCreateDialog shows a bare ProgressDialog.
		try {
			Bundle bundle = new Bundle();
			bundle.putString("dialog_title",
					UiControlsUtils.getStringValue(context, strTitle));
			bundle.putString("dialog_message",
					UiControlsUtils.getStringValue(context, strMessage));
			bundle.putBoolean("dialog_cancelable", isCancelable);
			bundle.putInt("dialog_icon", intProgressBarIcon);
			clsProgressDialog.setArguments(bundle);
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
		return clsProgressDialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog progressDialog = new ProgressDialog(getActivity());
		Bundle bundl = getArguments();
		// Each setting is applied only if its key is present. Missing keys leave the
		// ProgressDialog defaults in place.
		if (bundl != null) {
			if (bundl.containsKey("dialog_title")) // title
				progressDialog.setTitle(bundl.getString("dialog_title"));
			if (bundl.containsKey("dialog_message")) // message
				progressDialog.setMessage(bundl
						.getString("dialog_message"));
			if (bundl.containsKey("dialog_cancelable")) // cancelable
				progressDialog.setCancelable(bundl
						.getBoolean("dialog_cancelable"));
			if (bundl.containsKey("dialog_icon")) // icone for progress
													// dialog
				progressDialog.setIcon(bundl.getInt("dialog_icon"));
		}

		return progressDialog;
	}

	@Override
	public void onDestroyView() {
		// For a retained fragment, clearing the dismiss listener before super.onDestroyView keeps
		// the dialog's dismissal during view teardown from reaching the fragment's own dismiss
		// handling.
		if (getDialog() != null && getRetainInstance())
			getDialog().setOnDismissListener(null);
		super.onDestroyView();
	}
}
