/*
 * Shows a list of map rows configured entirely from XML attributes in the app's own namespace, and
 * answers property-change commands from the event system. The constructor reads every setting;
 * initAdapterConfiguraiton must then store the activity, control details, configuration and event
 * handler before setData builds an HBListBaseAdapter or, for an indexed list, an
 * HBSectionIndexAdapter. With section headers on, setAdapter wraps the adapter in a
 * SectionAdapterWrapper, the view routes scroll events through itself, and dispatchDraw paints a
 * fixed header whose position scrollChanged computes. An indexed list draws a SidebarIndexes bar
 * over the rows and gives it first claim on touches. A load-more footer is shown or hidden from a
 * key in the first row, and getData and getJSONData report the selection or the row data.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.adapter.HBListBaseAdapter;
import com.renmetra.lib.adapter.HBSectionIndexAdapter;
import com.renmetra.lib.adapter.SectionsAdapter;
import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.indexlistview.SidebarIndexes;
import com.renmetra.lib.utils.common.ArrayListParseUtil;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigurationUtils;
import com.renmetra.lib.utils.common.SearchSortUtils;
import com.renmetra.lib.utils.common.StringUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class implements OnScrollListener and OnTouchListener so it can register itself: as its own
 * scroll listener when section headers are on, and as its own touch listener once a swipe or
 * single-tap listener is set.
 */
