/*
 * Holds the settings of one UI control as read from layout attributes. These cover its numeric and
 * text IDs, control type, layout name, the hbData key that names its value in data rows, text
 * affixes, font path, state image names and list animation choices. Most members are plain
 * accessors, and fields not given to the five-argument constructor stay null until their setters
 * run. getValueFromKey resolves a plain or "|"-separated key against a row map, possibly
 * descending into nested LinkedHashMaps. getDrawableState turns the image names into a
 * StateListDrawable used as a view background.
 */
package com.renmetra.lib.uicontrols;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.StringUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.LinkedHashMap;

public class HBControlCommonDetails
{
	private String strLayoutName;
	private int intControlType;
	private String strControlIDText;
	private int intControlID;
	/**
	 * Key used by getValueFromKey to pick this control's value out of a row map; it may contain
	 * "|" to address nested maps.
	 */
	private String strHbData;
	private String textPrefix;
	private String textSuffix;
	private String fontTypePath;
	private String strPressedStateImage;
	private String strCheckedStateImage;
	private String strFocusedStateImage;
	/**
	 * Matched through state_checkable in getDrawableState, not through an unchecked state.
	 */
	private String strUnCheckedStateImage;
	/**
	 * Added last in getDrawableState with state_enabled, so it shows only for an enabled view that
	 * no earlier entry matched.
	 */
	private String strNormalStateImage;
	private String listViewId;
	private String textColorHBData;
	private String setSelectedStateImage;
	private ConfigTags.LISTVIEW_ANIMATION animation;
	private ConfigTags.LISTVIEW_ANIMATION showAnimationType;
	private ConfigTags.LISTVIEW_ANIMATION hideAnimationType;

	public String getNormalStateImage() {
		return strNormalStateImage;
	}
	public void setNormalStateImage(String strNormalStateImage) {
		this.strNormalStateImage = strNormalStateImage;
	}
	
	/**
	 * Leaves every field null or zero; callers fill it through the setters.
	 */
	public HBControlCommonDetails()
	{
		
	}
	/**
	 * Common Details For the Control's
	 * 
	 * @param intControlID
	 *            ID of the Control
	 * @param strControlIDText
	 *            ID Text of the Control
	 * @param intControlType
	 *            Object type
	 * @param strLayoutName
	 *            Layout name
	 * @param strHbData
	 *            HbData name
	 */
	public HBControlCommonDetails(int intControlID, String strControlIDText,int intControlType, String strLayoutName, String strHbData)
	{
		// Only these five fields are set; image names, affixes, font and animations stay null.
		super();
		this.intControlID 		= intControlID;
		this.strControlIDText 	= strControlIDText;
		this.intControlType 	= intControlType;
		this.strLayoutName 		= strLayoutName;
		this.strHbData 			= strHbData;
	}

	/**
	 * Getter and Setter for ControlID
	 * @return
	 */
	public int getControlID()
	{
		return intControlID;
	}

	public void setControlID(int intControlID)
	{
		this.intControlID = intControlID;
	}

	/**
	 * Getter and Setter for Control IDText
	 * @return
	 */
	public String getControlIDText()
	{
		return strControlIDText;
	}

	public void setControlIDText(String strControlIDText)
	{
		this.strControlIDText = strControlIDText;
	}

	/**
	 * Getter and Setter for Control Type
	 * @return
	 */
	public int getControlType()
	{
		return intControlType;
	}

	public void setControlType(int strControlType)
	{
		this.intControlType = strControlType;
	}

	/**
	 * Getter and Setter for LayoutName
	 * @return
	 */
	public String getLayoutName()
	{
		return strLayoutName;
	}

	public void setLayoutName(String strLayoutName)
	{
		this.strLayoutName = strLayoutName;
	}

	/**
	 * Getter and Setter for HBData Attribute value
	 * @return
	 */
	public String getHbData()
	{
		return strHbData;
	}

	public void setHbData(String strHbData)
	{
		this.strHbData = strHbData;
	}


	public String getTextSuffix() {
		return textSuffix;
	}
	public void setTextSuffix(String textSuffix) {
		this.textSuffix = textSuffix;
	}
	public String getTextPrefix() {
		return textPrefix;
	}
	public void setTextPrefix(String textPrefix) {
		this.textPrefix = textPrefix;
	}
	
	public String getValueFromKey(LinkedHashMap<String, Object> rowData,String keyName){
		 // An empty or null key yields "" without touching rowData; otherwise a null rowData
		 // throws a NullPointerException.
		 if(!TextUtils.isEmpty(keyName)){
			// Example: key "a|b" on {a={b=5}}: "a" is present, not last and holds a LinkedHashMap,
			// so the search moves into it; "b" is then present and last, giving "5".
			if(keyName.contains("|")){
				 String[] keyData = StringUtils.split("|", keyName);
				 int size=keyData.length;
				 
				 for (int j=0;j<size;j++) {
					 // A missing segment is skipped and the next one is searched at the same
					 // level, and a non-map value also leaves the level unchanged, so "x|b" on
					 // {b=5} still returns "5".
					 if(rowData.containsKey(keyData[j])){
							// Reaching the last segment returns its value; if that segment is
							// missing the loop ends and "" is returned.
							if (j == size-1) 
								if(rowData.containsKey(keyData[j]))
								 return String.valueOf(rowData.get(keyData[j]));
							if (rowData.get(keyData[j]) instanceof LinkedHashMap) 
							rowData=(LinkedHashMap<String, Object>)rowData.get(keyData[j]);
					 }
				}
			}else{
					// A stored null becomes the string "null" here, which
					// HBCheckedTextView.setData treats as no value.
					if(rowData.containsKey(keyName))
					return String.valueOf(rowData.get(keyName));
			}
		}
		return "";
	}
	public String getFontTypePath() {
		return fontTypePath;
	}
	public void setFontTypePath(String fontTypePath) {
		this.fontTypePath = fontTypePath;
	}
	
