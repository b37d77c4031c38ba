/*
 * Holds every setting a dialog box needs (type code, texts, button images, colours, fonts,
 * callbacks, an attached widget and view) and carries them across an Android Parcel. Constructors
 * fill the fields and choose the type code. setShowDialogParams and setAppConfigParams later
 * overwrite fields from parameter maps, and setAppConfigParams can turn a simple type into its
 * custom counterpart once a background is present. writeToParcel and readFromParcel must keep the
 * same field order. The activity and view slots are written as null, and the callbacks and widget
 * survive only when they are Parcelable or Serializable.
 */
package com.renmetra.lib.dialogbox;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import java.io.Serializable;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.config.parameterhandler.ParametersHandler;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.LinkedHashMap;

public class HBDialogDetails implements Parcelable {
	private static final String LOG = HBDialogDetails.class.getName();

	/**
	 * Type codes are consecutive integers from 100 to 105, and the rest of the class compares
	 * against them. setDialogType accepts any int without checking it.
	 */
	public static final int SIMPLE_ALERT_BOX = 100;
	public static final int SIMPLE_CONFIRM_DIALOG_BOX = SIMPLE_ALERT_BOX + 1;
	public static final int CUSTOM_ALERT_DIALOG_BOX = SIMPLE_CONFIRM_DIALOG_BOX + 1;
	public static final int CUSTOM_CONFIRM_DIALOG_BOX = CUSTOM_ALERT_DIALOG_BOX + 1;
	public static final int CUSTOM_DESIGN_DIALOG_BOX = CUSTOM_CONFIRM_DIALOG_BOX + 1;
	public static final int CUSTOM_LAYOUT_DESIGN_DIALOG_BOX = CUSTOM_DESIGN_DIALOG_BOX + 1;
	private int dialogType = SIMPLE_ALERT_BOX;
	private Activity activity;
	private String title;
	private String message;
	private String iconeResourceName;
	/**
	 * These button texts stay as the defaults unless a constructor, setter or parameter map
	 * replaces them.
	 */
	private String positiveButtonText = "OK";
	private String negativeButtonText = "Cancel";
	private String positiveButtonNormalImage;
	private String positiveButtonHoverImage;
	private String negativeButtonNormalImage;
	private String negativeButtonHoverImage;
	private String dialogBackgroundImage;
	private String dialogBackgroundColor;
	private String dialogResourceLayoutName;
	private boolean cancelable = false;
	private IDialogCreatedCallBack callbackListner;
	private IHBDialogCallbackListner dialogButtonCallbackListner;

	private String titleFontType;
	private String messageFontType;
	private String buttonFontType;
	private String titleColor;
	private String messageColor;
	private String buttonTextColor;

	private ControlWidget controlWidgetDetails;
	/**
	 * Neither this field nor dialogDismissEventKey is written to the Parcel, so a copy rebuilt
	 * from a Parcel starts again with -1 and an empty key.
	 */
	private long dismissTimeOut = -1;
	private String dialogDismissEventKey = "";
	private View viewDialog = null;
	// Parcelable object start here.
	ClassLoader loaderClass = new ClassLoader() {
		@Override
		public Class<?> loadClass(String className)
				throws ClassNotFoundException {
			Class<?> clsCustom = Class.forName(className);
			return clsCustom;
		}
	};

	public HBDialogDetails(Activity activity) {
		this.activity = activity;
	}

