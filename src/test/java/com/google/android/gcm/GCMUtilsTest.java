/*
 * Runs GCMUtils under Robolectric. The first test registers with no reachable service and expects
 * the error callback to get a SERVICE_NOT_AVAILABLE message, the same control and config objects
 * that were set, and no stored id. The second runs a GCM_REGISTRATION action through a base
 * activity's action handler and expects the registration id to become the parameters handler's
 * device token.
 */
package com.google.android.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.ControlWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class GCMUtilsTest {

	@Test
	public void registrationWithoutServerReachesTheErrorEventWithItsControlAndConfig() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final ControlWidget control = new ControlWidget(1, 1, "btnPush", "home", null, null, null);
		final LinkedHashMap<String, Object> config = new LinkedHashMap<String, Object>();
		// Callback results, which stay null until a callback runs: the message or success marker,
		// then the control, then the config.
		final Object[] got = new Object[3];
		GCMUtils gcmUtils = new GCMUtils(activity, "1234", GoogleCloudMessaging.getInstance(activity),
				new GCMUtils.IGCMCallBackListner() {
					@Override
					public void onGCMSuccess(String registrationId, String message, ControlWidget w,
							LinkedHashMap<String, Object> m) {
						got[0] = "success";
					}

					@Override
					public void onGCMError(String message, ControlWidget w, LinkedHashMap<String, Object> m) {
						got[0] = message;
						got[1] = w;
						got[2] = m;
					}
				});
		gcmUtils.setControlWidget(control);
		gcmUtils.setMapContronConfig(config);
		// No registration id is stored before registering.
		assertEquals("", gcmUtils.getRegistrationId(activity));

		gcmUtils.registerInBackground();
		// Sleeps and runs the main looper's pending tasks, up to 100 times 20 ms, until a callback
		// fills got[0]; work posted to the main looper runs only when it is idled.
		for (int i = 0; i < 100 && got[0] == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(String.valueOf(got[0]).contains("SERVICE_NOT_AVAILABLE"));
		assertSame(control, got[1]);
		assertSame(config, got[2]);
		assertEquals("", gcmUtils.getRegistrationId(activity));
	}

	@Test
	public void theGcmRegistrationActionKeepsTheIdAsTheDeviceToken() throws Exception {
		HBBaseActivity activity = Robolectric.buildActivity(HBBaseActivity.class).setup().get();
		ControlDetails controls = activity.getCurrentFragment().getClsControlDetails();
		// Queues REG-1 as the id the next registration returns.
		GoogleCloudMessaging.registerNextForTest("REG-1");
		LinkedHashMap<String, Object> action = new LinkedHashMap<String, Object>();
		action.put("action_type", "GCM_REGISTRATION");
		LinkedHashMap<String, Object> actions = new LinkedHashMap<String, Object>();
		// One rule whose actions list holds the single GCM_REGISTRATION action.
		actions.put("actions", new ArrayList<Object>(Arrays.asList(action)));
		controls.getActionHandler().initActionHandler(null, new ArrayList<Object>(Arrays.asList(actions)));
		for (int i = 0; i < 100 && controls.getParametersHandler().getDeviceToken().isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("REG-1", controls.getParametersHandler().getDeviceToken());
	}
}
