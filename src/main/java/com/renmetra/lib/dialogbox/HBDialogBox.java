/*
 * A DialogFragment that builds one of three dialogs from its arguments bundle: a standard
 * AlertDialog with title, message and buttons; a transparent-window Dialog assembled in code from
 * background and button image names; or a transparent Dialog that inflates a layout given by name.
 * The static factories only fill a Bundle under string keys. onCreateDialog reads
 * "alert_dialog_type" to pick the path, copies bundle values into fields, and getDialogLayout or
 * initDefaultAlertBox then read those fields or the bundle. Button clicks go to IHBDialogListner
 * when one is set; otherwise the dialog is dismissed. setRetainInstance in onCreate keeps the
 * fragment object, and so its listener and callback fields, across configuration changes.
 */
package com.renmetra.lib.dialogbox;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.uicontrols.HBButton;
import com.renmetra.lib.uicontrols.HBControlCommonDetails;
import com.renmetra.lib.uicontrols.HBTextView;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.LinkedHashMap;

public class HBDialogBox extends DialogFragment implements
        DialogInterface.OnClickListener {

    /**
     * Tag passed to LOGHB.e by every catch block in this class; it is the fully qualified class
     * name.
     */
    private final static String LOG = HBDialogBox.class.getName();

    /**
     * Set inside onCreateDialog and returned from it; if an exception is thrown before assignment,
     * the method returns whatever this field held before.
     */
    private Dialog dialogBox;

    /**
     * Holds the view most recently inflated by getContentView; every call to getContentView or
     * getDialogContentView replaces it.
     */
    private View dialogContentView;

    // for alertdialog
    private final static int DIALOG_LAYOUT_RESOURCE_VIEW = 200;

    /**
     * Value stored under "alert_dialog_type" for the image-background variant; 200 selects the
     * layout-resource variant, and a bundle without that key selects the AlertDialog path.
     */
    private final static int BACKGROUND_IMAGE_DIALOG = 100;

    /**
     * This and the following string fields are copied from the bundle in onCreateDialog before
     * getDialogLayout reads them, so that order must be kept.
     */
    private String strBackgroundImage;

    private String strFontType;

    /**
     * Captured in onCreateDialog; initDefaultAlertBox reads it, so it must be assigned before that
     * call.
     */
    private Bundle bndlDialogConfiguration;

    private String strMessage;

    private String strTitle;

    private String strTextColor;

    private String strButtonHoverImage;

    private String strButtonNormalImage;

    private String strButtonText;

    private String strLayoutResourceName;

    /**
     * Once set, the listener replaces the default dismiss behaviour for both the built-in alert
     * buttons and the custom image button.
     */
    public void setiDialogListner(IHBDialogListner iDialogListner) {
        this.iDialogListner = iDialogListner;
    }

    /**
     * Invoked once the named layout has been inflated and set as content, in the layout-resource
     * path only.
     */
    private IDialogCreatedCallBack iDialogCreatedCallBack;

    private IHBDialogListner iDialogListner;

    /**
     * nButtonId carries DialogInterface button constants such as BUTTON_POSITIVE or
     * BUTTON_NEGATIVE. For the image-background dialog nothing dismisses automatically, so an
     * implementation must call dismiss itself.
     */
    public interface IHBDialogListner {
        void onDialogButtonClick(int nButtonId, HBDialogBox dialog);
    }

    /**
     * Factory for a one-button AlertDialog: no "alert_dialog_type" is written, so onCreateDialog
     * falls through to AlertDialog.Builder. If an exception is thrown, it is logged and the
     * fragment is still returned, possibly without arguments.
     */
    public static HBDialogBox newAlertDialog(
            Activity nActivity, String strTitle, String strMessage,
            String strPositieButtonText,
            LinkedHashMap<String, Object> mapDialogDefaultData) {
        HBDialogBox hbDialog = new HBDialogBox();
        try {
            Bundle bundle = new Bundle();
            bundle.putString("dialog_title", UiControlsUtils.getStringValue(
                    nActivity, strTitle));
            bundle.putString("dialog_message", UiControlsUtils.getStringValue(
                    nActivity, strMessage));
            bundle.putString("positivebuttontext",
                    UiControlsUtils.getStringValue(nActivity,
                            strPositieButtonText));
            // A null map or a missing key leaves the icon out; the value goes through
            // String.valueOf, so any object type becomes its toString name before the drawable
            // lookup.
            if (mapDialogDefaultData != null
                    && mapDialogDefaultData.containsKey("dialog_icon")) {
                bundle.putInt(
                        "dialog_icon",
                        UiControlsUtils
                                .getDrawableResourceIdFromName(nActivity, String
                                        .valueOf(mapDialogDefaultData
                                                .get("dialog_icon"))));
            }
            hbDialog.setArguments(bundle);
        } catch (Exception e) {
            LOGHB.e(LOG, e.getMessage());
        }
        return hbDialog;
    }

    /**
     * Factory for the image-background dialog. Image names are stored unresolved and are turned
     * into drawable ids only when getDialogLayout runs.
     */
    public static HBDialogBox newAlertDialog(
            Activity nActivity,
            String backgroundImage,
            String positiveNormalImage,
            String positiveHoverImage,
            String strPositveButtonText,
            String strTitle, String strMessage) {
        HBDialogBox clsHbDialog = new HBDialogBox();
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("alert_dialog_type", BACKGROUND_IMAGE_DIALOG);
            bundle.putString("alert_background_image", backgroundImage);
            bundle.putString("alert_button_image", positiveNormalImage);
            bundle.putString("alert_button_image_h", positiveHoverImage);
            bundle.putString("dialog_title",
                    UiControlsUtils.getStringValue(nActivity, strTitle));
            bundle.putString("dialog_message",
                    UiControlsUtils.getStringValue(nActivity, strMessage));
            bundle.putString("positivebuttontext",
                    UiControlsUtils.getStringValue(nActivity,
                            strPositveButtonText));
            clsHbDialog.setArguments(bundle);
        } catch (Exception e) {
            LOGHB.e(LOG, e.getMessage());
        }
        return clsHbDialog;
    }

	/**
	 * Builds an outer centred vertical layout that wraps an inner layout holding title, message
	 * and button in that order. An exception part-way is logged, and the partly filled inner
	 * layout is still attached and returned.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private LinearLayout getDialogLayout(Activity acitivty) {
        LinearLayout linear = new LinearLayout(getActivity());
        WindowManager.LayoutParams pa = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        pa.gravity = Gravity.CENTER;
        linear.setLayoutParams(pa);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setGravity(Gravity.CENTER);
        LinearLayout relativeDialog = new LinearLayout(acitivty);
        relativeDialog.setOrientation(LinearLayout.VERTICAL);
        relativeDialog.setGravity(Gravity.TOP);
        try {
            // A null or empty name leaves the inner layout without a background.
            if (!TextUtils.isEmpty(strBackgroundImage))
                relativeDialog.setBackgroundResource(UiControlsUtils
                        .getDrawableResourceIdFromName(acitivty,
                                strBackgroundImage));
            HBTextView lblTitle = new HBTextView(acitivty);
            LinearLayout.LayoutParams param = getLayoutParams();
            param.gravity = Gravity.CENTER;
            param.setMargins(0, 10, 0, 10);
            lblTitle.setLayoutParams(param);
            lblTitle.changeObjectProperty(ConfigTags.PROPERTY_TYPE.FONT, "FONT",
                    strFontType, null);
            // "Alert" stays as the title text only when strTitle is empty or null; otherwise the
            // trimmed title replaces it.
            lblTitle.setText("Alert");
            int TextAppearance_DeviceDefault_Large;
            // DeviceDefault text appearances exist only from API 14, so older devices fall back to
            // the plain Large style.
            if (Build.VERSION.SDK_INT >= 14) {
                TextAppearance_DeviceDefault_Large = android.R.style.TextAppearance_DeviceDefault_Large;
            } else {
                TextAppearance_DeviceDefault_Large = android.R.style.TextAppearance_Large;
            }
            lblTitle.setTextAppearance(getActivity(), TextAppearance_DeviceDefault_Large);
            if (!TextUtils.isEmpty(strTitle)) {
                lblTitle.setText(strTitle.trim());
            }
            relativeDialog.addView(lblTitle);
            HBTextView lblMessage = new HBTextView(acitivty);
            param = getLayoutParams();
            param.gravity = Gravity.CENTER;
            param.setMargins(0, 10, 0, 10);
            lblTitle.changeObjectProperty(ConfigTags.PROPERTY_TYPE.FONT, "FONT",
                    strFontType, null);
            lblMessage.setLayoutParams(param);
            // Same fallback as the title: "Alert" shows only when strMessage is empty.
            lblMessage.setText("Alert");
            int TextAppearance_DeviceDefault_Medium;
            if (Build.VERSION.SDK_INT >= 14) {
                TextAppearance_DeviceDefault_Medium = android.R.style.TextAppearance_DeviceDefault_Medium;
            } else {
                TextAppearance_DeviceDefault_Medium = android.R.style.TextAppearance_Medium;
            }
            lblMessage.setTextAppearance(getActivity(), TextAppearance_DeviceDefault_Medium);
            if (!TextUtils.isEmpty(strMessage)) {
                lblMessage.setText(strMessage.trim());
            }
            relativeDialog.addView(lblMessage);
            HBButton btnPositive = new HBButton(acitivty);
            param = getLayoutParams();
            param.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // setMinWidth takes pixels, so 250 is not scaled for screen density.
            btnPositive.setMinWidth(250);
            param.setMargins(0, 5, 0, 5);
            lblTitle.changeObjectProperty(ConfigTags.PROPERTY_TYPE.FONT, "FONT",
                    strFontType, null);
            btnPositive.setHbTextColor(strTextColor);
            btnPositive.setLayoutParams(param);
            // State images are applied only when at least one name is non-empty. The normal image
            // serves both the selected and focused states, and the hover image the pressed state.
            if (!TextUtils.isEmpty(strButtonHoverImage)
                    || !TextUtils.isEmpty(strButtonNormalImage)) {

                HBControlCommonDetails clsControlDetails = new HBControlCommonDetails();
                clsControlDetails.setSelectedStateImage(strButtonNormalImage);
                clsControlDetails.setFocusedStateImage(strButtonNormalImage);
                clsControlDetails.setPressedStateImage(strButtonHoverImage);
                btnPositive.setCommonHbControlDetails(clsControlDetails);
                // setBackground is available only from API 16; earlier versions use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    btnPositive.setBackground(btnPositive
                            .getCommonHbControlDetails().getDrawableState(
                                    acitivty));
                } else {
                    btnPositive
                            .setBackgroundDrawable(btnPositive
                                    .getCommonHbControlDetails()
                                    .getDrawableState(acitivty));
                }
            }
            if (!TextUtils.isEmpty(strButtonText)) {
                btnPositive.setText(UiControlsUtils.getStringValue(acitivty,
                        strButtonText));
            }
            // Reports BUTTON_POSITIVE to the listener without dismissing; with no listener, the
            // fragment dismisses itself.
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iDialogListner != null) {
                        iDialogListner.onDialogButtonClick(
                                DialogInterface.BUTTON_POSITIVE, HBDialogBox.this);
                    } else {
                        HBDialogBox.this.dismiss();
                    }
                }
            });
            relativeDialog.addView(btnPositive);
        } catch (Exception e) {
            LOGHB.e(LOG, e.getMessage());
        }
        linear.addView(relativeDialog);
        return linear;
    }

    /**
     * Returns a fresh instance on each call, so gravity and margins set for one child are not
     * shared with the next.
     */
    private LinearLayout.LayoutParams getLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Two-button AlertDialog factory; of all the factories, only this one writes
     * "dialog_cancelable", so the others keep the builder's default.
     */
    public static HBDialogBox newAlertDialog(
            Activity nActivity, String strTitle, String strMessage,
            String strPositieButtonText,
            String strNegativeButtonText, boolean isCancelable,
            LinkedHashMap<String, Object> mapDialogDefaultData) {
        HBDialogBox clsHbDialog = new HBDialogBox();
        try {
            Bundle bundle = new Bundle();
            bundle.putString("dialog_title", UiControlsUtils.getStringValue(
                    nActivity, strTitle));
            bundle.putString("dialog_message", UiControlsUtils.getStringValue(
                    nActivity, strMessage));
            bundle.putString("positivebuttontext",
                    UiControlsUtils.getStringValue(nActivity,
                            strPositieButtonText));
            bundle.putString("negativebuttontext",
                    UiControlsUtils.getStringValue(nActivity,
                            strNegativeButtonText));
            bundle.putBoolean("dialog_cancelable", isCancelable);
            if (mapDialogDefaultData != null
                    && mapDialogDefaultData.containsKey("dialog_icon")) {
                bundle.putInt(
                        "dialog_icon",
                        UiControlsUtils
                                .getDrawableResourceIdFromName(nActivity, String
                                        .valueOf(mapDialogDefaultData
                                                .get("dialog_icon"))));
            }
            clsHbDialog.setArguments(bundle);
        } catch (Exception e) {
            LOGHB.e(LOG, e.getMessage());
        }
        return clsHbDialog;
    }

    /**
     * Resolves the layout name to an id and inflates it through getContentView; it needs an
     * attached activity because it calls getActivity.
     */
    public View getDialogContentView(String layoutName) {
        dialogContentView = getContentView(UiControlsUtils.getlayoutIdFromName(
                getActivity(), layoutName));
        return dialogContentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained instances skip recreation on rotation; onDestroyView clears the dismiss
        // listener to match this.
        setRetainInstance(true);
    }


    public void setDialogCreatedCallBack(
            IDialogCreatedCallBack mDialogCreatedCallBack) {
        iDialogCreatedCallBack = mDialogCreatedCallBack;
    }

    /**
     * The callback is stored on the instance rather than in the bundle, because a Bundle cannot
     * hold an arbitrary listener object.
     */
    public static HBDialogBox newDialog(Activity nActivity, String strlayoutResourceName,
            IDialogCreatedCallBack mDialogCreatedCallBack) {
        HBDialogBox clsHbDialog = new HBDialogBox();
        clsHbDialog.setDialogCreatedCallBack(mDialogCreatedCallBack);
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("alert_dialog_type", DIALOG_LAYOUT_RESOURCE_VIEW);
            bundle.putString("alert_dialog_layout", strlayoutResourceName);
            clsHbDialog.setArguments(bundle);
        } catch (Exception e) {
            LOGHB.e(LOG, e.getMessage());
        }
        return clsHbDialog;
    }

    /**
     * Inflating with a null parent means the root's layout_ attributes get no parent to apply to.
     */
    public View getContentView(int layoutResource) {
        dialogContentView = getActivity().getLayoutInflater().inflate(
                layoutResource, null);
        return dialogContentView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            // Only the factories set arguments; an instance created without them makes the
            // containsKey call below throw, which the catch block logs.
            bndlDialogConfiguration = getArguments();
            if (bndlDialogConfiguration.containsKey("alert_dialog_type")) {
                if (bndlDialogConfiguration.getInt("alert_dialog_type") == BACKGROUND_IMAGE_DIALOG) {
                    dialogBox = new Dialog(getActivity());
                    dialogBox.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    strBackgroundImage = bndlDialogConfiguration
                            .getString("alert_background_image");
                    strButtonHoverImage = bndlDialogConfiguration
                            .getString("alert_button_image_h");
                    strButtonNormalImage = bndlDialogConfiguration
                            .getString("alert_button_image");
                    strMessage = bndlDialogConfiguration
                            .getString("alert_title");
                    strTitle = bndlDialogConfiguration
                            .getString("dialog_title");
                    strMessage = bndlDialogConfiguration
                            .getString("dialog_message");
                    strButtonText = bndlDialogConfiguration
                            .getString("positivebuttontext");
                    dialogBox.setContentView(getDialogLayout(getActivity()));
                } else if (bndlDialogConfiguration.getInt("alert_dialog_type") == DIALOG_LAYOUT_RESOURCE_VIEW) {

                    strLayoutResourceName = bndlDialogConfiguration
                            .getString("alert_dialog_layout");

                    dialogBox = new Dialog(getActivity());
                    dialogBox.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));

                    // Layout name to resource id, e.g. "my_dialog" becomes the matching layout id,
                    // which is then inflated and set as the window content.
                    int dialogResource = UiControlsUtils.getlayoutIdFromName(
                            getActivity(), strLayoutResourceName);
                    dialogContentView = getContentView(dialogResource);
                    dialogBox.setContentView(dialogContentView);
                    // Called after setContentView so the receiver can look up child views; getTag
                    // lets one callback tell several dialogs apart.
                    if (iDialogCreatedCallBack != null) {
                        iDialogCreatedCallBack.onDialogCreated(dialogContentView
                                , getTag());
                    }
                }
            } else {
                // Used whenever "alert_dialog_type" is absent, which is the case for both
                // AlertDialog factories.
                AlertDialog.Builder alertbuilder = new AlertDialog.Builder(
                        getActivity());
                initDefaultAlertBox(alertbuilder);
                dialogBox = alertbuilder.create();
            }
        } catch (Exception e) {
            LOGHB.e(LOG, e.getMessage());
        }
        return dialogBox;
    }

    /**
     * Every key is checked with containsKey, so the factories differ only in which keys they
     * write. "dialog_layout" is read as an int layout id and inflated as a custom view.
     */
    private void initDefaultAlertBox(AlertDialog.Builder alertbuilder) {
        if (bndlDialogConfiguration != null) {
            alertbuilder.setTitle(bndlDialogConfiguration.getString("dialog_title"));
            alertbuilder.setMessage(bndlDialogConfiguration.getString("dialog_message"));
            if (bndlDialogConfiguration.containsKey("dialog_cancelable")) {
                alertbuilder.setCancelable(bndlDialogConfiguration.getBoolean("dialog_cancelable"));
            }
            if (bndlDialogConfiguration.containsKey("dialog_layout")) {
                alertbuilder.setView(getContentView(bndlDialogConfiguration
                        .getInt("dialog_layout")));
            }

            // Both buttons use this fragment as their click listener, so clicks arrive in onClick
            // below; a factory that writes no "negativebuttontext" gets a single-button dialog.
            if (bndlDialogConfiguration.containsKey("positivebuttontext")) {
                alertbuilder.setPositiveButton(
                        bndlDialogConfiguration.getString("positivebuttontext"),
                        HBDialogBox.this);
            }
            if (bndlDialogConfiguration.containsKey("negativebuttontext")) {
                alertbuilder.setNegativeButton(
                        bndlDialogConfiguration.getString("negativebuttontext"),
                        HBDialogBox.this);
            }
        }
    }

    /**
     * Passes straight through; the visible content comes from the Dialog built in onCreateDialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * which is the DialogInterface button constant. With no listener, only the positive button is
     * dismissed explicitly here, and AlertDialog buttons also dismiss themselves after this
     * returns.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (iDialogListner != null) {
            iDialogListner.onDialogButtonClick(which, HBDialogBox.this);
        } else {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // DialogFragment registers itself as the dialog's dismiss listener. For a retained
        // instance whose view is torn down on a configuration change, clearing it first stops that
        // teardown from being reported as a user dismissal that would remove the fragment.
        if (getDialog() != null && getRetainInstance())
            getDialog().setOnDismissListener(null);
        super.onDestroyView();
    }

}
