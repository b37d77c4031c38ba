/*
 * Wraps one SQLiteDatabase, opened through DatabaseHelper in the constructor, with helpers for
 * insert, update, delete and select. Callers pass table names, raw SQL or where clauses, and maps
 * of column name to value. Most methods answer with a DataBaseDataResponse whose success is "1" or
 * "0" and which carries a message and a return id; select methods also attach a list of
 * LinkedHashMaps, one per row. Exceptions are caught inside and become "0" responses, even though
 * several methods declare throws Exception. The cursor, the ContentValues and the iterator are
 * instance fields reused by every call, and insert_Multirow replaces the shared connection with a
 * freshly opened one.
 */
package com.renmetra.trainsimple;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class DBManager {

    /**
     * Scratch values built by updateData, insert_Multirow and insertData; each call replaces it
     * with a new instance.
     */
    private ContentValues contentvalues;
    /**
     * The shared connection; set by the constructor and replaced by insert_Multirow. Other methods
     * that use it end in their catch block with success "0" when it is null or closed.
     */
    private SQLiteDatabase db = null;
    private DatabaseHelper dbHelper;
    private Context cntx;
    /**
     * Last id from insert_Multirow or insertData; it is kept between calls, so insert_Multirow
     * returns the previous value when the reopened database is not open.
     */
    private long instertedID = 0;
    private long updatedID = 0;
    /**
     * Cursor of the most recent query; every method except insert_Multirow's skipped path closes
     * it in finally if still open, including methods that run no query themselves.
     */
    private Cursor c;
    private LinkedHashMap<String, Object> dataMap;
    private Iterator iterateData;
    /**
     * Rows of the last getAllData call, one LinkedHashMap of column name to value per row, handed
     * to the response as its data.
     */
    private ArrayList<Object> cDataListForSelect;

    /**
     * @param context CONTEXT
     * @param dataBaseName DATABASE NAME
     */
    public DBManager(Context context, String dataBaseName) {
        // A failure here is only logged, leaving db null, so later calls fall into their catch
        // blocks and answer "0"; insert_Multirow is the exception, since it opens its own
        // connection.
        try {
            dbHelper = new DatabaseHelper(context, dataBaseName);
            if (db != null && db.isOpen()) {
                db.close();
            }
            db = dbHelper.getWritableDatabase();
            cntx = context;
        } catch (Exception e) {
            Log.e("Error ", e.getMessage());
        }
    }

    /**
     * After this, methods other than insert_Multirow fail with success "0" because db is closed;
     * insert_Multirow opens a new connection.
     */
    public void closeDataBase() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * @param table_name TABLE NAME
     * @param strWhereClauseCondition "WHERE CLAUSE'S CONDITION"
     * @param newValuesToUpdate STRING ARRAY - WHERE CLAUSE ARGUMENTS
     * @throws Exception
     */
    public DataBaseDataResponse deleteSingleData(String table_name, String strWhereClauseCondition, String[] newValuesToUpdate) throws Exception {
        DataBaseDataResponse clsDbDataResponse = new DataBaseDataResponse();
        long deleted_id = 0;
        try {
            // db.delete returns the number of rows removed; when that is 0 no status fields are
            // set here, so the response keeps its defaults apart from the return id "0" set at the
            // end.
            deleted_id = db.delete(table_name, strWhereClauseCondition, newValuesToUpdate);
            if (deleted_id > 0) {
                clsDbDataResponse = getSuccessDetails(clsDbDataResponse, String.valueOf(deleted_id), "Executed successfully!", "1");
            }
        } catch (Exception e) {
            // Returning here keeps the "-1" return id from being overwritten by the deleted count
            // below.
            clsDbDataResponse = getSuccessDetails(clsDbDataResponse, "-1", "Operation failed " + e.getMessage(), "0");
            return clsDbDataResponse;
        } finally {
            // Closes a cursor left over from an earlier query, since delete opens none.
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        clsDbDataResponse.setReturnId(String.valueOf(deleted_id));
        return clsDbDataResponse;
    }

    /**
     * @param table_name TABLE NAME
     * @throws Exception
     */
    public DataBaseDataResponse deleteAllData(String table_name) throws Exception {
        DataBaseDataResponse clsDbDataResponse = new DataBaseDataResponse();
        try {
            // With a null where clause every row goes: e.g. 12 rows removed gives return id "12"
            // and success "1", while an empty table gives 0 and leaves the response at its
            // defaults.
            long deleted_id = db.delete(table_name, null, null);
            if (deleted_id > 0) {
                clsDbDataResponse = getSuccessDetails(clsDbDataResponse, String.valueOf(deleted_id), "Executed successfully!", "1");
            }
        } catch (Exception e) {
            clsDbDataResponse = getSuccessDetails(clsDbDataResponse, "-1", "Operation failed " + e.getMessage(), "0");
        }
        return clsDbDataResponse;
    }

    /**
     * @param clsBaseDataResponse DATABASE RESPONSE OBJECT
     * @param returnId ID
     * @param message STATUS MESSAGE
     * @param success STATUS
     * @return DATABASE RESPONSE OBJECT
     */
    private DataBaseDataResponse getSuccessDetails(DataBaseDataResponse clsBaseDataResponse, String returnId, String message, String success) {
        // Sets the three status fields on the given object and returns that same object, so
        // callers can reassign it in one line.
        clsBaseDataResponse.setSuccess(success);
        clsBaseDataResponse.setReturnId(returnId);
        clsBaseDataResponse.setMessage(message);
        return clsBaseDataResponse;
    }

    /**
     * @param query SELECT QUERY
     * @return SINGLE COLUMN AS AN OBJECT
     */
    public DataBaseDataResponse getSingleColumnRow(String query) {

        DataBaseDataResponse clsDbDataResponse = new DataBaseDataResponse();
        String dataToReturn = "";
        try {
            String columnName = "";
            // Only the first column of the first row is read: e.g. "SELECT COUNT(*) FROM t" over 5
            // rows gives the map {"COUNT(*)": "5"}, return id "5" and success "1".
            c = db.rawQuery(query, null);
            if (c != null && c.moveToFirst()) {
                columnName = c.getColumnName(0);
                dataToReturn = c.getString(c.getColumnIndex(columnName));
                while (c.moveToNext());
            }
            // The one-map list is attached even when no row came back, and then holds {"": ""}.
            LinkedHashMap<String, Object> mapData = new LinkedHashMap<String, Object>();
            mapData.put(columnName, dataToReturn);
            ArrayList<Object> listData = new ArrayList<Object>();
            listData.add(mapData);
            clsDbDataResponse.setData(listData);

            // An empty string and SQL NULL both count as not found; for NULL the return id set at
            // the end becomes the text "null" through String.valueOf.
            if (!TextUtils.isEmpty(dataToReturn)) {
                clsDbDataResponse = getSuccessDetails(clsDbDataResponse, dataToReturn, "Executed successfully!", "1");
            } else {
                clsDbDataResponse = getSuccessDetails(clsDbDataResponse, dataToReturn, "Data Not Found", "0");
            }
        } catch (Exception e) {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            clsDbDataResponse = getSuccessDetails(clsDbDataResponse, "-1", "Operation failed " + e.getMessage(), "0");
            return clsDbDataResponse;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        clsDbDataResponse.setReturnId(String.valueOf(dataToReturn));
        return clsDbDataResponse;
    }

    /**
     * @param table_name TABLE NAME
     * @param strWhereClauseCondition "WHERE CLAUSE'S CONDITION"
     * @param newValuesToUpdate STRING ARRAY - WHERE CLAUSE ARGUMENTS
     * @param dataToUpdate TABLE'S COLUMN AS RAW AND 
     * 1ST - COLUMN NAME AND 2ND - COLUMN VALUE
     * @return DATABASE RESPONSE OBJECT
     * @throws Exception
     */
    @SuppressLint("SimpleDateFormat")
    public DataBaseDataResponse updateData(String table_name, String strWhereClauseCondition, String[] newValuesToUpdate, LinkedHashMap<String, Object> dataToUpdate) throws Exception {
        DataBaseDataResponse clsDbDataResponse = new DataBaseDataResponse();
        try {
            // Each map entry becomes one ContentValues column, and the chain of checks picks the
            // stored type; a null value or a class not listed matches no branch and is left out.
            iterateData = dataToUpdate.keySet().iterator();
            contentvalues = new ContentValues();
            while (iterateData.hasNext()) {
                String keyName = iterateData.next().toString();

                if (Boolean.class.isInstance(dataToUpdate.get(keyName))) {
                    contentvalues.put(keyName, Boolean.valueOf(String.valueOf(dataToUpdate.get(keyName))));
                } else if (String.class.isInstance(dataToUpdate.get(keyName))) {
                    contentvalues.put(keyName, String.valueOf(dataToUpdate.get(keyName)));
                } else if (Float.class.isInstance(dataToUpdate.get(keyName))) {
                    contentvalues.put(keyName, Float.valueOf(Float.parseFloat(String.valueOf(dataToUpdate.get(keyName)))));
                } else if (Double.class.isInstance(dataToUpdate.get(keyName))) {
                    contentvalues.put(keyName, Double.valueOf(Double.parseDouble(String.valueOf(dataToUpdate.get(keyName)))));
                } else if (Long.class.isInstance(dataToUpdate.get(keyName))) {
                    contentvalues.put(keyName, Long.valueOf(Long.parseLong(String.valueOf(dataToUpdate.get(keyName)))));
                } else if (Integer.class.isInstance(dataToUpdate.get(keyName))) {
                    // Integer values are stored as decimal text, while Long, Float and Double keep
                    // their numeric type.
                    contentvalues.put(keyName, String.valueOf(dataToUpdate.get(keyName)));
                } else if (Date.class.isInstance(dataToUpdate.get(keyName))) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The Date is turned into its toString text, parsed back to milliseconds with
                    // the deprecated Date.parse and formatted as yyyy-MM-dd HH:mm:ss in the
                    // default time zone, so milliseconds are dropped.
                    contentvalues.put(keyName, dateFormat.format(Long.valueOf(Date.parse(String.valueOf(dataToUpdate.get(keyName))))));
                }
            }
            // If no entry produced a value, ContentValues is empty and SQLiteDatabase.update
            // throws, which the catch reports as success "0".
            updatedID = db.update(table_name, contentvalues, strWhereClauseCondition, newValuesToUpdate);

            // update returns the number of rows changed, so matching no row still gives success
            // "1" with return id "0".
            if (updatedID >= 0) {
                clsDbDataResponse = getSuccessDetails(clsDbDataResponse, String.valueOf(updatedID), "Executed successfully!", "1");
            } else {
                clsDbDataResponse = getSuccessDetails(clsDbDataResponse, "-1", "Data not updated", "0");
            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            if (c != null && !c.isClosed()) {
                c.close();
            }
            clsDbDataResponse = getSuccessDetails(clsDbDataResponse, "-1", "Operation failed " + e.getMessage(), "0");
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return clsDbDataResponse;
    }

    /**
     * @param select_qry SELECT QUERY
     * @return DATABASE RESPONSE OBJECT
     * @throws Exception
     */
    public DataBaseDataResponse getAllData(String select_qry) throws Exception {
        DataBaseDataResponse clsDbDataResponse = new DataBaseDataResponse();
        try {
            if (!TextUtils.isEmpty(select_qry)) {
                cDataListForSelect = new ArrayList<Object>();
                int cnt;
                // Rows are read from the first onward, and every column is read as text with
                // getString whatever its stored type.
                c = db.rawQuery(select_qry, null);
                if (c != null && c.moveToFirst()) {
                    do {
                        dataMap = new LinkedHashMap<String, Object>();
                        cnt = c.getColumnCount();
                        for (int i = 0; i < cnt; i++) {
                            String strData = "";
                            // SQL NULL, an empty string and the text "null" in any letter case are
                            // all stored as "", so these maps never hold null.
                            if (!TextUtils.isEmpty(c.getString(i)) && !c.getString(i).equalsIgnoreCase("null")) {
                                strData = c.getString(i);
                            }
                            dataMap.put(c.getColumnName(i), strData);
                        }
                        cDataListForSelect.add(dataMap);
                    } while (c.moveToNext());
                }
            }
            // Success "1" with return id "1" means at least one row; zero rows gives success "0"
            // and "No Data Found", yet the empty list is still set as data.
            if (cDataListForSelect != null && !cDataListForSelect.isEmpty()) {
                clsDbDataResponse = getSuccessDetails(clsDbDataResponse, "1", "Executed successfully!", "1");
            } else {
                clsDbDataResponse = getSuccessDetails(clsDbDataResponse, "-1", "No Data Found", "0");
            }
            clsDbDataResponse.setData(cDataListForSelect);
        } catch (Exception e) {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            clsDbDataResponse = getSuccessDetails(clsDbDataResponse, "-1", "Operation failed " + e.getMessage(), "0");
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return clsDbDataResponse;
    }

    /**
     * @param table_name TABLE NAME
     * @param condition_string CONDITION
     * @return DATABASE RESPONSE OBJECT
     * @throws Exception
     */
    public DataBaseDataResponse getAllData(String table_name, String condition_string) throws Exception {
        DataBaseDataResponse clsDbDataResponse = new DataBaseDataResponse();
        try {
            int cnt;
            String select_qry = "";
            if (!TextUtils.isEmpty(table_name)) {
                if (condition_string != null) {
                    // The condition is appended after one space and must carry its own keyword:
                    // table "items" with "WHERE id = 3" gives "SELECT * FROM items WHERE id = 3",
                    // while a null condition selects the whole table.
                    select_qry = "SELECT * FROM " + table_name + " " + condition_string;
                } else {
                    select_qry = "SELECT * FROM " + table_name;
                }
            }
            cDataListForSelect = new ArrayList<Object>();
            c = db.rawQuery(select_qry, null);
            if (c != null && c.moveToFirst()) {
                do {
                    dataMap = new LinkedHashMap<String, Object>();
                    cnt = c.getColumnCount();
                    for (int i = 0; i < cnt; i++) {
                        // Unlike the one-argument getAllData, values are kept as getString returns
                        // them, so SQL NULL stays null in the map.
                        dataMap.put(c.getColumnName(i), c.getString(i));
                    }
                    cDataListForSelect.add(dataMap);
                } while (c.moveToNext());
            }
            if (cDataListForSelect != null && !cDataListForSelect.isEmpty()) {
                clsDbDataResponse = getSuccessDetails(clsDbDataResponse, "1", "Executed successfully!", "1");
            } else {
                clsDbDataResponse = getSuccessDetails(clsDbDataResponse, "-1", "Data Not Found", "0");
            }
            clsDbDataResponse.setData(cDataListForSelect);
        } catch (Exception e) {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            clsDbDataResponse = getSuccessDetails(clsDbDataResponse, "-1", "Operation failed " + e.getMessage(), "0");
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return clsDbDataResponse;
    }

    /**
     * @param table_name TABLE NAME
     * @param dataToInstert DATA TO INSERT
     * @return INSERTED ROW ID
     */
    @SuppressLint("SimpleDateFormat")
    public long insert_Multirow(String table_name, HashMap<String, Object> dataToInstert) {
        if (db != null && db.isOpen()) {
            // The constructor's connection is closed and replaced by one opened directly by the
            // file name DatabaseHelper.DB_NAME; later calls on this manager use the new
            // connection.
            db.close();
        }
        db = cntx.openOrCreateDatabase(DatabaseHelper.DB_NAME, Context.MODE_PRIVATE, null);
        // The insert runs only when the database is open.
        if (db.isOpen()) {
            try {

                // Same type mapping as updateData except that Long is tested before String;
                // Integer goes in as text, and null or unlisted values are skipped.
                iterateData = dataToInstert.keySet().iterator();
                contentvalues = new ContentValues();
                while (iterateData.hasNext()) {
                    String keyName = iterateData.next().toString();

                    if (Boolean.class.isInstance(dataToInstert.get(keyName))) {
                        contentvalues.put(keyName, Boolean.valueOf(String.valueOf(dataToInstert.get(keyName))));
                    } else if (Float.class.isInstance(dataToInstert.get(keyName))) {
                        contentvalues.put(keyName, Float.valueOf(Float.parseFloat(String.valueOf(dataToInstert.get(keyName)))));
                    } else if (Double.class.isInstance(dataToInstert.get(keyName))) {
                        contentvalues.put(keyName, Double.valueOf(Double.parseDouble(String.valueOf(dataToInstert.get(keyName)))));
                    } else if (Long.class.isInstance(dataToInstert.get(keyName))) {
                        contentvalues.put(keyName, Long.valueOf(Long.parseLong(String.valueOf(dataToInstert.get(keyName)))));
                    } else if (String.class.isInstance(dataToInstert.get(keyName))) {
                        contentvalues.put(keyName, String.valueOf(dataToInstert.get(keyName)));
                    } else if (Integer.class.isInstance(dataToInstert.get(keyName))) {
                        contentvalues.put(keyName, String.valueOf(dataToInstert.get(keyName)));
                    } else if (Date.class.isInstance(dataToInstert.get(keyName))) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        contentvalues.put(keyName, dateFormat.format(Long.valueOf(Date.parse(String.valueOf(dataToInstert.get(keyName))))));
                    }

                }
                // insert returns the new row id, or -1 when SQLite rejects the row without
                // throwing.
                instertedID = db.insert(table_name, null, contentvalues);
            } catch (Exception e) {
                // On failure -1 is returned.
                instertedID = -1;
                Log.e("Error ", e.getMessage());
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
        }

        return instertedID;
    }

    /**
     * @param table_name TABLE NAME
     * @param dataToInstert DATA TO INSERT - ITS COLUMN NAME AS KEY AND ITS
     * VALUE
     * @return DATABASE RESPONSE OBJECT
     * @throws Exception
     */
    @SuppressLint("SimpleDateFormat")
    public DataBaseDataResponse insertData(String table_name, LinkedHashMap<String, Object> dataToInstert) throws Exception {
        DataBaseDataResponse clsDbDataResponse = new DataBaseDataResponse();
        try {
            iterateData = dataToInstert.keySet().iterator();
            contentvalues = new ContentValues();
            while (iterateData.hasNext()) {
                String keyName = iterateData.next().toString();

                // Boolean, String, Integer, Long, Float, Double and Date values are written.
                if (dataToInstert.get(keyName).getClass().getName().toString().equalsIgnoreCase("java.lang.Boolean")) {
                    contentvalues.put(keyName, Boolean.valueOf(String.valueOf(dataToInstert.get(keyName))));
                } else if (dataToInstert.get(keyName).getClass().getName().toString().equalsIgnoreCase("java.lang.String")) {
                    contentvalues.put(keyName, String.valueOf(dataToInstert.get(keyName)));
                } else if (dataToInstert.get(keyName).getClass().getName().toString().equalsIgnoreCase("java.lang.Integer")) {
                    // Unlike insert_Multirow, every numeric type here is stored as its string
                    // text, so how SQLite keeps it depends on the column's declared type.
                    contentvalues.put(keyName, String.valueOf(dataToInstert.get(keyName)));
                } else if (dataToInstert.get(keyName).getClass().getName().toString().equalsIgnoreCase("java.lang.Long")) {
                    contentvalues.put(keyName, String.valueOf(dataToInstert.get(keyName)));
                } else if (dataToInstert.get(keyName).getClass().getName().toString().equalsIgnoreCase("java.lang.Float")) {
                    contentvalues.put(keyName, String.valueOf(dataToInstert.get(keyName)));
                } else if (dataToInstert.get(keyName).getClass().getName().toString().equalsIgnoreCase("java.lang.Double")) {
                    contentvalues.put(keyName, String.valueOf(dataToInstert.get(keyName)));
                } else if (dataToInstert.get(keyName).getClass().getName().toString().equalsIgnoreCase("java.util.Date")) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    contentvalues.put(keyName, dateFormat.format(Long.valueOf(Date.parse(String.valueOf(dataToInstert.get(keyName))))));
                }
            }
            instertedID = db.insert(table_name, null, contentvalues);

            // insert gives -1 on failure, so any id of 0 or more is reported as success with that
            // id, e.g. return id "42".
            if (instertedID >= 0) {
                clsDbDataResponse = getSuccessDetails(clsDbDataResponse, String.valueOf(instertedID), "Executed successfully!", "1");
            } else {
                clsDbDataResponse = getSuccessDetails(clsDbDataResponse, "-1", "Data not inserted", "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (c != null && !c.isClosed()) {
                c.close();
            }
            clsDbDataResponse = getSuccessDetails(clsDbDataResponse, "-1", "Operation failed " + e.getMessage(), "0");
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return clsDbDataResponse;
    }
}
