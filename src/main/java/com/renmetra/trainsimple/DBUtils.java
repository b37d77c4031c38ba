/*
 * Holds string constants that name a SQLite database file, two tables, and the column and field
 * keys read or written with them. The class has no methods or state, so callers read these static
 * finals directly.
 */
package com.renmetra.trainsimple;

public class DBUtils {
	/**
	 * The database file name, with its .sqlite extension included.
	 */
	public static final String DB_NAME = "trainsimpledb.sqlite";
	
	public static final String TABLENAME_COURSE = "course_detail";
	public static final String TABLENAME_CHAPTERS = "chapter_list";
	
	/**
	 * COURSE_ID and COURSEID both hold "iCourseId", and COURSE_NAME and Course_Name both hold
	 * "vCourseName". Because they are separate compile-time constants, changing one leaves the
	 * other on the old string.
	 */
	public static final String COURSE_ID = "iCourseId";
	public static final String COURSE_NAME = "vCourseName";
	public static final String Course_Name = "vCourseName";
	public static final String LEVEL = "Level";
	public static final String SHORT_DESCRIPTION = "vShortDescription";
	public static final String DESCRIPTION = "vDescription";
	public static final String IPHONE_IMAGE = "viPhoneimage";
	public static final String IPAD_IMAGE = "viPadimage";
	public static final String IPAD_LEVE_IMAGE = "viPadleveimage";
	public static final String ISCOMPLETED = "isCompleted";
	public static final String LEVEL_IMAGE = "vlevelimage";
	
	public static final String CATEGORY_NAME = "vCategoryName";
	public static final String COURSE_DETAIL_ID = "iCourseDetailId";
	
	/**
	 * Chapter list keys, from the row id through the quiz flag at SEQ_NO and IS_QUIZ.
	 */
	public static final String CHAPTER_LIST_ID = "iChapterListId";
	public static final String COURSEID = "iCourseId";
	public static final String CHAPTER_ID = "iChapterId";
	public static final String CHAPTER_NAME = "vChapterName";
	public static final String VIDEO_ID = "iVideoId";
	
	public static final String VIDEO_NAME = "vVideoName";
	public static final String VIDEO_URL_IPHONE = "vVideoURLIphone";
	public static final String VIDEO_URL_IPAD = "vVideoURLIpad";
	public static final String VIDEO_URL_ANDROID = "vVideoURLAndroid";
	
	public static final String VIDEO_DURATION = "vVideoDuration";
	public static final String SEQ_NO = "iSeqNo";
	public static final String IS_QUIZ = "isQuiz";
	
	/**
	 * These keys through COURSE_COMPLETED keep their mixed casing verbatim; for example,
	 * "issubscriptionexpired" is all lower case.
	 */
	public static final String SUCCESS = "success";
	public static final String MESSAGE = "message";
	public static final String ILOGGEDUSERID = "iLoggedUserId";
	public static final String ISFREE = "isFree";
	public static final String DOWNLOAD_VIDEO = "bDownloadVideo";
	public static final String DURATION = "vDuration";
	public static final String ISVIEW = "isView";
	public static final String CAN_DOWNLOAD = "canDownload";
	public static final String ISSUBSCRIPTIONEXPIRED = "issubscriptionexpired";
	public static final String PARENT_ID = "parentId";
	public static final String COURSE_COMPLETED = "coursecompleted";
}
