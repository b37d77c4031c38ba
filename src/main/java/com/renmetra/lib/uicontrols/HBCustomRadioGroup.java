/*
 * A LinearLayout that turns every Checkable child, including ones nested inside child ViewGroups,
 * into a single-choice group and reports the checked child's id name as its data. Children added
 * through addView get this control's ID text as their group id when they are HB radio, checkbox or
 * toggle types. parseChild then gives each Checkable a click listener that checks it and unchecks
 * the rest. Values arrive through setData or changeObjectProperty and are read back through
 * getData or getMapData. Only the attribute constructor builds the common details and the property
 * helper that those paths use.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HBCustomRadioGroup extends LinearLayout implements ICommonControlWork{
	
	public static final int CONTROL_TYPE_ID=7;
	
	/**
	 * Checkables in the order parseChild found them; getData reports the first checked entry in
	 * this order.
	 */
	private ArrayList<View> mCheckables = new ArrayList<View>();
	private onGroupCheckedChangeListner groupChangeListner;
	
	private ControlCommonUtils controlCommonUtils;
	private LinkedHashMap<String , Object > mapData;
	private ControlDetails clsControlDetails;
	/**
	 * Only read and written through its getter and setter; click handling does not update it.
	 */
	private int lastSelectedId = -1;
	private Context context;
	private String strPackageName;
	private AttributeHandler clsAttributeHandler ;
	private HBControlCommonDetails clsCommonHbControlDetails;
	
	private static final String LOG = HBCustomRadioGroup.class.getName();
	
	public HBCustomRadioGroup(Context context) {
		super(context);
		try{
			this.context = context;
			strPackageName = "http://schemas.android.com/apk/res/"+context.getPackageName();
		}
		catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public HBCustomRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		try{
			this.context = context;
			strPackageName = "http://schemas.android.com/apk/res/"+context.getPackageName();
			clsAttributeHandler = new AttributeHandler(context, attrs, strPackageName);
			String entryname = "";
			// getId() is View.NO_ID (-1) when the layout gave no id, so the resource name is
			// looked up only for real ids and otherwise stays empty.
			if(getId() > -1 ){
				entryname = context.getResources().getResourceEntryName(getId());
			}
			clsCommonHbControlDetails = clsAttributeHandler.getControlCommonDetail(getId() , entryname , CONTROL_TYPE_ID);
			
			// The state-list background is installed only when at least one of the four state
			// images is configured; otherwise the layout keeps its normal background.
			if((!TextUtils.isEmpty(getCommonHbControlDetails().getSelectedStateImage())) ||
					(!TextUtils.isEmpty(getCommonHbControlDetails().getStrCheckedStateImage()))	||
					(!TextUtils.isEmpty(getCommonHbControlDetails().getStrFocusedStateImage())) ||
					!TextUtils.isEmpty(getCommonHbControlDetails().getStrPressedStateImage()) ){
				// setBackground exists from API 16; older devices need the deprecated
				// setBackgroundDrawable.
				if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
					setBackground(clsCommonHbControlDetails.getDrawableState(this.context));
				}else{
					setBackgroundDrawable(clsCommonHbControlDetails.getDrawableState(this.context));
				}
			}
			
			controlCommonUtils = new ControlCommonUtils( this.context, this, CONTROL_TYPE_ID ,clsCommonHbControlDetails);
		}
		catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
		
	}
	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	public void setCommonHbControlDetails(HBControlCommonDetails commonHbControlDetails) {
		this.clsCommonHbControlDetails = commonHbControlDetails;
		
	}
	
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// ViewGroup routes its other addView overloads here, so children inflated from XML also
		// pass through this method; the child is attached before it gets its group id and
		// listener.
		super.addView(child, index, params);
		if(child != null){
			try{
					if(HBRadioButton.class.isInstance(child)){
					HBRadioButton radiobutton = (HBRadioButton) child;
					radiobutton.setGroupId(clsCommonHbControlDetails.getControlIDText());
				}else if(HBCheckBox.class.isInstance(child)){
					HBCheckBox checkBox = (HBCheckBox) child;
					checkBox.setGroupId(clsCommonHbControlDetails.getControlIDText());
				}else if(HBToggleButton.class.isInstance(child)){
					HBToggleButton toggleButton = (HBToggleButton) child;
					toggleButton.setGroupId(clsCommonHbControlDetails.getControlIDText());
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// This replaces any click listener the child already had.
		parseChild(child);
	}
	
	public void setGroupChangeListner(onGroupCheckedChangeListner groupChangeListner) {
		this.groupChangeListner = groupChangeListner;
	}
	
	public void parseChild(View child){

		if (child instanceof Checkable) {
			mCheckables.add(child);
			child.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The clicked view is checked and every other one unchecked. The listener
					// fires only for the clicked view, even if it was already checked.
					for (int i = 0; i < mCheckables.size(); i++) {
						Checkable view = (Checkable) mCheckables.get(i);
						if(view == v){
							view.setChecked(true);
							if(groupChangeListner != null){
								groupChangeListner.onCheckedChanged(HBCustomRadioGroup.this, mCheckables.get(i));
							}
						}else{
							view.setChecked(false);
						}
					}
				}
			});
		}else if (child instanceof ViewGroup) {
			// Wrapper layouts are walked once, at the moment they are added; views added to them
			// later do not join the group.
			parseChildren((ViewGroup) child);
		}
	}
	
	public interface onGroupCheckedChangeListner { 
		public void onCheckedChanged(HBCustomRadioGroup radio, View view);   
	}
	
	public void setLastSelectedId(int lastSelectedId ) {
		this.lastSelectedId = lastSelectedId;
	}
	
	public int getLastSelectedId() {
		return lastSelectedId;
	}
	public void clearcheck(){
		
		try{
			if(mCheckables != null && !mCheckables.isEmpty()){
				for (int i = 0; i < mCheckables.size(); i++) {
					((Checkable) mCheckables.get(i)).setChecked(false);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void parseChildren(ViewGroup child) {
		for (int i = 0; i < child.getChildCount(); i++) {
			parseChild(child.getChildAt(i));
		}
	}
	
	/*
	 * Checks the child whose id name matches and unchecks the others
	 */
	public void selectChildItem(String name){
		if((!TextUtils.isEmpty(name)) && context != null){
			// The context is expected to be an HBBaseActivity, and lookup happens only while it
			// has a current fragment.
			HBBaseActivity baseActivity = (HBBaseActivity)context;
			if(baseActivity != null && baseActivity.getCurrentFragment()  != null){
				// The name is resolved to an id and searched in the whole activity, but only
				// mCheckables are changed, by id comparison. For example, "rbYes" checks the group
				// child with that id and unchecks all others. A name that finds no Checkable
				// changes nothing.
				View v = baseActivity.findViewById(UiControlsUtils.getIdFromName(context,name));
				if(mCheckables != null && ! mCheckables.isEmpty() && v!=null && v instanceof Checkable){
					for (View checkableElement : mCheckables) {
						if(checkableElement != null){
							((Checkable)checkableElement).setChecked(v.getId() == checkableElement.getId()?true:false);	
						}
					}
				}
			}
		}
		
		
	}
	@Override
	public void setData(String radioBtnData, ControlDetails clsControlDetails) {
		try{
			this.clsControlDetails = clsControlDetails;
			if(!TextUtils.isEmpty(radioBtnData)){
				// "-1" and "0" mean no selection, so setData("0", d) clears every child, while
				// "rbNo" selects the child named rbNo. An empty string leaves the current state
				// alone.
				if(radioBtnData.equalsIgnoreCase("-1") || radioBtnData.equalsIgnoreCase("0")){
					clearcheck();
				}else{
					selectChildItem(radioBtnData);
				}	
			} 	
		}catch(Exception e){
			LOGHB.e(LOG+" setData " , e.getMessage());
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
	public String getData(){
	   String strGroupData = "";
		if(mCheckables != null && !mCheckables.isEmpty()){
			for (int i = 0; i < mCheckables.size(); i++) {
				Checkable view = (Checkable) mCheckables.get(i);
				if(view != null && view.isChecked()){
					// HBRadioButton is tested before RadioButton. Only these four widget types are
					// reported, so a checked Checkable of another type is skipped and the search
					// continues. If nothing qualifies, the result is "".
					if(HBRadioButton.class.isInstance(view)){
						HBRadioButton hbradio = (HBRadioButton)view;
						if(hbradio != null){
							strGroupData = UiControlsUtils.getNameFromId(context,hbradio.getId());
							break;
						}
					}else if(RadioButton.class.isInstance(view)){
						RadioButton radioButton = (RadioButton)view;
						if(radioButton != null){
							strGroupData = UiControlsUtils.getNameFromId(context,radioButton.getId());
							break;
						}
					}else if(CheckBox.class.isInstance(view)){
						CheckBox checkBoxButton = (CheckBox)view;
						if(checkBoxButton != null){
							strGroupData = UiControlsUtils.getNameFromId(context,checkBoxButton.getId());
							break;
						}
					}else if(ToggleButton.class.isInstance(view)){
						ToggleButton toggleButton = (ToggleButton)view;
						if(toggleButton != null){
							strGroupData = UiControlsUtils.getNameFromId(context,toggleButton.getId());
							break;
						}
					}
				}
			}
			
		}
		return strGroupData;
	}

	public void setData(LinkedHashMap<String, Object> data , String key) {
		// The key only gates the call. The value is looked up with the configured hb data field,
		// then applied with the ControlDetails last passed to the other setData.
		if(!TextUtils.isEmpty(key)){
			  setMapData(data);
			  setData(getCommonHbControlDetails().getValueFromKey(data, clsCommonHbControlDetails.getHbData()), clsControlDetails);
		  }
	}
	
	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType, String strPropertyKey,
			String strPropertyValue,ArrayList<Object> listData) {	
		try{
			switch (ePropertyType){
			case VALUE:
				if(!TextUtils.isEmpty(strPropertyValue)){
					// This uses the same rule as setData: "-1" or "0" clears the group, and any
					// other non-empty value is an id name to select.
					if(strPropertyValue.equalsIgnoreCase("-1") || strPropertyValue.equalsIgnoreCase("0")){
						clearcheck();
					}else{
						selectChildItem(strPropertyValue);
					}	
				} 
				break;
			case HBDATA:
				// This changes the field that setData(map, key) uses to pull this control's value
				// from the map.
				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;
			default:
				// Every other property type is handled by the shared helper, which exists only
				// when the attribute constructor ran.
				controlCommonUtils.changeObjectProperty(ePropertyType, strPropertyValue);	
				break;
			}
		}
		catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}	
	}
	@Override
	public LinkedHashMap<String, Object> getMapData() {
		// The map is created lazily. Each call writes the current selection under this control's
		// ID text, replacing the previous entry, and it writes into whatever map setMapData last
		// supplied.
		if(mapData == null){
			setMapData( new LinkedHashMap<String, Object>());
		}
		mapData.put(getCommonHbControlDetails().getControlIDText(), getData());
		return mapData;
	}
	@Override
	public void setMapData(LinkedHashMap<String, Object> mapData) {
		this.mapData=mapData;
	}
	
}
