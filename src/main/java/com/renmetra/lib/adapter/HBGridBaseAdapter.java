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
import com.renmetra.lib.uicontrols.HBGrid;
import com.renmetra.lib.uicontrols.HBGridView;
import com.renmetra.lib.uicontrols.HBGridViewSimple;
import com.renmetra.lib.uicontrols.TwoWayAbsListView;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigurationUtils;

import java.util.ArrayList;

/**
 * HBGrid adapter manages data set for HBGrid.
 * It also containing tightly coupling to HBGrid.
 * 
 */
public class HBGridBaseAdapter extends BaseAdapter {

	/** Constant holds name of class */
	private static final String LOG = HBGridBaseAdapter.class.getName();
	private boolean isShowProgressBar;
	private HBBaseAdapterHelper clsAdapterHelper;
	private HBGridView hbGridView;
	private HBGrid hbgrid;
	private HBGridViewSimple hbsimpleGridview;
	private int width;
	private int height;
	public int DEVICE_WIDTH;
	public int DEVICE_HEIGHT;
	

	/**
	 * Parameterised constructor,
	 * 
	 * @param pActivity
	 *            : Activity instance.
	 * @param pListViewData
	 *            : ArrayList<Object> data set for this current control.
	 * @param pClsControlWidgetDisplay
	 *            : Control instance.
	 * @param pClsControlDetails
	 *            : ControlDetails instance containing all meta information of
	 *            this control and its controls if any.
	 * @param pClsConfigurationUtils
	 *            : ConfigurationUtils instance.
	 * @param pClsEventHandler
	 *            : EventHandler instance.
	 * @param pStrRowLayoutName
	 *            : name of class containing sub-class HOLDER.
	 * @param pStrHolderClassWithPackage
	 *            : fully qualified path of holder class.
	 */
	public HBGridBaseAdapter(Activity pActivity,
			ArrayList<Object> pListViewData,
			ControlWidget pClsControlWidgetDisplay,
			ControlDetails pClsControlDetails,
			ConfigurationUtils pClsConfigurationUtils,
			EventHandler pClsEventHandler, String pStrRowLayoutName,
			String pStrHolderClassWithPackage) {
		try {

			clsAdapterHelper = new HBBaseAdapterHelper(pActivity, pListViewData, pClsControlWidgetDisplay, 
	                                pClsControlDetails, pClsConfigurationUtils, pClsEventHandler,                                                           
	                                pStrRowLayoutName, pStrHolderClassWithPackage);
			InitItemControlConfiguration(pClsControlWidgetDisplay,
					pClsControlDetails);

		} catch (Exception ex) {
			LOGHB.e(LOG + " HBGridBaseAdapter ", ex.getMessage());
		}
	}

	// ************************************* ITEM CONFIGURATION
	// ****************************/

	/**
	 * <br/>
	 * <font id="method_desc"> Setting the ArrayList<Object> into this instance.
	 * </font><br/>
	 * <br/>
	 */
	public void setGridListData(ArrayList<Object> pListViewData) {
		clsAdapterHelper.setListViewData(pListViewData);
	}

	/**
	 * <br/>
	 * <font id="method_desc"> Returns the ArrayList<Object> of this instance.
	 * </font><br/>
	 * <br/>
	 */
	public ArrayList<Object> getGridListData() {
		return clsAdapterHelper.getListViewData();
	}

	/**
	 * <br/>
	 * <font id="method_desc"> Initializes item details of the grid control into this instance.</font> <br />
	 * <br/>
	 */
	void InitItemControlConfiguration(ControlWidget pClsControlWidgetDisplay,
			ControlDetails pClsControlDetails) {
		try {
			switch (pClsControlWidgetDisplay.getIntControlTypeId()) {

			case 13:
				hbgrid = (HBGrid) pClsControlWidgetDisplay.getControlAsObject();
				// The animation is read before the null check, so a null grid throws a
				// NullPointerException here, not the HBException below. The call is then repeated
				// after the check.
				clsAdapterHelper.setAnimationResourceId(hbgrid.getCommonHbControlDetails().getAnimation()
						.getResourceId());
				if (hbgrid == null)
					throw new HBException("HBGrid Object is null.");
				clsAdapterHelper.setAnimationResourceId(hbgrid.getCommonHbControlDetails().getAnimation()
						.getResourceId());
				break;

			case 14:
				hbGridView = (HBGridView) pClsControlWidgetDisplay
						.getControlAsObject();
				if (hbGridView == null)
					throw new HBException("HBGridView Object is null.");

				getHbGridView().setGridItemControlWidget(pClsControlDetails
						.getListControlWidgets());
				getHbGridView().setMapItemControlWidget(pClsControlDetails
						.getMapControlDetails());
				clsAdapterHelper.setAnimationResourceId(getHbGridView().getCommonHbControlDetails().getAnimation()
						.getResourceId());
				CommonUtils comUtils = new CommonUtils();
				DEVICE_WIDTH = comUtils.getDeviceWidthInPixels(getActivity());
				DEVICE_HEIGHT = comUtils.getDeviceHeightInPixels(getActivity());
				// setColumns needs hbGridView and the device size set above, so only type 14
				// computes column sizes.
				setColumns();
				break;
				
			case 16:
				hbsimpleGridview = (HBGridViewSimple) pClsControlWidgetDisplay.getControlAsObject();
				clsAdapterHelper.setAnimationResourceId(hbsimpleGridview.getCommonHbControlDetails().getAnimation()
						.getResourceId());
				if (hbsimpleGridview == null)
					throw new HBException("HBGridViewSimple Object is null.");
				break;
			}
		} catch (Exception ex) {
			LOGHB.e(LOG + " initItemControlConfiguration ", ex.getMessage());
		}
	}
	
