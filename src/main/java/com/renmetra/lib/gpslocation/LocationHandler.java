/*
 * Registers itself with the system location service for updates from the GPS and network
 * providers, delivered on the main looper, so saving and callbacks run on the main thread. The
 * listener, event map and control are plain fields that the setters fill. A fix that comes before
 * they are set is still saved to the session but is not reported. Updates keep arriving until
 * initStopUsingGPS unregisters this object.
 */
package com.renmetra.lib.gpslocation;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.renmetra.lib.baseapp.BaseApplication;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.utils.common.ConfigTags;

import java.util.LinkedHashMap;

/**
 * Follows the device location through Android's LocationManager. Each fix is kept in the
 * temporary session (ConfigTags.CURRENT_LOCATION_LATITUDE / _LONGITUDE) and reported to the
 * listener as the control's LOCATION_SUCCESS event.
 */
public class LocationHandler implements LocationListener {
	private static final String LOG = LocationHandler.class.getName();
	/**
	 * Minimum time between updates in milliseconds (10000 ms = 10 s) and minimum movement in
	 * meters, both passed to requestLocationUpdates for each provider.
	 */
	private static final long MIN_TIME_MS = 10000;
	private static final float MIN_DISTANCE_M = 10;
	private final Activity activity;
	private final LocationManager locationManager;
	private ILocationListner locationListner;
	private LinkedHashMap<String, Object> mapControlConfiguration;
	private ControlWidget clsControlWidget;

	public LocationHandler(Activity activity) {
		this.activity = activity;
		// getSystemService can return null, so every use below checks locationManager first.
		this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocationListner(ILocationListner locationListner) {
		this.locationListner = locationListner;
	}

	/** The control's events, from which the LOCATION_SUCCESS entry is passed with each fix. */
	public void setMapControlConfiguration(LinkedHashMap<String, Object> mapControlConfiguration) {
		this.mapControlConfiguration = mapControlConfiguration;
	}

	public void setControlWidget(ControlWidget clsControlWidget) {
		this.clsControlWidget = clsControlWidget;
	}

	/**
	 * Starts updates from every enabled provider, GPS and network.
	 *
	 * @return false when no provider is enabled or the location permission is missing
	 */
	public boolean initLocation() {
		boolean started = false;
		try {
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				// A disabled provider is skipped; when both are disabled nothing is requested and
				// the method returns false.
				if (locationManager != null && locationManager.isProviderEnabled(provider)) {
					locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this,
							Looper.getMainLooper());
					// The last known fix is saved at once so the session has a position before the
					// first update, but it is not passed to the listener.
					Location last = locationManager.getLastKnownLocation(provider);
					if (last != null) {
						saveLocation(last);
					}
					started = true;
				}
			}
		} catch (SecurityException e) {
			// A missing location permission makes the system calls throw; updates already
			// registered for the other provider are removed before returning false.
			LOGHB.e(LOG + " initLocation ", e.getMessage());
			initStopUsingGPS();
			return false;
		}
		return started;
	}

	public void initStopUsingGPS() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	private void saveLocation(Location location) {
		// The cast requires the app's Application class to be a BaseApplication, or it throws
		// ClassCastException.
		BaseApplication application = (BaseApplication) activity.getApplicationContext();
		// Coordinates are stored as decimal strings, as String.valueOf prints the double.
		application.setSessionValue(ConfigTags.CURRENT_LOCATION_LATITUDE, String.valueOf(location.getLatitude()));
		application.setSessionValue(ConfigTags.CURRENT_LOCATION_LONGITUDE, String.valueOf(location.getLongitude()));
	}

	@Override
	public void onLocationChanged(Location location) {
		saveLocation(location);
		if (locationListner != null && mapControlConfiguration != null) {
			String event = ConfigTags.CONTROL_EVENTS.LOCATION_SUCCESS.toString();
			// The event entry is looked up under the event's string form first, then under its
			// lowercase form.
			Object map = mapControlConfiguration.containsKey(event) ? mapControlConfiguration.get(event)
					: mapControlConfiguration.get(event.toLowerCase());
			// Without a map for this event the fix is only saved and no callback fires.
			if (map != null) {
				locationListner.onLocationCallBack(ConfigTags.CONTROL_EVENTS.LOCATION_SUCCESS, clsControlWidget,
						(LinkedHashMap<String, Object>) map);
			}
		}
	}

	/**
	 * Provider status and enable or disable changes are ignored, so a provider enabled later is
	 * used only after initLocation runs again.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
