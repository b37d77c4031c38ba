/*
 * Provides a search bar control that filters a list of row data and passes the results to a
 * listener. The attribute constructor reads its settings from the app's XML namespace and builds
 * the views in initDesign. Filtering runs on every text change, or only on a tap of a search
 * button when isSearchOnButtonTap is set. Each search runs SearchSortUtils against the full list
 * from getListMainResponseData, keyed by the hbData value, and hands the result to
 * setDataToControl. That list is resolved lazily from the parent widget found by
 * setClsControlDetails, or supplied directly through refreshData or setListMainResponseData.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.SearchSortUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Implements ICommonControlWork, so generic code can set its value, change properties and read
 * back its data the same way as other controls.
 */
public class HBSearchBar extends FrameLayout implements ICommonControlWork {

	/**
	 * Prefix for LOGHB error messages so entries show the class and method that failed.
	 */
	private static final String LOG = HBSearchBar.class.getName();
	private AttributeHandler clsAttributeHandler;
	private String strPackageName;
	private EditText txtSearch;
	private HBButton btnSearch;
	private HBControlCommonDetails clsCommonHbControlDetails;
	/**
	 * Passed to AttributeHandler.getControlCommonDetail to tag this control's common details with
	 * its type.
	 */
	public static final int CONTROL_TYPE_ID = 30;
	/**
	 * Attribute names looked up in the app's resource namespace by the attribute constructor; each
	 * value is stored through its matching setter before initDesign reads it.
	 */
	private static final String HB_PARENT_ID_KEY = "hbParentId";
	private static final String BACKGROUND_IMAGE_NAME = "hbBackgroundImageName";
	private static final String SEARCH_ICON_IMAGE_NAME = "hbIconSearchImageName";
	private static final String CLEAR_ICON_IMAGE_NAME = "hbIconClearImageName";
	private static final String BOOKMARK_ICON_IMAGE_NAME = "hbIconBookmarkImageName";
	private static final String RESULT_LIST_ICON_IMAGE_NAME = "hbIconResultsListImageName";
	private static final String CANCEL_ICON_IMAGE_NAME = "hbCancelButtonImage";
	private static final String DISPLAY_HB_DATA = "setDisplayHbData";
	private static final String SEARCH_ON_BUTTON_TAP = "isSearchOnButtonTap";
	private static final String SET_TEXT_COLOR = "setTextColor";
	private static final String SET_DRAWABLE_LEFT = "drawableLeft";
	private static final String SET_DRAWABLE_PADDING = "setDrawablePadding";
	private static final String SET_DRAWABLE_RIGHT = "drawableRight";
	private static final String SET_EDITTEXT_PADDING = "setEditTextPadding";
	private static final String SET_SEARCH_HINT_TEXT = "setSearchHint";