	private int getDeviceConfiguration() {
		Configuration conf = getActivity().getResources().getConfiguration();
		int mode = conf.orientation;
		return mode;
	}
	
	private void setColumns() {
		try {
			width = getHbGridView().getColumnWidth();
			if (width == 0) {
				// A configured column count is used as it is; only a count of 0 or less falls back
				// to 3 in portrait or 4 in landscape.
				int colCount = getHbGridView().getNumColumns(); 
				if (colCount <= 0) {
					colCount = 3;  
					if (getDeviceConfiguration() == Configuration.ORIENTATION_LANDSCAPE) colCount = 4;
					getHbGridView().setNumColumns(colCount);
				}
				width = DEVICE_WIDTH;
				// Each gap between columns takes twice the spacing, with 5 px used when no spacing
				// is set. For example, 1080 px with 3 columns and no spacing gives (1080 - 2*5*2)
				// / 3 = 353 px.
				if (getHbGridView().getmHorizontalSpacing() > 0) width = width - ((colCount-1) * getHbGridView().getmHorizontalSpacing() * 2);
				else width = width - ((colCount-1) * 5 * 2);
				width = width / colCount;
				getHbGridView().setColumnWidth(width);
			}
			// Height is never read from the grid first, so it is always 0 on the first call and
			// the cells come out square.
			if (height == 0) {
				height = width;
				getHbGridView().setRowHeight(height); 
			}
		} catch (Exception ex) {
			LOGHB.e(LOG , ex.getMessage());
		}
	}

	// ************************************** ADAPTER WORK
	// **************************************/
	/**
	 * <br/>
	 * <font id="method_desc"> Method getting activity .</font> <br />
	 * <br/>
	 */
	public Activity getActivity() {
		return clsAdapterHelper.getActivity();
	}

	/**
	 * <br/>
	 * <font id="method_desc">Get the number of items in the data set
	 * represented by this Adapter.</font> <br/>
	 * method will return total number of items.
	 */
	public int getCount() {
		return clsAdapterHelper.getDataSize();
	}

	/**
	 * <br/>
	 * <font id="method_desc">Get the data item associated with the specified
	 * position in the data set.</font> <br/>
	 * 
	 * @param position
	 *            : Position of the item whose data we want within the adapter's
	 *            data set.
	 */
	public Object getItem(int position) {
		return clsAdapterHelper.getListViewData().get(position);
	}

	/**
	 * <br/>
	 * <font id="method_desc">Get the row id associated with the specified
	 * position in the list. </font><br />
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 * @param position
	 *            : The position of the item within the adapter's data set whose
	 *            row id we want.
	 * @return view id at the specified location
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * <br/>
	 * <font id="method_desc">Get a View that displays the data at the specified
	 * position in the data set. </font>
	 * 
	 * @param position
	 *            [int] The position of the item within the adapter's data set
	 *            of the item whose view we want.
	 * @param view
	 *            The old view to reuse, if possible. <br/>
	 * @param parent
	 *            [ViewGroup] The parent that this view will eventually be
	 *            attached to Return: It returns a View corresponding to the
	 *            data at the specified position.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		try {
			// The parent grid is synced with the configured stretch mode, column width, column
			// count and selection each time a cell is built. This keeps it matching hbGridView
			// even when the parent is a different instance.
			if(HBGridView.class.isInstance(parent)){
				HBGridView gridView = (HBGridView)parent;
				gridView.setStretchMode(getHbGridView().getStretchMode());
				gridView.setColumnWidth(getHbGridView().getColumnWidth());
				gridView.setNumColumns(getHbGridView().getNumColumns());
				gridView.setSelection(getHbGridView().getSelectedItemPosition());
			}
			view = clsAdapterHelper.getView(position, view, parent);
			if(HBGridView.class.isInstance(parent)){
			 // Only the width is fixed. The height fills the row, so the rowHeight set in
			 // setColumns does not size these cells directly.
			 view.setLayoutParams(new TwoWayAbsListView.LayoutParams(width, TwoWayAbsListView.LayoutParams.FILL_PARENT));
			}
		} catch (Exception ex) {
			LOGHB.e(LOG, ex.getMessage());
		}

		return view;
	}

	/**
	 * <font id="method_desc">Returns the HBGridView instance. </font> <br/>
	 * 
	 * @return HBGridView instance containing all meta information of control
	 */
	public HBGridView getHbGridView() {
		return hbGridView;
	}

	/**
	 * <font id="method_desc">Returns whether the progress bar is shown. </font>
	 * 
	 * @return boolean.
	 */
	public boolean isShowProgressBar() {
		return isShowProgressBar;
	}

	public HBGridViewSimple getHbsimpleGridview() {
		return hbsimpleGridview;
	}

	public void setHbsimpleGridview(HBGridViewSimple hbsimpleGridview) {
		this.hbsimpleGridview = hbsimpleGridview;
	}

}
