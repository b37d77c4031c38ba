/*
 * Holds the metadata for one control parsed from a layout: its type id, numeric id, id text,
 * layout name, the control object itself, and the data attached to it, such as JSON, text, list
 * rows, a file post and a calendar fragment. It is a mutable bean that callers fill through
 * setters after construction. Two predicates sort controls into groups by comparing the type id
 * against fixed ids. A small set of data source keys is kept so callers can record which data
 * sources a control is bound to and query them later.
 */
package com.renmetra.lib.uicontrols;

import com.renmetra.lib.calendarview.CaldroidFragment;
import com.renmetra.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/* Generic responsibilities of this class are to contain
 * information related to controls on the layouts parsed,layouts,control position
 * and contains parsed control as Object.
 */

public class ControlWidget {
    /**
     * The type id read by isCollectionListControl and isCheckableControl, so changing it through
     * setIntControlTypeId changes what those predicates return.
     */
    private int intControlTypeId;
    private int intId;
    private String strIdText;
    private String strLayoutName;
    /**
     * The parsed control is kept as a plain Object, so callers must cast it to the concrete type
     * they expect.
     */
    private Object objControlAsObject;
    private JSONObject json;
    private String strHbData;
    private String dialogTagName;
    private String strListViewId;
    private String data;
    private ArrayList<Object> listData;

    /**
     * Stays 0 until setParentControlTypeID is called.
     */
    private int parentControlTypeID;
    private boolean containsDataSourceLoadEvent = false;
    /**
     * Every widget starts in the RESUME state until setLoadState replaces it.
     */
    private ConfigTags.FragmentState loadState = ConfigTags.FragmentState.RESUME;
    private HBImagePicker.FileDataPost fileData;

    /**
     * -1 means no list row has been assigned yet; the setter accepts any int without checking it.
     */
    private int controlListrowPosition = -1;

    /**
     * Null until setMapRowData is called, which is the only place that builds this list.
     */
    private ArrayList<Object> listMapRowData;
    /**
     * Starts as an empty string rather than null, so callers can compare it without a null check
     * until a setter passes null.
     */
    private String dataSourceId = "";
    private String dataSourceFileName = "";
    private ArrayList<Object> mainListData;

    private String hbSearchListid = "";

    private boolean checkableControl = false;

    /**
     * -1 means no radio button selection has been recorded.
     */
    private int lastSelectedRadioButton = -1;

    private CaldroidFragment calendarFragment;

    /**
     * Used as a set, because each key is stored mapped to itself; it is created lazily by
     * addDataSourceKey and stays null until the first key is added.
     */
    private HashMap<String, String> mapDataSource;

