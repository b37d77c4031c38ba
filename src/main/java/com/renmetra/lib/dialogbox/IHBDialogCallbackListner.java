package com.renmetra.lib.dialogbox;

import com.renmetra.lib.uicontrols.ControlWidget;

import java.util.LinkedHashMap;

/**
 * Receives the button clicks and the dismissal of an HBAlertDialogBox. The listener dismisses the
 * dialog itself; actionMapData is the map the dialog was created with (the action that showed it).
 */
public interface IHBDialogCallbackListner {

	/** A button of a single-button dialog, or of a custom dialog layout. */
	public void onDialogButtonClick(int whichButton, HBAlertDialogBox dialog, ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> actionMapData);

	/** A button of a confirm dialog (types 101 and 103). */
	public void onConfirmDialogButtonClick(int whichButton, HBAlertDialogBox dialog, ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> actionMapData);

	/** Called after the dialog is dismissed, whatever dismissed it. */
	public void onDialogDismissedNotify(HBAlertDialogBox dialog, ControlWidget clsControlWidget,
			HBDialogDetails clsDialogDetails, LinkedHashMap<String, Object> actionMapData);
}
