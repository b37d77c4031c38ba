/*
 * A horizontal list control whose look and behaviour come from custom XML attributes, read once in
 * the two-argument constructor, and whose rows are maps held in listData. After construction,
 * initAdapterConfiguraiton has to supply the host activity, control details, configuration and
 * event handler, because setData passes them into the adapter it builds. That adapter is a
 * section-index adapter over rows sorted by the section key when indexing is on, and a plain list
 * adapter otherwise. setData and changeObjectProperty keep listData, the adapter, the load-more
 * footer and the fragment's control maps in step, and changeObjectProperty also handles reloads,
 * sorts, deletes, selections and per-row edits. With section headers on, setAdapter wraps the
 * adapter in SectionAdapterWrapper, scrollChanged tracks the current header and its bottom edge,
 * dispatchDraw paints that header over the rows, and onTouchEvent turns taps on it into header
 * clicks.
 */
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.adapter.HBListBaseAdapter;
import com.renmetra.lib.adapter.HBSectionIndexAdapter;
import com.renmetra.lib.adapter.SectionsAdapter;
import com.renmetra.lib.baseapp.BaseApplication;
import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.horizontallistview.widget.AbsHListView;
import com.renmetra.lib.indexlistview.SidebarIndexes;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigurationUtils;
import com.renmetra.lib.utils.common.SearchSortUtils;
import com.renmetra.lib.utils.common.StringUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The scroll-listener role matters only with section headers on: the constructor then registers
 * this view as its own scroll listener, and any caller's listener is kept aside and forwarded to.
 * The touch-listener role is installed only when a swipe or single-tap listener is set, so that
 * onTouch can feed the swipe helper's gesture detector.
 */