    /**
     * Only these seven fields are set here; json, data, listData, fileData and the other
     * references stay null until their setters run.
     */
    public ControlWidget(int controlTypeId, int id, String controlIDText,
            String layoutName, Object controlAsObject, String strData,
            String listViewId) {
        intControlTypeId = controlTypeId;
        intId = id;
        strIdText = controlIDText;
        strLayoutName = layoutName;
        objControlAsObject = controlAsObject;
        strHbData = strData;
        this.strListViewId = listViewId;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    public int getIntControlTypeId() {
        return intControlTypeId;
    }

    // Control type ids of list, grid and looping style controls
    public boolean isCollectionListControl() {
        // Returns true when the type id equals any one of these ten ids, for example 37, and false
        // for any other id.
        return ((getIntControlTypeId() == 22)
                || (getIntControlTypeId() == 40)
                || (getIntControlTypeId() == 23)
                || (getIntControlTypeId() == 14)
                || (getIntControlTypeId() == 16)
                || (getIntControlTypeId() == 13)
                || (getIntControlTypeId() == 10)
                || (getIntControlTypeId() == 37)
                || (getIntControlTypeId() == 24) || (getIntControlTypeId() == 33));
    }

    public void setIntControlTypeId(int controlTypeId) {
        intControlTypeId = controlTypeId;
    }

    public int getIntId() {
        return intId;
    }

    public void setIntId(int id) {
        intId = id;
    }

    public String getStrIdText() {
        return strIdText;
    }

    public void setStrIdText(String idText) {
        strIdText = idText;
    }

    public String getStrLayoutName() {
        return strLayoutName;
    }

    public void setLayoutName(String layoutName) {
        strLayoutName = layoutName;
    }

    public Object getControlAsObject() {
        return objControlAsObject;
    }

    public void setControlAsObject(Object controlAsObject) {
        objControlAsObject = controlAsObject;
    }

    public String getHbData() {
        return strHbData;
    }

    public void setStrHbData(String hbData) {
        this.strHbData = hbData;
    }

    public String getDialogTagName() {
        return dialogTagName;
    }

    public void setDialogTagName(String dialogTagName) {
        this.dialogTagName = dialogTagName;
    }

    public String getListViewId() {
        return strListViewId;
    }

    public void setListViewId(String strListViewId) {
        this.strListViewId = strListViewId;
    }

    public int getParentControlTypeID() {
        return parentControlTypeID;
    }

    public void setParentControlTypeID(int parentControlTypeID) {
        this.parentControlTypeID = parentControlTypeID;
    }

    public boolean isContainsDataSourceLoadEvent() {
        return containsDataSourceLoadEvent;
    }

    public void setContainsDataSourceLoadEvent(
            boolean containsDataSourceLoadEvent) {
        this.containsDataSourceLoadEvent = containsDataSourceLoadEvent;
    }

    public ArrayList<Object> getListData() {
        return listData;
    }

    public void setListData(ArrayList<Object> listData) {
        this.listData = listData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public HBImagePicker.FileDataPost getFileData() {
        return fileData;
    }

    public void setFileData(HBImagePicker.FileDataPost fileData) {
        this.fileData = fileData;
    }

    public int getControlListrowPosition() {
        return controlListrowPosition;
    }

    public void setControlListrowPosition(int controlListrowPosition) {
        this.controlListrowPosition = controlListrowPosition;
    }

    public ConfigTags.FragmentState getLoadState() {
        return loadState;
    }

    public void setLoadState(ConfigTags.FragmentState loadState) {
        this.loadState = loadState;
    }

    public ArrayList<Object> getListMapRowData() {
        return listMapRowData;
    }

    /**
     * Wraps a single row map in a list.
     */
    public void setMapRowData(LinkedHashMap<String, Object> mapRowData) {
        // A fresh list is made on every call, so any earlier row is dropped and the list holds
        // exactly one map, which is stored by reference.
        this.listMapRowData = new ArrayList<Object>();
        this.listMapRowData.add(mapRowData);
    }

    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public String getDataSourceFileName() {
        return dataSourceFileName;
    }

    public void setDataSourceFileName(String dataSourceFileName) {
        this.dataSourceFileName = dataSourceFileName;
    }

    public ArrayList<Object> getMainListData() {
        return this.mainListData;
    }

    public void setMainListData(ArrayList<Object> mainListData) {
        this.mainListData = mainListData;
    }

    public String getHbSearchListid() {
        return hbSearchListid;
    }

    public void setHbSearchListid(String hbSearchListid) {
        this.hbSearchListid = hbSearchListid;
    }

    // Control type ids of radio button, checkbox and toggle style controls
    public boolean isCheckableControl() {
        // Returns true for exactly four type ids, for example 5; the result depends only on the
        // current type id.
        return ((getIntControlTypeId() == 26)
                || (getIntControlTypeId() == 27)
                || (getIntControlTypeId() == 5)
                || (getIntControlTypeId() == 35));
    }

    public void setCheckableControl(boolean checkableControl) {
        this.checkableControl = checkableControl;
    }

    public int getLastSelectedRadioButton() {
        return lastSelectedRadioButton;
    }

    public void setLastSelectedRadioButton(int lastSelectedRadioButton) {
        this.lastSelectedRadioButton = lastSelectedRadioButton;
    }

    public boolean isContainsDataSourceId(String datasourceid) {
        // Gives false when no key has ever been added, because the map is still null.
        return (mapDataSource != null && mapDataSource.containsKey(datasourceid)) ? true
                : false;
    }

    public void addDataSourceKey(String datasourcekey) {
        if (mapDataSource == null) {
            mapDataSource = new HashMap<String, String>();
        }
        // Adding a key that is already present only overwrites it with itself, so duplicates leave
        // the set unchanged.
        mapDataSource.put(datasourcekey, datasourcekey);
    }

    public void removeDataSourceKey(String datasourcekey) {
        // Does nothing when the map was never created or the key is absent.
        if (mapDataSource != null && mapDataSource.containsKey(datasourcekey)) {
            mapDataSource.remove(datasourcekey);
        }
    }

    public CaldroidFragment getCalendarFragment() {
        return calendarFragment;
    }

    public void setCalendarFragment(CaldroidFragment calendarFragment) {
        this.calendarFragment = calendarFragment;
    }

}
