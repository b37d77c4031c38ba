/*
 * Runs DBManager against the Robolectric application's database. It stores one course for user 5
 * and one for user 6, plus two chapters of course 3 for user 5, and reads them back with WHERE
 * clauses. It then deletes user 5's chapters and course and checks that user 6's course remains.
 * The asserts fix the response strings: insert success "1", a delete's returnId equal to the rows
 * removed, and "0" with an empty list when a read matches nothing.
 */
package com.renmetra.trainsimple;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    /**
     * Pairs alternating arguments as key then value in insertion order, so row("a", "1", "b", "2")
     * gives {a=1, b=2}; an odd count throws at i + 1.
     */
    private static LinkedHashMap<String, Object> row(String... keysAndValues) {
        LinkedHashMap<String, Object> row = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    @Test
    public void keepsReadsAndDeletesACourseWithItsChaptersPerUser() throws Exception {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication(), DBUtils.DB_NAME);
        assertEquals("1", db.insertData(DBUtils.TABLENAME_COURSE, row("iCourseDetailId", "53", "iCourseId", "3",
                "vCourseName", "Safety", "iLoggedUserId", "5")).getSuccess());
        db.insertData(DBUtils.TABLENAME_COURSE, row("iCourseDetailId", "63", "iCourseId", "3",
                "vCourseName", "Safety", "iLoggedUserId", "6"));
        for (String video : new String[] { "11", "12" }) {
            // Ids are built by concatenation, so video "11" gets chapter list id "511".
            assertEquals("1", db.insertData(DBUtils.TABLENAME_CHAPTERS, row("iChapterListId", "5" + video,
                    "iVideoId", video, "vChapterName", "Chapter " + video, "isFree", "1",
                    "vVideoURLAndroid", "http://127.0.0.1/" + video + ".mp4", "iLoggedUserId", "5", "parentId", "3"))
                    .getSuccess());
        }

        DataBaseDataResponse courses = db.getAllData(DBUtils.TABLENAME_COURSE, "WHERE iLoggedUserId = 5");
        assertEquals(1, courses.getData().size());
        assertEquals("Safety", ((Map<?, ?>) courses.getData().get(0)).get("vCourseName"));
        DataBaseDataResponse chapters = db.getAllData(DBUtils.TABLENAME_CHAPTERS, "WHERE parentId = 3 AND iLoggedUserId = 5");
        // Index 1 is expected to be the second chapter inserted, so this relies on the read
        // returning rows in insertion order.
        assertEquals("Chapter 12", ((Map<?, ?>) chapters.getData().get(1)).get("vChapterName"));

        // returnId "2" matches the two chapter rows of course 3 for user 5, and the null third
        // argument means no bound arguments.
        assertEquals("2", db.deleteSingleData(DBUtils.TABLENAME_CHAPTERS, "parentId=3 AND iLoggedUserId = 5", null).getReturnId());
        db.deleteSingleData(DBUtils.TABLENAME_COURSE, "iCourseId=3 AND iLoggedUserId =5", null);
        DataBaseDataResponse none = db.getAllData(DBUtils.TABLENAME_COURSE, "WHERE iLoggedUserId = 5");
        assertEquals("0", none.getSuccess());
        assertEquals(0, none.getData().size());
        // The per-user clause kept user 6's copy of course 3 alive.
        assertEquals(1, db.getAllData(DBUtils.TABLENAME_COURSE, "WHERE iLoggedUserId = 6").getData().size());
    }
}
