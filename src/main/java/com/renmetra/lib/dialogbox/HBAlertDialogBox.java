package com.renmetra.lib.dialogbox;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.uicontrols.HBButton;
import com.renmetra.lib.uicontrols.HBControlCommonDetails;
import com.renmetra.lib.uicontrols.HBTextView;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.LinkedHashMap;

/**
 * This class are responsible to creating an Alert Dialog to get information from user by posing Confirmation dialog(OK/Cancel) or just an simple alert dialog.
 */

public class HBAlertDialogBox extends DialogFragment {
    private static final String LOG = HBAlertDialogBox.class.getName();
    private static final String BUNDLE_PARCELABLE_KEY = "hbdialog_details";
    private Dialog dialog;
    private Bundle bundleConfigurationData;
    private LinkedHashMap<String, Object> mapReturnData;
    private HBDialogDetails clsDialogDetails;
    public static final int CUSTOM_DIALOG_POSITIVE_BUTTON_ID = 786;
    public static final int CUSTOM_DIALOG_NEGATIVE_BUTTON_ID = 687;

    public HBAlertDialogBox() {

    }

    /**
     * The map is held only in this field and never written to the arguments. A fragment recreated
     * by the system goes through the no-argument constructor, so the callbacks then receive null.
     */
    public HBAlertDialogBox(LinkedHashMap<String, Object> returnData) {
	this.mapReturnData = returnData;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.DialogFragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.DialogFragment#dismiss()
     */
    @Override
    public void dismiss() {
	// The dismiss callback runs after the fragment is dismissed and fires for every path through
	// this method: timeout, button clicks without a listener, and explicit calls.
	dialogDismissHandler.removeMessages(0);
	super.dismiss();

	// notify the callback listener that the dialog was dismissed
	if ((clsDialogDetails != null) && (clsDialogDetails.getDialogButtonCallbackListner() != null)) {
	    clsDialogDetails.getDialogButtonCallbackListner()
		    .onDialogDismissedNotify(this, clsDialogDetails.getControlWidgetDetails(), clsDialogDetails, mapReturnData);
	}
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.DialogFragment#onDestroyView()
     */
    @Override
    public void onDestroyView() {
	// With a retained instance the dialog is destroyed along with the view on configuration
	// changes; clearing the dismiss listener first keeps that teardown from dismissing the
	// fragment itself.
	if ((getDialog() != null) && getRetainInstance()) {
	    getDialog().setOnDismissListener(null);
	}
	// to properly dismissed the dialog fragment
	dialogDismissHandler.removeMessages(0);
	super.onDestroyView();
    }

    /**
     * This method is to create a new instance for Alert dialog.
     * 
     * @param clsHbDialogDetails
     *            The object of the HBDialogDetails to contain alert dialog details .
     * @return AlertDialogBox The object pointer of AlertDialogBox class
     */
    public static HBAlertDialogBox newAlertDialogBox(HBDialogDetails clsHbDialogDetails) {
	// Create new instance of the AlertDialogBox
	HBAlertDialogBox clsAlertDialogBox = new HBAlertDialogBox();
	try {
	    Bundle bundleData = new Bundle();
	    bundleData.putParcelable(BUNDLE_PARCELABLE_KEY, clsHbDialogDetails);
	    clsAlertDialogBox.setArguments(bundleData);
	} catch (Exception e) {
	    // If packing the details fails, the error is logged and the fragment is returned without
	    // arguments.
	    LOGHB.e(LOG + " newAlertDialogBox ", e.getMessage());
	}
	return clsAlertDialogBox;
    }

    /**
     * This method is to create a new instance for Alert dialog carrying data that is handed back in the callbacks.
     */
    public static HBAlertDialogBox newAlertDialogBox(HBDialogDetails clsHbDialogDetails, LinkedHashMap<String, Object> mapActionData) {
	// Create new instance of the AlertDialogBox
	HBAlertDialogBox clsAlertDialogBox = new HBAlertDialogBox(mapActionData);
	try {
	    Bundle bundleData = new Bundle();
	    bundleData.putParcelable(BUNDLE_PARCELABLE_KEY, clsHbDialogDetails);
	    clsAlertDialogBox.setArguments(bundleData);
	} catch (Exception e) {
	    LOGHB.e(LOG + " newAlertDialogBox ", e.getMessage());
	}
	return clsAlertDialogBox;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.DialogFragment#onCreateDialog(android.os.Bundle)
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
	try {

	    bundleConfigurationData = getArguments();
	    // This plain Dialog is what is returned if the type selects no builder, as type 104 does.
	    dialog = new Dialog(this.getActivity());
	    // Details are read only when the arguments carry them under BUNDLE_PARCELABLE_KEY, the key
	    // written by newAlertDialogBox.
	    if (bundleConfigurationData.containsKey(BUNDLE_PARCELABLE_KEY)) {
		clsDialogDetails = bundleConfigurationData.getParcelable(BUNDLE_PARCELABLE_KEY);
		// Dialog types: 101 is a platform confirm alert, 102 a custom layout with only the
		// positive button, 103 a custom layout with both buttons, 105 a caller-supplied or named
		// layout, and anything else a simple platform alert.
		switch (clsDialogDetails.getDialogType()) {

		case 101:
		    dialog = createSimpleConfirmAlert(this, clsDialogDetails);
		    break;

		case 102:
		    dialog = createCustomDesignDialog(this, clsDialogDetails, false);
		    break;

		case 103:
		    dialog = createCustomConfirmDesignDialog(this, clsDialogDetails, true);
		    break;

		case 104:
		    break;

		case 105:
		    dialog = createLayoutDialog(this, clsDialogDetails);
		    break;

		default:
		    dialog = createSimpleAlert(this, clsDialogDetails);
		    break;
		}
	    }

	    // Cancelable applies to back press and outside touch on the fragment's dialog.
	    this.setCancelable(clsDialogDetails.isCancelable());
	    // timeout is given in seconds
	    if (clsDialogDetails.getDismissTimeOut() > -1L) {
		// The timeout is in seconds and converted to milliseconds, so 5 schedules a dismiss after
		// 5000 ms; -1 or any lower value means no automatic dismiss. The delayed message uses what
		// 0, the only value dialogDismissHandler reacts to.
		dialogDismissHandler.sendEmptyMessageDelayed(0, clsDialogDetails.getDismissTimeOut() * 1000L);
	    }
	} catch (Exception e) {
	    LOGHB.e(LOG + " onCreateDialog ", e.getMessage());
	}
	return dialog;
    }

    /**
     * This method is to create a simple alert dialog
     * 
     * @param clsAlertDialogBox
     *            The dialog fragment
     * @param clsDialogDetails
     *            The details of the alert dialog
     * @return simpleDialog The Dialog instance
     */
    private Dialog createSimpleAlert(HBAlertDialogBox clsAlertDialogBox, HBDialogDetails clsDialogDetails) {

	/*
	 * Fallback dialog returned if building the alert fails
	 */
	Dialog simpleDialog = new Dialog(clsDialogDetails.getActivity());
	try {

	    AlertDialog.Builder alertbuilder = new AlertDialog.Builder(getActivity());
	    /*
	     * To add title for Alert dialog box
	     */
	    alertbuilder.setTitle(UiControlsUtils.getStringValue(this.getActivity(), clsDialogDetails.getTitle()));

	    /*
	     * To add message for the Alert dialog box
	     */
	    alertbuilder.setMessage(UiControlsUtils.getStringValue(this.getActivity(), clsDialogDetails.getMessage()));

	    /*
	     * To set the icon of the dialog box
	     */
	    if (!TextUtils.isEmpty(clsDialogDetails.getIconeResourceName())) {
		alertbuilder.setIcon(UiControlsUtils.getDrawableResourceIdFromName(this.getActivity(), clsDialogDetails.getIconeResourceName()));
	    }

	    // The positive button is added only when its text is non-empty, so a simple alert can have
	    // no button at all.
	    if (!TextUtils.isEmpty(clsDialogDetails.getPositiveButtonText())) {
		alertbuilder.setPositiveButton(UiControlsUtils.getStringValue(this.getActivity(), clsDialogDetails.getPositiveButtonText()),
		        dialogListner);
	    }

	    // To create the alert dialog
	    simpleDialog = alertbuilder.create();
	} catch (Exception e) {
	    LOGHB.e(LOG + " createSimpleAlert ", e.getMessage());
	}
	return simpleDialog;

    }

    /**
     * This method is to create a alert dialog with confirmation buttons
     * 
     * @param clsAlertDialogBox
     *            The dialog fragment
     * @param clsDialogDetails
     *            The details of the alert dialog
     * @return simpleConfirmDialog The Dialog instance
     */
    private Dialog createSimpleConfirmAlert(HBAlertDialogBox clsAlertDialogBox, HBDialogDetails clsDialogDetails) {
	/*
	 * Fallback dialog returned if building the alert fails
	 */
	Dialog simpleConfirmDialog = new Dialog(clsDialogDetails.getActivity());
	try {
	    AlertDialog.Builder alertbuilder = new AlertDialog.Builder(getActivity());
	    /*
	     * To set the icon of the dialog box
	     */
	    if (!TextUtils.isEmpty(clsDialogDetails.getIconeResourceName())) {
		alertbuilder.setIcon(UiControlsUtils.getDrawableResourceIdFromName(this.getActivity(), clsDialogDetails.getIconeResourceName()));
	    }

	    /*
	     * To set the title for the alert dialog
	     */
	    alertbuilder.setTitle(UiControlsUtils.getStringValue(this.getActivity(), clsDialogDetails.getTitle()));

	    /*
	     * To set the message for the alert dialog
	     */
	    alertbuilder.setMessage(UiControlsUtils.getStringValue(this.getActivity(), clsDialogDetails.getMessage()));

	    /*
	     * To add the ok button for the alert dialog
	     */
	    alertbuilder.setPositiveButton(UiControlsUtils.getStringValue(this.getActivity(), clsDialogDetails.getPositiveButtonText()),
		    dialogListner);

	    /*
	     * To add the cancel button for the alert dialog
	     */
	    alertbuilder.setNegativeButton(UiControlsUtils.getStringValue(this.getActivity(), clsDialogDetails.getNegativeButtonText()),
		    dialogListner);

	    /*
	     * TO create the alert dialog
	     */
	    simpleConfirmDialog = alertbuilder.create();

	} catch (Exception e) {
	    LOGHB.e(LOG + " createSimpleConfirmAlert ", e.getMessage());
	}
	return simpleConfirmDialog;
    }

    /**
     * Creates a custom designed dialog without a negative button.
     * 
     * @param clsAlertDialogBox
     * @param clsDialogDetails
     * @param isConfirmDialog
     * @return simpleConfirmDialog The Dialog instance
     */
    private Dialog createCustomDesignDialog(HBAlertDialogBox clsAlertDialogBox, HBDialogDetails clsDialogDetails, boolean isConfirmDialog) {
	Dialog simpleConfirmDialog = new Dialog(clsDialogDetails.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
	View dialogView = null;
	try {
	    // The layout is built only for the non-confirm variant, which is why the switch passes
	    // false.
	    if (!isConfirmDialog) {
		dialogView = getDialogLayout(clsDialogDetails.getActivity(), clsDialogDetails, isConfirmDialog);
	    }
	    simpleConfirmDialog.setContentView(dialogView);
	} catch (Exception e) {
	    LOGHB.e(LOG + " createCustomDesignDialog ", e.getMessage());
	}
	return simpleConfirmDialog;
    }

    /**
     * Creates a custom designed dialog with positive and negative buttons.
     * 
     * @param clsAlertDialogBox
     * @param clsDialogDetails
     * @param isConfirmDialog
     * @return
     */
    private Dialog createCustomConfirmDesignDialog(HBAlertDialogBox clsAlertDialogBox, HBDialogDetails clsDialogDetails, boolean isConfirmDialog) {
	Dialog simpleConfirmDialog = new Dialog(clsDialogDetails.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

	// Only the confirm variant builds content, which is why the switch passes true.
	if (isConfirmDialog) {
	    try {

		View dialogView = getDialogLayout(clsDialogDetails.getActivity(), clsDialogDetails, isConfirmDialog);
		simpleConfirmDialog.setContentView(dialogView);
	    } catch (Exception e) {
		LOGHB.e(LOG + " createCustomDesignDialog ", e.getMessage());
	    }
	}
	return simpleConfirmDialog;
    }

    /**
     * @param clsAlertDialogBox
     * @param clsDialogDetails
     * @return
     */
    private Dialog createLayoutDialog(HBAlertDialogBox clsAlertDialogBox, HBDialogDetails clsDialogDetails) {
	Dialog simpleConfirmDialog = new Dialog(clsDialogDetails.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

	try {
	    View dialogView = clsDialogDetails.getViewDialog();
	    // A view supplied in the details takes priority; the layout is inflated by resource name
	    // only when no view was given.
	    if (clsDialogDetails.getViewDialog() == null) {
		dialogView = getContentView(UiControlsUtils.getlayoutIdFromName(this.getActivity(), clsDialogDetails.getDialogResourceLayoutName()));
	    }
	    simpleConfirmDialog.setContentView(dialogView);

	    if (clsDialogDetails.getCallbackListner() != null) {
		// The listener receives the content view and this fragment's tag, so it can wire up the
		// views before the dialog is shown.
		clsDialogDetails.getCallbackListner().onDialogCreated(dialogView, this.getTag());
	    }
	} catch (Exception e) {
	    LOGHB.e(LOG + " createLayoutDialog ", e.getMessage());
	}
	return simpleConfirmDialog;
    }

    /**
     * @param layoutResource
     * @return
     */
    private View getContentView(int layoutResource) {
	View dialogContentView = null;

	try {

	    // With a null parent the root element's layout parameters from the XML are not applied.
	    dialogContentView = getActivity().getLayoutInflater().inflate(layoutResource, null);

	} catch (Exception e) {
	    LOGHB.e(LOG + " getContentView ", e.getMessage());
	}

	return dialogContentView;
    }

    /**
     * THis method is used to create layout for custom dialog
     * 
     * @param acitivty
     *            The activity used to create the views.
     * @param clsDialogDetails
     *            The details of the alert dialog.
     * @param isConfirmDialog
     *            Whether the negative button is shown.
     * @return LinearLayout The LinearLayout instance.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private LinearLayout getDialogLayout(final Activity acitivty, final HBDialogDetails clsDialogDetails, boolean isConfirmDialog) {
	LinearLayout parentLayout = new LinearLayout(getActivity());

	/* for setting layout and orientation of the parent layout dialog-box */
	WindowManager.LayoutParams pa = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
	        WindowManager.LayoutParams.WRAP_CONTENT);
	// Padding and margins in this layout are raw pixels, not density-independent units.
	parentLayout.setPadding(15, 15, 15, 15);
	pa.gravity = Gravity.CENTER;
	parentLayout.setLayoutParams(pa);
	parentLayout.setOrientation(LinearLayout.VERTICAL);
	parentLayout.setGravity(Gravity.CENTER);

	// The inner layout carries the optional background image, while the outer layout centres it
	// inside the translucent full-screen dialog.
	LinearLayout relativeDialog = new LinearLayout(acitivty);
	relativeDialog.setLayoutParams(getLayoutParams());
	relativeDialog.setOrientation(LinearLayout.VERTICAL);
	relativeDialog.setGravity(Gravity.TOP);
	try {
	    if (!TextUtils.isEmpty(this.clsDialogDetails.getDialogBackgroundImage())) {

		relativeDialog.setBackgroundResource(UiControlsUtils.getDrawableResourceIdFromName(acitivty, this.clsDialogDetails
		        .getDialogBackgroundImage()));

	    }

	    HBTextView lblTitle = new HBTextView(acitivty);

	    LinearLayout.LayoutParams param = getLayoutParams();
	    /* for setting layout parameter for title-label of the dialog-box */
	    param.gravity = Gravity.CENTER;
	    param.setMargins(0, 10, 0, 10);

	    lblTitle.setLayoutParams(param);
	    /* for setting font style and font size of the title-label */
	    int TextAppearance_DeviceDefault_Large;
	    // The DeviceDefault text appearances exist from API 14; older devices fall back to the
	    // plain Large style.
	    if (Build.VERSION.SDK_INT >= 14) {
		TextAppearance_DeviceDefault_Large = android.R.style.TextAppearance_DeviceDefault_Large;
	    } else {
		TextAppearance_DeviceDefault_Large = android.R.style.TextAppearance_Large;
	    }
	    lblTitle.setTextAppearance(getActivity(), TextAppearance_DeviceDefault_Large);

	    lblTitle.changeObjectProperty(ConfigTags.PROPERTY_TYPE.FONT, "FONT",
		    clsDialogDetails.getTitleFontType(), null);
	    /* for setting color of the text for title-label */
	    lblTitle.setTextColor(UiControlsUtils.getColorFromName(this.getActivity(), clsDialogDetails.getTitleColor()));

	    // "Alert" is shown when the title is empty; otherwise the title is trimmed of surrounding
	    // whitespace.
	    lblTitle.setText("Alert");
	    lblTitle.setEllipsize(TextUtils.TruncateAt.END);
	    if (!TextUtils.isEmpty(clsDialogDetails.getTitle())) {
		lblTitle.setText(clsDialogDetails.getTitle().trim());
	    }

	    relativeDialog.addView(lblTitle);

	    HBTextView lblMessage = new HBTextView(acitivty);
	    param = getLayoutParams();
	    /* for setting layout parameters for message-label of the dialog-box */
	    param.gravity = Gravity.CENTER;
	    param.setMargins(0, 10, 0, 10);
	    lblMessage.setGravity(Gravity.CENTER);
	    // These settings fix the message at exactly three lines and twenty ems wide, so longer
	    // text is cut off with an ellipsis at the end.
	    lblMessage.setMinLines(3);
	    lblMessage.setMaxLines(3);
	    lblMessage.setLines(3);
	    lblMessage.setEms(20);
	    lblMessage.setEllipsize(TextUtils.TruncateAt.END);
	    lblMessage.setMaxEms(20);
	    lblMessage.setMinEms(20);
	    lblMessage.setPadding(15, 0, 15, 0);

	    /* for giving font style and font size to message-label of the dialog-box */
	    int TextAppearance_DeviceDefault_Medium;
	    // Same API 14 split as the title, using the Medium styles.
	    if (Build.VERSION.SDK_INT >= 14) {
		TextAppearance_DeviceDefault_Medium = android.R.style.TextAppearance_DeviceDefault_Medium;
	    } else {
		TextAppearance_DeviceDefault_Medium = android.R.style.TextAppearance_Medium;
	    }
	    lblMessage.setTextAppearance(getActivity(), TextAppearance_DeviceDefault_Medium);

	    lblMessage.changeObjectProperty(ConfigTags.PROPERTY_TYPE.FONT, "FONT",
		    clsDialogDetails.getMessageFontType(), null);

	    lblMessage.setLayoutParams(param);

	    lblMessage.setTextColor(UiControlsUtils.getColorFromName(this.getActivity(), clsDialogDetails.getMessageColor()));

	    // "Message" is shown when the message is empty; otherwise it is trimmed.
	    lblMessage.setText("Message");
	    if (!TextUtils.isEmpty(clsDialogDetails.getMessage())) {
		lblMessage.setText(clsDialogDetails.getMessage().trim());
	    }

	    relativeDialog.addView(lblMessage);

	    LinearLayout linearButton = new LinearLayout(acitivty);
	    LinearLayout.LayoutParams paramButton = getLayoutParams();
	    linearButton.setOrientation(LinearLayout.HORIZONTAL);
	    paramButton.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

	    linearButton.setLayoutParams(paramButton);

	    /* to design the positive button */
	    HBButton btnPositive = new HBButton(acitivty);
	    btnPositive.setId(UiControlsUtils.getControlIdFromName(getActivity(), "btnDialogPositiveButton"));

	    /* for setting layout parameters for positive button of the dialog-box */
	    param = getLayoutParams();

	    btnPositive.setMinWidth(250);

	    param.setMargins(0, 5, 15, 15);

	    /* for giving font style for positive button */
	    btnPositive.changeObjectProperty(ConfigTags.PROPERTY_TYPE.FONT, "FONT",
		    clsDialogDetails.getTitleFontType(), null);
	    btnPositive.setHbTextColor(clsDialogDetails.getButtonTextColor());

	    btnPositive.setLayoutParams(param);

	    if (!TextUtils.isEmpty(clsDialogDetails.getPositiveButtonNormalImage())
		    || !TextUtils.isEmpty(clsDialogDetails.getPositiveButtonNormalImage())) {

		HBControlCommonDetails clsControlDetails = new HBControlCommonDetails();
		// Selected and focused states share the normal image; only the pressed state uses the
		// hover image.
		clsControlDetails.setSelectedStateImage(clsDialogDetails.getPositiveButtonNormalImage());
		clsControlDetails.setFocusedStateImage(clsDialogDetails.getPositiveButtonNormalImage());
		clsControlDetails.setPressedStateImage(clsDialogDetails.getPositiveButtonHoverImage());

		btnPositive.setCommonHbControlDetails(clsControlDetails);

		// setBackground exists from API 16; older versions use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		    btnPositive.setBackground(btnPositive.getCommonHbControlDetails().getDrawableState(acitivty));
		} else {
		    btnPositive.setBackgroundDrawable(btnPositive.getCommonHbControlDetails().getDrawableState(acitivty));
		}
	    }

	    if (!TextUtils.isEmpty(clsDialogDetails.getPositiveButtonText())) {
		btnPositive.setText(UiControlsUtils.getStringValue(acitivty, clsDialogDetails.getPositiveButtonText()));
	    }

	    btnPositive.setOnClickListener(new View.OnClickListener() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {

		    // When a listener is set, the click does not dismiss the dialog, so the listener has
		    // to call dismiss itself. Without a listener the click only dismisses.
		    if (clsDialogDetails.getDialogButtonCallbackListner() != null) {

			clsDialogDetails.getDialogButtonCallbackListner().onDialogButtonClick(AlertDialog.BUTTON_POSITIVE, HBAlertDialogBox.this,
			        clsDialogDetails.getControlWidgetDetails(), mapReturnData);
		    } else {
			dismiss();
		    }
		}
	    });

	    linearButton.addView(btnPositive);

	    /* to design negative button for custom dialog */
	    HBButton btnNegative = new HBButton(acitivty);
	    btnNegative.setId(UiControlsUtils.getControlIdFromName(getActivity(), "btnDialogNegativeButton"));

	    /* for setting layout parameter for negative button of the dialog-box */
	    param = getLayoutParams();
	    btnNegative.setMinWidth(250);
	    param.setMargins(15, 5, 0, 15);

	    /* for giving font style for negative button */
	    btnNegative.changeObjectProperty(ConfigTags.PROPERTY_TYPE.FONT, "FONT",
		    clsDialogDetails.getTitleFontType(), null);
	    btnNegative.setHbTextColor(clsDialogDetails.getButtonTextColor());
	    btnNegative.setLayoutParams(param);

	    if (!TextUtils.isEmpty(clsDialogDetails.getNegativeButtonNormalImage())
		    || !TextUtils.isEmpty(clsDialogDetails.getNegativeButtonNormalImage())) {

		HBControlCommonDetails clsControlDetails = new HBControlCommonDetails();
		clsControlDetails.setSelectedStateImage(clsDialogDetails.getNegativeButtonNormalImage());
		clsControlDetails.setFocusedStateImage(clsDialogDetails.getNegativeButtonNormalImage());
		clsControlDetails.setPressedStateImage(clsDialogDetails.getNegativeButtonHoverImage());

		btnNegative.setCommonHbControlDetails(clsControlDetails);

		// Same API 16 split as the positive button.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
		    btnNegative.setBackground(btnNegative.getCommonHbControlDetails().getDrawableState(acitivty));
		} else {
		    btnNegative.setBackgroundDrawable(btnNegative.getCommonHbControlDetails().getDrawableState(acitivty));
		}
	    }

	    if (!TextUtils.isEmpty(clsDialogDetails.getNegativeButtonText())) {
		btnNegative.setText(UiControlsUtils.getStringValue(acitivty, clsDialogDetails.getNegativeButtonText()));
	    }

	    btnNegative.setOnClickListener(new View.OnClickListener() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {

		    // Same rule as the positive button: a listener replaces the default dismiss.
		    if (clsDialogDetails.getDialogButtonCallbackListner() != null) {

			clsDialogDetails.getDialogButtonCallbackListner().onDialogButtonClick(AlertDialog.BUTTON_NEGATIVE, HBAlertDialogBox.this,
			        clsDialogDetails.getControlWidgetDetails(), mapReturnData);
		    } else {
			dismiss();
		    }
		}
	    });

	    /* for making the nagative button visible */
	    if (isConfirmDialog) {
		linearButton.addView(btnNegative);
	    }

	    /* to add the button row below the message */
	    relativeDialog.addView(linearButton);
	} catch (Exception e) {
	    LOGHB.e(LOG + " getDialogLayout ", e.getMessage());
	}
	// The inner layout is attached even if building it threw part way, so a partial layout can be
	// returned.
	parentLayout.addView(relativeDialog);
	return parentLayout;
    }

    /**
     * Method to get layout parameter
     */
    private LinearLayout.LayoutParams getLayoutParams() {
	return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Dialog Dismiss Handler
     */
    private Handler dialogDismissHandler = new Handler() {

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    // Only message what 0, the code used by the timeout, triggers a dismiss.
	    if (msg.what == 0) {
		dismiss();
	    }
	};
    };

    /**
     * This listner is used to notifiy the confirm alert callbacks.
     */
    private DialogInterface.OnClickListener dialogListner = new DialogInterface.OnClickListener() {

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

	    // Types 101 and 103 report through onConfirmDialogButtonClick, all others through
	    // onDialogButtonClick. The value of which is AlertDialog.BUTTON_POSITIVE or
	    // BUTTON_NEGATIVE.
	    if (clsDialogDetails.getDialogButtonCallbackListner() != null) {
		if ((clsDialogDetails.getDialogType() == 103)
		        || (clsDialogDetails.getDialogType() == 101)) {
		    clsDialogDetails.getDialogButtonCallbackListner().onConfirmDialogButtonClick(which, HBAlertDialogBox.this,
			    clsDialogDetails.getControlWidgetDetails(), mapReturnData);
		} else {
		    clsDialogDetails.getDialogButtonCallbackListner().onDialogButtonClick(which, HBAlertDialogBox.this,
			    clsDialogDetails.getControlWidgetDetails(), mapReturnData);
		}
	    } else {
		// With no listener nothing happens here; the platform AlertDialog buttons close the dialog
		// on their own.
		switch (which) {

		case AlertDialog.BUTTON_POSITIVE:
		    break;
		case AlertDialog.BUTTON_NEGATIVE:
		    break;
		}
	    }
	}
    };

    /**
     * This methods will returns the set HBDialogDetails
     * 
     * @return clsDialogDetails HBDialogDetails
     */
    public HBDialogDetails getClsDialogDetails() {
	// Null until onCreateDialog has read the details from the arguments.
	return clsDialogDetails;
    }

}
