/*
 * A custom ViewPager that shows a list of data items as pages, reads its settings from custom XML
 * attributes, and can run a timed slide show and page-transform animations. The two-argument
 * constructor reads the attributes. The owner then calls initAdapterConfiguraiton to pull the
 * activity's current fragment context. After that, setData builds an HBGalleryPageAdapter and
 * installs it. Installing the adapter through setAdapter starts or positions the slide show and
 * binds any CirclePageIndicator. currentPagePosition is shared by the page-change listener, the
 * slide-show Runnable and the next/previous commands in changeObjectProperty. External property
 * changes arrive through changeObjectProperty.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.adapter.HBGalleryPageAdapter;
import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigurationUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class HBViewPager extends ViewPager implements ICommonControlWork,IListCollectionControlWork{
	public static final int CONTROL_TYPE_ID=37;

	private final static String SLIDE_SHOW="slideShow";
	private static final String REPEAT_SLIDE_SHOW="repeatSlideShow";
	private static final String ZOOM_ENABLE="isZoomEnable";
	private static final String PRESET_IMAGE_DRAWABLE="presetImageDrawable";
	private static final String ENABLE_CACHE="enableCache";
	private final static String SLIDESHOW_INTERVAL_IN_MILLISECONDS="slideShowIntervalInMillis";
	private final static String CACHE_INTERVAL_MINUTES="cacheIntervalMinutes";
	private static final String SET_CELL_VIEW_ID = "hbCellViewId";
	private static final String SET_HOLDER_CLASS_NAME = "setHolderClassName";
	private static final String SET_DATA_SOURCE_TYPE = "hbDataSourceType";
	private static final String SET_DATA_FILE_PATH = "setDataFileName";
	private static final String HB_PAGER_INDICATOR="hbPagerIndicator";
	private static final String isAnimationEnable="isAnimationEnable";
	private static final String setAnimationOnPageTransform="setAnimationOnPageTransform";
	private static final String ORIENATATIN="orientaion";

	private static final String LOG=HBViewPager.class.getName();

	/**
	 * Holds the XML namespace for the custom attributes, the resource schema prefix plus the app
	 * package, and getPackageName returns this value rather than a real package name.
	 */
	private String strPackageName;
	private String strItemLayout;
	private boolean slideShow=false;
	private boolean isSlideShowRepeat=false;
	private boolean zoomEnabled=false;
	private int presetImageDrawable=0;
	private boolean cacheEnabled=true;
	private int cacheIntervalInMinutes=-1;
	/**
	 * Used as the default when the slideShowIntervalInMillis attribute is missing, so a show
	 * advances every 2000 ms unless configured otherwise.
	 */
	private int slideShowIntervalInMillis=2000;
	private AttributeHandler clsAttributeHandler;
	private HBControlCommonDetails clsCommonHbControlDetails;
	private ArrayList<ControlWidget> listItemControlWidget;
	private Map<String,ControlWidget> mapRowControlWidget;
	private String strHolderClassName;
	private LinkedHashMap<String, Object> mapSelectedItemData;
	private ConfigTags.SOURCE_TYPE eSourceType;
	private String strDataFileName;
	private ArrayList<Object> listData;
	private HBGalleryPageAdapter clsAdapter;
	private CirclePageIndicator circlePagerIndicator;
	private LinkedHashMap<String, Object> mapEventsData;
	private ControlWidget controlwidget;
	private String hbPagerIndicator;
	private ControlDetails clsDetails;
	private HBBaseActivity baseActivity;
	private ControlWidget clsControl;
	private ConfigurationUtils clsConfigUtils;
	private OnViewPagerSwipeListener viewPagerSwipeListener;
	private int orientaion=HORIZONTAL;
	public static final int HORIZONTAL=0;
	public static final int VERTICAL=1;

	private boolean isAnimationEnabled;

	private ControlCommonUtils controlCommonUtils;

	private com.renmetra.lib.utils.common.ConfigTags.HBVIEWPAGER_ANIMATIONS animationOnPageTransform;

	private ViewPagerAnimations viewPagerAnimations;

	private EventHandler clsEventHandler;
	private IPageSelectedListener IpageSelectedListener;
	private GestureDetector mGestureDetector;

	private Context context;

	public HBViewPager(Context context) {
		super(context);
		try {
			this.context=context;
			this.strPackageName = "http://schemas.android.com/apk/res/"+context.getPackageName();
			mGestureDetector = new GestureDetector(this.context, new Detector());
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	public HBViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			this.context=context;
			// Every later attribute lookup passes getPackageName(), so this namespace must be set
			// before any of them runs.
			strPackageName = "http://schemas.android.com/apk/res/"+context.getPackageName();
			mGestureDetector = new GestureDetector(this.context, new Detector());
			clsAttributeHandler = new AttributeHandler(context, attrs,getPackageName());
			clsCommonHbControlDetails = clsAttributeHandler.getControlCommonDetail(getId(), context.getResources().getResourceEntryName(getId()), CONTROL_TYPE_ID);
			setCommonHbControlDetails(clsCommonHbControlDetails);
			// Each step sits in one try block, so an exception in any step skips every later step
			// and is only logged, leaving those fields at their defaults.
			setCacheEnabled(attrs.getAttributeBooleanValue(getPackageName(), ENABLE_CACHE, false));
			setPresetImageDrawable(UiControlsUtils.getIntAttrsValue(getPackageName(), attrs, PRESET_IMAGE_DRAWABLE, getContext()));
			setSlideShowRepeat(attrs.getAttributeBooleanValue(getPackageName(), REPEAT_SLIDE_SHOW, false));
			setSlideShow(attrs.getAttributeBooleanValue(getPackageName(), SLIDE_SHOW,false));
			setZoomEnabled(attrs.getAttributeBooleanValue(getPackageName(), ZOOM_ENABLE, true));
			setSlideShowIntervalInMillis(attrs.getAttributeIntValue(getPackageName(), SLIDESHOW_INTERVAL_IN_MILLISECONDS, slideShowIntervalInMillis));
			setCacheIntervalInMinutes(attrs.getAttributeIntValue(getPackageName(), CACHE_INTERVAL_MINUTES, cacheIntervalInMinutes));

			setItemLayout(UiControlsUtils.getAttrsValue(getPackageName(), attrs, SET_CELL_VIEW_ID, context));
			setHolderClassName(UiControlsUtils.getAttrsValue(getPackageName(), attrs ,SET_HOLDER_CLASS_NAME, context));
			setHbPagerIndicator(UiControlsUtils.getAttrsValue(getPackageName(), attrs, HB_PAGER_INDICATOR, context));

			// The attribute is 1-based, so it is shifted to an enum ordinal. The default 1 selects
			// SOURCE_TYPE ordinal 0, and a value of 3 selects ordinal 2.
			setSourceType(ConfigTags.SOURCE_TYPE.values()[attrs.getAttributeIntValue(strPackageName, SET_DATA_SOURCE_TYPE, 1) - 1]);
			setDataFileName(UiControlsUtils.getStringValue(this.context,UiControlsUtils.getAttrsValue(strPackageName, attrs, SET_DATA_FILE_PATH, this.context)));

			controlCommonUtils = new ControlCommonUtils(this.context, this, CONTROL_TYPE_ID, clsCommonHbControlDetails);

			setAnimationEnabled(attrs.getAttributeBooleanValue(getPackageName(), isAnimationEnable, false));
			if(isAnimationEnabled){
				// The attribute value is used directly as the HBVIEWPAGER_ANIMATIONS ordinal.
				setAnimationOnPageTransform(com.renmetra.lib.utils.common.ConfigTags.HBVIEWPAGER_ANIMATIONS.values()[attrs.getAttributeIntValue(getPackageName(), setAnimationOnPageTransform, -1)]);
				viewPagerAnimations=new ViewPagerAnimations();
				// viewPagerAnimations is created first because the transformer installed here
				// calls it for every page.
				animateViewPager();
			}
			

		} catch (Exception e) {
			LOGHB.e(LOG+" HBViewPager ",e.getMessage());
		}
	}

	View.OnTouchListener mGestureListener;

	/**
	 * On a scroll gesture, asks the parent views not to intercept the following touch events, so
	 * an enclosing scrolling container does not take over the swipe. It returns false, so the
	 * gesture is not consumed and the pager still gets the event.
	 */
	class Detector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {			
			requestDisallowInterceptTouchEvent(true);
			return false;
		}
	}


	public boolean onTouchEvent(MotionEvent motionEvent){
		boolean touchHandled = false;
		try {
		    // The detector sees every event before the pager's own handling. Any exception from
		    // either call is printed, and the method then reports the event as not handled.
		    mGestureDetector.onTouchEvent(motionEvent);
			touchHandled = super.onTouchEvent(motionEvent);
		} 
		catch (Exception exception)
		{
			exception.printStackTrace();
		}

		return touchHandled;
	}


	/**
	 * Registers the listener with the superclass and also stores it as pageChangeListner, so
	 * initGallerySlideShow reuses whatever listener was set last.
	 */
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		super.setOnPageChangeListener(listener);
		this.pageChangeListner = listener;
	}
	/**
	 * The default page listener: on each page selection it notifies the swipe listener first and
	 * then records the new position. It is the only shown code path that tracks user swipes in
	 * currentPagePosition.
	 */
	private OnPageChangeListener pageChangeListner=new  OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			if(viewPagerSwipeListener!=null){
				viewPagerSwipeListener.onViewPagerSwipe(position);
			}
			currentPagePosition=position;
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};
	/**
	 * Starts at 0. It can go one past the last page during a slide show, so it is not always equal
	 * to getCurrentItem().
	 */
	private int currentPagePosition;

	public int getCurrentPagePosition() {
		return currentPagePosition;
	}
	@Override
	public Object getControlObject() {
		return this;
	}
	@Override
	public String getData() {
		// Reports the item count as text, for example "4" for four items, and returns an empty
		// string for a null or empty list.
		return listData!=null&&!listData.isEmpty()?String.valueOf(listData.size()):"";
	}

	@Override
	public Object getDataFromControl() {
		return getData();
	}


	public ArrayList<Object> getListData() {
		return listData;
	}
	@Override
	public ArrayList<Object> getListCollectionData() {
		return listData;
	}



	/**
	 * Must be called before setData, because setData passes baseActivity, clsDetails, clsControl,
	 * clsConfigUtils and clsEventHandler to the adapter. The activity is cast to HBBaseActivity,
	 * so any other activity type throws ClassCastException.
	 */
	public void initAdapterConfiguraiton(Activity activity,ControlWidget clsControlWidget) {
		baseActivity=(HBBaseActivity) activity;
		clsDetails=baseActivity.getCurrentFragment().getClsControlDetails();
		clsControl=clsControlWidget;
		clsConfigUtils = baseActivity.getCurrentFragment().getConfigurationUtils();
		clsEventHandler = baseActivity.getCurrentFragment().getClsControlDetails().getEventHandler();
		if(clsConfigUtils!=null){
			setMapEventsData(clsConfigUtils.getAllEventsOfControl(clsControlWidget.getStrIdText()));
			// When the control has a TABLE_SELECT_ROW event, mapEventsData is narrowed from all of
			// the control's events to that one event's map.
			if(getMapEventsData()!=null && getMapEventsData().containsKey(ConfigTags.CONTROL_EVENTS.TABLE_SELECT_ROW.name())){
				setMapEventsData( (LinkedHashMap<String, Object>) getMapEventsData().get(ConfigTags.CONTROL_EVENTS.TABLE_SELECT_ROW.name()));
			}
		}

		if(clsControlWidget!=null){
			setControlwidget(clsControlWidget);
		}

	}
	public HBGalleryPageAdapter getHBAdapter() {
		return clsAdapter;
	}
	@Override
	public void setData(String strData, ControlDetails controlDetails) {
	}

	@Override
	public void setData(ArrayList<Object> listData) {
		try {
			// A new adapter is built on each call, so repeated calls replace the previous adapter
			// instead of updating it.
			clsAdapter = new HBGalleryPageAdapter(baseActivity,listData, clsControl,clsDetails, clsConfigUtils,clsEventHandler, getItemLayout(), getHolderClassName());
			setAdapter(clsAdapter);
			// listData is stored only after setAdapter returns. getData and DELETE therefore see
			// the new list only once the adapter is installed.
			this.listData=listData;
		} catch (Exception e) {
			LOGHB.e(LOG+" setData ",e.getMessage());
		}

	}
	@Override
	public void setAdapter(PagerAdapter adapter) {
		// The superclass installs the adapter first, so the slide-show setup and the indicator
		// binding below run against the new page count.
		super.setAdapter(adapter);
		try {
			initGallerySlideShow();
			if(circlePagerIndicator!=null){
				circlePagerIndicator.setViewPager(this);


			}

		} catch (Exception e) {
			LOGHB.e(LOG+" setAdapter ",e.getMessage());
		}

	}
	private void initGallerySlideShow() {
		try {
			if(isSlideShow()){
				setOnPageChangeListener(pageChangeListner);
				// Lowers currentPagePosition by one so the Runnable's first increment lands back
				// on the current page. A -1 position is first raised to 0 so the show starts at
				// page 0. Traces: position 0 becomes -1 and the first tick shows page 0; position
				// 3 becomes 2 and the first tick shows page 3.
				if(currentPagePosition==-1){
					++currentPagePosition;
				}
				--currentPagePosition;
				showSlideShow();
				if(clsAdapter!=null){
					// Only read when the Runnable runs after the delay, which follows this
					// assignment on the same handler thread. The page count therefore reflects the
					// adapter that was just set.
					totalPageItemSize=clsAdapter.getCount();
				}
			}else{
				setOnPageChangeListener(pageChangeListner);
				// Without a slide show, restores the last recorded position on the new adapter.
				setCurrentItem(currentPagePosition);
			}
		} catch (Exception e) {
			LOGHB.e(LOG+" initGallerySlideShow ",e.getMessage());
		}

	}
	private int totalPageItemSize=0;
	/**
	 * Created on the thread that constructs the view, so the slide-show ticks run on that thread's
	 * looper.
	 */
	private Handler handler=new Handler();
	private Runnable slidShowRunnable=new Runnable() {

		@Override
		public void run() {
			try {
				if(currentPagePosition==totalPageItemSize&&isSlideShowRepeat()){
					currentPagePosition=-1;
				}
				if(currentPagePosition<totalPageItemSize){
					++currentPagePosition;
					setCurrentItem(currentPagePosition);
					handler.postDelayed(slidShowRunnable, getSlideShowIntervalInMillis());
				}
			} catch (Exception e) {
				LOGHB.e(LOG+" slidShowRunnable run() ",e.getMessage());
			}
		}
	};

	/**
	 * Starts the slide show
	 */
	private void showSlideShow() {
		try {
			// Removing first keeps at most one pending tick, so calling setAdapter several times
			// does not speed up the show.
			handler.removeCallbacks(slidShowRunnable);
			handler.postDelayed(slidShowRunnable, getSlideShowIntervalInMillis());
		} catch (Exception e) {
			LOGHB.e(LOG+" showSlideShow ",e.getMessage());
		}
	}
	/**
	 * Cancels the pending tick. Without this, a show with repeat enabled keeps posting forever.
	 */
	public void removeCallBacks(){
		handler.removeCallbacks(slidShowRunnable);
	}
	/**
	 * @return the slideShow
	 */
	public boolean isSlideShow() {
		return slideShow;
	}
	/**
	 * @param slideShow the slideShow to set
	 */
	public void setSlideShow(boolean slideShow) {
		this.slideShow = slideShow;
	}
	/**
	 * @return the isSlideShowRepeat
	 */
	public boolean isSlideShowRepeat() {
		return isSlideShowRepeat;
	}
	/**
	 * @param isSlideShowRepeat the isSlideShowRepeat to set
	 */
	public void setSlideShowRepeat(boolean isSlideShowRepeat) {
		this.isSlideShowRepeat = isSlideShowRepeat;
	}
	/**
	 * @return the zoomEnabled
	 */
	public boolean isZoomEnabled() {
		return zoomEnabled;
	}
	/**
	 * @param zoomEnabled the zoomEnabled to set
	 */
	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}
	/**
	 * @return the presetImageDrawable
	 */
	public int getPresetImageDrawable() {
		return presetImageDrawable;
	}
	/**
	 * @param presetImageDrawable the presetImageDrawable to set
	 */
	public void setPresetImageDrawable(int presetImageDrawable) {
		this.presetImageDrawable = presetImageDrawable;
	}
	/**
	 * @return the cacheEnabled
	 */
	public boolean isCacheEnabled() {
		return cacheEnabled;
	}
	/**
	 * @param cacheEnabled the cacheEnabled to set
	 */
	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}
	/**
	 * @return the slideShowIntervalInMillis
	 */
	public int getSlideShowIntervalInMillis() {
		return slideShowIntervalInMillis;
	}
	/**
	 * @param slideShowIntervalInMillis the slideShowIntervalInMillis to set
	 */
	public void setSlideShowIntervalInMillis(int slideShowIntervalInMillis) {
		this.slideShowIntervalInMillis = slideShowIntervalInMillis;
	}
	/**
	 * @return the cacheIntervalInMinutes
	 */
	public int getCacheIntervalInMinutes() {
		return cacheIntervalInMinutes;
	}
	/**
	 * @param cacheIntervalInMinutes the cacheIntervalInMinutes to set
	 */
	public void setCacheIntervalInMinutes(int cacheIntervalInMinutes) {
		this.cacheIntervalInMinutes = cacheIntervalInMinutes;
	}
	/**
	 * @return the strPackageName
	 */
	public String getPackageName() {
		return strPackageName;
	}
	/**
	 * @param strPackageName the strPackageName to set
	 */
	public void setPackageName(String strPackageName) {
		this.strPackageName = strPackageName;
	}
	public String getItemLayout() {
		return strItemLayout;
	}
	public void setItemLayout(String strItemLayout) {
		this.strItemLayout = strItemLayout;
	}
	public String getHolderClassName() {
		return strHolderClassName;
	}
	public void setHolderClassName(String strHolderClassName) {
		this.strHolderClassName = strHolderClassName;
	}
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}
	public void setCommonHbControlDetails(HBControlCommonDetails clsCommonHbControlDetails) {
		this.clsCommonHbControlDetails = clsCommonHbControlDetails;
	}
	public Map<String, ControlWidget> getMapItemControlWidget() {
		return mapRowControlWidget;
	}
	public void setMapItemControlWidget(Map<String, ControlWidget> mapRowControlWidget) {
		this.mapRowControlWidget = mapRowControlWidget;
	}
	public LinkedHashMap<String, Object> getMapData() {
		return mapSelectedItemData;
	}
	public void setMapData(LinkedHashMap<String, Object> mapSelectedItemData) {
		this.mapSelectedItemData = mapSelectedItemData;
	}

	public ConfigTags.SOURCE_TYPE getSourceType() {
		return eSourceType;
	}
	public void setSourceType(ConfigTags.SOURCE_TYPE eSourceType) {
		this.eSourceType = eSourceType;
	}

	public String getDataFileName() {
		return strDataFileName;
	}
	public void setDataFileName(String strDataFileName) {
		this.strDataFileName = strDataFileName;
	}
	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType, String strPropertyKey,String strPropertyValue, ArrayList<Object> listData) {

		// VALUE and RELOAD_DATA rebuild the adapter through setData, then hand the same list to
		// the new adapter and refresh it.
		switch (ePropertyType) {
		case VALUE:
		case RELOAD_DATA:
			setData(listData);
			clsAdapter.setListData(listData);
			clsAdapter.notifyDataSetChanged();
			break;
		case HBDATA:
			getCommonHbControlDetails().setHbData(strPropertyValue);
			break;
		case DELETE:
			// strPropertyValue must be a list index. A non-numeric value throws
			// NumberFormatException, and an out-of-range index throws from ArrayList.remove;
			// neither is caught here.
			int position=Integer.parseInt(strPropertyValue);
			if(this.listData!=null){
				this.listData.remove(position);
				if(clsEventHandler!=null){
					// The event handler gets the shortened list before the adapter refreshes, so
					// both hold the same contents.
					clsEventHandler.setListResponseData(this.listData);
				}
				if(clsAdapter!=null){
					clsAdapter.notifyDataSetChanged();
				}
			}
			break;
		case SELECTED:
			// Scrolls to the given index with smooth animation.
			setCurrentItem(Integer.parseInt(strPropertyValue), true);
			break;

		case VIEWPAGER_NEXT:
			int count=getAdapter().getCount();
			int item=getCurrentPagePosition();
			// Moves forward only from a valid page that is not the last one. With 3 pages,
			// position 1 moves to 2, and position 2 stays. The position comes from the
			// listener-tracked field, not from getCurrentItem().
			if(item>=0 && item<count-1 && count>1){
				setCurrentItem(item+1, true);
			}

			break;
		case VIEWPAGER_PREVIOUS:
			count=getAdapter().getCount();
			item=getCurrentPagePosition();


			// Moves back from any position above 0 while there is more than one page. With 3
			// pages, position 2 moves to 1, and position 0 stays.
			if(item>0 && count>1){
				setCurrentItem(item-1, true);
			}

			break;
		default:
			// Property types not handled here are passed to the shared control helper created in
			// the constructor.
			controlCommonUtils.changeObjectProperty(ePropertyType, strPropertyValue);
			break;
		}


	}

	public ArrayList<ControlWidget> getListItemControlWidget() {
		return listItemControlWidget;
	}
	public void setListItemControlWidget(
			ArrayList<ControlWidget> listItemControlWidget) {
		this.listItemControlWidget = listItemControlWidget;
	}

	public CirclePageIndicator getCirclePagerIndicator() {
		return circlePagerIndicator;
	}
	/**
	 * If the indicator supplies its own page listener, that listener replaces pageChangeListner.
	 * Later setAdapter calls then register the indicator's listener instead of the default one, so
	 * the swipe listener and currentPagePosition are updated only if that listener does so. The
	 * indicator's listener is cleared before the new one is set.
	 */
	public void setCirclePagerIndicator(CirclePageIndicator circlePagerIndicator) {
		this.circlePagerIndicator = circlePagerIndicator;
		if(this.circlePagerIndicator!=null){
			OnPageChangeListener onPageChangeLisnterCircle = this.circlePagerIndicator.getOnPageChangeLisnterCircle();
			if(onPageChangeLisnterCircle!=null){
				this.pageChangeListner=onPageChangeLisnterCircle;
			}
			this.circlePagerIndicator.setOnPageChangeListener(null);
			this.circlePagerIndicator.setOnPageChangeListener(this.pageChangeListner);
			this.circlePagerIndicator.setHbViewPager(this);
			// Uses clsEventHandler as the page-selected listener, which is null unless
			// initAdapterConfiguraiton ran before this call.
			setIpageSelectedListener(clsEventHandler);
			this.circlePagerIndicator.setIpageSelectedListener(getIpageSelectedListener());
		}
	}
	public String getHbPagerIndicator() {
		return hbPagerIndicator;
	}
	public void setHbPagerIndicator(String hbPagerIndicator) {
		this.hbPagerIndicator = hbPagerIndicator;
	}
	public void setOnSwipeListener(OnViewPagerSwipeListener viewPagerSwipeListener) {
		this.viewPagerSwipeListener=viewPagerSwipeListener;
	}

	@Override
	public String getJSONData() {
		// Always returns an empty string; the data is not serialised to JSON here.
		return "";
	}                                    


	/**
	 * Callback for a page selection that also receives the control widget and its event map. The
	 * indicator receives this callback through setIpageSelectedListener.
	 */
	public interface IPageSelectedListener {
		public void onPageSelected(int position,ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapEventsData);
	}

	/**
	 * @return the page selected listener
	 */
	public IPageSelectedListener getIpageSelectedListener() {
		return IpageSelectedListener;
	}

	/**
	 * @param ipageSelectedListener the page selected listener to set
	 */
	public void setIpageSelectedListener(IPageSelectedListener ipageSelectedListener) {
		IpageSelectedListener = ipageSelectedListener;
	}

	public LinkedHashMap<String, Object> getMapEventsData() {
		return mapEventsData;
	}

	public void setMapEventsData(LinkedHashMap<String, Object> mapEventsData) {
		this.mapEventsData = mapEventsData;
	}

	public ControlWidget getControlwidget() {
		return controlwidget;
	}

	public void setControlwidget(ControlWidget controlwidget) {
		this.controlwidget = controlwidget;
	}

	/**
	 * @return the isAnimationEnabled
	 */
	public boolean isAnimationEnabled() {
		return isAnimationEnabled;
	}
	/**
	 * @param isAnimationEnabled the isAnimationEnabled to set
	 */
	public void setAnimationEnabled(boolean isAnimationEnabled) {
		this.isAnimationEnabled = isAnimationEnabled;
	}

	public com.renmetra.lib.utils.common.ConfigTags.HBVIEWPAGER_ANIMATIONS getAnimationOnPageTransform() {
		return animationOnPageTransform;
	}

	public void setAnimationOnPageTransform(
			com.renmetra.lib.utils.common.ConfigTags.HBVIEWPAGER_ANIMATIONS animationOnPageTransform) {
		this.animationOnPageTransform = animationOnPageTransform;
	}

	@SuppressLint("NewApi")
	private void animateViewPager(){

		// With false, pages keep their normal drawing order. ViewPager calls transformPage for
		// each visible page with its offset from the current page: 0 when centred, and -1 or 1 one
		// full page to the left or right.
		setPageTransformer(false, new PageTransformer() {

			@SuppressLint("NewApi")
			@Override
			public void transformPage(View view, float position) {
				// Reads the animation type on every call, so changing it through
				// setAnimationOnPageTransform takes effect on the next transform. A type not
				// listed in the cases leaves the page untransformed.
				switch (getAnimationOnPageTransform()) {
				case CUBE_OUT:
					viewPagerAnimations.animateCubeOut(view, position);					
					break;
				case FLIP_HORIZONTAL:
					viewPagerAnimations.animateFlipHorizontal(view, position);					
					break;
				case FLIP_VERTICAL:
					viewPagerAnimations.animateFlipVertical(view, position);					
					break;
				case ZOOM_IN:
					viewPagerAnimations.animateZoomIn(view, position);					
					break;
				case ZOOM_OUT:
					viewPagerAnimations.animateZoomOut(view, position);					
					break;
				case ROTATE_UP:
					viewPagerAnimations.animateRotateUp(view, position);					
					break;
				case ROTATE_DOWN:
					viewPagerAnimations.animateRotateDown(view, position);					
					break;
				case ACCORDION:
					viewPagerAnimations.animateAccordion(view, position);					
					break;
				case BACKGROUND_TO_FOREGROUND:
					viewPagerAnimations.animateBackgroundToForeground(view, position);					
					break;
				case FOREGROUND_TO_BACKGROUND:
					viewPagerAnimations.animateForegroundToBackground(view, position);					
					break;
				case DEPTH_PAGE:
					viewPagerAnimations.animateDepthPage(view, position);					
					break;
				case FLOW:
					viewPagerAnimations.animateFlow(view, position);					
					break;
				case SLIDE_OVER:
					viewPagerAnimations.animateSlideOver(view, position);					
					break;
				case TABLET:
					viewPagerAnimations.animateTablet(view, position);					
					break;
				default:
					break;
				}
			}
		});
	}


}
