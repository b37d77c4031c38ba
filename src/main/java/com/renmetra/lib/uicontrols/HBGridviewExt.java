/*
 * Wraps an HBGridView in a RelativeLayout and can add a "Load More" button below it. The
 * three-argument constructor reads the control's common details through AttributeHandler and hands
 * that same object to the inner grid. It then adds the grid at full width and reads the load-more
 * attributes from the app's own resource namespace. Only when that flag is set does it read the
 * text, colour, font and data key and add the button. The ICommonControlWork data methods hold no
 * data here.
 */
package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HBGridviewExt extends RelativeLayout implements HBListView.ILoadMoreListner,ICommonControlWork {
	/**
	 * Passed to AttributeHandler.getControlCommonDetail in the attribute constructor to tag the
	 * details with this control's type.
	 */
	public final static int CONTROL_TYPE_ID = 15;
	/**
	 * Prefix for the error logged when building the load-more button fails.
	 */
	private static final String LOG = HBGridView.class.getName();
	private String strPackageName;
	private boolean isLoadMoreEnable = false;
	private String loadMoreText, loadMoreTextFont, loadMoreTextColor;
	private String loadMoreDataKey = "";
	private Context context;
	private boolean nextPageData = false;
	private HBListView.ILoadMoreListner loadMoreListner;
	HBGridView gridview;
	private  HBControlCommonDetails clsCommonHbControlDetails;
	private AttributeHandler clsAttributeHandler;

	/**
	 * Attribute names looked up in the app namespace. Only this flag is read unconditionally; the
	 * other four are read only when it is true.
	 */
	private static final String SET_LOAD_MORE_ENABLE = "isNextPageLoadEnable";
	private static final String SET_LOAD_MORE_TEXT = "setLoadMoreText";
	private static final String SET_LOAD_MORE_FONT = "setLoadMoreTextFont";
	private static final String SET_LOAD_MORE_TEXT_COLOR = "setLoadMoreTextColor";
	
	private static final String SET_LOAD_MORE_DATA_KEY="setNextPageLoadKey";


	/************
	 * Package name get/set
	 * ********************************/
	public String getPackageName() {
		return strPackageName;
	}

	public void setPackageName(String strPackageName) {
	this.strPackageName = strPackageName;
	}

	/************
	 * LoadMore Get/Set
	 * ****************************************************
	 **/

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

	public HBListView.ILoadMoreListner getLoadMoreListner() {
		return loadMoreListner;
	}

	public void setLoadMoreListner(HBListView.ILoadMoreListner loadMoreListner) {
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

	/**
	 * Sets only the context and namespace. No inner grid is created and no common details are
	 * assigned, so getGridview() returns null until setGridview is called.
	 */
	public HBGridviewExt(Context context) {
		super(context);
		this.context = context;
		this.setPackageName("http://schemas.android.com/apk/res/"
				+ context.getPackageName());
	}

	public HBGridviewExt(Context cntxt, AttributeSet attr) {
		// Uses the platform gridViewStyle as the default style, so the inner grid is themed like a
		// standard GridView.
		this(cntxt, attr, android.R.attr.gridViewStyle);
	}

	public HBGridviewExt(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.setPackageName("http://schemas.android.com/apk/res/"
				+ context.getPackageName());
		// Builds the shared details from the XML attributes, this view's id, its resource entry
		// name and CONTROL_TYPE_ID.
		clsAttributeHandler = new AttributeHandler(context, attrs,
				getPackageName());
		this.setCommonHbControlDetails(clsAttributeHandler.getControlCommonDetail(getId(),
				context.getResources().getResourceEntryName(getId()),
				CONTROL_TYPE_ID));
		
		// The inner grid gets the same attributes and default style as this wrapper, so it reads
		// the same XML settings.
		gridview = new HBGridView(context, attrs, defStyle);
		
		// Must run after setCommonHbControlDetails above, or the grid would receive null instead
		// of the shared details object.
		gridview.setCommonHbControlDetails(getCommonHbControlDetails());

		// The grid fills the width and wraps its height, which leaves room for the button placed
		// below it.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(gridview, params);
		
		// Falls back to false when the attribute is absent, so load-more is opt-in from XML.
		setLoadMoreEnable(attrs.getAttributeBooleanValue(
				getPackageName(), SET_LOAD_MORE_ENABLE,false));
		if (isLoadMoreEnable()) {
			setLoadMoreText(UiControlsUtils.getAttrsValue(strPackageName,attrs,SET_LOAD_MORE_TEXT,context));
			setLoadMoreTextColor(UiControlsUtils.getAttrsValue(strPackageName,attrs,SET_LOAD_MORE_TEXT_COLOR,context));
			setLoadMoreTextFont(UiControlsUtils.getAttrsValue(strPackageName,attrs,SET_LOAD_MORE_FONT,context));
			setLoadMoreDataKey(UiControlsUtils.getAttrsValue(strPackageName,attrs,SET_LOAD_MORE_DATA_KEY,this.context));
			// Runs after the grid is added, because the button's BELOW rule refers to the grid's
			// id.
			addBottmData();
		}
	}

	// Adds a transparent "Load More" button centered below the grid.
	private void addBottmData() {
		// A failure while building the button is caught and logged, so the constructor still
		// finishes with the grid in place.
		try {
			HBButton hbBtn = new HBButton(getContext());
			RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			relativeParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relativeParam.addRule(RelativeLayout.BELOW, gridview.getId());
			hbBtn.setLayoutParams(relativeParam);
			hbBtn.setBackgroundColor(Color.TRANSPARENT);
			// The label is fixed; the loadMoreText read from attributes is not applied to the
			// button.
			hbBtn.setText("Load More");
			addView(hbBtn);
			hbBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		} catch (Exception e) {
			LOGHB.e(LOG + " addBottmData ", e.getMessage());
		}
	}

	public HBGridView getGridview() {
		return gridview;
	}

	/**
	 * Replaces only the stored reference; the new grid is not added to this layout and the old
	 * child stays in place.
	 */
	public void setGridview(HBGridView gridview) {
		this.gridview = gridview;
	}

	
	@Override
	public void onLoadMoreCallBack(HBListView hblist) {
	}

	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType,
			String strPropertyKey, String strPropertyValue,
			ArrayList<Object> listData) {
	}

	@Override
	public Object getDataFromControl() {
		return null;
	}

	@Override
	public Object getControlObject() {
		return null;
	}

	@Override
	public String getData() {
		return null;
	}

	@Override
	public void setData(String string, ControlDetails clsControlDetails) {
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> data) {
	}

	@Override
	public LinkedHashMap<String, Object> getMapData() {
		return null;
	}

	/**
	 * Called from the attribute constructor before the inner grid exists, so the grid and this
	 * wrapper share one details object.
	 */
	public void setCommonHbControlDetails(
			HBControlCommonDetails clsCommonHbControlDetails) {
		this.clsCommonHbControlDetails=clsCommonHbControlDetails;
		
	}

	public void setLoadMoreDataKey(String loadMoreDataKey) {
		this.loadMoreDataKey= loadMoreDataKey;
		
	}

	
}
