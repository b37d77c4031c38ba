package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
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

public class HBSwipeRefreshListView extends SwipeRefreshLayout implements
		ICommonControlWork, IListCollectionControlWork,
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Prefix for the messages each catch block passes to LOGHB.e; it is built from the HBListView
	 * class name, not from this class.
	 */
	private static final String LOG = HBListView.class.getName();
	/**
	 * Identifies this kind of control to AttributeHandler.getControlCommonDetail and
	 * ControlCommonUtils.
	 */
	public static final int CONTROL_TYPE_ID = 41;
	/**
	 * Handles every property type that changeObjectProperty does not handle itself. It is created
	 * as the last step of the constructor, so it stays null if any earlier step throws.
	 */
	private ControlCommonUtils controlCommonUtils;

	// Attribute names read from the layout XML
	private static final String LIST_ITEM_LAYOUT_NAME = "hbCellViewId";
	/**
	 * These attribute names, like the others below, are read from the app's own namespace
	 * (strPackageName), not from the android namespace.
	 */
	private static final String HOLDER_CLASS_NAME = "setHolderClassName";
	private static final String SET_DATA_FILE_PATH = "setDataFileName";
	private static final String SECTION_SIDEBAR_FONT_TYPE = "setSideBarFontType";
	private static final String SECTION_SELECTED_SIDEBAR_SECTION_FONT_TYPE = "setSelectedSideBarFontType";
	/**
	 * Read twice in the constructor; the second read decides whether the refresh layout is
	 * enabled.
	 */
	private static final String SET_PULL_DOWN_REFRESH = "isPullDownRefreshNeed";
	private static final String SECTION_INDEX_BAR_COLOR = "setSectionIndexBarColor";
	private static final String SECTION_INDEX_TEXT_COLOR = "setSectionIndexTextColor";
	private static final String SECTION_INDEX_HIGHLIGHTED_TEXT_COLOR = "setSectionIndexHighlightedTextColor";
	/**
	 * Stored through setShowRequiredCharsOnly and defaults to true when the attribute is absent.
	 */
	private static final String SECTION_SHOW_REQUIRED_CHARACTERS_ONLY = "isShowRequiredIndex";
	// ODD EVEN ROW COLOR
	private static final String ODD_EVEN_ROW_BACKGROUND_DRAWABLE = "setOddEvenRowBackgroundDrawable";
	private static final String ODD_EVEN_ROW_BACKGROUND_COLOR = "setOddEvenBackgroundColor";
	// If true the section header stays fixed at the top while the rows scroll
	private static final String SET_HEADER_SCROLLABLE = "isFixedHeader";
	/**
	 * Turns on the SectionAdapterWrapper path: wrapped adapter, sticky header drawing, header
	 * touch handling and scroll-listener forwarding in CustomListView.
	 */
	private static final String SECTION_HEADER_ENABLE = "isSectionHeader";
	/**
	 * Read with a default of false, even though the field it sets starts out as true.
	 */
	private static final String SECTION_HEAD_SINGLE = "hbSectionHeadSingle";
	private static final String SECTION_HEAD_IMAGE = "hbSectionalHeadImage";
	private static final String SECTION_HEAD_COLOR = "hbSectionalHeadColor";
	private static final String SECTION_HEAD_FONT_COLOR = "hbSectionalHeadTextColor";
	private static final String SECTION_HEAD_FONT_TYPE = "hbSectionalHeadFontType";

	// Comma separated keys used to build the JSON data
	private static final String HB_MULTIPLE_SELECTED_VIEW_KEYS = "hbMultipleSelectionKeys";
	/**
	 * When set, rows are matched by this key for SELECT_ROW and getData returns the keys of the
	 * selected rows; when empty, positions are used instead.
	 */
	private static final String HB_SELETECTED_VIEW_KEY = "hbSelectedViewKey";
	/**
	 * A non-empty value here wins over the single-selection id and sets MULTIPLE mode.
	 */
	private static final String HB_MULTIPLE_SELETION_VIEW_ID = "hbMutipleSeletionViewId";
	private static final String HB_SINGLE_SELETION_VIEW_ID = "hbSingleSeletionViewId";

	private static final String SET_SECTION_HEADER_LAYOUT = "setSectionHeaderLayout";
	private static final String SET_SECTION_HEADER_HOLDER = "setSectionHeaderHolder";
	/**
	 * Adds the load-more footer at construction time and reads the load-more attributes below.
	 */
	private static final String SET_LOAD_MORE_ENABLE = "isNextPageLoadEnable";
	// Key of the first row's value that tells whether more pages can be loaded
	private static final String SET_LOAD_MORE_DATA_KEY = "setNextPageLoadKey";

	private static final String SET_LOAD_MORE_TEXT = "setLoadMoreText";
	private static final String SET_LOAD_MORE_TEXT_COLOR = "setLoadMoreTextColor";
	private static final String SET_LOAD_MORE_BACKGROUND_COLOR = "setLoadMoreBackgroundColor";
	private static final String SET_LOAD_MORE_FONT = "setLoadMoreTextFont";

	/**
	 * Layout resource name that initFooterView inflates into an extra footer holding event-wired
	 * controls.
	 */
	private static final String SET_FOOTER_VIEW = "setFotterLayoutName";
	private String footerLayoutName;

	private String strSectionHeaderHolder;
	private String strSectionHeaderLayoutName;

	/**
	 * Each index is the position of its attribute in ATTRS, and the TypedArray from
	 * obtainStyledAttributes is read with these positions.
	 */
	private static final int ATTRS_dividerHeight = 0;
	private static final int ATTRS_listDivider = 1;
	private static final int[] ATTRS = new int[] {
			android.R.attr.dividerHeight, android.R.attr.listDivider };
	private String hbSectionalHeadFont, hbSectionalHeadImage;

	/**
	 * Rows of the list; every row is cast to LinkedHashMap<String, Object> in loadMoreDisplay and
	 * getJSONData. It is replaced by setData, by the RELOAD_DATA and SORT cases, and changed in
	 * place by DELETE.
	 */
	private ArrayList<Object> listData;
	/**
	 * Set by initAdapterConfiguraiton; setData and setControl need it, and setControl skips its
	 * work while it is null.
	 */
	private HBBaseActivity baseActivity;
	private ControlDetails clsDetails;
	private ControlWidget clsControl;
	private CustomListView listview;
	private Context context;
	/**
	 * Taken from the fragment's control details; it wires events for footer controls and receives
	 * the row list after a DELETE.
	 */
	private EventHandler clsEventHandler;
	private ConfigurationUtils clsConfigUtils;
	private UiControlRetrival clsControlRetrival;
	private LinkedHashMap<String, Object> mapSelectedItemData;
	private Map<String, ControlWidget> mapRowControlWidget;
	private ArrayList<ControlWidget> listRowControlWidget;
	/**
	 * Only one of these two adapters is built by setData, chosen by sectionIndexable; the other
	 * stays null unless set from outside.
	 */
	private HBListBaseAdapter clsHBBaseadapter;
	private HBSectionIndexAdapter clsSectionIndexAdapter;
	private AttributeHandler clsAttributeHandler;
	private String strPackageName;
	private HBControlCommonDetails clsCommonHbControlDetails;
	private String strItemLayoutName = "";
	private String strHolderClassName = "";

	/**
	 * Chooses HBSectionIndexAdapter over HBListBaseAdapter in setData and replaces the framework
	 * fast scroller with SidebarIndexes.
	 */
	private boolean sectionIndexable = false;
	private String strSectionIndexKey = "";

	// For SectionList
	private String SECTION_ENABLE_KEY = "isSectionalTable";
	private String SECTION_STRING_KEY = "hbSectionKey";

	// sorting util
	private SearchSortUtils clsSearchSortUtils;

	/**
	 * Returned by CustomListView.isFastScrollEnabled in place of the framework's own state, so the
	 * list reports fast scroll as on by default.
	 */
	private boolean mIsFastScrollEnabled = true;
	private String SWIPE_ENABLE_KEY = "isSwipeEnable";
	/**
	 * Side index bar. It is created lazily by CustomListView.setFastScrollEnabled, drawn in draw,
	 * given first chance at touches, and told of size changes.
	 */
	private SidebarIndexes mScroller = null;
	/**
	 * Created on the first list touch that the index bar does not consume, and reused after that.
	 */
	private GestureDetector mGestureDetector = null;

	/**
	 * These are handed to SidebarIndexes only when it is created, so changing them later does not
	 * affect an index bar that already exists.
	 */
	private String strIndexBarColor, strIndexTextColor, strSelectedIndexColor,
			strSideBarFontType, strSelectedSideBarFontType;
	private boolean showRequiredCharsOnly = true;
	private String hbSectionalHeadTextColor = "#FFFFFF";
	/**
	 * Row to scroll to after data is set or reloaded; 0 means no scrolling.
	 */
	private int selectedPosition = 0;

	private boolean hbSectionHeadSingle = true;
	private boolean sectionHeaderEnable = false;
	private boolean isPullDownRefreshNeed = false;
	private String hbSectionalHeadColor = "#BDB7B7";

	/**
	 * Non-null only after setAdapter has run with section headers on; its delegate is the caller's
	 * adapter, which CustomListView.getAdapter returns.
	 */
	private SectionAdapterWrapper adapter;
	/**
	 * Sticky header view drawn over the list by dispatchDraw. scrollChanged rebuilds it when the
	 * header id changes, and reset clears it.
	 */
	private View header;
	/**
	 * Adapter position whose header is shown as sticky; it is passed to OnHeaderClickListener on a
	 * header click.
	 */
	private int headerPosition;
	/**
	 * Boxed so that null can mean no header has been chosen yet, which makes scrollChanged build
	 * one.
	 */
	private Long currentHeaderId = null;
	/**
	 * Y coordinate, in list coordinates, of the sticky header's bottom edge. Touches at or above
	 * it press the header, and dispatchDraw draws the header so that it ends here.
	 */
	private int headerBottomPosition;
	/**
	 * Reused on every frame by dispatchDraw to clip the sticky header.
	 */
	private final Rect clippingRect = new Rect();
	private Drawable divider;
	/**
	 * -1 when the layout gives no dividerHeight.
	 */
	private int dividerHeight;
	/**
	 * With section headers on, the list stays its own scroll listener and forwards to this one,
	 * because scrollChanged must run on every scroll.
	 */
	private AbsListView.OnScrollListener scrollListener;
	private boolean clippingToPadding;
	/**
	 * Lets setAdapter turn clippingToPadding on by default, but only while setClipToPadding has
	 * not been called.
	 */
	private boolean clipToPaddingHasBeenSet;
	/**
	 * -1 means no press on the sticky header is being tracked.
	 */
	private float headerDownY = -1;
	private boolean headerBeingPressed = false;
	private ViewConfiguration viewConfig;
	private Typeface sectionHeaderFont;

	// Load More in section View
	private boolean isLoadMoreEnable = false;
	/**
	 * Current load-more footer. addBottmData replaces it with a new instance on every call, which
	 * is why showHideLoadMoreData removes the old one first.
	 */
	private RelativeLayout relativeFooterView;
	private String loadMoreTextColor, loadMoreBackgroundColor, loadMoreText,
			loadMoreTextFont;
	private ILoadMoreListner loadMoreListner;
	/**
	 * Set true by the footer click just before the load-more callback, and reset by
	 * loadMoreDisplay from the first row's paging value.
	 */
	private boolean nextPageData = false;
	/**
	 * Empty by default, and showHideLoadMoreData does nothing while it is empty.
	 */
	private String loadMoreDataKey = "";
	/**
	 * Row index used by the SINGLEROW property; -1 makes that case do nothing.
	 */
	private int childControlRowItem = -1;
	private String strDataFileName = "";
	private boolean enableAnimation = false;
	private String listSelectionViewId = "", listSelectionViewKey = "",
			hbMultipleSelectionView, listMultipleSelectionKeys = "";
	/**
	 * Keys that getJSONData copies from each row; they come from setMultiSelectionKeysJSON.
	 */
	private ArrayList<String> multipleSelectionKeysList = new ArrayList<String>();
	/**
	 * null when neither selection view id is set.
	 */
	private ListSelectionType listSelectionType = null;
	private int selectedSwipeRowPosition = -1;
	private boolean isAscending = true;
	private int selectedRowNo = -1;
	private String oddEvenRowBackgroundColor;
	/**
	 * One-shot override for getJSONData; it is cleared on every call.
	 */
	private JSONArray jsonArray;
	private String oddEvenRowBackgroundDrawable;

	/**
	 * Creates no inner list and reads no attributes, so getListview returns null until setListview
	 * is called.
	 */
	public HBSwipeRefreshListView(Context context) {
		super(context);
		this.context = context;
		// Namespace of the app's own attributes; getPackageName returns this string.
		strPackageName = "http://schemas.android.com/apk/res/"
				+ context.getPackageName();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("deprecation") 
	public HBSwipeRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		// The inner list must exist before the attribute reading below, which calls
		// setSwipeEnable, setFastScrollEnabled and the divider setters on it.
		setListview(new CustomListView(this.context));
		getListview().setLayoutParams(
				new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
		this.addView(getListview());
		// A pull gesture on this layout calls back into onRefresh.
		setOnRefreshListener(this);

		try {
			strPackageName = "http://schemas.android.com/apk/res/"
					+ context.getPackageName();
			clsAttributeHandler = new AttributeHandler(context, attrs,
					strPackageName);
			// getResourceEntryName throws when the view has no id, which ends the constructor's
			// setup in the catch block.
			clsCommonHbControlDetails = clsAttributeHandler
					.getControlCommonDetail(
							getId(),
							context.getResources().getResourceEntryName(getId()),
							CONTROL_TYPE_ID);
			setItemLayoutName(UiControlsUtils.getAttrsValue(strPackageName, attrs,
					LIST_ITEM_LAYOUT_NAME, context));
			setHolderClassName(UiControlsUtils.getAttrsValue(strPackageName, attrs,
					HOLDER_CLASS_NAME, context));

			setHbMultipleSelectionView(UiControlsUtils.getStringValue(
					this.context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							HB_MULTIPLE_SELETION_VIEW_ID, this.context)));
			setListSelectionViewKey(UiControlsUtils.getStringValue(this.context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							HB_SELETECTED_VIEW_KEY, this.context)));
			// Splits the comma-separated keys into multipleSelectionKeysList for getJSONData.
			setMultiSelectionKeysJSON(UiControlsUtils.getStringValue(this.context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							HB_MULTIPLE_SELECTED_VIEW_KEYS, this.context)));

			// Selection mode: a multiple-selection id gives MULTIPLE with that id; otherwise a
			// single-selection id gives SINGLE; otherwise the mode is null and the id is empty.
			// For example, a multiple id "chk" with a single id "rb" gives MULTIPLE with "chk".
			if (TextUtils.isEmpty(getHbMultipleSelectionView()))
				if (TextUtils.isEmpty(UiControlsUtils.getStringValue(this.context,
						UiControlsUtils.getAttrsValue(strPackageName, attrs,
								HB_SINGLE_SELETION_VIEW_ID, this.context)))) {
					listSelectionType = null;
					setListSelectionViewId("");
				} else {
					setListSelectionViewId(UiControlsUtils.getStringValue(
							this.context,
							UiControlsUtils.getAttrsValue(strPackageName, attrs,
									HB_SINGLE_SELETION_VIEW_ID, this.context)));
					listSelectionType = ListSelectionType.SINGLE;
				}
			else {
				setListSelectionViewId(UiControlsUtils.getStringValue(
						this.context,
						UiControlsUtils.getAttrsValue(strPackageName, attrs,
								HB_MULTIPLE_SELETION_VIEW_ID, this.context)));
				listSelectionType = ListSelectionType.MULTIPLE;
			}

			// Must be set before setFastScrollEnabled below and before any setData, because both
			// branch on it.
			setSectionIndexable(attrs.getAttributeBooleanValue(
					getPackageName(), SECTION_ENABLE_KEY, false));

			// Only stores the flag; setData reads it to pass the swipe listener and the selection
			// value to the adapter.
			getListview().setSwipeEnable(
					attrs.getAttributeBooleanValue(getPackageName(),
							SWIPE_ENABLE_KEY, false));
			setDataFileName(UiControlsUtils.getStringValue(
					this.context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs, SET_DATA_FILE_PATH,
							this.context)));
			// ODD_EVEN_ROW_DRAWABLE
			setOddEvenRowBackgroundDrawable(UiControlsUtils.getStringValue(this.context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							ODD_EVEN_ROW_BACKGROUND_DRAWABLE, this.context)));

			// ODD_EVEN_ROW_COLOR
			setOddRowBackgroundColor(UiControlsUtils.getStringValue(
					this.context,
					UiControlsUtils.getAttrsValue(strPackageName, attrs,
							ODD_EVEN_ROW_BACKGROUND_COLOR, this.context)));

			setPullDownRefreshNeed(attrs.getAttributeBooleanValue(
					getPackageName(), SET_PULL_DOWN_REFRESH, false));
			setIndexBarColor(UiControlsUtils.getAttrsValue(strPackageName, attrs,
					SECTION_INDEX_BAR_COLOR, context));
			setIndexTextColor(UiControlsUtils.getAttrsValue(strPackageName, attrs,
					SECTION_INDEX_TEXT_COLOR, context));
			setSelectedIndexColor(UiControlsUtils.getAttrsValue(strPackageName, attrs,
					SECTION_INDEX_HIGHLIGHTED_TEXT_COLOR, context));

			setFooterLayoutName(UiControlsUtils.getAttrsValue(strPackageName, attrs,
					SET_FOOTER_VIEW, context));
			setSectionHeaderEnable(attrs.getAttributeBooleanValue(
					getPackageName(), SECTION_HEADER_ENABLE, false));
			setHbSectionHeadSingle(attrs.getAttributeBooleanValue(
					getPackageName(), SECTION_HEAD_SINGLE, false));
			setShowRequiredCharsOnly(attrs.getAttributeBooleanValue(
					getPackageName(), SECTION_SHOW_REQUIRED_CHARACTERS_ONLY,
					true));
			setSectionHeaderHolder(UiControlsUtils.getAttrsValue(getPackageName(), attrs,
					SET_SECTION_HEADER_HOLDER, context));
			setSectionHeaderLayoutName(UiControlsUtils.getAttrsValue(getPackageName(), attrs,
					SET_SECTION_HEADER_LAYOUT, context));
			setSelectedSideBarFontType(UiControlsUtils.getAttrsValue(strPackageName, attrs,
					SECTION_SELECTED_SIDEBAR_SECTION_FONT_TYPE, context));
			setSideBarFontType(UiControlsUtils.getAttrsValue(strPackageName, attrs,
					SECTION_SIDEBAR_FONT_TYPE, context));
			// An indexed list gets its side index now that its colours and fonts are read.
			if (isSectionIndexable())
				getListview().setFastScrollEnabled(true);
			
			// Sets the inner list's private field directly, skipping setHeadersFixed and its
			// requestLayout and fading-edge handling.
			getListview().isFixedHeaders=(attrs.getAttributeBooleanValue(getPackageName(),
					SET_HEADER_SCROLLABLE, false));

			setHbSectionalHeadColor(UiControlsUtils.getAttrsValue(strPackageName, attrs,
					SECTION_HEAD_COLOR, context));
			setHbSectionalHeadTextColor(UiControlsUtils.getAttrsValue(strPackageName, attrs,
					SECTION_HEAD_FONT_COLOR, context));
			setHbSectionalHeadImage(UiControlsUtils.getAttrsValue(strPackageName, attrs,
					SECTION_HEAD_IMAGE, context));

			hbSectionalHeadFont = UiControlsUtils.getAttrsValue(strPackageName, attrs,
					SECTION_HEAD_FONT_TYPE, context);

			// The section key is read only for section headers or indexing; otherwise it stays ""
			// and setData skips sorting.
			if (isSectionHeaderEnable() || isSectionIndexable())
				setSectionIndexKey(UiControlsUtils.getAttrsValue(strPackageName, attrs,
						SECTION_STRING_KEY, this.context));

			if (!TextUtils.isEmpty(hbSectionalHeadFont)) {
				// Typeface.createFromAsset throws when the asset cannot be loaded; the catch then
				// leaves dividers, load-more and controlCommonUtils unset.
				setSectionHeaderFont(Typeface.createFromAsset(this.context
						.getAssets(),
						hbSectionalHeadFont));
			}

			// The TypedArray is recycled right after the two reads.
			TypedArray a = context
					.obtainStyledAttributes(attrs, ATTRS);
			divider = a.getDrawable(ATTRS_listDivider);
			dividerHeight = a.getDimensionPixelSize(ATTRS_dividerHeight, -1);
			a.recycle();

			// With section headers on, both calls go through CustomListView's overrides, which
			// also overwrite the divider and dividerHeight fields read just above, so a wrapper
			// built later gets null and 0.
			if (isSectionHeaderEnable()) {
				getListview().setDivider(null);
				getListview().setDividerHeight(0);
				this.setVerticalFadingEdgeEnabled(false);
			}
			viewConfig = ViewConfiguration.get(context);

			// Overwrites the value stored by setPullDownRefreshNeed with the same attribute.
			isPullDownRefreshNeed = attrs.getAttributeBooleanValue(
					getPackageName(), SET_PULL_DOWN_REFRESH, false);
			isLoadMoreEnable = attrs.getAttributeBooleanValue(getPackageName(),
					SET_LOAD_MORE_ENABLE, false);

			// A disabled SwipeRefreshLayout does not react to the pull gesture, so pull-to-refresh
			// follows the attribute.
			if (isPullDownRefreshNeed()) {
				this.setEnabled(true);
			} else {
				this.setEnabled(false);
			}

			// No adapter is set yet at this point, so the count check below is false and the new
			// footer stays attached until data arrives.
			if (isLoadMoreEnable) {
				setLoadMoreText(UiControlsUtils.getAttrsValue(strPackageName, attrs,
						SET_LOAD_MORE_TEXT, context));
				setLoadMoreTextColor(UiControlsUtils.getAttrsValue(strPackageName, attrs,
						SET_LOAD_MORE_TEXT_COLOR, context));
				setLoadMoreBackgroundColor(UiControlsUtils.getAttrsValue(strPackageName, attrs,
						SET_LOAD_MORE_BACKGROUND_COLOR, context));
				setLoadMoreTextFont(UiControlsUtils.getAttrsValue(strPackageName, attrs,
						SET_LOAD_MORE_FONT, context));
				setLoadMoreDataKey(UiControlsUtils.getAttrsValue(strPackageName, attrs,
						SET_LOAD_MORE_DATA_KEY, context));

				addBottmData();
				if (getListview().getAdapter() != null
						&& getListview().getAdapter().getCount() > 0) {
					showHideLoadMoreData(false);
				}
			}

			// Built last; property types that changeObjectProperty does not handle itself go
			// through this object.
			controlCommonUtils = new ControlCommonUtils(this.context, this,
					CONTROL_TYPE_ID, clsCommonHbControlDetails);
		} catch (Exception ex) {
			// Any failure above is only logged, so the view still inflates with partly read
			// settings.
			LOGHB.e(LOG + " HBListView ", ex.getMessage());
		}
	}

	/**
	 * ListView subclass that reads the outer class's flags and fields. For sticky headers,
	 * setAdapter wraps the adapter, onScroll runs scrollChanged to pick the header and its
	 * position, dispatchDraw paints the header, and onTouchEvent turns presses on it into header
	 * clicks. For indexing, it hands drawing, touches and size changes to mScroller.
	 */
	public class CustomListView extends ListView implements AbsListView.OnScrollListener,
			View.OnTouchListener {

		public CustomListView(Context context) {
			super(context);
			// At this point the outer constructor has not read isSectionHeader yet, so this call
			// reaches the framework and the list becomes its own scroll listener.
			setOnScrollListener(this);
		}

		private boolean isSwipeEnable = false;
		private ISwipeListner swipeListner;
		private OnSwipeTouchListener listviewSwipe;
		private boolean isFixedHeaders = false;

		@Override
		public boolean isFastScrollEnabled() {
			return mIsFastScrollEnabled;
		}

		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);
			// Drawn after the rows so the index bar sits on top of them.
			if (isSectionIndexable() && mScroller != null) {
				mScroller.draw(canvas);
			}
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// Touches inside the index bar, widened by 10 pixels to the left, are intercepted so
			// that child rows do not get them and onTouchEvent can pass them to mScroller. For
			// example, a bar whose left edge is at 700 catches touches from x = 690.
			if (mScroller != null) {
				Rect indexBarArea = new Rect(
						(int) (mScroller.getmIndexbarRect().left - 10F),
						(int) mScroller.getmIndexbarRect().top,
						(int) mScroller.getmIndexbarRect().right,
						(int) mScroller.getmIndexbarRect().bottom);
				if (indexBarArea.contains((int) ev.getX(), (int) ev.getY()))
					return true;
			}
			return super.onInterceptTouchEvent(ev);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			boolean handled = true;
			// ------------------Only for Section list----------------
			if (isSectionHeaderEnable()) {
				int action = ev.getAction();
				// A down event at or above the sticky header's bottom starts a press on the header
				// and is consumed.
				if (action == MotionEvent.ACTION_DOWN
						&& ev.getY() <= headerBottomPosition) {
					headerDownY = ev.getY();
					headerBeingPressed = true;
					header.setPressed(true);
					header.invalidate();
					invalidate(0, 0, getWidth(), headerBottomPosition);
					return handled;
				}
				if (headerBeingPressed) {
					// A release (UP or CANCEL) within the touch slop counts as a header click,
					// with currentlySticky set to true. A move beyond the slop drops the press,
					// and the event then falls through to normal scrolling.
					if (Math.abs(ev.getY() - headerDownY) < viewConfig
							.getScaledTouchSlop()) {
						if (action == MotionEvent.ACTION_UP
								|| action == MotionEvent.ACTION_CANCEL) {
							headerDownY = -1;
							headerBeingPressed = false;
							header.setPressed(false);
							header.invalidate();
							invalidate(0, 0, getWidth(), headerBottomPosition);
							if (onHeaderClickListener != null) {
								onHeaderClickListener.onHeaderClick(this,
										header, headerPosition, currentHeaderId,
										true);
							}
							return handled;
						}
						return handled;
					} else {
						headerDownY = -1;
						headerBeingPressed = false;
						header.setPressed(false);
						header.invalidate();
						invalidate(0, 0, getWidth(), headerBottomPosition);
					}
				}
			}
			// ---------------End----------------
			if (isSectionIndexable()) {
				// The index bar gets the event first; the list scrolls only when there is no bar
				// or the bar did not consume the event.
				if (mScroller == null || !mScroller.onTouchEvent(ev)) {
					if (mGestureDetector == null) {
						// show is called only on the touch that creates the detector, which is the
						// first such touch.
						if (mScroller != null)
							mScroller.show();
						mGestureDetector = new GestureDetector(getContext(),
								new GestureDetector.SimpleOnGestureListener() {
									@Override
									public boolean onFling(MotionEvent e1,
											MotionEvent e2, float velocityX,
											float velocityY) {
										return super.onFling(e1, e2,
												velocityX, velocityY);
									}
								});
					}
					mGestureDetector.onTouchEvent(ev);
					handled = super.onTouchEvent(ev);
				}
			} else {
				handled = super.onTouchEvent(ev);
			}
			return handled;
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			if (isSectionIndexable()) {
				if (mScroller != null) {
					mScroller.onSizeChanged(w, h, oldw, oldh);
				}
			}
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean handle = false;
			try {
				handle = listviewSwipe.getGestureDetector().onTouchEvent(
						event);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return handle;
		}

		/**
		 * With indexing on, the framework fast scroller is left untouched and SidebarIndexes is
		 * used instead. Turning it off hides and drops the bar, so the next enable rebuilds it
		 * with the current colours and fonts.
		 */
		public void setFastScrollEnabled(boolean enabled) {
			try {
				mIsFastScrollEnabled = enabled;
				if (isSectionIndexable()) {
					if (mIsFastScrollEnabled) {
						if (mScroller == null){
							mScroller = new SidebarIndexes(getContext(), this,
									getIndexBarColor(), getIndexTextColor(), getSelectedIndexColor());
							mScroller.setSideBarFont(getSideBarFontType());
							mScroller
									.setSelectedSidebarFont(getSelectedSideBarFontType());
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
			} catch (Exception ex) {
				LOGHB.e(LOG, ex.getMessage());
			}
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			if (isSectionHeaderEnable()) {
				if (!clipToPaddingHasBeenSet) {
					clippingToPadding = true;
				}

				if (!(adapter instanceof SectionsAdapter)) {
					throw new IllegalArgumentException(
							"Adapter must implement StickyListHeadersAdapter");
				}
				HBSwipeRefreshListView.this.adapter = new SectionAdapterWrapper(
						getContext(), (HBListBaseAdapter) adapter,getSectionIndexKey());
				HBSwipeRefreshListView.this.adapter.setDivider(divider);
				HBSwipeRefreshListView.this.adapter.setDividerHeight(dividerHeight);
				HBSwipeRefreshListView.this.adapter
						.registerDataSetObserver(dataSetChangedObserver);
				HBSwipeRefreshListView.this.adapter
						.setOnHeaderClickListener(addapterHeaderClickListener);
				// Clears the previous adapter's sticky header before the new data is attached, so
				// stale data is not drawn.
				reset();

				super.setAdapter(HBSwipeRefreshListView.this.adapter);
			} else {
				super.setAdapter(adapter);
			}
			if (isSectionIndexable()) {
				if (mScroller != null) {
					// The index bar gets the caller's adapter, not the wrapper.
					mScroller.setAdapter(adapter);
				}
			}
		}

		@Override
		public boolean performItemClick(View view, int position, long id) {
			// Unwraps SectionWrapperView so item click listeners get the row's own view; if the
			// cast fails, the wrapper is passed on after logging.
			if (isSectionHeaderEnable()) {
				try {
					view = ((SectionWrapperView) view).item;
				} catch (Exception ex) {
					LOGHB.e(LOG, ex.getMessage());
				}
			}
			return super.performItemClick(view, position, id);
		}

		/**
		 * With section headers on, the wrapper draws the dividers, so the ListView's own divider
		 * is left as it was.
		 */
		public void setDivider(Drawable divider) {
			HBSwipeRefreshListView.this.divider = divider;
			if (HBSwipeRefreshListView.this.adapter != null) {
				HBSwipeRefreshListView.this.adapter
						.setDivider(HBSwipeRefreshListView.this.divider);
			}
			if (!isSectionHeaderEnable()) {
				super.setDivider(divider);
			}
		}

		/**
		 * Unlike setDivider, the ListView's divider height is updated in both modes.
		 */
		public void setDividerHeight(int dividerHeight) {
			HBSwipeRefreshListView.this.dividerHeight = dividerHeight;

			if (isSectionHeaderEnable()) {
				if (HBSwipeRefreshListView.this.adapter != null) {
					HBSwipeRefreshListView.this.adapter
							.setDividerHeight(dividerHeight);
				}
			}
			super.setDividerHeight(HBSwipeRefreshListView.this.dividerHeight);
		}

		/**
		 * With section headers on, the listener is only stored and receives calls forwarded from
		 * this list's own onScroll.
		 */
		public void setOnScrollListener(OnScrollListener l) {
			if (isSectionHeaderEnable()) {
				scrollListener = l;
			} else {
				super.setOnScrollListener(l);
			}
		}

		/**
		 * Hides the wrapper, so callers see the adapter they passed in. Without section headers,
		 * the framework may return a HeaderViewListAdapter once footer views exist, and its count
		 * includes those footers.
		 */
		public ListAdapter getAdapter() {
			try {
				if (isSectionHeaderEnable()) {
					return adapter == null ? null : adapter.delegate;
				}
			} catch (Exception ex) {
				LOGHB.e(LOG + " getAdapter ", ex.getMessage());
			}
			return super.getAdapter();
		}

		@Override
		public void setSelectionFromTop(int position, int y) {
			super.setSelectionFromTop(
					position,
					isFixedHeaders && isSectionHeaderEnable() ? y
							+ getHeaderHeight() : y);
		}

		public boolean isSwipeEnable() {
			return isSwipeEnable;
		}

		public void setSwipeEnable(boolean isSwipeEnable) {
			this.isSwipeEnable = isSwipeEnable;
		}

		/**
		 * Has effect only when listviewSwipe is set; the list then becomes its own touch listener.
		 */
		public void setSingleTapListner(ListRowItemSelectListner listRowListner) {
			try {
				if (this.listviewSwipe != null) {
					listviewSwipe.setSingleTapListner(listRowListner);
					setOnTouchListener(this);
				}
			} catch (Exception ex) {
				LOGHB.e(LOG + " setSingleTapListner ", ex.getMessage());
			}
		}

		/**
		 * The listener is stored even while listviewSwipe is null, because setData later reads
		 * swipeListner to give it to a new adapter.
		 */
		public void setSwipeListner(ISwipeListner swipeListner) {
			try {
				this.swipeListner = swipeListner;
				if (this.listviewSwipe != null) {
					listviewSwipe.setListner(this.swipeListner);
					setOnTouchListener(this);
					if (getHBBaseadapter() != null)
						getHBBaseadapter().setAdapterRowCallback(swipeListner);
					else if (getSectionIndexAdapter() != null)
						getSectionIndexAdapter().setAdapterRowCallback(
								swipeListner);
				}
			} catch (Exception ex) {
				LOGHB.e(LOG + " setSwipeListner ", ex.getMessage());
			}
		}
		
		private OnHeaderClickListener onHeaderClickListener;

		public void setOnHeaderClickListener(OnHeaderClickListener listener) {
			this.onHeaderClickListener = listener;
		}

		/**
		 * Clicks on a row's inline header arrive through the wrapper and are passed on with
		 * currentlySticky set to false.
		 */
		private SectionAdapterWrapper.OnHeaderClickListener addapterHeaderClickListener = new SectionAdapterWrapper.OnHeaderClickListener() {

			@Override
			public void onHeaderClick(View header, int position, long headerId) {
				if (onHeaderClickListener != null) {
					onHeaderClickListener.onHeaderClick(CustomListView.this,
							header, position, headerId, false);
				}
			};
		};

		/**
		 * Any data change or invalidation clears the sticky header so scrollChanged rebuilds it
		 * from the new data.
		 */
		private DataSetObserver dataSetChangedObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				reset();
			}

			@Override
			public void onInvalidated() {
				reset();
			}
		};

		/**
		 * A null currentHeaderId makes the next scrollChanged create and measure a header again.
		 */
		private void reset() {
			headerBottomPosition = 0;
			header = null;
			currentHeaderId = null;
		}

		/**
		 * While headers are fixed, the vertical fading edge is kept off.
		 */
		public void setVerticalFadingEdgeEnabled(
				boolean verticalFadingEdgeEnabled) {
			if (isFixedHeaders) {
				super.setVerticalFadingEdgeEnabled(false);
			} else {
				super.setVerticalFadingEdgeEnabled(verticalFadingEdgeEnabled);
			}
		}

		/**
		 * Turning fixed headers on switches the fading edge off; turning them off does not switch
		 * it back on.
		 */
		public void setHeadersFixed(boolean areHeadersSticky) {
			if (isFixedHeaders != areHeadersSticky) {
				if (areHeadersSticky) {
					super.setVerticalFadingEdgeEnabled(false);
				}
				requestLayout();
				isFixedHeaders = areHeadersSticky;
			}
		}

		public boolean getFixedHeaders() {
			return isFixedHeaders;
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			if (isSectionHeaderEnable()) {
				if (Build.VERSION.SDK_INT < 8) {
					// onScroll does not update the header below API 8
					scrollChanged(getListview().getFirstVisiblePosition());
				}
				super.dispatchDraw(canvas);

				if (HBSwipeRefreshListView.this.header != null
						&& isFixedHeaders) {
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
					HBSwipeRefreshListView.this.header.draw(canvas);
					canvas.restore();
				}
			} else {
				super.dispatchDraw(canvas);
			}
		}

		/**
		 * The width is exactly the list width. The height is exact when the layout params give a
		 * positive height and unspecified otherwise, so the header takes its natural height. Its
		 * on-screen position comes from the translate in dispatchDraw.
		 */
		private void measureHeader() {
			final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(
					getWidth(), MeasureSpec.EXACTLY);

			final ViewGroup.LayoutParams params = header.getLayoutParams();
			final int heightMeasureSpec;
			if (params != null && params.height > 0) {
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(params.height,
						MeasureSpec.EXACTLY);
			} else {
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
			}

			header.measure(widthMeasureSpec, heightMeasureSpec);
			header.layout(getLeft() + getPaddingLeft(), 0,
					getRight() - getPaddingRight(), header.getMeasuredHeight());
		}

		private int getHeaderHeight() {
			return header != null ? header.getMeasuredHeight() : 0;
		}

		@Override
		public void setClipToPadding(boolean clipToPadding) {
			super.setClipToPadding(clipToPadding);
			clippingToPadding = clipToPadding;
			clipToPaddingHasBeenSet = true;
		}

		/**
		 * Forwards to the caller's listener first, then updates the sticky header; below API 8,
		 * dispatchDraw drives the update instead.
		 */
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			try {
				if (isSectionHeaderEnable()) {
					if (scrollListener != null) {
						scrollListener.onScroll(view, firstVisibleItem,
								visibleItemCount, totalItemCount);
					}
					if (Build.VERSION.SDK_INT >= 8) {
						scrollChanged(firstVisibleItem);
					}
				}
			} catch (Exception ex) {
				LOGHB.e(LOG + " onScroll ", ex.getMessage());
			}
		}

		/**
		 * Does nothing without a wrapper, with an empty adapter, or with headers not fixed. A new
		 * header view is requested only when the header id changes, and the current header is
		 * passed in for reuse. The header's bottom edge is then set from the first row at or below
		 * the top that carries its own header, so that row pushes the sticky one up.
		 */
		private void scrollChanged(int firstVisibleItem) {
			try {
				if (adapter == null || adapter.getCount() == 0 || !isFixedHeaders) {
					return;
				}

				int realFirstVisibleItem = getFixedFirstVisibleItem(firstVisibleItem);
				long newHeaderId = adapter.delegate
						.getHeaderId(realFirstVisibleItem);
				if (currentHeaderId == null
						|| currentHeaderId.longValue() != newHeaderId) {
					headerPosition = realFirstVisibleItem;
					header = adapter.delegate.getHeaderView(headerPosition,
							header, this);
					measureHeader();
				}
				currentHeaderId = newHeaderId;

				int childCount = getChildCount();
				if (childCount != 0) {
					SectionWrapperView viewToWatch = null;
					// Large starting distance, so the first child at or below the top always
					// replaces it.
					int watchingChildDistance = 99999;
					int effectivePaddingTop = 0;
					for (int i = 0; i < childCount; i++) {
						SectionWrapperView child = (SectionWrapperView) super
								.getChildAt(i);
						int childDistance;
						if (clippingToPadding) {
							effectivePaddingTop = getPaddingTop();
							childDistance = child.getTop() - effectivePaddingTop;
						} else {
							childDistance = child.getTop();
						}

						// Children partly scrolled above the top edge are not candidates.
						if (childDistance < 0) {
							continue;
						}

						// Children come top to bottom, so this ends at the first candidate that
						// has a header, or at the last candidate if none of them has one.
						if (viewToWatch == null
								|| !viewToWatch.hasHeader()
								|| (child.hasHeader() && childDistance < watchingChildDistance)) {
							viewToWatch = child;
							watchingChildDistance = childDistance;
						}
					}

					int headerHeight = getHeaderHeight();
					if (viewToWatch != null && viewToWatch.hasHeader()) {
						// At the very start of the list, with a gap above the first row and no
						// padding clip, the header bottom is 0, so the sticky header is drawn
						// entirely above the edge.
						if (realFirstVisibleItem == 0
								&& super.getChildAt(0).getTop() > 0
								&& !clippingToPadding) {
							headerBottomPosition = 0;
						} else if (clippingToPadding) {
							// The smaller of the next header row's top and the full header bottom.
							// For example, with padding 0, a 50 px header and the next header row
							// at y = 30, the bottom is 30; with that row at 80, it is 50.
							headerBottomPosition = Math.min(
									viewToWatch.getTop(), effectivePaddingTop
											+ headerHeight);
							// If the row's top is above the padding, the full header position is
							// used.
							headerBottomPosition = (headerBottomPosition < effectivePaddingTop) ? effectivePaddingTop
									+ headerHeight
									: headerBottomPosition;
						} else {
							headerBottomPosition = Math.min(
									viewToWatch.getTop(), headerHeight);
							headerBottomPosition = headerBottomPosition >= 0 ? headerBottomPosition
									: headerHeight;
						}
					} else {
						// No row header in view, so the sticky header is shown at full height
						// below any top padding.
						headerBottomPosition = headerHeight;
						if (clippingToPadding) {
							headerBottomPosition += getPaddingTop();
						}
					}
				}

				int top = 0;
				if (clippingToPadding) {
					top = getPaddingTop();
				}

				// Hide the headers of rows scrolled above the top edge
				for (int i = 0; i < childCount; i++) {
					SectionWrapperView child = (SectionWrapperView) super
							.getChildAt(i);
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
				// A child that is not a SectionWrapperView, such as a footer view, makes the cast
				// throw ClassCastException. That stops the loops at that child and is not logged.
				if (!ClassCastException.class.isInstance(e))
					LOGHB.e(LOG, e.getMessage());
			}

		}

		private int getFixedFirstVisibleItem(int firstVisibleItem) {
			// From API 11 on, the framework value is returned unchanged.
			if (Build.VERSION.SDK_INT >= 11) {
				return firstVisibleItem;
			}

			// Skip children that are scrolled out completely
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i).getBottom() >= 0) {
					firstVisibleItem = firstVisibleItem + i;
					break;
				}
			}

			// Steps back one item when, without padding clip, the first child starts below a
			// non-zero top padding.
			if (!clippingToPadding && getPaddingTop() > 0
					&& super.getChildAt(0).getTop() > 0
					&& firstVisibleItem > 0) {
				--firstVisibleItem;
			}

			return firstVisibleItem;
		}

		/**
		 * Scroll-state changes are forwarded only in section-header mode, matching where
		 * setOnScrollListener stores the listener.
		 */
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (isSectionHeaderEnable()) {
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}
			}
		}
	}

	/**
	 * Initialise the footer view
	 * */
	private void initFooterView(final HBBaseActivity baseActivity,
			EventHandler clsEventHandler) {
		// Inflates the footer layout, binds each child widget that has an id text to its view,
		// registers it with the current fragment, and wires its configured events before adding
		// the footer. Each call of initAdapterConfiguraiton runs this again and adds another
		// footer.
		try {
			if (!TextUtils.isEmpty(getFooterLayoutName())) {
				clsControlRetrival = new UiControlRetrival(baseActivity);
				View v = baseActivity.getLayoutInflater().inflate(
						UiControlsUtils.getlayoutIdFromName(baseActivity, getFooterLayoutName()), null);

				ControlDetails clsRowControlDetails = clsControlRetrival
						.getControlDetails(v);

				ArrayList<ControlWidget> listControlWidget = clsRowControlDetails
						.getListControlWidgets();

				for (ControlWidget controlWidget : listControlWidget) {
					if (!TextUtils.isEmpty(controlWidget.getStrIdText())) {
						controlWidget.setControlAsObject(v
								.findViewById(controlWidget.getIntId()));
						baseActivity.getCurrentFragment().addControlWidget(
								controlWidget.getStrIdText(), controlWidget);
						clsEventHandler.initEventHandler(controlWidget,
								clsEventHandler.getConfigurationUtils()
										.getAllEventsOfControl(
												controlWidget.getStrIdText()));
					}
				}
				// Lets focusable controls inside the footer receive focus.
				this.getListview().setItemsCanFocus(true);
				this.getListview().addFooterView(v);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Add Load more view to the listview as footer data
	 * */
	private void addBottmData() {
		// Builds a new footer each time: a RelativeLayout holding a transparent HBButton, with
		// white text and a white background when no colours are set. The label is the fixed text
		// "Load More".
		try {
			relativeFooterView = new RelativeLayout(getContext());
			LayoutParams layoutparams = new AbsListView.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			relativeFooterView.setId(858585);
			relativeFooterView.setLayoutParams(layoutparams);

			HBButton hbBtn = new HBButton(getContext());
			RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			relativeParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			hbBtn.setLayoutParams(relativeParam);
			hbBtn.setBackgroundColor(Color.TRANSPARENT);
			hbBtn.setText("Load More");
			if (TextUtils.isEmpty(loadMoreTextColor)) {
				this.loadMoreTextColor = "#FFFFFF";
			}
			hbBtn.setHbTextColor(loadMoreTextColor);

			relativeFooterView.addView(hbBtn);
			// The default goes through the setter, so later calls see the stored default.
			if (TextUtils.isEmpty(getLoadMoreBackgroundColor())) {
				setLoadMoreBackgroundColor("#FFFFFF");
			}
			relativeFooterView.setBackgroundColor(UiControlsUtils.getColorFromName(context,
					getLoadMoreBackgroundColor()));

			this.getListview().addFooterView(relativeFooterView);

			// A click does nothing while no load-more listener is set; otherwise it sets
			// nextPageData before the callback, so the listener can read it.
			hbBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (getLoadMoreListner() != null) {
						nextPageData = true;
						getLoadMoreListner().onLoadMoreCallBack(
								HBSwipeRefreshListView.this);
					}
				}
			});
		} catch (Exception e) {
			LOGHB.e(LOG + " addBottmData ", e.getMessage());
		}
	}

	/**
	 * Set events for each row of the listview
	 * */
	public void setRowView(View v, HBBaseActivity baseActivity) {
		// Uses the HBListBaseAdapter's control list, so in section-index mode, where that adapter
		// is null, nothing is bound. Widgets with no id text are skipped.
		try {
			if (getAdapterHBBase() != null) {
				for (ControlWidget clsControlWidget : getAdapterHBBase()
						.getListControlDetails()) {
					if (clsControlWidget != null
							&& !TextUtils
									.isEmpty(clsControlWidget.getStrIdText())) {
						clsControlWidget.setControlAsObject(v
								.findViewById(clsControlWidget.getIntId()));
						baseActivity.getCurrentFragment().addControlWidget(
								clsControlWidget.getStrIdText(),
								clsControlWidget);

					}
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setRowView ", e.getMessage());
		}
	}

	@Override
	public ArrayList<Object> getListCollectionData() {
		return getListData();
	}

	public ArrayList<Object> getListData() {
		return listData;
	}

	/**
	 * To initialize the adapter
	 */
	public void initAdapterConfiguraiton(Activity activity,
			ControlWidget clsControlWidget) {

		// Run before setData. The load-more check here sees rows only when an adapter is already
		// set, that is, on a repeat call.
		if (getListview().getAdapter() != null
				&& getListview().getAdapter().getCount() > 0) {
			showHideLoadMoreData(isLoadMoreEnable);
		}
		this.baseActivity = (HBBaseActivity) activity;
		clsDetails = baseActivity.getCurrentFragment().getClsControlDetails();
		clsControl = clsControlWidget;
		clsConfigUtils = baseActivity.getCurrentFragment()
				.getConfigurationUtils();
		// The event handler and the footer need the fragment's control details; without them,
		// clsEventHandler stays null and no footer is added.
		if (baseActivity.getCurrentFragment().getClsControlDetails() != null) {
			clsEventHandler = baseActivity.getCurrentFragment()
					.getClsControlDetails().getEventHandler();
			initFooterView(baseActivity, clsEventHandler);
		}
	}

	public int getSelectedSwipeRowPosition() {
		return selectedSwipeRowPosition;
	}

	public void setSelectedRowIndex(int pos) {
		this.selectedSwipeRowPosition = pos;
		// The section adapter is used only when a section key is set and that adapter exists;
		// otherwise the base adapter is used, if there is one.
		if(!TextUtils.isEmpty(getSectionIndexKey()) && getSectionIndexAdapter()!=null)
			getSectionIndexAdapter().setSelectedRowItem(pos);
		else if (clsHBBaseadapter != null)
			clsHBBaseadapter.setSelectedRowItem(pos);
	}

	public void setData(String data, ControlDetails clsControlDetails) {

	}

	/**
	 * Builds a fresh adapter for the current mode, attaches it, stores the rows, scrolls to
	 * selectedPosition, updates the load-more footer and writes the rows back into the fragment's
	 * control maps. Any exception is only logged, which leaves the steps after it undone.
	 */
	public void setData(ArrayList<Object> listData) {

		try {
			if (isSectionIndexable()) {
				// Sorting returns a new list reference, which becomes the list stored in listData.
				if (!TextUtils.isEmpty(getSectionIndexKey())) {
					clsSearchSortUtils = new SearchSortUtils();
					listData = clsSearchSortUtils.sortObjectArrayList(listData,
							getSectionIndexKey(), false);
				}
				setSectionIndexAdapter(new HBSectionIndexAdapter(baseActivity,
						listData, clsControl, clsDetails, clsConfigUtils,
						clsEventHandler, getItemLayoutName(),
						getHolderClassName()));
				// In section mode, the swipe listener is passed even when swipe is off; in base
				// mode, it is passed only when swipe is on.
				getSectionIndexAdapter().setAdapterRowCallback(
						getListview().swipeListner);
				getListview().setAdapter(getSectionIndexAdapter());
				if (getListview().isSwipeEnable) {
					getSectionIndexAdapter().setSelectedRowItem(-99);
				}
			} else {
				setHBBaseadapter(new HBListBaseAdapter(baseActivity, listData,
						clsControl, clsDetails, clsConfigUtils, clsEventHandler,
						getItemLayoutName(), getHolderClassName()));
				if (getListview().isSwipeEnable)
					getHBBaseadapter().setAdapterRowCallback(
							getListview().swipeListner);
				getListview().setAdapter(getHBBaseadapter());
				if (getListview().isSwipeEnable) {
					clsHBBaseadapter.setSelectedRowItem(-99);
				}
				getHBBaseadapter().notifyDataSetChanged();
			}

			// Stored after the adapter is attached, so a failure while building the adapter keeps
			// the previous rows.
			this.listData = listData;

			// For Search List Logic
			if (clsControl != null
					&& !TextUtils.isEmpty(clsControl.getHbSearchListid())) {
				ControlWidget clsControlSearch = (ControlWidget) baseActivity
						.getCurrentFragment().getMapAllControlDetails()
						.get(clsControl.getHbSearchListid());
				if (clsControlSearch != null) {
					HBSearchBar hbSearch = (HBSearchBar) clsControlSearch
							.getControlAsObject();
					if (hbSearch == null)
						hbSearch = (HBSearchBar) baseActivity
								.getCurrentFragment()
								.getFragmentView()
								.findViewById(
										UiControlsUtils.getIdFromName(context, clsControl
												.getHbSearchListid()));
				}
			}

			// Set the selected position
			if ((getSelectedPosition() > 0 && getSelectedPosition() <= getListview()
					.getAdapter().getCount()))
				getListview().setSelection(getSelectedPosition());

			if (isLoadMoreEnable()) {
				// An empty list hides the footer; otherwise the first row decides through
				// loadMoreDisplay.
				if (listData == null || listData.isEmpty())
					showHideLoadMoreData(false);
				else
					loadMoreDisplay();
			}

			// Set list data to the control
			setControl(listData);

		} catch (Exception ex) {
			LOGHB.e(LOG + " setData ", ex.getMessage());
		}

	}

	/**
	 * The first row of the list data carries the paging flag under loadMoreDataKey. An empty
	 * value hides the footer; any other value shows it, unless it reads as a false boolean.
	 */
	private void loadMoreDisplay() {
		// Row 0 comes from listData in section mode and from the base adapter's list otherwise; a
		// row that is not a LinkedHashMap throws ClassCastException. A null value under the key
		// becomes the text "null", which is not empty.
		LinkedHashMap<String, Object> mapSettingData = (LinkedHashMap<String, Object>) (isSectionIndexable() ? listData
				: getHBBaseadapter().getListData()).get(0);

		if (mapSettingData != null
				&& mapSettingData.containsKey(getLoadMoreDataKey())) {
			String loadMoreValue = String.valueOf(mapSettingData
					.get(getLoadMoreDataKey()));
			if (TextUtils.isEmpty(loadMoreValue)) {
				showHideLoadMoreData(false);
				setNextPageData(false);
			} else {
				showHideLoadMoreData(true);
				setNextPageData(true);

				// Any value containing a 1 or 0 gets a "_" prefix before the enum lookup, because
				// Java enum constant names cannot start with a digit; for example, "0" is looked
				// up as "_0".
				if (loadMoreValue.contains("1")
						|| loadMoreValue.contains("0")) {
					loadMoreValue = "_" + loadMoreValue;
				}
				// Values not found in BOOLEAN_VALUES leave the footer shown.
				if (ConfigTags.BOOLEAN_VALUES.isContains(loadMoreValue.toUpperCase())) {
					if (!ConfigTags.BOOLEAN_VALUES.valueOf(loadMoreValue.toUpperCase())
							.getBoolValue()) {
						showHideLoadMoreData(false);
						setNextPageData(false);
					}
				}
			}

		}
	}

	/**
	 * Does nothing unless load-more is enabled, a data key is set and a footer has been built.
	 * Showing removes the current footer and adds a freshly built one, so repeated calls do not
	 * stack footers.
	 */
	public void showHideLoadMoreData(boolean isShowLoadMoreData) {
		try {
			if (isLoadMoreEnable() && !TextUtils.isEmpty(getLoadMoreDataKey())
					&& relativeFooterView != null) {
				if (isShowLoadMoreData) {
					getListview().removeFooterView(relativeFooterView);
					addBottmData();
				} else {
					getListview().removeFooterView(relativeFooterView);
				}
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " showHideLoadMoreData ", ex.getMessage());
		}
	}

	/**
	 * Set the list data to the control(clsControl)
	 * */
	private void setControl(ArrayList<Object> listingdata) {
		// Finds this control's widget by its id text, gives it the rows, and puts it back into
		// both fragment maps. A missing widget is stored as a null entry.
		ControlWidget clsList;
		if (baseActivity != null
				&& baseActivity.getCurrentFragment() != null) {
			clsList = (ControlWidget) baseActivity.getCurrentFragment()
					.getMapAllControlDetails()
					.get(clsCommonHbControlDetails.getControlIDText());
			if (clsList != null)
				clsList.setListData(listingdata);
			baseActivity
					.getCurrentFragment()
					.getMapAllControlDetails()
					.put(clsCommonHbControlDetails.getControlIDText(),
							clsList);
			baseActivity
					.getCurrentFragment()
					.getClsControlDetails()
					.getMapControlDetails()
					.put(clsCommonHbControlDetails.getControlIDText(),
							clsList);
		}
	}

	/**
	 * Called from different controls to change the property during RUNTIME
	 * */
	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType,
			String strPropertyKey, String strPropertyValue,
			ArrayList<Object> listData) {
		
		try {
			// Every case runs inside one try block, so a bad value ends in a logged exception and
			// no change to the view.
			switch (ePropertyType) {
			case VALUE:
			// An existing adapter gets the new list and a fresh selection state; without one, a
			// full setData runs. Unlike setData, this path does not sort by the section key.
			case RELOAD_DATA:
				if (isSectionIndexable()) {
					if (getSectionIndexAdapter() != null) {
						// The caller's list object becomes listData, so later DELETE calls change
						// that same list.
						this.listData = listData;
						getSectionIndexAdapter().setListData(listData);
						getSectionIndexAdapter().setSelectedRowItem(-99);
						// Set the selected position
						if (getSelectedPosition() > 0)
							getListview().setSelection(getSelectedPosition());
						if (isLoadMoreEnable()) {
							if (listData == null || listData.isEmpty())
								showHideLoadMoreData(false);
							else
								loadMoreDisplay();
						}
					} else {
						setData(listData);
					}
				} else {
					if (clsHBBaseadapter != null) {
						this.listData = listData;
						clsHBBaseadapter.setListData(listData);
						clsHBBaseadapter.setSelectedRowItem(-99);
						if (getSelectedPosition() > 0) {
							getListview().setSelection(getSelectedPosition());
						}
						if (isLoadMoreEnable()) {
							if (listData == null || listData.isEmpty())
								showHideLoadMoreData(false);
							else
								loadMoreDisplay();
						}
					} else {
						setData(listData);
					}
				}
				setControl(listData);
				break;
			case HBDATA:
				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;

			// "0" sorts descending and any other integer ascending; for example, "1" or "5" sets
			// ascending. A non-numeric value throws NumberFormatException, and isAscending keeps
			// its previous value.
			case SORT:
				clsSearchSortUtils = new SearchSortUtils();
				try {
					int booleanValue = Integer.parseInt(strPropertyValue);
					if (booleanValue == 0)
						setAscending(false);
					else
						setAscending(true);
				} catch (Exception ex) {
					if ((ex instanceof ClassCastException)
							&& strPropertyValue.contains("0")) {
						setAscending(false);
					}
				}

				// Sorts the stored rows by the property key, then pushes them to the current
				// adapter, or runs setData with the caller's list when there is no adapter.
				this.listData = clsSearchSortUtils.sortObjectArrayList(this.listData,
						strPropertyKey, isAscending());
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
			// The value is parsed to an int so that remove(int) removes by index. An index out of
			// range throws and is logged, leaving the list unchanged.
			case DELETE:
				int intValue = Integer.parseInt(strPropertyValue);

				if (this.listData != null) {
					
					this.listData.remove(intValue);
					if (clsEventHandler != null) {
						clsEventHandler.setListResponseData(this.listData);
					}

					// The list is given back to the adapter; notifyDataSetChanged is not called
					// here.
					if (isSectionIndexable()) {
						if (getSectionIndexAdapter() != null)
							getSectionIndexAdapter()
									.setListData(this.listData);
					} else {
						if (clsHBBaseadapter != null) {
							clsHBBaseadapter.setListData(this.listData);
						}
					}
				}

				break;
			// Edits the row chosen earlier through setChildControlRowItem; the key and the value
			// come from the property call.
			case SINGLEROW:
				if (getChildControlRowItem() > -1) {
					this.changeTableListRowItem(strPropertyKey,
							strPropertyValue, getChildControlRowItem());
				}
				break;
			case TABLE:
				changeTableListValues(strPropertyKey, strPropertyValue);
				break;
			// With the base adapter and a selection view id, an empty value clears all selections.
			// Otherwise the comma-split values go to selectViewByKey when a selection key is set,
			// or to selectView as positions. For example, "2,5" without a key selects rows 2 and
			// 5.
			case SELECT_ROW:
				if (getHBBaseadapter() != null) {
					if (!TextUtils.isEmpty(getListSelectionViewId())) {
						if (TextUtils.isEmpty(strPropertyValue))
							getHBBaseadapter().removeSelectionForAllItems();
						else {
							if (!TextUtils.isEmpty(getListSelectionViewKey()))
								getHBBaseadapter().selectViewByKey(
										StringUtils.split(",", strPropertyValue,
												true));
							else
								getHBBaseadapter().selectView(
										StringUtils.split(",", strPropertyValue,
												true));
						}
					}
				} else {
					// Without the base adapter, the value is read as a row number and scrolled to
					// when it lies between 1 and the row count; non-numeric text is ignored.
					if(!TextUtils.isEmpty(strPropertyValue)){
						try{
							setSelectedRowNo(Integer.parseInt(strPropertyValue));
							if(getListData() != null && !getListData().isEmpty()){
								int listSize = getListData().size();
								if (getSelectedRowNo() <= listSize
										&& getSelectedRowNo() > 0) {
									getListview().setSelection(getSelectedRowNo());
								}
							}
						}catch(NumberFormatException ex){
							
						}
					}
				}
				break;
			default:
				controlCommonUtils.changeObjectProperty(ePropertyType,
						strPropertyValue);
				break;
			}
				
		} catch (Exception exception) {
			LOGHB.e(LOG + " changeObjectProperty ", exception.getMessage());
		}
	}

	/**
	 * 
	 * @param strHBDataKey
	 *            key to change in the row data
	 * @param strKeyValue
	 *            new value for the key
	 * @param intRowNumber
	 *            index of the row to change
	 */
	private void changeTableListRowItem(String strHBDataKey,
			String strKeyValue, int intRowNumber) {

		// Changes the row map in place and stores the same map back; the adapter is not notified
		// here.
		if (intRowNumber > -1 && getAdapterHBBase() != null
				&& getAdapterHBBase().getListData() != null) {
			LinkedHashMap<String, Object> mapRowData = (LinkedHashMap<String, Object>) getAdapterHBBase()
					.getListData().get(intRowNumber);
			if (mapRowData != null) {
				mapRowData.put(strHBDataKey, strKeyValue);
				getAdapterHBBase().getListData().set(intRowNumber, mapRowData);
			}
		}
	}

	/**
	 * 
	 * @param strHBDataKey
	 *            key to change in every row
	 * @param strKeyValue
	 *            new value for the key
	 */
	private void changeTableListValues(String strHBDataKey, String strKeyValue) {

		// Sets the key on every row and then notifies the adapter once. setListData is called
		// again with the same list after each row.
		try {
			if (getAdapterHBBase() != null
					&& getAdapterHBBase().getListData() != null) {
				for (Object objRowData : getAdapterHBBase().getListData()) {
					LinkedHashMap<String, Object> mapRowData = (LinkedHashMap<String, Object>) objRowData;
					if (mapRowData != null) {
						mapRowData.put(strHBDataKey, strKeyValue);
					}
					getAdapterHBBase().setListData(
							getAdapterHBBase().getListData());
				}
		
				getAdapterHBBase().notifyDataSetChanged();
			}
		} catch (Exception ex) {
			LOGHB.e(LOG, " changeTableListValues " + ex.getMessage());
		}
	}

	/**
	 * 
	 * @param clsHBBaseAdapter
	 *            adapter to be assigned to the listview
	 */
	public void setListViewData(HBListBaseAdapter clsHBBaseAdapter) {
		// The adapter is attached only when an item layout name is set.
		if (!TextUtils.isEmpty(getItemLayoutName()))
			getListview().setAdapter(clsHBBaseAdapter);
	}

	/**
	 * 
	 * @param strImageName
	 *            Image name used as the background of listview
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("deprecation") 
	public void setBackgroundDrawable(String strImageName) {
		try {
			// The file extension is stripped before the drawable is looked up by name. The inner
			// setBackgroundDrawable call takes a Drawable, so it goes to the View method and does
			// not call this method again.
			if (!TextUtils.isEmpty(strImageName)) {
				strImageName = CommonUtils.getFileNameWithoutExtension(strImageName);
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					setBackground(getResources().getDrawable(
							UiControlsUtils.getDrawableResourceIdFromName(context,
									strImageName)));
				} else {
					setBackgroundDrawable(getResources().getDrawable(
							UiControlsUtils.getDrawableResourceIdFromName(context,
									strImageName)));
				}
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " setBackgroundDrawable ", ex.getMessage());
		}

	}

	/**
	 * Getters and setters of the values supported by this list view.
	 */

	public String getItemLayoutName() {
		return strItemLayoutName;
	}

	public void setItemLayoutName(String itemLayoutName) {
		this.strItemLayoutName = itemLayoutName;
	}

	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	public void setCommonHbControlDetails(
			HBControlCommonDetails commonHbControlDetails) {
		this.clsCommonHbControlDetails = commonHbControlDetails;
	}

	public String getHolderClassName() {
		return strHolderClassName;
	}

	public void setHolderClassName(String holderClassName) {
		this.strHolderClassName = holderClassName;
	}

	public LinkedHashMap<String, Object> getMapData() {
		return mapSelectedItemData;
	}

	public void setMapData(LinkedHashMap<String, Object> mapSelectedItemData) {
		this.mapSelectedItemData = mapSelectedItemData;
	}

	public Map<String, ControlWidget> getMapRowControlWidget() {
		return mapRowControlWidget;
	}

	public void setMapRowControlWidget(
			Map<String, ControlWidget> mapRowControlWidget) {
		this.mapRowControlWidget = mapRowControlWidget;
	}

	public ArrayList<ControlWidget> getListRowControlWidget() {
		return listRowControlWidget;
	}

	public void setListRowControlWidget(
			ArrayList<ControlWidget> listRowControlWidget) {
		this.listRowControlWidget = listRowControlWidget;
	}

	public HBListBaseAdapter getAdapterHBBase() {
		return getHBBaseadapter();
	}

	public void setAdapterHBBase(HBListBaseAdapter adapterHBBase) {
		if (getListview().getAdapter() instanceof HBListBaseAdapter)
			setHBBaseadapter((HBListBaseAdapter) getListview().getAdapter());
		setHBBaseadapter(adapterHBBase);
	}

	/**
	 * Returns the attribute namespace built in the constructor, not the bare package name.
	 */
	public String getPackageName() {
		return strPackageName;
	}

	public boolean isSectionIndexable() {
		return sectionIndexable;
	}

	public void setSectionIndexable(boolean sectionIndexable) {
		this.sectionIndexable = sectionIndexable;
	}

	public String getSectionIndexKey() {
		return strSectionIndexKey;
	}

	public void setSectionIndexKey(String strSectionIndexKey) {
		this.strSectionIndexKey = strSectionIndexKey;
	}

	public String getIndexBarColor() {
		return strIndexBarColor;
	}

	public void setIndexBarColor(String strIndexBarColor) {
		this.strIndexBarColor = strIndexBarColor;
	}

	public String getIndexTextColor() {
		return strIndexTextColor;
	}

	public void setIndexTextColor(String strIndexTextColor) {
		this.strIndexTextColor = strIndexTextColor;
	}

	public String getSelectedIndexColor() {
		return strSelectedIndexColor;
	}

	public void setSelectedIndexColor(String strSelectedIndexColor) {
		this.strSelectedIndexColor = strSelectedIndexColor;
	}

	public boolean isShowRequiredCharsOnly() {
		return showRequiredCharsOnly;
	}

	public void setShowRequiredCharsOnly(boolean showRequiredCharsOnly) {
		this.showRequiredCharsOnly = showRequiredCharsOnly;
	}

	public boolean isSectionHeaderEnable() {
		return sectionHeaderEnable;
	}

	public void setSectionHeaderEnable(boolean sectionHeaderEnable) {
		this.sectionHeaderEnable = sectionHeaderEnable;
	}

	public String getSectionHeaderLayoutName() {
		return strSectionHeaderLayoutName;
	}

	public void setSectionHeaderLayoutName(String strSectionHeaderLayoutName) {
		this.strSectionHeaderLayoutName = strSectionHeaderLayoutName;
	}

	public String getSectionHeaderHolder() {
		return strSectionHeaderHolder;
	}

	public void setSectionHeaderHolder(String strSectionHeaderHolder) {
		this.strSectionHeaderHolder = strSectionHeaderHolder;
	}

	public String getSideBarFontType() {
		return strSideBarFontType;
	}

	public void setSideBarFontType(String strSideBarFontType) {
		this.strSideBarFontType = strSideBarFontType;
	}

	public String getSelectedSideBarFontType() {
		return strSelectedSideBarFontType;
	}

	public void setSelectedSideBarFontType(String strSelectedSideBarFontType) {
		this.strSelectedSideBarFontType = strSelectedSideBarFontType;
	}

	public boolean isHbSectionHeadSingle() {
		return hbSectionHeadSingle;
	}

	public void setHbSectionHeadSingle(boolean hbSectionHeadSingle) {
		this.hbSectionHeadSingle = hbSectionHeadSingle;
	}

	public String getHbSectionalHeadImage() {
		return hbSectionalHeadImage;
	}

	public void setHbSectionalHeadImage(String hbSectionalHeadImage) {
		this.hbSectionalHeadImage = hbSectionalHeadImage;
	}

	public String getHbSectionalHeadColor() {
		return hbSectionalHeadColor;
	}

	public void setHbSectionalHeadColor(String hbSectionalHeadColor) {
		this.hbSectionalHeadColor = hbSectionalHeadColor;
	}

	public Typeface getSectionHeaderFont() {
		return sectionHeaderFont;
	}

	public void setSectionHeaderFont(Typeface sectionFont) {
		this.sectionHeaderFont = sectionFont;
	}

	public String getHbSectionalHeadFont() {
		return hbSectionalHeadFont;
	}

	public String getHbSectionalHeadTextColor() {
		return hbSectionalHeadTextColor;
	}

	public void setHbSectionalHeadTextColor(String hbSectionalHeadTextColor) {
		this.hbSectionalHeadTextColor = hbSectionalHeadTextColor;
	}

	/**
	 * Getters and setters of the load more values.
	 */
	public boolean isLoadMoreEnable() {
		return isLoadMoreEnable;
	}

	public void setLoadMoreEnable(boolean isLoadMoreEnable) {
		this.isLoadMoreEnable = isLoadMoreEnable;
	}

	public String getLoadMoreText() {
		return loadMoreText;
	}

	public void setLoadMoreText(String loadMoreText) {
		this.loadMoreText = loadMoreText;
	}

	public String getLoadMoreTextColor() {
		return loadMoreTextColor;
	}

	public void setLoadMoreTextColor(String loadMoreTextColor) {
		this.loadMoreTextColor = loadMoreTextColor;
	}

	public String getLoadMoreTextFont() {
		return loadMoreTextFont;
	}

	public void setLoadMoreTextFont(String loadMoreTextFont) {
		this.loadMoreTextFont = loadMoreTextFont;
	}

	public ILoadMoreListner getLoadMoreListner() {
		return loadMoreListner;
	}

	public void setLoadMoreListner(ILoadMoreListner loadMoreListner) {
		this.loadMoreListner = loadMoreListner;
	}

	public boolean isNextPageData() {
		return nextPageData;
	}

	public void setNextPageData(boolean nextPageData) {
		this.nextPageData = nextPageData;
	}

	public String getLoadMoreDataKey() {
		return loadMoreDataKey;
	}

	public void setLoadMoreDataKey(String loadMoreDataKey) {
		this.loadMoreDataKey = loadMoreDataKey;
	}

	/**
	 * null in section-index mode unless set from outside.
	 */
	public HBListBaseAdapter getHBBaseadapter() {
		return clsHBBaseadapter;
	}

	@Override
	public Object getDataFromControl() {
		return this.getData();
	}

	@Override
	public Object getControlObject() {
		return this;
	}

	@Override
	public String getData() {
		if (!TextUtils.isEmpty(getListSelectionViewId()) && getHBBaseadapter() != null) {
			if (!TextUtils.isEmpty(getListSelectionViewKey()))
				return StringUtils.join(",", getHBBaseadapter()
						.getSelectedItemsByKeys());
			else
				return StringUtils.join(",", getHBBaseadapter()
						.getSelectedItemsPositions());
		} else {
			if (listData != null && !listData.isEmpty())
				return String.valueOf(listData.size());
			else
				return "";
		}
	}
	
	
	public void setJsonArray(JSONArray jsonArray) {
		this.jsonArray=jsonArray;
	}
	/**
	 * An array set through setJsonArray is returned once and then cleared. Later
	 * calls build the array from listData, with one object per row holding the configured keys,
	 * and nested values turned into strings.
	 */
	@Override
	public String getJSONData() {

		// Each row is wrapped in a one-element list for ArrayListParseUtil.getValue. Values that
		// are not strings, maps or lists become "", so a row {name:"A", age:5} with keys
		// "name,age" gives [{"name":"A","age":""}].
		String jsonArrayString = "";
		if (jsonArray != null) {
			jsonArrayString = jsonArray.toString();
			jsonArray = null;
		} else {
			jsonArray = new JSONArray();
			if (listData != null && !listData.isEmpty()
					&& multipleSelectionKeysList != null
					&& !multipleSelectionKeysList.isEmpty()) {

				for (int i = 0; i < listData.size(); i++) {
					LinkedHashMap<String, Object> linkedHashMap = (LinkedHashMap<String, Object>) listData
							.get(i);
					JSONObject jsonObj = new JSONObject();
					for (int j = 0; j < multipleSelectionKeysList.size(); j++) {
						String key = multipleSelectionKeysList.get(j);
						if (!TextUtils.isEmpty(key)) {
							String strValue = "";
							ArrayListParseUtil util = new ArrayListParseUtil();
							ArrayList<Object> arraylist = new ArrayList<Object>();
							arraylist.add(0, linkedHashMap);
							// If getValue throws, data stays this plain Object, which matches no
							// branch below, so the value becomes "".
							Object data = new Object();
							try {
								data = util.getValue(key, arraylist);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							if (data != null) {
								// check data type , accordingly do JSON parsing
								if (data instanceof String) {

									strValue = (String) data;

								} else if (data instanceof LinkedHashMap) {
									LinkedHashMap<String, Object> hashmap = (LinkedHashMap<String, Object>) data;
									strValue = getJSONString(hashmap);
								} else if (data instanceof ArrayList) {
									ArrayList<Object> arrayList1 = (ArrayList<Object>) data;
									strValue = getJSONString(arrayList1);
								}

							}

							if (TextUtils.isEmpty(strValue))
								strValue = "";

							try {
								jsonObj.put(key, strValue);
							} catch (Exception e) {
							}
						}
					}
					jsonArray.put(jsonObj);
				}
			}
			jsonArrayString = jsonArray.toString();
			// Cleared again so the next call rebuilds from the rows.
			jsonArray = null;
		}

		return jsonArrayString;
	}

	/**
	 * Trims both arguments and writes nothing when either is null or becomes empty. The writer
	 * uses the platform default charset, and the result is true only when every write and close
	 * succeeded.
	 */
	public static boolean writeDataToFile(String strFileName, String strData) {

		boolean isDataWritten = false;

		if (strFileName != null && strData != null) {
			strFileName = strFileName.trim();
			strData = strData.trim();

			if (!strFileName.equals("") && !strData.equals("")) {
				File file = new File(strFileName);

				try {
					FileOutputStream fileOutput = new FileOutputStream(strFileName);
					OutputStreamWriter outStream = new OutputStreamWriter(
							fileOutput);
					outStream.write(strData);
					outStream.close();
					fileOutput.flush();
					fileOutput.close();

					isDataWritten = true;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		return isDataWritten;
	}

	/**
	 * Each non-empty element is wrapped in braces, and the list is opened with "[" only when
	 * element 0 is non-empty. At the end, when the text ends in a comma, that comma is removed
	 * and "]" is added. For example, the strings "a" and "b" give "[{a},{b}]".
	 */
	public String getJSONString(ArrayList<Object> arrayList) {
		// A null or empty list gives "". Map elements are wrapped in braces again, so a map
		// element gives double braces: a list holding the map {k:"v"} becomes [{{"k":"v"}}]. If
		// element 0 is empty, "[" is never added but "]" still is.
		String strJSON = "";
		try {
			if (arrayList != null && arrayList.size() > 0) {
				for (int i = 0; i < arrayList.size(); i++) {
					String strValue = "";
					Object data = arrayList.get(i);
					if (data != null) {
						if (data instanceof String) {
							strValue = (String) data;
							if (!TextUtils.isEmpty(strValue)) {
								if (i == 0)
									strJSON = "[";
								strJSON += "{" + strValue + "}" + ",";
							}
						} else if (data instanceof LinkedHashMap) {
							LinkedHashMap<String, Object> linkedHashMap = (LinkedHashMap<String, Object>) data;
							strValue = getJSONString(linkedHashMap);
							if (!TextUtils.isEmpty(strValue)) {
								if (i == 0)
									strJSON = "[";
								strJSON += "{" + strValue + "}" + ",";
							}
						} else if (data instanceof ArrayList) {
							ArrayList<Object> arrayList1 = (ArrayList<Object>) data;
							strValue = getJSONString(arrayList1);
							if (!TextUtils.isEmpty(strValue)) {
								if (i == 0)
									strJSON = "[";
								strJSON += "{" + strValue + "}" + ",";
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}

		if (strJSON.endsWith(",")) {
			strJSON = strJSON.substring(0, strJSON.length() - 1);
			strJSON += "]";
		}
		return strJSON;
	}

	/**
	 * Null values are skipped, nested maps and lists are stored as string values, and other types
	 * such as numbers become "". For example, {a:"x", b:null, c:7} gives {"a":"x","c":""}.
	 */
	public String getJSONString(LinkedHashMap<String, Object> linkedHashMap) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (linkedHashMap != null && linkedHashMap.size() > 0) {
				Set<String> listKeys = linkedHashMap.keySet();
				for (String key : listKeys) {
					if (!TextUtils.isEmpty(key)) {
						Object data = linkedHashMap.get(key);
						if (data != null) {
							String strValue = "";
							if (data instanceof String) {
								strValue = (String) data;
							} else if (data instanceof LinkedHashMap) {
								LinkedHashMap<String, Object> linkedHashMap1 = (LinkedHashMap<String, Object>) data;
								strValue = getJSONString(linkedHashMap1);
							} else if (data instanceof ArrayList) {
								ArrayList<Object> arrayList1 = (ArrayList<Object>) data;
								strValue = getJSONString(arrayList1);
							}
							if (TextUtils.isEmpty(strValue))
								strValue = "";
							jsonObject.put(key, strValue);
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return jsonObject.toString();
	}

	public void setHBBaseadapter(HBListBaseAdapter clsHBBaseadapter) {
		this.clsHBBaseadapter = clsHBBaseadapter;
	}

	public boolean isAscending() {
		return isAscending;
	}

	public void setAscending(boolean isAcsending) {
		isAscending = isAcsending;
	}

	public String getFooterLayoutName() {
		return footerLayoutName;
	}

	public void setFooterLayoutName(String footerLayoutName) {
		this.footerLayoutName = footerLayoutName;
	}

	public int getChildControlRowItem() {
		return childControlRowItem;
	}

	public void setChildControlRowItem(int childControlRowItem) {
		this.childControlRowItem = childControlRowItem;
	}

	public String getDataFileName() {
		return strDataFileName;
	}

	public void setDataFileName(String dataFileName) {
		this.strDataFileName = dataFileName;
	}

	public int getSelectedRowNo() {
		return selectedRowNo;
	}

	public void setSelectedRowNo(int selectedRowNo) {
		this.selectedRowNo = selectedRowNo;
	}

	/**
	 * @return the oddRowBackgroundColor
	 */
	public String getOddRowBackgroundColor() {
		return oddEvenRowBackgroundColor;
	}

	/**
	 * @param oddRowBackgroundColor
	 *            the oddRowBackgroundColor to set
	 */
	public void setOddRowBackgroundColor(String oddRowBackgroundColor) {
		this.oddEvenRowBackgroundColor = oddRowBackgroundColor;
	}

	/**
	 * @return the odd/even row background drawable
	 */
	public String getOddEvenRowBackgroundDrawable() {
		return oddEvenRowBackgroundDrawable;
	}

	/**
	 * @param evenRowBackgroundColor
	 *            the odd/even row background drawable to set
	 */
	public void setOddEvenRowBackgroundDrawable(String evenRowBackgroundColor) {
		this.oddEvenRowBackgroundDrawable = evenRowBackgroundColor;
	}

	public HBSectionIndexAdapter getSectionIndexAdapter() {
		return clsSectionIndexAdapter;
	}

	public void setSectionIndexAdapter(
			HBSectionIndexAdapter clsSectionIndexAdapter) {
		this.clsSectionIndexAdapter = clsSectionIndexAdapter;
	}

	public boolean isEnableAnimation() {
		return enableAnimation;
	}

	public void setEnableAnimation(boolean enableAnimation) {
		this.enableAnimation = enableAnimation;
	}

	public ListSelectionType getListSelectionType() {
		return listSelectionType;
	}

	public void setListSelectionType(ListSelectionType listSelectionType) {
		this.listSelectionType = listSelectionType;
	}

	public String getListSelectionViewId() {
		return listSelectionViewId;
	}

	public void setListSelectionViewId(String listSelectionViewId) {
		this.listSelectionViewId = listSelectionViewId;
	}

	public String getHbMultipleSelectionView() {
		return hbMultipleSelectionView;
	}

	public void setHbMultipleSelectionView(String hbMultipleSelectionView) {
		this.hbMultipleSelectionView = hbMultipleSelectionView;
	}

	public String getListSelectionViewKey() {
		return listSelectionViewKey;
	}

	public String getMultiSelectionKeysJSON() {
		return listMultipleSelectionKeys;
	}

	/**
	 * The whole string is trimmed but each key is not: " a, b" gives the keys "a" and " b". An
	 * empty string gives one empty key, which getJSONData skips. A null input throws inside the
	 * try, and the previous key list stays.
	 */
	public void setMultiSelectionKeysJSON(String multiSelectionKeysJSON) {
		this.listMultipleSelectionKeys = multiSelectionKeysJSON;
		try {
			String[] loginAs = this.listMultipleSelectionKeys.trim().split(",");
			multipleSelectionKeysList = new ArrayList<String>(
					Arrays.asList(loginAs));
		} catch (Exception ex) {
		}
	}

	public void setListSelectionViewKey(String listSelectionViewKey) {
		this.listSelectionViewKey = listSelectionViewKey;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public String getLoadMoreBackgroundColor() {
		return loadMoreBackgroundColor;
	}

	public void setLoadMoreBackgroundColor(String loadMoreBackgroundColor) {
		this.loadMoreBackgroundColor = loadMoreBackgroundColor;
	}

	@Override
	public void onRefresh() {

	}

	public boolean isPullDownRefreshNeed() {
		return isPullDownRefreshNeed;
	}

	public void setPullDownRefreshNeed(boolean isPullDownRefreshNeed) {
		this.isPullDownRefreshNeed = isPullDownRefreshNeed;
	}

	public CustomListView getListview() {
		return listview;
	}

	public void setListview(CustomListView listview) {
		this.listview = listview;
	}

	// >>>>>>>>>--------------IListRowListner (List Row Interface)---------<<<<<<<<<<<---

	public interface IListRowListner {
		public void onListRowCallBack(int strRowPosition);
	}

	/**
	 * Interface definition for a callback to be invoked when the load more
	 * button is clicked.
	 */
	public interface ILoadMoreListner {
		/**
		 * Called from the load-more footer's button after nextPageData has been set true.
		 */
		public void onLoadMoreCallBack(HBSwipeRefreshListView clsListview);
	}

	/**
	 * Defines the enumeration with different types of list selection modes.
	 * default it is consider as none
	 */
	public enum ListSelectionType {
		SINGLE, MULTIPLE
	}

	public interface OnHeaderClickListener {
		/**
		 * currentlySticky is true when the click came from the sticky header drawn by the list,
		 * and false when it came from a row's own header through the wrapper.
		 */
		public void onHeaderClick(CustomListView l, View header,
				int itemPosition, long headerId, boolean currentlySticky);
	}

	public interface OnRefreshListener {
		/**
		 * A separate interface from the SwipeRefreshLayout.OnRefreshListener this class
		 * implements; the implements clause names that one with its qualifier.
		 */
		public void onRefresh();
	}
}
