package com.renmetra.lib.adapter;

import android.app.Activity;
import android.widget.SectionIndexer;

import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBExpandableListView;
import com.renmetra.lib.utils.common.ConfigurationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * This class defines HBExpandableAdapter along with Sectionindexer.
 * An Adapter that acts as a data source pattern for this class is provided by HBExpandableaAdapter.
 * 
 */
public class HBExpandableSectionIndexAdapter extends HBExpandableAdapter implements SectionIndexer{

	/** Constant holds name of class */
	private static final String LOG = HBExpandableSectionIndexAdapter.class.getName();
	private String[] sections = null;
	private String[] sectionsFilter = null;
	private ArrayList<String> listGroupChars = null;
	private ArrayList<String> listFilterChars = null;
	private ArrayList<String> listData;

	private int position =0;
	private HashSet<String> set;
	private StringBuilder sb;

	/** Returns the first character of the trimmed title, or "#" when the title is blank. */
	private static String firstChar(String pStrTitle) {
		String strTrimmed = pStrTitle.trim();
		return strTrimmed.length() > 0 ? String.valueOf(strTrimmed.charAt(0)) : "#";
	}
	/***************************** SectionIndexAdapter *****************************/
	/*
	 * Parameterised Constructor. 
	 * @param pActivity :Activity instance of current from which instance this class is initialised.
	 * @param listGroupData : list of group titles
	 * @param listMapGroupData : list of group data in the form of map
	 * @param listChildObjects : list of child data of each group
	 * @param pClsControlWidgetDisplay : ControlWidget instance containing all meta information of this control
	 * @param pClsControlDetails : ControlDetails instance containing all meta information of this control and its controls if any
	 * @param pClsConfigurationUtils : ConfigurationUtils instance
	 * @param pClsEventHandler : EventHandler instance
	 * @param pStrChildRowLayoutName : name of class containing sub-class HOLDER of child rows
	 * @param pStrChildHolderClassWithPackage : fully qualified path of holder class of child rows
	 * @param pStrSectionLayoutName : name of class containing ViewHolder of section
	 * @param pStrSectionHolderClassWithPackage : fully qualified path of holder class of section
	 */
	public HBExpandableSectionIndexAdapter(Activity pActivity,
			ArrayList<String> listGroupData,
			ArrayList<LinkedHashMap<String, Object>> listMapGroupData,
			ArrayList<ArrayList<Object>> listChildObjects,
			ControlWidget pClsControlWidgetDisplay,
			ControlDetails pClsControlDetails,
			ConfigurationUtils pClsConfigurationUtils,
			EventHandler pClsEventHandler, String pStrChildRowLayoutName,
			String pStrChildHolderClassWithPackage, String pStrSectionLayoutName, 
			String pStrSectionHolderClassWithPackage) {
		super(pActivity, listGroupData, listMapGroupData, listChildObjects,
				pClsControlWidgetDisplay, pClsControlDetails,
				pClsConfigurationUtils, pClsEventHandler, pStrChildRowLayoutName,
				pStrChildHolderClassWithPackage,pStrSectionLayoutName,pStrSectionHolderClassWithPackage);
		try {
			listData = listGroupData;
			// This cast fails for any control that is not an HBExpandableListView; the exception
			// is only logged and both list fields stay null.
			clsHBExpandableListView = (HBExpandableListView)pClsControlWidgetDisplay.getControlAsObject();
			clsHbList = clsHBExpandableListView;
		} catch (Exception ex) {
			LOGHB.e(LOG, ex.getMessage());
		}
	}

	public HBExpandableSectionIndexAdapter(Activity pActivity,
			ArrayList<Object> pListViewData, ControlWidget pClsControlWidgetDisplay,
			ControlDetails pClsControlDetails,
			ConfigurationUtils pClsConfigurationUtils,
			EventHandler pClsEventHandler, String pStrRowLayoutName,
			String pStrHolderClassWithPackage, String pStrSectionLayoutName,
			String pStrSectionHolderClassWithPackage) {
		super(pActivity,pListViewData, pClsControlWidgetDisplay, 
			  pClsControlDetails, pClsConfigurationUtils,pClsEventHandler,
	      	  pStrRowLayoutName,pStrHolderClassWithPackage,pStrSectionLayoutName,pStrSectionHolderClassWithPackage);
		
	}

	private HBExpandableListView clsHBExpandableListView;
	private HBExpandableListView clsHbList;

