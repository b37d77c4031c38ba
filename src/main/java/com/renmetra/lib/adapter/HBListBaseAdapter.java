/*
 * Adapts a list of row objects, usually LinkedHashMap rows, to an Android list view by handing
 * row, header and count work to an HBBaseAdapterHelper, then adding selection marks, alternating
 * row backgrounds and a section index on top. The constructor builds the helper first. It then
 * copies the list control's metadata from the ControlWidget (vertical or horizontal list) into the
 * helper and this adapter's fields, and finally extracts one section label per row. Selection
 * lives in one of three stores: a position set for multiple selection, one position for single
 * selection, or a key-to-flag map when the list names a data field as its selection key. Data and
 * selection changes are followed by notifyDataSetChanged, which also flags the helper's swiped
 * row.
 */
package com.renmetra.lib.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.SectionIndexer;

import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.HBException;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBHorizontalListView;
import com.renmetra.lib.uicontrols.HBListView;
import com.renmetra.lib.uicontrols.ISwipeListner;
import com.renmetra.lib.utils.common.ConfigurationUtils;
import com.renmetra.lib.utils.common.StringUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * @see BaseAdapter
 * HBListBaseAdapter will implements the BaseAdaper functionality & methods.
 * This is the main Class where all the information about the HBListview will be binded.
 * A helper implements the section header handling of the listview.
 */
