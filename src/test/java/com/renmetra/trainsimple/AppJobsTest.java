package com.renmetra.trainsimple;

import static com.renmetra.trainsimple.AppHarness.await;
import static com.renmetra.trainsimple.AppHarness.control;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renmetra.trainingvideo.R;
import com.renmetra.lib.uicontrols.HBButton;
import com.renmetra.lib.uicontrols.HBExpandableListView;
import com.renmetra.lib.uicontrols.HBListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import backend.BackendServer;

/** Downloads and offline viewing, the downloads screen, the quiz and push messages, through MainActivity as it starts. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

	private BackendServer backend;

	@Before
	public void setUp() throws Exception {
		// startBackend retries a busy port every 200 ms and rethrows the BindException after the
		// 51st failed attempt.
		backend = AppHarness.startBackend();
	}

	@After
	public void tearDown() {
		// Stopping frees the port, so the next test's startBackend can bind it again.
		backend.stop();
	}

	/** The course list, logged in as the subscriber, then the details of the first course. */
	private static MainActivity courseDetailsAsSubscriber() throws Exception {
		// Launches through AppHarness; the overload below takes an activity already built, for
		// tests that also need its ActivityController.
		return courseDetailsAsSubscriber(AppHarness.launch());
	}

	/**
	 * Waits for the course list, opens the login panel, waits for its sign-in button, fills the
	 * subscriber's credentials and submits. It then waits until the session holds user_id "5",
	 * taps course row 0, and waits until the chapter list has an adapter.
	 */
	private static MainActivity courseDetailsAsSubscriber(MainActivity activity) throws Exception {
		assertTrue(AppHarness.awaitCourses(activity));
		control(activity, "btnShowLogin").performClick();
		assertTrue(await(() -> control(activity, "btnSignIn") != null));
		((EditText) control(activity, "edtEmail")).setText("anna@example.com");
		((EditText) control(activity, "edtPassword")).setText("train123");
		control(activity, "btnSignIn").performClick();
		// Login success is detected by the session value, not by a screen change, since the course
		// list stays shown.
		assertTrue(await(() -> "5".equals(session(activity, "user_id", "1"))));
		shadowOf((HBListView) control(activity, "listCourses")).performItemClick(0);
		assertTrue(await(() -> {
			HBExpandableListView chapters = control(activity, "listSyllabusMenu");
			return chapters != null && chapters.getExpandableListAdapter() != null;
		}));
		return activity;
	}

	private static String session(MainActivity activity, String key, String type) {
		// Reads through whichever screen is current, so the value comes from that screen's
		// parameters handler.
		return AppHarness.screen(activity).getClsControlDetails().getParametersHandler().getSessionValue(key, type);
	}

	/** The shown row of an expandable list whose video name is given. */
	private static View chapterRow(HBExpandableListView chapters, String videoName) {
		// Every group is expanded first, so their child rows get views that can be searched.
		for (int group = 0; group < chapters.getExpandableListAdapter().getGroupCount(); group++) {
			chapters.expandGroup(group);
		}
		// The idle lets the expanded list lay out its new rows before its children are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Only rows attached as child views are searched, so a row scrolled out of view is not
		// found and the method throws.
		for (int i = 0; i < chapters.getChildCount(); i++) {
			View row = chapters.getChildAt(i);
			// Online and offline chapter rows use different name views, so both ids are tried on
			// each row.
			for (int id : new int[] { R.id.txtVideoName, R.id.txtOfflineVideoName }) {
				TextView name = row.findViewById(id);
				if (name != null && videoName.equals(name.getText().toString())) {
					return row;
				}
			}
		}
		throw new AssertionError("no row " + videoName);
	}

	private static File stored(String name) {
		return new File(Environment.getExternalStorageDirectory(), name);
	}

	private static ArrayList<Object> rows(String table, String where) throws Exception {
		// A new DBManager opens the app's database by name each time, and getData returns the
		// matching rows as a list of maps.
		return new DBManager(RuntimeEnvironment.getApplication(), DBUtils.DB_NAME).getAllData(table, where).getData();
	}

	/** Downloads the chapter of that video from the course details shown, and waits for its offline rows. */
	private static void download(MainActivity activity, String videoName) throws Exception {
		chapterRow(control(activity, "listSyllabusMenu"), videoName).findViewById(R.id.btnIsDownLoadVideo).performClick();
		// Three rows means the whole course's chapters were stored, not only the one downloaded.
		assertTrue(await(() -> rows("chapter_list", "WHERE iLoggedUserId = 5").size() == 3));
	}

	@Test
	public void aDownloadStoresTheFileTheBackendsRecordAndTheCourseForOffline() throws Exception {
		MainActivity activity = courseDetailsAsSubscriber();
		download(activity, "welcome.mp4");
		// The stored copy must match the stub video byte for byte; the tests expect files named
		// video id, underscore, then file name.
		assertArrayEquals(Files.readAllBytes(new File("stubs/backend/videos/welcome.mp4").toPath()),
				Files.readAllBytes(stored("11_welcome.mp4").toPath()));
		// Exactly one course_detail row is expected for user 5 and course 3.
		assertEquals(1, rows("course_detail", "WHERE iLoggedUserId = 5 AND iCourseId = 3").size());
		LinkedHashMap<String, Object> chapter = (LinkedHashMap<String, Object>) rows("chapter_list",
				"WHERE iLoggedUserId = 5 AND iVideoId = 11").get(0);
		assertEquals("Yes", chapter.get("bDownloadVideo"));
		// parentId ties the chapter row to its course id.
		assertEquals("3", chapter.get("parentId"));
		// The sibling chapter 12 is stored too, but it is marked as not downloaded.
		assertEquals("No", ((LinkedHashMap<String, Object>) rows("chapter_list", "WHERE iVideoId = 12").get(0)).get("bDownloadVideo"));
	}

	@Test
	public void aDownloadEndingInTheBackgroundIsToldWhenCourseDetailsAppearAgain() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = courseDetailsAsSubscriber(controller.get());
		chapterRow(control(activity, "listSyllabusMenu"), "welcome.mp4").findViewById(R.id.btnIsDownLoadVideo).performClick();
		// the download ends (onPostExecute) on the main looper, which turns only in await(), after the pause
		controller.pause();
		assertTrue(await(() -> rows("chapter_list", "WHERE iLoggedUserId = 5").size() == 3));
		// The success alert is expected only after resume, since the download ended while the
		// activity was paused.
		controller.resume();
		assertTrue(await(() -> "Video Downloaded Successfully".equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
	}

	@Test
	public void downloadAllFetchesEveryChapterLeftAndHidesItsButton() throws Exception {
		MainActivity activity = courseDetailsAsSubscriber();
		control(activity, "btnIsDownLoadVideoAll").performClick();
		// The download-all button hiding is the signal that every chapter has finished.
		assertTrue(await(() -> control(activity, "btnIsDownLoadVideoAll").getVisibility() == View.GONE));
		// One file each for videos 11, 12 and 13.
		assertTrue(stored("11_welcome.mp4").isFile() && stored("12_hazards.mp4").isFile() && stored("13_equipment.mp4").isFile());
		assertEquals(3, rows("chapter_list", "WHERE iLoggedUserId = 5 AND bDownloadVideo = 'Yes'").size());
	}

	@Test
	public void offlineTheDownloadedCourseListsItsChaptersAndPlaysOnlyADownloadedOne() throws Exception {
		download(courseDetailsAsSubscriber(), "welcome.mp4");
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the next launch behave as if there is no connection.
		shadowOf(network).setActiveNetworkInfo(null);

		// The new launch is expected to land on the offline downloads screen rather than the
		// online course list.
		MainActivity activity = AppHarness.launch();
		assertTrue(await(() -> "downloads_offline".equals(AppHarness.screen(activity).getLayoutname())));
		HBListView courses = control(activity, "listDownloads_offline");
		// Only course 3 was downloaded, so a single offline course row is expected.
		assertEquals(1, courses.getCount());
		shadowOf(courses).performItemClick(0);
		assertTrue(await(() -> "course_details_offline".equals(AppHarness.screen(activity).getLayoutname())));
		HBExpandableListView chapters = control(activity, "listSyllabusMenu_offline");

		View welcome = chapterRow(chapters, "welcome.mp4");
		// The adapter position is the row's index among the attached children plus the first
		// visible position.
		chapters.performItemClick(welcome, chapters.indexOfChild(welcome) + chapters.getFirstVisiblePosition(), 0);
		Intent played = shadowOf(activity).getNextStartedActivity();
		// "local" together with the stored file name marks playback from the device rather than
		// from a URL.
		assertEquals("local", played.getStringExtra("video_path"));
		assertEquals("11_welcome.mp4", played.getStringExtra("video_name"));

		View hazards = chapterRow(chapters, "hazards.mp4");
		chapters.performItemClick(hazards, chapters.indexOfChild(hazards) + chapters.getFirstVisiblePosition(), 0);
		// A chapter that was stored but not downloaded shows a toast instead of starting the
		// player.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You did not download this video"));

		// The first back press returns from the offline chapters to the offline course list, and
		// the second one finishes the activity.
		activity.onBackPressed();
		assertTrue(await(() -> "downloads_offline".equals(AppHarness.screen(activity).getLayoutname())));
		activity.onBackPressed();
		assertTrue(await(() -> activity.isFinishing()));
	}

	@Test
	public void theDownloadsScreenPlaysTheDownloadedFile() throws Exception {
		MainActivity activity = courseDetailsAsSubscriber();
		download(activity, "welcome.mp4");
		// Back leads from the course details to the course list, where btnShowDownloads lives.
		activity.onBackPressed();
		assertTrue(await(() -> control(activity, "btnShowDownloads") != null));
		control(activity, "btnShowDownloads").performClick();
		assertTrue(await(() -> {
			HBListView list = control(activity, "listDownloads");
			// Only course 3 has a download, so the list must hold exactly one row.
			return list != null && list.getCount() == 1;
		}));
		shadowOf((HBListView) control(activity, "listDownloads")).performItemClick(0);
		Intent played = shadowOf(activity).getNextStartedActivity();
		assertEquals("local", played.getStringExtra("video_path"));
		assertEquals("11_welcome.mp4", played.getStringExtra("video_name"));
	}

	@Test
	public void theQuizMovesOnAndReadsFinishOnItsLastQuestion() throws Exception {
		MainActivity activity = courseDetailsAsSubscriber();
		control(activity, "btnQuiz").performClick();
		// The first question must show its two answer options before the quiz is inspected.
		assertTrue(await(() -> control(activity, "listQuestionOptions") != null
				&& ((HBListView) control(activity, "listQuestionOptions")).getCount() == 2));
		assertEquals("found", session(activity, "quiz_found_not_found_session", "0"));
		HBButton next = control(activity, "btnNext");
		HBListView options = control(activity, "listQuestionOptions");
		assertEquals("Next", next.getText().toString());
		assertEquals("A hard hat", ((LinkedHashMap<?, ?>) options.getItemAtPosition(0)).get("vOption"));

		next.performClick();
		// Next turned the pager to index 1. The label turning to Finish shows that this second
		// question is the last one.
		assertEquals(1, ((CustomViewPager) control(activity, "viewpager_quiz")).getCurrentPagePosition());
		assertEquals("Finish", next.getText().toString());
		assertEquals("Your supervisor", ((LinkedHashMap<?, ?>) options.getItemAtPosition(0)).get("vOption"));
		next.performClick();
		// Finish on the last question returns to the course details.
		assertTrue(await(() -> "course_details".equals(AppHarness.screen(activity).getLayoutname())));
	}

	@Test
	public void aPushMessageShowsOnTheOpenScreenAndANotificationOpensItsScreen() throws Exception {
		MainActivity activity = AppHarness.launch();
		assertTrue(AppHarness.awaitCourses(activity));
		// Type 202 with a JSON msg_text is expected to put the JSON's message field into an alert
		// on the open screen.
		activity.sendBroadcast(new Intent("com.renmetra.gcm.actions").putExtra("notification_action_type", 202)
				.putExtra("msg_text", "{\"message\":\"A new course is out\"}"));
		assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("A new course is out", shadowOf(alert).getMessage().toString());

		// The layoutName_on_notification_clicked extra is expected to open the named screen
		// directly, so no splash or course list comes first.
		Intent tapped = new Intent(activity, MainActivity.class).putExtra("layoutName_on_notification_clicked", "downloads_screen");
		MainActivity opened = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
		assertEquals("downloads_screen", AppHarness.screen(opened).getLayoutname());
	}
}
