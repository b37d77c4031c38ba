/*
 * Wraps one SQLite database opened through DBHelper and turns its insert, update, delete and
 * select calls into DataBaseDataResponse objects. Each response carries a success flag ("1" or
 * "0"), a return id, a message and, for selects, a list of column-to-value maps. The handle,
 * cursor, iterator, ContentValues, result list and last insert id are instance fields reused by
 * every call, so each call overwrites what the previous one left. Failures inside the operations
 * are caught and reported in the response instead of being thrown. insert_Multirow swaps the
 * shared handle for one it opens itself, and later calls use that handle.
 */
package com.renmetra.lib.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renmetra.lib.config.exception.LOGHB;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class DBManager {
	/**
	 * Handle used by every operation; set by the constructor from DBHelper and replaced by
	 * insert_Multirow.
	 */
	private SQLiteDatabase db = null;
	private Context cntx;
	private ContentValues contentvalues;
	/**
	 * Cursor shared by all methods; only the select methods assign it, and the close checks
	 * elsewhere act on whatever cursor the last select left.
	 */
	private Cursor c;
	private Iterator iterateData;
	/**
	 * Kept across calls, so insert_Multirow can hand back the previous id when it does not insert.
	 */
	private long instertedID= 0L;
	private long updatedID = 0L;
	private DBHelper dbHelper;
	private LinkedHashMap<String, Object> dataMap;
	private ArrayList<Object> cDataListForSelect;
	/**
	 * cntx is assigned only after the database opens, so a failure here leaves both db and cntx
	 * null; the error is logged, not thrown.
	 */
	public DBManager(Context cntx,String database_name) {
		
		try {
			
			dbHelper = new DBHelper(cntx,database_name);
			if(db!=null)
			db.close();
			db = dbHelper.getWritableDatabase();
			
			this.cntx = cntx;
		} catch (Exception e) {
			LOGHB.e("Error ", e.getMessage());
		}
	}
	
	/**
	 * Does nothing without a helper; an IOException from the copy is printed and not passed to the
	 * caller.
	 */
	public void copyFromDataPackgeToSdCard () {
		if (dbHelper != null) {
			try {
				dbHelper.copyFromDataPackgeToSdCard();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * After this, every operation except insert_Multirow, which reopens its own handle, fails
	 * inside its try block and reports "Operation failed".
	 */
	public void closeDataBase()
	{
		if(db!=null && db.isOpen())
			db.close();
	}
	/**
	 * A null where clause makes SQLiteDatabase.delete remove every row and return the count; with
	 * 3 rows the response gets success "1" and return id "3".
	 */
	public DataBaseDataResponse deleteAllData(String table_name) throws Exception
	{
		long deleted_id= 0L;
		DataBaseDataResponse clsDbDataResponse= new DataBaseDataResponse();
		
			try {
				deleted_id=db.delete(table_name, null, null);
				if(deleted_id >0L)
					clsDbDataResponse = this.getSuccessDetails(clsDbDataResponse, String.valueOf(deleted_id), "Executed successfully!", "1");
				
			} catch (Exception e) {
				clsDbDataResponse=this.getSuccessDetails(clsDbDataResponse, "-1", "Operation failed "+e.getMessage(), "0");
			}
		
		return clsDbDataResponse;
	}
	/**
	 * The where clause uses ? placeholders bound in order from the array, as built by
	 * DBHandler.convertMapToWhereString, e.g. "id =?  AND name =? " with {"7","a"}.
	 */
	public DataBaseDataResponse deleteSingleData(String table_name,String strWhereClauseCondition,String[] newValuesToUpdate) throws Exception
	{
		long deleted_id= 0L;
		DataBaseDataResponse clsDbDataResponse= new DataBaseDataResponse();
	
			try {
				deleted_id= 0L;
				deleted_id=db.delete(table_name, strWhereClauseCondition, newValuesToUpdate);
				if(deleted_id >0L)
					clsDbDataResponse=this.getSuccessDetails(clsDbDataResponse, String.valueOf(deleted_id), "Executed successfully!", "1");
				
			} catch (Exception e) {
				clsDbDataResponse=this.getSuccessDetails(clsDbDataResponse, "-1", "Operation failed "+e.getMessage(), "0");
				return clsDbDataResponse;
			}
			finally
			{
				if(c!=null && !c.isClosed())
					c.close();
			}
		
		// Reached only on the normal path, so the return id becomes the deleted count even when it
		// is 0; the failure path returned early with "-1".
		clsDbDataResponse.setReturnId(String.valueOf(deleted_id));
		return clsDbDataResponse;
	}
	
	/**
	 * Sets all three fields on the object passed in and returns that same object; failure results
	 * use it too, with success "0".
	 */
	private DataBaseDataResponse getSuccessDetails(DataBaseDataResponse clsBaseDataResponse,String returnId,String message,String success)
	{
		clsBaseDataResponse.setSuccess(success);
		clsBaseDataResponse.setReturnId(returnId);
		clsBaseDataResponse.setMessage(message);
		return clsBaseDataResponse;
	}
	
	/**
	 * Reads only the first column of the first row. For "SELECT COUNT(*) AS n FROM t" giving 5,
	 * data is [{n=5}], return id "5" and success "1". An empty result gives [{""=""}] with "Data
	 * Not Found".
	 */
	public DataBaseDataResponse getSingleColumnRow( String query) {
		String columnName="";
		String dataToReturn="";
		DataBaseDataResponse clsDbDataResponse= new DataBaseDataResponse();
		try {
			
			c = db.rawQuery(query, null);
			if (c != null && c.moveToFirst()) {
				columnName=c.getColumnName(0);
				dataToReturn=c.getString(c.getColumnIndex(columnName));
				// Only moves the cursor past the remaining rows; none of their values are read.
				while (c.moveToNext())
					;
			}
			LinkedHashMap<String, Object> mapData= new LinkedHashMap<String, Object>();
			mapData.put(columnName, dataToReturn);
			ArrayList<Object> listData= new ArrayList<Object>();
			listData.add(mapData);
			clsDbDataResponse.setData(listData);
			// A null cell counts as not found here, and the return id set at the end then becomes
			// the text "null".
			if(!TextUtils.isEmpty(dataToReturn))
				clsDbDataResponse=this.getSuccessDetails(clsDbDataResponse, dataToReturn, "Executed successfully!", "1");
			else
				clsDbDataResponse=this.getSuccessDetails(clsDbDataResponse, dataToReturn, "Data Not Found", "0");
				
		} catch (Exception e) {
			if(c!=null && !c.isClosed())
					c.close();
			clsDbDataResponse=this.getSuccessDetails(clsDbDataResponse, "-1", "Operation failed "+e.getMessage(), "0");
			return clsDbDataResponse;

		} finally {
			if(c!=null && !c.isClosed())
				c.close();
		}
		clsDbDataResponse.setReturnId(String.valueOf(dataToReturn));
		return clsDbDataResponse;
	}
	
	
	/**
	 * Converts the map into ContentValues by runtime type, checked in the order Boolean, String,
	 * Float, Double, Long, Integer, Date. Null values and any other type fail every isInstance
	 * test and are left out of the update.
	 */
	public DataBaseDataResponse updateData(String table_name,String strWhereClauseCondition,String[] newValuesToUpdate, LinkedHashMap<String, Object> dataToUpdate) throws Exception
	{
		DataBaseDataResponse clsDbDataResponse= new DataBaseDataResponse();
			try {
							
							iterateData = dataToUpdate.keySet().iterator();
							contentvalues = new ContentValues();
							String keyName;
							while(iterateData.hasNext()) { 
							    //Get key
								keyName = iterateData.next().toString();
								
							    Class cls = java.lang.Boolean.class;
							    if (cls.isInstance(dataToUpdate.get(keyName))) {
							    	contentvalues.put(keyName, Boolean.valueOf(String.valueOf(dataToUpdate.get(keyName))));
							        continue;
							    }
							    if (String.class.isInstance(dataToUpdate.get(keyName))) {
							    	contentvalues.put(keyName, String.valueOf(dataToUpdate.get(keyName)));
							        continue;
							    }
							    if (Float.class.isInstance(dataToUpdate.get(keyName))) {
							    	contentvalues.put(keyName, Float.valueOf(Float.parseFloat(String.valueOf(dataToUpdate.get(keyName)))));
							        continue;
							    }
							    if (java.lang.Double.class.isInstance(dataToUpdate.get(keyName))) {
							    	contentvalues.put(keyName, Double.valueOf(Double.parseDouble(String.valueOf(dataToUpdate.get(keyName)))));
							        continue;
							    }
							    if (java.lang.Long.class.isInstance(dataToUpdate.get(keyName))) {
							    	contentvalues.put(keyName, java.lang.Long.valueOf(java.lang.Long.parseLong(String.valueOf(dataToUpdate.get(keyName)))));
							        continue;
							    }
							    if (java.lang.Integer.class.isInstance(dataToUpdate.get(keyName))) {
							    	// Integers go into the row as their decimal text, not as
							    	// numbers.
							    	contentvalues.put(keyName, String.valueOf(dataToUpdate.get(keyName)));
							        continue;
							    }
							    if (java.util.Date.class.isInstance(dataToUpdate.get(keyName))) {
							    	SimpleDateFormat mSDF=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							    	// The Date is turned into its toString text, parsed back to
							    	// milliseconds with Date.parse, and written as "yyyy-MM-dd
							    	// HH:mm:ss" in the default time zone, so milliseconds are
							    	// lost.
							    	contentvalues.put(keyName,mSDF.format(java.util.Date.parse(String.valueOf(dataToUpdate.get(keyName)))));
							        continue;
							    }
							    
							}
							// update returns the number of rows changed, and the check below
							// treats 0 as success, giving return id "0" with success "1".
							updatedID= db.update(table_name, contentvalues, strWhereClauseCondition, newValuesToUpdate);

				        if (updatedID>= 0L) 
				        	clsDbDataResponse=this.getSuccessDetails(clsDbDataResponse, String.valueOf(updatedID), "Executed successfully!", "1");
				        else
				        	clsDbDataResponse=this.getSuccessDetails(clsDbDataResponse, "-1", "Data not updated", "0");
			} catch (Exception e) {
				if(c!=null && !c.isClosed())
					c.close();
				clsDbDataResponse=this.getSuccessDetails(clsDbDataResponse, "-1", "Operation failed "+e.getMessage(), "0");

			} finally {
				if(c!=null && !c.isClosed())
					c.close();
			}
		return clsDbDataResponse;
	}
	/**
	 * Returns each row as a LinkedHashMap in column order and the rows in cursor order, with every
	 * cell read as a string. The query must be non-empty for any row to be read.
	 */
	public DataBaseDataResponse getAllData(String select_qry) throws Exception
	{
		DataBaseDataResponse clsDbDataResponse= new DataBaseDataResponse();
		
			try {
				if(!TextUtils.isEmpty(select_qry))
				{
									
				cDataListForSelect= new ArrayList<Object>();
				c = db.rawQuery(select_qry, null);
				 if (c!= null && c.moveToFirst()) 
					 do {
						 
						 	 dataMap= new LinkedHashMap<String, Object>();
						 	 int cnt=c.getColumnCount();
						 	 String strData="";
						 	 for(int i=0;i<cnt;i++)
						 	 {
						 		 strData="";
						 		 // Empty and "null" cell values are stored as empty strings
						 		 if(!TextUtils.isEmpty(c.getString(i)) && !c.getString(i).equalsIgnoreCase("null"))
						 		 {
						 			strData=c.getString(i); 
						 		 }
						 		 dataMap.put(c.getColumnName(i),strData);
						 	 }
						 	 
					            cDataListForSelect.add(dataMap);
					        } while (c.moveToNext());
				}
					// Success needs at least one row; two rows give return id "1", success "1" and
					// a two-element data list.
					if(cDataListForSelect != null && !cDataListForSelect.isEmpty())
						 clsDbDataResponse=this.getSuccessDetails(clsDbDataResponse, "1", "Executed successfully!", "1");
					else
						clsDbDataResponse=this.getSuccessDetails(clsDbDataResponse, "-1", "No Data Found", "0");
												
				clsDbDataResponse.setData(cDataListForSelect);
								
			} catch (Exception e) {
				if(c!=null && !c.isClosed())
					c.close();
				clsDbDataResponse=this.getSuccessDetails(clsDbDataResponse, "-1", "Operation failed "+e.getMessage(), "0");

			} finally {
				if(c!=null && !c.isClosed())
					c.close();
			}
		
		return clsDbDataResponse;
	}
	
	/**
	 * The query is built as "SELECT * FROM " + table + " " + condition, so the condition must
	 * carry its own keyword: "users" and "WHERE id=1" give "SELECT * FROM users WHERE id=1".
	 */
	public DataBaseDataResponse getAllData(String table_name, String condition_string) throws Exception
	{
		DataBaseDataResponse clsDbDataResponse= new DataBaseDataResponse();
		
			try {
				String select_qry="";
				if(!TextUtils.isEmpty(table_name))
				{
					select_qry= "SELECT * FROM "+table_name+" "+condition_string;							
				}
				cDataListForSelect= new ArrayList<Object>();
				c = db.rawQuery(select_qry, null);
				 if (c!= null && c.moveToFirst()) 
					 do {
						 
						 	 dataMap= new LinkedHashMap<String, Object>();
						 	 int cnt=c.getColumnCount();
						 	
						 	 for(int i=0;i<cnt;i++)
						 	 {
						 		 // Unlike the single-argument overload, cells are stored raw, so
						 		 // an SQL NULL stays null in the map.
						 		 dataMap.put(c.getColumnName(i),c.getString(i));
						 		   
						 	 }
						 	 
					            cDataListForSelect.add(dataMap);
					        } while (c.moveToNext());
				 
					 // This check runs whether or not the cursor had rows, because the if above
					 // governs only the do-while.
					 if(cDataListForSelect != null && !cDataListForSelect.isEmpty())
						 clsDbDataResponse=this.getSuccessDetails(clsDbDataResponse, "1", "Executed successfully!", "1");
					 else
						 clsDbDataResponse=this.getSuccessDetails(clsDbDataResponse, "-1", "Data Not Found", "0");
					 						 
				clsDbDataResponse.setData(cDataListForSelect);
								
			} catch (Exception e) {
				if(c!=null && !c.isClosed())
					c.close();
				clsDbDataResponse=this.getSuccessDetails(clsDbDataResponse, "-1", "Operation failed "+e.getMessage(), "0");

			} finally {
				if(c!=null)
				if(!c.isClosed())
					c.close();
			}
		
		return clsDbDataResponse;
	}
	/**
	 * Closes the shared db field, then reopens the database by DBHelper.DB_NAME into it. The insert
	 * runs only if the database is open. Otherwise nothing is inserted, and the
	 * id from the previous insert on this instance is returned.
	 */
	public long insert_Multirow(String table_name,HashMap<String, Object> dataToInstert)
	{
		if(db!=null && db.isOpen())
			db.close();
		// Opens by DBHelper.DB_NAME, not by the name given to the constructor, so this can be a
		// different file when the two names differ.
		db = cntx.openOrCreateDatabase(DBHelper.DB_NAME, Context.MODE_PRIVATE, null);
		if(db.isOpen()){
			try {
				
				iterateData = dataToInstert.keySet().iterator();
				contentvalues = new ContentValues();
				String keyName;
				while(iterateData.hasNext()) { 
				    //Get key
					keyName = iterateData.next().toString();
					
				    Class cls = java.lang.Boolean.class;
				    // Same type dispatch as updateData except that Long and String are tested
				    // after Double; null values are skipped, not rejected.
				    if (cls.isInstance(dataToInstert.get(keyName))) {
				    	contentvalues.put(keyName, Boolean.valueOf(String.valueOf(dataToInstert.get(keyName))));
				        continue;
				    }
				    if (java.lang.Float.class.isInstance(dataToInstert.get(keyName))) {
				    	contentvalues.put(keyName, Float.valueOf(Float.parseFloat(String.valueOf(dataToInstert.get(keyName)))));
				        continue;
				    }
				    if (java.lang.Double.class.isInstance(dataToInstert.get(keyName))) {
				    	contentvalues.put(keyName, Double.valueOf(Double.parseDouble(String.valueOf(dataToInstert.get(keyName)))));
				        continue;
				    }
				    if (java.lang.Long.class.isInstance(dataToInstert.get(keyName))) {
				    	contentvalues.put(keyName, java.lang.Long.valueOf(java.lang.Long.parseLong(String.valueOf(dataToInstert.get(keyName)))));
				        continue;
				    }
				    if (String.class.isInstance(dataToInstert.get(keyName))) {
				    	contentvalues.put(keyName, String.valueOf(dataToInstert.get(keyName)));
				        continue;
				    }
				    if (java.lang.Integer.class.isInstance(dataToInstert.get(keyName))) {
				    	contentvalues.put(keyName, String.valueOf(dataToInstert.get(keyName)));
				        continue;
				    }
				    if (java.util.Date.class.isInstance(dataToInstert.get(keyName))) {
				    	SimpleDateFormat mSDF=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				    	contentvalues.put(keyName,mSDF.format(java.util.Date.parse(String.valueOf(dataToInstert.get(keyName)))));
				        continue;
				    }
				    
				}
				// -1 from insert is returned as is; an exception is logged and -1 is returned.
				instertedID = db.insert(table_name, null, contentvalues);
			} catch (Exception e) {
				instertedID = -1;
				// Only the message is logged, and the caller sees -1 as the return value.
				LOGHB.e("Error ", e.getMessage());
				if(c!=null && !c.isClosed())
					c.close();
	
			} finally {
				if(c!=null)
				if(!c.isClosed())
					c.close();
			}
		}
		return instertedID;
		
	}
	
	/**
	 * Inserts one row. Only Boolean, String, Integer, Float, Double and Date values are converted;
	 * Long and other types are silently left out of the row. A null value throws on getClass, and
	 * the insert is reported as failed.
	 */
	public DataBaseDataResponse insertData(String table_name, LinkedHashMap<String, Object> dataToInstert) throws Exception
	{
		DataBaseDataResponse clsDbDataResponse= new DataBaseDataResponse();
		try {
				
				iterateData = dataToInstert.keySet().iterator();
				contentvalues = new ContentValues();
				String keyName;
				while(iterateData.hasNext()) { 
				    //Get key
					keyName = iterateData.next().toString();
					
					// Matches the exact class name, so a subclass of a listed type, such as
					// java.sql.Timestamp for Date, falls through and is left out.
					if(dataToInstert.get(keyName).getClass().getName().toString().equalsIgnoreCase("java.lang.Boolean")){
						contentvalues.put(keyName, Boolean.valueOf(String.valueOf(dataToInstert.get(keyName))));
					}else if(dataToInstert.get(keyName).getClass().getName().toString().equalsIgnoreCase("java.lang.String")){
						contentvalues.put(keyName, String.valueOf(dataToInstert.get(keyName)));
				    }else if(dataToInstert.get(keyName).getClass().getName().toString().equalsIgnoreCase("java.lang.Integer")){
				    	contentvalues.put(keyName, String.valueOf(dataToInstert.get(keyName)));
				     }else if(dataToInstert.get(keyName).getClass().getName().toString().equalsIgnoreCase("java.lang.Float")
				    		 || dataToInstert.get(keyName).getClass().getName().toString().equalsIgnoreCase("java.lang.Double")){
				    	// Float and Double values are stored as their decimal text, e.g. 2.5f
				    	// becomes "2.5".
				    	contentvalues.put(keyName, String.valueOf(dataToInstert.get(keyName)));
				     }else if(dataToInstert.get(keyName).getClass().getName().toString().equalsIgnoreCase("java.util.Date")){
				    	 SimpleDateFormat mSDF=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				    	 contentvalues.put(keyName,mSDF.format(java.util.Date.parse(String.valueOf(dataToInstert.get(keyName)))));
				      }
				}
				// insert returns the new row id or -1, and -1 is reported as "Data not inserted"
				// with success "0".
				instertedID = db.insert(table_name, null, contentvalues);
				if(instertedID>=0L)
					clsDbDataResponse=this.getSuccessDetails(clsDbDataResponse, String.valueOf(instertedID), "Executed successfully!", "1");
				else
					clsDbDataResponse=this.getSuccessDetails(clsDbDataResponse, "-1", "Data not inserted", "0");
		} catch (Exception e) {
			if(c!=null && !c.isClosed())
				c.close();
			clsDbDataResponse=this.getSuccessDetails(clsDbDataResponse, "-1", "Operation failed "+e.getMessage(), "0");

		} finally {
			if(c!=null && !c.isClosed())
				c.close();
		}
		return clsDbDataResponse;
	}
	
	
}
