/*
 * Shows a list picker as a support DialogFragment in one of three modes: single choice that picks
 * on tap, single choice with buttons, and multiple choice with buttons and an optional select-all
 * first row. A static factory creates the fragment and packs the title, list, preselection, button
 * labels and colors into the arguments Bundle. onCreateDialog unpacks them into an AlertDialog. It
 * uses the platform's choice lists unless both check images are positive resource ids, in which
 * case SpinnAdapter draws the rows. Click listeners update the shared selection fields, and
 * results reach the ISpinnerCallBack either at once on a tap or when a dialog button is pressed.
 */
package com.renmetra.lib.pickerview;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.StringUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;

public class SpinnerBase extends DialogFragment implements DialogInterface.OnClickListener {
	private static final String LOG = SpinnerBase.class.getName();
	/**
	 * Mode in which a tap on a row reports it through the callback and closes the dialog.
	 */
	private static final int FOR_SINGLE_CHOICE = 100;

	/**
	 * Single choice with buttons; a tap reports at once or waits for the positive button,
	 * depending on dismissOnSelection and the picker type.
	 */
	private static final int FOR_SNGLE_CHOICE_BUTTON = 101;
	/**
	 * Multiple choice with buttons; the result is reported only from the positive button, through
	 * selectedItems.
	 */
	private static final int FOR_MULTIPLE_CHOICE_BUTTON = 102;
	/**
	 * Row labels as an array, rebuilt from strListData in onCreateDialog; it uses the same
	 * positions as listBoolCheckedItems.
	 */
	private CharSequence[] strListItems = null;
	/**
	 * Preselected positions read from the arguments in multiple mode; selectedItems replaces them
	 * with the final checked positions.
	 */
	private int[] intListSelectedItemPosition = null;
	/**
	 * Set only by the three-argument constructor, so it is null when the fragment is recreated
	 * through the argument-less one.
	 */
	private Context context;
	private ArrayList<String> strListData = null;
	/**
	 * One flag per row, read by SpinnAdapter.getView and written by the click listeners; with
	 * select-all enabled, entry 0 stands for the select-all row.
	 */
	private boolean[] listBoolCheckedItems;
	private int intSpinnerType = FOR_SNGLE_CHOICE_BUTTON;
	private SpinnAdapter spinnAdapter;
	/**
	 * -1 means nothing is picked yet; in the single modes this is the position the positive button
	 * reports.
	 */
	private int intSelectedItemPosition = -1;
	/**
	 * Stays empty until a row is tapped; onClick fills it from intSelectedItemPosition if it is
	 * still empty.
	 */
	private String strSelectedItemValue = "";
	private ISpinnerCallBack spinnerCallBackListner;
	/**
	 * Keeps its default of true unless the arguments carry cancelOnSelect.
	 */
	private boolean dismissOnSelection = true;
	private boolean isSelectAllEnable = false;
	private ListView list = null;

	/**
	 * When both image ids are above zero, onCreateDialog draws the rows with SpinnAdapter instead
	 * of the platform choice list.
	 */
	private int checkedImageResource;
	private int unCheckedImageResource;
	/**
	 * Sent back unchanged with every callback so one listener can tell pickers apart.
	 */
	private ConfigTags.HBPickerType ePickerType;
	/**
	 * Built once in onCreateDialog and returned to the fragment; it stays null if building fails
	 * inside the try.
	 */
	private Dialog alertDialog;
	private View nDialogContentView;

	/**
	 * Used by the fragment manager to recreate the dialog after a rotation or a restore. The
	 * control that opened it is not handed back, so onCreate closes it.
	 */
	public SpinnerBase() {
	}

	/** Creates a new instance. */
	public SpinnerBase(Context nContext, ISpinnerCallBack iSpinnerCallBack,
			int pType) {

		// The callback and context live only in fields, not in the arguments, so a
		// system-recreated instance does not have them.
		spinnerCallBackListner = iSpinnerCallBack;
		this.context = nContext;
		this.intSpinnerType = pType;
	}

