package com.renmetra.lib.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.HBException;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBViewPager;
import com.renmetra.lib.utils.common.ConfigurationUtils;

import java.util.ArrayList;

/**
 * <div id="class_desc"> 
 * <font id="class_name">HBGalleryPageAdapter</font> manages the data set of the pages shown in an HBViewPager.
 * Each page is created from the row layout through HBBaseAdapterHelper.
 * </div>
 */

public class HBGalleryPageAdapter extends PagerAdapter {

	private static final String LOG = HBGalleryPageAdapter.class.getName();
	private HBViewPager viewPager;
	private HBBaseAdapterHelper clsAdapterHelper;
	
	public HBGalleryPageAdapter(Activity pActivity,
			ArrayList<Object> pListViewData,
			ControlWidget pClsControlWidgetDisplay,
			ControlDetails pClsControlDetails,
			ConfigurationUtils pClsConfigurationUtils, EventHandler pClsEventHandler,
			String pStrRowLayoutName, String pStrHolderClassWithPackage) {
		
		clsAdapterHelper = new HBBaseAdapterHelper(pActivity, pListViewData,
				pClsControlWidgetDisplay, pClsControlDetails, pClsConfigurationUtils, pClsEventHandler,
				pStrRowLayoutName, pStrHolderClassWithPackage);
		
	}

	public void setListData(ArrayList<Object> pListViewData)
	{
		clsAdapterHelper.setListViewData(pListViewData);
		// Pages already shown are rebuilt, because getItemPosition returns
		// POSITION_NONE.
		notifyDataSetChanged();
	}
	public ArrayList<Object> getListData()
	{
		return clsAdapterHelper.getListViewData();
	}
	// ****************************************** ITEM CONFIGURATION *******************************************
	/**
	 * Initializes item details of HBViewPager control into this instance. 
	 * 
	 * @param pClsControlWidgetDisplay : ControlWidget instance containing all meta information of this control
	 * @param pClsControlDetails : ControlDetails instance containing all meta information of this control and its controls if any
	 */
	void InitItemControlConfiguration(ControlWidget pClsControlWidgetDisplay,
			ControlDetails pClsControlDetails) {
		try {
			switch (pClsControlWidgetDisplay.getIntControlTypeId()) {
			// Only control type 37 is wired up; the constructor never calls this method, so
			// callers must invoke it themselves.
			case 37:
				viewPager = (HBViewPager) pClsControlWidgetDisplay
						.getControlAsObject();
				if (viewPager == null)
					throw new HBException("HBViewPager Object is null.");
				viewPager.setMapItemControlWidget(pClsControlDetails
						.getMapControlDetails());
				viewPager.setListItemControlWidget(pClsControlDetails
						.getListControlWidgets());
				break;
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " InitItemControlConfiguration ", ex.getMessage());
		}
	}
  	
	public ArrayList<ControlWidget> getPageControlDetails()
	{
		return clsAdapterHelper.getListRowControlsDetails();	
	}
	
	/**
	 * <font id="method_desc">
	 * Create the page for the given position.</font> <br />
	 * @param container the ViewGroup the page is added to<br />
	 * @param position position of the page<br />
	 * @return Return the Object representing the new page
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		// Each page is wrapped in a FrameLayout, and that wrapper is the key object. destroyItem
		// and isViewFromObject rely on the key being the view that was added to the container.
		FrameLayout wrapper = new FrameLayout(clsAdapterHelper.getActivity());
		
		try{
			View view = clsAdapterHelper.getView(position, null, container);
			wrapper.addView(view);
			// If building the row view fails, the empty wrapper is still returned but is never
			// added, so removeView later has nothing to remove.
			container.addView(wrapper, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} catch (Exception ex) {
			LOGHB.e(LOG, ex.getMessage());
		}
		return wrapper;
	}
	
	/**
	 * <font id="method_desc">
	 * Return the number of views available</font> <br />
	 * @return number of pages in the data set
	 */
	@Override
	public int getCount() {
		return clsAdapterHelper.getDataSize();
		 
	}

	/**
	 * <font id="method_desc">
	 * Remove a page for the given position.</font> <br />
	 * @param container
	 * @param position
	 * @param object
	 * 
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	/**
	 * <font id="method_desc">
	 * Determine whether a page View is associated with a specific key object .</font> <br />
	 * @param view page view <br />
	 * @param object key object
	 * @return it returns boolean result. 
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public HBViewPager getHbviewPager()
	{
		return viewPager;
	}
}
