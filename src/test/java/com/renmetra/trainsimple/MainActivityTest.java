package com.renmetra.trainsimple;

import static com.renmetra.trainsimple.AppHarness.await;
import static com.renmetra.trainsimple.AppHarness.control;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renmetra.lib.uicontrols.HBExpandableListView;
import com.renmetra.lib.uicontrols.HBListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

import backend.BackendServer;

/** The app's first jobs, each through MainActivity as it starts, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private BackendServer backend;

	@Before
	public void setUp() throws Exception {
		backend = AppHarness.startBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static String session(MainActivity activity, String key, String type) {
		// The type string is passed through unchanged; an unset value is expected to read as "".
		return AppHarness.screen(activity).getClsControlDetails().getParametersHandler().getSessionValue(key, type);
	}

	/** The course list as the app shows it once its rows came from the stand-in. */
	private static MainActivity courseList() throws Exception {
		MainActivity activity = AppHarness.launch();
		assertTrue(AppHarness.awaitCourses(activity));
		return activity;
	}

	/** Opens the right panel from the course list and submits the login form. */
	private static void logIn(MainActivity activity, String email, String password) throws Exception {
		// The panel is opened only when the form is not already shown, so one test can call logIn
		// repeatedly.
		if (control(activity, "btnSignIn") == null) {
			control(activity, "btnShowLogin").performClick();
		}
		assertTrue(await(() -> control(activity, "btnSignIn") != null));
		((EditText) control(activity, "edtEmail")).setText(email);
		((EditText) control(activity, "edtPassword")).setText(password);
		control(activity, "btnSignIn").performClick();
	}

	private static String alertShown() throws Exception {
		// The wait's result is ignored; if no dialog appears in time this returns null and the
		// caller's assert fails on it.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// getMessage gives a CharSequence, so String.valueOf turns it into text comparable with a
		// String.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Taps the course at that row of the list and waits for its chapters. */
	private static HBExpandableListView courseDetails(MainActivity activity, int row) throws Exception {
		HBListView list = control(activity, "listCourses");
		shadowOf(list).performItemClick(row);
		assertTrue(await(() -> {
			HBExpandableListView chapters = control(activity, "listSyllabusMenu");
			return chapters != null && chapters.getExpandableListAdapter() != null;
		}));
		// The control is fetched again because the condition's own lookup is not returned by
		// await.
		return control(activity, "listSyllabusMenu");
	}

	@Test
	public void splashThenTheCourseListFromTheBackend() throws Exception {
		MainActivity activity = AppHarness.launch();
		// The splash is checked right after launch, before awaitCourses idles through three
		// seconds of looper time.
		assertEquals("splashscreen", AppHarness.screen(activity).getLayoutname());
		assertTrue(AppHarness.awaitCourses(activity));
		assertEquals("course_list", AppHarness.screen(activity).getLayoutname());
		HBListView list = control(activity, "listCourses");
		assertEquals(2, list.getCount());
		TextView firstName = list.getChildAt(0).findViewById(com.renmetra.trainingvideo.R.id.txtCourseName);
		assertEquals("Workplace Safety", firstName.getText().toString());
	}

	@Test
	public void courseDetailsShowTheChaptersGrouped() throws Exception {
		MainActivity activity = courseList();
		HBExpandableListView chapters = courseDetails(activity, 0);
		assertEquals("course_details", AppHarness.screen(activity).getLayoutname());
		// Two groups are expected: Introduction with one chapter and Hazards with two.
		assertEquals(Arrays.asList("Introduction", "Hazards"), chapters.getListGroup());
		assertEquals(1, chapters.getListChildGroupWise().get(0).size());
		assertEquals(2, chapters.getListChildGroupWise().get(1).size());
		assertEquals("Workplace Safety", ((TextView) control(activity, "txtDetailCourseName")).getText().toString());
		assertEquals(View.VISIBLE, control(activity, "btnIsDownLoadVideoAll").getVisibility());
	}

	/** CURRENTPAGE, RESPONSE and PREVIOUSPAGE (the row the course list's redirect handed on) on the details shown. */
	@Test
	public void theShownScreenResolvesItsControlsItsResponseAndWhatTheListHandedOn() throws Exception {
		MainActivity activity = courseList();
		courseDetails(activity, 1);
		ArrayList<LinkedHashMap<String, Object>> sources = new ArrayList<LinkedHashMap<String, Object>>();
		// Each pair is a source type and its value, and param_name repeats the value so results
		// come back keyed by it.
		for (String[] source : new String[][] { { "CURRENTPAGE", "txtDetailCourseName" },
				{ "RESPONSE", "data.chapters.vVideoName" }, { "PREVIOUSPAGE", "iCourseId" }, { "PREVIOUSPAGE", "event_invoked_view" } }) {
			LinkedHashMap<String, Object> parameter = new LinkedHashMap<String, Object>();
			parameter.put("param_name", source[1]);
			parameter.put("source_type", source[0]);
			parameter.put("source_value", source[1]);
			sources.add(parameter);
		}
		LinkedHashMap<String, Object> values = AppHarness.screen(activity).getClsControlDetails().getParametersHandler()
				.getParameterValuesMap(sources);
		// CURRENTPAGE gives the shown text of the named control. RESPONSE follows the dotted path
		// into the screen's response and is expected to yield the first chapter's video name.
		// PREVIOUSPAGE gives fields of the tapped row plus the name of the list that was tapped.
		assertEquals("First Aid Basics", values.get("txtDetailCourseName"));
		assertEquals("first_aid.mp4", values.get("data.chapters.vVideoName"));
		assertEquals("4", values.get("iCourseId"));
		assertEquals("listCourses", values.get("event_invoked_view"));
	}

	@Test
	public void loginWithTheRightPasswordKeepsTheUserFor30Days() throws Exception {
		MainActivity activity = courseList();
		logIn(activity, "anna@example.com", "train123");
		assertTrue(await(() -> "Yes".equals(session(activity, "is_user_login", "1"))));
		assertEquals("5", session(activity, "user_id", "1"));
		assertEquals("yes", session(activity, "sessionCanDownloadMain", "1"));
		assertEquals("No", session(activity, "issubscriptionexpired", "0"));
		// The expected expiry is today plus 30 days formatted dd-MMM-yyyy in the default locale,
		// the same format the session stores.
		Calendar in30Days = Calendar.getInstance();
		in30Days.add(Calendar.DATE, 30);
		assertEquals(new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(in30Days.getTime()),
				session(activity, "SessionLoginDate", "1"));
	}

	@Test
	public void loginWithAWrongPasswordShowsTheBackendsMessage() throws Exception {
		MainActivity activity = courseList();
		logIn(activity, "anna@example.com", "wrong");
		assertEquals("Invalid email or password", alertShown());
		// A refused login must leave both session values unset.
		assertEquals("", session(activity, "is_user_login", "1"));
		assertEquals("", session(activity, "SessionLoginDate", "1"));
	}

	@Test
	public void anEmptyOrMalformedFieldIsRefusedWithItsAlert() throws Exception {
		MainActivity activity = courseList();
		logIn(activity, "anna@example.com", "");
		assertEquals("Please enter your password.", alertShown());
		// The login form is already open, so this call only refills and resubmits it.
		logIn(activity, "anna@", "train123");
		assertEquals("Please enter a valid email.", alertShown());
		// no call went out: the backend would have answered "Invalid email or password"
		Thread.sleep(300);
		await(() -> true);
		assertEquals("Please enter a valid email.", alertShown());
		assertEquals("", session(activity, "is_user_login", "1"));
	}

	@Test
	public void theExpiryCheckLogsOutOnTheSecondStartAfterTheDate() throws Exception {
		MainActivity first = courseList();
		logIn(first, "anna@example.com", "train123");
		assertTrue(await(() -> "Yes".equals(session(first, "is_user_login", "1"))));
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		// Backdating the stored expiry to yesterday makes the next launch treat the login as past
		// its date.
		AppHarness.screen(first).getClsControlDetails().getParametersHandler().setSessionValue("SessionLoginDate",
				new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(yesterday.getTime()), "1");

		MainActivity second = AppHarness.launch();
		// The first launch after the date only sets the reminder flag and keeps the user logged
		// in.
		assertEquals("yes", session(second, "FinalRemainderSession", "1"));
		assertEquals("5", session(second, "user_id", "1"));

		MainActivity third = AppHarness.launch();
		// The next launch clears user_id and turns login and download rights to "no".
		assertEquals("", session(third, "user_id", "1"));
		assertEquals("no", session(third, "is_user_login", "1"));
		assertEquals("no", session(third, "sessionCanDownloadMain", "1"));
	}

	@Test
	public void withNoNetworkAnOnlineScreenGoesToTheDownloadsOffline() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		assertTrue(AppHarness.awaitCourses(activity));
		logIn(activity, "anna@example.com", "train123");
		assertTrue(await(() -> "yes".equals(session(activity, "sessionCanDownloadMain", "1"))));
		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		// Pause and resume make the activity check the network again, and with none it is expected
		// to redirect to the offline downloads.
		controller.pause().resume();
		assertTrue(await(() -> "downloads_offline".equals(AppHarness.screen(activity).getLayoutname())));
	}

	/** Taps the child row of the chapter list, as a finger on the screen would. */
	private static void tapChapter(HBExpandableListView chapters, int group, int child) {
		// The packed group and child position becomes the flat adapter position; the view is the
		// child at that position minus the first visible one.
		int flat = chapters.getFlatListPosition(HBExpandableListView.getPackedPositionForChild(group, child));
		chapters.performItemClick(chapters.getChildAt(flat - chapters.getFirstVisiblePosition()), flat, 0);
	}

	@Test
	public void aFreeChapterPlaysForAnExpiredSubscriptionAndAPaidOneDoesNot() throws Exception {
		MainActivity activity = courseList();
		logIn(activity, "ben@example.com", "learn456");
		assertTrue(await(() -> "Yes".equals(session(activity, "is_user_login", "1"))));
		HBExpandableListView chapters = courseDetails(activity, 0);
		// The second user's subscription is expired, so only free chapters should play.
		assertEquals("Yes", session(activity, "issubscriptionexpired", "0"));

		tapChapter(chapters, 0, 0);
		Intent played = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), played.getComponent().getClassName());
		assertEquals("url", played.getStringExtra("video_path"));
		// The free chapter plays from the backend URL through VideoActivity, marked "url" rather
		// than "local".
		assertEquals("http://127.0.0.1:8089/videos/welcome.mp4", played.getStringExtra("video_name"));

		tapChapter(chapters, 1, 0);
		// Tapping the paid chapter starts no activity at all.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