public class HBHorizontalListView extends RefreshableListViewHorizontal implements ICommonControlWork,
        AbsHListView.OnScrollListener, View.OnTouchListener, IListCollectionControlWork {

    /**
     * Prefix for the tag of each error logged here; most catch blocks append the method name to
     * it.
     */
    private static final String LOG = HBHorizontalListView.class.getName();

    /**
     * Attribute names are looked up in the namespace held in strPackageName. The row layout and
     * holder class named by these two attributes are passed unchanged into whichever adapter
     * setData builds.
     */
    private static final String LIST_ITEM_LAYOUT_NAME = "hbCellViewId";
    private String strItemLayoutName = "";

    private static final String HOLDER_CLASS_NAME = "setHolderClassName";
    private String strHolderClassName = "";

    /**
     * Keys of attributes read only in the two-argument constructor. Changing a string here changes
     * which XML attribute is read, not any stored value.
     */
    private static final String SECTION_SHOW_REQUIRED_CHARACTERS_ONLY = "isShowRequiredIndex";
    private static final String SET_PULL_DOWN_REFRESH = "isPullDownRefreshNeed";
    private static final String SET_DATA_FILE_PATH = "setDataFileName";
    private static final String ODD_EVEN_ROW_BACKGROUND_DRAWABLE = "setOddEvenRowBackgroundDrawable";
    private static final String ODD_EVEN_ROW_BACKGROUND_COLOR = "setOddEvenBackgroundColor";


    /**
     * The three index colours are read before the side index is created, because SidebarIndexes
     * receives them in its constructor.
     */
    private static final String SECTION_INDEX_BAR_COLOR = "setSectionIndexBarColor";
    private static final String SECTION_INDEX_TEXT_COLOR = "setSectionIndexTextColor";
    private static final String SECTION_INDEX_HIGHLIGHTED_TEXT_COLOR = "setSectionIndexHighlightedTextColor";
    /**
     * Names the layout that initFooterView inflates as an extra footer, separate from the
     * load-more footer.
     */
    private static final String SET_FOOTER_VIEW = "setFotterLayoutName";
    /**
     * The attribute read with this key fills isFixedHeaders. When that flag is true, scrollChanged
     * tracks the header and dispatchDraw paints it over the rows.
     */
    private static final String SET_HEADER_SCROLLABLE = "isFixedHeader";
    private static final String SECTION_HEAD_COLOR = "hbSectionalHeadColor";
    private static final String SECTION_HEAD_IMAGE = "hbSectionalHeadImage";
    private static final String SECTION_HEAD_FONT_TYPE = "hbSectionalHeadFontType";
    private static final String SECTION_HEAD_FONT_COLOR = "hbSectionalHeadTextColor";
    private static final String SECTION_HEAD_SINGLE = "hbSectionHeadSingle";
    private static final String SECTION_HEADER_ENABLE = "isSectionHeader";

    private static final String SET_SECTION_HEADER_HOLDER = "setSectionHeaderHolder";
    private static final String SET_SECTION_HEADER_LAYOUT = "setSectionHeaderLayout";
    /**
     * Names the key looked up in the first row map to decide whether the load-more footer shows.
     * While it is empty, showHideLoadMoreData does nothing.
     */
    private static final String SET_LOAD_MORE_DATA_KEY = "setNextPageLoadKey";

    private static final String SET_LOAD_MORE_BACKGROUND_COLOR = "setLoadMoreBackgroundColor";
    private static final String SET_LOAD_MORE_TEXT = "setLoadMoreText";
    private static final String SET_LOAD_MORE_TEXT_COLOR = "setLoadMoreTextColor";
    private static final String SET_LOAD_MORE_FONT = "setLoadMoreTextFont";
    private static final String SET_LOAD_MORE_ENABLE = "isNextPageLoadEnable";
    /**
     * When both selection attributes are set, the multiple-selection id wins and the single one is
     * never read.
     */
    private static final String HB_MULTIPLE_SELETION_VIEW_ID = "hbMutipleSeletionViewId";
    private static final String HB_SINGLE_SELETION_VIEW_ID = "hbSingleSeletionViewId";
    private static final String HB_SELETECTED_VIEW_KEY = "hbSelectedViewKey";

    private static final String SECTION_SELECTED_SIDEBAR_SECTION_FONT_TYPE = "setSelectedSideBarFontType";
    private static final String SECTION_SIDEBAR_FONT_TYPE = "setSideBarFontType";
    private Context context;

    public interface OnHeaderClickListener {
        public void onHeaderClick(HBHorizontalListView l, View header, int itemPosition, long headerId,
                                  boolean currentlySticky);
    }

    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * obtainStyledAttributes returns values in the order of this array, so the two index constants
     * below must keep matching the entries' positions.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.dividerHeight,
            android.R.attr.listDivider
    };
    private static final int ATTRS_dividerHeight = 0;
    private static final int ATTRS_listDivider = 1;
    private ViewConfiguration viewConfig;
    /**
     * Passed to the attribute handler and to ControlCommonUtils to identify this kind of control.
     */
    public static final int CONTROL_TYPE_ID = 40;
    /**
     * Only its four edges are rewritten in dispatchDraw before the sticky header is drawn.
     */
    private final Rect clippingRect = new Rect();
    private Map<String, ControlWidget> mapRowControlWidget;
    private ArrayList<ControlWidget> listRowControlWidget;

    /**
     * Set only by setAdapter while section headers are on, and null otherwise. getAdapter returns
     * its delegate rather than the wrapper itself.
     */
    private SectionAdapterWrapper adapter;
    /**
     * header, currentHeaderId and headerBottomPosition describe the sticky header from the last
     * scrollChanged call, and reset clears all three. A null currentHeaderId makes the next scroll
     * fetch and measure a header again.
     */
    private View header;
    private boolean clipToPaddingHasBeenSet;
    private boolean clippingToPadding;
    private Long currentHeaderId = null;
    private int headerPosition;
    /**
     * Y coordinate of the sticky header's bottom edge. dispatchDraw uses it to place the header,
     * and onTouchEvent uses it to decide whether a press lands on the header.
     */
    private int headerBottomPosition;
    /**
     * Holds the caller's listener while section headers are on, because the list's real scroll
     * listener is then this view.
     */
    private AbsHListView.OnScrollListener scrollListener;
    private HBListBaseAdapter clsHBBaseadapter;
    private EventHandler clsEventHandler;
    private SearchSortUtils clsSearchSortUtils;
    private ConfigurationUtils clsConfigUtils;
    private HBControlCommonDetails clsCommonHbControlDetails;
    private ControlWidget clsControl;
    private ControlDetails clsDetails;
    /**
     * Row key used both for sorting in setData and for building sections. It is read only when
     * headers or indexing are enabled, so otherwise it stays empty.
     */
    private String strSectionIndexKey = "";
    private boolean sectionIndexable = false;
    private String strIndexBarColor, strIndexTextColor, strSelectedIndexColor;
    private Drawable divider;
    private int dividerHeight;

    /**
     * Defaults that the constructor replaces with whatever the attribute lookups return.
     */
    private String hbSectionalHeadColor = "#BDB7B7", hbSectionalHeadImage, hbSectionalHeadTextColor = "#FFFFFF",
            hbSectionalHeadFont;
    private AttributeHandler clsAttributeHandler;
    private String strPackageName;
    private BaseApplication clsBaseApplication;
    private UiControlRetrival clsControlRetrival;

    /**
     * headerDownY is -1 and headerBeingPressed false whenever no press on the sticky header is in
     * progress.
     */
    private float headerDownY = -1;
    private boolean headerBeingPressed = false;

    private boolean sectionHeaderEnable = false;
    private String strSectionHeaderLayoutName;
    private Typeface sectionHeaderFont;
    private String strSectionHeaderHolder;
    private HBBaseActivity baseActivity;
    private boolean isLoadMoreEnable = false;
    private String loadMoreTextColor;
    private String loadMoreTextFont, loadMoreText;
    private String loadMoreDataKey = "";
    private ILoadMoreHorizontalList loadMoreListner;
    /**
     * Set true when the load-more button is clicked, and set true or false by loadMoreDisplay
     * according to the first row's flag.
     */
    private boolean nextPageData = false;
    private String footerLayoutName;
    private boolean isSwipeEnable = false;


    /**
     * -1 means no row is targeted, and the SINGLEROW property change is then ignored.
     */
    private int childControlRowItem = -1;
    /**
     * The same list reference handed to the adapter by setData and by the reload paths, after
     * sorting when indexing is on.
     */
    private ArrayList<Object> listData;

    private LinkedHashMap<String, Object> data;
    private String oddEvenRowBackgroundColor;
    private String strDataFileName = "";
    private boolean enableAnimation = false;


    private LinkedHashMap<String, Object> mapSelectedItemData;
    /**
     * Rebuilt by each addBottmData call. After a hide, the field still points at the removed
     * footer, so a later show removes that footer again harmlessly and adds a new one.
     */
    private RelativeLayout relativeFooterView;

    private String oddEvenRowBackgroundDrawable;

    // single/multiple item selection

    private String listSelectionViewId = "";
    /**
     * When non-empty, SELECT_ROW and getData work with item keys, not row positions.
     */
    private String listSelectionViewKey = "";
    /**
     * MULTIPLE or SINGLE according to which selection attribute the constructor found, and null
     * when neither is set.
     */
    private HBListView.ListSelectionType listSelectionType = null;
    private String hbMultipleSelectionView;
    private HBSectionIndexAdapter clsSectionIndexAdapter;
    private String strSelectedSideBarFontType;

    private String strSideBarFontType;

    /**
     * Stays -1 until setSelectedRowIndex is called.
     */
    private int selectedSwipeRowPosition = -1;
    /**
     * A value of 0 or less means no row is restored. setData and the reload paths call
     * setSelection only for positive values.
     */
    private int selectedPosition = 0;
    private boolean hbSectionHeadSingle = true;
    private boolean showRequiredCharsOnly = true;
    private boolean mIsFastScrollEnabled = true;

    private boolean isFixedHeaders = false;
    private String loadMoreBackgroundColor;
    private boolean isAscending = true;
    private ISwipeListner swipeListner;
    /**
     * Created near the end of the two-argument constructor. It stays null with the one-argument
     * constructor or when an earlier step threw, and the swipe and tap setters then do nothing.
     */
    private OnHorizontalListViewSwipeTouchListener listviewSwipe;
    /**
     * Handles every property type that changeObjectProperty does not handle itself.
     */
    private ControlCommonUtils controlCommonUtils;

    /**
     * Returns the same list reference as getListData, with no copy made.
     */
    @Override
    public ArrayList<Object> getListCollectionData() {
        return listData;
    }

    public ArrayList<Object> getListData() {
        return listData;
    }

    /**
     * Sets up only the context and the attribute namespace. No attributes are read, and the swipe
     * helper and ControlCommonUtils stay null.
     */
    public HBHorizontalListView(Context context) {
        super(context);
        this.context = context;
        strPackageName = "http://schemas.android.com/apk/res/" + context.getPackageName();
    }

    /**
     * Reads every custom attribute in a fixed order inside one try block. The first exception
     * skips all remaining setup and is only logged. For example, a view without an id makes
     * getResourceEntryName(NO_ID) throw Resources.NotFoundException, so no attribute after that
     * point is applied.
     */
    @TargetApi(16)
    public HBHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        try {
            strPackageName = "http://schemas.android.com/apk/res/" + context.getPackageName();
            clsAttributeHandler = new AttributeHandler(context, attrs, strPackageName);

            // Control details are keyed by both the numeric view id and its resource entry name.
            this.clsCommonHbControlDetails = clsAttributeHandler.getControlCommonDetail(this.getId(), context
                    .getResources().getResourceEntryName(getId()), CONTROL_TYPE_ID);

            this.setItemLayoutName(UiControlsUtils.getAttrsValue(strPackageName, attrs, LIST_ITEM_LAYOUT_NAME,
                    context));

            this.setHolderClassName(UiControlsUtils.getAttrsValue(strPackageName, attrs, HOLDER_CLASS_NAME, context));
            clsBaseApplication = ((BaseApplication) context.getApplicationContext());
            // Selection mode trace: with the multiple-selection id "chk", listSelectionViewId
            // becomes "chk" and the type is MULTIPLE. With only the single id "radio" set, they
            // become "radio" and SINGLE. With neither set, the id is "" and the type is null.
            setHbMultipleSelectionView(UiControlsUtils.getStringValue(this.context, UiControlsUtils.getAttrsValue(
                    strPackageName, attrs, HB_MULTIPLE_SELETION_VIEW_ID, this.context)));
            setListSelectionViewKey(UiControlsUtils.getStringValue(this.context, UiControlsUtils.getAttrsValue(
                    strPackageName, attrs, HB_SELETECTED_VIEW_KEY, this.context)));
            if (TextUtils.isEmpty(getHbMultipleSelectionView())) {
                if (TextUtils.isEmpty(UiControlsUtils.getStringValue(this.context, UiControlsUtils.getAttrsValue(
                        strPackageName, attrs, HB_SINGLE_SELETION_VIEW_ID, this.context)))) {
                    listSelectionType = null;
                    setListSelectionViewId("");
                } else {
                    setListSelectionViewId(UiControlsUtils.getStringValue(this.context, UiControlsUtils.getAttrsValue(
                            strPackageName, attrs, HB_SINGLE_SELETION_VIEW_ID, this.context)));
                    listSelectionType = HBListView.ListSelectionType.SINGLE;
                }
            } else {

                setListSelectionViewId(UiControlsUtils.getStringValue(this.context, UiControlsUtils.getAttrsValue(
                        strPackageName, attrs, HB_MULTIPLE_SELETION_VIEW_ID, this.context)));
                listSelectionType = HBListView.ListSelectionType.MULTIPLE;

            }

            // SECTION_ENABLE_KEY and SWIPE_ENABLE_KEY are instance fields declared near the end of
            // the class. Their initialisers have run by this point, because field initialisers run
            // as soon as super(...) returns.
            this.setSectionIndexable(attrs.getAttributeBooleanValue(this.getPackageName(), this.SECTION_ENABLE_KEY,
                    false));
            this.setSwipeEnable(attrs.getAttributeBooleanValue(this.getPackageName(), this.SWIPE_ENABLE_KEY, false));
            this.setDataFileName(UiControlsUtils.getStringValue(this.context,
                    UiControlsUtils.getAttrsValue(strPackageName, attrs, SET_DATA_FILE_PATH, this.context)));
            this.setOddEvenRowBackgroundDrawable(UiControlsUtils.getStringValue(this.context,
                    UiControlsUtils.getAttrsValue(strPackageName, attrs, ODD_EVEN_ROW_BACKGROUND_DRAWABLE,
                            this.context)));
            this.setOddRowBackgroundColor(UiControlsUtils.getStringValue(this.context, UiControlsUtils.getAttrsValue(
                    strPackageName, attrs, ODD_EVEN_ROW_BACKGROUND_COLOR, this.context)));
            this.setPullDownRefreshNeed(attrs.getAttributeBooleanValue(this.getPackageName(), SET_PULL_DOWN_REFRESH,
                    false));
            this.setIndexBarColor(UiControlsUtils.getAttrsValue(strPackageName, attrs, SECTION_INDEX_BAR_COLOR, context));
            this.setIndexTextColor(UiControlsUtils
                    .getAttrsValue(strPackageName, attrs, SECTION_INDEX_TEXT_COLOR, context));
            this.setSelectedIndexColor(UiControlsUtils.getAttrsValue(strPackageName, attrs,
                    SECTION_INDEX_HIGHLIGHTED_TEXT_COLOR, context));

            this.setFooterLayoutName(UiControlsUtils.getAttrsValue(strPackageName, attrs, SET_FOOTER_VIEW, context));

            // section head enable
            this.setSectionHeaderEnable(attrs.getAttributeBooleanValue(this.getPackageName(), SECTION_HEADER_ENABLE,
                    false));

            this.setHbSectionHeadSingle(attrs.getAttributeBooleanValue(this.getPackageName(), SECTION_HEAD_SINGLE,
                    false));
            this.setShowRequiredCharsOnly(attrs.getAttributeBooleanValue(this.getPackageName(),
                    SECTION_SHOW_REQUIRED_CHARACTERS_ONLY, true));

            this.setSectionHeaderHolder(UiControlsUtils.getAttrsValue(this.getPackageName(), attrs,
                    SET_SECTION_HEADER_HOLDER, context));

            this.setSectionHeaderLayoutName(UiControlsUtils.getAttrsValue(this.getPackageName(), attrs,
                    SET_SECTION_HEADER_LAYOUT, context));

            setSelectedSideBarFontType(UiControlsUtils.getAttrsValue(strPackageName, attrs,
                    SECTION_SELECTED_SIDEBAR_SECTION_FONT_TYPE, context));
            setSideBarFontType(UiControlsUtils.getAttrsValue(strPackageName, attrs, SECTION_SIDEBAR_FONT_TYPE, context));
            // An indexed list gets its side index, as HBListView makes it, now that its colours
            // and fonts are read.
            if (isSectionIndexable()) {
                mScroller = new SidebarIndexes(getContext(), this, getIndexBarColor(), getIndexTextColor(),
                        getSelectedIndexColor());
                mScroller.setSideBarFont(getSideBarFontType());
                mScroller.setSelectedSidebarFont(getSelectedSideBarFontType());
            }

            // Read after the side index is created but before setVerticalFadingEdgeEnabled below,
            // which consults this flag.
            this.isFixedHeaders = attrs
                    .getAttributeBooleanValue(this.getPackageName(), SET_HEADER_SCROLLABLE, false);
            this.setHbSectionalHeadColor(UiControlsUtils.getAttrsValue(strPackageName, attrs, SECTION_HEAD_COLOR,
                    context));
            this.setHbSectionalHeadTextColor(UiControlsUtils.getAttrsValue(strPackageName, attrs,
                    SECTION_HEAD_FONT_COLOR, context));
            this.setHbSectionalHeadImage(UiControlsUtils.getAttrsValue(strPackageName, attrs, SECTION_HEAD_IMAGE,
                    context));


            this.hbSectionalHeadFont = UiControlsUtils.getAttrsValue(strPackageName, attrs, SECTION_HEAD_FONT_TYPE,
                    context);
            // The section key is read only when headers or indexing are enabled. Otherwise it
            // stays "", which makes setData skip sorting and makes setSelectedRowIndex use the
            // plain adapter.
            if (isSectionHeaderEnable() || isSectionIndexable()) {
                this.setSectionIndexKey(UiControlsUtils.getAttrsValue(strPackageName, attrs, SECTION_STRING_KEY,
                        this.context));
            }
            // Typeface.createFromAsset throws when the asset cannot be loaded, and that ends the
            // constructor through the outer catch, skipping the divider, load-more footer and
            // swipe helper.
            if (!TextUtils.isEmpty(hbSectionalHeadFont)) {
                setSectionHeaderFont(Typeface.createFromAsset(this.context.getAssets(), hbSectionalHeadFont));
            }

            // An unset dividerHeight yields -1. The TypedArray is recycled at once because it is
            // pooled.
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            divider = a.getDrawable(ATTRS_listDivider);
            dividerHeight = a.getDimensionPixelSize(ATTRS_dividerHeight, -1);
            a.recycle();

            // super.setOnScrollListener is called to get past this class's own override, which
            // would otherwise only store the listener. This makes onScroll receive every scroll so
            // that scrollChanged can move the sticky header.
            if (isSectionHeaderEnable()) {
                super.setOnScrollListener(this);
                // Manually set the divider to null so the adapter's views fill
                // the width
                super.setDivider(null);

                setVerticalFadingEdgeEnabled(false);
            }
            viewConfig = ViewConfiguration.get(context);

            this.setPullDownRefreshNeed(attrs.getAttributeBooleanValue(this.getPackageName(), SET_PULL_DOWN_REFRESH,
                    false));
            this.setLoadMoreEnable(attrs.getAttributeBooleanValue(this.getPackageName(), SET_LOAD_MORE_ENABLE, false));
            // Pull-to-refresh setup runs only when the flag read just above is true.
            if (isPullDownRefreshNeed()) {
                initialize();

            }

            // The load-more attributes are read before addBottmData so that its colour checks see
            // them. The footer is then removed at once if the adapter already holds rows, though
            // only when a data key is configured.
            if (isLoadMoreEnable()) { // add footer data
                this.setLoadMoreText(UiControlsUtils.getAttrsValue(strPackageName, attrs, SET_LOAD_MORE_TEXT, context));
                this.setLoadMoreTextColor(UiControlsUtils.getAttrsValue(strPackageName, attrs, SET_LOAD_MORE_TEXT_COLOR,
                        context));
                this.setLoadMoreBackgroundColor(UiControlsUtils.getAttrsValue(strPackageName, attrs,
                        SET_LOAD_MORE_BACKGROUND_COLOR, context));
                this.setLoadMoreTextFont(UiControlsUtils.getAttrsValue(strPackageName, attrs, SET_LOAD_MORE_FONT,
                        context));
                this.setLoadMoreDataKey(UiControlsUtils.getAttrsValue(strPackageName, attrs, SET_LOAD_MORE_DATA_KEY,
                        context));
                this.addBottmData();
                if (getAdapter() != null && getAdapter().getCount() > 0) {
                    this.showHideLoadMoreData(false);
                }
            }
            // Both helpers are created last, so any earlier failure leaves them null.
            listviewSwipe = new OnHorizontalListViewSwipeTouchListener(context, this);
            controlCommonUtils=new ControlCommonUtils(context, this,CONTROL_TYPE_ID, clsCommonHbControlDetails);

        } catch (Exception e) {
            LOGHB.e(LOG + " HBHorizontalListView ", e.getMessage());
        }
    }

    public String getHbSectionalHeadFont() {
        return hbSectionalHeadFont;
    }

    /**
     * Inflates the configured footer layout. Each control in it that has an id text is bound to
     * its view, registered in the current fragment, and given the events the configuration lists
     * for it, and then the layout is added as a footer. Errors only print a stack trace, and
     * nothing happens when no footer layout name is set.
     */
    private void initFooterView(HBBaseActivity activity, EventHandler clsEventHandler) {
        try {
            if (!TextUtils.isEmpty(getFooterLayoutName())) {
                clsControlRetrival = new UiControlRetrival(activity);
                View v = activity.getLayoutInflater().inflate(
                        UiControlsUtils.getlayoutIdFromName(activity, getFooterLayoutName()), null);
                ControlDetails clsRowControlDetails = clsControlRetrival.getControlDetails(v);

                ArrayList<ControlWidget> listControlWidget = clsRowControlDetails.getListControlWidgets();
                for (ControlWidget controlWidget : listControlWidget) {
                    if (!TextUtils.isEmpty(controlWidget.getStrIdText())) {
                        controlWidget.setControlAsObject(v.findViewById(controlWidget.getIntId()));
                        activity.getCurrentFragment().addControlWidget(controlWidget.getStrIdText(), controlWidget);
                        clsEventHandler.initEventHandler(controlWidget, clsEventHandler.getConfigurationUtils()
                                .getAllEventsOfControl(controlWidget.getStrIdText()));

                    }
                }
                addFooterView(v);
                setItemsCanFocus(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a fresh footer holding a transparent button. Unset text or background colours default
     * to white, and the background default is written back into its field so later rebuilds reuse
     * it. A click sets nextPageData to true and calls the load-more listener with this list, and
     * does nothing when no listener is set.
     */
    private void addBottmData() {
        try {
            relativeFooterView = new RelativeLayout(getContext());

            AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT);
            relativeFooterView.setId(858585);
            relativeFooterView.setLayoutParams(layoutparams);

            HBButton hbBtn = new HBButton(getContext());

            RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            hbBtn.setLayoutParams(relativeParam);
            hbBtn.setBackgroundColor(Color.TRANSPARENT);
            hbBtn.setText("Load More");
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

            this.addFooterView(relativeFooterView);

            hbBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getLoadMoreListner() != null) {
                        nextPageData = true;
                        getLoadMoreListner().onLoadMoreCallBack(HBHorizontalListView.this);
                    }
                }
            });

        } catch (Exception e) {
            LOGHB.e(LOG + " addBottmData ", e.getMessage());
        }

    }

    /**
     * The listener is stored only when the swipe helper exists. This view then becomes its own
     * touch listener, so onTouch forwards events to the helper's gesture detector.
     */
    public  void setSingleTapListner(ListRowItemSelectListner listRowListner){
        try {
            if(null!=listviewSwipe) {
                listviewSwipe.setSingleTapListner(listRowListner);
                setOnTouchListener(this);
            }
        }  catch (Exception e) {
            LOGHB.e(LOG + " setSingleTapListner ", e.getMessage());
        }
    }

    /**
     * The listener is kept even when the helper is null, because setData later passes swipeListner
     * to the adapters. With the helper present, it also reaches the current adapter, and the plain
     * adapter is preferred over the section one.
     */
    public  void setSwipeListner(ISwipeListner swipeListner) {
        try {
            this.swipeListner = swipeListner;
            if (null != listviewSwipe) {
                listviewSwipe.setListner(this.swipeListner);
                setOnTouchListener(this);

                if (getHBBaseadapter() != null) {
                    getHBBaseadapter().setAdapterRowCallback(swipeListner);
                } else if (getSectionIndexAdapter() != null) {
                    getSectionIndexAdapter().setAdapterRowCallback(swipeListner);
                }
            }
        }  catch (Exception e) {
            LOGHB.e(LOG + " setSwipeListner ", e.getMessage());
        }
    }


    /**
     * Binds each control widget of the plain adapter to its view inside the given row and
     * registers it in the current fragment. Nothing happens while no plain adapter exists, for
     * example when only the section adapter was built.
     */
    public void setRowView(View v, HBBaseActivity activity) {
        try {
            if (getAdapterHBBase() != null) {
                for (ControlWidget clsControlWidget : getAdapterHBBase().getListControlDetails()) {

                    if (clsControlWidget != null && !TextUtils.isEmpty(clsControlWidget.getStrIdText())) {
                        clsControlWidget.setControlAsObject(v.findViewById(clsControlWidget.getIntId()));
                        activity.getCurrentFragment().addControlWidget(clsControlWidget.getStrIdText(), clsControlWidget);

                    }
                }
            }
        } catch (Exception e) {
            LOGHB.e(LOG + " setRowView ", e.getMessage());
        }

    }

    /**
     * Returns the same string as getData.
     */
    @Override
    public Object getDataFromControl() {
        return getData();
    }

    /**
     * Must run before setData, because the activity, control details, configuration and event
     * handler captured here are passed into the adapter constructors. The cast to HBBaseActivity
     * is outside any try, so a different activity type throws to the caller.
     */
    public void initAdapterConfiguraiton(Activity activity, ControlWidget clsControlWidget) {
        if (getAdapter() != null && getAdapter().getCount() > 0) {
            this.showHideLoadMoreData(isLoadMoreEnable());
        }
        this.baseActivity = (HBBaseActivity) activity;
        clsDetails = this.baseActivity.getCurrentFragment().getClsControlDetails();
        this.clsControl = clsControlWidget;
        this.clsConfigUtils = this.baseActivity.getCurrentFragment().getConfigurationUtils();
        clsEventHandler = this.baseActivity.getCurrentFragment().getClsControlDetails().getEventHandler();
        this.initFooterView(this.baseActivity, clsEventHandler);

    }

    public int getSelectedSwipeRowPosition() {
        return selectedSwipeRowPosition;
    }

    /**
     * The section adapter receives the index only when a section key is set and that adapter
     * exists. Otherwise the plain adapter receives it, and with neither only the field changes.
     */
    public void setSelectedRowIndex(int position) {
        selectedSwipeRowPosition = position;
        if (!TextUtils.isEmpty(getSectionIndexKey()) && getSectionIndexAdapter() != null) {
            getSectionIndexAdapter().setSelectedRowItem(position);
        } else if (this.clsHBBaseadapter != null) {
            clsHBBaseadapter.setSelectedRowItem(position);
        }

    }

    @Override
    public void setData(String data, ControlDetails clsControlDetails) {
    }

    /**
     * Builds a new adapter on every call, stores the list, restores the selection, updates the
     * load-more footer and publishes the list to the fragment. Any exception is logged and leaves
     * the later steps undone.
     */
    @Override
    public void setData(ArrayList<Object> listData) {
        try {
            if (isSectionIndexable()) {
                // The sort passes false in the argument position where the SORT case passes
                // isAscending(), and the sorted result replaces the caller's list for everything
                // that follows.
                if (!TextUtils.isEmpty(getSectionIndexKey())) {
                    clsSearchSortUtils = new SearchSortUtils();
                    listData = clsSearchSortUtils.sortObjectArrayList(listData, this.getSectionIndexKey(), false);
                }
                // The section adapter always receives the swipe listener. The plain path below
                // gives it only when swiping is enabled.
                setSectionIndexAdapter(new HBSectionIndexAdapter(baseActivity, listData, clsControl, clsDetails,
                        clsConfigUtils, clsEventHandler, this.getItemLayoutName(), getHolderClassName()));
                getSectionIndexAdapter().setAdapterRowCallback(swipeListner);
                this.setAdapter(getSectionIndexAdapter());
                if (isSwipeEnable()) {
                    getSectionIndexAdapter().setSelectedRowItem(-99);
                }

            } else {
                setHBBaseadapter(new HBListBaseAdapter(baseActivity, listData, clsControl, clsDetails, clsConfigUtils,
                        clsEventHandler, this.getItemLayoutName(), getHolderClassName()));
                if (isSwipeEnable()) {
                    getHBBaseadapter().setAdapterRowCallback(swipeListner);

                }
                this.setAdapter(getHBBaseadapter());
                // The plain adapter gets -99 as its selected row item only in swipe mode, the same
                // value the section path and the reload paths use.
                if (isSwipeEnable()) {
                    clsHBBaseadapter.setSelectedRowItem(-99);

                }
                getHBBaseadapter().notifyDataSetChanged();

            }
            // Stored after the adapter is built, so listData and the adapter hold the same,
            // possibly sorted, list.
            this.listData = listData;
            if (isPullDownRefreshNeed()) {
                onRefreshDone();
            }

            if (clsControl != null && !TextUtils.isEmpty(clsControl.getHbSearchListid())) {
                ControlWidget clsControlSearch = (ControlWidget) this.baseActivity.getCurrentFragment()
                        .getMapAllControlDetails().get(clsControl.getHbSearchListid());
                if (clsControlSearch != null) {
                    HBSearchBar hbSearch = (HBSearchBar) clsControlSearch.getControlAsObject();
                    if (hbSearch == null) {
                        hbSearch = (HBSearchBar) this.baseActivity.getCurrentFragment().getFragmentView()
                                .findViewById(UiControlsUtils.getIdFromName(context, clsControl.getHbSearchListid()));

                    }

                }
            }

            // Restores a selection only inside 1..count. For example, a selectedPosition of 3 with
            // 10 rows calls setSelection(3), while 0 or 12 does nothing.
            if (getSelectedPosition() > 0 && getSelectedPosition() <= getAdapter().getCount()) {
                this.setSelection(getSelectedPosition());
            }
            // An empty or null list hides the footer. loadMoreDisplay runs only on a non-empty
            // list, since it reads the first row.
            if (this.isLoadMoreEnable()) {

                if (listData == null || listData.isEmpty()) {
                    this.showHideLoadMoreData(false);
                } else {
                    loadMoreDisplay();
                }
            }
            setControl(listData);
        } catch (Exception e) {
            LOGHB.e(LOG + " setData ", e.getMessage());
        }
    }

    /**
     * Reads the load-more flag from the first stored row under the configured key.
     * When the key is missing, the footer stays as it was.
     */
    private void loadMoreDisplay() {
        // The first row must be a map, or the cast throws into the caller's catch. String.valueOf
        // turns a stored null into "null", which is not empty, so that value shows the footer.
        // Trace: "false" shows the footer, becomes "FALSE" and, if BOOLEAN_VALUES contains it with
        // a false value, hides it again. "1" becomes "_1" before the same lookup.
        LinkedHashMap<String, Object> mapSettingData = (LinkedHashMap<String, Object>) this.listData.get(0);
        if (mapSettingData != null && mapSettingData.containsKey(this.getLoadMoreDataKey())) {
            String loadMoreValue = String.valueOf(mapSettingData.get(this.getLoadMoreDataKey()));
            if(TextUtils.isEmpty(loadMoreValue)) {
                this.showHideLoadMoreData(false);
                this.setNextPageData(false);
            }else {
                this.showHideLoadMoreData(true);
                this.setNextPageData(true);

                if (loadMoreValue.contains("1") || loadMoreValue.contains("0")) {
                    loadMoreValue = "_" + loadMoreValue;
                }
                if (ConfigTags.BOOLEAN_VALUES.isContains(loadMoreValue.toUpperCase())) {
                    if (!ConfigTags.BOOLEAN_VALUES.valueOf(loadMoreValue.toUpperCase()).getBoolValue()) {
                        this.showHideLoadMoreData(false);
                        this.setNextPageData(false);
                    }
                }
            }
        }
    }

    @Override
    public void onRefreshDone() {
        super.onRefreshDone();
    }

    /**
     * Acts only when load-more is enabled, a data key is set and the footer has been built.
     * Showing removes the old footer before adding a rebuilt one, so at most one of these footers
     * is attached.
     */
    public void showHideLoadMoreData(boolean isShowLoadMoreData) {
        try {
            if (this.isLoadMoreEnable() && !TextUtils.isEmpty(this.getLoadMoreDataKey()) && relativeFooterView != null) {
                if (isShowLoadMoreData) {
                    this.removeFooterView(relativeFooterView);
                    this.addBottmData();
                } else {
                    this.removeFooterView(relativeFooterView);

                }
            }
        } catch (Exception e) {
            LOGHB.e(LOG + " showHideLoadMoreData ", e.getMessage());
        }

    }

    /**
     * The colour name is resolved by UiControlsUtils, and a failed lookup is only logged.
     */
    public void setHbBackgroundColor(String backGroundColor) {
        try {
            this.setBackgroundColor(UiControlsUtils.getColorFromName(context, backGroundColor));
        }  catch (Exception e) {
            LOGHB.e(LOG + " setHbBackgroundColor ", e.getMessage());
        }

    }

    /**
     * Writes the list into the fragment's widget for this control and stores that widget under the
     * control's id text in both fragment maps. When no widget is registered, null is stored under
     * that id in both maps.
     */
    private void setControl(ArrayList<Object> listingdata)
    {
        if (this.baseActivity != null && this.baseActivity.getCurrentFragment() != null)
        {
            ControlWidget clsList = (ControlWidget) this.baseActivity.getCurrentFragment().getMapAllControlDetails().get( clsCommonHbControlDetails.getControlIDText());
            if (clsList != null) {
                clsList.setListData(listingdata);
            }
            this.baseActivity.getCurrentFragment().getMapAllControlDetails().put(clsCommonHbControlDetails.getControlIDText(), clsList);
            this.baseActivity.getCurrentFragment().getClsControlDetails().getMapControlDetails().put(clsCommonHbControlDetails.getControlIDText(), clsList);
        }
    }

    /**
     * Acts only while the view is not visible. It becomes visible first, and an animation plays
     * only when a non-zero resource id is configured.
     */
    private void showAnimation() {
        if (this.getVisibility() != View.VISIBLE) {
            this.setVisibility(View.VISIBLE);

            if (this.getCommonHbControlDetails().getShowAnimationType().getResourceId() != 0) {
                Animation animation = AnimationUtils.loadAnimation(context, this.getCommonHbControlDetails()
                        .getShowAnimationType().getResourceId());
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
                this.startAnimation(animation);
            }
        }
    }

    /**
     * With no hide animation the view goes GONE at once. Otherwise it goes GONE only in
     * onAnimationEnd, so the animation stays visible while it runs.
     */
    private void hideAnimation() {
        if (this.getVisibility() == View.VISIBLE) {
            if (this.getCommonHbControlDetails().getHideAnimationType().getResourceId() == 0) {
                this.setVisibility(View.GONE);
            } else {
                Animation animation = AnimationUtils.loadAnimation(context, this.getCommonHbControlDetails()
                        .getHideAnimationType().getResourceId());
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        HBHorizontalListView.this.setVisibility(View.GONE);
                    }
                });
                this.startAnimation(animation);
            }
        }
    }

    /**
     * Routes a property change from the configuration. Any exception, including an invalid number
     * in DELETE, is logged and stops that change.
     */
    @Override
    public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType, String strPropertyKey,
                                     String strPropertyValue, ArrayList<Object> listData) {
        try {
            switch (ePropertyType) {
                case VALUE:
                // Any pending pull-to-refresh is finished first. If the adapter for the current
                // mode exists, it is updated in place. If not, setData builds one, which also
                // publishes the list, restores the selection and updates the footer.
                case RELOAD_DATA:
                    if (isPullDownRefreshNeed() && isRefreshing()) {
                        onRefreshDone();
                        setRefreshing(false);
                    }
                    if (isSectionIndexable()) {
                        if (getSectionIndexAdapter() != null) {
                            this.listData = listData;
                            getSectionIndexAdapter().setListData(listData);
                            getSectionIndexAdapter().setSelectedRowItem(-99);
                            if (getSelectedPosition() > 0) {
                                this.setSelection(getSelectedPosition());
                            }
                            if (this.isLoadMoreEnable()) {
                                if (listData == null || listData.isEmpty()) {
                                    this.showHideLoadMoreData(false);
                                } else {
                                    loadMoreDisplay();
                                }
                            }

                        } else {
                            setData(listData);

                        }

                    } else {
                        if (clsHBBaseadapter != null) {
                            // In the plain path, listData is updated along with the adapter. The
                            // section path does the same.
                            this.listData = listData;
                            clsHBBaseadapter.setListData(listData);
                            clsHBBaseadapter.setSelectedRowItem(-99);

                            if (getSelectedPosition() > 0) {
                                this.setSelection(getSelectedPosition());
                            }
                            if (this.isLoadMoreEnable()) {
                                if (listData == null || listData.isEmpty()) {
                                    this.showHideLoadMoreData(false);
                                } else {
                                    loadMoreDisplay();
                                }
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
                // Direction trace: "0" sets descending, "2" sets ascending, and "abc" throws
                // NumberFormatException, which the catch below ignores, so the previous direction
                // stays.
                case SORT:
                    clsSearchSortUtils = new SearchSortUtils();
                    try {
                        int val = Integer.parseInt(strPropertyValue);
                        if (val == 0) {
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
                    // Sorts the stored list by the property key, not the list passed in.
                    this.listData = clsSearchSortUtils.sortObjectArrayList(this.listData, strPropertyKey, isAscending());

                    if (isSectionIndexable()) {
                        if (getSectionIndexAdapter() != null) {
                            getSectionIndexAdapter().setListData(this.listData);
                            getSectionIndexAdapter().notifyDataSetChanged();
                        } else {
                            // Without an adapter, setData receives the list passed to this method,
                            // not the freshly sorted field.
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

                case DELETE: {
                    // The row is removed from the stored list in place, and the trimmed list also
                    // goes to the event handler. An index outside the list throws and ends up in
                    // the outer catch.
                    int position = Integer.parseInt(strPropertyValue);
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
                }
                // Uses the row index stored earlier through setChildControlRowItem and edits only
                // that row's map in the plain adapter's data.
                case SINGLEROW:
                    if (getChildControlRowItem() > -1) {
                        changeTableListRowItem(strPropertyKey, strPropertyValue, getChildControlRowItem());
                    }
                    break;
                case TABLE:
                    changeTableListValues(strPropertyKey, strPropertyValue);
                    break;
                // With a plain adapter and a selection view id, an empty value clears every
                // selection. Otherwise the comma-split values select items by key when a selection
                // key is set, and by position when not: for example "2,5" selects positions 2 and
                // 5. Without a plain adapter, a numeric value is stored and scrolled to only when
                // it lies in 1..size.
                case SELECT_ROW:
                    if (getHBBaseadapter() != null) {
                        if (!TextUtils.isEmpty(getListSelectionViewId())) {
                            if (TextUtils.isEmpty(strPropertyValue)) {
                                getHBBaseadapter().removeSelectionForAllItems();
                            } else {
                                if (!TextUtils.isEmpty(getListSelectionViewKey())) {
                                    getHBBaseadapter().selectViewByKey(StringUtils.split(",", strPropertyValue, true));
                                } else {
                                    getHBBaseadapter().selectView(StringUtils.split(",", strPropertyValue, true));
                                }
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(strPropertyValue)) {
                            try {
                                int value = Integer.parseInt(strPropertyValue);
                                setSelectedRowNo(value);

                                if (getListData() != null && !getListData().isEmpty()) {
                                    int size = getListData().size();
                                    if (getSelectedRowNo() <= size && getSelectedRowNo() > 0) {
                                        this.setSelection(getSelectedRowNo());
                                    }
                                }

                            } catch (NumberFormatException e) {

                            }
                        }
                    }
                    break;
                default:
                    // Every other property type goes to ControlCommonUtils, which is null after
                    // the one-argument constructor or a failed setup.
                    controlCommonUtils.changeObjectProperty(ePropertyType, strPropertyValue);
                    break;
            }

        } catch (Exception e) {
                LOGHB.e(LOG + " changeObjectProperty ", e.getMessage());
        }

    }


    /**
     * Puts the value into one row map and stores the map back at the same index. No data-set
     * change is signalled here.
     */
    private void changeTableListRowItem(String propertyKey, String value, int childRowItem) {
        if (childRowItem > -1 && this.getAdapterHBBase() != null && this.getAdapterHBBase().getListData() != null) {
            LinkedHashMap<String, Object> mapRowData = (LinkedHashMap<String, Object>) this.getAdapterHBBase()
                    .getListData().get(childRowItem);
            if (mapRowData != null) {
                mapRowData.put(propertyKey, value);
                this.getAdapterHBBase().getListData().set(childRowItem, mapRowData);
            }
        }
    }

    /**
     * Writes the same key and value into every row map of the plain adapter. A row that is not a
     * map throws, leaving the rows before it already changed, and the single notifyDataSetChanged
     * then never runs.
     */
    private void changeTableListValues(String propertyKey, String value) {
        try {
            if (this.getAdapterHBBase() != null && this.getAdapterHBBase().getListData() != null) {
                for (Object objRowData : this.getAdapterHBBase().getListData()) {
                    LinkedHashMap<String, Object> mapRowData = (LinkedHashMap<String, Object>) objRowData;
                    if (mapRowData != null) {
                        mapRowData.put(propertyKey, value);
                    }
                    this.getAdapterHBBase().setListData(this.getAdapterHBBase().getListData());
                }
                this.getAdapterHBBase().notifyDataSetChanged();
            }
        } catch (Exception e) {
            LOGHB.e(LOG," changeTableListValues "+e.getMessage());
        }

    }

    /**
     * The index bar is drawn after the list so that it sits on top of the rows.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (isSectionIndexable() && mScroller != null) {
            mScroller.draw(canvas);
        }
    }

    /**
     * A touch inside the index bar, widened by 10 pixels to its left, is intercepted so child rows
     * never see it and onTouchEvent passes it to the side index.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mScroller != null) {
            Rect r = new Rect((int) (mScroller.getmIndexbarRect().left - 10), (int) mScroller.getmIndexbarRect().top,
                    (int) mScroller.getmIndexbarRect().right, (int) mScroller.getmIndexbarRect().bottom);

            if (r.contains((int) ev.getX(), (int) ev.getY())) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);

    }

    /**
     * Header presses are handled first: ACTION_DOWN at or above headerBottomPosition starts a
     * press. An UP or CANCEL within touch slop fires the click, and a move beyond the slop cancels
     * the press and falls through. For example, with a slop of 8, a down at y=20 and an up at y=25
     * differ by 5, so the header click fires with currentlySticky true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSectionHeaderEnable() && !isSectionIndexable()) {
            return super.onTouchEvent(ev);
        } else {
            if (isSectionHeaderEnable()) {
                int action = ev.getAction();

                // After reset, headerBottomPosition is 0, so only a touch at y of 0 or less can
                // start a header press.
                if (action == MotionEvent.ACTION_DOWN && ev.getY() <= headerBottomPosition) {
                    // The lHeader should respond to touch events
                    headerDownY = ev.getY();
                    headerBeingPressed = true;
                    header.setPressed(true);

                    // Redraw header, in the case that it should have a
                    // pressed drawable
                    header.invalidate();
                    invalidate(0, 0, getWidth(), headerBottomPosition);
                    return true;

                } else if (headerBeingPressed) {
                    if (Math.abs(ev.getY() - headerDownY) < viewConfig.getScaledTouchSlop()) {
                        // Functions as a flag so if the lHeader is
                        // let go somewhere outside of it,
                        // the lHeader touch event won't fire.
                        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                            headerDownY = -1;
                            headerBeingPressed = false;

                            header.setPressed(false);
                            header.invalidate();
                            invalidate(0, 0, getWidth(), headerBottomPosition);

                            if (onHeaderClickListener != null) {
                                // Call onHeaderClick

                                onHeaderClickListener.onHeaderClick(this, header, headerPosition, currentHeaderId,
                                        true);
                            }
                            return true;
                        } else {
                            return true;
                        }
                    } else {
                        headerDownY = -1;
                        headerBeingPressed = false;

                        header.setPressed(false);
                        header.invalidate();
                        invalidate(0, 0, getWidth(), headerBottomPosition);

                    }
                }
            }

            // The side index gets the first chance at the event. The gesture detector is created
            // on the first event the index does not consume, and the index bar is shown at that
            // moment.
            if (isSectionIndexable()) {
                if (mScroller != null && mScroller.onTouchEvent(ev)) {
                    return true;
                }

                if (mGestureDetector == null) {
                    if (mScroller != null) {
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
            }
            return super.onTouchEvent(ev);
        }
    }

    /**
     * With headers on, the adapter must be a SectionsAdapter or IllegalArgumentException is
     * thrown. The wrapper gets the divider and the data observer, and the sticky state is reset
     * before the wrapper is installed. clippingToPadding defaults to true unless setClipToPadding
     * ran first. The side index always receives the caller's adapter, never the wrapper.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (isSectionHeaderEnable()) {
            if (!clipToPaddingHasBeenSet) {
                clippingToPadding = true;
            }
            if (!(adapter instanceof SectionsAdapter)) {
                throw new IllegalArgumentException("Adapter must implement StickyListHeadersAdapter");
            }
            this.adapter = new SectionAdapterWrapper(getContext(), (HBListBaseAdapter) adapter,
                    this.getSectionIndexKey());
            this.adapter.setDivider(divider);
            this.adapter.setDividerHeight(dividerHeight);
            this.adapter.registerDataSetObserver(dataSetChangedObserver);
            this.adapter.setOnHeaderClickListener(addapterHeaderClickListener);
            reset();
            super.setAdapter(this.adapter);
        } else {
            super.setAdapter(adapter);

        }

        if (isSectionIndexable() && mScroller != null) {
            mScroller.setAdapter(adapter);

        }

    }

    /**
     * Forwards size changes so the side index can recompute its bar for the new dimensions.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isSectionIndexable() && mScroller != null) {
            mScroller.onSizeChanged(w, h, oldw, oldh);
        }
    }

    /**
     * Clicks that come through the wrapper report currentlySticky as false, which tells them apart
     * from taps on the painted sticky header handled in onTouchEvent.
     */
    private SectionAdapterWrapper.OnHeaderClickListener addapterHeaderClickListener = new SectionAdapterWrapper.OnHeaderClickListener() {

        @Override
        public void onHeaderClick(View header, int itemPosition, long headerId) {
            if (onHeaderClickListener != null) {
                onHeaderClickListener.onHeaderClick(HBHorizontalListView.this, header, itemPosition, headerId, false);
            }

        }
    };

    // Any change in the wrapped adapter's data drops the current sticky header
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
     * Ignored while no row layout name is configured.
     */
    public void setListViewData(HBListBaseAdapter clsHBBaseAdapter) {
        if (!TextUtils.isEmpty(getItemLayoutName())) {
            setAdapter(clsHBBaseAdapter);

        }
    }

    /**
     * The name first passes through CommonUtils.getFileNameWithoutExtension and is then resolved
     * to a drawable resource. API 16 and later use setBackground, older versions use
     * setBackgroundDrawable, and an empty name changes nothing.
     */
    @TargetApi(16)
    public void setBackgroundDrawable(String strImageName) {
        try {
            if (!TextUtils.isEmpty(strImageName)) {
                strImageName = CommonUtils.getFileNameWithoutExtension(strImageName);
                if (Build.VERSION.SDK_INT > 15) {
                    this.setBackground(context.getResources().getDrawable(
                            UiControlsUtils.getDrawableResourceIdFromName(context, strImageName)));
                } else {
                    this.setBackgroundDrawable(context.getResources().getDrawable(
                            UiControlsUtils.getDrawableResourceIdFromName(context, strImageName)));
                }

            }
        } catch (Exception e) {
            LOGHB.e(LOG + " setBackgroundDrawable ", e.getMessage());
        }

    }

    public String getItemLayoutName() {
        return strItemLayoutName;
    }

    public void setItemLayoutName(String itemLayoutName) {
        this.strItemLayoutName = itemLayoutName;
    }

    @Override
    public HBControlCommonDetails getCommonHbControlDetails() {
        return clsCommonHbControlDetails;
    }

    public void setCommonHbControlDetails(HBControlCommonDetails commonHbControlDetails) {
        this.clsCommonHbControlDetails = commonHbControlDetails;
    }

    public String getHolderClassName() {
        return strHolderClassName;
    }

    public void setHolderClassName(String holderClassName) {
        this.strHolderClassName = holderClassName;
    }

    @Override
    public LinkedHashMap<String, Object> getMapData() {
        return mapSelectedItemData;
    }

    @Override
    public void setMapData(LinkedHashMap<String, Object> mapData) {
        mapSelectedItemData = mapData;
    }

    public Map<String, ControlWidget> getMapRowControlWidget() {
        return mapRowControlWidget;
    }

    public void setMapRowControlWidget(Map<String, ControlWidget> mapRowControlWidget) {
        this.mapRowControlWidget = mapRowControlWidget;
    }

    public ArrayList<ControlWidget> getListRowControlWidget() {
        return listRowControlWidget;
    }

    public void setListRowControlWidget(ArrayList<ControlWidget> listRowControlWidget) {
        this.listRowControlWidget = listRowControlWidget;
    }

    public HBListBaseAdapter getAdapterHBBase() {
        return this.getHBBaseadapter();
    }

    /**
     * The current list adapter is stored first but then overwritten by the argument, so the
     * argument is what remains. The cast throws ClassCastException, uncaught here, when the
     * current adapter is not an HBListBaseAdapter.
     */
    public void setAdapterHBBase(HBListBaseAdapter adapterHBBase) {
        if (this.getAdapter() != null) {
            this.setHBBaseadapter((HBListBaseAdapter) this.getAdapter());

        }
        this.setHBBaseadapter(adapterHBBase);
    }

    /**
     * Returns the attribute namespace URI built in the constructor, not the bare package name,
     * which is why the constructor passes it to getAttributeBooleanValue.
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

    public void setSectionIndexKey(String sectionIndexKey) {
        this.strSectionIndexKey = sectionIndexKey;
    }

    public String getIndexBarColor() {
        return strIndexBarColor;
    }

    public void setIndexBarColor(String indexBarColor) {
        this.strIndexBarColor = indexBarColor;
    }

    public String getIndexTextColor() {
        return strIndexTextColor;
    }

    public void setIndexTextColor(String indexTextColor) {
        this.strIndexTextColor = indexTextColor;
    }

    public String getSelectedIndexColor() {
        return strSelectedIndexColor;
    }

    public void setSelectedIndexColor(String selectedIndexColor) {
        this.strSelectedIndexColor = selectedIndexColor;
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

    public void setSectionHeaderLayoutName(String sectionHeaderLayoutName) {
        this.strSectionHeaderLayoutName = sectionHeaderLayoutName;
    }

    public String getSectionHeaderHolder() {
        return strSectionHeaderHolder;
    }

    public void setSectionHeaderHolder(String sectionHeaderHolder) {
        this.strSectionHeaderHolder = sectionHeaderHolder;
    }

    /**
     * Clearing currentHeaderId makes the next scrollChanged fetch and measure the header again
     * instead of reusing one from older data.
     */
    private void reset() {
        headerBottomPosition = 0;
        header = null;
        currentHeaderId = null;
    }

    /**
     * With headers on, each row arrives wrapped in a SectionWrapperView and is unwrapped so click
     * listeners see the row's own view. A view of another type makes the cast throw, and the
     * unwrapped view is then passed on unchanged.
     */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        try {
            if (isSectionHeaderEnable()) {
                view = ((SectionWrapperView) view).item;
            }
        } catch (Exception e){
            LOGHB.e(LOG,e.getMessage());
        }
        return super.performItemClick(view, position, id);
    }


    /**
     * Fixed headers keep the fading edge off whatever value is asked for.
     */
    @Override
    public void setVerticalFadingEdgeEnabled(boolean verticalFadingEdgeEnabled) {
        if (isFixedHeaders) {
            super.setVerticalFadingEdgeEnabled(false);
        } else {
            super.setVerticalFadingEdgeEnabled(verticalFadingEdgeEnabled);
        }
    }

    /**
     * The divider is remembered and handed to the wrapper when one exists. With headers on, the
     * list itself is given no divider, in line with the constructor setting it to null.
     */
    @Override
    public void setDivider(Drawable divider) {
        this.divider = divider;
        if (adapter != null) {
            adapter.setDivider(divider);
        }
        if (!isSectionHeaderEnable()) {
            super.setDivider(divider);
        }
    }

    /**
     * With headers on, only the field changes, because this view must stay the list's registered
     * listener for scrollChanged to run.
     */
    @Override
    public void setOnScrollListener(AbsHListView.OnScrollListener l) {
        if (isSectionHeaderEnable()) {
            scrollListener = l;
        } else {
            super.setOnScrollListener(l);

        }

    }

    private OnHeaderClickListener onHeaderClickListener;

    /**
     * Only an actual change triggers a relayout. Turning fixed headers on also switches the fading
     * edge off through the superclass, since the override above would already force it off.
     */
    public void setHeadersFixed(boolean areHeadersSticky) {
        if (isFixedHeaders != areHeadersSticky) {
            if (areHeadersSticky) {
                // Manually disable the FadingEdge because we aren't using the
                // wrapper view anymore
                super.setVerticalFadingEdgeEnabled(false);
            }
            requestLayout();
            isFixedHeaders = areHeadersSticky;
        }

    }


    public boolean getFixedHeaders() {
        return isFixedHeaders;
    }

    /**
     * With headers on, callers get the adapter they passed in, not the wrapper, and null before
     * any adapter is set.
     */
    @Override
    public ListAdapter getAdapter() {
        try {
            if (isSectionHeaderEnable()) {
                return adapter == null ? null : adapter.delegate;
            }
        } catch (Exception e){
            LOGHB.e(LOG + " getAdapter ", e.getMessage());
        }
        return super.getAdapter();
    }

    /**
     * With headers on, the rows are drawn first and the header on top, translated so its bottom
     * sits at headerBottomPosition. For example, with a bottom of 30 and a height of 40, top is
     * -10 and only the header's lower 30 pixels show, clipped at the padding when clipping
     * applies.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isSectionHeaderEnable()) {
            // Only draw the lHeader if there is adapter data, since it is an adapter view item.
            if (Build.VERSION.SDK_INT < 8) {
                scrollChanged(getFirstVisiblePosition());
            }
            super.dispatchDraw(canvas);

            if (header != null) {
                if (isFixedHeaders) {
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
     * The width is fixed to the list's width. The height is exact when the layout params give a
     * positive height and unconstrained otherwise, and the header is then laid out at that
     * measured height.
     */
    private void measureHeader() {
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int heightMeasureSpec;
        if (params != null && params.height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        header.measure(widthMeasureSpec, heightMeasureSpec);

        header.layout(getLeft() + getPaddingLeft(), 0, getRight() - getPaddingRight(), header.getMeasuredHeight());
    }

    /**
     * Returns 0 while no header has been fetched.
     */
    private int getHeaderHeight() {
        return header != null ? header.getMeasuredHeight() : 0;
    }

    /**
     * Records that clipping was chosen explicitly, so setAdapter no longer forces it to true.
     */
    @Override
    public void setClipToPadding(boolean clipToPadding) {
        super.setClipToPadding(clipToPadding);
        clippingToPadding = clipToPadding;
        clipToPaddingHasBeenSet = true;
    }

    @Override
    public void onScrollStateChanged(AbsHListView view, int scrollState) {
        if (isSectionHeaderEnable()) {
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }
        }
    }

    /**
     * The caller's listener hears every scroll before the sticky header is moved, and errors in
     * either are logged.
     */
    @Override
    public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            if (isSectionHeaderEnable()) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (Build.VERSION.SDK_INT >= 8) {
                    scrollChanged(firstVisibleItem);
                }
            }
        } catch (Exception e){
            LOGHB.e(LOG + " onScroll ", e.getMessage());
        }
    }

    /**
     * Returns early unless headers are fixed and the adapter has rows. A new header view is
     * fetched only when the first visible item's header id changes, and the old view is passed in
     * for reuse.
     */
    private void scrollChanged(int firstVisibleItem) {
        try {
            if (adapter == null || adapter.getCount() == 0 || !isFixedHeaders) {
                return;
            }

            // Get the item's id for the first visible item
            int fixedFirstVisibleItem = getFixedFirstVisibleItem(firstVisibleItem);
            long newHeaderId = adapter.delegate.getHeaderId(fixedFirstVisibleItem);

            if (currentHeaderId == null || currentHeaderId != newHeaderId) {
                headerPosition = fixedFirstVisibleItem;
                header = adapter.delegate.getHeaderView(headerPosition, header, this);

                measureHeader();
            }
            currentHeaderId = newHeaderId;

            int childCount = getChildCount();
            if (childCount != 0) {
                /*
                 * This purpose of this for loop is to make the next currentHeader,
                 * also known as the second visible header on the screen which has
                 * not been pushed off yet, show up at the correct position
                 */

                SectionWrapperView viewToWatch = null;

                // Starting distance only, since the first child at or below the top is always
                // taken because viewToWatch is still null.
                int watchingChildDistance = 99999;
                for (int i = 0; i < childCount; i++) {
                    SectionWrapperView child = (SectionWrapperView) super.getChildAt(i);
                    int childDistance;
                    if (clippingToPadding) {
                        childDistance = child.getTop() - getPaddingTop();
                    } else {
                        childDistance = child.getTop();
                    }
                    if (childDistance < 0) {
                        continue;
                    }
                    // Because && binds tighter than ||, a watched child without a header is
                    // replaced by the next child. The loop therefore ends on the first
                    // header-bearing child at or below the top, or on the last child when none has
                    // a header.
                    if (viewToWatch == null || !viewToWatch.hasHeader() || child.hasHeader()
                            && childDistance < watchingChildDistance) {
                        viewToWatch = child;
                        watchingChildDistance = childDistance;
                    }
                }
                int headerHeight = getHeaderHeight();
                // The header is pushed up as the next header approaches. Trace with a height of 40
                // and no padding: a next header at top 25 gives a bottom of 25, at top 60 a bottom
                // of 40, and a negative minimum falls back to 40.
                if (viewToWatch != null && viewToWatch.hasHeader()) {

                    // When the first item is scrolled below the top without clipping, a bottom of
                    // 0 places the header entirely above the view.
                    if (fixedFirstVisibleItem == 0 && super.getChildAt(0).getTop() > 0 && !clippingToPadding) {
                        headerBottomPosition = 0;
                    } else {
                        if (clippingToPadding) {
                            headerBottomPosition = Math.min(viewToWatch.getTop(), headerHeight + getPaddingTop());
                            // A bottom edge that falls above the top padding is reset to the full
                            // height plus padding.
                            headerBottomPosition = headerBottomPosition < getPaddingTop() ? headerHeight + getPaddingTop()
                                    : headerBottomPosition;
                        } else {
                            headerBottomPosition = Math.min(viewToWatch.getTop(), headerHeight);
                            headerBottomPosition = headerBottomPosition >= 0 ? headerBottomPosition : headerHeight;
                        }

                    }

                } else {
                    // With no header-bearing child below the top, the header shows at full height,
                    // below the top padding when clipping.
                    headerBottomPosition = headerHeight;
                    if (clippingToPadding) {
                        headerBottomPosition += getPaddingTop();
                    }
                }
            }

            // Inline headers of rows that start above the visible top are hidden, leaving the
            // painted header as the only header shown there.
            int top;
            if (clippingToPadding) {
                top = getPaddingTop();
            } else {
                top = 0;
            }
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
            // ClassCastException, raised when a child is not a SectionWrapperView, is dropped
            // without logging, and any other exception is logged.
            if(!ClassCastException.class.isInstance(e)) {
                LOGHB.e(LOG, e.getMessage());
            }
        }

    }

    /**
     * Changes the index only below API 11. It adds the position of the first child whose bottom is
     * on screen, and steps back one when unclipped padding leaves the first child below the top.
     */
    private int getFixedFirstVisibleItem(int firstVisibleItem) {
        if (Build.VERSION.SDK_INT < 11) {
            for (int i = 0; i < getChildCount(); ++i) {
                if (getChildAt(i).getBottom() >= 0) {
                    firstVisibleItem += i;
                    break;
                }
            }

            // work around to fix bug with firstVisibleItem being set to the
            // item after the currently sticky item
            if (!clippingToPadding && getPaddingTop() > 0 && super.getChildAt(0).getTop() > 0 && firstVisibleItem > 0) {
                --firstVisibleItem;
            }
        }

        return firstVisibleItem;
    }

    /**
     * Created lazily on the first event, in an indexed list, that the side index does not consume.
     */
    private GestureDetector mGestureDetector = null;

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.onHeaderClickListener = onHeaderClickListener;
    }

    public String getSideBarFontType() {
        return strSideBarFontType;
    }

    public void setSideBarFontType(String sideBarFontType) {
        this.strSideBarFontType = sideBarFontType;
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

    public void setSectionHeaderFont(Typeface localTypeface) {
        this.sectionHeaderFont = localTypeface;
    }

    public String getHbSectionalHeadTextColor() {
        return hbSectionalHeadTextColor;
    }

    public void setHbSectionalHeadTextColor(String hbSectionalHeadTextColor) {
        this.hbSectionalHeadTextColor = hbSectionalHeadTextColor;
    }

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

    public ILoadMoreHorizontalList getLoadMoreListner() {
        return loadMoreListner;
    }

    public void setLoadMoreListner(ILoadMoreHorizontalList loadMoreListner) {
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

    public HBListBaseAdapter getHBBaseadapter() {
        return clsHBBaseadapter;
    }

    @Override
    public Object getControlObject() {
        return this;
    }

    /**
     * Trace: with a selection view id and a plain adapter, this returns the comma-joined selected
     * keys or positions, for example "2,5". Otherwise it returns the row count, so 3 rows give
     * "3", and "" when there are none.
     */
    @Override
    public String getData() {
        if (!TextUtils.isEmpty(getListSelectionViewId()) && getHBBaseadapter() != null) {
            if (!TextUtils.isEmpty(getListSelectionViewKey())) {
                return StringUtils.join(",", getHBBaseadapter().getSelectedItemsByKeys());
            } else {
                return StringUtils.join(",", getHBBaseadapter().getSelectedItemsPositions());
            }
        } else {
            if (listData != null && !listData.isEmpty()) {
                return String.valueOf(listData.size());
            } else {
                return "";
            }
        }
    }

    public void setHBBaseadapter(HBListBaseAdapter clsHBBaseadapter) {
        this.clsHBBaseadapter = clsHBBaseadapter;
    }

    public boolean isAscending() {
        return isAscending;
    }

    public void setAscending(boolean isAscending) {
        this.isAscending = isAscending;
    }

    /**
     * These keys are instance fields, unlike the static keys above, but the constructor reads them
     * the same way.
     */
    private String SECTION_ENABLE_KEY = "isSectionalTable";
    private String SECTION_STRING_KEY = "hbSectionKey";

    private String SWIPE_ENABLE_KEY = "isSwipeEnable";

    /**
     * Created only when indexing is enabled, and null otherwise, which each index-related override
     * checks.
     */
    private SidebarIndexes mScroller = null;

    /**
     * Returns the swipe detector's result. When it is true, the View framework skips onTouchEvent
     * for that event, so list scrolling and header handling do not see it. Errors print a stack
     * trace and return false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isPerform = false;
        try {
            isPerform = listviewSwipe.getGestureDetector().onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPerform;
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

    public void setDataFileName(String strDataFileName) {
        this.strDataFileName = strDataFileName;
    }

    /**
     * -1 until a numeric SELECT_ROW value is received.
     */
    private int selectedRowNo = -1;

    public int getSelectedRowNo() {
        return selectedRowNo;
    }

    public void setSelectedRowNo(int selectedRowNo) {
        this.selectedRowNo = selectedRowNo;
    }

    public String getOddRowBackgroundColor() {
        return oddEvenRowBackgroundColor;
    }

    public void setOddRowBackgroundColor(String oddRowBackgroundColor) {
        this.oddEvenRowBackgroundColor = oddRowBackgroundColor;
    }

    public String getOddEvenRowBackgroundDrawable() {
        return oddEvenRowBackgroundDrawable;
    }

    public void setOddEvenRowBackgroundDrawable(String evenRowBackgroundColor) {
        this.oddEvenRowBackgroundDrawable = evenRowBackgroundColor;
    }

    public HBSectionIndexAdapter getSectionIndexAdapter() {
        return clsSectionIndexAdapter;
    }

    public void setSectionIndexAdapter(HBSectionIndexAdapter clsSectionIndexAdapter) {
        this.clsSectionIndexAdapter = clsSectionIndexAdapter;
    }

    public boolean isEnableAnimation() {
        return enableAnimation;
    }

    public void setEnableAnimation(boolean enableAnimation) {
        this.enableAnimation = enableAnimation;
    }

    public HBListView.ListSelectionType getListSelectionType() {
        return listSelectionType;
    }

    public void setListSelectionType(HBListView.ListSelectionType listSelectionType) {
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

    public void setListSelectionViewKey(String listSelectionViewKey) {
        this.listSelectionViewKey = listSelectionViewKey;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public interface IListRowListner {
        public void onListRowCallBack(int position);
    }

    public String getLoadMoreBackgroundColor() {
        return loadMoreBackgroundColor;
    }

    public void setLoadMoreBackgroundColor(String loadMoreBackgroundColor) {
        this.loadMoreBackgroundColor = loadMoreBackgroundColor;
    }

    public boolean isSwipeEnable() {
        return isSwipeEnable;
    }

    public void setSwipeEnable(boolean isSwipeEnable) {
        this.isSwipeEnable = isSwipeEnable;
    }

    @Override
    public String getJSONData() {
        return "";
    }

}
