/*
 * Wraps a list of arbitrary objects behind a getter and setter, and implements Android's
 * Parcelable interface.
 */
package com.renmetra.lib.config.controldatahandler;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ParcelableListData implements Parcelable {

    private ArrayList<Object> listData;

    /**
     * Returns the list<Object/>
     * 
     * @return ArrayList<Object>
     */
    public ArrayList<Object> getListDataParcelable() {
        return listData;
    }

    /**
     * Sets the list<Object/>
     * 
     * @param tempdata
     *            the tempdata
     */
    public void setListDataParcelable(ArrayList<Object> tempdata) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show through
        // the getter.
        listData = tempdata;
    }

    /**
     * Zero reports that the contents hold no special objects, such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
    }

}