    public String getSelectedStateImage() {
        return setSelectedStateImage;
    }
    public void setSelectedStateImage(String setSelectedStateImage) {
        this.setSelectedStateImage = setSelectedStateImage;
    }
    
    /**
     * The image setters drop the Str prefix their getters carry; for example, setPressedStateImage
     * pairs with getStrPressedStateImage.
     */
    public String getStrPressedStateImage() {
		return strPressedStateImage;
	}
	public void setPressedStateImage(String strPressedStateImage) {
		this.strPressedStateImage = strPressedStateImage;
	}
	public String getStrCheckedStateImage() {
		return strCheckedStateImage;
	}
	public void setCheckedStateImage(String strCheckedStateImage) {
		this.strCheckedStateImage = strCheckedStateImage;
	}
	public String getStrFocusedStateImage() {
		return strFocusedStateImage;
	}
	public void setFocusedStateImage(String strFocusedStateImage) {
		this.strFocusedStateImage = strFocusedStateImage;
	}
	
	/**
     * Get current object as drawable state
     * @param mContext  current context
     * @return StateListDrawable
     */
    @SuppressWarnings("deprecation")
	public StateListDrawable getDrawableState(Context mContext){
    	
    	// A StateListDrawable shows the first added entry whose states all match the view, so the
    	// order of these blocks sets priority; an entry is added only when its image name is
    	// non-empty.
    	StateListDrawable stateListDrawable = new StateListDrawable();
        // The focused image is also added for focused but not selected views, so the selected
        // entry still takes priority over it.
        if(!TextUtils.isEmpty(getStrFocusedStateImage())){
            stateListDrawable.addState(new int[] { android.R.attr.state_focused, -android.R.attr.state_selected }, mContext.getResources().getDrawable(UiControlsUtils.getDrawableResourceIdFromName(mContext, getStrFocusedStateImage())));
        }
        // Added before the plain focused entry below, so a focused and selected view shows the
        // selected image.
        if(!TextUtils.isEmpty(getSelectedStateImage())){
            stateListDrawable.addState(new int[] {android.R.attr.state_selected }, mContext.getResources().getDrawable(UiControlsUtils.getDrawableResourceIdFromName(mContext, getSelectedStateImage())));
        }
        // Reached for a view that is both focused and selected only when no selected image exists.
        if(!TextUtils.isEmpty(getStrFocusedStateImage())){
            stateListDrawable.addState(new int[] {android.R.attr.state_focused }, mContext.getResources().getDrawable(UiControlsUtils.getDrawableResourceIdFromName(mContext, getStrFocusedStateImage())));
        }
        // Checked is tested before pressed, so pressing a checked view keeps the checked image.
        if(!TextUtils.isEmpty(getStrCheckedStateImage())){
            stateListDrawable.addState(new int[] { android.R.attr.state_checked }, mContext.getResources().getDrawable(UiControlsUtils.getDrawableResourceIdFromName(mContext, getStrCheckedStateImage())));
        }
        if(!TextUtils.isEmpty(getStrPressedStateImage())){
            stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, mContext.getResources().getDrawable(UiControlsUtils.getDrawableResourceIdFromName(mContext, getStrPressedStateImage())));
        }
        // state_checkable matches any checkable view, so after the checked entry this serves as
        // the unchecked image, and it also outranks the normal image.
        if(!TextUtils.isEmpty(getUnCheckedStateImage())){
            stateListDrawable.addState(new int[] { android.R.attr.state_checkable }, mContext.getResources().getDrawable(UiControlsUtils.getDrawableResourceIdFromName(mContext, getUnCheckedStateImage())));
        }
        // The enabled entry is the last fallback; a disabled view that matches none of the entries
        // shows none of these images.
        if(!TextUtils.isEmpty(getNormalStateImage())){
            stateListDrawable.addState(new int[] { android.R.attr.state_enabled }, mContext.getResources().getDrawable(UiControlsUtils.getDrawableResourceIdFromName(mContext, getNormalStateImage())));
        }        
        
    	return stateListDrawable;
    }
	public String getUnCheckedStateImage() {
		return strUnCheckedStateImage;
	}
	public void setUnCheckedStateImage(String strUnCheckedStateImage) {
		this.strUnCheckedStateImage = strUnCheckedStateImage;
	}
	public String getListViewId() {
		return listViewId;
	}
	public void setListViewId(String listViewId) {
		this.listViewId = listViewId;
	}
	public String getTextColorHBData() {
		return textColorHBData;
	}
	public void setTextColorHBData(String textColorHBData) {
		this.textColorHBData = textColorHBData;
	}
	
	public ConfigTags.LISTVIEW_ANIMATION getAnimation() {
		return animation;
	}
	/**
	 * Set Animation type to listview
	 * @param animation type of  the animation
	 */
	public void setAnimation(ConfigTags.LISTVIEW_ANIMATION animation) {
		this.animation = animation;
	}
	public ConfigTags.LISTVIEW_ANIMATION getShowAnimationType() {
		return showAnimationType;
	}
	public void setShowAnimationType(ConfigTags.LISTVIEW_ANIMATION showAnimationType) {
		this.showAnimationType = showAnimationType;
	}
	public ConfigTags.LISTVIEW_ANIMATION getHideAnimationType() {
		return hideAnimationType;
	}
	public void setHideAnimationType(ConfigTags.LISTVIEW_ANIMATION hideAnimationType) {
		this.hideAnimationType = hideAnimationType;
	}
	
}
