/*
 * Applies configured property changes (visibility, enabled state, text and background color, font,
 * background image) to one control view. The constructor binds the context, view, numeric control
 * type and animation details for the object's lifetime. changeObjectProperty is the only
 * non-private entry point and routes each property type to a private setter. The text color and
 * font setters cast the view to a concrete control class picked by the type id, so the id must
 * match the view's real class; a mismatch throws ClassCastException, which is caught and logged.
 * Visibility changes go through showAnimation and hideAnimation, which play the configured
 * animation when its resource id is non-zero.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

/**
 * Package-private, so only classes in this package can create one.
 */
class ControlCommonUtils {

	// INITIALIZE LOG TAG
	private static final String LOG = ControlCommonUtils.class.getName();

	// INITIALIZE CONTEXT
	private Context context;

	// INITIALIZE INT CONTROL
	private int controlTypeId;

	// INITIALIZE VIEW
	private View view;

	// INITIALIZE HBCONTROLCOMMONDETAILS
	private HBControlCommonDetails hbcontrolCommonDetails;

	/**
	 * @param context
	 *            - current context
	 * @param view
	 *            - control view
	 * @param controlTypeId
	 *            - control type id
	 * @param hbcontrolCommonDetails
	 *            - common control details
	 */
	protected ControlCommonUtils(Context context, View view, int controlTypeId, HBControlCommonDetails hbcontrolCommonDetails) {
		this.context = context;
		this.view = view;
		this.controlTypeId = controlTypeId;
		this.hbcontrolCommonDetails = hbcontrolCommonDetails;
	}

	/**
	 * Function For Sets Background Color
	 * 
	 * @param backGroundColor
	 */
	private void setHbBackgroundColor(String backGroundColor) {
		try {
			// The color name is resolved through UiControlsUtils; any failure is logged and leaves
			// the background unchanged.
			view.setBackgroundColor(UiControlsUtils.getColorFromName(context, backGroundColor));
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbBackgroundColor ", e.getMessage());
		}
	}

