/*
 * Checks how HBFBUtility answers when its SDK cannot act in a test environment, and that a
 * THIRDPARTY data source of ds_type FB::GET_FRIENDS runs its DATASOURCE_LOADED actions. Each test
 * idles the main looper before reading results, so callbacks delivered through the looper have run
 * by then. Listener results are captured into arrays that the assertions then read.
 */
package com.renmetra.lib.fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.dialogbox.HBAlertDialogBox;
import com.renmetra.lib.parsing.HBJSONParser;
import com.renmetra.lib.uicontrols.ControlWidget;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HBFBUtilityTest {

	@Test
	public void shareWithoutFacebookReportsItsFailure() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Slots for the success flag, the message and the request code.
		final Object[] got = new Object[3];
		HBFBUtility facebook = new HBFBUtility(activity, new FBCallbackListner() {
			@Override
			public void fbCallback(boolean isSucess, String response, int requestCode) {
				got[0] = isSucess;
				got[1] = response;
				got[2] = requestCode;
			}
		});
		// 123 is passed as the request code and must come back unchanged in the failure callback.
		facebook.shareLink("http://example.com/course", "", "Course", "Have a look", null, 123);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(false, got[0]);
		assertEquals("Facebook is not available", got[1]);
		assertEquals(123, got[2]);
	}

	@Test
	public void aFailedLoginGivesTheWaitingDataSourceAnEmptyAnswer() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final Object[] got = new Object[2];
		// as DataSourceHandler's FB::GET_USER_DETAILS asks for it
		new HBFBUtility(activity, null).login(new HBFBUtility.FBLoginListener() {
			@Override
			public void onFBLogin(ArrayList<Object> loginResponse, JSONObject json) {
				got[0] = loginResponse;
				got[1] = json;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(got[1]);
		assertEquals(new ArrayList<Object>(), got[0]);
		assertEquals(0, ((JSONObject) got[1]).length());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theFriendsDataSourceRunsItsLoadedActionsOnce() throws Exception {
		HBBaseActivity activity = Robolectric.buildActivity(HBBaseActivity.class).setup().get();
		// The JSON holds one data source whose DATASOURCE_LOADED event has a single case with a
		// SHOW_ALERT action. Element 0 of the parsed list is that map.
		LinkedHashMap<String, Object> dataSource = (LinkedHashMap<String, Object>) new HBJSONParser().parseData(
				"{\"data_source_id\":\"fb_friends\",\"type\":\"THIRDPARTY\",\"ds_type\":\"FB::GET_FRIENDS\","
				+ "\"events\":{\"DATASOURCE_LOADED\":{\"cases\":[{\"actions\":[{\"action_type\":\"SHOW_ALERT\","
				+ "\"parameter\":{\"alert_title\":{\"source_type\":\"STATIC\",\"source_value\":\"Friends\"}}}]}]}}}").get(0);
		LinkedHashMap<String, Object> dataSources = new LinkedHashMap<String, Object>();
		dataSources.put("fb_friends", dataSource);
		// Registered with the screen's configuration so the data source handler can look it up by
		// the id "fb_friends".
		activity.getCurrentFragment().getConfigurationUtils().addDataSourceDetails(dataSources);
		activity.getCurrentFragment().getClsControlDetails().getDataSourceHandler()
				.initDataSourceHandler(new ControlWidget(1, 1, "lstFriends", "home", null, null, null), "fb_friends");
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one HBAlertDialogBox fragment means the loaded actions ran once.
		int alerts = 0;
		for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
			alerts += fragment instanceof HBAlertDialogBox ? 1 : 0;
		}
		assertEquals(1, alerts);
	}
}