	/**
	 * {@link DialogFragment#onCreate(Bundle)}
	 * 
	 * @param savedInstanceState
	 *            saved state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated without the control that opened it: nothing could take its result.
		if (spinnerCallBackListner == null) {
			setShowsDialog(false);
			dismiss();
		}

	}

	/**
	 * method use to set data in single choice mode.
	 * 
	 * @param nContext
	 * @param strTitle
	 *            String title to be set
	 * @param intIconResourceId
	 *            Integer resource id of the icon to be set
	 * @param listStrdisplayValue
	 *            list to be displayed
	 * @param intCurrentSelecteditem
	 *            currently selected item
	 * @param iSpinnerCallBack
	 *            {@link ISpinnerCallBack} to be send in param.
	 */
	public static SpinnerBase newSingleChoiseInstance(Context nContext,
			String strTitle, int intIconResourceId, int titleTextColor,
			int titleBarBackgroundColor, int titleBarBackgroundImage,
			ArrayList<String> listStrdisplayValue, int checkedImage,
			int uncheckImage, int intCurrentSelecteditem,
			ConfigTags.HBPickerType pickerType, ISpinnerCallBack iSpinnerCallBack) {

		// Display settings go into the arguments Bundle, which onCreateDialog reads back. The
		// picker type is stored as its ordinal and turned back into the enum there.
		SpinnerBase spinnerShow = new SpinnerBase(nContext,
				iSpinnerCallBack, FOR_SINGLE_CHOICE);
		Bundle bundle = new Bundle();
		try {

			bundle.putString("dialog_title", strTitle);
			bundle.putInt("dialog_icon",
					intIconResourceId);
			bundle.putStringArrayList(
					"display_list",
					listStrdisplayValue);
			bundle.putInt("picker_type",
					pickerType.ordinal());
			bundle.putInt(
					"selected_item",
					intCurrentSelecteditem);
			bundle.putInt("hbSelectedImg", checkedImage);
			bundle.putInt("hbUnselectedImg",
					uncheckImage);
			bundle.putInt("hbToolBarTitleColor",
					titleTextColor);
			bundle.putInt(
					"hbToolBarBackgroundColor",
					titleBarBackgroundColor);
			bundle.putInt(
					"hbToolBarBackgroundImage",
					titleBarBackgroundImage);
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}

		spinnerShow.setArguments(bundle);
		return spinnerShow;
	}

	/**
	 * method use to set data in single choice with buttons mode.
	 * 
	 * @param nContext
	 * @param strTitle
	 *            String title to be set
	 * @param intIconResourceId
	 *            Integer resource id of the icon to be set
	 * @param listStrdisplayValue
	 *            list to be displayed
	 * @param intCurrentSelecteditem
	 *            currently selected item
	 * @param iSpinnerCallBack
	 *            {@link ISpinnerCallBack} to be send in param.
	 * 
	 * @param strOkButton
	 *            String positive button title
	 * @param strCancelButton
	 *            String negative button title
	 */
	public static SpinnerBase newSingleChoiceInstanceButton(
			Context nContext, String strOkButton, String strCancelButton,
			String strTitle, int intIconResourceId, int titleTextColor,
			int titleBarBackgroundColor, int titleBarBackgroundImage,
			ArrayList<String> listStrdisplayValue, int checkedImage,
			int uncheckImage, int intCurrentSelecteditem,
			 ISpinnerCallBack iSpinnerCallBack) {
		SpinnerBase spinnerShow = new SpinnerBase(nContext,
				iSpinnerCallBack, FOR_SNGLE_CHOICE_BUTTON);
		Bundle bundle = new Bundle();
		try {

			bundle.putString("dialog_title", strTitle);
			bundle.putStringArrayList(
					"display_list",
					listStrdisplayValue);

			bundle.putInt("dialog_icon",
					intIconResourceId);
			bundle.putInt(
					"selected_item",
					intCurrentSelecteditem);
			bundle.putString("positivebuttontext",
					strOkButton);
			bundle.putString("negativebuttontext",
					strCancelButton);

			// Example: with no OK label, whether a Cancel label is present or not, cancelOnSelect
			// is true and a tap reports at once. With both labels it is false. With only an OK
			// label no key is written, so dismissOnSelection keeps its default of true.
			if (TextUtils.isEmpty(strOkButton)
					&& TextUtils.isEmpty(strCancelButton))
				bundle.putBoolean("cancelOnSelect",
						true);
			else if (TextUtils.isEmpty(strOkButton)
					&& !TextUtils.isEmpty(strCancelButton))
				bundle.putBoolean("cancelOnSelect",
						true);
			else if (!TextUtils.isEmpty(strOkButton)
					&& !TextUtils.isEmpty(strCancelButton))
				bundle.putBoolean("cancelOnSelect",
						false);

			bundle.putInt("hbSelectedImg",
					checkedImage);
			bundle.putInt("hbUnselectedImg",
					uncheckImage);
			bundle.putInt("hbToolBarTitleColor",
					titleTextColor);
			bundle.putInt(
					"hbToolBarBackgroundColor",
					titleBarBackgroundColor);
			bundle.putInt(
					"hbToolBarBackgroundImage",
					titleBarBackgroundImage);
		} catch (Exception e) {

			LOGHB.e(LOG, e.getMessage());

		}

		spinnerShow.setArguments(bundle);
		return spinnerShow;
	}

