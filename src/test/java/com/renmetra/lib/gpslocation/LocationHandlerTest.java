/*
 * Checks LocationHandler against Robolectric's LocationManager shadow. initLocation returns false
 * when no provider is enabled and true once GPS is enabled. A simulated fix then reaches the
 * listener as LOCATION_SUCCESS, together with the configured widget and the map stored under that
 * event name. After initStopUsingGPS, a later fix is no longer reported.
 */
package com.renmetra.lib.gpslocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.utils.common.ConfigTags;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LocationHandlerTest {

    @Test
    public void aFixIsReportedAsTheControlsLocationSuccessEvent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are switched off first, so initLocation has nothing to listen to.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        final Object[] reported = new Object[3];
        LocationHandler handler = new LocationHandler(activity);
        handler.setLocationListner(new ILocationListner() {
            @Override
            public void onLocationCallBack(ConfigTags.CONTROL_EVENTS command, ControlWidget view,
                    LinkedHashMap<String, Object> objHashMap) {
                reported[0] = command;
                reported[1] = view;
                reported[2] = objHashMap;
            }
        });
        LinkedHashMap<String, Object> success = new LinkedHashMap<String, Object>();
        LinkedHashMap<String, Object> events = new LinkedHashMap<String, Object>();
        events.put("LOCATION_SUCCESS", success);
        // The event map is keyed by event name. The listener later receives this same success map
        // instance.
        handler.setMapControlConfiguration(events);
        ControlWidget widget = new ControlWidget(1, 1, "btnLocate", "home", null, null, null);
        handler.setControlWidget(widget);
        // With no provider enabled, initLocation returns false.
        assertFalse(handler.initLocation());

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(handler.initLocation());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        // simulateLocation delivers the fix to registered listeners, and idling the looper runs
        // the callback.
        shadowOf(manager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertEquals(ConfigTags.CONTROL_EVENTS.LOCATION_SUCCESS, reported[0]);
        assertSame(widget, reported[1]);
        assertSame(success, reported[2]);

        // Cleared so the check below sees only a report made after stopping.
        reported[0] = null;
        handler.initStopUsingGPS();
        shadowOf(manager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        // Still null: after initStopUsingGPS the fix no longer reaches the listener.
        assertEquals(null, reported[0]);
    }
}