	private String hbParentId;
	private String hbBackgroundImageName;
	private String hbIconSearchImageName;
	private String hbIconClearImageName;
	private String hbIconBookmarkImageName;
	private String hbIconResultsListImageName;
	private String hbCancelButtonImage;
	private String displayHbData;
	private boolean searchOnButtonTap;
	private HBHorizontalListView hbHorizontalListView;
	private HBListView hbListview;
	private HBExpandableListView hbExplandableList;
	private HBGridView hbGridView;
	private HBGridViewSimple hbGridSimple;
	private Context context;
	private String drawableLeft;
	private String drawableRight;
	private String textColor;
	private SearchSortUtils clsSearchSortUtils;
	private RelativeLayout.LayoutParams txtParams;
	private RelativeLayout.LayoutParams controlParams;
	private ControlDetails clsControlDetails;
	private ControlWidget clsControlWidget;
	private ControlWidget clsParentControlWidget;
	/**
	 * Created on first use by getMapData, which writes the last searched text into it under this
	 * control's ID text.
	 */
	private LinkedHashMap<String, Object> mapData;
	/**
	 * Full, unfiltered list. Every search filters this list rather than the previous result, so
	 * deleting characters widens the results again.
	 */
	private ArrayList<Object> listMainResponseData;
	private ISearchClickListner searchListner;
	private String seachHintText;
	private int editTextPadding = 0;
	private int drawableLeftRightPadding = 0;
	/**
	 * Passed through unchanged to the listener with every result.
	 */
	private LinkedHashMap<String, Object> mapSearchBarEventData;
	/**
	 * Trimmed text captured at the moment of the last search, unlike getSearchText, which reads
	 * the live field.
	 */
	private String searchTextEntered = "";
	/**
	 * OnClick listener for Search Button
	 */
	private OnClickListener searchClickListner = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (v == btnSearch) {
					searchTextEntered = txtSearch.getText().toString().trim();
					if (!TextUtils
							.isEmpty(txtSearch.getText().toString().trim())) {
						// Uses doSearching, whereas the text watcher uses doMultipleKeySearching;
						// both get the full list, the hbData key, the trimmed text and 1000.
						ArrayList<Object> listFinalData = clsSearchSortUtils
								.doSearching(
										getListMainResponseData(),
										getCommonHbControlDetails().getHbData(),
										String.valueOf(
												txtSearch.getText().toString()
														.trim()).trim(), 1000);
						setDataToControl(listFinalData);
					} else {
						setDataToControl(getListMainResponseData());
					}
				}
			} catch (Exception e) {
				LOGHB.e(LOG + " searchClickListner ", e.getMessage());
			}
		}
	};
	/**
	 * TextWatcher for textChanges
	 */
	private TextWatcher txtChangeListner = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			searchTextEntered = String.valueOf(s).trim();
			// Search runs only when there is text and the full list resolved; otherwise the full
			// list, possibly null, is sent on. For example, typing "ab" filters on "ab", and
			// clearing the field sends the full list.
			if (TextUtils.isEmpty(String.valueOf(s).trim()) == false
					&& getListMainResponseData() != null) {
				ArrayList<Object> searchedData = clsSearchSortUtils
						.doMultipleKeySearching(
								getListMainResponseData(),
								getCommonHbControlDetails().getHbData(),
								String.valueOf(
										txtSearch.getText().toString().trim())
										.trim(), 1000);
				setDataToControl(searchedData);
			} else {
				setDataToControl(getListMainResponseData());
			}
		}
	};

	public void setMapSearchBarEventData(
			LinkedHashMap<String, Object> mapSearchBarEventData) {
		this.mapSearchBarEventData = mapSearchBarEventData;
	}

	public void setControlWidget(ControlWidget clsControlWidget) {
		this.clsControlWidget = clsControlWidget;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private RelativeLayout initDesign() {
		RelativeLayout relative = new RelativeLayout(context);
		try {
			relative.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			txtSearch = new EditText(getContext());
			// With state saving disabled, the framework does not restore the field's text after
			// recreation, so it starts empty.
			txtSearch.setSaveEnabled(false);
			txtSearch.setId(UiControlsUtils.getIdFromName(getContext(),
					"txtSearch"));
			txtSearch.setPadding(5, 5, 5, 5);
			// When no text color attribute was given, black is stored and then applied.
			if (TextUtils.isEmpty(getTextColor()))
				setTextColor("#000000");
			setHbTextColor(getTextColor());
			txtSearch.setLayoutParams(getRelativeParams());
			if (!TextUtils.isEmpty(getHbBackgroundImageName())) {
				Drawable drawable = context.getResources().getDrawable(
						UiControlsUtils.getDrawableResourceIdFromName(context,
								getHbBackgroundImageName()));
				drawable.getIntrinsicHeight();
				drawable.setBounds(0, 0, 0, 0);
				// setBackground exists only from API 16, so older devices use
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT > 15)
					txtSearch.setBackground(drawable);
				else
					txtSearch.setBackgroundDrawable(drawable);
			}
			if (!TextUtils.isEmpty(getDrawableLeft())) {
				Drawable drawable = context.getResources().getDrawable(
						UiControlsUtils.getDrawableResourceIdFromName(context,
								getDrawableLeft()));
				drawable.setBounds(0, 0, 0, 0);
				// The configured padding, default 0, replaces the 5 px default only when a side
				// drawable is shown.
				txtSearch.setPadding(getEditTextPadding(),
						getEditTextPadding(), getEditTextPadding(),
						getEditTextPadding());
				txtSearch.setCompoundDrawablePadding(getDrawableLeftRightPadding());
				txtSearch.setCompoundDrawablesWithIntrinsicBounds(drawable,
						null, null, null);
			}
			if (!TextUtils.isEmpty(getDrawableRight())) {
				Drawable drawable = context.getResources().getDrawable(
						UiControlsUtils.getDrawableResourceIdFromName(context,
								getDrawableRight()));
				drawable.setBounds(0, 0, 0, 0);
				txtSearch.setPadding(getEditTextPadding(),
						getEditTextPadding(), getEditTextPadding(),
						getEditTextPadding());
				txtSearch.setCompoundDrawablePadding(getDrawableLeftRightPadding());
				txtSearch.setCompoundDrawablesWithIntrinsicBounds(null, null,
						drawable, null);
			}

			txtSearch.setHint("Enter text to Search");
			// The hint attribute is a resource name that is resolved through getStringValue;
			// without it the fixed English hint stays.
			if (!TextUtils.isEmpty(getSeachHintText()))
				txtSearch.setHint(UiControlsUtils.getStringValue(context,
						getSeachHintText()));
			txtSearch.setMaxLines(1);
			// No suggestions, single line and a Done action keep the field a one-line query box.
			txtSearch.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			txtSearch.setSingleLine(true);
			txtSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
			txtSearch.setLines(1);
			txtSearch.setEllipsize(TruncateAt.END);
			relative.addView(txtSearch);

			// Live mode only attaches the text watcher. Button mode instead lays the field out to
			// the left of a search button that is aligned to the right edge.
			if (!isSearchOnButtonTap())
				txtSearch.addTextChangedListener(txtChangeListner);

			else {
				btnSearch = new HBButton(getContext());
				// The button's id must be set before addRule, because LEFT_OF stores the id value
				// at the time of the call.
				btnSearch.setId(UiControlsUtils.getIdFromName(getContext(),
						"btnSearch"));
				controlParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// The field is removed and added again with new params that carry the LEFT_OF
				// rule.
				relative.removeView(txtSearch);
				txtParams = getRelativeParamsFillParentWidth();
				txtParams.addRule(RelativeLayout.LEFT_OF, btnSearch.getId());
				txtSearch.setLayoutParams(txtParams);
				txtSearch.setMaxLines(1);
				relative.addView(txtSearch);
				// The button wraps its content, anchored to the parent's right edge. The
				// text field is constrained to the space left of it.
				controlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				btnSearch
						.setBackgroundResource(android.R.drawable.ic_search_category_default);
				btnSearch.setLayoutParams(controlParams);
				btnSearch.setOnClickListener(searchClickListner);
				relative.addView(btnSearch);
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " initDesign ", e.getMessage());
		}
		return relative;
	}

	/**
	 * Live trimmed text, or "" when the text field was never built.
	 */
	public String getSearchText() {
		return txtSearch != null ? String.valueOf(txtSearch.getText()).trim()
				: "";
	}

	public String getEnteredSearchText() {
		return searchTextEntered;
	}

	private RelativeLayout.LayoutParams getRelativeParams() {
		return new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Returns a new instance on each call, so the LEFT_OF rule added in button mode does not
	 * affect other params.
	 */
	private RelativeLayout.LayoutParams getRelativeParamsFillParentWidth() {
		return new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Calls the listener with the widget, the event map, the live trimmed text, the full list and
	 * the given result list. It does nothing until setControlWidget has supplied a widget, and it
	 * prints any exception.
	 */
	public void setDataToControl(ArrayList<Object> listData) {
		try {
			if (clsControlWidget != null)
				searchListner.onSearchBarClicked(clsControlWidget,
						mapSearchBarEventData,
						txtSearch.getText().toString().trim(),
						getListMainResponseData(), listData);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only stores the context and the namespace; reads no attributes and builds no child views.
	 */
	public HBSearchBar(Context context) {
		super(context);
		try {
			this.context = context;
			strPackageName = "http://schemas.android.com/apk/res/"
					+ context.getPackageName();
		} catch (Exception e) {
			LOGHB.e(LOG + " HBSearchBar ", e.getMessage());
		}
	}

	public HBSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			this.context = context;
			strPackageName = "http://schemas.android.com/apk/res/"
					+ context.getPackageName();
			clsAttributeHandler = new AttributeHandler(context, attrs,
					strPackageName);
			clsCommonHbControlDetails = clsAttributeHandler
					.getControlCommonDetail(getId(), context.getResources()
							.getResourceEntryName(getId()), CONTROL_TYPE_ID);
			setHbParentId(attrs.getAttributeValue(strPackageName,
					HB_PARENT_ID_KEY));
			setHbBackgroundImageName(attrs.getAttributeValue(strPackageName,
					BACKGROUND_IMAGE_NAME));
			setTextColor(attrs.getAttributeValue(strPackageName,
					SET_TEXT_COLOR));
			setDrawableLeft(attrs.getAttributeValue(strPackageName,
					SET_DRAWABLE_LEFT));
			// Padding attributes default to 0 and the button mode flag defaults to false when
			// absent.
			setEditTextPadding(attrs.getAttributeIntValue(strPackageName,
					SET_EDITTEXT_PADDING,0));
			setDrawableLeftRightPadding(attrs.getAttributeIntValue(strPackageName,
					SET_DRAWABLE_PADDING,0));
			setDrawableRight(attrs.getAttributeValue(strPackageName,
					SET_DRAWABLE_RIGHT));
			setHbIconSearchImageName(attrs.getAttributeValue(strPackageName,
					SEARCH_ICON_IMAGE_NAME));
			setHbIconClearImageName(attrs.getAttributeValue(strPackageName,
					CLEAR_ICON_IMAGE_NAME));
			setHbIconBookmarkImageName(attrs.getAttributeValue(strPackageName,
					BOOKMARK_ICON_IMAGE_NAME));
			setHbIconResultsListImageName(attrs.getAttributeValue(
					strPackageName, RESULT_LIST_ICON_IMAGE_NAME));
			setHbCancelButtonImage(attrs.getAttributeValue(strPackageName,
					CANCEL_ICON_IMAGE_NAME));
			setDisplayHbData(attrs.getAttributeValue(strPackageName,
					DISPLAY_HB_DATA));
			setSearchOnButtonTap(attrs.getAttributeBooleanValue(
					strPackageName, SEARCH_ON_BUTTON_TAP, false));
			setSeachHintText(attrs.getAttributeValue(strPackageName,
					SET_SEARCH_HINT_TEXT));
			// Views are built only after every attribute has been stored; the search helper is
			// created afterwards.
			addView(initDesign());
			clsSearchSortUtils = new SearchSortUtils();
		} catch (Exception e) {
			LOGHB.e(LOG + " HBSearchBar ", e.getMessage());
		}
	}

	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return this.clsCommonHbControlDetails;
	}

	/**
	 * 
	 * @return the hbParentId
	 */
	public String getHbParentId() {
		return this.hbParentId;
	}

	/**
	 * Set the value to hbParentId
	 * 
	 * @param hbParentId
	 */
	public void setHbParentId(String hbParentId) {
		this.hbParentId = hbParentId;
	}

	/**
	 * Get the hbBackgroundImageName
	 * 
	 * @return
	 */
	public String getHbBackgroundImageName() {
		return this.hbBackgroundImageName;
	}

	/**
	 * Set the value to hbBackgroundImageName
	 * 
	 * @param hbBackgroundImageName
	 */
	public void setHbBackgroundImageName(String hbBackgroundImageName) {
		this.hbBackgroundImageName = hbBackgroundImageName;
	}

	/**
	 * get hbIconSearchImageName
	 * 
	 * @return
	 */
	public String getHbIconSearchImageName() {
		return this.hbIconSearchImageName;
	}

	/**
	 * set value to hbIconSearchImageName
	 * 
	 * @param hbIconSearchImageName
	 */
	public void setHbIconSearchImageName(String hbIconSearchImageName) {
		this.hbIconSearchImageName = hbIconSearchImageName;
	}

	/**
	 * get hbIconClearImageName
	 * 
	 * @return
	 */
	public String getHbIconClearImageName() {
		return this.hbIconClearImageName;
	}

	/**
	 * set Value to hbIconClearImageName
	 * 
	 * @param hbIconClearImageName
	 */
	public void setHbIconClearImageName(String hbIconClearImageName) {
		this.hbIconClearImageName = hbIconClearImageName;
	}

	/**
	 * get HB Icon Bookmark Image Name
	 * 
	 * @return
	 */
	public String getHbIconBookmarkImageName() {
		return this.hbIconBookmarkImageName;
	}

	/**
	 * set Value to hbIconBookmarkImageName
	 * 
	 * @param hbIconBookmarkImageName
	 */
	public void setHbIconBookmarkImageName(String hbIconBookmarkImageName) {
		this.hbIconBookmarkImageName = hbIconBookmarkImageName;
	}

	public String getHbIconResultsListImageName() {
		return this.hbIconResultsListImageName;
	}

	/**
	 * set Value to hbIconResultsListImageName
	 * 
	 * @param hbIconResultsListImageName
	 */
	public void setHbIconResultsListImageName(String hbIconResultsListImageName) {
		this.hbIconResultsListImageName = hbIconResultsListImageName;
	}

	/**
	 * Get value of hbCancelButtonImage
	 * 
	 * @return
	 */
	public String getHbCancelButtonImage() {
		return this.hbCancelButtonImage;
	}

	/**
	 * Set Value to hbCancelButtonImage
	 * 
	 * @param hbCancelButtonImage
	 */
	public void setHbCancelButtonImage(String hbCancelButtonImage) {
		this.hbCancelButtonImage = hbCancelButtonImage;
	}

	/**
	 * Get value of DisplayHbData
	 * 
	 * @return
	 */
	public String getDisplayHbData() {
		return this.displayHbData;
	}

	/**
	 * Sett value to displayHbData
	 * 
	 * @param displayHbData
	 */
	public void setDisplayHbData(String displayHbData) {
		this.displayHbData = displayHbData;
	}

	/**
	 * get searchOnButtonTap
	 * 
	 * @return
	 */
	public boolean isSearchOnButtonTap() {
		return this.searchOnButtonTap;
	}

	/**
	 * Set Value to searchOnButtonTap
	 * 
	 * @param searchOnButtonTap
	 */
	public void setSearchOnButtonTap(boolean searchOnButtonTap) {
		this.searchOnButtonTap = searchOnButtonTap;
	}

	/**
	 * @param clsControlDetails
	 */
	public void setClsControlDetails(ControlDetails clsControlDetails) {
		try {
			this.clsControlDetails = clsControlDetails;
			if (this.clsControlDetails != null
					&& !TextUtils.isEmpty(getHbParentId())
					&& this.clsControlDetails.getMapControlDetails() != null
					&& this.clsControlDetails.getMapControlDetails()
							.containsKey(getHbParentId()))
				setClsParentControlWidget((ControlWidget) clsControlDetails
						.getMapControlDetails().get(getHbParentId()));
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * @return
	 */
	public ControlWidget getClsParentControlWidget() {
		return this.clsParentControlWidget;
	}

	/**
	 * @param clsParentControlWidget
	 */
	public void setClsParentControlWidget(ControlWidget clsParentControlWidget) {
		this.clsParentControlWidget = clsParentControlWidget;
	}

	/**
	 * Get the main data list for search while initialize control
	 * 
	 * @return
	 */
	public ArrayList<Object> getListMainResponseData() {
		try {
			if (listMainResponseData == null) {
				if (clsParentControlWidget != null)

					if (clsParentControlWidget.getMainListData() != null)
						setListMainResponseData(clsParentControlWidget
								.getMainListData());
					else
						// values are the parent control type ids
						switch (clsParentControlWidget.getIntControlTypeId()) {
						case 10:
							hbExplandableList = (HBExpandableListView) clsParentControlWidget
									.getControlAsObject();
							break;
						case 14:
							hbGridView = (HBGridView) clsParentControlWidget
									.getControlAsObject();
							if (hbGridView != null
									&& hbGridView.getGridBaseAdapter() != null)
								setListMainResponseData(hbGridView
										.getGridBaseAdapter().getGridListData());
							break;
						case 16:
							hbGridSimple = (HBGridViewSimple) clsParentControlWidget
									.getControlAsObject();
							if (hbGridSimple != null
									&& hbGridSimple.getGridBaseAdapter() != null)
								setListMainResponseData(hbGridSimple
										.getGridBaseAdapter()
										.getGridListData());
							break;
						case 22:
							hbListview = (HBListView) clsParentControlWidget
									.getControlAsObject();
							if (hbListview != null) {
								// Section-indexable lists keep their data in getHBBaseadapter;
								// other lists keep it in getAdapterHBBase.
								if (hbListview.isSectionIndexable()) {
									if (hbListview.getHBBaseadapter() != null)
										setListMainResponseData(hbListview
												.getHBBaseadapter()
												.getListData());
								} else if (hbListview.getAdapterHBBase() != null)
									setListMainResponseData(hbListview
											.getAdapterHBBase()
											.getListData());
							}
							break;
						case 40:
							hbHorizontalListView = (HBHorizontalListView) clsParentControlWidget
									.getControlAsObject();
							if (hbHorizontalListView != null) {
								if (hbHorizontalListView.isSectionIndexable()) {
									if (hbHorizontalListView.getHBBaseadapter() != null)
										setListMainResponseData(hbHorizontalListView
												.getHBBaseadapter()
												.getListData());
								} else if (hbHorizontalListView
										.getAdapterHBBase() != null)
									setListMainResponseData(hbHorizontalListView
											.getAdapterHBBase()
											.getListData());
							}
							break;
						default:
							break;
						}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listMainResponseData;
	}

	/**
	 * Resolves the color name through UiControlsUtils and logs any failure instead of throwing.
	 */
	public void setHbTextColor(String textColor) {
		try {
			txtSearch.setTextColor(UiControlsUtils.getColorFromName(context,
					textColor));
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbTextColor ", e.getMessage());
		}
	}

	public void setHbBackgroundColor(String backGroundColor) {
		try {
			txtSearch.setBackgroundColor(UiControlsUtils.getColorFromName(
					context, backGroundColor));
		} catch (Exception e) {
			LOGHB.e(LOG + " setHbBackgroundColor ", e.getMessage());
		}
	}

	private Typeface typeFont;

	/**
	 * set font on edit text
	 * 
	 * @param strFontType
	 */
	public void setFontFromAssets(String strFontType) {
		try {
			if (!TextUtils.isEmpty(strFontType)) {
				typeFont = Typeface.createFromAsset(context.getAssets(),
						strFontType);
				txtSearch.setTypeface(typeFont);
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType,
			String strPropertyKey, String strPropertyValue,
			ArrayList<Object> listData) {
		try {
			switch (ePropertyType) {
			case VALUE:
				// Sets the field text, which in live mode also fires the text watcher and a
				// search.
				setData(strPropertyValue, clsControlDetails);
				break;
			case HIDDEN:
				if (strPropertyValue.equalsIgnoreCase("0"))
					setVisibility(View.VISIBLE);
				else
					setVisibility(View.GONE);
				break;
			case DISABLED:
				// As with HIDDEN, "0" enables the control; every other value disables it.
				setEnabled(strPropertyValue.equalsIgnoreCase("0"));
				break;
			case HBDATA:
				// Changes the key used by later searches and map lookups.
				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;
			case TEXT_COLOR:
				setHbTextColor(strPropertyValue);
				break;
			case BG_COLOR:
				setHbBackgroundColor(strPropertyValue);
				break;
			case FONT:
				if (txtSearch != null)
					setFontFromAssets(strPropertyValue);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " changeObjectProperty ", e.getMessage());
		}
	}

	/**
	 * Replaces the cached full list and sends it straight to the listener as both the full and the
	 * result list.
	 */
	public void refreshData(ArrayList<Object> listMainResponseData) {
		this.listMainResponseData = listMainResponseData;
		setDataToControl(listMainResponseData);
	}

	/**
	 * @param listMainResponseData
	 */
	public void setListMainResponseData(ArrayList<Object> listMainResponseData) {
		this.listMainResponseData = listMainResponseData;
	}

	public String getSeachHintText() {
		return seachHintText;
	}

	public void setSeachHintText(String seachHintText) {
		this.seachHintText = seachHintText;
	}

	/**
	 * Receives each search result; mainListData is the full list and listData the filtered or
	 * restored one.
	 */
	public interface ISearchClickListner {
		public void onSearchBarClicked(ControlWidget clsControlWidget,
				LinkedHashMap<String, Object> mapEventData, String searchText,
				ArrayList<Object> mainListData, ArrayList<Object> listData);
	}

	/**
	 * @return the searchListner
	 */
	public ISearchClickListner getSearchListner() {
		return searchListner;
	}

	/**
	 * @param searchListner
	 *            the searchListner to set
	 */
	public void setSearchListner(ISearchClickListner searchListner) {
		this.searchListner = searchListner;
	}

	@Override
	public LinkedHashMap<String, Object> getMapData() {
		if (mapData == null)
			setMapData(new LinkedHashMap<String, Object>());
		mapData.put(getCommonHbControlDetails().getControlIDText(),
				getEnteredSearchText());
		return mapData;
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> mapData) {
		this.mapData = mapData;
	}

	private String data = "";

	@Override
	public void setData(String btndata, ControlDetails clsControlDetails) {
		if (clsControlDetails != null)
			this.clsControlDetails = clsControlDetails;
		if (btndata != null && !btndata.equalsIgnoreCase("null")) {
			data = btndata;
			txtSearch.setText(data.trim());
		}
	}

	@Override
	public Object getDataFromControl() {
		return getData();
	}

	@Override
	public Object getControlObject() {

		return this;
	}

	@Override
	public String getData() {
		data = String.valueOf(txtSearch.getText());
		return data;
	}

	/**
	 * Looks up the value stored under the hbData key in the given map and shows it; it does
	 * nothing without common details.
	 */
	public void setData(LinkedHashMap<String, Object> data) {
		if (this.clsCommonHbControlDetails != null)
			setData(getCommonHbControlDetails().getValueFromKey(data,
					this.clsCommonHbControlDetails.getHbData()),
					this.clsControlDetails);
	}

	/**
	 * An empty key does nothing; otherwise the map replaces mapData and the value under hbData is
	 * shown.
	 */
	public void setData(LinkedHashMap<String, Object> data, String key) {
		if (!TextUtils.isEmpty(key)) {
			setMapData(data);
			setData(getCommonHbControlDetails().getValueFromKey(data,
					this.clsCommonHbControlDetails.getHbData()),
					this.clsControlDetails);
		}
	}

	public String getDrawableRight() {
		return drawableRight;
	}

	public void setDrawableRight(String drawableRight) {
		this.drawableRight = drawableRight;
	}

	public String getDrawableLeft() {
		return drawableLeft;
	}

	public void setDrawableLeft(String drawableLeft) {
		this.drawableLeft = drawableLeft;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	/**
	 * Applied to all four sides of the field only when a left or right drawable is configured.
	 */
	public int getEditTextPadding() {
		return editTextPadding;
	}

	public void setEditTextPadding(int editTextPadding) {
		this.editTextPadding = editTextPadding;
	}

	/**
	 * Gap between a side drawable and the text.
	 */
	public int getDrawableLeftRightPadding() {
		return drawableLeftRightPadding;
	}


	public void setDrawableLeftRightPadding(int drawableLeftRightPadding) {
		this.drawableLeftRightPadding = drawableLeftRightPadding;
    }
}