	/**
	 * method use to set data in multiple choice with buttons mode.
	 * 
	 * @param nContext
	 * @param strTitle
	 *            String title to be set
	 * @param intIcon
	 *            Integer resource id of the icon to be set
	 * @param listStrdisplayValue
	 *            list to be displayed
	 * @param intListCurrentSelecteditem
	 *            currently selected items
	 * @param iSpinnerCallBack
	 *            {@link ISpinnerCallBack} to be send in param.
	 * 
	 * @param strOkButton
	 *            String positive button title
	 * @param strCancelButton
	 *            String negative button title
	 * 
	 * @param isSelectAllEnable
	 *            to enable select all option in multiple choice spinner
	 */

	public static SpinnerBase newMultipleChoiceInstanceButton(
			Context nContext, String strOkButton, String strCancelButton,
			String strTitle, int intIcon, int titleTextColor,
			int titleBarBackgroundColor, int titleBarBackgroundImage,
			ArrayList<String> listStrdisplayValue, int checkedImage,
			int uncheckImage, int[] intListCurrentSelecteditem,
			 ISpinnerCallBack iSpinnerCallBack,
			boolean isSelectAllEnable, String selectAllTitle) {
		SpinnerBase spinnerShow = null;
		try {
			// Builds the plain multiple-choice fragment first, then adds the select-all settings
			// to its arguments.
			spinnerShow = newMultipleChoiceInstanceButton(nContext,
					strOkButton, strCancelButton, strTitle, intIcon,
					titleTextColor, titleBarBackgroundColor,
					titleBarBackgroundImage, listStrdisplayValue, checkedImage,
					uncheckImage, intListCurrentSelecteditem,
					iSpinnerCallBack);
			Bundle bundle = spinnerShow.getArguments();

			bundle.putBoolean(
					"isenableselectalloption",
					isSelectAllEnable);
			bundle.putString(
					"selectallptiontitlekey",
					selectAllTitle);

			bundle.putInt("hbSelectedImg",
					checkedImage);
			bundle.putInt("hbUnselectedImg",
					uncheckImage);
			bundle.putInt("hbToolBarTitleColor",
					titleTextColor);
			bundle.putInt(
					"hbToolBarBackgroundColor",
					titleBarBackgroundColor);
			bundle.putInt(
					"hbToolBarBackgroundImage",
					titleBarBackgroundImage);
			
			
			// Inserts the select-all title into the passed list itself, ahead of the items, unless
			// the first entry already equals it ignoring case. For example, ["A","B"] with the
			// title "All" becomes ["All","A","B"]. The check on the first entry keeps a reused
			// list from getting the title twice.
			if (isSelectAllEnable && listStrdisplayValue!=null && !listStrdisplayValue.isEmpty() && !listStrdisplayValue.get(0).equalsIgnoreCase(selectAllTitle))
				listStrdisplayValue.add(0, selectAllTitle);

			bundle.putStringArrayList(
					"display_list",
					listStrdisplayValue);
			spinnerShow.setArguments(bundle);
		} catch (Exception e) {
			LOGHB.e(LOG + " newMultipleChoiceInstanceButton ",
					e.getMessage());
		}
		return spinnerShow;

	}

	@Override
	public void onDestroyView() {
		try {
			// For a retained fragment, clearing the dismiss message keeps the view teardown during
			// a configuration change from sending it.
			if (getDialog() != null && getRetainInstance())
				getDialog().setDismissMessage(null);
			super.onDestroyView();
		} catch (Exception e) {
			LOGHB.e(LOG + " onDestroyView ", e.getMessage());
		}
	}

	/**
	 * method use to set data in multiple choice with buttons mode.
	 * 
	 * @param nContext
	 * @param strTitle
	 *            String title to be set
	 * @param intIcon
	 *            Integer resource id of the icon to be set
	 * @param listStrdisplayValue
	 *            list to be displayed
	 * @param intListCurrentSelecteditem
	 *            currently selected items
	 * @param iSpinnerCallBack
	 *            {@link ISpinnerCallBack} to be send in param.
	 * 
	 * @param strOkButton
	 *            String positive button title
	 * @param strCancelButton
	 *            String negative button title
	 */