	public HBDialogDetails(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Builds a one-button alert whose stored type is SIMPLE_ALERT_BOX. The negative text keeps its
	 * default "Cancel".
	 */
	@SuppressWarnings("unchecked")
	public HBDialogDetails(int dialogType, Activity activity, String title,
			String message, String iconeResourceName,
			String positiveButtonText, boolean cancelable,
			IDialogCreatedCallBack callbackListner,
			IHBDialogCallbackListner dialogButtonCallbackListner) {
		this(activity);
		this.dialogType = SIMPLE_ALERT_BOX;
		this.title = title;
		this.message = message;
		this.iconeResourceName = iconeResourceName;
		this.positiveButtonText = positiveButtonText;
		this.cancelable = cancelable;
		this.callbackListner = callbackListner;
		this.dialogButtonCallbackListner = dialogButtonCallbackListner;
	}

	/**
	 * Two-button variant whose stored type is SIMPLE_CONFIRM_DIALOG_BOX. It sets both button texts
	 * and both callbacks.
	 */
	@SuppressWarnings("unchecked")
	public HBDialogDetails(int dialogType, Activity activity, String title,
			String message, String iconeResourceName,
			String positiveButtonText, String negativeButtonText,
			boolean cancelable, IDialogCreatedCallBack callbackListner,
			IHBDialogCallbackListner dialogButtonCallbackListner) {
		this(activity);
		this.dialogType = SIMPLE_CONFIRM_DIALOG_BOX;
		this.title = title;
		this.message = message;
		this.iconeResourceName = iconeResourceName;
		this.positiveButtonText = positiveButtonText;
		this.negativeButtonText = negativeButtonText;
		this.cancelable = cancelable;
		this.callbackListner = callbackListner;
		this.dialogButtonCallbackListner = dialogButtonCallbackListner;
	}

	public HBDialogDetails(Activity activity, String title, String message,
			String iconeResourceName, String positiveButtonText,
			String positiveButtonNormalImage, String positiveButtonHoverImage,
			String negativeButtonText, String negativeButtonNormalImage,
			String negativeButtonHoverImage, String dialogBackgroundImage,
			String dialogBackgroundColor, String dialogResourceLayoutName,
			boolean cancelable, IDialogCreatedCallBack callbackListner) {
		this(activity);
		this.title = title;
		this.message = message;
		this.iconeResourceName = iconeResourceName;
		this.positiveButtonText = positiveButtonText;
		this.positiveButtonNormalImage = positiveButtonNormalImage;
		this.positiveButtonHoverImage = positiveButtonHoverImage;
		this.negativeButtonText = negativeButtonText;
		this.negativeButtonNormalImage = negativeButtonNormalImage;
		this.negativeButtonHoverImage = negativeButtonHoverImage;
		this.dialogBackgroundImage = dialogBackgroundImage;
		this.dialogBackgroundColor = dialogBackgroundColor;
		this.dialogResourceLayoutName = dialogResourceLayoutName;
		this.cancelable = cancelable;
		this.callbackListner = callbackListner;
		// A non-empty background image selects CUSTOM_LAYOUT_DESIGN_DIALOG_BOX. Otherwise a
		// non-empty background colour sets SIMPLE_ALERT_BOX. With neither, the type keeps its
		// default SIMPLE_ALERT_BOX.
		if (!TextUtils.isEmpty(this.dialogBackgroundImage))
			setDialogType(CUSTOM_LAYOUT_DESIGN_DIALOG_BOX);
		else if (!TextUtils.isEmpty(this.dialogBackgroundColor)
				|| !TextUtils.isEmpty(this.dialogBackgroundImage))
			setDialogType(SIMPLE_ALERT_BOX);

	}

	@SuppressWarnings("unchecked")
	public HBDialogDetails(int dialogType, Activity activity, String title,
			String message, String iconeResourceName,
			String positiveButtonText, String positiveButtonNormalImage,
			String positiveButtonHoverImage, String negativeButtonText,
			String negativeButtonNormalImage, String negativeButtonHoverImage,
			String dialogBackgroundImage, String dialogBackgroundColor,
			String dialogResourceLayoutName, boolean cancelable,
			IDialogCreatedCallBack callbackListner) {
		this(activity, title, message, iconeResourceName, positiveButtonText,
				positiveButtonNormalImage, positiveButtonHoverImage,
				negativeButtonText, negativeButtonNormalImage,
				negativeButtonHoverImage, dialogBackgroundImage,
				dialogBackgroundColor, dialogResourceLayoutName, cancelable,
				callbackListner);
		// Runs after the delegated constructor, so the caller's type replaces whatever that
		// constructor chose from the background fields.
		this.dialogType = dialogType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	// reading data from parcel.
	private void readFromParcel(Parcel in) {
		// Any exception stops reading partway and is only logged. Every field not yet read keeps
		// its initial value, and the object is still returned by CREATOR.
		try {
			// The read order must match writeToParcel slot for slot. Reading one slot out of order
			// shifts every later value into the wrong field.
			setDialogType(in.readInt());
			// This only resolves the class and discards the result. The readValue call that
			// follows is what consumes the slot.
			loaderClass.loadClass(Activity.class.getName());
			// writeToParcel always writes null here, so the rebuilt object has no activity until
			// setActivity is called again.
			setActivity((Activity) in.readValue(loaderClass));
			setTitle(in.readString());
			setMessage(in.readString());
			setIconeResourceName(in.readString());
			setPositiveButtonText(in.readString());
			setPositiveButtonNormalImage(in.readString());
			setPositiveButtonHoverImage(in.readString());
			setNegativeButtonText(in.readString());
			setNegativeButtonNormalImage(in.readString());
			setNegativeButtonHoverImage(in.readString());
			setDialogBackgroundImage(in.readString());
			setDialogBackgroundColor(in.readString());
			setDialogResourceLayoutName(in.readString());
			// The cancelable flag travels as a byte, where 1 means true and any other value means
			// false.
			setCancelable(in.readByte() == 1);
			loaderClass.loadClass(IDialogCreatedCallBack.class.getName());
			// This reads null whenever the original listener was neither Parcelable nor
			// Serializable, because marshallable replaced it on write.
			setCallbackListner((IDialogCreatedCallBack) in
					.readValue(loaderClass));
			loaderClass.loadClass(IDialogCreatedCallBack.class.getName());
			setDialogButtonCallbackListner((IHBDialogCallbackListner) in
					.readValue(loaderClass));
			setTitleFontType(in.readString());
			setMessageFontType(in.readString());
			setButtonFontType(in.readString());
			setTitleColor(in.readString());
			setMessageColor(in.readString());
			setButtonTextColor(in.readString());
			loaderClass.loadClass(ControlWidget.class.getName());
			setControlWidgetDetails((ControlWidget) in.readValue(loaderClass));
			loaderClass.loadClass(View.class.getName());
			// The view slot is always written as null, so the rebuilt object never carries a view.
			setViewDialog((View) in.readValue(loaderClass));
		} catch (Exception e) {
			LOGHB.e(LOG + " readFromParcel ", e.getMessage());
		}
	}

	// writing data to parcel
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any exception is logged and leaves the Parcel partly written. Fields written before the
		// failure stay in it, and nothing after the failure is added.
		try {
			dest.writeInt(getDialogType());
			// The Activity itself is never written. This null keeps the slot positions aligned
			// with readFromParcel, which still reads a value here.
			dest.writeValue(null);
			dest.writeString(getTitle());
			dest.writeString(getMessage());
			dest.writeString(getIconeResourceName());
			dest.writeString(getPositiveButtonText());
			dest.writeString(getPositiveButtonNormalImage());
			dest.writeString(getPositiveButtonHoverImage());
			dest.writeString(getNegativeButtonText());
			dest.writeString(getNegativeButtonNormalImage());
			dest.writeString(getNegativeButtonHoverImage());
			dest.writeString(getDialogBackgroundImage());
			dest.writeString(getDialogBackgroundColor());
			dest.writeString(getDialogResourceLayoutName());
			dest.writeByte((byte) (isCancelable() ? 1 : 0));
			// Parcel.writeValue throws for object types it cannot marshal. Passing the listener
			// through marshallable sends null instead, so an anonymous listener class arrives as
			// null on the other side.
			dest.writeValue(marshallable(getCallbackListner()));
			dest.writeValue(marshallable(getDialogButtonCallbackListner()));
			dest.writeString(getTitleFontType());
			dest.writeString(getMessageFontType());
			dest.writeString(getButtonFontType());
			dest.writeString(getTitleColor());
			dest.writeString(getMessageColor());
			dest.writeString(getButtonTextColor());
			dest.writeValue(marshallable(getControlWidgetDetails()));
			// A null placeholder for the view, matching the final readValue in readFromParcel.
			dest.writeValue(null);
		} catch (Exception e) {
			LOGHB.e(LOG + " writeToParcel ", e.getMessage());
		}
	};

	/**
	 * Returns the value unchanged only when it is Parcelable or Serializable. Any other object
	 * becomes null, and null stays null because instanceof is false for it.
	 */
	private static Object marshallable(Object value) {
		return (value instanceof Parcelable || value instanceof Serializable) ? value
				: null;
	}

	// static creater class.
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public HBDialogDetails createFromParcel(Parcel in) {
			return new HBDialogDetails(in);
		}

		public HBDialogDetails[] newArray(int size) {
			return new HBDialogDetails[size];
		}
	};

