package com.renmetra.lib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the app's database by name. The schema belongs to the app: either it ships as
 * assets/&lt;name&gt;, copied on first use, or the app's own helper creates its tables in the same
 * file. This helper creates and drops no table.
 */
public class DBHelper extends SQLiteOpenHelper {
	/** The name of the database opened last, read by DBManager to reopen it. */
	public static String DB_NAME = "";
	private final Context context;

	public DBHelper(Context context, String name) {
		// The version is always 1, so the file's own tables are never rebuilt by a version change.
		super(context, name, null, 1);
		this.context = context;
		// Every new helper overwrites this name, so it only ever holds the last one built.
		DB_NAME = name;
	}

	/**
	 * Left empty: SQLiteOpenHelper also calls this for a copied file whose version is still 0, and
	 * that file's tables must stay as shipped.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Makes the database file exist: a copy of assets/&lt;name&gt; when the app ships one, else an
	 * empty database. An existing file is left as it is.
	 */
	public void createDataBase() throws IOException {
		File dbFile = context.getDatabasePath(getDatabaseName());
		if (!dbFile.exists()) {
			InputStream in = null;
			try {
				in = context.getAssets().open(getDatabaseName());
			} catch (FileNotFoundException e) {
				// no shipped database: an empty one is created below
			}
			if (in != null) {
				// The databases folder may not exist before the first open.
				dbFile.getParentFile().mkdirs();
				copy(in, new FileOutputStream(dbFile));
			}
		}
		// Opening creates an empty database when nothing was copied, and stamps the version on a
		// copy. Closing leaves no connection held.
		getWritableDatabase();
		close();
	}

	/**
	 * Backs the database file up into the app's folder on external storage, under the same name.
	 */
	public void copyFromDataPackgeToSdCard() throws IOException {
		File backupDir = context.getExternalFilesDir(null);
		if (backupDir == null) {
			throw new IOException("External storage is not available");
		}
		// The first backup may find the folder missing.
		backupDir.mkdirs();
		copy(new FileInputStream(context.getDatabasePath(getDatabaseName())),
				new FileOutputStream(new File(backupDir, getDatabaseName())));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} finally {
			// copy owns both streams and closes them even when reading or writing fails.
			in.close();
			out.close();
		}
	}
}
