package com.renmetra.lib.adapter;

import android.view.View;

import com.renmetra.lib.config.controldatahandler.ControlDataHandler;
import com.renmetra.lib.uicontrols.ControlWidget;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

/**
 * Fills a row's view-holder object by reflection: each control's view goes into the holder field
 * named after the control id, and is bound to the row data from there.
 */
public class HolderFieldsHandler {
	/**
	 * Optional. While it is null, setDataToField only attaches the view to the control and binds
	 * no row data.
	 */
	private ControlDataHandler clsControlDataHandler;

	public void setClsControlDataHandler(ControlDataHandler clsControlDataHandler) {
		this.clsControlDataHandler = clsControlDataHandler;
	}

	/**
	 * Puts the control's view of the row into the holder field named after the control id.
	 */
	public void setFieldObjectToHolder(Object holder, View row, ControlWidget clsControlWidget) {
		try {
			// The holder field's type must accept the view; otherwise set() throws, and that
			// failure is reported as a missing holder field too. A row without a view of this id
			// stores null in the field.
			getField(holder, clsControlWidget).set(holder, row.findViewById(clsControlWidget.getIntId()));
		} catch (Exception e) {
			throw new IllegalArgumentException("No holder field for " + clsControlWidget.getStrIdText(), e);
		}
	}

	/**
	 * Binds the row data to the control's view held in the holder, and returns that view.
	 */
	public Object setDataToField(Object holder, ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapRowData) {
		Object view;
		try {
			view = getField(holder, clsControlWidget).get(holder);
		} catch (Exception e) {
			throw new IllegalArgumentException("No holder field for " + clsControlWidget.getStrIdText(), e);
		}
		// The widget must point at this row's view before setData runs, so the data is bound to
		// this row and not the last one bound.
		clsControlWidget.setControlAsObject(view);
		if (clsControlDataHandler != null) {
			clsControlDataHandler.setData(clsControlWidget, mapRowData, null);
		}
		return view;
	}

	private static Field getField(Object holder, ControlWidget clsControlWidget) throws NoSuchFieldException {
		// Only the holder's own class is searched, not its superclasses. The field name must match
		// the control's id text exactly.
		Field field = holder.getClass().getDeclaredField(clsControlWidget.getStrIdText());
		// Lets holder fields be private.
		field.setAccessible(true);
		return field;
	}
}