	// Parcelable object end here.

	public int getDialogType() {
		return dialogType;
	}

	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getIconeResourceName() {
		return iconeResourceName;
	}

	public void setIconeResourceName(String iconeResourceName) {
		this.iconeResourceName = iconeResourceName;
	}

	public String getPositiveButtonText() {
		return positiveButtonText;
	}

	public void setPositiveButtonText(String positiveButtonText) {
		this.positiveButtonText = positiveButtonText;
	}

	public String getPositiveButtonNormalImage() {
		return positiveButtonNormalImage;
	}

	public void setPositiveButtonNormalImage(String positiveButtonNormalImage) {
		this.positiveButtonNormalImage = positiveButtonNormalImage;
	}

	public String getPositiveButtonHoverImage() {
		return positiveButtonHoverImage;
	}

	public void setPositiveButtonHoverImage(String positiveButtonHoverImage) {
		this.positiveButtonHoverImage = positiveButtonHoverImage;
	}

	public String getNegativeButtonText() {
		return negativeButtonText;
	}

	public void setNegativeButtonText(String negativeButtonText) {
		this.negativeButtonText = negativeButtonText;
	}

	public String getNegativeButtonNormalImage() {
		return negativeButtonNormalImage;
	}

	public void setNegativeButtonNormalImage(String negativeButtonNormalImage) {
		this.negativeButtonNormalImage = negativeButtonNormalImage;
	}

