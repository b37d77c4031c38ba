package com.renmetra.trainsimple;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's SQLite file, holding the downloaded courses and their chapters per logged-in
 * user. The framework's DBHelper opens the same file, so the tables are made whenever they are
 * missing, whichever helper created the file.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = DBUtils.DB_NAME;

	private static final String[] COURSE_COLUMNS = { DBUtils.COURSE_DETAIL_ID, DBUtils.COURSE_ID, DBUtils.COURSE_NAME,
			DBUtils.IPHONE_IMAGE, DBUtils.IPAD_IMAGE, DBUtils.CATEGORY_NAME, DBUtils.DESCRIPTION,
			DBUtils.ISSUBSCRIPTIONEXPIRED, DBUtils.LEVEL, DBUtils.LEVEL_IMAGE, DBUtils.IPAD_LEVE_IMAGE,
			DBUtils.SHORT_DESCRIPTION, DBUtils.COURSE_COMPLETED, DBUtils.ISCOMPLETED, DBUtils.VIDEO_DURATION, DBUtils.CAN_DOWNLOAD,
			DBUtils.IS_QUIZ, DBUtils.ILOGGEDUSERID };

	/**
	 * SQLite refuses a table with a repeated column name, so keep each name once per array.
	 */
	private static final String[] CHAPTER_COLUMNS = { DBUtils.CHAPTER_LIST_ID, DBUtils.COURSEID, DBUtils.CHAPTER_ID,
			DBUtils.CHAPTER_NAME, DBUtils.VIDEO_ID, DBUtils.VIDEO_NAME, DBUtils.VIDEO_URL_IPHONE, DBUtils.VIDEO_URL_IPAD,
			DBUtils.VIDEO_URL_ANDROID, DBUtils.VIDEO_DURATION, DBUtils.SEQ_NO, DBUtils.IS_QUIZ, DBUtils.ILOGGEDUSERID,
			DBUtils.ISFREE, DBUtils.DOWNLOAD_VIDEO, DBUtils.DURATION, DBUtils.ISVIEW, DBUtils.CAN_DOWNLOAD,
			DBUtils.PARENT_ID };

	public DatabaseHelper(Context context, String name) {
		// The version stays 1 and onUpgrade is empty. A column added to the arrays only reaches
		// new files, because an existing table is never altered.
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// onOpen runs on every open, so the tables exist even when the other helper created the
		// file. IF NOT EXISTS makes the repeat calls do nothing.
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static void createTables(SQLiteDatabase db) {
		db.execSQL(createTable(DBUtils.TABLENAME_COURSE, COURSE_COLUMNS));
		db.execSQL(createTable(DBUtils.TABLENAME_CHAPTERS, CHAPTER_COLUMNS));
	}

	/** Every column holds text, as DBManager writes it; the ids made by concatenation are not unique. */
	private static String createTable(String table, String[] columns) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
		for (int i = 0; i < columns.length; i++) {
			// For example, columns {a, b} give "CREATE TABLE IF NOT EXISTS t (a TEXT, b TEXT)".
			sql.append(i == 0 ? "" : ", ").append(columns[i]).append(" TEXT");
		}
		return sql.append(")").toString();
	}
}