	public static SpinnerBase newMultipleChoiceInstanceButton(
			Context nContext, String strOkButton, String strCancelButton,
			String strTitle, int intIcon, int titleTextColor,
			int titleBarBackgroundColor, int titleBarBackgroundImage,
			ArrayList<String> listStrdisplayValue, int checkedImage,
			int uncheckImage, int[] intListCurrentSelecteditem,
			 ISpinnerCallBack iSpinnerCallBack) {

		SpinnerBase spinnerShow = new SpinnerBase(nContext,
				iSpinnerCallBack, FOR_MULTIPLE_CHOICE_BUTTON);
		Bundle bundle = new Bundle();
		try {

			bundle.putString("dialog_title", strTitle);

			bundle.putStringArrayList(
					"display_list",
					listStrdisplayValue);
			bundle.putInt("dialog_icon", intIcon);

			bundle.putIntArray(
					"selected_multiple_item",
					intListCurrentSelecteditem);
			bundle.putString("positivebuttontext",
					strOkButton);
			bundle.putString("negativebuttontext",
					strCancelButton);
			bundle.putInt("hbSelectedImg",
					checkedImage);
			bundle.putInt("hbUnselectedImg",
					uncheckImage);
			bundle.putInt("hbToolBarTitleColor",
					titleTextColor);
			bundle.putInt(
					"hbToolBarBackgroundColor",
					titleBarBackgroundColor);
			bundle.putInt(
					"hbToolBarBackgroundImage",
					titleBarBackgroundImage);
		} catch (Exception e) {
			LOGHB.e(LOG + " newMultipleChoiceInstanceButton ",
					e.getMessage());
		}
		spinnerShow.setArguments(bundle);
		return spinnerShow;
	}