public class HBListBaseAdapter extends BaseAdapter implements SectionsAdapter,
		SectionIndexer {

	/**
	 * Tag
	 */
	private static final String LOG = HBListBaseAdapter.class.getName();

	/**
	 * Adapter Helper to implements all the main functionality.
	 */
	private HBBaseAdapterHelper clsAdapterHelper;

	/**
	 * List Animation ID to implement on loading of list data.
	 */
	private int listAnimationID = 0;
	/**
	 * Below will be used to display Different color for single list even
	 * and odd row.
	 */
	Drawable drawable[] = new Drawable[2];
	/**
	 * check list single or multiple selection
	 */
	public HBListView.ListSelectionType LISTVIEW_SELECTION_TYPE = null;
	/**
	 * HB Defined List View to create the List.
	 */
	private HBListView hbListView;

	/**
	 * HB defined Horizontal List View to create List for horizontal View.
	 */
	private HBHorizontalListView hbHorizontalListView;

	/**
	 * Whether odd and even rows get different backgrounds.
	 */
	private boolean alternateRow = false;

	/**
	 * Row Item whuch need to select.
	 */
	private int selectedRowItem = -1;

	/**
	 * One section label per data row, filled only by the constructor and returned as-is by
	 * getSections; it stays null when the list declares no section index key.
	 */
	private String[] sectionKeysList;

	/**
	 * Positions checked under multiple selection; select stores only true entries, but an array
	 * passed to setSelectedItemPostions may also hold false ones.
	 */
	private SparseBooleanArray mSelectedItemPostions = new SparseBooleanArray();
	/**
	 * Selection keyed by a row's field value, used whenever the list names a selection view key;
	 * each value is the checked state, and getView treats a missing key as unchecked.
	 */
	private HashMap<String, Boolean> mSelectedItemsKeys = new HashMap<String, Boolean>();
	/**
	 * -1 means nothing is selected; selectView toggles it between -1 and the tapped position.
	 */
	private int iSelection_Key_Position = -1; // Single Selection Use

	/**
	 * Deploy the Holder class by Using the Row ID and Header ID.
	 * 
	 * @param clsActivity
	 *            Activity Name pointer.
	 * @param alListViewData
	 *            List Data from the source.
	 * @param clsControlWidgetDisplay
	 *            Widget holding the list control.
	 * @param clsControlDetails
	 *            UI Controls Details.
	 * @param clsConfiguration
	 *            List Configuration.
	 * @param configurationEventHandler
	 *            Event handler for the row events.
	 * @param strRowLayoutName
	 *            Row Layout name
	 * @param strHolderClassWithPackage
	 *            Holder Class with the required Package.
	 */
	public HBListBaseAdapter(Activity clsActivity,
			ArrayList<Object> alListViewData,
			ControlWidget clsControlWidgetDisplay,
			ControlDetails clsControlDetails,
			ConfigurationUtils clsConfiguration,
			EventHandler configurationEventHandler, String strRowLayoutName,
			String strHolderClassWithPackage) {
		// Any failure here, including one thrown by the helper's constructor, is only logged;
		// clsAdapterHelper then stays null, which notifyDataSetChanged checks for.
		try {
			// The helper must exist before the configuration step below, because that step writes
			// header, animation and section settings into it.
			this.clsAdapterHelper = new HBBaseAdapterHelper(clsActivity,
					alListViewData, clsControlWidgetDisplay, clsControlDetails,
					clsConfiguration, configurationEventHandler,
					strRowLayoutName, strHolderClassWithPackage);

			initItemControlConfiguration(clsControlWidgetDisplay,
					clsControlDetails);
			// Read after initItemControlConfiguration, since that call assigns hbListView or
			// hbHorizontalListView; with neither set, the key stays empty and no index is built.
			String sectionKey = "";

			if (this.hbListView != null) {
				sectionKey = this.hbListView.getSectionIndexKey();
			} else if (this.hbHorizontalListView != null) {
				sectionKey = this.hbHorizontalListView.getSectionIndexKey();
			}

			if (!TextUtils.isEmpty(sectionKey)) {
				sectionKeysList = new String[alListViewData.size()];
				for (int i = 0; i < alListViewData.size(); i++) {
					String sectionData = "";
					// Each row is read as a LinkedHashMap; a row of another type or a non-String
					// value throws and is caught, so its label stays "". Example: with key "city"
					// and row {city=Oslo}, that row's label is "Oslo"; a null row gives "", and a
					// row lacking the key gives null.
					try {

						LinkedHashMap<String, Object> tempObject = (LinkedHashMap<String, Object>) alListViewData
								.get(i);
						if (tempObject != null) {
							sectionData = (String) tempObject.get(sectionKey);
						}
					} catch (Exception e) {
					}

					// The array is sized and indexed exactly like the data list, so a section
					// index and a row position are the same number.
					sectionKeysList[i] = sectionData;
				}
			}

		} catch (Exception e) {

			LOGHB.e(LOG + " HBBaseAdapter ", e.getMessage());
		}
	}

	/**
	 * Set The animation.
	 */
	public void animation(boolean enableAnimation) {
		this.clsAdapterHelper.animation(enableAnimation);
	}

	public boolean isRequiredCharIndexOnly() {
		return this.clsAdapterHelper.isShowRequiredCharIndexOnly();
	}

	public String getSectionKey() {
		return this.clsAdapterHelper.getSectionKey();
	}

	/**
	 * @return List Data.
	 */
	public ArrayList<Object> getListData() {
		return this.clsAdapterHelper.getListViewData();
	}

	/**
	 * setting the list view data.
	 * 
	 * @param alListViewData
	 */
	public void setListData(ArrayList<Object> alListViewData) {
		// Only the helper's data is replaced; sectionKeysList keeps the labels computed in the
		// constructor.
		this.clsAdapterHelper.setListViewData(alListViewData);
		notifyDataSetChanged();
	}

	/**
	 * notify data changes method
	 */
	public void notifyDataSetChanged() {

		// Observers are notified first; the helper is then flagged as having a swiped row, and the
		// null check covers a helper whose construction failed.
		super.notifyDataSetChanged();
		if (clsAdapterHelper != null) {
			clsAdapterHelper.setSwipedRow(true);
		}
	}

	void initItemControlConfiguration(ControlWidget clsControlWidgetDisplay,
			ControlDetails clsControlDetails) {

		try {

			// 22: vertical list control, 40: horizontal list control
			if (clsControlWidgetDisplay.getIntControlTypeId() == 22) {

				// The widget's control object is cast to the list type for this id; an object of
				// another type throws ClassCastException, which the outer catch logs, leaving the
				// list field null.
				this.hbListView = (HBListView) clsControlWidgetDisplay
						.getControlAsObject();
				if (this.hbListView == null)
					throw new HBException("HBListView is null");

				// This is the same object as hbListView. The row control widgets and their map
				// from ControlDetails are pushed into it before the helper reads its section
				// settings.
				HBListView controlMetaData = (HBListView) clsControlWidgetDisplay
						.getControlAsObject();
				controlMetaData.setListRowControlWidget(clsControlDetails
						.getListControlWidgets());
				controlMetaData.setMapRowControlWidget(clsControlDetails
						.getMapControlDetails());
				clsAdapterHelper.setSectionKey(controlMetaData
						.getSectionIndexKey());

				clsAdapterHelper.setHbSectionHeadSingle(controlMetaData
						.isHbSectionHeadSingle());
				clsAdapterHelper.setShowRequiredCharIndexOnly(controlMetaData
						.isShowRequiredCharsOnly());
				// The list's animation resource id is kept here for getHeaderView and is also
				// given to the helper; 0 means headers are not animated.
				this.listAnimationID = controlMetaData
						.getCommonHbControlDetails().getAnimation()
						.getResourceId();
				clsAdapterHelper.setAnimationResourceId(listAnimationID);
				// Section headers with no layout name fall back to the platform single-text row
				// and the helper's default holder, and getHeaderView recognises this fallback by
				// that layout id. With a layout name set, the helper loads the named layout and
				// holder instead.
				if (controlMetaData.isSectionHeaderEnable()
						&& TextUtils.isEmpty(controlMetaData
								.getSectionHeaderLayoutName())) {
					clsAdapterHelper
							.setHeaderLayout(android.R.layout.simple_list_item_1);
					clsAdapterHelper
							.setClsHolderClassHeader(HBBaseAdapterHelper.DefaultSectonHeader.class);
				} else if (controlMetaData.isSectionHeaderEnable()
						&& !TextUtils.isEmpty(controlMetaData
								.getSectionHeaderLayoutName())) {
					clsAdapterHelper.initSectionHeader(
							controlMetaData.getSectionHeaderLayoutName(),
							controlMetaData.getSectionHeaderHolder());
				}
				clsAdapterHelper.setSectionHeaderFont(controlMetaData
						.getSectionHeaderFont());
				clsAdapterHelper.setSectionHeaderColor(controlMetaData
						.getHbSectionalHeadColor());
				clsAdapterHelper
						.setSectionHeaderImage(UiControlsUtils
								.getDrawableResourceIdFromName(
										clsAdapterHelper.getActivity(),
										controlMetaData
												.getHbSectionalHeadImage()));

				// The odd and even colours come as one value that must split around '|' into
				// exactly two colour names; any other count leaves backgrounds off. In getView,
				// drawable[0] serves odd positions and drawable[1] even ones.
				if (!TextUtils.isEmpty(controlMetaData
						.getOddRowBackgroundColor())) {
					String temp[] = StringUtils.split("|",
							controlMetaData.getOddRowBackgroundColor());
					if (temp.length == 2) {
						this.alternateRow = true;
						if (alternateRow) {
							drawable[0] = clsAdapterHelper
									.getActivity()
									.getResources()
									.getDrawable(
											UiControlsUtils.getColorResource(
													clsAdapterHelper
															.getActivity(),
													temp[0]));
							drawable[1] = clsAdapterHelper
									.getActivity()
									.getResources()
									.getDrawable(
											UiControlsUtils.getColorResource(
													clsAdapterHelper
															.getActivity(),
													temp[1]));

						}

					}
				}

				// Drawable names are applied after the colours, so when both settings hold two
				// parts, the drawables replace the colours.
				if (!TextUtils.isEmpty(controlMetaData
						.getOddEvenRowBackgroundDrawable())) {
					String temp[] = StringUtils.split("|",
							controlMetaData.getOddEvenRowBackgroundDrawable());
					if (temp.length == 2) {
						this.alternateRow = true;

						drawable[0] = clsAdapterHelper
								.getActivity()
								.getResources()
								.getDrawable(
										UiControlsUtils.getDrawableResourceIdFromName(
												clsAdapterHelper.getActivity(),
												temp[0]));
						drawable[1] = clsAdapterHelper
								.getActivity()
								.getResources()
								.getDrawable(
										UiControlsUtils.getDrawableResourceIdFromName(
												clsAdapterHelper.getActivity(),
												temp[1]));

					}
				}

				// A null selection type turns off all selection handling in this adapter.
				LISTVIEW_SELECTION_TYPE = controlMetaData.getListSelectionType();
			} else if (clsControlWidgetDisplay.getIntControlTypeId() == 40) {

				// Horizontal lists are configured the same way as vertical ones, except for how
				// the section header is chosen below.
				this.hbHorizontalListView = (HBHorizontalListView) clsControlWidgetDisplay
						.getControlAsObject();
				if (this.hbHorizontalListView == null)
					throw new HBException("HBListView is null");

				HBHorizontalListView controlMetaData = (HBHorizontalListView) clsControlWidgetDisplay
						.getControlAsObject();
				controlMetaData.setListRowControlWidget(clsControlDetails
						.getListControlWidgets());
				controlMetaData.setMapRowControlWidget(clsControlDetails
						.getMapControlDetails());
				clsAdapterHelper.setSectionKey(controlMetaData
						.getSectionIndexKey());

				clsAdapterHelper.setHbSectionHeadSingle(controlMetaData
						.isHbSectionHeadSingle());
				clsAdapterHelper.setShowRequiredCharIndexOnly(controlMetaData
						.isShowRequiredCharsOnly());
				this.listAnimationID = controlMetaData
						.getCommonHbControlDetails().getAnimation()
						.getResourceId();
				clsAdapterHelper.setAnimationResourceId(listAnimationID);
				// Unlike the vertical branch, the default header needs both the holder and the
				// layout name empty, and the custom header needs both set; with only one of them
				// set, neither header setup runs.
				if (controlMetaData.isSectionHeaderEnable()
						&& TextUtils.isEmpty(controlMetaData
								.getSectionHeaderHolder())
						&& TextUtils.isEmpty(controlMetaData
								.getSectionHeaderLayoutName())) {
					clsAdapterHelper
							.setHeaderLayout(android.R.layout.simple_list_item_1);
					clsAdapterHelper
							.setClsHolderClassHeader(HBBaseAdapterHelper.DefaultSectonHeader.class);
				} else if (controlMetaData.isSectionHeaderEnable()
						&& !TextUtils.isEmpty(controlMetaData
								.getSectionHeaderHolder())
						&& !TextUtils.isEmpty(controlMetaData
								.getSectionHeaderLayoutName())) {
					clsAdapterHelper.initSectionHeader(
							controlMetaData.getSectionHeaderLayoutName(),
							controlMetaData.getSectionHeaderHolder());
				}
				clsAdapterHelper.setSectionHeaderFont(controlMetaData
						.getSectionHeaderFont());
				clsAdapterHelper.setSectionHeaderColor(controlMetaData
						.getHbSectionalHeadColor());
				clsAdapterHelper
						.setSectionHeaderImage(UiControlsUtils
								.getDrawableResourceIdFromName(
										clsAdapterHelper.getActivity(),
										controlMetaData
												.getHbSectionalHeadImage()));

				if (!TextUtils.isEmpty(controlMetaData
						.getOddRowBackgroundColor())) {
					String temp[] = StringUtils.split("|",
							controlMetaData.getOddRowBackgroundColor());
					if (temp.length == 2) {
						this.alternateRow = true;
						if (alternateRow) {
							drawable[0] = clsAdapterHelper
									.getActivity()
									.getResources()
									.getDrawable(
											UiControlsUtils.getColorResource(
													clsAdapterHelper
															.getActivity(),
													temp[0]));
							drawable[1] = clsAdapterHelper
									.getActivity()
									.getResources()
									.getDrawable(
											UiControlsUtils.getColorResource(
													clsAdapterHelper
															.getActivity(),
													temp[1]));

						}

					}
				}

				if (!TextUtils.isEmpty(controlMetaData
						.getOddEvenRowBackgroundDrawable())) {
					String temp[] = StringUtils.split("|",
							controlMetaData.getOddEvenRowBackgroundDrawable());
					if (temp.length == 2) {
						this.alternateRow = true;

						drawable[0] = clsAdapterHelper
								.getActivity()
								.getResources()
								.getDrawable(
										UiControlsUtils.getDrawableResourceIdFromName(
												clsAdapterHelper.getActivity(),
												temp[0]));
						drawable[1] = clsAdapterHelper
								.getActivity()
								.getResources()
								.getDrawable(
										UiControlsUtils.getDrawableResourceIdFromName(
												clsAdapterHelper.getActivity(),
												temp[1]));

					}
				}

				LISTVIEW_SELECTION_TYPE = controlMetaData.getListSelectionType();
			}

		} catch (Exception e) {
			// Errors are only logged; settings applied before the failure stay in place.
			LOGHB.e(LOG + " InitItemControlConfiguration ", e.getMessage());
		}
	}

	/**
	 * @return this will return ILIST Label and values.
	 */
	public ArrayList<ControlWidget> getListControlDetails() {
		return clsAdapterHelper.getListRowControlsDetails();
	}

	/**
	 * @return Total size of the data.
	 */
	public int getCount() {
		return clsAdapterHelper.getDataSize();
	}

	/**
	 * Getting the Particular List Object.
	 */
	public Object getItem(int pos) {
		// Reads straight from the helper's list, so an out-of-range position throws
		// IndexOutOfBoundsException.
		return clsAdapterHelper.getListViewData().get(pos);
	}

	public void setAdapterRowCallback(ISwipeListner adapterRowCallback) {
		clsAdapterHelper.setAdapterRowCallback(adapterRowCallback);
	}

	/**
	 * @return Id of the recorded position.
	 */
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row's position rather than its
		// data.
		return position;
	}

	/**
	 * set the selected row item
	 * 
	 * @param selectedRowItem
	 */
	public void setSelectedRowItem(int selectedRowItem) {
		// The value is stored even when negative. Only non-negative positions and the value -99
		// are passed to the helper and trigger a refresh; any other negative value has no visible
		// effect.
		this.selectedRowItem = selectedRowItem;
		if (this.selectedRowItem > -1 || this.selectedRowItem == -99) {
			clsAdapterHelper.setSelectedRowItem(selectedRowItem);
			notifyDataSetChanged();
		}
	}

	/**
	 * Getting the View and displaying the View.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			// The helper builds or recycles the row first; selection marks and backgrounds below
			// are applied on top of its result.
			convertView = clsAdapterHelper.getView(position, convertView, parent);
			if (LISTVIEW_SELECTION_TYPE != null) {
				try {
					String selectedID = "";
					Context context = null;
					String selectedIDValue = "";

					// The horizontal list is checked first; the selection button id, the context
					// used to resolve it, and the optional key field all come from whichever list
					// is set.
					if (hbHorizontalListView != null) {
						selectedID = hbHorizontalListView
								.getListSelectionViewId();
						context = hbHorizontalListView.getContext();
						selectedIDValue = hbHorizontalListView
								.getListSelectionViewKey();
					} else if (hbListView != null) {
						selectedID = hbListView.getListSelectionViewId();
						context = hbListView.getContext();
						selectedIDValue = hbListView.getListSelectionViewKey();
					}

					// A row without the named CompoundButton yields null here, and the resulting
					// exception is swallowed, so the row is still returned with its alternating
					// background.
					CompoundButton cb_listrow_selection_item = (CompoundButton) convertView
							.findViewById(UiControlsUtils.getIdFromName(
									context, selectedID));
					cb_listrow_selection_item.setClickable(true);
					// With no key field, selection is tracked by position: single selection
					// compares against iSelection_Key_Position, and multiple selection reads
					// mSelectedItemPostions, where an absent position reads false.
					if (TextUtils.isEmpty(selectedIDValue)) {
						if (LISTVIEW_SELECTION_TYPE == HBListView.ListSelectionType.SINGLE) {
							cb_listrow_selection_item
									.setChecked((iSelection_Key_Position == position) ? true
											: false);
						} else {

							cb_listrow_selection_item
									.setChecked(mSelectedItemPostions
											.get(position));
						}
					} else {
						// With a key field, the row's value for that field is looked up in
						// mSelectedItemsKeys. Example: with key "id", a row {id="7"} is checked
						// when the map holds "7" mapped to true.
						String value = "";
						try {
							value = (String) ((LinkedHashMap<String, Object>) getListData()
									.get(position)).get(selectedIDValue);
						} catch (Exception e) {
							e.printStackTrace();
						}

						cb_listrow_selection_item
								.setChecked((mSelectedItemsKeys
										.containsKey(value)) ? mSelectedItemsKeys
										.get(value) : false);
					}
					// The button is left non-clickable, so its checked state changes only through
					// this adapter's selection methods and a refresh.
					cb_listrow_selection_item.setClickable(false);
				} catch (Exception e) {
				}

			}
			// Position parity picks the drawable: position 3 gets drawable[0] and position 4 gets
			// drawable[1].
			if (alternateRow) {
				// setBackground exists only from Jelly Bean; older platforms use
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					convertView.setBackground((position % 2 == 1) ? drawable[0]
							: drawable[1]);
				} else {
					convertView.setBackgroundDrawable((position % 2 == 1) ? drawable[0]
							: drawable[1]);
				}
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " getView ", e.getMessage());
		}

		return convertView;
	}

	/**
	 * @return header view
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		try {

			// The header layout id decides the path: simple_list_item_1, set as a fallback during
			// configuration, selects the helper's default header, and any other id selects its
			// custom header.
			switch (clsAdapterHelper.getHeaderLayout()) {
			case android.R.layout.simple_list_item_1:
				convertView = clsAdapterHelper.getDefaultHeaderView(position,
						convertView, parent);
				break;
			default:
				convertView = clsAdapterHelper.getCustomHeaderView(position,
						convertView, parent);
				break;
			}
			// The configured list animation replays on every header view returned, whether new or
			// recycled.
			if (this.listAnimationID != 0) {
				Animation anim = AnimationUtils.loadAnimation(
						clsAdapterHelper.getActivity(), listAnimationID);
				convertView.startAnimation(anim);
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " getHeaderView ", e.getMessage());
		}
		return convertView;
	}

	/**
	 * @return header Id.
	 */
	@Override
	public long getHeaderId(int position) {
		return clsAdapterHelper.getHeaderId(position);
	}

	/**
	 * Clears only the store that getView currently reads: the keys when a key field is set,
	 * otherwise the position set for multiple selection or the single position.
	 */
	public void removeSelectionForAllItems() {
		if (LISTVIEW_SELECTION_TYPE != null) {
			String selectedIDValue = "";

			if (hbHorizontalListView != null) {

				selectedIDValue = hbHorizontalListView
						.getListSelectionViewKey();

			} else if (hbListView != null) {

				selectedIDValue = hbListView.getListSelectionViewKey();

			}
			if (TextUtils.isEmpty(selectedIDValue)) {
				if (LISTVIEW_SELECTION_TYPE == HBListView.ListSelectionType.MULTIPLE) {
					this.mSelectedItemPostions.clear();
				} else {
					iSelection_Key_Position = -1;
				}
			} else {
				this.mSelectedItemsKeys.clear();
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Toggle the selection of the item at the given position.
	 * 
	 * @param position
	 */
	public void selectView(int position) {
		// Single selection toggles one position: selecting 2 while 2 is chosen resets it to -1,
		// otherwise 2 replaces any earlier choice. Multiple selection flips that position's flag.
		if (LISTVIEW_SELECTION_TYPE != null) {
			if (LISTVIEW_SELECTION_TYPE == HBListView.ListSelectionType.SINGLE) {
				if (iSelection_Key_Position == position) {
					iSelection_Key_Position = -1;
				} else {
					iSelection_Key_Position = position;
				}

			} else {

				select(position, !mSelectedItemPostions.get(position));
			}

			// The helper's animation flag is turned off before the refresh that redraws the new
			// marks.
			clsAdapterHelper.setEnableAnimation(false);
			notifyDataSetChanged();
		}
	}

	/**
	 * Select the particular position.
	 * 
	 * @param positions
	 */
	public void selectView(String[] positions) {
		if (LISTVIEW_SELECTION_TYPE != null) {

			if (LISTVIEW_SELECTION_TYPE == HBListView.ListSelectionType.SINGLE) {

				// Only positions[0] counts here; an empty array or a non-numeric entry throws, and
				// nothing here catches it.
				if (iSelection_Key_Position == Integer.parseInt(positions[0])) {
					iSelection_Key_Position = -1;
				} else {
					iSelection_Key_Position = Integer.parseInt(positions[0]);
				}

			} else {

				// Each entry flips independently, so a duplicate cancels itself: {"2","2"} leaves
				// position 2 as it was.
				for (String position : positions) {
					select(Integer.parseInt(position),
							!mSelectedItemPostions.get(Integer
									.parseInt(position)));
				}

			}

			clsAdapterHelper.setEnableAnimation(false);
			notifyDataSetChanged();
		}
	}

	/**
	 * call the remove or add method for selection items
	 * 
	 * @param values
	 */
	public void selectViewByKey(String[] values) {

		if (LISTVIEW_SELECTION_TYPE != null) {

			// Every key is toggled whatever the selection type, so under single selection this
			// call can leave several keys selected.
			for (String value : values) {

				if (mSelectedItemsKeys.containsKey(value)) {
					mSelectedItemsKeys.remove(value);
				} else {
					mSelectedItemsKeys.put(value, true);
				}

			}

			clsAdapterHelper.setEnableAnimation(false);
			notifyDataSetChanged();
		}

	}

	public void selectViewByKey(String value) {

		if (LISTVIEW_SELECTION_TYPE != null) {

			// Single selection keeps at most one key: a new key clears the map before it is added,
			// and the current key toggles off.
			if (LISTVIEW_SELECTION_TYPE == HBListView.ListSelectionType.SINGLE) {

				if (mSelectedItemsKeys.containsKey(value)) {
					mSelectedItemsKeys.remove(value);
				} else {
					mSelectedItemsKeys.clear();
					mSelectedItemsKeys.put(value, true);
				}

			} else {
				if (mSelectedItemsKeys.containsKey(value)) {
					mSelectedItemsKeys.remove(value);
				} else {
					mSelectedItemsKeys.put(value, true);
				}
			}

			clsAdapterHelper.setEnableAnimation(false);
			notifyDataSetChanged();
		}
	}

	/**
	 * Select view individually on its position
	 * 
	 * @param position
	 * @param value
	 */
	private void select(int position, boolean value) {
		// False deletes the entry instead of storing it, so select keeps only true values.
		if (value)
			mSelectedItemPostions.put(position, value);
		else
			mSelectedItemPostions.delete(position);
	}

	/**
	 * @return selected list position
	 */
	public String[] getSelectedItemsPositions() {
		ArrayList<String> selectedPositions = new ArrayList<String>();

		// A null selection type gives an empty array.
		if (LISTVIEW_SELECTION_TYPE != null) {
			// SparseBooleanArray keeps its keys in ascending order, so positions come out sorted.
			// Entries mapped to false, which setSelectedItemPostions can bring in, are skipped.
			// Example: {1=true, 4=true, 6=false} gives ["1","4"].
			if (LISTVIEW_SELECTION_TYPE == HBListView.ListSelectionType.MULTIPLE) {
				for (int i = 0; i < mSelectedItemPostions.size(); i++) {
					if (mSelectedItemPostions.valueAt(i))
						selectedPositions.add(String
								.valueOf(mSelectedItemPostions.keyAt(i)));
				}
			} else {
				// Any type other than multiple reports the single position, or an empty array when
				// it is -1.
				if (iSelection_Key_Position != -1) {
					selectedPositions.add(String
							.valueOf(iSelection_Key_Position));
				}

			}
		}

		String[] positions = new String[selectedPositions.size()];
		positions = selectedPositions.toArray(positions);
		return positions;
	}

	/**
	 * Reads mSelectedItemsKeys whatever the selection type; only keys mapped to true are returned,
	 * in HashMap iteration order, which is unspecified.
	 */
	public String[] getSelectedItemsByKeys() {
		ArrayList<String> selected_Keys = new ArrayList<String>();
		String key = "";

		Iterator<String> itr = mSelectedItemsKeys.keySet().iterator();
		while (itr.hasNext()) {
			key = itr.next();
			if (mSelectedItemsKeys.get(key))
				selected_Keys.add(key);
		}
		String[] keys = new String[selected_Keys.size()];
		keys = selected_Keys.toArray(keys);
		return keys;
	}

	/**
	 * @see SectionIndexer#getSections()
	 */
	@Override
	public Object[] getSections() {
		// Returns the constructor's array itself, which is null when no section key was set.
		return sectionKeysList;

	}

	/**
	 * @see SectionIndexer#getPositionForSection(int)
	 */
	@Override
	public int getPositionForSection(int section) {
		// Since sectionKeysList has one label per row, a section index and a row position are the
		// same number, so both mappings return their argument unchanged.
		return section;
	}

	/**
	 * @see SectionIndexer#getSectionForPosition(int)
	 */
	@Override
	public int getSectionForPosition(int position) {
		return position;

	}


	public void setSelectedItemPostions(
			SparseBooleanArray selectedItemPostions) {
		// The given array is kept itself, not copied, so later changes made by the caller show up
		// in this adapter's selection.
		this.mSelectedItemPostions = selectedItemPostions;
		notifyDataSetChanged();
	}


	public void setSelectedItemkeys(SparseBooleanArray selectedItemPostions) {
		// Converts positions into string keys and replaces the whole key map: {3=true, 5=false}
		// becomes "3"->true and "5"->false, and getSelectedItemsByKeys then returns only "3".
		HashMap<String, Boolean> selectedItemsKeys = new HashMap<String, Boolean>();
		for (int i = 0; i < selectedItemPostions.size(); i++) {
			selectedItemsKeys.put(String.valueOf(selectedItemPostions
					.keyAt(i)), selectedItemPostions.get(selectedItemPostions
					.keyAt(i)));
		}
		this.mSelectedItemsKeys = selectedItemsKeys;
		notifyDataSetChanged();
	}

}
