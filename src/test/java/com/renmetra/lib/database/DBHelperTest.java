/*
 * Checks the SQLite setup path. It covers DBHelper.createDataBase on an existing file and on an
 * absent one, DBManager inserts, selects and the backup copy, and DBHandler on a screen with no
 * database configured. Results come back as DataBaseDataResponse, where success is the string "1"
 * or "0" and data is a list of row maps.
 */
package com.renmetra.lib.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renmetra.fragments.HBBaseActivity;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    /**
     * The first two tests use different file names in this application's database directory, so
     * neither sees the other's file.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void createDataBaseKeepsTheTablesOfAnExistingFile() throws Exception {
        // the app's own helper may have made the file first
        SQLiteDatabase db = context.openOrCreateDatabase("app.sqlite", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE course_detail (iCourseId TEXT PRIMARY KEY, vCourseName TEXT)");
        db.execSQL("INSERT INTO course_detail VALUES ('1', 'Safety')");
        db.close();

        // createDataBase must leave an existing file alone: the row inserted before it is still
        // the first row afterwards.
        new DBHelper(context, "app.sqlite").createDataBase();
        DBManager manager = new DBManager(context, "app.sqlite");
        LinkedHashMap<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("iCourseId", "2");
        row.put("vCourseName", "Welding");
        // insertData takes column names as the map keys and reports success "1".
        assertEquals("1", manager.insertData("course_detail", row).getSuccess());
        DataBaseDataResponse all = manager.getAllData("SELECT * FROM course_detail");
        // Two rows: the one made before createDataBase and the one just inserted.
        assertEquals(2, all.getData().size());
        assertEquals("Safety", ((Map<?, ?>) all.getData().get(0)).get("vCourseName"));
        assertEquals("app.sqlite", DBHelper.DB_NAME);
    }

    @Test
    public void createDataBaseMakesAnEmptyFileAndTheBackupCopiesIt() throws Exception {
        DBHelper helper = new DBHelper(context, "fresh.sqlite");
        helper.createDataBase();
        File dbFile = context.getDatabasePath("fresh.sqlite");
        assertTrue(dbFile.exists());

        // The backup is written to the app's external files directory under the same name. Equal
        // lengths show that the whole file was copied.
        new DBManager(context, "fresh.sqlite").copyFromDataPackgeToSdCard();
        File backup = new File(context.getExternalFilesDir(null), "fresh.sqlite");
        assertEquals(dbFile.length(), backup.length());
    }

    @Test
    public void aSelectOnAScreenWithoutADatabaseAnswersAFailure() throws Exception {
        HBBaseActivity activity = Robolectric.buildActivity(HBBaseActivity.class).setup().get();
        // The first screen has no database for "ds_courses", so the select returns a response with
        // success "0" instead of rows.
        DataBaseDataResponse response = new DBHandler(activity).execSelect("ds_courses", null, "SELECT * FROM course_detail");
        assertEquals("0", response.getSuccess());
    }
}