	/**
	 * Builds the custom title bar: an optional icon button followed by a label, in a horizontal
	 * row. An icon of -1 means no icon, and a color or image of 0 or -1 counts as not set. Any
	 * exception is logged and the partly built layout is still returned.
	 */
	@TargetApi(14)
	LinearLayout getCustomTitleLayout(Context cntx, String title,
			int titleTextColor, int backgroundColor,
			int backgroundImageResource, int icon, String fontStyle) {

		LinearLayout linearHeader = new LinearLayout(cntx);
		try {

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);

			linearHeader.setLayoutParams(layoutParams);
			linearHeader.setOrientation(LinearLayout.HORIZONTAL);
			linearHeader.setGravity(Gravity.CENTER_VERTICAL);

			/**
			 * If an icon id is given show the icon.
			 */
			if (-1 != icon) {
				layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				ImageButton imgbtnIcon = new ImageButton(cntx);
				imgbtnIcon.setLayoutParams(layoutParams);
				imgbtnIcon.setBackgroundResource(icon);
				linearHeader.addView(imgbtnIcon);
			}

			TextView lblHeader = new TextView(cntx);
			// The margins go on whichever params were created last: the WRAP_CONTENT ones when an
			// icon was added, otherwise the FILL_PARENT ones.
			layoutParams.setMargins(10, 0, 10, 0);

			lblHeader.setLayoutParams(layoutParams);
			// The DeviceDefault title appearance is only available from API 14; older versions
			// fall back to the plain dialog title style.
			if (Build.VERSION.SDK_INT >= 14) {
				lblHeader
						.setTextAppearance(
								context,
								android.R.style.TextAppearance_DeviceDefault_DialogWindowTitle);
			} else {
				lblHeader.setTextAppearance(context,
						android.R.style.TextAppearance_DialogWindowTitle);
			}

			/**
			 * If title text color is set, apply it on the label.
			 */
			if (0 != titleTextColor && -1 != titleTextColor) {
				lblHeader.setTextColor(titleTextColor);
			}
			lblHeader.setText(title);
			linearHeader.addView(lblHeader);

			/**
			 * If title bar background color is set, apply it on the parent
			 * linear layout.
			 */
			if (0 != backgroundColor && -1 != backgroundColor) {
				linearHeader.setBackgroundColor(backgroundColor);
			} else {
				linearHeader.setBackgroundColor(Color.WHITE);
			}

			// The background image is applied after the color, so a given image takes the place of
			// any background color.
			if (0 != backgroundImageResource
					&& -1 != backgroundImageResource) {
				linearHeader.setBackgroundResource(backgroundImageResource);
			} else {
				linearHeader.setBackgroundColor(Color.WHITE);
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " getCustomTitleLayout ", e.getMessage());
		}
		return linearHeader;
	}

	/**
	 * onCreateDialog overwrites this value when the arguments hold picker_type, which only the
	 * tap-to-pick factory stores.
	 */
	public void setPickerType(ConfigTags.HBPickerType pType) {

		this.ePickerType = pType;
	}

	/**
	 * Turns the arguments into an AlertDialog. It sets the title, icon, buttons and optional
	 * custom title, loads the list, then picks one of two paths. If both check images are above
	 * zero, rows are drawn by SpinnAdapter and handled by a custom item listener. Otherwise the
	 * platform single- or multi-choice list is used. Any exception is logged and the dialog built
	 * so far, possibly null, is returned.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle bundle = getArguments();

		AlertDialog.Builder alertBuilderDialog = new AlertDialog.Builder(
				getActivity());
		try {
			// Cleared so that a dialog rebuilt without display_list does not reuse the labels from
			// an earlier build.
			strListItems = null;
			int intSelectedItem = -1;
			if (null != bundle) {
				if (bundle
						.containsKey("picker_type")) {
					// Turns the stored ordinal back into the enum; the ordinal must be a valid
					// index into values().
					ePickerType = ConfigTags.HBPickerType.values()[bundle
							.getInt("picker_type")];
				}

				String title = bundle
						.getString("dialog_title");
				alertBuilderDialog.setTitle(title);
				// -1 stays the value when no icon key exists, which tells getCustomTitleLayout not
				// to add an icon.
				int icon = -1;

				if (bundle.containsKey("dialog_icon")) {
					icon = bundle
							.getInt("dialog_icon");
					alertBuilderDialog.setIcon(icon);

				}
				if (bundle.containsKey("dialog_layout")) {
					int contentViewId = bundle
							.getInt("dialog_layout");
					alertBuilderDialog.setView(getContentView(contentViewId));

				}
				if (bundle
						.containsKey("positivebuttontext")
						&& !TextUtils
								.isEmpty(bundle
										.getString("positivebuttontext"))) {
					// The fragment itself handles both buttons through onClick(DialogInterface,
					// int).
					alertBuilderDialog
							.setPositiveButton(
									bundle.getString("positivebuttontext"),
									this);
				}
				if (bundle
						.containsKey("negativebuttontext")
						&& !TextUtils
								.isEmpty(bundle
										.getString("negativebuttontext"))) {
					alertBuilderDialog
							.setNegativeButton(
									bundle.getString("negativebuttontext"),
									this);
				}

				if (bundle
						.containsKey("cancelOnSelect"))
					dismissOnSelection = bundle.getBoolean(
							"cancelOnSelect", false);

				if (bundle
						.containsKey("selected_item")) {
					intSelectedItem = bundle
							.getInt("selected_item");
				}
				if (bundle
						.containsKey("isenableselectalloption")) {
					isSelectAllEnable = bundle
							.getBoolean("isenableselectalloption");
				}

				/** Showing custom title layout. **/
				int titletextColor = bundle
						.getInt("hbToolBarTitleColor");

				int titleBarBackgroundColor = bundle
						.getInt("hbToolBarBackgroundColor");

				int titleBarBackgroundImage = bundle
						.getInt("hbToolBarBackgroundImage");

				String fontStyle = "";

				// getInt returns 0 for absent keys, so the custom title is used only when a
				// factory stored at least one nonzero color or image.
				if (titletextColor != 0 || titleBarBackgroundImage != 0
						|| titleBarBackgroundColor != 0) {
					/**
					 * If title bar color and title icon set then accordingly
					 * set the custom title layout.
					 */
					alertBuilderDialog.setCustomTitle(getCustomTitleLayout(
							context, title, titletextColor,
							titleBarBackgroundColor, titleBarBackgroundImage,
							icon, fontStyle));
				}

				// Both default to 0 when absent, which selects the platform-list path below.
				checkedImageResource = bundle
						.getInt("hbSelectedImg");
				unCheckedImageResource = bundle
						.getInt("hbUnselectedImg");
				if (bundle
						.containsKey("display_list")) {
					strListData = bundle
							.getStringArrayList("display_list");
					if (strListData != null) {
						strListItems = new CharSequence[strListData.size()];
						strListData.toArray(strListItems);
					}
				}
			}

			// Custom-image path: the checked state is kept in listBoolCheckedItems and shown by
			// SpinnAdapter.
			if (checkedImageResource > 0 && unCheckedImageResource > 0) {
				if (bundle
						.containsKey("selected_multiple_item"))
					intListSelectedItemPosition = bundle
							.getIntArray("selected_multiple_item");

				if (intSpinnerType == FOR_MULTIPLE_CHOICE_BUTTON)

				{
					multipleItem(intListSelectedItemPosition);
				} else {
					// Example: with 5 rows and a preselected item of 2, only flag 2 is set, and
					// position 2 becomes what the positive button reports unless another row is
					// tapped.
					listBoolCheckedItems = new boolean[strListItems.length];
					if (listBoolCheckedItems != null
							&& listBoolCheckedItems.length >= intSelectedItem
							&& intSelectedItem >= 0) {
						listBoolCheckedItems[intSelectedItem] = true;
						intSelectedItemPosition = intSelectedItem;
					}
				}

				if (checkedImageResource > 0 && unCheckedImageResource > 0) {
					spinnAdapter = new SpinnAdapter(strListData, context,
							checkedImageResource, unCheckedImageResource);
					// The builder needs a listener, but taps are handled by the item listener set
					// on the ListView after create().
					alertBuilderDialog.setAdapter(spinnAdapter,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface,
										int i) {

								}
							});

					alertDialog = alertBuilderDialog.create();

					// The ListView is taken from the created dialog so its own item click listener
					// can take over row taps.
					list = ((AlertDialog) alertDialog).getListView();
					if (list != null) {
						list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								boolean isChecked = true;
								if (intSpinnerType == FOR_MULTIPLE_CHOICE_BUTTON) {
									// Multiple mode flips the tapped row's flag; select-all then
									// brings the other rows or row 0 into line.
									isChecked = listBoolCheckedItems[position] ? false
											: true;
									listBoolCheckedItems[position] = isChecked;
									if (isSelectAllEnable) {

										selectAllOption(position, list,
												isChecked);

									}

								} else {
									// Calls selectSingleItem before resetting the flags, so in
									// tap-to-pick mode the callback and dismiss happen first.
									selectSingleItem(position);
									// A new all-false array clears every earlier check, so only
									// the tapped row shows as checked.
									listBoolCheckedItems = new boolean[strListItems.length];
									if (listBoolCheckedItems != null) {
										listBoolCheckedItems[position] = true;

									}
								}
								// Redraws the rows so each CheckedTextView shows its new flag.
								if (spinnAdapter != null)
									spinnAdapter.notifyDataSetChanged();

							}
						});
					}
				}
			} else {
				// Platform-list path, used when the two check images are not both above zero.
				if (intSpinnerType != FOR_MULTIPLE_CHOICE_BUTTON) {
					if (intSelectedItem != -1)
						intSelectedItemPosition = intSelectedItem;
					// A preselection of -1 leaves every radio row unchecked, and
					// intSelectedItemPosition stays -1.
					alertBuilderDialog.setSingleChoiceItems(strListItems,
							intSelectedItem,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									selectSingleItem(which);

								}
							});
					alertDialog = alertBuilderDialog.create();
				} else {
					if (bundle
							.containsKey("selected_multiple_item"))
						intListSelectedItemPosition = bundle
								.getIntArray("selected_multiple_item");

					// Fills listBoolCheckedItems before setMultiChoiceItems, which takes it as the
					// initial checked state.
					multipleItem(intListSelectedItemPosition);
					alertBuilderDialog.setMultiChoiceItems(strListItems,
							listBoolCheckedItems,
							new DialogInterface.OnMultiChoiceClickListener() {

								public void onClick(DialogInterface dialog,
										int which, boolean isChecked) {
									// The platform reports the new state, and it is copied into
									// the shared flags that selectedItems reads later.
									listBoolCheckedItems[which] = isChecked;
									AlertDialog dialogbox = (AlertDialog) dialog;
									ListView list = dialogbox.getListView();
									if (isSelectAllEnable) {
										selectAllOption(which, list, isChecked);
									}

								}
							});
					alertDialog = alertBuilderDialog.create();
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " onCreateDialog ", e.getMessage());
		}

		return alertDialog;
	}

	/**
	 * Applies a single-choice tap according to the mode. Tap-to-pick mode reports and dismisses.
	 * Button mode with dismissOnSelection reports at once and dismisses only for ItemPicker. Any
	 * other case just stores the position and label for the positive button.
	 */
	private void selectSingleItem(int position) {
		try {
			if (intSpinnerType == FOR_SINGLE_CHOICE) {

				if (strListItems != null && spinnerCallBackListner != null)
					spinnerCallBackListner.onSpinnerItemSelected(position,
							String.valueOf(strListItems[position]),
							ePickerType);

				// The position and value are still stored after dismiss() and are read by a later
				// positive-button click.
				dismiss();
				intSelectedItemPosition = position;
				strSelectedItemValue = String.valueOf(strListItems[position]);
			} else if (intSpinnerType == FOR_SNGLE_CHOICE_BUTTON
					&& dismissOnSelection
					&& ePickerType != ConfigTags.HBPickerType.ItemPicker) {
				if (spinnerCallBackListner != null)
					spinnerCallBackListner.onSpinnerItemSelected(position,
							String.valueOf(strListItems[position]),
							ePickerType);
				intSelectedItemPosition = position;
				strSelectedItemValue = String.valueOf(strListItems[position]);
			} else if (intSpinnerType == FOR_SNGLE_CHOICE_BUTTON
					&& dismissOnSelection
					&& ePickerType == ConfigTags.HBPickerType.ItemPicker) {
				if (spinnerCallBackListner != null)
					spinnerCallBackListner.onSpinnerItemSelected(position,
							String.valueOf(strListItems[position]),
							ePickerType);
				intSelectedItemPosition = position;
				strSelectedItemValue = String.valueOf(strListItems[position]);
				dismiss();
			} else {
				intSelectedItemPosition = position;
				strSelectedItemValue = String.valueOf(strListItems[position]);
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " selectSingleItem ", e.getMessage());
		}
	}

	/**
	 * Rebuilds the flags from a list of preselected positions; each position must be within
	 * strListItems.
	 */
	private void multipleItem(int[] intlist) {
		try {
			listBoolCheckedItems = new boolean[strListItems.length];
			intListSelectedItemPosition = intlist;

			if (intListSelectedItemPosition != null
					&& intListSelectedItemPosition.length >= 0) {
				// Example: 4 rows including select-all, with selected positions {1,2,3}. The
				// length is 3 + 1 = 4, so flag 0 is also set; with {1,2} it is cleared.
				for (int i : intListSelectedItemPosition)
					listBoolCheckedItems[i] = true;
				// The first entry is the select-all option when enabled
				if (isSelectAllEnable)
					if (strListItems.length == (intListSelectedItemPosition.length + 1))
						listBoolCheckedItems[0] = true;
					else
						listBoolCheckedItems[0] = false;
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " multipleItem ", e.getMessage());
		}
	}

	/**
	 * Called when a dialog button has been clicked.
	 * <p>
	 * 
	 * @param dialog
	 *            dialog which receive click.
	 * 
	 * @param which
	 *            option that is clicked, this could be
	 *            {@link DialogInterface#BUTTON_POSITIVE} or
	 *            {@link DialogInterface#BUTTON_NEGATIVE}.
	 * 
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// Single modes report the last stored position and label; multiple mode gathers
				// every checked row instead.
				if (intSpinnerType != FOR_MULTIPLE_CHOICE_BUTTON) {
					// Example: row 2 was preselected and never tapped. The value is still empty,
					// so it is read from strListItems[2] before reporting.
					if (TextUtils.isEmpty(strSelectedItemValue)
							&& intSelectedItemPosition > -1) {
						strSelectedItemValue = String
								.valueOf(strListItems[intSelectedItemPosition]);
					}
					spinnerCallBackListner.onSpinnerItemSelected(
							intSelectedItemPosition, strSelectedItemValue,
							ePickerType);
				} else
					selectedItems();
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				// Cancel is reported first, then the dialog is closed.
				spinnerCallBackListner.onSpinnerCancel();
				dismiss();
				break;
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " onClick ", e.getMessage());
		}

	}

	/**
	 * method use to get the content view to be set on dialog.
	 * 
	 * @param layoutResource
	 *            integer resource id of view(layout) to be added.
	 */
	public View getContentView(int layoutResource) {
		// Inflated with no parent and kept in nDialogContentView; onCreateDialog uses it only when
		// the arguments hold dialog_layout.
		nDialogContentView = getActivity().getLayoutInflater().inflate(
				layoutResource, null);
		return nDialogContentView;
	}

	/* setting select all option */
	private void selectAllOption(int position, ListView list, boolean isChecked) {

		// Keeps the select-all row 0 and the item rows consistent, updating both the flags and the
		// ListView checks.
		if (list != null) {
			try {
				if (listBoolCheckedItems != null && strListItems != null) {
					// Tapping select-all copies its new state to rows 1 and up. For example,
					// checking it with 3 items checks rows 1 to 3.
					if (position == 0) {
						for (int i = 1; i < strListItems.length; i++) {
							listBoolCheckedItems[i] = isChecked;
							list.setItemChecked(i, isChecked);
						}
					} else {
						listBoolCheckedItems[position] = isChecked;
						// Checking an item while StringUtils.contains still finds "false" among
						// rows 1 and up leaves row 0 unchecked. Checking the last unchecked item
						// sets row 0 through the final branch. Unchecking any item clears row 0.
						if (isChecked
								&& (StringUtils.contains(copyOfRange(
										listBoolCheckedItems, 1,
										listBoolCheckedItems.length), "false"))) {
							listBoolCheckedItems[0] = !isChecked;
							list.setItemChecked(0, !isChecked);

						} else if (!isChecked
								&& (!StringUtils.contains(copyOfRange(
										listBoolCheckedItems, 1,
										listBoolCheckedItems.length), "true"))) {
							listBoolCheckedItems[0] = isChecked;
							list.setItemChecked(0, isChecked);

						} else {
							listBoolCheckedItems[0] = isChecked;
							list.setItemChecked(0, isChecked);
						}

					}
				}
			} catch (Exception e) {
				LOGHB.e(LOG + " selectAllOption ", e.getMessage());
			}
		}

	}

	/**
	 * Returns elements start to end-1 as a new array and pads with false when end is beyond the
	 * source. Example: [t,f,t,t] with start 1 and end 4 gives [f,t,t]. A start above end, or a
	 * start outside 0 to length, throws.
	 */
	private boolean[] copyOfRange(boolean[] original, int start, int end) {
		if (start > end) {
			throw new IllegalArgumentException();
		}
		int originalLength = original.length;
		if (start < 0 || start > originalLength) {
			throw new ArrayIndexOutOfBoundsException();
		}
		int resultLength = end - start;
		int copyLength = Math.min(resultLength, originalLength - start);
		boolean[] result = new boolean[resultLength];
		System.arraycopy(original, start, result, 0, copyLength);
		return result;
	}

	/* forming the list of all selected items */
	private void selectedItems() {
		try {
			// Collects the labels of checked rows in row order, including the select-all title
			// when row 0 is checked.
			ArrayList<String> listStrSelectedItems = new ArrayList<String>();
			if (listBoolCheckedItems != null) {
				for (int i = 0; i < listBoolCheckedItems.length; i++) {
					if (listBoolCheckedItems[i]) {
						listStrSelectedItems.add(strListData.get(i));
					}
				}
				intListSelectedItemPosition = new int[listStrSelectedItems
						.size()];

				// Positions are found again with indexOf, so duplicate labels all report the first
				// matching position.
				for (int i = 0; i < listStrSelectedItems.size(); i++) {
					intListSelectedItemPosition[i] = strListData
							.indexOf(listStrSelectedItems.get(i));
				}

			}
			// When listBoolCheckedItems is null, the list sent is empty and the positions are
			// whatever intListSelectedItemPosition held before.
			if (spinnerCallBackListner != null) {
				spinnerCallBackListner.onSpinnerMultipleItemSelected(
						intListSelectedItemPosition, listStrSelectedItems,
						ePickerType);
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " selectedItems ", e.getMessage());
		}
	}

	/** Class SpinnAdapter is use for SpinnerAdapter Spinner controls. */
	class SpinnAdapter extends BaseAdapter {
		/**
		 * The row count is taken once from strListData when the adapter is built.
		 */
		private int size = 0;

		private Context context;

		public SpinnAdapter(ArrayList<String> listItem, Context context,
				int checkedResource, int unCheckedResource) {
			this.context = context;
			if (strListData != null) {
				size = strListData.size();
			}
		}

		public int getCount() {
			return size;
		}

		public Object getItem(int position) {
			return strListData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			try {
				ViewHolder clsViewHolder;
				// New rows are CheckedTextViews with a ViewHolder in their tag; recycled rows
				// reuse that holder.
				if (convertView == null) {
					clsViewHolder = new ViewHolder();
					CheckedTextView check = new CheckedTextView(getActivity());
					AbsListView.LayoutParams param = new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT,
							AbsListView.LayoutParams.MATCH_PARENT);
					check.setMaxLines(1);
					check.setLines(1);
					check.setEllipsize(TextUtils.TruncateAt.END);
					check.setPadding(10, 10, 10, 10);
					check.setLayoutParams(param);
					check.setGravity(Gravity.CENTER_VERTICAL);
					convertView = check;
					int resource = 0;
					// Looks up the platform radio or check drawable by name, for use when both
					// image ids are -1.
					if (intSpinnerType == FOR_MULTIPLE_CHOICE_BUTTON)
						resource = getActivity().getResources()
								.getIdentifier("btn_radio", "drawable",
										"android");
					else
						resource = getActivity().getResources()
								.getIdentifier("btn_check", "drawable",
										"android");
					// Otherwise a state drawable is built by UiControlsUtils from the two custom
					// images.
					if (checkedImageResource == -1 && unCheckedImageResource == -1)
						check.setCheckMarkDrawable(resource);
					else
						check.setCheckMarkDrawable(UiControlsUtils
								.getStateDrawable(context, -1,
										unCheckedImageResource,
										checkedImageResource,
										unCheckedImageResource, -1));
					clsViewHolder.checkTextView = (CheckedTextView) convertView;
					convertView.setTag(clsViewHolder);
				} else {
					clsViewHolder = (ViewHolder) convertView.getTag();
				}

				// The checked mark comes from listBoolCheckedItems, so it must have at least as
				// many entries as strListData.
				clsViewHolder.checkTextView.setText(strListData.get(position));
				clsViewHolder.checkTextView
						.setChecked(listBoolCheckedItems[position]);
			} catch (Exception e) {
				LOGHB.e(LOG + " getView ", e.getMessage());
			}

			return convertView;
		}

		/** Class ViewHolder holds all UI control for each Adapter item. */
		class ViewHolder {
			public CheckedTextView checkTextView;
		}
	}
}