	/**
	 * Function For Sets Text Color
	 * 
	 * @param textColor
	 */
	private void setHbTextColor(String textColor) {
		// The color is resolved outside the try, so an exception thrown while resolving the name
		// reaches the caller instead of being logged.
		int color = UiControlsUtils.getColorFromName(context, textColor);
		try {
			// Only the listed ids change anything; any other id falls to default and the view
			// keeps its color. For example, id 9 casts the view to HBEditText before setting the
			// color.
			switch (controlTypeId) {
			case 1:
				HBBarcodeScanner barcodescanner = (HBBarcodeScanner) view;
				barcodescanner.setTextColor(color);
				break;
			case 2:
				HBButton hbbtn = (HBButton) view;
				hbbtn.setTextColor(color);
				break;
			case 5:
				HBCheckBox hbcheckBox = (HBCheckBox) view;
				hbcheckBox.setTextColor(color);
				break;
			case 8:
				HBDateTimePicker datetimePicker = (HBDateTimePicker) view;
				datetimePicker.setTextColor(color);
				break;
			case 9:
				HBEditText hbEdt = (HBEditText) view;
				hbEdt.setTextColor(color);
				break;
			case 26:
				HBRadioButton hbRadioButton = (HBRadioButton) view;
				hbRadioButton.setTextColor(color);
				break;
			case 30:
				HBSearchBar searchBar = (HBSearchBar) view;
				// The search bar receives the color name rather than the resolved int.
				searchBar.setHbTextColor(textColor);
				break;
			case 33:
				HBSpinnerControl spinnercontrol = (HBSpinnerControl) view;
				spinnercontrol.setTextColor(color);
				break;
			case 34:
				HBTextView hbtextview = (HBTextView) view;
				hbtextview.setTextColor(color);
				break;
			case 35:
				HBToggleButton hbToggle = (HBToggleButton) view;
				hbToggle.setTextColor(color);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbTextColor ", e.getMessage());
		}
	}

	/**
	 * Function For Sets Background Drawable
	 * 
	 * @param strImageName
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setBackgroundDrawable(String strImageName) {
		try {
			// A null view or an empty name does nothing.
			if (view != null && !TextUtils.isEmpty(strImageName)) {
				strImageName = CommonUtils.getFileNameWithoutExtension(strImageName);
				// SDK_INT above 15 means API 16 (Jelly Bean) or later, where View.setBackground
				// exists; older versions use setBackgroundDrawable.
				if (Build.VERSION.SDK_INT > 15) {
					view.setBackground(context.getResources().getDrawable(UiControlsUtils.getDrawableResourceIdFromName(context, strImageName)));
				} else {
					view.setBackgroundDrawable(context.getResources().getDrawable(UiControlsUtils.getDrawableResourceIdFromName(context, strImageName)));
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setBackgroundDrawable ", e.getMessage());
		}
	}

	/**
	 * Function For Sets Font Style
	 * 
	 * @param strFontType
	 */
	private void setFontFromAssets(String strFontType) {
		try {
			// The value is used as an asset path. The typeface is loaded before the switch, so a
			// bad path throws here and is logged, even for ids that would change nothing.
			Typeface typeFont = Typeface.createFromAsset(context.getAssets(), strFontType);
			switch (controlTypeId) {
			case 1:
				HBBarcodeScanner barcodescanner = (HBBarcodeScanner) view;
				barcodescanner.setTypeface(typeFont);
				break;
			case 2:
				HBButton hbbtn = (HBButton) view;
				hbbtn.setTypeface(typeFont);
				break;
			case 5:
				HBCheckBox hbcheckBox = (HBCheckBox) view;
				hbcheckBox.setTypeface(typeFont);
				break;
			case 8:
				HBDateTimePicker datetimePicker = (HBDateTimePicker) view;
				datetimePicker.setTypeface(typeFont);
				break;
			case 9:
				HBEditText hbEdt = (HBEditText) view;
				hbEdt.setTypeface(typeFont);
				break;
			case 26:
				HBRadioButton hbRadioButton = (HBRadioButton) view;
				hbRadioButton.setTypeface(typeFont);
				break;
			case 30:
				HBSearchBar searchBar = (HBSearchBar) view;
				// Like the text color case, the search bar receives the raw asset path instead of
				// the loaded Typeface.
				searchBar.setFontFromAssets(strFontType);
				break;
			case 33:
				HBSpinnerControl spinnercontrol = (HBSpinnerControl) view;
				spinnercontrol.setTypeface(typeFont);
				break;
			case 34:
				HBTextView hbtextview = (HBTextView) view;
				hbtextview.setTypeface(typeFont);
				break;
			case 35:
				HBToggleButton hbToggle = (HBToggleButton) view;
				hbToggle.setTypeface(typeFont);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * Function For Change Object Property
	 * 
	 * @param ePropertyType
	 * @param strPropertyValue
	 */
	protected void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType, String strPropertyValue) {
		// Null or empty values are ignored, so no property can be set to an empty value.
		if (!TextUtils.isEmpty(strPropertyValue)) {

			// A null property type throws NullPointerException from this switch.
			switch (ePropertyType) {
			case HIDDEN:
				setVisibilityOptions(strPropertyValue);
				break;
			case TEXT_COLOR:
				setHbTextColor(strPropertyValue);
				break;
			case BG_COLOR:
				setHbBackgroundColor(strPropertyValue);
				break;
			case DISABLED:
				// As with HIDDEN, "0" enables the view. Any other non-empty value disables it.
				view.setEnabled(strPropertyValue.equalsIgnoreCase("0"));
				break;
			case FONT:
				setFontFromAssets(strPropertyValue);
				break;
			case BACKGROUND:
				setBackgroundDrawable(strPropertyValue);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Function For Set Visibility Options
	 * 
	 * @param strPropertyValue
	 */
	private void setVisibilityOptions(String strPropertyValue) {
		// Only "0" shows the view; any other value, such as "1" or "true", hides it.
		if (strPropertyValue.equalsIgnoreCase("0"))
			showAnimation();
		else
			hideAnimation();
	}

	/**
	 * Function For Show Animation
	 */

	private void showAnimation() {
		// Both INVISIBLE and GONE count as hidden. An already visible view is left alone, so
		// repeated show requests do not restart the animation.
		if (view.getVisibility() != View.VISIBLE) {
			// A resource id of 0 means no show animation is configured, so the view appears at
			// once.
			if (hbcontrolCommonDetails.getShowAnimationType().getResourceId() == 0)
				view.setVisibility(View.VISIBLE);
			else {
				Animation animation = AnimationUtils.loadAnimation(context, hbcontrolCommonDetails.getShowAnimationType().getResourceId());
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The view is made visible before the animation starts, so it can be drawn
						// while the animation runs.
						view.setVisibility(View.VISIBLE);
					}
				});
				view.setVisibility(View.VISIBLE);
				view.startAnimation(animation);
			}
		}
	}

	/**
	 * Function For Hide Animation
	 */

	private void hideAnimation() {
		// Only a VISIBLE view is hidden; an INVISIBLE view stays INVISIBLE and is not switched to
		// GONE.
		if (view.getVisibility() == View.VISIBLE) {
			// A resource id of 0 means no hide animation is configured, so the view is removed
			// from layout at once.
			if (hbcontrolCommonDetails.getHideAnimationType().getResourceId() == 0)
				view.setVisibility(View.GONE);
			else {
				Animation animation = AnimationUtils.loadAnimation(context, hbcontrolCommonDetails.getHideAnimationType().getResourceId());

				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The view stays visible while the hide animation runs and only becomes
						// GONE when it ends, so the animation can be seen.
						view.setVisibility(View.GONE);
					}
				});
				view.startAnimation(animation);
			}
		}
	}
}
