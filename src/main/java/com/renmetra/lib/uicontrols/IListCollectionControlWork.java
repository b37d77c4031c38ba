/*
 * A contract for list controls that expose their items as an object list or JSON.
 */
package com.renmetra.lib.uicontrols;

import java.util.ArrayList;

public interface IListCollectionControlWork {

	public String getJSONData();

	public void setData(ArrayList<Object> listData);

	public ArrayList<Object> getListCollectionData();

}
