/*
 * A contract for applying a property change, with the same signature ICommonControlWork declares.
 */
package com.renmetra.lib.uicontrols;

import com.renmetra.lib.utils.common.ConfigTags;

import java.util.ArrayList;

public interface IChangeProperty {
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType,
			String strPropertyKey, String strPropertyValue,
			ArrayList<Object> listData);

	
}
