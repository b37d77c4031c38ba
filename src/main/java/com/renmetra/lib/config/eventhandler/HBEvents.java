/*
 * Defines the UI-triggered callbacks that a concrete event handler must implement. Each callback
 * receives the ControlWidget that raised the event and a LinkedHashMap of event data, and may fail
 * with HBException. The class also holds two listeners, one for data-source loaded and one for
 * data-source response; callers register them through the setters and read them back through the
 * getters, and both stay null until set. A nested splash time-out listener interface passes a
 * Bundle to whatever waits on the time-out. Because the class is package-private, only code in
 * this package can extend it.
 */
package com.renmetra.lib.config.eventhandler;

import android.os.Bundle;

import com.renmetra.lib.config.exception.HBException;
import com.renmetra.lib.uicontrols.ControlWidget;

import java.util.LinkedHashMap;

/**
 * Interface event event handler are context based event that are trigger  by the UI for performing particular task or operation.
 */
abstract class HBEvents {
	
	
	/**
	 * Replaces any listener registered earlier; passing null clears it, so the getter returns null
	 * afterwards.
	 */
	public void setControlOnDataSourceLoadedListner(EventHandler.IControlOnDataSourceLoadedListner iControlOnDataSourceLoadedListner){
		this.iControlOnDataSourceLoadedListner = iControlOnDataSourceLoadedListner;
	}
	/**
	 * Returns null when no listener has been registered, so callers must check before invoking it.
	 */
	public EventHandler.IControlOnDataSourceLoadedListner getControlOnDataSourceLoadedListner(){
		return iControlOnDataSourceLoadedListner;
	}
	/**
	 * Read and written only through the accessors above and held per instance, so each handler
	 * object keeps its own listener.
	 */
	private  EventHandler.IControlOnDataSourceLoadedListner iControlOnDataSourceLoadedListner;
	

	/**
	 * Follows the same null-until-set rule as the loaded-listener getter.
	 */
	public EventHandler.IControlOnDataSourceResponseListner getControlOnDataSourceResponseListner() {
		return iControlOnDataSourceResponseListner;
	}
	public void setControlOnDataSourceResponseListner(EventHandler.IControlOnDataSourceResponseListner iControlOnDataSourceResponseListner) {
		this.iControlOnDataSourceResponseListner = iControlOnDataSourceResponseListner;
	}
	private  EventHandler.IControlOnDataSourceResponseListner iControlOnDataSourceResponseListner;
	
	/**
	 * Called when web request response is received from server
	 */
	abstract void onDataSourceLoaded(ControlWidget controlWidget,LinkedHashMap<String, Object> linkedHashmap)throws HBException;

	/**
	 * Access levels differ across these callbacks. Package-private abstract methods such as this
	 * one can only be overridden from within this package, while the public ones can also be
	 * called on a subclass instance from outside it.
	 */
	abstract void resetPreview(ControlWidget controWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;

	abstract void setDataToControls(ControlWidget controWidget,LinkedHashMap<String, Object> linkedHashMap) throws HBException;

	public abstract void onContactsLoaded(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;
	public abstract void onContactsSelectedEvent(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;
	public abstract void onContactsInsertedEvent(ControlWidget clsWidget,LinkedHashMap<String, Object> linkedHashMap) throws HBException;
	public abstract void onContactsUpdateEvent(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;

	public abstract void onDeviceBack(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;
	public abstract void onViewWillAppear(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;
	public abstract void onBeginEditing(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;
	public abstract void onEndEditing(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;

	public abstract void onLocationSuccess(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;
	public abstract void onLocationFailure(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;

	/**
	 * Protected in Java also grants package access, so other classes in this package can call it
	 * as well as subclasses.
	 */
	protected abstract void onLoad(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap)throws HBException;
	protected abstract void onPickerDone(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;
	abstract void onPictureTaken(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap)throws HBException;
	abstract void onLoadNextPage(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;
	abstract void onListRowSwiped(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;

	public abstract void onSearchCancelled(ControlWidget clsWidget,LinkedHashMap<String, Object> linkedHashMap) throws HBException;
	
	public abstract void onPullToRefresh(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap)throws HBException;
	public abstract void onGCMRegistrationSuccess(ControlWidget clsWidget,LinkedHashMap<String, Object> linkedHashMap)throws HBException;
	public abstract void onGCMRegistrationError(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap)throws HBException;
	abstract void onMarkerDrag(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;
	abstract void onMarkerClick(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;
	abstract void onMarkerWindowClick(ControlWidget clsWidget,LinkedHashMap<String, Object> linkedHashMap) throws HBException;

	
	abstract void onLongPress(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;
	abstract void onSwipe(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;

	abstract void setListRowSelectedEvent(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;
	public abstract void onPayPalSuccess(ControlWidget clsWidget,LinkedHashMap<String, Object> linkedHashMap) throws HBException;
	public abstract void onPayPalFailuer(ControlWidget clsWidget,LinkedHashMap<String, Object> linkedHashMap) throws HBException;
	abstract void setOnClickEvent(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;
	abstract void setValueChanged(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;
	abstract void setDoubleClickEvent(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap) throws HBException;
	abstract void setFocusListner(ControlWidget clsWidget,	   LinkedHashMap<String, Object> linkedHashMap) throws HBException;

	/**
	 * Called when the time out (e.g. of a splash screen) is completed.
	 */
	protected abstract void onTimeOutCompleted(ControlWidget clsWidget, LinkedHashMap<String, Object> linkedHashMap)throws HBException;


	/**
	 * Nested callback fired when a time-out ends; the Bundle it receives is supplied by whichever
	 * code fires the time-out.
	 */
	public interface ISplashTimeOutListner {
		public void onTimeCompleted( Bundle bundle);
	}

}