public class HBListView extends RefreshableListView implements ICommonControlWork, IListCollectionControlWork,
		AbsListView.OnScrollListener, View.OnTouchListener {

	/**
	 * Passed to AttributeHandler.getControlCommonDetail and to ControlCommonUtils so both know
	 * which kind of control they serve.
	 */
	public static final int CONTROL_TYPE_ID = 22;
	/**
	 * Prefix for every LOGHB.e message written by this class.
	 */
	private static final String LOG = HBListView.class.getName();
	/**
	 * The constants from here to SECTION_HEAD_FONT_COLOR are attribute names looked up in the app
	 * namespace held by strPackageName. It is their string values that must match the layout XML,
	 * not the constant names; for example SET_HEADER_SCROLLABLE reads the attribute isFixedHeader.
	 */
	private static final String LIST_ITEM_LAYOUT_NAME = "hbCellViewId";
	private static final String SET_HEADER_SCROLLABLE = "isFixedHeader";
	private static final String SET_PULL_DOWN_REFRESH = "isPullDownRefreshNeed";
	private static final String HOLDER_CLASS_NAME = "setHolderClassName";
	private static final String SECTION_INDEX_BAR_COLOR = "setSectionIndexBarColor";
	private static final String SECTION_INDEX_TEXT_COLOR = "setSectionIndexTextColor";
	private static final String SECTION_INDEX_HIGHLIGHTED_TEXT_COLOR = "setSectionIndexHighlightedTextColor";
	private static final String SECTION_SHOW_REQUIRED_CHARACTERS_ONLY = "isShowRequiredIndex";
	private static final String SECTION_HEADER_ENABLE = "isSectionHeader";
	private static final String SET_FOOTER_VIEW = "setFotterLayoutName";
	private static final String SET_DATA_FILE_PATH = "setDataFileName";
	/**
	 * Its value is handed to setMultiSelectionKeysJSON, which splits it on commas into the keys
	 * that getJSONData writes for each row.
	 */
	private static final String HB_MULTIPLE_SELECTED_VIEW_KEYS = "hbMultipleSelectionKeys";
	private static final String ODD_EVEN_ROW_BACKGROUND_COLOR = "setOddEvenBackgroundColor";
	private static final String ODD_EVEN_ROW_BACKGROUND_DRAWABLE = "setOddEvenRowBackgroundDrawable";
	/**
	 * A non-empty value makes the selection type MULTIPLE, and it is checked before the
	 * single-selection attribute, so it wins when both are set.
	 */
	private static final String HB_MULTIPLE_SELETION_VIEW_ID = "hbMutipleSeletionViewId";
	private static final String SET_SECTION_HEADER_HOLDER = "setSectionHeaderHolder";
	private static final String HB_SELETECTED_VIEW_KEY = "hbSelectedViewKey";
	private static final String SET_SECTION_HEADER_LAYOUT = "setSectionHeaderLayout";
	private static final String SET_LOAD_MORE_BACKGROUND_COLOR = "setLoadMoreBackgroundColor";
	private static final String SET_LOAD_MORE_TEXT_COLOR = "setLoadMoreTextColor";
	/**
	 * Only when this is true does the constructor read the other load-more attributes and build
	 * the footer with addBottmData.
	 */
	private static final String SET_LOAD_MORE_ENABLE = "isNextPageLoadEnable";
	private static final String SET_LOAD_MORE_FONT = "setLoadMoreTextFont";
	private static final String SET_LOAD_MORE_TEXT = "setLoadMoreText";
	private static final String SET_LOAD_MORE_DATA_KEY = "setNextPageLoadKey";
	private static final String SET_SIDEBAR_FONT_TYPE = "setSideBarFontType";
	private static final String HB_SINGLE_SELETION_VIEW_ID = "hbSingleSeletionViewId";
	private static final String AUTO_RESIZE_ENABLE = "isAutoResizeEnable";
	private static final String SECTION_SELECTED_SIDEBAR_SECTION_FONT_TYPE = "setSelectedSideBarFontType";
	private static final String SECTION_HEAD_SINGLE = "hbSectionHeadSingle";
	private static final String SECTION_HEAD_IMAGE = "hbSectionalHeadImage";
	private static final String SECTION_HEAD_FONT_TYPE = "hbSectionalHeadFontType";
	private static final String SECTION_HEAD_COLOR = "hbSectionalHeadColor";
	private static final String SECTION_HEAD_FONT_COLOR = "hbSectionalHeadTextColor";
	
	/** @see GestureDetector */
	private GestureDetector mGestureDetector = null;
	/** Activity Object */
	private HBBaseActivity baseActivity;
	/** Control Details. */
	private ControlDetails clsDetails;
	/** ControlWidget. */
	private ControlWidget clsControl;
	/** All Configured Algo. */
	private ConfigurationUtils clsConfigUtils;
	/** Common control Detials for All Controls. */
	private HBControlCommonDetails clsCommonHbControlDetails;
	/** Event Handler Class */
	private EventHandler clsEventHandler;
	/** Holder Class Name */
	private String strHolderClassName = "";
	/** list Data */
	private ArrayList<Object> listData;
	/** Map for All Controls */
	private Map<String, ControlWidget> mapRowControlWidget;
	/** Section Index Adpater */
	private HBSectionIndexAdapter clsSectionIndexAdapter;
	/**
	 * Set only by setAdapter when section headers are on. getAdapter then returns its delegate,
	 * setDivider and setDividerHeight forward to it, and scrollChanged asks its delegate for
	 * header ids and header views.
	 */
	private SectionAdapterWrapper adapter;
	/** list for Control */
	private ArrayList<ControlWidget> listRowControlWidget;
	/** data Map Object */
	private LinkedHashMap<String, Object> mapSelectedItemData;

	/**
	 * Kept so that setData can hand it to the adapters it builds after the listener was set.
	 */
	private ISwipeListner swipeListner;
	/** Package Name */
	private String strPackageName;
	/** Section Index */
	private boolean sectionIndexable = false;
	/** show only Required Section Index */
	private boolean showRequiredCharsOnly = true;
	/** show Section Header */
	private boolean sectionHeaderEnable = false;
	/** show Section Header Single */
	private boolean hbSectionHeadSingle = true;
	/** Section Index Name */
	private String strSectionIndexKey = "";
	/** Section Index Key */
	private String SECTION_ENABLE_KEY = "isSectionalTable";
	/** Section Header Keey */
	private String SECTION_STRING_KEY = "hbSectionKey";
	/** Swipe Enable Key */
	private String SWIPE_ENABLE_KEY = "isSwipeEnable";
	/** Item Name */
	private String strItemLayoutName = "";
	/** Header Layout Name */
	private String strSectionHeaderLayoutName;
	/** Header Holder Name */
	private String strSectionHeaderHolder;
	/** SideBar Font */
	private String strSideBarFontType;
	/** Side Bar Selected Section Font */
	private String strSelectedSideBarFontType;
	/** Fast Scroll Enable */
	private boolean mIsFastScrollEnabled = true;
	/** Sidebar Index Object */
	private SidebarIndexes mScroller = null;
	/** Index Bar Color */
	private String strIndexBarColor;
	/** Index Text Color */
	private String strIndexTextColor;
	/** Selected Index Color */
	private String strSelectedIndexColor;

	/** Reference to the divider drawable to use */
	private Drawable divider;
	/** Height of the dividers */
	private int dividerHeight;

	/** True if section headers stay fixed at the top of the list */
	private boolean isFixedHeaders = false;
	/** Reference to the header view */
	private View header;
	/** Y-coordinate of the header bottom. */
	private int headerBottomPosition;
	/** Previous first visible item header id */
	private Long currentHeaderId = null;
	/** Current first visible item header position */
	private int headerPosition;
	/** This scroll listener is added to the underlying AbsListView. */
	private OnScrollListener scrollListener;
	/** */
	private OnHeaderClickListener onHeaderClickListener;
	/**
	 * Y of the ACTION_DOWN that landed on the fixed header; -1 while no header press is tracked.
	 */
	private float headerDownY = -1;
	/**
	 * True from a down on the fixed header until the finger moves past the touch slop or lifts.
	 */
	private boolean headerBeingPressed = false;
	/** See {@link android.R.styleable#ListView_clipToPadding} */
	private boolean clippingToPadding;
	/** See {@link android.R.styleable#ListView_clipToPadding} */
	private boolean clipToPaddingHasBeenSet;
	/** Clip rect used when drawing the fixed header */
	private final Rect clippingRect = new Rect();
	/** data Attributes */
	private static final int[] ATTRS = new int[] { android.R.attr.dividerHeight, android.R.attr.listDivider };
	/** divider Attributes */
	private static final int ATTRS_dividerHeight = 0;
	/** divider Attributes */
	private static final int ATTRS_listDivider = 1;
	/** Footer Layout Name */
	private String footerLayoutName;

	/**
	 * When set and non-empty, getJSONData returns it once unchanged and then replaces it with an
	 * empty array, so a later call builds the result from the rows instead.
	 */
	private JSONArray jsonArray;
	/** Attributes */
	private AttributeHandler clsAttributeHandler;
	/** Load More Display */
	private boolean isLoadMoreEnable = false;
	/** Load More Text */
	private String loadMoreText;
	/** Load More Text Color */
	private String loadMoreTextColor;
	/** Load More Font */
	private String loadMoreTextFont;
	/** Load More Background Color */
	private String loadMoreBackgroundColor;
	/** Load more Listner */
	private ILoadMoreListner loadMoreListner;
	/** Load More Data Key */
	private String loadMoreDataKey = "";
	/** Selected Child Control Row Item */
	private int childControlRowItem = -1;
	/** relativeFooterView */
	private RelativeLayout relativeFooterView;
	/** Control Retrival Obj */
	private UiControlRetrival clsControlRetrival;

	/** Swipe touch listener */
	private OnSwipeTouchListener listviewSwipe;
	/** nextpage load data Bool Value */
	private boolean nextPageData = false;
	/** View Configuration */
	private ViewConfiguration viewConfig;
	/** Swipe Enable or not */
	private boolean isSwipeEnable = false;
	/** List Data File Name **/
	private String strDataFileName = "";
	/** Animation enable flag */
	private boolean enableAnimation = false;
	/** List Selection **/
	private String listSelectionViewId = "";
	/** List Selection View Key **/
	private String listSelectionViewKey = "";
	/** List Multiple Selection Keys **/
	private String listMultipleSelectionKeys = "";
    /** Multiple Selection Keys Array List**/
    private ArrayList<String> multipleSelectionKeysList = new ArrayList<String>();
	/** List Selection view type, single or multiple **/
	private ListSelectionType listSelectionType = null;
	/** Auto Resize Enable **/
	private boolean autoResizeEnable = false;
	/** Helper Common Utility **/
	private ControlCommonUtils controlCommonUtils;
	/** selected swipe Row Position */
	private int selectedSwipeRowPosition = -1;
	/** Multiple Selection View Ids given List View */
	private String hbMultipleSelectionView;
	/** Selected Position */
	private int selectedPosition = 0;
	/** Section Header Text Color */
	private String hbSectionalHeadTextColor = "#FFFFFF";
	/** Section Header Image */
	private String hbSectionalHeadImage;
	/** Section Header BackColor */
	private String hbSectionalHeadColor = "#BDB7B7";
	/** Section Header Font Type */
	private String hbSectionalHeadFont;
	/** Section Header Font */
	private Typeface sectionHeaderFont;
	/** Context */
	private Context context;

	/**
	 * Builder and dialog for the "Please Wait..." progress shown by showProgress; the handler
	 * below dismisses the dialog.
	 */
	AlertDialog.Builder alertDialogBuilder = null;
	AlertDialog alertDialog = null;

	/** SearchSortUtils **/
	private SearchSortUtils clsSearchSortUtils;
	/**
	 * Adapter used when the list is not section-indexable. SELECT_ROW, SINGLEROW, TABLE,
	 * SELECT_ALL, UN_SELECT_ALL and getData reach rows only through it, so they act on nothing in
	 * indexed mode.
	 */
	private HBListBaseAdapter clsHBBaseadapter;
	/**
	 * Read from attributes in the constructor and only stored by this class.
	 */
	private String oddEvenRowBackgroundDrawable;
	private String oddEvenRowBackgroundColor;
	/** Sort order */
	private boolean isAscending = true;
	/** Selected Row Number */
	private int selectedRowNo = -1;

	/**
	 * The constructor sets listSelectionType to SINGLE, MULTIPLE or leaves it null when neither
	 * selection-view attribute is given.
	 */
	public enum ListSelectionType {
		SINGLE, MULTIPLE
	}

	/** loadmore listner */
	public interface ILoadMoreListner {
		/**
		 * Called from the load-more button's click after nextPageData has been set true, so the
		 * listener can tell a next-page request is pending.
		 */
		public void onLoadMoreCallBack(HBListView clsHBListView);
	}

	/** LisAdapterRow Listner */
	public interface IListRowListner {
		/**
		 * Takes the adapter position of the row the callback refers to.
		 */
		public void onListRowCallBack(int listViewItemPosition);
	}

	/**
	 * Only the context and the attribute namespace are set up here. No attributes are read, so
	 * listviewSwipe and controlCommonUtils stay null, and setSwipeListner and setSingleTapListner
	 * skip their work on a list built this way.
	 */
	public HBListView(Context context) {
		super(context);
		this.context = context;
		strPackageName = "http://schemas.android.com/apk/res/" + context.getPackageName();
	}

	@TargetApi(16)
	public HBListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Any exception while reading attributes is logged and the rest of this setup is skipped,
		// leaving the remaining fields at their declared defaults.
		try {
			strPackageName = "http://schemas.android.com/apk/res/" + context.getPackageName();
			clsAttributeHandler = new AttributeHandler(context, attrs, strPackageName);
			// Common details are keyed by the view id and its resource entry name.
			// getResourceEntryName throws for a view with no id, which ends the setup here.
			clsCommonHbControlDetails = clsAttributeHandler.getControlCommonDetail(getId(), context.getResources()
					.getResourceEntryName(getId()), CONTROL_TYPE_ID);
			setItemLayoutName(UiControlsUtils.getAttrsValue(strPackageName, attrs, LIST_ITEM_LAYOUT_NAME, context));
			setHolderClassName(UiControlsUtils.getAttrsValue(strPackageName, attrs, HOLDER_CLASS_NAME, context));
			// Each string attribute goes through getStringValue before use, so the stored value is
			// whatever that helper resolves from the raw attribute text.
			setHbMultipleSelectionView(UiControlsUtils.getStringValue(
					this.context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs, HB_MULTIPLE_SELETION_VIEW_ID, this.context)));
			setListSelectionViewKey(UiControlsUtils.getStringValue(this.context, UiControlsUtils.getAttrsValue(
					strPackageName, attrs, HB_SELETECTED_VIEW_KEY, this.context)));
			setMultiSelectionKeysJSON(UiControlsUtils.getStringValue(this.context, UiControlsUtils.getAttrsValue(
					strPackageName, attrs, HB_MULTIPLE_SELECTED_VIEW_KEYS, this.context)));
			// Chooses the selection mode: a multiple-selection view id gives MULTIPLE, else a
			// single-selection view id gives SINGLE, else no selection mode and an empty view id.
			if (TextUtils.isEmpty(getHbMultipleSelectionView())) {
				if (TextUtils.isEmpty(UiControlsUtils.getStringValue(
						this.context,
						UiControlsUtils
								.getAttrsValue(strPackageName, attrs, HB_SINGLE_SELETION_VIEW_ID, this.context)))) {
					listSelectionType = null;
					setListSelectionViewId("");
				} else {
					setListSelectionViewId(UiControlsUtils.getStringValue(this.context, UiControlsUtils
							.getAttrsValue(strPackageName, attrs, HB_SINGLE_SELETION_VIEW_ID, this.context)));
					listSelectionType = ListSelectionType.SINGLE;
				}
			} else {
				// The multiple-selection attribute is read and resolved a second time here and
				// stored as the selection view id.
				setListSelectionViewId(UiControlsUtils.getStringValue(this.context, UiControlsUtils.getAttrsValue(
						strPackageName, attrs, HB_MULTIPLE_SELETION_VIEW_ID, this.context)));
				listSelectionType = ListSelectionType.MULTIPLE;
			}
			// Boolean attributes read with getAttributeBooleanValue fall back to the given
			// default, false here, when absent or not a boolean.
			setSectionIndexable(attrs.getAttributeBooleanValue(getPackageName(), SECTION_ENABLE_KEY, false));
			setSwipeEnable(attrs.getAttributeBooleanValue(getPackageName(), SWIPE_ENABLE_KEY, false));
			setDataFileName(UiControlsUtils.getStringValue(this.context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs, SET_DATA_FILE_PATH, this.context)));
			setOddEvenRowBackgroundDrawable(UiControlsUtils.getStringValue(this.context, UiControlsUtils
					.getAttrsValue(strPackageName, attrs, ODD_EVEN_ROW_BACKGROUND_DRAWABLE, this.context)));

			setOddRowBackgroundColor(UiControlsUtils.getStringValue(this.context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs, ODD_EVEN_ROW_BACKGROUND_COLOR, this.context)));
			// Pull-down refresh is read here and again after the divider setup with the same
			// attribute and default, so both calls store the same value.
			setPullDownRefreshNeed(attrs.getAttributeBooleanValue(getPackageName(), SET_PULL_DOWN_REFRESH, false));
			setIndexBarColor(UiControlsUtils.getAttrsValue(strPackageName, attrs, SECTION_INDEX_BAR_COLOR, context));
			setIndexTextColor(UiControlsUtils.getAttrsValue(strPackageName, attrs, SECTION_INDEX_TEXT_COLOR, context));
			setSelectedIndexColor(UiControlsUtils.getAttrsValue(strPackageName, attrs,
					SECTION_INDEX_HIGHLIGHTED_TEXT_COLOR, context));
			setFooterLayoutName(UiControlsUtils.getAttrsValue(strPackageName, attrs, SET_FOOTER_VIEW, context));
			setSectionHeaderEnable(attrs.getAttributeBooleanValue(getPackageName(), SECTION_HEADER_ENABLE, false));
			setHbSectionHeadSingle(attrs.getAttributeBooleanValue(getPackageName(), SECTION_HEAD_SINGLE, false));
			setAutoResizeEnable(attrs.getAttributeBooleanValue(getPackageName(), AUTO_RESIZE_ENABLE, false));
			// Unlike the other boolean attributes, this one defaults to true.
			setShowRequiredCharsOnly(attrs.getAttributeBooleanValue(getPackageName(),
					SECTION_SHOW_REQUIRED_CHARACTERS_ONLY, true));
			setSectionHeaderHolder(UiControlsUtils
					.getAttrsValue(getPackageName(), attrs, SET_SECTION_HEADER_HOLDER, context));
			setSectionHeaderLayoutName(UiControlsUtils.getAttrsValue(getPackageName(), attrs,
					SET_SECTION_HEADER_LAYOUT, context));
			setSelectedSideBarFontType(UiControlsUtils.getAttrsValue(strPackageName, attrs,
					SECTION_SELECTED_SIDEBAR_SECTION_FONT_TYPE, context));
			setSideBarFontType(UiControlsUtils.getAttrsValue(strPackageName, attrs, SET_SIDEBAR_FONT_TYPE, context));
			// An indexed list gets its side index now that its colours and fonts are read.
			if (isSectionIndexable())
				setFastScrollEnabled(true);
			// Assigned directly rather than through setHeadersFixed, so no layout request happens
			// here. It must be set before the section-header block below, because the overridden
			// setVerticalFadingEdgeEnabled reads it.
			isFixedHeaders = attrs.getAttributeBooleanValue(getPackageName(), SET_HEADER_SCROLLABLE, false);
			setHbSectionalHeadColor(UiControlsUtils.getAttrsValue(strPackageName, attrs, SECTION_HEAD_COLOR, context));
			setHbSectionalHeadTextColor(UiControlsUtils.getAttrsValue(strPackageName, attrs, SECTION_HEAD_FONT_COLOR,
					context));
			setHbSectionalHeadImage(UiControlsUtils
					.getAttrsValue(strPackageName, attrs, SECTION_HEAD_IMAGE, context));
			// The head font is an asset path; Typeface.createFromAsset throws when the asset is
			// missing, which ends the setup through the catch.
			hbSectionalHeadFont = UiControlsUtils.getAttrsValue(strPackageName, attrs, SECTION_HEAD_FONT_TYPE,
					context);
			// The section key is read only for headers or an index. Otherwise it stays "", which
			// makes setData skip sorting and setSelectedRowIndex use the plain adapter.
			if (isSectionHeaderEnable() || isSectionIndexable()) {
				setSectionIndexKey(UiControlsUtils.getAttrsValue(strPackageName, attrs, SECTION_STRING_KEY,
						this.context));
			}
			if (!TextUtils.isEmpty(hbSectionalHeadFont)) {
				setSectionHeaderFont(Typeface.createFromAsset(this.context.getAssets(), hbSectionalHeadFont));
			}
			// Reads the platform divider attributes, since in header mode the wrapper draws
			// dividers itself; dividerHeight is -1 when the layout gives none.
			final TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
			divider = typedArray.getDrawable(ATTRS_listDivider);
			dividerHeight = typedArray.getDimensionPixelSize(ATTRS_dividerHeight, -1);
			typedArray.recycle();

			// In header mode the view registers itself with super.setOnScrollListener, because its
			// own override would only store the listener. The list's own divider is removed
			// because the wrapper draws dividers instead.
			if (isSectionHeaderEnable()) {
				super.setOnScrollListener(this);
				super.setDivider(null);
				super.setDividerHeight(0);
				setVerticalFadingEdgeEnabled(false);
			}
			// Provides the touch slop that onTouchEvent uses to tell a header tap from a drag.
			viewConfig = ViewConfiguration.get(context);
			setPullDownRefreshNeed(attrs.getAttributeBooleanValue(getPackageName(), SET_PULL_DOWN_REFRESH, false));
			setLoadMoreEnable(attrs.getAttributeBooleanValue(getPackageName(), SET_LOAD_MORE_ENABLE, false));
			// initialize comes from RefreshableListView and is called only when pull-down refresh
			// is on.
			if (isPullDownRefreshNeed()) {
				initialize();
			}
			// The load-more attributes are read only when load-more is enabled, then the footer is
			// built at once.
			if (isLoadMoreEnable()) {
				setLoadMoreText(UiControlsUtils.getAttrsValue(strPackageName, attrs, SET_LOAD_MORE_TEXT, context));
				setLoadMoreTextColor(UiControlsUtils.getAttrsValue(strPackageName, attrs, SET_LOAD_MORE_TEXT_COLOR,
						context));
				setLoadMoreBackgroundColor(UiControlsUtils.getAttrsValue(strPackageName, attrs,
						SET_LOAD_MORE_BACKGROUND_COLOR, context));
				setLoadMoreTextFont(UiControlsUtils.getAttrsValue(strPackageName, attrs, SET_LOAD_MORE_FONT, context));
				setLoadMoreDataKey(
						UiControlsUtils.getAttrsValue(strPackageName, attrs, SET_LOAD_MORE_DATA_KEY, context));
				addBottmData();
				// The footer is hidden if an adapter with rows is already present.
				if (getAdapter() != null && getAdapter().getCount() > 0) {
					showHideLoadMoreData(false);
				}
			}
			// Always created here; onTouch forwards events to its gesture detector once a swipe or
			// tap listener makes this view its own touch listener.
			listviewSwipe = new OnSwipeTouchListener(context, this);
			// Handles property types that changeObjectProperty does not treat itself, through its
			// default branch.
			controlCommonUtils = new ControlCommonUtils(this.context, this, CONTROL_TYPE_ID, clsCommonHbControlDetails);
		} catch (Exception e) {
			LOGHB.e(LOG + " HBListView ", e.getMessage());
		}
	}

	public String getHbSectionalHeadFont() {
		return hbSectionalHeadFont;
	}

	/**
	 * Inflates the footer layout named by the attribute. Each child control with an id text is
	 * bound to its view, registered in the current fragment, and given its configured events, so
	 * footer controls act like screen controls. initAdapterConfiguraiton calls this, and each call
	 * inflates and adds one more footer.
	 */
	private void initFooterView(HBBaseActivity activity, EventHandler clsEventHandler) {
		try {
			if (!TextUtils.isEmpty(getFooterLayoutName())) {
				clsControlRetrival = new UiControlRetrival(activity);
				final View v = activity.getLayoutInflater().inflate(
						UiControlsUtils.getlayoutIdFromName(activity, getFooterLayoutName()), null);
				final ControlDetails clsRowControlDetails = clsControlRetrival.getControlDetails(v);
				final ArrayList<ControlWidget> listControlWidget = clsRowControlDetails.getListControlWidgets();
				ControlWidget controlWidget = null;
				for (int index = 0; index < listControlWidget.size(); index++) {
					controlWidget = listControlWidget.get(index);
					if (!TextUtils.isEmpty(controlWidget.getStrIdText())) {
						controlWidget.setControlAsObject(v.findViewById(controlWidget.getIntId()));
						activity.getCurrentFragment().addControlWidget(controlWidget.getStrIdText(), controlWidget);
						clsEventHandler.initEventHandler(controlWidget, clsEventHandler.getConfigurationUtils()
								.getAllEventsOfControl(controlWidget.getStrIdText()));
					}
				}
				addFooterView(v);
				// Lets focusable controls inside the footer take focus instead of the list rows
				// swallowing it.
				setItemsCanFocus(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Add Footer View
	 */
	private void addBottmData() {
		// Builds a full-width RelativeLayout holding a transparent button and adds it as a footer.
		// showHideLoadMoreData calls this again after removing the old footer, so every show
		// creates a fresh layout and button.
		try {
			relativeFooterView = new RelativeLayout(getContext());
			final AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			// Gives the footer layout a fixed id.
			relativeFooterView.setId(858585);

			relativeFooterView.setLayoutParams(layoutparams);

			final HBButton hbBtn = new HBButton(getContext());
			final RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			relativeParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			hbBtn.setLayoutParams(relativeParam);
			hbBtn.setBackgroundColor(Color.TRANSPARENT);
			hbBtn.setText("Load More");
			// An unset text colour falls back to white and is written back to the field, so later
			// rebuilds reuse it; the background colour gets the same treatment below.
			if (TextUtils.isEmpty(loadMoreTextColor)) {
				loadMoreTextColor = "#FFFFFF";
			}
			hbBtn.setHbTextColor(loadMoreTextColor);
			relativeFooterView.addView(hbBtn);
			if (TextUtils.isEmpty(getLoadMoreBackgroundColor())) {
				setLoadMoreBackgroundColor("#FFFFFF");
			}
			relativeFooterView.setBackgroundColor(UiControlsUtils.getColorFromName(context,
					getLoadMoreBackgroundColor()));
			addFooterView(relativeFooterView);
			hbBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no listener set, a click does nothing and nextPageData keeps its value.
					if (getLoadMoreListner() != null) {
						nextPageData = true;
						getLoadMoreListner().onLoadMoreCallBack(HBListView.this);
					}
				}
			});
		} catch (Exception e) {
			LOGHB.e(LOG + " addBottmData ", e.getMessage());
		}
	}

	/**
	 * Listview Single Tap Listner
	 * 
	 * @param listRowListner
	 */
	public void setSingleTapListner(ListRowItemSelectListner listRowListner) {
		// Hands the tap listener to the swipe helper and makes this view its own touch listener,
		// so onTouch feeds events to the helper's gesture detector.
		try {
			if (listviewSwipe != null) {
				listviewSwipe.setSingleTapListner(listRowListner);
				setOnTouchListener(this);
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setSingleTapListner ", e.getMessage());
		}

	}

	/**
	 * Listview Swipe Listner
	 * 
	 * @param swipeListner
	 */
	public void setSwipeListner(ISwipeListner swipeListner) {
		// The listener goes to the swipe helper and also to whichever adapter exists, the plain
		// adapter being tried first; adapters built later receive it in setData.
		try {
			this.swipeListner = swipeListner;
			if (listviewSwipe != null) {
				listviewSwipe.setListner(this.swipeListner);
				setOnTouchListener(this);
				if (getHBBaseadapter() != null) {
					getHBBaseadapter().setAdapterRowCallback(swipeListner);
				} else if (getSectionIndexAdapter() != null) {
					getSectionIndexAdapter().setAdapterRowCallback(swipeListner);
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setSwipeListner ", e.getMessage());
		}
	}

	/**
	 * Set Row View Details For Swipe
	 * 
	 * @param v
	 * @param activity
	 */
	public void setRowView(View v, HBBaseActivity activity) {
		// For every control described by the plain adapter, finds its view inside the row v by id
		// and registers it in the current fragment under its id text. Nothing happens when the
		// plain adapter is not set.
		try {
			if (getAdapterHBBase() != null) {
				ControlWidget clsControlWidget = null;
				for (int index = 0; index < getAdapterHBBase().getListControlDetails().size(); index++) {
					clsControlWidget = getAdapterHBBase().getListControlDetails().get(index);
					if (clsControlWidget != null && !TextUtils.isEmpty(clsControlWidget.getStrIdText())) {
						clsControlWidget.setControlAsObject(v.findViewById(clsControlWidget.getIntId()));
						activity.getCurrentFragment().addControlWidget(clsControlWidget.getStrIdText(),
								clsControlWidget);
					}
				}

			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setRowView ", e.getMessage());
		}
	}
	
	/**
	 * Get ListView Data List
	 */
	@Override
	public ArrayList<Object> getListCollectionData() {
		return getListData();
	}

	/**
	 * Get ListView Data
	 * 
	 * @return
	 */
	public ArrayList<Object> getListData() {
		// Returns the same list object last stored by setData or a property change; DELETE removes
		// rows from it in place.
		return listData;
	}

	/**
	 * Assign Initialization of Fields For Adapter
	 * 
	 * @param activity
	 * @param clsControlWidget
	 */
	public void initAdapterConfiguraiton(Activity activity, ControlWidget clsControlWidget) {
		// If an adapter with rows is already present, the load-more footer is shown or hidden to
		// match the enabled flag.
		if (getAdapter() != null && getAdapter().getCount() > 0) {
			showHideLoadMoreData(isLoadMoreEnable());
		}
        // Must run before setData, which passes these fields to each new adapter. The cast throws
        // ClassCastException for an activity that is not an HBBaseActivity, and nothing here
        // catches it.
        baseActivity = (HBBaseActivity) activity;
		clsDetails = baseActivity.getCurrentFragment().getClsControlDetails();
		clsControl = clsControlWidget;
		clsConfigUtils = baseActivity.getCurrentFragment().getConfigurationUtils();
		if (baseActivity.getCurrentFragment().getClsControlDetails() != null) {
			clsEventHandler = baseActivity.getCurrentFragment().getClsControlDetails().getEventHandler();
			// The footer is built only when the fragment has control details to supply the event
			// handler.
			initFooterView(baseActivity, clsEventHandler);
		}
	}

	/**
	 * Selected Row Position for Swipe
	 * 
	 * @return
	 */
	public int getSelectedSwipeRowPosition() {
		return selectedSwipeRowPosition;
	}

	/**
	 * Selected Row Index For Swipe ListView
	 * 
	 * @param position
	 */
	public void setSelectedRowIndex(int position) {
		// The selected row goes to the section adapter only when a section key is set and that
		// adapter exists, and otherwise to the plain adapter when present.
		selectedSwipeRowPosition = position;
		if (!TextUtils.isEmpty(getSectionIndexKey()) && getSectionIndexAdapter() != null) {
			getSectionIndexAdapter().setSelectedRowItem(position);
		} else {
			if (clsHBBaseadapter != null) {
				clsHBBaseadapter.setSelectedRowItem(position);
			}
		}
	}

	@Override
	public void setData(String strControlId, ControlDetails clsControlDetails) {

	}

	/**
	 * Set ListView Height Based on Childrens
	 * 
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(HBListView listView) {
		// Sizes the list to show every row without scrolling. Each row is created fresh with
		// getView and measured unconstrained, heights are summed and the dividers between rows are
		// added. For 3 rows of 100 px with a 2 px divider the height becomes 300 + 2 × 2 = 304.
		try {

			final ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter != null) {

				int totalHeight = 0;
				for (int i = 0; i < listAdapter.getCount(); i++) {
					// pass null if needed in place of convertView
					View listItem = listAdapter.getView(i, null, listView);
					// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports
					// its natural size.
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight();
				}

				ViewGroup.LayoutParams params = listView.getLayoutParams();
				params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
				listView.setLayoutParams(params);
				listView.requestLayout();
				// Sends the message that dismisses the progress dialog shown by setData.
				handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Dismisses the loading dialog
	 */
	private Handler handler = new Handler() {
		// Any message dismisses the progress dialog when one exists; it is sent after a resize and
		// when setData fails.
		public void handleMessage(Message msg) {
			if (alertDialog != null) {

				alertDialog.dismiss();

			}
		};
	};

	/**
	 * Set List Data
	 * 
	 * @param listData
	 */
	@Override
	public void setData(ArrayList<Object> listData) {
		// Each call builds a new adapter from the given rows, stores them, ends a pending refresh,
		// restores the selection, updates the load-more footer and publishes the rows into the
		// fragment's control maps.
		try {
			// The dialog stays up until the delayed resize below, or the failure branch, dismisses
			// it through the handler.
			if (isAutoResizeEnable()) {
				showProgress();
			}
			// Rows are sorted on the section key before the adapter is built, so rows sharing a
			// key value sit together under one header or index letter.
			if ((isSectionIndexable() || isSectionHeaderEnable()) && !TextUtils.isEmpty(getSectionIndexKey())) {
				clsSearchSortUtils = new SearchSortUtils();
				listData = clsSearchSortUtils.sortObjectArrayList(listData, getSectionIndexKey(), false);
			}
			// An indexed list gets an HBSectionIndexAdapter; any other list gets an
			// HBListBaseAdapter. Both receive the fields stored by initAdapterConfiguraiton.
			if (isSectionIndexable()) {
				setSectionIndexAdapter(new HBSectionIndexAdapter(baseActivity, listData, clsControl, clsDetails,
						clsConfigUtils, clsEventHandler, getItemLayoutName(), getHolderClassName()));
				getSectionIndexAdapter().setAdapterRowCallback(swipeListner);
				// In header mode setAdapter wraps the adapter and throws for one that is not a
				// SectionsAdapter; the catch below logs that.
				setAdapter(getSectionIndexAdapter());
				if (isSwipeEnable()) {
					getSectionIndexAdapter().setSelectedRowItem(-99);
				}
			} else {

				setHBBaseadapter(new HBListBaseAdapter(baseActivity, listData, clsControl, clsDetails, clsConfigUtils,
						clsEventHandler, getItemLayoutName(), getHolderClassName()));
				if (isSwipeEnable()) {
					getHBBaseadapter().setAdapterRowCallback(swipeListner);
				}
				setAdapter(getHBBaseadapter());
				if (isSwipeEnable()) {
					clsHBBaseadapter.setSelectedRowItem(-99);
				}
				getHBBaseadapter().notifyDataSetChanged();
			}
			// Stored after the adapter is built, so the field holds the sorted list.
			this.listData = listData;
			if (isPullDownRefreshNeed()) {
				onRefreshDone();
			}
			if (clsControl != null && !TextUtils.isEmpty(clsControl.getHbSearchListid())) {
				ControlWidget clsControlSearch = (ControlWidget) baseActivity.getCurrentFragment()
						.getMapAllControlDetails().get(clsControl.getHbSearchListid());
				if (clsControlSearch != null) {
					HBSearchBar hbSearch = (HBSearchBar) clsControlSearch.getControlAsObject();
					if (hbSearch == null) {
						hbSearch = (HBSearchBar) baseActivity
								.getCurrentFragment()
								.getFragmentView()
								.findViewById(
										UiControlsUtils.getIdFromName(context, clsControl.getHbSearchListid()));
					}
				}
			}
			// A saved position is applied only when it lies between 1 and the adapter count;
			// position 0 is never set here.
			if (getSelectedPosition() > 0 && getSelectedPosition() <= getAdapter().getCount()) {
				setSelection(getSelectedPosition());
			}
			// An empty or null list hides the footer; otherwise the first row decides.
			if (isLoadMoreEnable()) {
				if (listData == null || listData.isEmpty()) {
					showHideLoadMoreData(false);
				} else {
					loadMoreDisplay();
				}
			}
			setControl(listData);
			if (isAutoResizeEnable()) {
				Runnable r = new Runnable() {

					@Override
					public void run() {
						setListViewHeightBasedOnChildren(HBListView.this);

					}
				};
				// The resize is posted 500 ms later on this view's thread so rows exist when
				// measured; setListViewHeightBasedOnChildren then dismisses the dialog.
				postDelayed(r, 500);

			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setData ", e.getMessage());
			// A failure still dismisses any progress dialog so it is not left on screen.
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Show loading dialog
	 */
	private void showProgress() {
		// Only one dialog reference is kept, so a showing dialog is dismissed before being
		// replaced. The builder uses baseActivity, which initAdapterConfiguraiton must have set.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialogBuilder = new AlertDialog.Builder(baseActivity);

		alertDialogBuilder.setMessage("Loading...");

		alertDialogBuilder.setTitle("Please Wait...");

		alertDialogBuilder.setCancelable(false);

		alertDialog = alertDialogBuilder.create();

		alertDialog.show();

	}

	/**
	 * Show or hide the load more footer based on the load more key of the
	 * first row
	 */
	private void loadMoreDisplay() {
		// Only the first row decides whether more pages exist. This reads the stored list data,
		// in every mode.
		final LinkedHashMap<String, Object> mapSettingData = (LinkedHashMap<String, Object>) getListData()
				.get(0);
		// A null first row leaves the footer alone, and so does a row without the key. A key
		// mapped to null becomes the text "null" through String.valueOf, which is not empty.
		if (mapSettingData != null) {
			if (mapSettingData.containsKey(getLoadMoreDataKey())) {
				String loadMoreValue = String.valueOf(mapSettingData.get(getLoadMoreDataKey()));
				if (TextUtils.isEmpty(loadMoreValue)) {
					showHideLoadMoreData(false);
					setNextPageData(false);
				} else {
					// The footer is shown first and may be hidden again below by a false value.
					showHideLoadMoreData(true);
					setNextPageData(true);
					// Values containing 1 or 0 get a leading underscore before the upper-cased
					// lookup in BOOLEAN_VALUES; for example "10" becomes "_10". When that name
					// exists and its boolean is false, the footer is hidden and nextPageData
					// cleared.
					if (loadMoreValue.contains("1") || loadMoreValue.contains("0")) {
						loadMoreValue = "_" + loadMoreValue;
					}
					if (ConfigTags.BOOLEAN_VALUES.isContains(loadMoreValue.toUpperCase())) {
						if (!ConfigTags.BOOLEAN_VALUES.valueOf(loadMoreValue.toUpperCase()).getBoolValue()) {
							showHideLoadMoreData(false);
							setNextPageData(false);
						}
					}
				}
			}
		}
	}

	/**
	 * on Refresh Done call
	 */
	@Override
	public void onRefreshDone() {
		super.onRefreshDone();
	}

	/**
	 * Set LoadMore Button Visibility
	 * 
	 * @param isShowLoadMoreData
	 */
	public void showHideLoadMoreData(boolean isShowLoadMoreData) {
		try {
			// Acts only when load-more is enabled, a data key is set and the footer was built.
			// Showing removes the footer and adds a freshly built one, so it ends up after any
			// other footers; hiding only removes it.
			if (isLoadMoreEnable() && !TextUtils.isEmpty(getLoadMoreDataKey())) {
				if (relativeFooterView != null) {
					if (isShowLoadMoreData) {
						removeFooterView(relativeFooterView);
						addBottmData();
					} else {
						removeFooterView(relativeFooterView);
					}
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " showHideLoadMoreData ", e.getMessage());
		}
	}

	/**
	 * Set Control
	 * 
	 * @param listingdata
	 */
	private void setControl(ArrayList<Object> listingdata) {
		// Writes the rows into the ControlWidget registered under this control's id text, then
		// stores that widget back in both the fragment's all-controls map and its control-details
		// map. When no widget is found, null is stored under the id.
		if (baseActivity != null && baseActivity.getCurrentFragment() != null) {
			ControlWidget clsList = (ControlWidget) baseActivity.getCurrentFragment().getMapAllControlDetails()
					.get(clsCommonHbControlDetails.getControlIDText());

			if (clsList != null) {
				clsList.setListData(listingdata);
			}
			baseActivity.getCurrentFragment().getMapAllControlDetails()
					.put(clsCommonHbControlDetails.getControlIDText(), clsList);
			baseActivity.getCurrentFragment().getClsControlDetails().getMapControlDetails()
					.put(clsCommonHbControlDetails.getControlIDText(), clsList);
		}
	}

	/**
	 * Change Object Property
	 * 
	 * @param ePropertyType
	 * @param strPropertyKey
	 * @param strPropertyValue
	 * @param listData
	 */
	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType, String strPropertyKey,
			String strPropertyValue, ArrayList<Object> listData) {
		try {
			// Dispatches one property command. Any exception in a branch, including parse and
			// index failures, is logged by the catch at the end.
			switch (ePropertyType) {
			/***
			 * COnfiguration for Value/Reload Data
			 * */

			case VALUE:
			// VALUE and RELOAD_DATA end an active pull-down refresh, then swap the rows into the
			// existing adapter, or build one through setData when none exists yet.
			case RELOAD_DATA: {
				if (isPullDownRefreshNeed() && isRefreshing()) {
					onRefreshDone();
					setRefreshing(false);
				}
				if (isSectionIndexable()) {
					if (getSectionIndexAdapter() != null) {
						// The same list object is stored and passed to the adapter, so later
						// changes to it show up in both.
						this.listData = listData;
						getSectionIndexAdapter().setListData(listData);
						getSectionIndexAdapter().setSelectedRowItem(-99);
						if (getSelectedPosition() > 0) {
							setSelection(getSelectedPosition());
						}
						if (isLoadMoreEnable()) {
							if (listData == null || listData.isEmpty()) {
								showHideLoadMoreData(false);
							} else {
								loadMoreDisplay();
							}
						}
					} else {
						setData(listData);
					}
				} else {
					if (clsHBBaseadapter != null) {
						this.listData = listData;
						clsHBBaseadapter.setListData(listData);
						// Here the list is resized at once, with no progress dialog and no delay.
						if (autoResizeEnable) {
							setListViewHeightBasedOnChildren(this);
						}
						clsHBBaseadapter.setSelectedRowItem(-99);
						if (getSelectedPosition() > 0) {
							setSelection(getSelectedPosition());
						}
						if (isLoadMoreEnable()) {
							if (listData == null || listData.isEmpty()) {
								showHideLoadMoreData(false);
							} else {
								loadMoreDisplay();
							}
						}
					} else {
						setData(listData);
					}
				}
				// Published for both the indexed and plain paths.
				setControl(listData);
			}
				break;
			/**
			 * HB Data
			 */
			case HBDATA:
				// Only stores the value on the common control details.
				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;
			/**
			 * Sort
			 */
			case SORT:
				// A value of 0 sorts descending and any other integer ascending, for example "2".
				// The order is kept in isAscending and used for this sort on strPropertyKey.
				clsSearchSortUtils = new SearchSortUtils();
				try {
					int iSort = Integer.parseInt(strPropertyValue);
					if (iSort == 0) {
						setAscending(false);
					} else {
						setAscending(true);
					}
				} catch (Exception e) {
					if (e instanceof ClassCastException) {
						if (strPropertyValue.contains("0")) {
							setAscending(false);
						}
					}
				}
				// Sorts the stored rows on the given key and pushes the result into the existing
				// adapter with a change notice.
				this.listData = clsSearchSortUtils.sortObjectArrayList(this.listData, strPropertyKey, isAscending());
				if (isSectionIndexable()) {
					if (getSectionIndexAdapter() != null) {
						getSectionIndexAdapter().setListData(this.listData);
						getSectionIndexAdapter().notifyDataSetChanged();
					} else {
						setData(listData);
					}
				} else {
					if (clsHBBaseadapter != null) {
						clsHBBaseadapter.setListData(this.listData);
						clsHBBaseadapter.notifyDataSetChanged();
					} else {
						setData(listData);
					}
				}
				break;
			case DELETE:
				// The value is a row position. The row at that position is removed, then the event
				// handler and adapter are refreshed.
				int position = Integer.parseInt(strPropertyValue);
				// Integer.parseInt throws for a non-numeric value and remove throws for a position
				// outside the list. After removal the event handler receives the shorter list, so
				// later events see the same rows as the adapter.
				if (this.listData != null) {
					this.listData.remove(position);
					if (clsEventHandler != null) {
						clsEventHandler.setListResponseData(this.listData);
					}
					if (isSectionIndexable()) {
						if (getSectionIndexAdapter() != null) {
							getSectionIndexAdapter().setListData(this.listData);
						}
					} else {
						if (clsHBBaseadapter != null) {
							clsHBBaseadapter.setListData(this.listData);
						}
					}
				}
				break;
			/**
			 * Single Row Data Loading
			 */
			case SINGLEROW:
				// Acts only after setChildControlRowItem has chosen a row; the default -1 means
				// none.
				if (getChildControlRowItem() > -1) {
					changeTableListRowItem(strPropertyKey, strPropertyValue, getChildControlRowItem());
				}
				break;
			case TABLE:
				// Sets the key to the value in every row of the plain adapter.
				changeTableListValues(strPropertyKey, strPropertyValue);
				break;
			// With a plain adapter and a selection view id, an empty value clears every selection.
			// Otherwise the comma list, such as "2,5", selects by key when a selection key is set,
			// or by position. Without a plain adapter, the value is a row number to scroll to.
			case SELECT_ROW:
				if (getHBBaseadapter() != null) {
					if (!TextUtils.isEmpty(getListSelectionViewId())) {
						if (TextUtils.isEmpty(strPropertyValue)) {
							getHBBaseadapter().removeSelectionForAllItems();
						} else {
							if (!TextUtils.isEmpty(getListSelectionViewKey())) {
								getHBBaseadapter().selectViewByKey(StringUtils.split(",", strPropertyValue, true));
							} else
								getHBBaseadapter().selectView(StringUtils.split(",", strPropertyValue, true));
						}
					}

				} else {
					if (!TextUtils.isEmpty(strPropertyValue)) {
						try {
							int iSelectPosition = Integer.parseInt(strPropertyValue);
							setSelectedRowNo(iSelectPosition);
							if (getListData() != null && !getListData().isEmpty()) {
								int listDataSize = getListData().size();
								// Only row numbers from 1 to the row count are applied, so 0 is
								// ignored.
								if (getSelectedRowNo() <= listDataSize && getSelectedRowNo() > 0) {
									setSelection(getSelectedRowNo());
								}
							}
						} catch (NumberFormatException e) {
						}
					}
				}
				break;
			// Without a selection key every row index maps to true. With a key, each row's value
			// under it is parsed as an integer and used as the index; rows whose key holds 7 and 9
			// give {7: true, 9: true}. A missing or non-integer value throws and is logged.
			case SELECT_ALL:
				SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
				LinkedHashMap<String, Object> listRowData = null;
				if (this.listData != null) {
					if (TextUtils.isEmpty(getListSelectionViewKey())) {
						for (int index = 0; index < this.listData.size(); index++) {
							sparseBooleanArray.put(index, true);
						}
						if (getAdapterHBBase() != null) {
							getAdapterHBBase().setSelectedItemPostions(sparseBooleanArray);
						}

					} else {
						for (int index = 0; index < this.listData.size(); index++) {
							listRowData = (LinkedHashMap<String, Object>) this.listData.get(index);
							if (listRowData != null && !listRowData.isEmpty()) {
								sparseBooleanArray.put(
										Integer.valueOf(listRowData.get(getListSelectionViewKey()).toString()), true);
							}
						}
						if (getAdapterHBBase() != null) {
							getAdapterHBBase().setSelectedItemkeys(sparseBooleanArray);
						}
					}

				}
				break;
			// Mirrors SELECT_ALL but marks every entry false.
			case UN_SELECT_ALL:
				SparseBooleanArray sparseBooleanArrayUnSelect = new SparseBooleanArray();
				LinkedHashMap<String, Object> listRowDataUnSelect = null;
				if (this.listData != null) {
					if (TextUtils.isEmpty(getListSelectionViewKey())) {
						for (int index = 0; index < this.listData.size(); index++) {
							sparseBooleanArrayUnSelect.put(index, false);
						}
						if (getAdapterHBBase() != null) {
							getAdapterHBBase().setSelectedItemPostions(sparseBooleanArrayUnSelect);
						}

					} else {
						for (int index = 0; index < this.listData.size(); index++) {
							listRowDataUnSelect = (LinkedHashMap<String, Object>) this.listData.get(index);
							if (listRowDataUnSelect != null && !listRowDataUnSelect.isEmpty()) {
								sparseBooleanArrayUnSelect.put(
										Integer.valueOf(listRowDataUnSelect.get(getListSelectionViewKey()).toString()),
										false);
							}
						}
						if (getAdapterHBBase() != null) {
							getAdapterHBBase().setSelectedItemkeys(sparseBooleanArrayUnSelect);
						}
					}
				}
				break;

			default:
				// Any other property type is handled by the shared ControlCommonUtils.
				controlCommonUtils.changeObjectProperty(ePropertyType, strPropertyValue);
				break;
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " changeObjectProperty ", e.getMessage());
		}

	}

	/**
	 * Change Control Values for Single Row
	 * 
	 * @param propertyKey
	 * @param value
	 */
	private void changeTableListRowItem(String propertyKey, String value, int childRowItem) {
		// Changes one row's map in place and stores the same object back at its index. An index
		// past the list end throws, which the caller's catch logs.
		if (childRowItem > -1) {
			if (getAdapterHBBase() != null && getAdapterHBBase().getListData() != null) {
				LinkedHashMap<String, Object> mapRowData = (LinkedHashMap<String, Object>) getAdapterHBBase()
						.getListData().get(childRowItem);
				if (mapRowData != null) {
					mapRowData.put(propertyKey, value);
					getAdapterHBBase().getListData().set(childRowItem, mapRowData);
				}
			}
		}
	}

	/**
	 * Change Control Values For all ListRow
	 * 
	 * @param propertyKey
	 * @param value
	 */
	private void changeTableListValues(String propertyKey, String value) {
		// Puts the key and value into every row map of the plain adapter, handing the same list
		// back after each row, then sends a single change notice at the end.
		try {
			if (getAdapterHBBase() != null && getAdapterHBBase().getListData() != null) {
				for (Object objRowData : getAdapterHBBase().getListData()) {
					LinkedHashMap<String, Object> mapRowData = (LinkedHashMap<String, Object>) objRowData;
					if (mapRowData != null) {
						mapRowData.put(propertyKey, value);
					}
					getAdapterHBBase().setListData(getAdapterHBBase().getListData());
				}
				getAdapterHBBase().notifyDataSetChanged();
			}
		} catch (Exception e) {
			LOGHB.e(LOG, " changeTableListValues " + e.getMessage());
		}
	}

	/**
	 * Fast Scroll Enable
	 */
	@Override
	public boolean isFastScrollEnabled() {
		return mIsFastScrollEnabled;
	}

	/**
	 * Set Fast Scroll Enable
	 */
	@Override
	public void setFastScrollEnabled(boolean enabled) {
		// An indexed list manages its own SidebarIndexes. It is created once, with the colours and
		// fonts current at that time; disabling hides and drops it, so re-enabling builds a new
		// one from current values. Other lists use the platform fast scroller.
		try {
			mIsFastScrollEnabled = enabled;
			if (isSectionIndexable()) {
				if (mIsFastScrollEnabled) {
					if (mScroller == null) {
						mScroller = new SidebarIndexes(getContext(), this, getIndexBarColor(), getIndexTextColor(),
								getSelectedIndexColor());
						mScroller.setSideBarFont(getSideBarFontType());
						mScroller.setSelectedSidebarFont(getSelectedSideBarFontType());
					}
				} else {
					if (mScroller != null) {
						mScroller.hide();
						mScroller = null;
					}
				}
			} else {
				super.setFastScrollEnabled(enabled);
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * Draw listView
	 */
	@Override
	public void draw(Canvas canvas) {
		// The index bar is drawn after the list so it sits over the rows.
		super.draw(canvas);
		
		 // Overlay index bar
		if (isSectionIndexable()) {
			 
			if (null != mScroller) 
			{
				mScroller.draw(canvas);
			}
		}
	}

	/**
	 * on Motion Intercept Event
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		 // Intercept ListView's touch event
		if (null != mScroller) {
			// Touches inside the index bar, widened 10 px to its left, are claimed by the list so
			// rows never get them; they then reach onTouchEvent, where the bar handles them. A bar
			// whose left edge is at 400 takes touches from x = 390.
			Rect r = new Rect((int) (mScroller.getmIndexbarRect().left - 10),
					(int) mScroller.getmIndexbarRect().top,
					(int) mScroller.getmIndexbarRect().right,
					(int) mScroller.getmIndexbarRect().bottom);
			if (r.contains((int) ev.getX(), (int) ev.getY())) {
				
				return true;
			}

		}

		return super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * on Motion Touch Event
	 */
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;
		if(isSectionHeaderEnable()){
		int action = ev.getAction();
		// In header mode, a down at or above the fixed header's bottom starts a header press; only
		// the header strip is redrawn to show the pressed state.
		if (action == MotionEvent.ACTION_DOWN && ev.getY() <= headerBottomPosition) {
			headerDownY = ev.getY();
			headerBeingPressed = true;
			header.setPressed(true);
			header.invalidate();
			invalidate(0, 0, getWidth(), headerBottomPosition);
			return true;
		}
		if (headerBeingPressed) {
			// Moves within the touch slop keep the press, and an up or cancel within it counts as
			// a header click. Moving past the slop ends the press and the event goes on to normal
			// list handling.
			float difference = Math.abs(ev.getY() - headerDownY);
			if (difference < viewConfig.getScaledTouchSlop()) {
				// The user has clicked the header
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					headerDownY = -1;
					headerBeingPressed = false;
					header.setPressed(false);
					header.invalidate();
					invalidate(0, 0, getWidth(), headerBottomPosition);
					if (onHeaderClickListener != null) {
						// Header only exists if an adapter is set, no need to check again
						onHeaderClickListener.onHeaderClick(this, header, headerPosition, currentHeaderId, true);
					}
					return true;
				}
				return true;
			} else {
				headerDownY = -1;
				headerBeingPressed = false;
				header.setPressed(false);
				header.invalidate();
				invalidate(0, 0, getWidth(), headerBottomPosition);
			}
		}
		}
		// Intercept SideBar touch event
		if (isSectionIndexable()) {
		if (null != mScroller) {
			// The index bar gets the event first; when it consumes it, the list does not scroll.
			if (mScroller.onTouchEvent(ev)) {
				// If scroller handled the touch event, do not
				// propagate to listView
				return true;
			}
		}
		// The gesture detector is created lazily on the first touch the bar does not take, and the
		// bar is shown at that moment.
		if (null == mGestureDetector) {
			if (null != mScroller) {
				mScroller.show();
			}
			mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					return super.onFling(e1, e2, velocityX, velocityY);
				}
			});
		}
		mGestureDetector.onTouchEvent(ev);
		result=super.onTouchEvent(ev);
		} else {
			// Lists without an index bar use plain ListView touch handling.
			return super.onTouchEvent(ev);
		}
		return result;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if(isSectionHeaderEnable()){
		// Header mode clips to padding by default unless setClipToPadding was called before.
		if (!clipToPaddingHasBeenSet) {
			clippingToPadding = true;
		}
		// In header mode the adapter must be a SectionsAdapter and is then cast to
		// HBListBaseAdapter. The wrapper gets the divider settings, a data observer that resets
		// the fixed header, and the header click forwarder.
		if (!(adapter instanceof SectionsAdapter)) {
			throw new IllegalArgumentException("Adapter must implement StickyListHeadersAdapter");
		}

		this.adapter = new SectionAdapterWrapper(getContext(), (HBListBaseAdapter) adapter, getSectionIndexKey());
		this.adapter.setDivider(divider);
		this.adapter.setDividerHeight(dividerHeight);
		this.adapter.registerDataSetObserver(dataSetChangedObserver);
		this.adapter.setOnHeaderClickListener(addapterHeaderClickListener);
		// Clears the previous fixed header before the new adapter is installed, so scrollChanged
		// builds a new one.
		reset();
		super.setAdapter(this.adapter);
		} else {
			super.setAdapter(adapter);
		}
		// The index bar is given the unwrapped adapter, not the section wrapper.
		if (isSectionIndexable()) {
			if(null != mScroller){
			// Update the indexer adapter
				mScroller.setAdapter(adapter);
			}
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Keeps the index bar's layout in step with the list's new size.
		super.onSizeChanged(w, h, oldw, oldh);
		if(isSectionIndexable()){
			if (null != mScroller)
				mScroller.onSizeChanged(w, h, oldw, oldh);
		}
	}
	
	/**
	 * Set ListView
	 * 
	 * @param clsHBBaseAdapter
	 */
	public void setListViewData(HBListBaseAdapter clsHBBaseAdapter) {
		// An adapter is installed only when an item layout name is configured.
		if (!TextUtils.isEmpty(getItemLayoutName())) {
			setAdapter(clsHBBaseAdapter);
		}
	}

	/**
	 * Set Background Drawable
	 * 
	 * @param strImageName
	 */
	@TargetApi(16)
	public void setBackgroundDrawable(String strImageName) {
		// The name loses its extension and is looked up as a drawable resource. API 16 and up use
		// setBackground; older versions call the platform's Drawable overload, not this String
		// method.
		try {
			if (!TextUtils.isEmpty(strImageName)) {
				strImageName = CommonUtils.getFileNameWithoutExtension(strImageName);
				if (Build.VERSION.SDK_INT > 15) {
					setBackground(getResources().getDrawable(
							UiControlsUtils.getDrawableResourceIdFromName(context, strImageName)));
				} else {
					setBackgroundDrawable(getResources().getDrawable(
							UiControlsUtils.getDrawableResourceIdFromName(context, strImageName)));
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setBackgroundDrawable ", e.getMessage());
		}
	}

	/**
	 * Get Item Layout
	 * 
	 * @return
	 */
	public String getItemLayoutName() {
		return strItemLayoutName;
	}

	/**
	 * Set Item Layout
	 * 
	 * @param itemLayoutName
	 */
	public void setItemLayoutName(String itemLayoutName) {
		this.strItemLayoutName = itemLayoutName;
	}

	/**
	 * Get Common HB Control Details
	 * 
	 * @return
	 */
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	/**
	 * Set Common HB Control Details
	 * 
	 * @param commonHbControlDetails
	 */
	public void setCommonHbControlDetails(HBControlCommonDetails commonHbControlDetails) {
		this.clsCommonHbControlDetails = commonHbControlDetails;
	}

	/**
	 * Get Holder Class Name
	 * 
	 * @return
	 */
	public String getHolderClassName() {
		return strHolderClassName;
	}

	/**
	 * Set Holder Class Name
	 * 
	 * @param holderClassName
	 */
	public void setHolderClassName(String holderClassName) {
		this.strHolderClassName = holderClassName;
	}

	/**
	 * Get Map Data
	 * 
	 * @return
	 */
	@Override
	public LinkedHashMap<String, Object> getMapData() {
		return mapSelectedItemData;
	}

	/**
	 * Set Map Data
	 * 
	 * @param mapSelectedItemData
	 */
	@Override
	public void setMapData(LinkedHashMap<String, Object> mapSelectedItemData) {
		this.mapSelectedItemData = mapSelectedItemData;
	}

	/**
	 * 
	 * Map Row Control Widget
	 * 
	 * @return
	 */
	public Map<String, ControlWidget> getMapRowControlWidget() {
		return mapRowControlWidget;
	}

	/**
	 * Set Map Row Control Widget
	 * 
	 * @param mapRowControlWidget
	 */
	public void setMapRowControlWidget(Map<String, ControlWidget> mapRowControlWidget) {
		this.mapRowControlWidget = mapRowControlWidget;
	}

	/**
	 * List Row Control Widget
	 * 
	 * @return
	 */
	public ArrayList<ControlWidget> getListRowControlWidget() {
		return listRowControlWidget;
	}

	/**
	 * Set List Row COntrol
	 * 
	 * @param listRowControlWidget
	 */
	public void setListRowControlWidget(ArrayList<ControlWidget> listRowControlWidget) {
		this.listRowControlWidget = listRowControlWidget;
	}

	/**
	 * Get ListBaseAdapter
	 * 
	 * @return
	 */
	public HBListBaseAdapter getAdapterHBBase() {
		return getHBBaseadapter();
	}

	/**
	 * Set ListBaseAdapter
	 * 
	 * @param adapterHBBase
	 */
	public void setAdapterHBBase(HBListBaseAdapter adapterHBBase) {
		// The value taken from getAdapter is replaced at once by the argument, so the argument is
		// always what ends up stored.
		if (getAdapter() != null) {
			setHBBaseadapter((HBListBaseAdapter) getAdapter());
		}
		setHBBaseadapter(adapterHBBase);
	}

	/**
	 * Get Package Name
	 * 
	 * @return
	 */

	public String getPackageName() {
		// Returns the attribute namespace URI built in the constructor, not the bare package name.
		return strPackageName;
	}

	/**
	 * Is Sectionaal TableView
	 * 
	 * @return
	 */
	public boolean isSectionIndexable() {
		return sectionIndexable;
	}

	/**
	 * Set Sectionl TableView
	 * 
	 * @param sectionIndexable
	 */
	public void setSectionIndexable(boolean sectionIndexable) {
		// Changing this after construction does not create the index bar; setFastScrollEnabled
		// creates it only while the list is indexable.
		this.sectionIndexable = sectionIndexable;
	}

	/**
	 * Get Section Index Key
	 * 
	 * @return
	 */
	public String getSectionIndexKey() {
		return strSectionIndexKey;
	}

	/**
	 * Set Section Index Key
	 * 
	 * @param strSectionIndexKey
	 */
	public void setSectionIndexKey(String strSectionIndexKey) {
		// An empty key turns off sorting in setData and sends setSelectedRowIndex to the plain
		// adapter.
		this.strSectionIndexKey = strSectionIndexKey;
	}

	/**
	 * Get Index Bar Color
	 * 
	 * @return
	 */
	public String getIndexBarColor() {
		return strIndexBarColor;
	}

	/**
	 * Set Index Bar Colr
	 * 
	 * @param strIndexBarColor
	 */
	public void setIndexBarColor(String strIndexBarColor) {
		this.strIndexBarColor = strIndexBarColor;
	}

	/**
	 * Get Index Text Color
	 * 
	 * @return
	 */
	public String getIndexTextColor() {
		return strIndexTextColor;
	}

	/**
	 * Set Index Text Color
	 * 
	 * @param strIndexTextColor
	 */
	public void setIndexTextColor(String strIndexTextColor) {
		this.strIndexTextColor = strIndexTextColor;
	}

	/**
	 * Get Selected Index Color
	 * 
	 * @return
	 */
	public String getSelectedIndexColor() {
		return strSelectedIndexColor;
	}

	/**
	 * Selected Index Color
	 * 
	 * @param strSelectedIndexColor
	 */
	public void setSelectedIndexColor(String strSelectedIndexColor) {
		this.strSelectedIndexColor = strSelectedIndexColor;
	}

	/**
	 * Is Show Required Char Only
	 * 
	 * @return
	 */
	public boolean isShowRequiredCharsOnly() {
		return showRequiredCharsOnly;
	}

	/**
	 * Show Required Char Only
	 * 
	 * @param showRequiredCharsOnly
	 */
	public void setShowRequiredCharsOnly(boolean showRequiredCharsOnly) {
		this.showRequiredCharsOnly = showRequiredCharsOnly;
	}

	/**
	 * Is Sction Header Enable
	 * 
	 * @return
	 */
	public boolean isSectionHeaderEnable() {
		return sectionHeaderEnable;
	}

	/**
	 * Set Section Header Enable
	 * 
	 * @param sectionHeaderEnable
	 */
	public void setSectionHeaderEnable(boolean sectionHeaderEnable) {
		// setAdapter, getAdapter, the scroll, touch and draw overrides all branch on this, so it
		// should be set before an adapter is installed.
		this.sectionHeaderEnable = sectionHeaderEnable;
	}

	/**
	 * Get Section HeaderLayout
	 */
	public String getSectionHeaderLayoutName() {
		return strSectionHeaderLayoutName;
	}

	/**
	 * Set Section Header Layout
	 * 
	 * @param strSectionHeaderLayoutName
	 */
	public void setSectionHeaderLayoutName(String strSectionHeaderLayoutName) {
		this.strSectionHeaderLayoutName = strSectionHeaderLayoutName;
	}

	/**
	 * Get Section Header holder
	 */
	public String getSectionHeaderHolder() {
		return strSectionHeaderHolder;
	}

	/**
	 * Set Section Header Holder
	 * 
	 * @param strSectionHeaderHolder
	 */
	public void setSectionHeaderHolder(String strSectionHeaderHolder) {
		this.strSectionHeaderHolder = strSectionHeaderHolder;
	}

	/**
	 * Reset Header Position
	 */
	private void reset() {
		// With currentHeaderId null, the next scrollChanged call rebuilds and measures a header
		// view.
		headerBottomPosition = 0;
		header = null;
		currentHeaderId = null;
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// In header mode, rows are SectionWrapperView containers, so the inner item view is passed
		// to click listeners. For any other view the cast fails, is logged, and the view is passed
		// on unchanged.
		try {
			if (isSectionHeaderEnable()) {
				SectionWrapperView viewGroup = ((SectionWrapperView) view);
				view = viewGroup.item;
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
		return super.performItemClick(view, position, id);
	}

	/**
	 * only Set Vertical Fading Edge Layout
	 */
	@Override
	public void setVerticalFadingEdgeEnabled(boolean verticalFadingEdgeEnabled) {
		// While headers are fixed, the fading edge is forced off whatever value is passed.
		if (isFixedHeaders) {
			super.setVerticalFadingEdgeEnabled(false);
		} else {
			super.setVerticalFadingEdgeEnabled(verticalFadingEdgeEnabled);
		}
	}

	/**
	 * Set Divider
	 */
	@Override
	public void setDivider(Drawable divider) {
		// In header mode the wrapper draws the dividers, so the list's own divider stays null.
		this.divider = divider;
		if (adapter != null) {
			adapter.setDivider(divider);
		}
		if (!isSectionHeaderEnable()) {
			super.setDivider(divider);
		}
	}

	/**
	 * Set Divider Height
	 */
	@Override
	public void setDividerHeight(int height) {
		// Unlike setDivider, this updates the list's own divider height in every mode.
		dividerHeight = height;
		if (isSectionHeaderEnable()) {
			if (adapter != null) {
				adapter.setDividerHeight(height);
			}
		}
		super.setDividerHeight(dividerHeight);
	}

	/**
	 * Set Scroll Listner
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// In header mode the list's own scroll listener slot already holds this view, so the
		// caller's listener is stored and onScroll forwards to it.
		if (isSectionHeaderEnable()) {
			scrollListener = l;
		} else {
			super.setOnScrollListener(l);
		}
	}

	/**
	 * Set Header Fixed
	 * 
	 * @param areHeadersSticky
	 */
	public void setHeadersFixed(boolean areHeadersSticky) {
		// Nothing happens when the value does not change; turning sticky headers on also turns the
		// fading edge off.
		if (isFixedHeaders != areHeadersSticky) {
			if (areHeadersSticky) {
				// Disable vertical fading when the headers are sticky
				super.setVerticalFadingEdgeEnabled(false);
			}
			requestLayout();
			isFixedHeaders = areHeadersSticky;
		}
	}

	/**
	 * Get Fixed Header
	 * 
	 * @return
	 */
	public boolean getFixedHeaders() {
		return isFixedHeaders;
	}

	@Override
	public ListAdapter getAdapter() {
		try {
			if (isSectionHeaderEnable()) {
				// In header mode callers get the wrapped HBListBaseAdapter, not the wrapper, and
				// null before any adapter is set.
				return adapter == null ? null : adapter.delegate;
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " getAdapter ", e.getMessage());
		}
		return super.getAdapter();
	}

	/**
	 * Scroll Listner Header
	 * 
	 * @param canvas
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (isSectionHeaderEnable()) {
			// Before Froyo the header position is updated at draw time; from Froyo onward onScroll
			// does it.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
				scrollChanged(getFirstVisiblePosition());
			}
			super.dispatchDraw(canvas);
			if (header != null) {
				if (isFixedHeaders) {
					// The header is drawn over the rows, shifted so its bottom sits at
					// headerBottomPosition and clipped to that strip. With a 40 px header and a
					// bottom of 25, top is −15, so only its lower 25 px show as the next section
					// pushes it up.
					int headerHeight = getHeaderHeight();
					int top = headerBottomPosition - headerHeight;
					clippingRect.left = getPaddingLeft();
					clippingRect.right = getWidth() - getPaddingRight();
					clippingRect.bottom = top + headerHeight;
					if (clippingToPadding) {
						clippingRect.top = getPaddingTop();
					} else {
						clippingRect.top = 0;
					}
					canvas.save();
					canvas.clipRect(clippingRect);
					canvas.translate(getPaddingLeft(), top);
					header.draw(canvas);
					canvas.restore();
				}
			}
		} else {
			super.dispatchDraw(canvas);
		}
	}

	/**
	 * Measure Header
	 */
	private void measureHeader() {
		// The width is exactly the list width. The height is exact when the header's layout params
		// give a positive height, and unconstrained otherwise; the header is then laid out from y
		// 0.
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
		int heightMeasureSpec;
		ViewGroup.LayoutParams params = header.getLayoutParams();
		if (params != null && params.height > 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		} else {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		header.measure(widthMeasureSpec, heightMeasureSpec);
		header.layout(getLeft() + getPaddingLeft(), 0, getRight() - getPaddingRight(), header.getMeasuredHeight());
	}

	private int getHeaderHeight() {
		// 0 while no header view exists.
		return header != null ? header.getMeasuredHeight() : 0;
	}

	/**
	 * Set Clip To Padding
	 */
	@Override
	public void setClipToPadding(boolean clipToPadding) {
		// Records the explicit choice so setAdapter stops forcing clipping to padding on.
		super.setClipToPadding(clipToPadding);
		clippingToPadding = clipToPadding;
		clipToPaddingHasBeenSet = true;
	}

	/**
	 * On Scroll ListView
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Forwards to the caller's listener first, then recomputes the fixed header from Froyo
		// onward.
		try {
			if (isSectionHeaderEnable()) {
				if (scrollListener != null) {
					scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					scrollChanged(firstVisibleItem);
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " onScroll ", e.getMessage());
		}
	}

	/**
	 * Scroll Changed
	 * 
	 * @param firstVisibleItem
	 */
	private void scrollChanged(int firstVisibleItem) {
		try {

			// Does nothing without a wrapper, with no rows, or when headers are not fixed.
			if (adapter == null || adapter.getCount() == 0 || !isFixedHeaders) {
				return;
			}

			firstVisibleItem = getFixedFirstVisibleItem(firstVisibleItem);

			long newHeaderId = adapter.delegate.getHeaderId(firstVisibleItem);
			// A new header view is fetched only when the first visible row's header id changes;
			// the old view is passed in for reuse, then measured.
			if (currentHeaderId == null || currentHeaderId != newHeaderId) {
				headerPosition = firstVisibleItem;
				header = adapter.delegate.getHeaderView(headerPosition, header, this);
				measureHeader();
			}

			currentHeaderId = newHeaderId;

			// Picks the child to watch: the first child at or below the top edge that carries its
			// own header, or, when none does, the last child at or below that edge. The starting
			// distance of 99999 only ensures the first candidate is taken.
			int childCount = getChildCount();
			if (childCount != 0) {
				SectionWrapperView viewToWatch = null;
				int watchingChildDistance = 99999;
				for (int i = 0; i < childCount; i++) {

					SectionWrapperView child = (SectionWrapperView) super.getChildAt(i);
					int childDistance;
					if (clippingToPadding) {
						childDistance = child.getTop() - getPaddingTop();
					} else {
						childDistance = child.getTop();
					}
					if (childDistance >= 0
							&& (viewToWatch == null || (!viewToWatch.hasHeader()) || (child.hasHeader() && childDistance < watchingChildDistance))) {
						viewToWatch = child;
						watchingChildDistance = childDistance;
					}
				}

				int headerHeight = getHeaderHeight();
				// The fixed header's bottom is the smaller of the watched child's top and the
				// header height (plus top padding when clipping). With a 40 px header, no clipping
				// and a child top of 30, the bottom is 30; a top of 60 gives 40.
				if (viewToWatch != null && viewToWatch.hasHeader()) {
					// While the first row is pulled below the top edge without clipping, the
					// bottom is 0, so the fixed header sits entirely above the view.
					if (firstVisibleItem == 0 && super.getChildAt(0).getTop() > 0 && !clippingToPadding) {
						headerBottomPosition = 0;
					}

					else {
						if (clippingToPadding) {
							headerBottomPosition = Math.min(viewToWatch.getTop(), headerHeight + getPaddingTop());
							headerBottomPosition = headerBottomPosition < getPaddingTop() ? headerHeight
									+ getPaddingTop() : headerBottomPosition;
						} else {
							headerBottomPosition = Math.min(viewToWatch.getTop(), headerHeight);
							headerBottomPosition = headerBottomPosition >= 0 ? headerBottomPosition : headerHeight;
						}
					}
				}

				else {
					// No section row on screen gives a fully visible header.
					headerBottomPosition = headerHeight;
					if (clippingToPadding) {
						headerBottomPosition += getPaddingTop();
					}
				}
			}

			int top;
			if (clippingToPadding) {
				top = getPaddingTop();
			} else {
				top = 0;
			}

			// A row's own inline header is hidden once the row's top passes the top edge, so it
			// does not show beneath the fixed header, and shown again otherwise.
			for (int i = 0; i < childCount; i++) {
				SectionWrapperView child = (SectionWrapperView) super.getChildAt(i);
				if (child.hasHeader()) {
					View childHeader = child.header;
					if (child.getTop() < top) {
						childHeader.setVisibility(View.INVISIBLE);
					} else {
						childHeader.setVisibility(View.VISIBLE);
					}
				}
			}

		} catch (Exception e) {
			// A child that is not a SectionWrapperView, such as a footer, throws
			// ClassCastException; that ends the pass without logging.
			if (!ClassCastException.class.isInstance(e)) {
				LOGHB.e(LOG, e.getMessage());
			}
		}
	}

	/**
	 * GetFixedFirstVissibleItem
	 * 
	 * @param firstVisibleItem
	 * @return
	 */
	private int getFixedFirstVisibleItem(int firstVisibleItem) {
		// Before API 11 the index is moved to the first child whose bottom is on screen. For
		// example, first visible 5, child 0 bottom −3 and child 1 bottom 20 give 6. It is stepped
		// back one more when unclipped top padding holds the first child below 0.
		if (Build.VERSION.SDK_INT < 11) {
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i).getBottom() >= 0) {
					firstVisibleItem = firstVisibleItem + i;
					break;
				}
			}
			if (!clippingToPadding && getPaddingTop() > 0 && super.getChildAt(0).getTop() > 0) {
				if (firstVisibleItem > 0) {
					firstVisibleItem -= 1;
				}
			}
		}

		return firstVisibleItem;
	}

	/**
	 * On Scroll State Changed
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Forwards only in header mode, where the caller's listener is stored rather than
		// registered.
		if (isSectionHeaderEnable()) {
			if (scrollListener != null) {
				scrollListener.onScrollStateChanged(view, scrollState);
			}
		}
	}

	@Override
	public void setSelectionFromTop(final int position, final int y) {
		// With fixed headers, the header height is added to the offset so the target row lands
		// below the fixed header; y = 0 with a 40 px header becomes 40.
		super.setSelectionFromTop(position, isFixedHeaders && isSectionHeaderEnable() ? (y + getHeaderHeight()) : y);
	}

	/**
	 * Set Header Click Listener
	 * 
	 * @param onHeaderClickListener
	 */
	public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
		this.onHeaderClickListener = onHeaderClickListener;
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public interface OnHeaderClickListener {
		/**
		 * currentlySticky is true for clicks on the fixed header drawn by this view and false for
		 * clicks the wrapper reports on inline headers.
		 */
		public void onHeaderClick(HBListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
	}

	/**
	 * Adapter Header Click Listner
	 */
	private SectionAdapterWrapper.OnHeaderClickListener addapterHeaderClickListener = new SectionAdapterWrapper.OnHeaderClickListener() {

		@Override
		public void onHeaderClick(View header, int itemPosition, long headerId) {
			if (onHeaderClickListener != null) {
				// Header only exists if an adapter is set, no need to check again
				onHeaderClickListener.onHeaderClick(HBListView.this, header, itemPosition, headerId, false);
			}
		}
	};

	/**
	 * Section Data Change Listner
	 */
	private DataSetObserver dataSetChangedObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			// Any data change or invalidation clears the fixed header so the next scroll rebuilds
			// it from the new rows.
			reset();
		}

		@Override
		public void onInvalidated() {
			reset();
		}

	};

	/**
	 * getSideBarFontType()
	 * 
	 * @return
	 */
	public String getSideBarFontType() {
		return strSideBarFontType;
	}

	/**
	 * Set SideBarFontType()
	 */
	public void setSideBarFontType(String strSideBarFontType) {
		this.strSideBarFontType = strSideBarFontType;
	}

	/**
	 * getSelectedSideBarFontType
	 * 
	 * @return
	 */
	public String getSelectedSideBarFontType() {
		return strSelectedSideBarFontType;
	}

	/**
	 * setSelectedSideBarFontType
	 * 
	 * @param strSelectedSideBarFontType
	 */
	public void setSelectedSideBarFontType(String strSelectedSideBarFontType) {
		this.strSelectedSideBarFontType = strSelectedSideBarFontType;
	}

	/**
	 * isHbSectionHeadSingle
	 * 
	 * @return
	 */
	public boolean isHbSectionHeadSingle() {
		return hbSectionHeadSingle;
	}

	/**
	 * setHbSectionHeadSingle
	 * 
	 * @param hbSectionHeadSingle
	 */
	public void setHbSectionHeadSingle(boolean hbSectionHeadSingle) {
		this.hbSectionHeadSingle = hbSectionHeadSingle;
	}

	/**
	 * getHbSectionalHeadImage
	 * 
	 * @return
	 */
	public String getHbSectionalHeadImage() {
		return hbSectionalHeadImage;
	}

	/**
	 * setHbSectionalHeadImage
	 * 
	 * @param hbSectionalHeadImage
	 */
	public void setHbSectionalHeadImage(String hbSectionalHeadImage) {
		this.hbSectionalHeadImage = hbSectionalHeadImage;
	}

	/**
	 * getHbSectionalHeadColor
	 * 
	 * @return
	 */

	public String getHbSectionalHeadColor() {
		return hbSectionalHeadColor;
	}

	/**
	 * setHbSectionalHeadColor
	 * 
	 * @param hbSectionalHeadColor
	 */

	public void setHbSectionalHeadColor(String hbSectionalHeadColor) {
		this.hbSectionalHeadColor = hbSectionalHeadColor;
	}

	/**
	 * getSectionHeaderFont
	 * 
	 * @return
	 */
	public Typeface getSectionHeaderFont() {
		return sectionHeaderFont;
	}

	/**
	 * setSectionHeaderFont
	 * 
	 * @param sectionHeaderFont
	 */

	public void setSectionHeaderFont(Typeface sectionHeaderFont) {
		this.sectionHeaderFont = sectionHeaderFont;
	}

	/**
	 * gethbSectionalHeadTextColor
	 * 
	 * @return
	 */

	public String getHbSectionalHeadTextColor() {
		return hbSectionalHeadTextColor;
	}

	/**
	 * sethbSectionalHeadTextColor
	 * 
	 * @param hbSectionalHeadTextColor
	 */
	public void setHbSectionalHeadTextColor(String hbSectionalHeadTextColor) {
		this.hbSectionalHeadTextColor = hbSectionalHeadTextColor;
	}

	/**
	 * isLoadMoreEnable
	 * 
	 * @return
	 */
	public boolean isLoadMoreEnable() {
		return isLoadMoreEnable;
	}

	/**
	 * setLoadMoreEnable
	 * 
	 * @param isLoadMoreEnable
	 */
	public void setLoadMoreEnable(boolean isLoadMoreEnable) {
		// Only takes full effect when true before the constructor reaches the footer setup;
		// turning it on later builds no footer, so showHideLoadMoreData finds none and does
		// nothing.
		this.isLoadMoreEnable = isLoadMoreEnable;
	}

	/**
	 * getLoadMoreText
	 * 
	 * @return
	 */
	public String getLoadMoreText() {
		return loadMoreText;
	}

	/**
	 * setLoadMoreText
	 * 
	 * @param loadMoreText
	 */
	public void setLoadMoreText(String loadMoreText) {
		this.loadMoreText = loadMoreText;
	}

	/**
	 * getLoadMoreTextColor
	 * 
	 * @return
	 */

	public String getLoadMoreTextColor() {
		return loadMoreTextColor;
	}

	/**
	 * setLoadMoreTextColor
	 * 
	 * @param loadMoreTextColor
	 */

	public void setLoadMoreTextColor(String loadMoreTextColor) {
		this.loadMoreTextColor = loadMoreTextColor;
	}

	/**
	 * getLoadMoreTextFont
	 * 
	 * @return
	 */
	public String getLoadMoreTextFont() {
		return loadMoreTextFont;
	}

	/**
	 * setLoadMoreTextFont
	 * 
	 * @param loadMoreTextFont
	 */

	public void setLoadMoreTextFont(String loadMoreTextFont) {
		this.loadMoreTextFont = loadMoreTextFont;
	}

	/**
	 * getLoadMoreListner
	 * 
	 * @return
	 */
	public ILoadMoreListner getLoadMoreListner() {
		return loadMoreListner;
	}

	/**
	 * setLoadMoreListner
	 * 
	 * @param loadMoreListner
	 */
	public void setLoadMoreListner(ILoadMoreListner loadMoreListner) {
		this.loadMoreListner = loadMoreListner;
	}

	/**
	 * isNextPageData
	 * 
	 * @return
	 */

	public boolean isNextPageData() {
		return nextPageData;
	}

	/**
	 * setNextPageData
	 * 
	 * @param nextPageData
	 */
	public void setNextPageData(boolean nextPageData) {
		// Set true by the load-more click and updated by loadMoreDisplay from the first row's
		// load-more value.
		this.nextPageData = nextPageData;
	}

	/**
	 * getLoadMoreDataKey
	 * 
	 * @return
	 */
	public String getLoadMoreDataKey() {
		return loadMoreDataKey;
	}

	/**
	 * setLoadMoreDataKey
	 * 
	 * @param loadMoreDataKey
	 */
	public void setLoadMoreDataKey(String loadMoreDataKey) {
		// An empty key makes showHideLoadMoreData do nothing.
		this.loadMoreDataKey = loadMoreDataKey;
	}

	/**
	 * getHBBaseadapter
	 * 
	 * @return
	 */
	public HBListBaseAdapter getHBBaseadapter() {
		return clsHBBaseadapter;
	}

	/**
	 * getDataFromControl
	 */

	@Override
	public Object getDataFromControl() {
		// Returns the string built by getData.
		return getData();
	}

	/**
	 * getControlObject
	 * 
	 * @return
	 */
	@Override
	public Object getControlObject() {
		return this;
	}

	/**
	 * getData
	 */

	@Override
	public String getData() {
		// In selection mode with a plain adapter, returns the selected keys or positions joined by
		// commas, for example "2,5". Otherwise returns the row count as text, "12" for twelve
		// rows, or "" for an empty or null list.
		String strReturnData = "";
		if (!TextUtils.isEmpty(getListSelectionViewId()) && getHBBaseadapter() != null) {
			if (!TextUtils.isEmpty(getListSelectionViewKey())) {
				strReturnData = StringUtils.join(",", getHBBaseadapter().getSelectedItemsByKeys());
			} else {
				strReturnData = StringUtils.join(",", getHBBaseadapter().getSelectedItemsPositions());
			}
		} else {
			if (listData != null && !listData.isEmpty()) {
				strReturnData = String.valueOf(listData.size());
			}
		}
		return strReturnData;
	}

	/**
	 * setJSONArray
	 * 
	 * @param jsonArray
	 */

	public void setJsonArray(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
	}

	/**
	 * getJSONData
	 */
	@Override
	public String getJSONData() {
		String strReturnData = "";
		// A preset non-empty array is returned once and replaced with an empty one, so a later
		// call builds from the rows.
		if (jsonArray != null && jsonArray.length() != 0) {
			strReturnData = jsonArray.toString();
			jsonArray = new JSONArray();
		} else {
			jsonArray = new JSONArray();
			if (listData != null && !listData.isEmpty()) {
				// Builds one JSON object per row, holding each configured key. Strings are used as
				// they are, nested maps and lists are converted to strings, and any other type or
				// missing value becomes "".
				if (multipleSelectionKeysList != null && !multipleSelectionKeysList.isEmpty()) {
					LinkedHashMap<String, Object> linkedHashMap = null;
					for (int index = 0; index < listData.size(); index++) {
						linkedHashMap = (LinkedHashMap<String, Object>) listData.get(index);
						JSONObject jsonObject = new JSONObject();
						String keyText = "";
                        for (int j = 0; j < multipleSelectionKeysList.size(); j++) {
                            keyText = multipleSelectionKeysList
									.get(j);
                            if (!TextUtils.isEmpty(keyText)) {
                                String value = "";
                                Object data;

                                ArrayListParseUtil util = new ArrayListParseUtil();
                                ArrayList<Object> arraylist = new ArrayList<Object>();
                                // Each row is wrapped in a one-element list because getValue takes
                                // a list.
                                arraylist.add(0, linkedHashMap);
                                try {
                                    data = util.getValue(keyText, arraylist);
                                    if (data != null) {
                                        if (data instanceof String) {
                                            value = (String) data;
                                        } else if (data instanceof LinkedHashMap) {
                                            LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) data;
                                            value = getJSONString(map);
                                        } else if (data instanceof ArrayList) {
                                            ArrayList<Object> list = (ArrayList<Object>) data;
                                            value = getJSONString(list);
                                        }
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                if (TextUtils.isEmpty(value)) {
                                    value = "";
                                }
                                try {
                                    jsonObject.put(keyText, value);
                                } catch (Exception e) {
                                }
                            }
                        }
						jsonArray.put(jsonObject);
					}
				}
			}
			// The result is also written to a fixed file in the app's internal cache directory each
			// time it is built.
			String filePath = context.getCacheDir().getAbsolutePath() + "/contacts_json.txt";
			// Every call that builds from rows overwrites the cache file with the result, then
			// clears the field.
			writeDataToFile(filePath, jsonArray.toString());
			strReturnData = jsonArray.toString();
			jsonArray = new JSONArray();
		}
		return strReturnData;
	}
	
	/**
	 * Write text data to a file
	 * 
	 * @param filePath
	 * @param fileData
	 * @return true if the data was written
	 */
	 public static boolean writeDataToFile(String filePath, String fileData) {
		    // Returns false for a null path or data, or for either being blank after trimming. The
		    // trimmed data replaces the file's contents, and any write failure returns false.
		    boolean boolRet = false;

		    if ((null == filePath) || (null == fileData)) {
		      return boolRet;
		    }

		    filePath = filePath.trim();
		    fileData = fileData.trim();

		    if ((filePath.equals("")) || (fileData.equals(""))) {
		      return boolRet;
		    }

		    File file = new File(filePath);

		    try {
		      FileOutputStream fOut = new FileOutputStream(filePath);
		      OutputStreamWriter out = new OutputStreamWriter(fOut);
		      out.write(fileData);
		      out.close();
		      fOut.flush();
		      fOut.close();
		      boolRet = true;
		    } catch (Exception e) {
		      e.printStackTrace();
		      return false;
		    }

		    return boolRet;
		  }

	/**
	 * getJSONString
	 * 
	 * @param mListData
	 * @return
	 */

	public String getJSONString(ArrayList<Object> mListData) {
		// Wraps each non-empty element's string in braces and separates them with commas inside
		// square brackets; strings "a" and "b" give "[{a},{b}]". A null or empty list gives "".
		String strValue = "";
		try {
			if (mListData != null && mListData.size() > 0) {
				for (int iIndex = 0; iIndex < mListData.size(); iIndex++) {
					Object data = mListData.get(iIndex);
					if (data != null) {
						String value = "";
						if (data instanceof String) {
							value = (String) data;
						} else if (data instanceof LinkedHashMap) {
							LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) data;
							value = getJSONString(map);
						} else if (data instanceof ArrayList) {
							ArrayList<Object> list = (ArrayList<Object>) data;
							value = getJSONString(list);
						}
						if (!TextUtils.isEmpty(value)) {
							if (iIndex == 0) {
								strValue = "[";
							}
							strValue = strValue + "{" + value + "}";
							strValue += ",";
						}
					}
				}
			}
		} catch (Exception e) {
		}

		// The last comma is replaced by the closing bracket.
		if (strValue.endsWith(",")) {
			// drop the trailing separator
			strValue = strValue.substring(0, strValue.length() - 1);
			strValue = strValue + "]";
		}
		return strValue;
	}

	/**
	 * Convert a map to a JSON object string
	 * 
	 * @param mapData
	 * @return
	 */
	public String getJSONString(LinkedHashMap<String, Object> mapData) {
		// Each non-empty key with a non-null value is stored as a string. A nested map or list is
		// converted to text first, so {"m": {"k": "v"}} becomes an object whose m is the escaped
		// text of the inner object. Other value types become "".
		JSONObject jsonObject = new JSONObject();
		try {
			if (mapData != null && mapData.size() > 0) {
				Set<String> key = mapData.keySet();
				for (String keyText : key) {
					if (!TextUtils.isEmpty(keyText)) {
						Object data = mapData.get(keyText);
						if (data != null) {
							String value = "";
							if (data instanceof String) {
								value = (String) data;
							} else if (data instanceof LinkedHashMap) {
								LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) data;
								value = getJSONString(map);
							} else if (data instanceof ArrayList) {
								ArrayList<Object> list = (ArrayList<Object>) data;
								value = getJSONString(list);
							}
							if (TextUtils.isEmpty(value)) {
								value = "";
							}
							jsonObject.put(keyText, value);
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return jsonObject.toString();
	}

	/**
	 * setHBBaseadapter
	 * 
	 * @param clsHBBaseadapter
	 */

	public void setHBBaseadapter(HBListBaseAdapter clsHBBaseadapter) {
		this.clsHBBaseadapter = clsHBBaseadapter;
	}

	/**
	 * Is Ascending
	 * 
	 * @return
	 */
	public boolean isAscending() {
		return isAscending;
	}

	/**
	 * Set Ascending
	 * 
	 * @param isAscending
	 */
	public void setAscending(boolean isAscending) {
		this.isAscending = isAscending;
	}

	/**
	 * IS Swipe Enable
	 * 
	 * @return
	 */
	public boolean isSwipeEnable() {
		return isSwipeEnable;
	}

	/**
	 * Set Swipe Enable
	 * 
	 * @param isSwipeEnable
	 */
	public void setSwipeEnable(boolean isSwipeEnable) {
		this.isSwipeEnable = isSwipeEnable;
	}

	/**
	 * Swipe(Fling ) Motion Event
	 * 
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			// A gesture detected by the swipe helper consumes the touch. When the helper was never
			// created, the exception is printed and false lets the list handle the event.
			return listviewSwipe.getGestureDetector().onTouchEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * get Footer Layout Name
	 * 
	 * @return
	 */
	public String getFooterLayoutName() {
		return footerLayoutName;
	}

	/**
	 * Footer View name
	 * 
	 * @param footerLayoutName
	 */

	public void setFooterLayoutName(String footerLayoutName) {
		this.footerLayoutName = footerLayoutName;
	}

	/**
	 * Get Child Control Selected Row Item
	 * 
	 * @return
	 */
	public int getChildControlRowItem() {
		return childControlRowItem;
	}

	/**
	 * Set Child Control Selected RowItem
	 * 
	 * @param childControlRowItem
	 */

	public void setChildControlRowItem(int childControlRowItem) {
		// Chooses the row that SINGLEROW changes; -1 leaves SINGLEROW with nothing to do.
		this.childControlRowItem = childControlRowItem;
	}

	/**
	 * getDataFileName
	 * 
	 * @return
	 */

	public String getDataFileName() {
		return strDataFileName;
	}

	/**
	 * setDataFileName
	 * 
	 * @param dataFileName
	 */
	public void setDataFileName(String dataFileName) {
		this.strDataFileName = dataFileName;
	}

	/**
	 * getSelectedRowNo
	 * 
	 * @return
	 */
	public int getSelectedRowNo() {
		return selectedRowNo;
	}

	/**
	 * setSelectedRowNo
	 * 
	 * @param selectedRowNo
	 */
	public void setSelectedRowNo(int selectedRowNo) {
		// Set by SELECT_ROW when there is no plain adapter; values from 1 to the row count scroll
		// the list.
		this.selectedRowNo = selectedRowNo;
	}

	/**
	 * getOddRowBackgroundColor
	 * 
	 * 
	 * @return
	 */
	public String getOddRowBackgroundColor() {
		return oddEvenRowBackgroundColor;
	}

	/**
	 * setOddRowBackgroundColor
	 * 
	 * @param oddRowBackgroundColor
	 */
	public void setOddRowBackgroundColor(String oddRowBackgroundColor) {
		this.oddEvenRowBackgroundColor = oddRowBackgroundColor;
	}

	/**
	 * getOddEvenRowBackgroundDrawable
	 * 
	 * @return
	 */
	public String getOddEvenRowBackgroundDrawable() {
		return oddEvenRowBackgroundDrawable;
	}

	/**
	 * setOddEvenRowBackgroundDrawable
	 * 
	 * @param evenRowBackgroundColor
	 */
	public void setOddEvenRowBackgroundDrawable(String evenRowBackgroundColor) {
		this.oddEvenRowBackgroundDrawable = evenRowBackgroundColor;
	}

	/**
	 * getSectionIndexadapter
	 * 
	 * @return
	 */
	public HBSectionIndexAdapter getSectionIndexAdapter() {
		return clsSectionIndexAdapter;
	}

	/**
	 * setSectionIndexAdapter
	 * 
	 * @param clsSectionIndexAdapter
	 */
	public void setSectionIndexAdapter(HBSectionIndexAdapter clsSectionIndexAdapter) {
		this.clsSectionIndexAdapter = clsSectionIndexAdapter;
	}

	/**
	 * is Animation Enable or not
	 * 
	 * @return
	 */
	public boolean isEnableAnimation() {
		return enableAnimation;
	}

	/**
	 * Set Animation Enable
	 * 
	 * @param enableAnimation
	 */
	public void setEnableAnimation(boolean enableAnimation) {
		this.enableAnimation = enableAnimation;
	}

	/**
	 * List Selection Type
	 * 
	 * @return
	 */
	public ListSelectionType getListSelectionType() {
		return listSelectionType;
	}

	/**
	 * Set List Selection Type
	 * 
	 * @param listSelectionType
	 */
	public void setListSelectionType(ListSelectionType listSelectionType) {
		this.listSelectionType = listSelectionType;
	}

	/**
	 * List Selection View Id
	 * 
	 * @return
	 */
	public String getListSelectionViewId() {
		return listSelectionViewId;
	}

	/**
	 * Set List Selection View Id
	 * 
	 * @param listSelectionViewId
	 */
	public void setListSelectionViewId(String listSelectionViewId) {
		this.listSelectionViewId = listSelectionViewId;
	}

	/**
	 * Get Multiple Selection view given list Ids
	 * 
	 * @return
	 */
	public String getHbMultipleSelectionView() {
		return hbMultipleSelectionView;
	}

	/**
	 * Set Multiple Selection view given list Ids
	 * 
	 * @param hbMultipleSelectionView
	 */
	public void setHbMultipleSelectionView(String hbMultipleSelectionView) {
		this.hbMultipleSelectionView = hbMultipleSelectionView;
	}

	/**
	 * List Selection View Key
	 * 
	 * @return
	 */
	public String getListSelectionViewKey() {
		return listSelectionViewKey;
	}

	/**
	 * Get Multiple Selection Keys
	 * 
	 * @return
	 */
	public String getMultiSelectionKeysJSON() {
		return listMultipleSelectionKeys;
	}

	/**
	 * Set Multiple Selection Keys, comma separated
	 * 
	 * @param multipleSelectionKeysJSON
	 */
	public void setMultiSelectionKeysJSON(String multipleSelectionKeysJSON) {
		// The value is a plain comma list, not JSON. The whole string is trimmed but each key is
		// not, so " name, phone " gives "name" and " phone". A null value throws inside the try,
		// leaving the previous key list.
		this.listMultipleSelectionKeys = multipleSelectionKeysJSON;
        try {
            String[] mulSelectionKeys = listMultipleSelectionKeys.trim().split(",");
            multipleSelectionKeysList = new ArrayList<String>(Arrays.asList(mulSelectionKeys));
        } catch (Exception e) {
        }
    }

	/**
	 * SEt List Selection ViewKey
	 * 
	 * @param listSelectionViewKey
	 */

	public void setListSelectionViewKey(String listSelectionViewKey) {
		this.listSelectionViewKey = listSelectionViewKey;
	}

	/**
	 * Get Selected Position
	 * 
	 * @return
	 */

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Set Selected Position
	 * 
	 * @param selectedPosition
	 */
	public void setSelectedPosition(int selectedPosition) {
		// setData and reloads scroll to this position only when it is above 0.
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Get Load More Background Color
	 * 
	 * @return
	 */
	public String getLoadMoreBackgroundColor() {
		return loadMoreBackgroundColor;
	}

	/**
	 * Set Load More Background Color
	 * 
	 * @param loadMoreBackgroundColor
	 */
	public void setLoadMoreBackgroundColor(String loadMoreBackgroundColor) {
		this.loadMoreBackgroundColor = loadMoreBackgroundColor;
	}

	/**
	 * isAutoResizeEnable
	 * 
	 * @return
	 */
	public boolean isAutoResizeEnable() {
		return autoResizeEnable;
	}

	/**
	 * setAutoResizeEnable
	 * 
	 * @param autoResizeEnable
	 */
	public void setAutoResizeEnable(boolean autoResizeEnable) {
		// When true, setData shows a progress dialog and resizes the list 500 ms later, and
		// reloads resize it at once.
		this.autoResizeEnable = autoResizeEnable;
	}

}
