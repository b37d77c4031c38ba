/*
 * A Button that opens a picker dialog listing values taken from a list of maps, and keeps the
 * chosen text and a matching key. The dialog comes in three forms: single choice, single choice
 * with buttons, or multiple choice. Layout attributes in the app's own resource namespace set the
 * dialog's title, icon, images, colours and data keys, and a numeric range can build the items
 * itself. setData(list, fragmentManager) or a RELOAD_DATA property fills parallel display and
 * index lists; a click then calls showSpinner, and the dialog reports back through
 * onSpinnerItemSelected or onSpinnerMultipleItemSelected. The selection lives in shared state
 * (strData, the button text, the selected positions and hbKeyValue), and several getters re-derive
 * positions and key from the current text each time they run. When hbReceiverId names other
 * controls, the text is kept in strData rather than shown, and single-choice reads may take their
 * value from another control in the current fragment.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.pickerview.ISpinnerCallBack;
import com.renmetra.lib.pickerview.SpinnerBase;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.StringUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implements the dialog callback interface so the SpinnerBase dialogs created below, with this as
 * listener, deliver their result straight back into this control's state.
 */
public class HBSpinnerControl extends Button implements ISpinnerCallBack,
		ICommonControlWork, IListCollectionControlWork {
	/**
	 * Passed to AttributeHandler and ControlCommonUtils as this control's type identifier.
	 */
	public static final int CONTROL_TYPE_ID = 33;
	private static final String LOG = HBSpinnerControl.class.getName();
	private String strDataFileName;
	private ArrayList<String> listDisplayValues;
	private FragmentManager fragManager;
	private String strTitle;
	private int intIcon = 0;
	private String strIconName;
	private String strOkButtonText;
	private String strCancelButtonText;
	/**
	 * Position of the current text in listDisplayValues, or -1 when the text matches none;
	 * initSelectionItem recomputes it on every getIntSelectedItem call.
	 */
	private int intSelectedItem;
	/**
	 * Positions of the checked items for the multiple-choice dialog; when the all option is on
	 * they index the list that holds the all entry at position 0.
	 */
	private int[] listIntSelectedItems;
	private String[] listStrmultipleSelectedItems;
	/**
	 * Key of the current selection: a display value, an hbIndex value, or a ", "-joined list of
	 * them. "-1" marks an empty selection and is skipped when a new list is loaded.
	 */
	private String hbKeyValue = "";
	/**
	 * Attribute value 1, the default, selects this first constant.
	 */
	private SPINNER_TYPE eSpinnerType = SPINNER_TYPE.SINGLE_SELECTION_BUTTON;
	/**
	 * hbIndex values of the multiple selection, filled position by position alongside
	 * listIntSelectedItems.
	 */
	private String[] strListItem;
	private String selectAllOptionTitle = "All";

	private String hbSelectedImg;
	private int hbSelectedImgResource = -1;
	private String hbUnselectedImg;
	private int hbUnselectedImgResource = -1;
	private int itemBackGroundImageResource = 0;
	private String itemBackGroundColor;
	private int clritemBackGroundColor = Color.BLACK;
	private String itemBackGroundImage;

	private String hbToolBarTitleColor;
	private int hbToolBarTitleColorResource = 0;
	private String hbToolBarBackgroundImage;
	private int hbToolBarBackgroundImageResource = 0;
	private String hbToolBarBackgroundColor;
	private int hbToolBarBackgroundColorResource = 0;
	private String hbPopOverBackgroundImage;
	private int hbPopOverBackgroundImageResource;
	/**
	 * Selected text as last set; it can differ from the button text when hbReceiverId points at
	 * other controls.
	 */
	private String strData = "";;
	private HBControlCommonDetails clsCommonHbControlDetails;
	private String strPackageName;
	private ArrayList<Object> listData;
	private String strDefaultTextValue = "";
	/**
	 * The attribute constructor replaces this default with whatever the hbIndex attribute resolves
	 * to, while the one-argument constructor keeps "-1", which counts as set wherever
	 * TextUtils.isEmpty is the test. When set, it names the map key whose values fill
	 * listHBIndexes and become the key of a selection.
	 */
	private String hbIndex = "-1";
	/**
	 * Guards the one-time insertion of the all entry in getListIntSelectedItems; setData(list)
	 * clears it for each new list.
	 */
	private boolean isInitilizeDefault = false;
	/**
	 * Built in the same pass as listDisplayValues, so position i in both lists refers to the same
	 * item only when every item carries both keys.
	 */
	private ArrayList<String> listHBIndexes;
	private String mainDataSourceKey;
	private Map<String, ControlWidget> mapRowControlWidget;
	private int minNumber;
	private int maxNumber;
	private boolean numericRange;
	/**
	 * Last listener registered through setOnClickListener; setData(list, fragMgr) uses it to
	 * choose between installing the click handler and opening the dialog at once.
	 */
	private View.OnClickListener clicklistner;
	private String hbReceiverId;
	private ArrayList<Object> listFiledata;
	private LinkedHashMap<String, Object> mapRowData;
	private LinkedHashMap<String, Object> mapData;
	public enum SPINNER_TYPE {
		SINGLE_SELECTION_BUTTON, MULTIPLE_SELECTION, SINGLE_SELECTION
	}

	private ConfigTags.SOURCE_TYPE eSourceType;
	private static final String SPINNER_DIALOG_TITLE = "setTitle";
	private static final String SPINNER_DIALOG_ICON = "setIcon";

	private static final String SET_OK_BUTTON_TEXT = "setOkButtonText";
	private static final String SET_CANCEL_BUTTON_TEXT = "setCancelButtonText";
	private static final String SET_DATA_FILE_PATH = "setDataFileName";
	private static final String SET_REQUIRED_ALL_OPTION_SELECT = "requireAllOptionSelection";
	private static final String SET_SPINNER_SELECTED_IMAGE = "hbSelectedImg";
	private static final String SET_SPINNER_ITEM_UNSELECTED_IMAGE = "hbUnselectedImg";
	private static final String SET_ITEM_BACKGROUND_COLOR = "setItemBackGroundColorl";
	private static final String SET_ITEM_BACKGROUND_IMAGE = "setItemBackGroundImage";
	private static final String SET_POPUP_BACKGROUND_IMAGE = "hbPopOverBackgroundImage";
	private static final String SET_TITLE_COLOR = "hbToolBarTitleColor";
	private static final String SET_TITLE_BACKGROUND_COLOR = "hbToolBarBackgroundColor";
	private static final String SET_TITLE_BACKGROUND_IMAGE = "hbToolBarBackgroundImage";
	private static final String SET_MIN_VALUE = "setMinValue";
	private static final String SET_MAX_VALUE = "setMaxValue";
	private static final String IS_NUMERIC_RANGE = "isNumberRange";
	private static final String SET_SPINNER_TYPE = "setSpinnerType";
	private static final String SET_DATA_SOURCE_TYPE = "hbDataSourceType";
	private static final String HB_INDEDX_KEY_VALUE = "hbIndex";
	private static final String HB_RECEIVER_KEY_VALUE = "hbReceiverId";
	private static final String SET_MAIN_DATASOURCE_KEY = "setMainDataSourceKey";
	private static final String SET_ALL_OPTION_TITLE = "hbAlloptionTitle";

	private Context context;
	private AttributeHandler clsAttributeHandler;
	private ControlDetails clsControlDetails;
	private IPickerDoneListner pickerListnerCallback;
	private ControlCommonUtils controlCommonUtils;
	private String strStreamData = "";
	private boolean selectionAllOptionEnable = false;

	/**
	 * Default click handler that setData(list, fragMgr) installs when no listener is recorded yet.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showSpinner();
		}
	};

	/**
	 * Reads no attributes and creates no common details or ControlCommonUtils, so
	 * setCommonHbControlDetails must be called before any method that reads the control id or the
	 * hbData key.
	 */
	public HBSpinnerControl(Context context) {
		super(context);
		this.context = context;
		try {
			// XML namespace under which every custom attribute of this control is looked up.
			strPackageName = "http://schemas.android.com/apk/res/"
					+ context.getPackageName();
		} catch (Exception e) {
			LOGHB.e(LOG + " HBSpinnerControl ", e.getMessage());
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public HBSpinnerControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		// All steps share one try block, so the first failing attribute stops every later one from
		// being read and leaves those fields at their defaults.
		try {
			this.context = context;
			strPackageName = "http://schemas.android.com/apk/res/"
					+ context.getPackageName();

			clsAttributeHandler = new AttributeHandler(this.context, attrs,
					strPackageName);
			// The common details are set first because later steps read the control id, the hbData
			// key and the state images from them.
			setCommonHbControlDetails(clsAttributeHandler
					.getControlCommonDetail(getId(), this.context
							.getResources().getResourceEntryName(getId()),
							CONTROL_TYPE_ID));

			setTitle(UiControlsUtils.getStringValue(this.context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							SPINNER_DIALOG_TITLE, this.context)));
			// The attribute is 1-based: 1 (the default) gives SINGLE_SELECTION_BUTTON, 2 gives
			// MULTIPLE_SELECTION and 3 gives SINGLE_SELECTION; any other value throws and ends
			// attribute reading through the catch.
			setSpinnerType(SPINNER_TYPE.values()[attrs.getAttributeIntValue(
					strPackageName, SET_SPINNER_TYPE, 1) - 1]);
			// Same 1-based mapping onto ConfigTags.SOURCE_TYPE, defaulting to its first constant.
			setSourceType(ConfigTags.SOURCE_TYPE.values()[attrs.getAttributeIntValue(
					strPackageName, SET_DATA_SOURCE_TYPE, 1) - 1]);
			setIconName(UiControlsUtils.getStringValue(this.context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							SPINNER_DIALOG_ICON, this.context)));
			numericRange = attrs.getAttributeBooleanValue(strPackageName,
					IS_NUMERIC_RANGE, false);
			// The range defaults are 1 and 100; with the exclusive end in initBoundsData that
			// gives items 1 to 99.
			maxNumber = attrs.getAttributeIntValue(strPackageName,
					SET_MAX_VALUE, 100);
			minNumber = attrs.getAttributeIntValue(strPackageName,
					SET_MIN_VALUE, 1);
			setOkButtonText(UiControlsUtils.getStringValue(this.context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							SET_OK_BUTTON_TEXT, this.context)));
			setMainDataSourceKey(UiControlsUtils.getStringValue(this.context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							SET_MAIN_DATASOURCE_KEY, this.context)));
			setCancelButtonText(UiControlsUtils.getStringValue(this.context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							SET_CANCEL_BUTTON_TEXT, this.context)));
			setDataFileName(UiControlsUtils.getStringValue(this.context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							SET_DATA_FILE_PATH, this.context)));
			setSelectionAllOptionEnable(attrs.getAttributeBooleanValue(
					strPackageName, SET_REQUIRED_ALL_OPTION_SELECT, false));
			setSelectAllOptionTitle(UiControlsUtils.getAttrsValue(
					strPackageName, attrs, SET_ALL_OPTION_TITLE, this.context));

			// Text given in the layout becomes the initial selected value; strDefaultTextValue
			// keeps it even when it is empty.
			if (!TextUtils.isEmpty(String.valueOf(getText()))) {
				strData = String.valueOf(getText());
			}
			strDefaultTextValue = String.valueOf(getText());

			// Single-choice dialogs get -1 for both image resources unless the image attributes
			// just below name drawables.
			if (getSpinnerType() != SPINNER_TYPE.MULTIPLE_SELECTION) {
				setHbSelectedImgResource(-1);
				setHbUnselectedImgResource(-1);
			}
			setHbSelectedImg(UiControlsUtils.getStringValue(context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							SET_SPINNER_SELECTED_IMAGE, this.context)));
			setHbUnselectedImg(UiControlsUtils.getStringValue(context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							SET_SPINNER_ITEM_UNSELECTED_IMAGE, this.context)));
			setItemBackGroundColor(UiControlsUtils.getStringValue(context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							SET_ITEM_BACKGROUND_COLOR, this.context)));
			setItemBackGroundImage(UiControlsUtils.getStringValue(context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							SET_ITEM_BACKGROUND_IMAGE, this.context)));

			setHbPopOverBackgroundImage(UiControlsUtils.getStringValue(context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							SET_POPUP_BACKGROUND_IMAGE, this.context)));
			setHbToolBarBackgroundImage(UiControlsUtils.getStringValue(context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							SET_TITLE_BACKGROUND_IMAGE, this.context)));
			setHbToolBarBackgroundColor(UiControlsUtils.getStringValue(context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							SET_TITLE_BACKGROUND_COLOR, this.context)));
			setHbIndex(UiControlsUtils.getStringValue(context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							HB_INDEDX_KEY_VALUE, this.context)));
			setHbReceiverId(UiControlsUtils.getStringValue(context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							HB_RECEIVER_KEY_VALUE, this.context)));
			setHbToolBarTitleColor(UiControlsUtils.getStringValue(context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							SET_TITLE_COLOR, this.context)));

			// Any one of the four state images is enough to replace the background with the
			// drawable built by the common details. API 16 and later use setBackground; older
			// versions use the deprecated setBackgroundDrawable.
			if (!TextUtils.isEmpty(getCommonHbControlDetails()
					.getSelectedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrCheckedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrFocusedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrPressedStateImage())) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					setBackground(clsCommonHbControlDetails
							.getDrawableState(this.context));
				} else {
					setBackgroundDrawable(clsCommonHbControlDetails
							.getDrawableState(this.context));
				}

			}

			if (!TextUtils.isEmpty(getHbReceiverId())
					&& getHbReceiverId().contains(
							clsCommonHbControlDetails.getControlIDText())) {
			}
			// A numeric range loads its items now, joined as "min-max", e.g. "1-100". fragManager
			// is still null at this point, so the dialog can only open once a manager is supplied
			// through setFragManager or setData(list, fragMgr).
			if (numericRange) {
				initBoundsData(minNumber + "-" + maxNumber);
			}
			// Created last, after the common details exist; it applies the font now, and
			// changeObjectProperty later hands it every property it does not handle itself.
			controlCommonUtils = new ControlCommonUtils(this.context,
					this, CONTROL_TYPE_ID, clsCommonHbControlDetails);
			controlCommonUtils.changeObjectProperty(ConfigTags.PROPERTY_TYPE.FONT,
					clsCommonHbControlDetails.getFontTypePath());
		} catch (Exception e) {
			LOGHB.e(LOG + " HBSpinnerControl ", e.getMessage());
		}
	}

	public boolean isNumericRange() {
		return numericRange;
	}

	/**
	 * Static data means a numeric range or a data file name, and in either case a loaded list that
	 * is not empty.
	 */
	public boolean isStaticData() {
		return (isNumericRange() || !TextUtils.isEmpty(getDataFileName()))
				&& listData != null && !listData.isEmpty();
	}

	/**
	 * Re-derives positions and key from the current text. It is called from getters, so reading
	 * getIntSelectedItem or getHbKeyValue can change strData, intSelectedItem,
	 * listIntSelectedItems and hbKeyValue.
	 */
	private void initSelectionItem() {
		try {
			if (listDisplayValues != null)
				switch (getSpinnerType()) {
				case MULTIPLE_SELECTION:
					// A comma is appended to a copy of any non-empty strData, so the comma check
					// below also passes when there is only one value. Empty strData leaves the
					// multiple selection unchanged.
					String strSelection = strData;
					if (!TextUtils.isEmpty(strSelection)) {
						strSelection += ",";
					}
					if (strSelection.trim().contains(",")) {
						// Example: strData "Red, Blue" is split as "Red, Blue,"; each part is
						// trimmed before lookup, and empty parts are skipped.
						String[] str = StringUtils.split(",", strSelection.trim(),
								true);

						if (str != null) {
							int size = str.length;
							listIntSelectedItems = new int[size];
							strListItem = new String[size];
							// Entries that are blank or not found among the display values leave
							// position 0 and a null item in the arrays, which are sized to the
							// split count. Without an hbIndex there are no index values, and the
							// item stays null.
							for (int s = 0; s < size; s++) {
								if (!TextUtils.isEmpty(str[s].trim())) {
									if (listDisplayValues.contains(str[s]
											.trim())) {
										if (isSelectionAllOptionEnable()) {
											// index 0 holds the "all" option, so indexes are shifted by one
											listIntSelectedItems[s] = listDisplayValues
													.indexOf(str[s].trim());
											// Example: with display values ["All","Red","Blue"]
											// and index values ["r","b"], "Blue" gets position 2
											// and the index value at position 1, "b".
											strListItem[s] = TextUtils.isEmpty(getHbIndex()) ? null : listHBIndexes
													.get(listIntSelectedItems[s] - 1);
										} else {
											listIntSelectedItems[s] = listDisplayValues
													.indexOf(str[s].trim());
											strListItem[s] = TextUtils.isEmpty(getHbIndex()) ? null : listHBIndexes
													.get(listIntSelectedItems[s]);
										}
									}
								}
							}
							if (strListItem != null && size <= 0) {
								listIntSelectedItems = new int[0];
							}
						}
						// The key joins the raw split parts when hbIndex is empty and the matched
						// index values otherwise, always with ", ".
						if (TextUtils.isEmpty(getHbIndex())) {
							setHbKeyValue(StringUtils.join(", ", str));
						} else {
							setHbKeyValue(StringUtils.join(", ", strListItem));
						}
					}
					break;
				default:
					// Single-choice modes take the text from getSelectedValue, so with a receiver
					// id this overwrites strData with another control's value.
					strData = getSelectedValue();
					intSelectedItem = -1;
					if (!TextUtils.isEmpty(strData)) {
						if (listDisplayValues.contains(strData.trim())) {
							intSelectedItem = listDisplayValues.indexOf(strData
									.trim());
						}
					}
					// Example: display values ["Red","Green"], index values ["r","g"] and text
					// "Green" give position 1 and key "g"; text "Pink" gives -1 and leaves the key
					// as it was.
					if (intSelectedItem > -1) {
						if (TextUtils.isEmpty(getHbIndex())) {
							setHbKeyValue(listDisplayValues
									.get(intSelectedItem));
						} else {
							setHbKeyValue(listHBIndexes.get(intSelectedItem));
						}
					}

					break;
				}
		} catch (Exception e) {
			LOGHB.e(LOG + " initSelectionItem ", e.getMessage());
		}
	}

	/**
	 * Opens the dialog that matches the spinner type, using the manager from setData(list,
	 * fragMgr) or setFragManager; nothing happens while the display list is null or empty.
	 */
	public void showSpinner() {
		try {
			if (listDisplayValues != null && listDisplayValues.size() > 0) {
				switch (getSpinnerType()) {
				case SINGLE_SELECTION_BUTTON:
					showButtonSpinner(fragManager);
					break;
				case MULTIPLE_SELECTION:
					showMultiChoiceSpinner(fragManager);
					break;
				default:
					show(fragManager);
					break;
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " showSpinner ", e.getMessage());
		}
	}
	@Override
	public String getJSONData() {
		return "";
	}
	/**
	 * Without a receiver id the button text is the value. With one, the context must be an
	 * HBBaseActivity and only a "|"-separated id list is read: the first listed control other than
	 * this one whose data handler returns a String supplies the value. Example: own id "qty" with
	 * receiver "qty|unit" reads control "unit". A receiver id without "|" gives "".
	 */
	private String getSelectedValue() {
		String strValue = "";
		if (TextUtils.isEmpty(hbReceiverId)) {
			strValue = String.valueOf(getText());
		} else {
			HBBaseActivity clsHBBaseActivity = (HBBaseActivity) context;
			if (clsHBBaseActivity != null
					&& clsHBBaseActivity.getCurrentFragment() != null) {
				if (getHbReceiverId().contains("|")) {
					String[] str = StringUtils.split("|", getHbReceiverId());
					if (str != null && str.length > 0) {
						for (int i = 0; i < str.length; i++) {
							if (!str[i].equalsIgnoreCase(clsCommonHbControlDetails
									.getControlIDText())) {
								ControlWidget clsControlWidget = clsHBBaseActivity
										.getCurrentFragment()
										.getMapAllControlDetails().get(str[i]);
								if (clsControlWidget != null) {
									Object clsObject = clsHBBaseActivity
											.getCurrentFragment()
											.getClsControlDetails()
											.getControlDataHandler()
											.getData(clsControlWidget, null);
									if (clsObject != null
											&& String.class.isInstance(clsObject)) {

										strValue = String.valueOf(clsObject);
										break;
									}
								} 
							}
						}
					}
				}
			}
		}
		return strValue;
	}

	/**
	 * Records the listener as well as registering it. The internal click handler counts too, so
	 * after the first setData(list, fragMgr) a later call opens the dialog immediately.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		clicklistner = l;
	}

	@Override
	public Object getControlObject() {
		return this;
	}

	@Override
	public String getData() {
		return strData;
	}

	/**
	 * With hbIndex set, the result is the trimmed key or "" when there is none; otherwise it is
	 * the trimmed selected text. getHbKeyValue recomputes the key through initSelectionItem first.
	 */
	@Override
	public Object getDataFromControl() {
		return !TextUtils.isEmpty(getHbIndex()) ? TextUtils
				.isEmpty(getHbKeyValue()) ? "" : getHbKeyValue().trim()
				: getData().trim();
	}

	/**
	 * A null value, or the text "null" in any letter case, keeps the previous strData. The button
	 * text changes only when there is no receiver id or the receiver id contains this control's
	 * id. The map entry always gets strData, and an empty button text resets the key to "-1".
	 */
	@Override
	public void setData(String lbldata, ControlDetails clsAllControlDetails) {
		clsControlDetails = clsAllControlDetails;
		try {
			if (lbldata != null && !lbldata.equalsIgnoreCase("null")) {
				strData = lbldata;
			}
			if (TextUtils.isEmpty(getHbReceiverId())
					|| getHbReceiverId().contains(
							getCommonHbControlDetails().getControlIDText())
					|| getHbReceiverId()
							.equalsIgnoreCase(
									getCommonHbControlDetails()
											.getControlIDText())) {
				setText(strData.trim());
			}
			if (getMapData() == null) {
				setMapData(new LinkedHashMap<String, Object>());
			}
			getMapData().put(getCommonHbControlDetails().getControlIDText(), strData);
			if (TextUtils.isEmpty(String.valueOf(getText()))) {
				setHbKeyValue("-1");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every read overwrites this control's entry with the current button text, replacing the
	 * strData stored by setData whenever the two differ.
	 */
	@Override
	public LinkedHashMap<String, Object> getMapData() {
		if (mapData == null) {
			setMapData(new LinkedHashMap<String, Object>());
		}
		mapData.put(clsCommonHbControlDetails.getControlIDText(),
				String.valueOf(getText()));
		return mapData;
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> mapData) {
		this.mapData = mapData;
	}

	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	public void setCommonHbControlDetails(
			HBControlCommonDetails commonHbControlDetails) {
		this.clsCommonHbControlDetails = commonHbControlDetails;
	}

	public ArrayList<String> getDisplayValues() {
		return listDisplayValues;
	}

	public void setDisplayValues(ArrayList<String> displayValues) {
		this.listDisplayValues = displayValues;
	}

	public void setFragManager(FragmentManager fragManager) {
		this.fragManager = fragManager;
	}

	@Override
	public ArrayList<Object> getListCollectionData() {
		return getListData();
	}

	public ArrayList<Object> getListData() {
		return listData;
	}

	/**
	 * Loads the list and stores the fragment manager. It then opens the dialog at once if a click
	 * listener is already recorded, or installs the internal one otherwise.
	 */
	public void setData(final ArrayList<Object> list,
			final FragmentManager fragMgr) {

		try {

			setData(list);
			this.fragManager = fragMgr;
			if (clicklistner != null) {
				showSpinner();
			} else {
				setOnClickListener(click);
			}
		} catch (Exception e) {
			LOGHB.e(LOG + "  setData(list,fragMgr) ", e.getMessage());
		}

	}

	/**
	 * Each item must be a LinkedHashMap. Its value under the hbData key becomes its display text
	 * and, when hbIndex is set, its value under that key becomes its index value; an item missing
	 * a key adds nothing to that list.
	 */
	@Override
	public void setData(ArrayList<Object> list) {
		try {
			listData = list;
			if (listData != null) {
				listDisplayValues = new ArrayList<String>();
				listHBIndexes = new ArrayList<String>();
				// The new display list gets its "all" entry when the dialog next asks for it.
				isInitilizeDefault = false;
				LinkedHashMap<String, Object> spinnerValue = null;
				for (Object arrayList : listData) {
					spinnerValue = (LinkedHashMap<String, Object>) arrayList;
					if (spinnerValue != null) {
						if (spinnerValue.containsKey(getCommonHbControlDetails()
								.getHbData())) {
							listDisplayValues.add(String.valueOf(spinnerValue
									.get(getCommonHbControlDetails().getHbData())));
						}
					}
					if(!TextUtils.isEmpty(getHbIndex())){
						if(spinnerValue.containsKey(getHbIndex())) {
							listHBIndexes.add(String.valueOf(spinnerValue
									.get(getHbIndex())));
						}
					}
				}
				// Restores a key known before the reload: a key found among the index values
				// selects the display text at the same position, and one found among the display
				// values is set directly. Example: key "g" with index values ["r","g"] and display
				// values ["Red","Green"] sets "Green".
				if(!TextUtils.isEmpty(hbIndex) && !listDisplayValues.isEmpty() && !listHBIndexes.isEmpty()){
					if(!TextUtils.isEmpty(hbKeyValue) && !hbKeyValue.equalsIgnoreCase("-1")){
						if(listHBIndexes.contains(hbKeyValue)){
							setData(listDisplayValues.get(listHBIndexes.indexOf(hbKeyValue)), clsControlDetails);
						}else if(listDisplayValues.contains(hbKeyValue)){
							setData(hbKeyValue, clsControlDetails);
						}
					}
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setData(list) ", e.getMessage());
		}
	}

	/**
	 * Applies a VALUE property, which may be display text or an hbIndex value. Before any list is
	 * loaded, the value is shown as it is and, with hbIndex set, also kept as the key.
	 */
	private void setValue(String data) {
		try {
			if (listHBIndexes == null && listDisplayValues == null) {
				if (TextUtils.isEmpty(hbIndex)) {
					setText(data);
				} else {
					setText(data);
					setHbKeyValue(data);
				}
			} else {

				// Display text is shown directly. An index value is stored as the key and replaced
				// by its display text, which is shown or only kept in strData depending on the
				// receiver id. Any other value re-applies the current text and becomes the key.
				if (listDisplayValues.contains(data)) {
					setText(data);
				} 
				if (!TextUtils.isEmpty(getHbIndex()) && listHBIndexes.contains(data)) {
					setHbKeyValue(data);
					int strIndex = listHBIndexes.indexOf(data);
					data = listDisplayValues.get(strIndex);
					if(TextUtils.isEmpty(getHbReceiverId()) || getHbReceiverId().equalsIgnoreCase(getCommonHbControlDetails().getControlIDText())) {
						setData(data, clsControlDetails);
					} else {
						strData = data;
					}
				} else {
					if (TextUtils.isEmpty(getHbReceiverId()) || getHbReceiverId().equalsIgnoreCase(getCommonHbControlDetails().getControlIDText())){
						setData(String.valueOf(getText()), clsControlDetails);
					}
					setHbKeyValue(data);
				}
				// The comma appended to non-empty data lets a single value split. Index values
				// among the parts are swapped for their display texts, the parts are rejoined with
				// "," into strData, and initSelectionItem then recomputes positions and key from
				// that text. Empty data clears strData and the key instead.
				if (getSpinnerType() == SPINNER_TYPE.MULTIPLE_SELECTION) {
					if (!TextUtils.isEmpty(data)) {
						data += ",";
					}
					if (data.contains(",")) {
						String[] strSelection = StringUtils.split(",", data,
								true);
						if (strSelection != null) {
							for (int s = 0; s < strSelection.length; s++) {
								if (!TextUtils.isEmpty(getHbIndex())) {
									if (listHBIndexes.contains(strSelection[s]
											.trim())) {
										int strIndex = listHBIndexes
												.indexOf(strSelection[s].trim());
										data = listDisplayValues.get(strIndex);
										strSelection[s] = data;
									}
								}
							}
							if (strSelection != null) {
								setHbKeyValue(data);
								if (TextUtils.isEmpty(getHbReceiverId()) || getHbReceiverId().equalsIgnoreCase(getCommonHbControlDetails().getControlIDText())){
									setData(StringUtils.join(",",strSelection),clsControlDetails);
								} else {
									strData = StringUtils.join(",",strSelection);
								}
							}
							initSelectionItem();
						}
					} else {
						if(TextUtils.isEmpty(getHbReceiverId()) || getHbReceiverId().equalsIgnoreCase(getCommonHbControlDetails().getControlIDText())){
							setData(data, clsControlDetails);
						} else {
							strData = data;
						}
						setHbKeyValue("");
						initSelectionItem();
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Single choice with OK and Cancel buttons, tagged with the control id. The preselected
	 * position comes from getSelectedItem, which recomputes it from the current text and gives -1
	 * when the text matches nothing.
	 */
	public void showButtonSpinner(FragmentManager fragmentManager) {
		try {

			SpinnerBase
					.newSingleChoiceInstanceButton(getContext(),
							getOkButtonText(), getCancelButtonText(),
							getTitle(), getIcon(),
							getHbToolBarTitleColorResource(),
							getHbToolBarBackgroundColorResource(),
							getHbToolBarBackgroundImageResource(),
							getDisplayValues(), getHbSelectedImgResource(),
							getHbUnselectedImgResource(), getSelectedItem(),
							this)
					.show(fragmentManager, getCommonHbControlDetails()
							.getControlIDText());
		} catch (Exception e) {
			LOGHB.e(LOG + " showButtonSpinner ", e.getMessage());
		}
	}

	/**
	 * Single choice of the ItemPicker type without OK and Cancel texts, also tagged with the
	 * control id.
	 */
	public void show(FragmentManager fragmentManager) {

		try {
			SpinnerBase
					.newSingleChoiseInstance(getContext(), getTitle(),
							getIcon(), getHbToolBarTitleColorResource(),
							getHbToolBarBackgroundColorResource(),
							getHbToolBarBackgroundImageResource(),
							getDisplayValues(), getHbSelectedImgResource(),
							getHbUnselectedImgResource(), getSelectedItem(),
							ConfigTags.HBPickerType.ItemPicker, this)
					.show(fragmentManager,
							getCommonHbControlDetails().getControlIDText());
			// After the dialog is shown, the key is taken from the item the text matches. Text that
			// matches none gives -1, which is out of range, and the catch logs the error.
			int selectedItem = getSelectedItem();
			if (TextUtils.isEmpty(getHbIndex())) {
				setHbKeyValue(listDisplayValues.get(selectedItem));
			} else {
				setHbKeyValue(listHBIndexes.get(selectedItem));
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " show ", e.getMessage());
		}

	}

	/**
	 * getDisplayValues() is evaluated before getListIntSelectedItems(), but both refer to the same
	 * list, so the dialog receives the all entry the latter may insert at position 0. The fragment
	 * tag here is the title, not the control id.
	 */
	public void showMultiChoiceSpinner(FragmentManager fragmentManager) {
		try {
			SpinnerBase.newMultipleChoiceInstanceButton(getContext(),
					getOkButtonText(), getCancelButtonText(), getTitle(),
					getIcon(), getHbToolBarTitleColorResource(),
					getHbToolBarBackgroundColorResource(),
					getHbToolBarBackgroundImageResource(), getDisplayValues(),
					getHbSelectedImgResource(), getHbUnselectedImgResource(),
					getListIntSelectedItems(), this,
					isSelectionAllOptionEnable(), getSelectAllOptionTitle())
					.show(fragmentManager, getTitle());
		} catch (Exception e) {
			LOGHB.e(LOG + " showMultiChoiceSpinner ", e.getMessage());
		}
	}

	/**
	 * Stores the position, applies the value subject to the receiver id, and sets the key from the
	 * display or index list at that position (left alone for -1) before notifying the listener.
	 * The listener's hbKeyValue argument gets the position again as a string, e.g. "2", not the
	 * key.
	 */
	@Override
	public void onSpinnerItemSelected(int selectedItemPosition,
			String selectedItemValue, ConfigTags.HBPickerType ePickerType) {
		try {
			setSelectedItem(selectedItemPosition);

			if (!TextUtils.isEmpty(selectedItemValue)) {
				strData = selectedItemValue;

				if(TextUtils.isEmpty(getHbReceiverId()) || getHbReceiverId().equalsIgnoreCase(getCommonHbControlDetails().getControlIDText())){
					setData(selectedItemValue, clsControlDetails);
				}
			} 
			if(TextUtils.isEmpty(getHbIndex()) && selectedItemPosition != -1) {
				setHbKeyValue(listDisplayValues.get(selectedItemPosition));
			} else if(!TextUtils.isEmpty(getHbIndex()) && selectedItemPosition != -1){
				setHbKeyValue(listHBIndexes.get(selectedItemPosition));
			}

			if (pickerListnerCallback != null) {
				pickerListnerCallback.onPickerDoneCallBack(this, listData,
						true, selectedItemPosition, selectedItemValue,
						String.valueOf(selectedItemPosition),
						null, null);
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " onSpinnerItemSelected ", e.getMessage());
		}
	}

	/**
	 * With the all option on and its title among the values, the first position is dropped and the
	 * title removed. The remaining positions still index the list with the all entry at 0.
	 * Example: positions [0,2,3] with values ["All","B","C"] become [2,3] and ["B","C"].
	 */
	@Override
	public void onSpinnerMultipleItemSelected(int[] selectedItemsPosition,
			ArrayList<String> selectedItemsValue, ConfigTags.HBPickerType ePickerType) {
		try {
			if (isSelectionAllOptionEnable() && selectedItemsValue != null) {
				if (selectedItemsValue.contains(getSelectAllOptionTitle())) {
					selectedItemsPosition = CommonUtils.copyOfRange(
							selectedItemsPosition, 1,
							selectedItemsPosition.length);
					selectedItemsValue.remove(selectedItemsValue
							.indexOf(getSelectAllOptionTitle()));
				}
			}
			setSelectedItems(selectedItemsPosition);
			setMultipleSelectedItems(selectedItemsValue
					.toArray(new String[selectedItemsValue.size()]));
			// Without hbIndex the key is the ", "-joined values; with hbIndex, the getHbKeyValue
			// call below rebuilds it from strData through initSelectionItem.
			if (TextUtils.isEmpty(getHbIndex())) {
				setHbKeyValue(StringUtils.join(", ",
						(selectedItemsValue.toArray(new String[selectedItemsValue
								.size()]))));
			}
			if (pickerListnerCallback != null) {
				pickerListnerCallback.onPickerDoneCallBack(this, listData,
						false, -1, strData, getHbKeyValue(),
						selectedItemsPosition, getMultipleSelectedItems());
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " onSpinnerMultipleItemSelected ", e.getMessage());
		}
	}
	
	@SuppressWarnings("unused")
	private void createHBKeyValue(int[] selectedItemsPosition) {
		try {
			if(selectedItemsPosition != null) {
				String[] values=new String[selectedItemsPosition.length];
				int posistion = 0;
				for(int i : selectedItemsPosition) {
					values[i - 1] = listHBIndexes.get(i);
					posistion++;
				}
				setHbKeyValue(StringUtils.join(", ", values));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancelling leaves the text, the positions and the key unchanged.
	 */
	@Override
	public void onSpinnerCancel() {
	}

	public String getTitle() {
		return strTitle;
	}

	public void setTitle(String title) {
		this.strTitle = title;
	}

	public int getIcon() {
		return intIcon;
	}

	public void setIcon(int icon) {
		this.intIcon = icon;
	}

	/**
	 * A non-empty name is resolved to a drawable id in the app's resources; an empty name falls
	 * back to the platform's ic_menu_more.
	 */
	public void setIconName(String strIconName) {
		this.strIconName = strIconName;
		if (!TextUtils.isEmpty(strIconName)) {
			this.setIcon(UiControlsUtils.getDrawableResourceIdFromName(
					getContext(), this.strIconName));
		} else {
			this.setIcon(android.R.drawable.ic_menu_more);
		}
	}

	public int getSelectedItem() {
		return getIntSelectedItem();
	}

	public void setSelectedItem(int selectedItem) {
		this.setIntSelectedItem(selectedItem);
	}

	public int[] getSelectedItems() {
		return getListIntSelectedItems();
	}

	public void setSelectedItems(int[] selectedItems) {
		this.setListIntSelectedItems(selectedItems);
	}

	public String getOkButtonText() {
		return strOkButtonText;
	}

	/**
	 * Empty text falls back to "Ok".
	 */
	public void setOkButtonText(String okButtonText) {
		if (!TextUtils.isEmpty(okButtonText)) {
			this.strOkButtonText = okButtonText;
		} else {
			this.strOkButtonText = "Ok";
		}
	}

	public String getCancelButtonText() {
		return strCancelButtonText;
	}

	/**
	 * Empty text falls back to "Cancel".
	 */
	public void setCancelButtonText(String cancelButtonText) {
		if (!TextUtils.isEmpty(cancelButtonText)) {
			this.strCancelButtonText = cancelButtonText;
		} else {
			this.strCancelButtonText = "Cancel";
		}
	}

	public String[] getMultipleSelectedItems() {
		return listStrmultipleSelectedItems;
	}

	/**
	 * A non-empty array becomes the ", "-joined text, shown or kept in strData according to the
	 * receiver id. An empty or null array makes the title the data instead, or "" when there is no
	 * title.
	 */
	public void setMultipleSelectedItems(String[] multipleSelectedItems) {
		try {

			this.listStrmultipleSelectedItems = multipleSelectedItems;
			if (listStrmultipleSelectedItems != null
					&& listStrmultipleSelectedItems.length > 0) {
				if(TextUtils.isEmpty(getHbReceiverId()) || getHbReceiverId().equalsIgnoreCase(getCommonHbControlDetails().getControlIDText())){
					setData(StringUtils.join(", ",listStrmultipleSelectedItems), clsControlDetails);
				} else {
					strData =  StringUtils.join(", ",listStrmultipleSelectedItems);
				}
			} else {
				if(!TextUtils.isEmpty(getTitle())) {
					setData(getTitle(), clsControlDetails);
				} else {
					setData("", clsControlDetails);
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setMultipleSelectedItems ", e.getMessage());
		}

	}

	public SPINNER_TYPE getSpinnerType() {
		return eSpinnerType;
	}

	public void setSpinnerType(SPINNER_TYPE spinnerType) {
		this.eSpinnerType = spinnerType;
	}

	public String getDataFileName() {
		return strDataFileName;
	}

	public void setDataFileName(String dataFileName) {
		this.strDataFileName = dataFileName;
	}

	/**
	 * With the all option on, the first call after a list load puts the all title at position 0
	 * (unless it is already there) and recomputes the positions once; later calls return the
	 * stored array. Without the all option, no recomputation happens here.
	 */
	public int[] getListIntSelectedItems() {
		if (!isInitilizeDefault && isSelectionAllOptionEnable()) {
			if (listDisplayValues != null && !listDisplayValues.isEmpty()
					&& !listDisplayValues.get(0).equalsIgnoreCase(getSelectAllOptionTitle())) {
				listDisplayValues.add(0, getSelectAllOptionTitle());
			}
			initSelectionItem();
			isInitilizeDefault = true;
		}
		return listIntSelectedItems;
	}

	public void setListIntSelectedItems(int[] listIntSelectedItems) {
		this.listIntSelectedItems = listIntSelectedItems;
	}

	/**
	 * Each call first re-derives the position from the current text, so the result follows the
	 * button text rather than the last setIntSelectedItem call.
	 */
	public int getIntSelectedItem() {
		initSelectionItem();
		return intSelectedItem;
	}

	public void setIntSelectedItem(int intSelectedItem) {
		this.intSelectedItem = intSelectedItem;
	}

	/**
	 * Each call first re-derives the key from the current text, replacing any value set earlier
	 * when a match is found.
	 */
	public String getHbKeyValue() {
		initSelectionItem();
		return hbKeyValue;
	}

	public void setHbKeyValue(String hbKeyValue) {
		this.hbKeyValue = hbKeyValue;
	}

	public boolean isSelectionAllOptionEnable() {
		return selectionAllOptionEnable;
	}

	public void setSelectionAllOptionEnable(boolean selectionAllOptionEnable) {
		this.selectionAllOptionEnable = selectionAllOptionEnable;
	}

	public String getSelectAllOptionTitle() {
		return selectAllOptionTitle;
	}

	public void setSelectAllOptionTitle(String selectAllOptionTitle) {
		this.selectAllOptionTitle = selectAllOptionTitle;
	}

	/**
	 * An empty name leaves the resource at its current value, -1 unless set before.
	 */
	public void setHbSelectedImg(String strImageName) {
		try {
			hbSelectedImg = strImageName;
			if (!TextUtils.isEmpty(hbSelectedImg)) {
				setHbSelectedImgResource(UiControlsUtils
						.getDrawableResourceIdFromName(context, hbSelectedImg));
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbSelectedImg ", e.getMessage());
		}
	}

	public void setHbUnselectedImg(String strImageName) {
		try {
			hbUnselectedImg = strImageName;
			if (!TextUtils.isEmpty(hbUnselectedImg)) {
				setHbUnselectedImgResource(UiControlsUtils
						.getDrawableResourceIdFromName(context,
								hbUnselectedImg));
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbUnselectedImg ", e.getMessage());
		}
	}

	public int getHbSelectedImgResource() {
		return hbSelectedImgResource;
	}

	public void setHbSelectedImgResource(int hbSelectedImgResource) {
		this.hbSelectedImgResource = hbSelectedImgResource;
	}

	public int getHbUnselectedImgResource() {
		return hbUnselectedImgResource;
	}

	public void setHbUnselectedImgResource(int hbUnselectedImgResource) {
		this.hbUnselectedImgResource = hbUnselectedImgResource;
	}

	/**
	 * A colour without "#" is passed back in with the prefix. The nested call rewrites the field,
	 * so the parse after it also sees the prefixed string. Example: "FF0000" stores "#FF0000" and
	 * red. An unparseable colour is logged and leaves the previous colour, black by default.
	 */
	public void setItemBackGroundColor(String strItemBackGroundColor) {
		try {
			itemBackGroundColor = strItemBackGroundColor;
			if (!TextUtils.isEmpty(itemBackGroundColor)) {
				if (!itemBackGroundColor.startsWith("#")) {					
					setItemBackGroundColor("#"+itemBackGroundColor);
				}
				setItemBackGroundColorResource(Color.parseColor(itemBackGroundColor));
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setItemBackGroundColor ", e.getMessage());
		}
	}

	public void setItemBackGroundImage(String strItemBackGroundImage) {
		try {
			itemBackGroundImage = strItemBackGroundImage;
			if (!TextUtils.isEmpty(itemBackGroundImage)) {
				setItemBackGroundImageResource(UiControlsUtils
						.getDrawableResourceIdFromName(getContext(),
								this.itemBackGroundImage));
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setItemBackGroundImage ", e.getMessage());
		}
	}

	public void setHbPopOverBackgroundImage(String strPopOverBackground) {
		try {
			hbPopOverBackgroundImage = strPopOverBackground;
			if (!TextUtils.isEmpty(hbPopOverBackgroundImage)) {
				setHbPopOverBackgroundImageResource(UiControlsUtils
						.getDrawableResourceIdFromName(getContext(),
								this.hbPopOverBackgroundImage));
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbPopOverBackgroundImage ", e.getMessage());
		}

	}

	public int getHbPopOverBackgroundImageResource() {
		return hbPopOverBackgroundImageResource;
	}

	public void setHbPopOverBackgroundImageResource(
			int hbPopOverBackgroundImageResource) {
		this.hbPopOverBackgroundImageResource = hbPopOverBackgroundImageResource;
	}

	public int getItemBackGroundImageResource() {
		return itemBackGroundImageResource;
	}

	public void setItemBackGroundImageResource(int itemBackGroundImageResource) {
		this.itemBackGroundImageResource = itemBackGroundImageResource;
	}

	public int getItemBackGroundColorResource() {
		return clritemBackGroundColor;
	}

	public void setItemBackGroundColorResource(int clritemBackGroundColor) {
		this.clritemBackGroundColor = clritemBackGroundColor;
	}

	/**
	 * Same "#" prefixing as the item background colour; the resource stays 0 until a colour
	 * parses.
	 */
	public void setHbToolBarTitleColor(String strTitleColor) {
		try {
			hbToolBarTitleColor = strTitleColor;
			if (!TextUtils.isEmpty(hbToolBarTitleColor)) {
				if (!hbToolBarTitleColor.startsWith("#")) {					
					setHbToolBarTitleColor("#"+hbToolBarTitleColor);
				}
				setHbToolBarTitleColorResource(Color.parseColor(hbToolBarTitleColor));
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbToolBarTitleColor ", e.getMessage());
		}
	}

	public int getHbToolBarTitleColorResource() {
		return hbToolBarTitleColorResource;
	}

	public void setHbToolBarTitleColorResource(int hbToolBarTitleColorResource) {
		this.hbToolBarTitleColorResource = hbToolBarTitleColorResource;
	}

	public void setHbToolBarBackgroundImage(String strToolBarBackgroundImage) {
		try {
			hbToolBarBackgroundImage = strToolBarBackgroundImage;
			if (!TextUtils.isEmpty(hbToolBarBackgroundImage)) {
				setHbToolBarBackgroundImageResource(UiControlsUtils
						.getDrawableResourceIdFromName(getContext(),
								this.hbToolBarBackgroundImage));
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbToolBarBackgroundImage ", e.getMessage());
		}
	}

	public int getHbToolBarBackgroundImageResource() {
		return hbToolBarBackgroundImageResource;
	}

	public void setHbToolBarBackgroundImageResource(
			int hbToolBarBackgroundImageResource) {
		this.hbToolBarBackgroundImageResource = hbToolBarBackgroundImageResource;
	}

	/**
	 * Same "#" prefixing as the item background colour; the resource stays 0 until a colour
	 * parses.
	 */
	public void setHbToolBarBackgroundColor(String strToolBarBackgroundColor) {
		try {
			hbToolBarBackgroundColor = strToolBarBackgroundColor;
			if (!TextUtils.isEmpty(hbToolBarBackgroundColor)) {
				if (!hbToolBarBackgroundColor.startsWith("#")) {					
					setHbToolBarBackgroundColor("#"+hbToolBarBackgroundColor);
				}
				setHbToolBarBackgroundColorResource(Color.parseColor(hbToolBarBackgroundColor));
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbToolBarBackgroundColor ", e.getMessage());
		}
	}

	public int getHbToolBarBackgroundColorResource() {
		return hbToolBarBackgroundColorResource;
	}

	public void setHbToolBarBackgroundColorResource(
			int hbToolBarBackgroundColorResource) {
		this.hbToolBarBackgroundColorResource = hbToolBarBackgroundColorResource;
	}

	public ConfigTags.SOURCE_TYPE getSourceType() {
		return eSourceType;
	}

	public void setSourceType(ConfigTags.SOURCE_TYPE eSourceType) {
		this.eSourceType = eSourceType;
	}

	/**
	 * The colour name is resolved through UiControlsUtils; a failure is logged and leaves the
	 * background as it was.
	 */
	@SuppressWarnings("deprecation")
	public void setHbBackgroundColor(String strColorName) {
		try {
			setBackgroundColor(UiControlsUtils.getColorFromName(context,
					strColorName));
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbBackgroundColor ", e.getMessage());
		}
	}

	public void setHbTextColor(String strColorName) {
		try {
			setTextColor(UiControlsUtils.getColorFromName(context, strColorName));
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbTextColor ", e.getMessage());
		}
	}


	/**
	 * VALUE, HBDATA, RELOAD_DATA and BOUNDS are handled here, and any other property goes to
	 * ControlCommonUtils. HBDATA only renames the display key, so the items change on the next
	 * RELOAD_DATA or BOUNDS.
	 */
	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType,
			String strPropertyKey, String strPropertyValue,
			ArrayList<Object> listData) {
		try {
			switch (ePropertyType) {
			case VALUE:
				setValue(strPropertyValue);
				break;
			case HBDATA:
				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;
			case RELOAD_DATA:
				setData(listData);
				break;
			case BOUNDS:
				initBoundsData(strPropertyValue);
				break;

			default:
				controlCommonUtils.changeObjectProperty(ePropertyType,
						strPropertyValue);
				break;
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " changeObjectProperty ", e.getMessage());
		}
	}

	// Builds the item list from a "start-end" range; the end value is excluded.
	private void initBoundsData(String strValue) {
		try {
			// Only the first two parts of the split are read, and both must parse as integers;
			// otherwise the catch logs and nothing is loaded.
			if (!TextUtils.isEmpty(strValue) && strValue.contains("-")) {
				int startIndex;
				int endIndex;
				String[] boundValue = strValue.split("-");
				startIndex = Integer.parseInt(boundValue[0]);
				endIndex = Integer.parseInt(boundValue[1]);

				ArrayList<Object> listBoundData = new ArrayList<Object>();
				LinkedHashMap<String, Object> mapBoundData = null;
				// Example: "1-5" gives items 1, 2, 3 and 4. Each is a map holding the number under
				// the hbData key and under "default_index".
				for (int i = startIndex; i < endIndex; i++) {
					mapBoundData = new LinkedHashMap<String, Object>();
					mapBoundData.put(getCommonHbControlDetails().getHbData(), i);
					mapBoundData.put("default_index", i);
					listBoundData.add(mapBoundData);
				}
				// Under the click event the recorded listener is dropped, so the load installs the
				// click handler instead of opening the dialog. Under other events, a recorded
				// listener makes the load open it at once.
				if (getSpinnerEvent().equalsIgnoreCase(CLICK_EVENT)) {
					clicklistner = null;
				}
				setData(listBoundData, fragManager);
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " initBoundsData ", e.getMessage());

		}
	}

	public Map<String, ControlWidget> getMapItemControlWidget() {
		return mapRowControlWidget;
	}

	public void setMapItemControlWidget(Map<String, ControlWidget> mapRoFilded) {
		this.mapRowControlWidget = mapRoFilded;
	}

	public void setPickerListnerCallback(
			IPickerDoneListner pickerListnerCallback) {
		this.pickerListnerCallback = pickerListnerCallback;
	}

	public String getHbIndex() {
		return hbIndex;
	}

	public void setHbIndex(String hbIndex) {
		this.hbIndex = hbIndex;
	}
	public String getHbReceiverId() {
		return hbReceiverId;
	}

	public void setHbReceiverId(String hbReceiverId) {
		this.hbReceiverId = hbReceiverId;
	}

	public String getMainDataSourceKey() {
		return mainDataSourceKey;
	}

	public void setMainDataSourceKey(String mainDataSourceKey) {
		this.mainDataSourceKey = mainDataSourceKey;
	}

	/**
	 * Static fields are initialised before any instance, so this starts as "click".
	 */
	private String spinnerEvent = CLICK_EVENT;
	public static String CLICK_EVENT = "click";
	public static String LOAD_EVENT = "load";
	public static String LONG_PRESS_EVENT = "long_press";

	public String getSpinnerEvent() {
		return spinnerEvent;
	}

	public void setSpinnerEvent(String spinnerEvent) {
		this.spinnerEvent = spinnerEvent;
	}

	/**
	 * Single picks pass isSinglePicker true, the position and value, the position again as a
	 * string, and null arrays. Multiple picks pass false, -1, strData, the key, and the positions
	 * and values after any all entry is removed.
	 */
	public interface IPickerDoneListner {
		void onPickerDoneCallBack(HBSpinnerControl compoundSeekBar,
				ArrayList<Object> clsData, boolean isSinglePicker,
				int selectedItemPosition, String selectedItemValue,
				String hbKeyValue, int[] selectedItemsPosition,
				String[] selectedItemsValue);
	}

	
}
