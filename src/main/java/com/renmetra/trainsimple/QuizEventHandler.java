/*
 * Handles screen, click and list-tap events for several layouts, choosing the logic by the current
 * fragment's layout name. It moves quiz options into the option list as the quiz pager advances,
 * downloads course videos into external storage, and plays a video from a local file or its URL.
 * It also copies course and chapter data into a local SQLite database so it can be viewed offline.
 * A single download runs in DownloadVideoTask; download-all runs in DownloadAllVideoTask, which
 * async chains one task after another, using the shared count index into urls, videoNames and
 * videoIds. After each successful download a data source is started from the btnIsDownLoadVideo
 * widget, and while DownloadDataForOfflie is above zero its load on course_details stores that
 * course offline. Session values such as netwrkavailable_session, SessionLoginDate and
 * issubscriptionexpired carry state between screens and between launches.
 */
package com.renmetra.trainsimple;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.config.datasourcehandler.DataSourceHandler;
import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.HBException;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBButton;
import com.renmetra.lib.uicontrols.HBExpandableListView;
import com.renmetra.lib.uicontrols.HBImageButton;
import com.renmetra.lib.uicontrols.HBListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class QuizEventHandler extends EventHandler {

	/**
	 * Set in the constructor; every handler asks it for the current fragment, whose layout name
	 * picks the branch that runs.
	 */
	HBBaseActivity hbBaseActivity;
	/**
	 * Option list and pager of the quiz screen, looked up again on each data load and btnNext
	 * click, so they always refer to the current fragment's controls.
	 */
	HBListView list;
	CustomViewPager pager;
	/**
	 * First quiz response, saved when the quiz data source loads; btnNext clicks read later
	 * questions' options from it without reloading. It stays null until that load, and the click
	 * branch is then skipped.
	 */
	LinkedHashMap<String, Object> map;
	/**
	 * Byte counters shared by both download tasks; each download resets them and derives its
	 * progress percentage from them.
	 */
	int totalSize = 0;
	int downloadedSize = 0;
	/**
	 * One dialog shared by both tasks: each onPreExecute replaces it and each onPostExecute
	 * dismisses whatever it holds at that moment.
	 */
	ProgressDialog progressdialog;
	/**
	 * Downloads whose course details are still to be stored for offline use: with download all,
	 * the next download may end before the status answer of the one before it comes back.
	 */
	private int DownloadDataForOfflie = 0;
	/**
	 * File name of the video, built as video id, "_" and the last URL path segment; a URL ending
	 * in "/lesson1.mp4" with id 7 gives "7_lesson1.mp4".
	 */
	private String video_name = "";
	private String videoUrl = "";
	/**
	 * Holds the text of the most recent download failure, shown by the error dialog of either
	 * task.
	 */
	private String ErrorMessage = "";
	/**
	 * Course details response kept from onDataSourceLoaded; a download-all click reads its
	 * chapters from here, so the click does nothing before that response has loaded.
	 */
	private LinkedHashMap<String, Object> dataMap;
	/**
	 * Index of the download now running in the download-all chain; the same index reads urls,
	 * videoNames and videoIds.
	 */
	private int count = 0;
	/**
	 * Built together in one loop, so a single index refers to the same chapter in all three lists.
	 */
	private ArrayList<String> urls;
	private ArrayList<String> videoNames;
	private ArrayList<String> videoIds;

	/**
	 * The cast means only an HBBaseActivity may be passed; any other Activity throws
	 * ClassCastException here. LOGHB logging is switched off for the whole library.
	 */
	public QuizEventHandler(Activity act) {
		super(act);
		hbBaseActivity = (HBBaseActivity) act;
		LOGHB.ENABLE_LOG = false;

	}

	/**
	 * On downloads_offline, records current connectivity as "yes" or "no" before the base class
	 * handles back, so the value is up to date when that handling runs.
	 */
	@Override
	public void onDeviceBack(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapControlConfigData) throws HBException {
		if(hbBaseActivity.getCurrentFragment().getLayoutname().equalsIgnoreCase("downloads_offline")){
			getParameterHandler().setSessionValue("netwrkavailable_session",
					isNetworkAvailable(hbBaseActivity) ? "yes" : "no", "0");
		}
		super.onDeviceBack(clsControlWidget, mapControlConfigData);
	}

	/**
	 * Runs the base click handling, then three layout-specific branches: the quiz Next button,
	 * single video download, and download-all.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onControlClicked(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig, View viewControl) {
		
		if (hbBaseActivity.getCurrentFragment().getLayoutname()
				.equalsIgnoreCase("downloads_offline") || hbBaseActivity.getCurrentFragment().getLayoutname()
				.equalsIgnoreCase("course_details_offline")) {
			
			// Done before the base handling so any configured action it runs sees the current
			// connectivity in the session.
			getParameterHandler().setSessionValue("netwrkavailable_session",
					isNetworkAvailable(hbBaseActivity) ? "yes" : "no", "0");
		}
		super.onControlClicked(clsControlWidget, mapContronConfig, viewControl);
		
		// The pager position is read after the base handling has run. When it is the last page,
		// for example position 4 of 5 questions, the button text becomes Finish and
		// is_last_view_pager_item is set to "yes".
		if (hbBaseActivity.getCurrentFragment().getLayoutname()
				.equalsIgnoreCase("quiz_view_pager_main_screen")
				&& !TextUtils.isEmpty(clsControlWidget.getStrIdText())
				&& clsControlWidget.getStrIdText().equalsIgnoreCase("btnNext")) {
			HBButton button = (HBButton) clsControlWidget.getControlAsObject();
			list = (HBListView) ((ControlWidget) hbBaseActivity.getCurrentFragment()
					.getClsControlDetails().getMapControlDetails()
					.get("listQuestionOptions")).getControlAsObject();
			pager = (CustomViewPager) ((ControlWidget) hbBaseActivity.getCurrentFragment()
					.getClsControlDetails().getMapControlDetails()
					.get("viewpager_quiz")).getControlAsObject();
			int max_size = pager.getListData().size();
			int pos = pager.getCurrentPagePosition();
			if (max_size == pos + 1) {
				button.setText("Finish");
				getParameterHandler().setSessionValue("is_last_view_pager_item",
						"yes", "0");
			}
			if (map != null && !map.isEmpty()) {
				ArrayList<Object> data = (ArrayList<Object>) map.get("data");
				if (data != null) {
					LinkedHashMap<String, Object> data_object = (LinkedHashMap<String, Object>) data
							.get(0);
					if (data_object != null && data_object.containsKey("Quiz")) {
						ArrayList<Object> quiz = (ArrayList<Object>) data_object
								.get("Quiz");
						// Takes the question at the pager's current position, so pos must be below
						// the number of questions in the saved response.
						LinkedHashMap<String, Object> quiz_one = (LinkedHashMap<String, Object>) quiz
								.get(pos);
						if (quiz_one != null
								&& quiz_one.containsKey("Option")) {
							ArrayList<Object> options = (ArrayList<Object>) quiz_one
									.get("Option");

							if (options != null) {
								list.setData(options);
							}
						}
					}
				}
			}
		}
		// Single download is allowed only while issubscriptionexpired reads "No". The row map only
		// checks that a URL is present; the file name and URL are taken from session values
		// vVideoURLAndroid and iVideoID. When the row lacks a URL, video_name and videoUrl keep
		// the values left by the previous click.
		if (hbBaseActivity.getCurrentFragment().getLayoutname()
				.equalsIgnoreCase("course_details")
				&& !TextUtils.isEmpty(clsControlWidget.getStrIdText())
				&& clsControlWidget.getStrIdText().equalsIgnoreCase(
						"btnIsDownLoadVideo")
				&& clsControlWidget.getListMapRowData() != null &&  clsControlWidget
				.getListMapRowData() != null
				&& !clsControlWidget.getListMapRowData().isEmpty()) {
			ArrayList<Object> map2 = (ArrayList<Object>) clsControlWidget
					.getListMapRowData();
			LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) map2
					.get(0);
			String issubscriptionexpired = getParameterHandler()
					.getSessionValue("issubscriptionexpired", "0").toString();
			if (!TextUtils.isEmpty(issubscriptionexpired)
					&& issubscriptionexpired.equalsIgnoreCase("No")) {
				if (map.containsKey("vVideoURLAndroid")
						&& !TextUtils.isEmpty(map.get("vVideoURLAndroid")
								.toString())) {
					String[] videoName = getParameterHandler().getSessionValue("vVideoURLAndroid", "0").toString().split("/");
					video_name = getParameterHandler().getSessionValue("iVideoID", "0")+ "_"+ videoName[videoName.length - 1];
						videoUrl = getParameterHandler().getSessionValue("vVideoURLAndroid", "0").toString();
				}
				// The task reads the videoUrl and video_name fields, not the argument passed to
				// execute.
				DownloadVideoTask downloadTask = new DownloadVideoTask();
				downloadTask.execute(videoUrl);
			
			}
		}
		// Download-all needs dataMap from an earlier ws_course_details load. Only chapters with a
		// non-empty URL and bDownloadVideo equal to "No", with that exact case, are queued; the
		// three lists are rebuilt on each click.
		if (hbBaseActivity.getCurrentFragment().getLayoutname()
				.equalsIgnoreCase("course_details")
				&& !TextUtils.isEmpty(clsControlWidget.getStrIdText())
				&& clsControlWidget.getStrIdText().equalsIgnoreCase(
						"btnIsDownLoadVideoAll") && dataMap!=null && !dataMap.isEmpty() && dataMap.containsKey("data")
						) {
			 ArrayList<Object> dataArry=(ArrayList<Object>) dataMap.get("data");
			 LinkedHashMap<String, Object>  dataObject=(LinkedHashMap<String, Object>) dataArry.get(0);
			 if(dataObject!=null && !dataObject.isEmpty() && dataObject.containsKey("chapters")){
				 
				 ArrayList<Object> chapterArry=(ArrayList<Object>) dataObject.get("chapters");
				 if(chapterArry!=null && !chapterArry.isEmpty()){
					 urls = new ArrayList<String>();
					 videoIds = new ArrayList<String>();
					 videoNames = new ArrayList<String>();
					 for (int i = 0; i < chapterArry.size(); i++) {
						 LinkedHashMap<String, Object> chapterObject=(LinkedHashMap<String, Object>) chapterArry.get(i);
							if (chapterObject.containsKey("vVideoURLAndroid") && !TextUtils.isEmpty(chapterObject.get("vVideoURLAndroid").toString())) {
								if (chapterObject.containsKey("bDownloadVideo") && "No".equals(chapterObject.get("bDownloadVideo"))) {
									String[] videoName = chapterObject.get("vVideoURLAndroid").toString().split("/");
									// Same naming rule as single download, but the id comes from
									// the chapter's iVideoId instead of the session.
									video_name =chapterObject.get("iVideoId")+ "_"+ videoName[videoName.length - 1];
									videoUrl = chapterObject.get("vVideoURLAndroid").toString();
									videoNames.add(video_name);
									urls.add(videoUrl);
									videoIds.add(chapterObject.get("iVideoId").toString());
								}
							}
					}
					// Starts the chain at index 0; with no chapter queued, async finds urls empty
					// and starts nothing.
					async(0);
				}
			}
		}

	}

	    /**
	     * num 0 resets count and starts the first URL; num 1 advances count and starts the next
	     * one while any remain. With three URLs, async(0) downloads index 0, then each finished
	     * task calls async(1): count becomes 1, then 2, then 3, which is not below the size, so
	     * the chain stops. Any other num does nothing.
	     */
	    private void async(int num) {
	        if (num == 0) {
	            count = 0;
	            DownloadAllVideoTask allVideoTask = new DownloadAllVideoTask();
	            if (urls != null && !urls.isEmpty()) {
	                allVideoTask.execute(urls.get(0));
	            }
	        }
	        if (num == 1) {
	            count++;
	            if (urls != null && urls.size() > count) {
	                DownloadAllVideoTask allVideoTask = new DownloadAllVideoTask();
	                allVideoTask.execute(urls.get(count));
	            }
	        }
	    }
	    
	/**
	 * Online, the base timeout handling runs; offline, the user is sent to the offline downloads
	 * screen instead.
	 */
	@Override
	protected void onTimeOutCompleted(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		if (isNetworkAvailable(hbBaseActivity)) {
			super.onTimeOutCompleted(clsControlWidget, mapContronConfig);
		} else {
			RedirectToDownloadOfflieScreen(clsControlWidget);
		}
	}

	/**
	 * Builds a REDIRECT action for the static screen downloads_offline, with clearstack "true" and
	 * addtostack "false", and hands it to the current fragment's action handler.
	 */
	private void RedirectToDownloadOfflieScreen(ControlWidget clsControlWidget) {
		LinkedHashMap<String, Object> redirectConfigration = new LinkedHashMap<String, Object>();
		redirectConfigration.put("action_type", "REDIRECT");
		LinkedHashMap<String, Object> animationOnScreen = new LinkedHashMap<String, Object>();
		animationOnScreen.put("source_type", "static");
		animationOnScreen.put("source_value", "downloads_offline");
		animationOnScreen.put("addtostack", "false");
		animationOnScreen.put("clearstack", "true");
		LinkedHashMap<String, Object> parameter = new LinkedHashMap<String, Object>();
		parameter.put("animation_on_screen", animationOnScreen);
		redirectConfigration.put("parameter", parameter);
		hbBaseActivity.getCurrentFragment().getClsControlDetails()
				.getActionHandler().onRedirect(clsControlWidget,
						redirectConfigration);
	}

	/**
	 * When offline on a screen that is not one of the two offline screens, the user is redirected
	 * only if sessionCanDownloadMain is "yes"; otherwise the screen appears as usual.
	 */
	@Override
	public void onViewWillAppear(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {

		if (!isNetworkAvailable(hbBaseActivity) && !hbBaseActivity.getCurrentFragment().getLayoutname().equalsIgnoreCase("downloads_offline") && 
				!hbBaseActivity.getCurrentFragment().getLayoutname().equalsIgnoreCase("course_details_offline")) {
			if ("yes".equalsIgnoreCase(getParameterHandler().getSessionValue("sessionCanDownloadMain", "1"))) {
				RedirectToDownloadOfflieScreen(clsControlWidget);
			} else {
				super.onViewWillAppear(clsControlWidget, mapContronConfig);
			}

		} else {
			super.onViewWillAppear(clsControlWidget, mapContronConfig);
		}
		if (hbBaseActivity.getCurrentFragment().getLayoutname().equalsIgnoreCase("course_details")) {
			// ShowAlertDialog is reset to "0" before the dialog is shown, so the success message
			// appears once per set of the flag.
			if(getParameterHandler().getSessionValue("ShowAlertDialog", "0").equalsIgnoreCase("1")){
				getParameterHandler().setSessionValue("ShowAlertDialog",
						"0", "0");
				AlertDialog.Builder aBuilder = new AlertDialog.Builder(
						hbBaseActivity);
				aBuilder.setMessage("Video Downloaded Successfully");
				aBuilder.setTitle("Alert");
				aBuilder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				aBuilder.setCancelable(false);
				aBuilder.show();
			}
		} 
		// Fills the offline syllabus list from the chapter_list rows whose parentId is the session
		// category_id and that belong to the logged-in user. Any failure is printed and the list
		// is left as it was.
		if(hbBaseActivity.getCurrentFragment().getLayoutname().equalsIgnoreCase("course_details_offline")){
		 DBManager dbManager = new DBManager(hbBaseActivity,"trainsimpledb.sqlite");
			String id = getParameterHandler().getSessionValue("category_id", "0");
		 try {
			String logUserId = getParameterHandler().getSessionValue("user_id", "1");
			DataBaseDataResponse baseDataResponse = dbManager.getAllData("chapter_list", "WHERE parentId = "+id+" AND iLoggedUserId = "+logUserId);
			 ArrayList<Object> data = baseDataResponse.getData();
			 HBExpandableListView list= (HBExpandableListView) ((ControlWidget) hbBaseActivity.getCurrentFragment().getClsControlDetails().getMapControlDetails().get("listSyllabusMenu_offline")).getControlAsObject();
			 list.setData(data);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		 
		}
		
	
	}

	/**
	 * Runs the base load, then checks login expiry on the splash screen and fills the offline
	 * downloads list on downloads_offline.
	 */
	@Override
	protected void onLoad(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		super.onLoad(clsControlWidget, mapContronConfig);
		if (hbBaseActivity.getCurrentFragment().getLayoutname()
				.equalsIgnoreCase("splashscreen")) {
			// SessionLoginDate is written in this same dd-MMM-yyyy pattern when login succeeds; an
			// empty or unparsable value leaves validUntil null and skips the check.
			SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy",Locale.getDefault());
			String date = getParameterHandler().getSessionValue("SessionLoginDate", "1");
			Date validUntil = null;
			try {
				validUntil = df.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (validUntil!=null) {
				Calendar validUntilCal = Calendar.getInstance(Locale.getDefault());
				validUntilCal.setTime(validUntil);
				Calendar cal = Calendar.getInstance(Locale.getDefault());
				// The parsed date is midnight at the start of the stored day, so any launch on or
				// after that day counts as expired. The first expired launch only sets
				// FinalRemainderSession to "yes"; the next one clears user_id and the login date,
				// marks the subscription expired and turns off downloads.
				if (cal.after(validUntilCal)) {
					if("yes".equalsIgnoreCase(getParameterHandler().getSessionValue("FinalRemainderSession", "1"))){
						getParameterHandler().setSessionValue("FinalRemainderSession","no", "1");
						getParameterHandler().setSessionValue("user_id","", "1");
						getParameterHandler().setSessionValue("issubscriptionexpired","yes", "1");
						getParameterHandler().setSessionValue("SessionLoginDate","", "1");
						getParameterHandler().setSessionValue("is_user_login","no", "1");
						getParameterHandler().setSessionValue("sessionCanDownloadMain","no", "1");
					}else{
						getParameterHandler().setSessionValue("FinalRemainderSession","yes", "1");
					}
				} 
			}
		}
		if (hbBaseActivity.getCurrentFragment().getLayoutname()
				.equalsIgnoreCase("downloads_offline") ) {
			DBManager dbManager = new DBManager(hbBaseActivity,"trainsimpledb.sqlite");
			try {
				// Only the logged-in user's stored courses are shown; sessioncanDownload is set to
				// "No" before the list is filled.
				String logUserId = getParameterHandler().getSessionValue("user_id", "1");
				DataBaseDataResponse baseDataResponse = dbManager.getAllData("course_detail", "WHERE iLoggedUserId = "+logUserId);
				ArrayList<Object> data = baseDataResponse.getData();
				HBListView list = (HBListView) ((ControlWidget) hbBaseActivity.getCurrentFragment().getClsControlDetails().getMapControlDetails().get("listDownloads_offline")).getControlAsObject();
				getParameterHandler().setSessionValue("sessioncanDownload","No", "0");
				list.setData(data);
	
			
			} catch (Exception e) {
				e.printStackTrace();
			} 
				 
		
		}
		
		
		

	}

	/**
	 * Runs the base handling, then reacts to four loads: login, quiz data, course details, and
	 * data sources started from btnIsDownLoadVideo.
	 */
	@Override
	protected void onDataSourceLoaded(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		super.onDataSourceLoaded(clsControlWidget, mapContronConfig);

		if (hbBaseActivity.getCurrentFragment().getLayoutname()
				.equalsIgnoreCase("sliding_menu_right")) {
			// After a successful login_ws load, the login is valid until 30 days from now; for
			// example, a login on day D stores day D+30. FinalRemainderSession goes back to "no",
			// so expiry on the splash screen starts over.
			if( "login_ws".equalsIgnoreCase(clsControlWidget.getDataSourceId())  && "Yes".equalsIgnoreCase(getParameterHandler().getSessionValue("is_user_login",
					"1"))){
			Calendar calendar = Calendar.getInstance(Locale.getDefault());
			calendar.add(Calendar.DATE, 30);
			SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy",Locale.getDefault());
			String time = df.format(calendar.getTime());
			getParameterHandler().setSessionValue("SessionLoginDate",time, "1");	
			getParameterHandler().setSessionValue("FinalRemainderSession","no", "1");
			}
		}
		// Only when the quiz session flag reads "found": the pager returns to the first page, and
		// a quiz with a single question gets the Finish button at once.
		if (hbBaseActivity.getCurrentFragment().getLayoutname()
				.equalsIgnoreCase("quiz_view_pager_main_screen")
				&& getParameterHandler().getSessionValue(
						"quiz_found_not_found_session", "0").equalsIgnoreCase(
						"found")) {

			list = (HBListView) ((ControlWidget) hbBaseActivity.getCurrentFragment()
					.getClsControlDetails().getMapControlDetails()
					.get("listQuestionOptions")).getControlAsObject();
			pager = (CustomViewPager) ((ControlWidget) hbBaseActivity.getCurrentFragment()
					.getClsControlDetails().getMapControlDetails()
					.get("viewpager_quiz")).getControlAsObject();
			pager.setCurrentItem(0);
			if (pager.getListData().size() == 1) {
				HBButton button = (HBButton) ((ControlWidget) hbBaseActivity
						.getCurrentFragment().getClsControlDetails()
						.getMapControlDetails().get("btnNext"))
						.getControlAsObject();
				button.setText("Finish");
				getParameterHandler().setSessionValue(
						"is_last_view_pager_item", "yes", "0");
			}
			// Kept in the map field so later btnNext clicks can read the options of other
			// questions from the same response.
			map = (LinkedHashMap<String, Object>) getListResponseData().get(0);

			if (map != null && !map.isEmpty()) {
				ArrayList<Object> data = (ArrayList<Object>) map.get("data");
				if (data != null) {
					LinkedHashMap<String, Object> data_object = (LinkedHashMap<String, Object>) data
							.get(0);
					if (data_object != null && data_object.containsKey("Quiz")) {
						ArrayList<Object> quiz = (ArrayList<Object>) data_object
								.get("Quiz");
						LinkedHashMap<String, Object> quiz_one = (LinkedHashMap<String, Object>) quiz
								.get(0);
						if (quiz_one != null && quiz_one.containsKey("Option")) {
							ArrayList<Object> options = (ArrayList<Object>) quiz_one
									.get("Option");
							if (options != null) {
								list.setData(options);
							}
						}
					}
				}
			}
		}
		// Keeps the response in dataMap for download-all and shows the chapters. The download-all
		// button is hidden unless at least one chapter has bDownloadVideo "No"; it is also hidden
		// when the response has no chapters.
		if(clsControlWidget.getDataSourceId().equalsIgnoreCase("ws_course_details") && hbBaseActivity
				.getCurrentFragment().getLayoutname()
				.equalsIgnoreCase("course_details")){
			
			 dataMap=(LinkedHashMap<String, Object>) getListResponseData().get(0);
			 boolean hide = true;
			 if(dataMap!=null && !dataMap.isEmpty() && dataMap.containsKey("data") ){
				 ArrayList<Object> dataArry=(ArrayList<Object>) dataMap.get("data");
				 LinkedHashMap<String, Object>  dataObject=(LinkedHashMap<String, Object>) dataArry.get(0);
				 if(dataObject!=null && !dataObject.isEmpty() && dataObject.containsKey("chapters")){
					 ArrayList<Object> chapterArry;
					 chapterArry=(ArrayList<Object>) dataObject.get("chapters");
					 HBExpandableListView list = (HBExpandableListView) ((ControlWidget) hbBaseActivity.getCurrentFragment().getClsControlDetails().getMapControlDetails().get("listSyllabusMenu")).getControlAsObject();
					 list.setData(chapterArry);
					 if(chapterArry!=null && !chapterArry.isEmpty()){
						 for (int i = 0; i < chapterArry.size(); i++) {
							LinkedHashMap<String, Object> chapterObject=(LinkedHashMap<String, Object>) chapterArry.get(i);
							if (chapterObject.containsKey("bDownloadVideo") && "No".equals(chapterObject.get("bDownloadVideo"))) {
								hide = false;
							}
						}
					}
				}
			}
		 if(hide){
				 HBImageButton downloadallbtn =(HBImageButton) ((ControlWidget) hbBaseActivity.getCurrentFragment().getClsControlDetails().getMapControlDetails().get("btnIsDownLoadVideoAll")).getControlAsObject();
				 downloadallbtn.setVisibility(View.GONE);
			 }
		}
		
		// Reached when a data source started from the btnIsDownLoadVideo widget loads, as both
		// tasks start theirs; it refreshes the chapter list and button in the same way as
		// ws_course_details.
		if (clsControlWidget.getStrIdText().equalsIgnoreCase("btnIsDownLoadVideo")
				&& hbBaseActivity.getCurrentFragment().getLayoutname().equalsIgnoreCase("course_details")) {
			
			

			 dataMap=(LinkedHashMap<String, Object>) getListResponseData().get(0);
			 boolean hide = true;
			 if(dataMap!=null && !dataMap.isEmpty() && dataMap.containsKey("data") ){
				 ArrayList<Object> dataArry=(ArrayList<Object>) dataMap.get("data");
				 LinkedHashMap<String, Object>  dataObject=(LinkedHashMap<String, Object>) dataArry.get(0);
				 if(dataObject!=null && !dataObject.isEmpty() && dataObject.containsKey("chapters")){
					 ArrayList<Object> chapterArry;
					 chapterArry=(ArrayList<Object>) dataObject.get("chapters");
					 HBExpandableListView list = (HBExpandableListView) ((ControlWidget) hbBaseActivity.getCurrentFragment().getClsControlDetails().getMapControlDetails().get("listSyllabusMenu")).getControlAsObject();
					 list.setData(chapterArry);
					 if(chapterArry!=null && !chapterArry.isEmpty()){
						 for (int i = 0; i < chapterArry.size(); i++) {
							LinkedHashMap<String, Object> chapterObject=(LinkedHashMap<String, Object>) chapterArry.get(i);
							if (chapterObject.containsKey("bDownloadVideo") && "No".equals(chapterObject.get("bDownloadVideo"))) {
								hide = false;
							}
						}
					}
				}
			}	
			 
			 if(hide){
				 HBImageButton downloadallbtn =(HBImageButton) ((ControlWidget) hbBaseActivity.getCurrentFragment().getClsControlDetails().getMapControlDetails().get("btnIsDownLoadVideoAll")).getControlAsObject();
				 downloadallbtn.setVisibility(View.GONE);
			 }
			// One course is stored per pending download, and the counter goes down by one each
			// time. The course's existing rows for this user are deleted first, so storing it
			// again replaces them instead of adding copies.
			if (DownloadDataForOfflie > 0) {
				LinkedHashMap<String, Object> cource_details_map = (LinkedHashMap<String, Object>) getListResponseData().get(0);
				if (cource_details_map != null) {
					DBManager dbManager = new DBManager(hbBaseActivity,"trainsimpledb.sqlite");
					ArrayList<Object> dataArray = (ArrayList<Object>) cource_details_map.get("data");
					if (dataArray != null && !dataArray.isEmpty()) {
						LinkedHashMap<String, Object> dataObject = (LinkedHashMap<String, Object>) dataArray.get(0);
						if (dataObject != null && !dataObject.isEmpty() && dataObject.containsKey("iCourseId")) {
							String iCourseId = (String) dataObject.get("iCourseId");
							DownloadDataForOfflie--;
							String user_id = getParameterHandler().getSessionValue("user_id", "1");
							try {
								dbManager.deleteSingleData("chapter_list", "parentId="+ iCourseId+" AND iLoggedUserId = "+user_id, null);
								dbManager.deleteSingleData("course_detail","iCourseId="+iCourseId+" AND iLoggedUserId ="+user_id, null);
								} catch (Exception e) {
								e.printStackTrace();
							}

						LinkedHashMap<String, Object> dataToInsertCourceTable = new LinkedHashMap<String, Object>();
							// The row id joins the two strings: user "12" and course "5" give
							// "125".
							String courseDetailId = user_id.concat(iCourseId);
							dataToInsertCourceTable.put("iCourseDetailId", courseDetailId);
							// Each course field missing from the response is stored as an empty
							// string.
							dataToInsertCourceTable.put("iCourseId",dataObject.containsKey("iCourseId") ? dataObject.get("iCourseId") : "");
							dataToInsertCourceTable.put("vCourseName",dataObject.containsKey("vCourseName") ? dataObject .get("vCourseName") : "");
							dataToInsertCourceTable.put("viPhoneimage",dataObject.containsKey("viPhoneimage") ? dataObject .get("viPhoneimage") : "");
							dataToInsertCourceTable.put("viPadimage",dataObject.containsKey("viPadimage") ? dataObject .get("viPadimage") : "");
							dataToInsertCourceTable.put("vCategoryName",dataObject.containsKey("vCategoryName") ? dataObject .get("vCategoryName") : "");
							dataToInsertCourceTable.put("vDescription",dataObject.containsKey("vDescription") ? dataObject .get("vDescription") : "");
							dataToInsertCourceTable.put("issubscriptionexpired",dataObject.containsKey("issubscriptionexpired") ? dataObject .get("issubscriptionexpired") : "");
							dataToInsertCourceTable.put("Level",dataObject.containsKey("Level") ? dataObject.get("Level") : "");
							dataToInsertCourceTable.put("vlevelimage",dataObject.containsKey("vlevelimage") ? dataObject .get("vlevelimage") : "");
							dataToInsertCourceTable.put("viPadleveimage",dataObject.containsKey("viPadleveimage") ? dataObject .get("viPadleveimage") : "");
							dataToInsertCourceTable.put("vShortDescription",dataObject.containsKey("vShortDescription") ? dataObject .get("vShortDescription") : "");
							dataToInsertCourceTable.put("coursecompleted",dataObject.containsKey("coursecompleted") ? dataObject .get("coursecompleted") : "");
							dataToInsertCourceTable.put("vVideoDuration",dataObject.containsKey("vVideoDuration") ? dataObject .get("vVideoDuration") : "");
							dataToInsertCourceTable.put("canDownload",dataObject.containsKey("canDownload") ? dataObject .get("canDownload") : "");
							dataToInsertCourceTable.put("isQuiz",dataObject.containsKey("isQuiz") ? dataObject.get("isQuiz") : "");
							dataToInsertCourceTable.put("iLoggedUserId",getParameterHandler().getSessionValue("user_id","1"));
							try {
								dbManager.insertData("course_detail",dataToInsertCourceTable);
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Each chapter row copies every key of the chapter map. iChapterListId
							// is put first, so a chapter key of the same name replaces it, while
							// iLoggedUserId and parentId are put after the copy and always win.
							ArrayList<Object> videosarray = (ArrayList<Object>) dataObject.get("chapters");
							for (int i = 0; i < videosarray.size(); i++) {
								LinkedHashMap<String, Object> chaptersob = (LinkedHashMap<String, Object>) videosarray.get(i);
								LinkedHashMap<String, Object> dataToInsert = new LinkedHashMap<String, Object>();
								// Built like the course id: user "12" and video "30" give "1230".
								String chapterListId = user_id.concat((String) chaptersob.get("iVideoId"));
								dataToInsert.put("iChapterListId",chapterListId);
								for (Map.Entry<String, Object> entry : chaptersob
										.entrySet()) {
									dataToInsert.put(
											entry.getKey(),
											entry.getValue());
								}
								dataToInsert.put("iLoggedUserId", user_id);
								dataToInsert.put("parentId", iCourseId);
								try {
									dbManager.insertData("chapter_list",dataToInsert);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
					}
				}
			}
		}

	}

	/**
	 * Runs the base handling, then plays or refuses a video for taps on the online syllabus, the
	 * offline syllabus and the downloads list.
	 */
	@Override
	protected void onListItemSelectedEvent(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig, View viewControl) {
		super.onListItemSelectedEvent(clsControlWidget, mapContronConfig,
				viewControl);
		if (!TextUtils.isEmpty(clsControlWidget.getStrIdText())
				&& clsControlWidget.getStrIdText().equalsIgnoreCase("listSyllabusMenu")
				&& hbBaseActivity.getCurrentFragment().getLayoutname()
				.equalsIgnoreCase("course_details")) {
			// Online syllabus tap: bDownloadVideo "No" streams the URL; "Yes" plays the file in
			// the external storage root when it exists, and streams the URL otherwise.
			HBExpandableListView hblist = (HBExpandableListView) clsControlWidget
					.getControlAsObject();
			if (hblist != null && hblist.getMapData() != null && !hblist.getMapData().isEmpty()) {
				LinkedHashMap<String, Object> map = hblist.getMapData();
				String issubscriptionexpired = getParameterHandler()
						.getSessionValue("issubscriptionexpired", "0")
						.toString();
				boolean isFree = false;
				if (map.containsKey("isFree") && !TextUtils.isEmpty(map.get("isFree").toString())) {
					isFree = map.get("isFree").toString().equalsIgnoreCase("Yes");
				} 
				// Because && binds tighter than ||, this reads as (subscription not expired) or
				// (chapter is free); a free chapter plays even with an expired subscription.
				if ((!TextUtils.isEmpty(issubscriptionexpired)
						&& issubscriptionexpired.equalsIgnoreCase("No") || isFree)) {
					
					

				if (map.containsKey("vVideoURLAndroid")
						&& !TextUtils.isEmpty(map.get("vVideoURLAndroid")
								.toString())) {
					
					String[] videoName = map.get("vVideoURLAndroid").toString().split("/");
					video_name = map.get("iVideoId")+ "_"+ videoName[videoName.length - 1];
						videoUrl = map.get("vVideoURLAndroid").toString();
				}
				if(map.containsKey("bDownloadVideo") && map.get("bDownloadVideo").toString().equalsIgnoreCase("No")){
				startVideo(videoUrl, "url", hbBaseActivity);
				}else if(map.containsKey("bDownloadVideo") && map.get("bDownloadVideo").toString().equalsIgnoreCase("Yes")){
					File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),video_name);	
						if (file.exists()) {
							startVideo(video_name, "local", hbBaseActivity);
							
						}else{
							startVideo(videoUrl, "url", hbBaseActivity);
						}
				}
				}
			}
		}
		if (!TextUtils.isEmpty(clsControlWidget.getStrIdText())
				&& clsControlWidget.getStrIdText().equalsIgnoreCase("listSyllabusMenu_offline")
				&& hbBaseActivity.getCurrentFragment().getLayoutname()
				.equalsIgnoreCase("course_details_offline")) {
			HBExpandableListView hblist = (HBExpandableListView) clsControlWidget
					.getControlAsObject();
			if (hblist != null) {
				LinkedHashMap<String, Object> map = hblist.getMapData();
				if (map != null && !map.isEmpty()) {
					if (map.containsKey("vVideoURLAndroid")
							&& !TextUtils.isEmpty(map.get("vVideoURLAndroid")
									.toString())) {
						
						String[] videoName = map.get("vVideoURLAndroid").toString().split("/");
						video_name = map.get("iVideoId")+ "_"+ videoName[videoName.length - 1];
							videoUrl = map.get("vVideoURLAndroid").toString();
					}
					// Offline there is no URL to fall back on, so a video not downloaded, or a
					// downloaded file that is gone, only shows a toast.
					if(map.containsKey("bDownloadVideo") && map.get("bDownloadVideo").toString().equalsIgnoreCase("No")){
						Toast.makeText(hbBaseActivity, "You did not download this video, please connect to the internet and view the video in the course.", Toast.LENGTH_SHORT).show();
					}else if(map.containsKey("bDownloadVideo") && map.get("bDownloadVideo").toString().equalsIgnoreCase("Yes")){
						File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),video_name);	
							if (file.exists()) {
								startVideo(video_name, "local", hbBaseActivity);
								
							}else{
								Toast.makeText(hbBaseActivity, "video does not exists", Toast.LENGTH_SHORT).show();
							}
					}
				}
			}
		}
		

		
		// Downloads list tap: local variables shadow the fields, so video_name and videoUrl are
		// not changed here. A local file is preferred, the URL is used otherwise, and a row
		// without a URL does nothing.
		if (!TextUtils.isEmpty(clsControlWidget.getStrIdText())
				&& clsControlWidget.getStrIdText().equalsIgnoreCase("listDownloads")
				&& hbBaseActivity.getCurrentFragment().getLayoutname()
				.equalsIgnoreCase("downloads_screen")) {
			HBListView hblist = (HBListView) clsControlWidget
					.getControlAsObject();
			if (hblist != null && hblist.getMapData() != null && !hblist.getMapData().isEmpty()) {
				LinkedHashMap<String, Object> map1 = hblist.getMapData();
				String videoName="";
				String videoUrl="";
				if (map1.containsKey("vVideoURLAndroid")
						&& !TextUtils.isEmpty(map1.get("vVideoURLAndroid")
								.toString())) {
					
					String[] videoNameArr = map1.get("vVideoURLAndroid").toString().split("/");
					 videoName = map1.get("iVideoId")+ "_"+ videoNameArr[videoNameArr.length - 1];
					videoUrl=map1.get("vVideoURLAndroid").toString();
				}
				if(!TextUtils.isEmpty(videoName)){
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),videoName);	
					if (file.exists()) {
						startVideo(videoName, "local", hbBaseActivity);
					}else{				
						startVideo(videoUrl, "url", hbBaseActivity);
					}
				}
			
			}}
	}

	/**
	 * A ByteArrayInputStream is read in one call sized by available(); any other stream is copied
	 * in 1024-byte chunks into a ByteArrayOutputStream until read returns -1, and the collected
	 * bytes are returned.
	 */
	public static byte[] getBytes(InputStream is) throws IOException {

		int len;
		int size = 1024;
		byte[] buf;

		if (is instanceof ByteArrayInputStream) {
			size = is.available();
			buf = new byte[size];
			len = is.read(buf, 0, size);
		} else {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			buf = new byte[size];
			while ((len = is.read(buf, 0, size)) != -1)
				bos.write(buf, 0, len);
			buf = bos.toByteArray();
		}
		return buf;
	}

	/**
	 * Downloads the one video named by the video_name and videoUrl fields, showing a horizontal
	 * progress dialog while it runs.
	 */
	class DownloadVideoTask extends AsyncTask<String, String, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressdialog = new ProgressDialog(hbBaseActivity);
				progressdialog.setCancelable(false);
				progressdialog.setMessage("Please Wait....");
				progressdialog.setTitle("Downloading.....");
				progressdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressdialog.setProgress(0);
				progressdialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {

			// Connectivity is checked on the background thread before any request; offline, the
			// task fails with "No Network Available".
			if (isNetworkAvailable(hbBaseActivity)) {

				try {
					totalSize = 0;
					downloadedSize = 0;
					// This first request only supplies the Content-Length used as the total for
					// progress; the bytes written come from url.openStream below, a separate
					// request.
					DefaultHttpClient client = new DefaultHttpClient();
					HttpGet httpGet = new HttpGet(videoUrl);
					HttpResponse execute = client.execute(httpGet);

					totalSize = (int) execute.getEntity().getContentLength();

					URL url = new URL(videoUrl);
					HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
					urlConnection.setRequestMethod("GET");
					urlConnection.setDoOutput(true);
					urlConnection.connect();

					String PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
					// Throws IOException when video_name would resolve outside the storage folder,
					// which the IOException branch below reports.
					File file = resolveInsideFolder(PATH, video_name);
					FileOutputStream fileOutput = new FileOutputStream(file);

					InputStream inputStream = url.openStream();
					byte[] buffer = new byte[1024];

					int bufferLength = 0;

					while ((bufferLength = inputStream.read(buffer)) > 0) {
						fileOutput.write(buffer, 0, bufferLength);
						downloadedSize += bufferLength;
						// Multiplying by 100L keeps the product in long, so files past about 21 MB
						// do not overflow int; 3,000,000 of 12,000,000 bytes gives 25.
						int per = (int) (downloadedSize * 100L / totalSize);
						publishProgress(String.valueOf(per));
					}
					fileOutput.close();

				} catch (MalformedURLException e) {
					Log.i("exception file download",
							"Error : MalformedURLException " + e);
					e.printStackTrace();
					ErrorMessage = "Exception in File Download, MalformedURLException";
					return false;
				} catch (IOException e) {
					Log.i("exception file download", "Error : IOException " + e);
					e.printStackTrace();
					ErrorMessage = "Exception in File Download, IOException";
					return false;
				} catch (Exception e) {
					Log.i("exception file download",
							"Error : Please check your internet connection "
									+ e);
					ErrorMessage = "Exception in File Download, Please check your internet connection";
					return false;
				}

				return true;

			} else {
				ErrorMessage = "No Network Available";
				return false;
			}

		}

		/**
		 * On success, counts one more download to store offline and starts
		 * ws_update_video_download_status from the btnIsDownLoadVideo widget. When the FOREGROUND
		 * preference is false (true if missing), it also sets ShowAlertDialog and reloads
		 * ws_course_details.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			progressdialog.dismiss();
			if (result) {
				DownloadDataForOfflie++;
				DataSourceHandler datasource = hbBaseActivity.getCurrentFragment()
						.getClsControlDetails().getDataSourceHandler();
				datasource.initDataSourceHandler((ControlWidget) hbBaseActivity
						.getCurrentFragment().getClsControlDetails()
						.getMapControlDetails().get("btnIsDownLoadVideo"),
						"ws_update_video_download_status");
				if(!PreferenceManager.getDefaultSharedPreferences(hbBaseActivity).getBoolean("FOREGROUND", true))
				{
					getParameterHandler().setSessionValue("ShowAlertDialog","1", "0");
				datasource.initDataSourceHandler((ControlWidget) hbBaseActivity
						.getCurrentFragment().getClsControlDetails()
						.getMapControlDetails().get("btnIsDownLoadVideo"),
						"ws_course_details");
				}

			} else {
				AlertDialog.Builder aBuilder = new AlertDialog.Builder(
						hbBaseActivity);
				if (TextUtils.isEmpty(ErrorMessage)) {
					aBuilder.setMessage("Error in downloading video!");
				} else {
					aBuilder.setMessage(ErrorMessage);
				}
				aBuilder.setTitle("Error");
				aBuilder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				aBuilder.setCancelable(false);
				aBuilder.show();
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// Progress travels as a string through publishProgress and is parsed back to an int
			// here.
			progressdialog.setProgress(Integer.valueOf(values[0]));
		}
	}
	
	/**
	 * Downloads one entry of the download-all chain: the URL comes from params[0] and the file
	 * name from videoNames at the shared count index, which async changes only after this task has
	 * finished.
	 */
	class DownloadAllVideoTask extends AsyncTask<String, String, Boolean> {

	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            try {
	            	progressdialog = new ProgressDialog(hbBaseActivity);
					progressdialog.setCancelable(false);
					progressdialog.setMessage("Please Wait....");
					progressdialog.setTitle("Downloading.....");
					progressdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progressdialog.setProgress(0);
					progressdialog.show();
	            } catch (Exception e) {
	                e.printStackTrace();
	            }

	        }

	        @Override
	        protected Boolean doInBackground(String... params) {
	            if (isNetworkAvailable(hbBaseActivity)) {
	                try {
	                    totalSize = 0;
	                    downloadedSize = 0;

	                    DefaultHttpClient client = new DefaultHttpClient();
	                    HttpGet httpGet = new HttpGet(params[0]);
	                    HttpResponse execute = client.execute(httpGet);

	                    totalSize = (int) execute.getEntity().getContentLength();

	                    URL url = new URL(params[0]);

	                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
	                    urlConnection.setRequestMethod("GET");
	                    urlConnection.setDoOutput(true);
	                    urlConnection.connect();

	                    String PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	                    // count is read on the background thread; async advances it only in
	                    // onPostExecute, so the name still matches the URL passed to this task.
	                    File file = resolveInsideFolder(PATH, videoNames.get(count));
	                    FileOutputStream fileOutput = new FileOutputStream(file);

	                    InputStream inputStream = url.openStream();
	                    byte[] buffer = new byte[1024];

	                    int bufferLength = 0;

	                    while ((bufferLength = inputStream.read(buffer)) > 0) {
	                        fileOutput.write(buffer, 0, bufferLength);
	                        downloadedSize += bufferLength;
	                        // Same long arithmetic as the single download: 6,000,000 of 24,000,000
	                        // bytes gives 25.
	                        int per = (int) (downloadedSize * 100L / totalSize);
	                        publishProgress(String.valueOf(per));
	                    }
	                    fileOutput.close();

	                } catch (MalformedURLException e) {
	                    Log.i("exception file download", "Error : MalformedURLException "
	                            + e);
	                    ErrorMessage = "Exception in File Download, MalformedURLException";
	                    e.printStackTrace();
	                    return false;
	                } catch (IOException e) {
	                    Log.i("exception file download", "Error : IOException " + e);
	                    ErrorMessage = "Exception in File Download, IOException";
	                    e.printStackTrace();
	                    return false;
	                } catch (Exception e) {
	                    Log.i("exception file download",
	                            "Error : Please check your internet connection "
	                                    + e);
	                    ErrorMessage = "Exception in File Download, Please check your internet connection";
	                    e.printStackTrace();
	                    return false;
	                }

	                return true;

	            } else {
	                ErrorMessage = "No Network Available";
	                return false;
	            }

	        }

	        @Override
	        protected void onPostExecute(Boolean result) {
	            super.onPostExecute(result);
	            progressdialog.dismiss();
	            if (result) {
	                Log.e("Downloaded completed successfully", "Downloaded completed successfully");
	                DownloadDataForOfflie++;
	                // Puts the finished video's id in the session before the status data source is
	                // started from btnIsDownLoadVideo.
	                getParameterHandler().setSessionValue("iVideoID", videoIds.get(count), "0");
	                DataSourceHandler datasource = hbBaseActivity.getCurrentFragment().getClsControlDetails().getDataSourceHandler();
	                datasource.initDataSourceHandler((ControlWidget) hbBaseActivity.getCurrentFragment()
	                        .getClsControlDetails().getMapControlDetails().get("btnIsDownLoadVideo"), "ws_update_video_download_status");

	                if (!PreferenceManager
	                        .getDefaultSharedPreferences(hbBaseActivity)
	                        .getBoolean("FOREGROUND", true)) {

	                    datasource.initDataSourceHandler((ControlWidget) hbBaseActivity.getCurrentFragment()
	                            .getClsControlDetails().getMapControlDetails().get("btnIsDownLoadVideo"),
	                            "ws_course_details");
	                }
	                // The chain moves on to the next URL once this download's follow-up calls have
	                // been started.
	                async(1);

	            } else {
	            	// A failed download does not stop the chain: the next task starts before the
	            	// error dialog appears, and its onPreExecute replaces progressdialog.
	            	async(1);
	                AlertDialog.Builder aBuilder = new AlertDialog.Builder(hbBaseActivity);
	                if (TextUtils.isEmpty(ErrorMessage)) {
	                    aBuilder.setMessage("Error in downloading video!");
	                } else {
	                    aBuilder.setMessage(ErrorMessage);
	                }
	                aBuilder.setTitle("Error");
	                aBuilder.setPositiveButton("OK",
	                        new DialogInterface.OnClickListener() {

	                            @Override
	                            public void onClick(DialogInterface dialog,
	                                                int which) {
	                                dialog.dismiss();
	                            }
	                        });
	                aBuilder.setCancelable(false);
	                aBuilder.show();
	            }
	        }

	        @Override
	        protected void onProgressUpdate(String... values) {
	            super.onProgressUpdate(values);
	            progressdialog.setProgress(Integer.valueOf(values[0]));
	        }
	    }

	/**
	 * Canonicalizes both paths and returns the file only if its path starts with the folder path
	 * plus a separator. In folder /storage/emulated/0, "7_a.mp4" is accepted, while "../x"
	 * resolves to /storage/emulated/x and throws IOException.
	 */
	private static File resolveInsideFolder(String folder, String name) throws IOException {
		File baseDir = new File(folder).getCanonicalFile();
		File file = new File(baseDir, name).getCanonicalFile();
		if (!file.getPath().startsWith(baseDir.getPath() + File.separator)) {
			throw new IOException("Invalid video file name: " + name);
		}
		return file;
	}

	/**
	 * Every call here passes "url" with the URL, or "local" with the file name, as the video_path
	 * extra that VideoActivity receives.
	 */
	private void startVideo(String videoName, String videoPath, Context context) {
		Intent intent = new Intent(context, VideoActivity.class);
		intent.putExtra("video_name", videoName);
		intent.putExtra("video_path", videoPath);
		context.startActivity(intent);
	}

	/**
	 * True only when there is an active network that reports itself connected; with no active
	 * network the info is null and the result is false.
	 */
	public static boolean isNetworkAvailable(final Context mycontext) {

		ConnectivityManager connectivityManager = (ConnectivityManager) mycontext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

}