	public String getNegativeButtonHoverImage() {
		return negativeButtonHoverImage;
	}

	public void setNegativeButtonHoverImage(String negativeButtonHoverImage) {
		this.negativeButtonHoverImage = negativeButtonHoverImage;
	}

	public String getDialogBackgroundImage() {
		return dialogBackgroundImage;
	}

	public void setDialogBackgroundImage(String dialogBackgroundImage) {
		this.dialogBackgroundImage = dialogBackgroundImage;
	}

	public String getDialogBackgroundColor() {
		return dialogBackgroundColor;
	}

	public void setDialogBackgroundColor(String dialogBackgroundColor) {
		this.dialogBackgroundColor = dialogBackgroundColor;
	}

	public String getDialogResourceLayoutName() {
		return dialogResourceLayoutName;
	}

	public void setDialogResourceLayoutName(String dialogResourceLayoutName) {
		this.dialogResourceLayoutName = dialogResourceLayoutName;
	}

	public boolean isCancelable() {
		return cancelable;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public IDialogCreatedCallBack getCallbackListner() {
		return callbackListner;
	}

	public void setCallbackListner(IDialogCreatedCallBack callbackListner) {
		this.callbackListner = callbackListner;
	}

	public IHBDialogCallbackListner getDialogButtonCallbackListner() {
		return dialogButtonCallbackListner;
	}

	public void setDialogButtonCallbackListner(
			IHBDialogCallbackListner dialogButtonCallbackListner) {
		this.dialogButtonCallbackListner = dialogButtonCallbackListner;
	}

	public String getTitleFontType() {
		return titleFontType;
	}

	public void setTitleFontType(String titleFontType) {
		this.titleFontType = titleFontType;
	}

	public String getMessageFontType() {
		return messageFontType;
	}

	public void setMessageFontType(String messageFontType) {
		this.messageFontType = messageFontType;
	}

	public String getButtonFontType() {
		return buttonFontType;
	}

	public void setButtonFontType(String buttonFontType) {
		this.buttonFontType = buttonFontType;
	}

	public String getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

	public String getMessageColor() {
		return messageColor;
	}

	public void setMessageColor(String messageColor) {
		this.messageColor = messageColor;
	}

	public String getButtonTextColor() {
		return buttonTextColor;
	}

	public void setButtonTextColor(String buttonTextColor) {
		this.buttonTextColor = buttonTextColor;
	}

	/**
	 * Function to set params to dialog box.
	 * 
	 * @param alertParameters
	 * @param appConfigParams
	 * @param clsParametersHandler
	 */
	public void setShowDialogParams(
			LinkedHashMap<String, Object> alertParameters,
			LinkedHashMap<String, Object> appConfigParams,
			ParametersHandler clsParametersHandler) {

		// Has two paths. When a layout name is given, only the layout and type are set, and
		// titles, buttons and default settings are skipped. Otherwise the texts are set and
		// initDerfaultAppSetting runs. A null alertParameters leaves the object unchanged, and any
		// exception is logged.
		try {
			if (alertParameters != null) {

				// The layout value is resolved through the parameters handler. Only a non-empty
				// result switches the type to CUSTOM_LAYOUT_DESIGN_DIALOG_BOX.
				if (alertParameters.containsKey("alert_dialog_layout")) {
					setDialogResourceLayoutName(String
							.valueOf(clsParametersHandler
									.getValueFromSourceType((LinkedHashMap) alertParameters
											.get("alert_dialog_layout"))));
					if (!TextUtils.isEmpty(getDialogResourceLayoutName()))
						setDialogType(HBDialogDetails.CUSTOM_LAYOUT_DESIGN_DIALOG_BOX);
				} else {
					// Title priority works like this. First the alertParameters entry, resolved by
					// the handler. Then the appConfigParams entry, resolved as a string value
					// against the activity. Finally the literal "Alert".
					if (alertParameters.containsKey("alert_title")) {
						setTitle(String.valueOf(clsParametersHandler
								.getValueFromSourceType((LinkedHashMap) alertParameters
										.get("alert_title"))));
					} else if (appConfigParams.containsKey("alert_title")) {
						setTitle(UiControlsUtils.getStringValue(activity,
								String.valueOf(appConfigParams
										.get("alert_title"))));
					} else
						setTitle("Alert");
					// Message lookup checks "alert_messages" in alertParameters, then in
					// appConfigParams, then the singular "alert_message" in alertParameters. There
					// is no default, so with none of these the previous message stays.
					if (alertParameters.containsKey("alert_messages")) {
						setMessage(String.valueOf(clsParametersHandler
								.getValueFromSourceType((LinkedHashMap) alertParameters
										.get("alert_messages"))));
					} else if (appConfigParams
							.containsKey("alert_messages")) {
						setMessage(UiControlsUtils.getStringValue(activity,
								String.valueOf(appConfigParams
										.get("alert_messages"))));
					} else if (alertParameters
							.containsKey("alert_message")) {
						setMessage(String.valueOf(clsParametersHandler
								.getValueFromSourceType((LinkedHashMap) alertParameters
										.get("alert_message"))));
					}
					// The positive text falls back to the appConfigParams entry under
					// "alert_dialog_positive_button_title".
					if (alertParameters.containsKey("alert_button_title")) {
						setPositiveButtonText(String
								.valueOf(clsParametersHandler
										.getValueFromSourceType((LinkedHashMap) alertParameters
												.get("alert_button_title"))));
					} else if (appConfigParams
							.containsKey("alert_dialog_positive_button_title")) {
						setPositiveButtonText(UiControlsUtils
								.getStringValue(
										activity,
										String.valueOf(appConfigParams
												.get("alert_dialog_positive_button_title"))));
					} else
						setPositiveButtonText("OK");
					// Unlike the other alertParameters entries, the negative text is taken with
					// String.valueOf and is not resolved through the handler.
					if (alertParameters
							.containsKey("alert_dialog_negative_button_title")) {
						setNegativeButtonText(String.valueOf(alertParameters
								.get("alert_dialog_negative_button_title")));
					} else if (appConfigParams
							.containsKey("alert_dialog_negative_button_title")) {
						setNegativeButtonText(UiControlsUtils
								.getStringValue(
										activity,
										String.valueOf(appConfigParams
												.get("alert_dialog_negative_button_title"))));
					} else
						setNegativeButtonText("Cancel");
					// This runs last, so its raw appConfigParams values can overwrite the texts
					// just chosen. For example, if alertParameters resolves "alert_button_title"
					// to "Yes" and appConfigParams holds "alert_button_title" = "Done", the final
					// positive text is "Done".
					initDerfaultAppSetting(appConfigParams);
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setShowAlertParams ", e.getMessage());
		}
	}

	/**
	 * Function to initialize Text apperance setting.
	 * 
	 * @param appConfigParams
	 */
	public void initTextApperance(
			LinkedHashMap<String, Object> appConfigParams) {
		// Each key present copies its raw value through String.valueOf, and absent keys leave the
		// field unchanged. The map must be non-null, because a NullPointerException here is not
		// caught in this method.
		if (appConfigParams.containsKey("alert_title_text_color"))
			setTitleColor(String.valueOf(appConfigParams
					.get("alert_title_text_color")));
		if (appConfigParams.containsKey("alert_message_text_color"))
			setMessageColor(String.valueOf(appConfigParams
					.get("alert_message_text_color")));
		if (appConfigParams.containsKey("alert_button_text_color"))
			setButtonTextColor(String.valueOf(appConfigParams
					.get("alert_button_text_color")));

		if (appConfigParams.containsKey("alert_button_font_name"))
			setButtonFontType(String.valueOf(appConfigParams
					.get("alert_button_font_name")));
		if (appConfigParams.containsKey("alert_message_font_name"))
			setMessageFontType(String.valueOf(appConfigParams
					.get("alert_message_font_name")));
		if (appConfigParams.containsKey("alert_title_font_name"))
			setTitleFontType(String.valueOf(appConfigParams
					.get("alert_title_font_name")));
	}

	/**
	 * Function to set params.
	 * 
	 * @param appConfigParams
	 * @param dialogType
	 */
	public void setAppConfigParams(
			LinkedHashMap<String, Object> appConfigParams, int dialogType) {
		// A null map is a no-op. Otherwise the steps run in this order: title, icon, text
		// appearance, default settings, and then the type check, which sees any background image
		// those steps just set.
		if (appConfigParams != null) {
			try {
				if (appConfigParams.containsKey("alert_title")) {
					setTitle(String.valueOf(appConfigParams.get("alert_title")));
				}
				if (appConfigParams.containsKey("alert_icon")) {
					setIconeResourceName(String.valueOf(appConfigParams
							.get("alert_icon")));
				}
				initTextApperance(appConfigParams);
				initDerfaultAppSetting(appConfigParams);
				// The upgrade happens only when there is no layout name and a background colour or
				// image exists. The dialogType argument, not the stored type, decides the result.
				// SIMPLE_ALERT_BOX becomes CUSTOM_ALERT_DIALOG_BOX and SIMPLE_CONFIRM_DIALOG_BOX
				// becomes CUSTOM_CONFIRM_DIALOG_BOX, while any other value leaves the stored type
				// unchanged.
				if (TextUtils.isEmpty(getDialogResourceLayoutName())
						&& (!TextUtils.isEmpty(getDialogBackgroundColor()) || !TextUtils
								.isEmpty(getDialogBackgroundImage()))) {
					if (dialogType == HBDialogDetails.SIMPLE_ALERT_BOX)
						setDialogType(HBDialogDetails.CUSTOM_ALERT_DIALOG_BOX);
					else if (dialogType == HBDialogDetails.SIMPLE_CONFIRM_DIALOG_BOX)
						setDialogType(HBDialogDetails.CUSTOM_CONFIRM_DIALOG_BOX);
				}
			} catch (Exception e) {
				LOGHB.e(LOG + " setAppConfigParams ", e.getMessage());
			}
		}
	}

	/**
	 * Function to initailize default application setting.
	 * 
	 * @param appConfigParams
	 */
	private void initDerfaultAppSetting(
			LinkedHashMap<String, Object> appConfigParams) {
		try {
			// Values are copied raw, without string-resource resolution. Any exception is logged,
			// and the fields set before it are kept.
			if (appConfigParams.containsKey("alert_background_image")) {
				setDialogBackgroundImage(String.valueOf(appConfigParams
						.get("alert_background_image")));
			}
			// One shared hover-image key feeds both buttons. A negative-specific key checked
			// further down can then replace the negative button's value.
			if (appConfigParams.containsKey("alert_button_image_h")) {
				setPositiveButtonHoverImage(String.valueOf(appConfigParams
						.get("alert_button_image_h")));
				setNegativeButtonHoverImage(String.valueOf(appConfigParams
						.get("alert_button_image_h")));
			}
			if (appConfigParams.containsKey("alert_button_title")) {
				setPositiveButtonText(String.valueOf(appConfigParams
						.get("alert_button_title")));
			}
			if (appConfigParams
					.containsKey("alert_dialog_negative_button_title")) {
				setNegativeButtonText(String.valueOf(appConfigParams
						.get("alert_dialog_negative_button_title")));
			}
			if (appConfigParams.containsKey("alert_button_image")) {
				setPositiveButtonNormalImage(String.valueOf(appConfigParams
						.get("alert_button_image")));
				setNegativeButtonNormalImage(String.valueOf(appConfigParams
						.get("alert_button_image")));
			}

			// These negative-specific checks must come after the shared image keys. For example,
			// "alert_button_image" = "a" and "alert_negative_button_image" = "b" give the positive
			// button "a" and the negative button "b". Reversing the order would leave both buttons
			// with "a".
			if (appConfigParams.containsKey("alert_negative_button_image_h")) {
				setNegativeButtonHoverImage(String.valueOf(appConfigParams
						.get("alert_negative_button_image_h")));
			}
			if (appConfigParams.containsKey("alert_negative_button_image")) {
				setNegativeButtonNormalImage(String.valueOf(appConfigParams
						.get("alert_negative_button_image")));
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	public ControlWidget getControlWidgetDetails() {
		return controlWidgetDetails;
	}

	public void setControlWidgetDetails(ControlWidget controlWidgetDetails) {
		this.controlWidgetDetails = controlWidgetDetails;
	}

	public long getDismissTimeOut() {
		return dismissTimeOut;
	}

	public void setDismissTimeOut(long dismissTimeOut) {
		this.dismissTimeOut = dismissTimeOut;
	}

	public String getDialogDismissEventKey() {
		return dialogDismissEventKey;
	}

	public void setDialogDismissEventKey(String dialogDismissEventKey) {
		this.dialogDismissEventKey = dialogDismissEventKey;
	}

	public View getViewDialog() {
		return viewDialog;
	}

	public void setViewDialog(View viewDialog) {
		this.viewDialog = viewDialog;
	}
}
