package com.renmetra.lib.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.HBException;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBPhotoGallery;
import com.renmetra.lib.uicontrols.TwoWayAbsListView;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigurationUtils;

import java.util.ArrayList;

/**
 * HBPhotoGallery adapter manages data set for HBGalleryGridBaseAdapter.
 * It also containing tightly coupling to HBPhotoGallery.
 * 
 */
public class HBGalleryGridBaseAdapter extends BaseAdapter{

	/** Constant holds name of class */
	private static final String LOG = HBGalleryGridBaseAdapter.class.getName();
	private boolean isShowProgressBar;
	private HBBaseAdapterHelper clsAdapterHelper;
	private HBPhotoGallery hbPhotoGallery;
	private int width;
	private int height;
	public int DEVICE_WIDTH;
	public int DEVICE_HEIGHT;

	public HBGalleryGridBaseAdapter(Activity pActivity,
			ArrayList<Object> pListViewData,
			ControlWidget pClsControlWidgetDisplay,
			ControlDetails pClsControlDetails,
			ConfigurationUtils pClsConfigurationUtils, EventHandler pClsEventHandler,
			String pStrRowLayoutName, String pStrHolderClassWithPackage) {
		try {
			clsAdapterHelper = new HBBaseAdapterHelper(pActivity, pListViewData, pClsControlWidgetDisplay, 
	                                pClsControlDetails, pClsConfigurationUtils, pClsEventHandler,                                                           
	                                pStrRowLayoutName, pStrHolderClassWithPackage);
			// Configuration needs clsAdapterHelper for getActivity, so it must come after the
			// helper is built.
			InitItemControlConfiguration(pClsControlWidgetDisplay,pClsControlDetails);
		}catch (Exception ex) {
			LOGHB.e(LOG+" HBGridBaseAdapter ", ex.getMessage());
		}
	}

	// ****************************************** ITEM CONFIGURATION *********************************************
	/**
	 * Initializes item details of grid view control into this instance. 
	 * It specifies details depending upon class instance  
	 * 
	 * @param pClsControlWidgetDisplay : ControlWidget instance containing all meta information of this control
	 * @param pClsControlDetails : ControlDetails instance containing all meta information of this control and its controls if any
	 */
	void InitItemControlConfiguration(ControlWidget pClsControlWidgetDisplay,
			ControlDetails pClsControlDetails) {
		try {
			switch (pClsControlWidgetDisplay.getIntControlTypeId()) {
			// Only control type 24 is configured; for any other type hbPhotoGallery stays null and
			// later gallery calls throw.
			case 24:
				hbPhotoGallery = (HBPhotoGallery) pClsControlWidgetDisplay
						.getControlAsObject();
				if (hbPhotoGallery == null)
					throw new HBException("HBGalleryGridBaseAdapter Object is null.");
				getHbPhotoGallery().setGridItemControlWidget(pClsControlDetails
						.getListControlWidgets());
				getHbPhotoGallery().setMapItemControlWidget(pClsControlDetails
						.getMapControlDetails());
				CommonUtils comUtils = new CommonUtils();
				// The device size must be read before setColumns, which divides the device width.
				DEVICE_WIDTH = comUtils.getDeviceWidthInPixels(getActivity());
				DEVICE_HEIGHT = comUtils.getDeviceHeightInPixels(getActivity());
				setColumns();
				break;
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " InitItemControlConfiguration ", ex.getMessage());
		}
	}
	
	private int getDeviceConfiguration() {
		Configuration conf = getActivity().getResources().getConfiguration();
		return conf.orientation;
	}
	
	private void setColumns() {
		try {
			width = getHbPhotoGallery().getColumnWidth();
			height = getHbPhotoGallery().getRowHeight(); 
			// A column width of 0 means none was configured. The default is 3 columns in portrait
			// and 4 in landscape, so a 1080 px wide screen gives 360 px in portrait.
			if (width == 0) {
				int colCount = 3;
				if (getDeviceConfiguration() == Configuration.ORIENTATION_LANDSCAPE) colCount = 4;
				width = DEVICE_WIDTH / colCount;
				getHbPhotoGallery().setColumnWidth(width);
			}
			// With no row height configured, cells are square.
			if (height == 0) {
				height = width;
				getHbPhotoGallery().setRowHeight(height); 
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " setColumns ", ex.getMessage());
		}
	}

	// **************************************ADAPTER WORK********************************************
	/**
	 * Method getting activity instance.
	 * 
	 * @return : Activity instance.
	 */
	public Activity getActivity() {
		return clsAdapterHelper.getActivity();
	}

	/**
	 * Get the number of items in the data set represented by this Adapter.
	 * @see android.widget.Adapter#getCount()
	 * @return Count of items.
	 */
	public int getCount() {
		return clsAdapterHelper.getDataSize();
	}

	/**
	 * Get the data item associated with the specified position in the data set.
	 * @see android.widget.Adapter#getItem(int)
	 * @param position : Position of the item whose data we want within the adapter's data set.
	 * @return The data at the specified position.
	 */
	public Object getItem(int position) {
		return clsAdapterHelper.getListViewData().get(position);
	}

	/**
	 * Get the row id associated with the specified position in the list.
	 * @see android.widget.Adapter#getItemId(int)
	 * @param position : The position of the item within the adapter's data set whose row id we want.
	 * @return The id of the item at the specified position.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Get a View that displays the data at the specified position in the data set.
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 * @param position : The position of the item within the adapter's data set of the item whose view we want.
	 * @param view : The old view to reuse, if possible. 
	 * @param parent : The parent that this view will eventually be attached to
	 * @return : A View corresponding to the data at the specified position.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		try{
			view = clsAdapterHelper.getView(position, view, parent);
			// Every cell gets the same fixed size worked out in setColumns; if getView threw, the
			// returned view may be the unsized old view or null.
			view.setLayoutParams(new TwoWayAbsListView.LayoutParams(width, height));
		}catch(Exception ex){
			LOGHB.e(LOG+" getView ", ex.getMessage());
		}
		return view;
	}

	/**
	 * Returns the HBPhotoGallery instance.
	 * 
	 * @return HBPhotoGallery instance containing all meta information of control
	 */
	public HBPhotoGallery getHbPhotoGallery() {
		return hbPhotoGallery;
	}

	/**
	 * Returns whether the progress bar is shown.
	 * 
	 * @return boolean.
	 */
	public boolean isShowProgressBar() {
		return isShowProgressBar;
	}
}