	@Override
	public Object[] getSections() {

		sb = new StringBuilder();

		if(isShowRequiredCharsOnly()){
			sections = new String[listData != null ? listData.size() : 0];
			// A null group list gives an empty index.
			for (int i = 0; i < sections.length; i++) {
				sections[i] = firstChar(listData.get(i));
				//show only which are there only
				if (!sb.toString().contains(sections[i]))
					sb.append(sections[i]);
			}
			// listGroupChars keeps one first letter per group in group order, so its indexOf gives
			// the first group under a letter. For the titles "Bob", "Amy", "Ben" it holds B, A, B,
			// and the sorted sections become A, B.
			listGroupChars = new ArrayList<String>(Arrays.asList(sections));
			set = new HashSet<String>(Arrays.asList(sections));
			sections = new String[set.size()];
			sections = set.toArray(sections);
			Arrays.sort(sections);
			listFilterChars = new ArrayList<String>(Arrays.asList(sections));
		}else{
			// Sections
			/*
			 * Here A-Z characters will display always listGroupChars contains only that characters .
			 */
		 	final int length = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".length();
			sections = new String[length];
			for (int i = 0; i < length; i++) {
				sections[i] = ""+String.valueOf("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toUpperCase().charAt(i));
				if (!sb.toString().contains(String.valueOf("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toUpperCase().charAt(i))))
					sb.append(String.valueOf("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".
							toUpperCase().charAt(i)));
			}
			
			sectionsFilter = new String[listData != null ? listData.size() : 0];
			// Unlike the branch above, these first letters are upper-cased, so they match the
			// upper-case entries of the fixed "#A-Z" index.
			for (int i = 0; i < sectionsFilter.length; i++) {
				sectionsFilter[i] = firstChar(listData.get(i).trim().toUpperCase());
			}
			listGroupChars = new ArrayList<String>(Arrays.asList(sectionsFilter));
			set = new HashSet<String>(Arrays.asList(sectionsFilter));
			sectionsFilter = new String[set.size()];
			sectionsFilter = set.toArray(sectionsFilter);
			Arrays.sort(sectionsFilter);
			// In this mode the filter list mirrors the full 27-entry index, not the letters
			// present, so section numbers map straight to "#A-Z" positions.
			listFilterChars = new ArrayList<String>(Arrays.asList(sections));
			
		}   
		return sections;
	}

	@Override
	public int getGroupCountForIndex()
	{
		// Returns 0 until getSections has run once.
		return (sections != null)? sections.length:0;
	}
	@Override
	public int getPositionForSection(int section){
		try {
			if(isShowRequiredCharsOnly()){
				// This walks back from the touched section toward 0 until it finds a letter that
				// exists, so touching a letter with no groups lands on the nearest earlier one.
				for (int i = section; i >= 0; i--) {
					for (int j = 0; j < getGroupCountForIndex(); j++) {
						if(i == 0 && sections[j].equalsIgnoreCase("#")){
							for (int k = 0; k <= 9; k++) {
								if(String.valueOf(String.valueOf(sections[j]).charAt(0)).equalsIgnoreCase(String.valueOf(k))){
									position= j;
									return position;
								}
							}
						}else{
							// Index i is compared against the sorted section letters.
							if(String.valueOf(String.valueOf(sections[j]).charAt(0)).equalsIgnoreCase(sections[i])){
								if(listGroupChars.contains(String.valueOf(String.valueOf(sections[j]).charAt(0)))){
									position= listGroupChars.indexOf(String.valueOf(String.valueOf(sections[j]).charAt(0)));
								}else{
									position = j;
								}
								return position;
							}
						}
					}
				}
			}else{
				// A letter with no groups leaves the position unchanged, so the list stays where
				// the last match put it.
				if (listGroupChars.contains(sections[section])){
					position =listGroupChars.indexOf(sections[section]);
					return position;
				}
			}
		}catch(Exception e){
			LOGHB.e(LOG+" getPositionForSection ",e.getMessage());
		}
		// Position is a field, so when nothing matches or an exception is logged, the previous
		// result is returned again.
		return position;
	}

	@Override
	public int getSectionForPosition(int position) {
		try{
			if(isShowRequiredCharsOnly()){
				if(listGroupChars != null){
					// The position is reused as the return value, so when the lookup throws, the
					// raw group position is returned as the section.
					String strChar = listGroupChars.get(position);
					position = listFilterChars.indexOf(strChar);
				}
			}else{
				if(listFilterChars.contains(listGroupChars.get(position))){
					position = listFilterChars.indexOf(listGroupChars.get(position));
				}
			}
		}catch(Exception e){
			LOGHB.e(LOG+" getSectionForPosition ",e.getMessage());
		}
		return position;
	}
}
