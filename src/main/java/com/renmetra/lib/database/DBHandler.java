package com.renmetra.lib.database;

import android.app.Activity;
import android.text.TextUtils;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.config.datasourcehandler.IDataSourceResponseCallBack;
import com.renmetra.lib.uicontrols.ControlWidget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Class to handle database DML operations. 
 * Every input has to pass through this class to do any operation in sqlite database. 
 * And it returns {@link com.renmetra.lib.database.DataBaseDataResponse} in response.
 */
public class DBHandler {
	
	/**
	 * Every lookup goes through the current fragment of this activity, so the handler follows
	 * whichever fragment is current at call time.
	 */
	private HBBaseActivity baseActivity;
	
	/**
	 * Joins the clauses built from the where map and is then replaced with " AND ". Where keys
	 * must not contain this character, or it is replaced too.
	 */
	private static final String SPLIT_STRING = "|";
	
	/**
	 * Constructor
	 * 
	 * @param activity		Pass the reference of the current activity.
	 */
	public DBHandler(Activity activity) {
		// The cast fails at construction unless the activity is an HBBaseActivity.
		baseActivity = (HBBaseActivity) activity;
	}
	
	/**
	 * It will check whether the given control id exists in the configuration or not.
	 * 
	 * @param strControlId		Pass the id of the control.
	 * @return 					Returns boolean value.
	 */
	private boolean isDataSourceControlExist (String strControlId) {
		// Returns false when the current fragment has no configuration utilities, rather than
		// failing.
		return baseActivity.getCurrentFragment().getConfigurationUtils() != null ? baseActivity.getCurrentFragment().getConfigurationUtils().isControlExist(strControlId) : false;
	}
	
	/**
	 * It will handle the database select operation.
	 * 
	 * @param dataSourceKey			Pass the database handler task id.
	 * @param clsControlWidget		Pass the control object.
	 * @param selectQuery			Pass the select query to be executed.
	 * @return						It returns {@link com.renmetra.lib.database.DataBaseDataResponse}.
	 * @throws Exception			Throws back exception to the parent function.
	 */
	public DataBaseDataResponse execSelect (String dataSourceKey, ControlWidget clsControlWidget, String selectQuery) throws Exception {
		DataBaseTask dbTask = new DataBaseTask(dataSourceKey, clsControlWidget, DB_OPERATION.SELECT, getDbManager(), getDataSourceCallBackListner(), selectQuery);
		// The key "setDataAsAResponse" (any case) always counts as an existing control, so the
		// configuration is not checked for it. Any other key is looked up in the current
		// fragment's configuration.
		dbTask.setDataSourceControlExist(dataSourceKey.equalsIgnoreCase("setDataAsAResponse") ? true : isDataSourceControlExist(dataSourceKey));
		return dbTask.executeQuery();
	}
	
	/**
	 * Copies the database file through DBManager. An IOException there is only printed, so the
	 * caller gets no sign of failure.
	 */
	public void takeDbBackupToSdCard () {
		getDbManager().copyFromDataPackgeToSdCard();
	}
	
	/**
	 * It will handle the database select single cell operation.
	 * 
	 * @param dataSourceKey			Pass the database handler task id.
	 * @param clsControlWidget		Pass the control object.
	 * @param selectQuery			Pass the select query to be executed.
	 * @return						It returns {@link com.renmetra.lib.database.DataBaseDataResponse}.
	 * @throws Exception			Throws back exception to the parent function.
	 */
	public DataBaseDataResponse execSelectSingleCell (String dataSourceKey, ControlWidget clsControlWidget, String selectQuery) throws Exception {
		// Uses the SELECT_SINGLE_ROW operation; the single-cell behaviour is decided by
		// DataBaseTask.
		DataBaseTask clsDBTask = new DataBaseTask(dataSourceKey, clsControlWidget, DB_OPERATION.SELECT_SINGLE_ROW, getDbManager(), getDataSourceCallBackListner(), selectQuery);
		clsDBTask.setDataSourceControlExist(dataSourceKey.equalsIgnoreCase("setDataAsAResponse") ? true : isDataSourceControlExist(dataSourceKey));
		return clsDBTask.executeQuery();
	}
	
	/**
	 * It will handle the database select all operation.
	 * 
	 * @param dataSourceKey			Pass the database handler task id.
	 * @param clsControlWidget		Pass the control object.
	 * @param strTableName			Pass the table name to select from.
	 * @param whereConditionClause	Pass the where clause for the select query.
	 * @return						It returns {@link com.renmetra.lib.database.DataBaseDataResponse}.
	 * @throws Exception			Throws back exception to the parent function.
	 */
	public DataBaseDataResponse execSelectAll (String dataSourceKey, ControlWidget clsControlWidget, String strTableName, String whereConditionClause) throws Exception {
		// The table name and where clause go to DataBaseTask separately.
		// DBManager.getAllData(table, condition) appends the condition after the table name as raw
		// text.
		DataBaseTask clsDBTask = new DataBaseTask(dataSourceKey, clsControlWidget, DB_OPERATION.SELECT_ALL, getDbManager(), getDataSourceCallBackListner(), strTableName, whereConditionClause);
		clsDBTask.setDataSourceControlExist(dataSourceKey.equalsIgnoreCase("setDataAsAResponse") ? true : isDataSourceControlExist(dataSourceKey));
		return clsDBTask.executeQuery();
	}
	
	/**
	 * It will handle the database insert operation.
	 * 
	 * @param dataSourceKey			Pass the database handler task id.
	 * @param clsControlWidget		Pass the control object.
	 * @param strTableName			Pass the table name to perform DML operations.
	 * @param mapInsertData			Pass the values to be inserted into specified table name.
	 * @return						It returns {@link com.renmetra.lib.database.DataBaseDataResponse}.
	 * @throws Exception			Throws back exception to the parent function.
	 */
	public DataBaseDataResponse execInsert (String dataSourceKey, ControlWidget clsControlWidget, String strTableName, LinkedHashMap<String, Object> mapInsertData) throws Exception {
		DataBaseTask dbTask = new DataBaseTask(dataSourceKey, clsControlWidget, DB_OPERATION.INSERT, getDbManager(), getDataSourceCallBackListner(), strTableName, mapInsertData);
		dbTask.setDataSourceControlExist(dataSourceKey.equalsIgnoreCase("setDataAsAResponse") ? true : isDataSourceControlExist(dataSourceKey));
		return dbTask.executeQuery();
	}
	
	/**
	 * It will handle the database update operation.
	 * 
	 * @param dataSourceKey			Pass the database handler task id.
	 * @param clsControlWidget		Pass the control object.
	 * @param strTableName			Pass the table name to perform DML operations.
	 * @param mapWhereClause		Pass the where clause for update query.
	 * @param mapUpdateData			Pass the values to be updated into specified table name.
	 * @return						It returns {@link com.renmetra.lib.database.DataBaseDataResponse}.
	 * @throws Exception			Throws back exception to the parent function.
	 */
	public DataBaseDataResponse execUpdate (String dataSourceKey, ControlWidget clsControlWidget, String strTableName, LinkedHashMap<String, Object> mapWhereClause, LinkedHashMap<String, Object> mapUpdateData) throws Exception {
		// obj[0] is the where string and obj[1] its argument array, in the same key order.
		Object[] obj = convertMapToWhereString(mapWhereClause);
		// The where clause is built before the task. Its values are bound as "?" arguments rather
		// than joined into the SQL text.
		DataBaseTask dbTask = new DataBaseTask(dataSourceKey, clsControlWidget, DB_OPERATION.UPDATE, getDbManager(), getDataSourceCallBackListner(), strTableName, mapUpdateData, String.valueOf(obj[0]), (String[]) obj[1]);
		dbTask.setDataSourceControlExist(dataSourceKey.equalsIgnoreCase("setDataAsAResponse") ? true : isDataSourceControlExist(dataSourceKey));
		return dbTask.executeQuery();
	}
	
	/**
	 * It will handle the database delete operation.
	 * 
	 * @param dataSourceKey			Pass the database handler task id.
	 * @param clsControlWidget		Pass the control object.
	 * @param strTableName			Pass the table name to perform DML operations.
	 * @param mapWhereClause		Pass the where clause for delete query.
	 * @return						It returns {@link com.renmetra.lib.database.DataBaseDataResponse}.
	 * @throws Exception			Throws back exception to the parent function.
	 */
	public DataBaseDataResponse execDelete (String dataSourceKey, ControlWidget clsControlWidget, String strTableName, LinkedHashMap<String, Object> mapWhereClause) throws Exception {
		// An empty map gives an empty where string and no arguments.
		Object[] obj = convertMapToWhereString(mapWhereClause);
		DataBaseTask dbTask = new DataBaseTask(dataSourceKey, clsControlWidget, DB_OPERATION.DELETE, getDbManager(), getDataSourceCallBackListner(), strTableName, String.valueOf(obj[0]), (String[]) obj[1]);
		dbTask.setDataSourceControlExist(dataSourceKey.equalsIgnoreCase("setDataAsAResponse") ? true : isDataSourceControlExist(dataSourceKey));
		return dbTask.executeQuery();
	}
	
	/**
	 * It will handle the database delete all rows operation.
	 * 
	 * @param dataSourceKey			Pass the database handler task id.
	 * @param clsControlWidget		Pass the control object.
	 * @param strDeleteQuery		Pass the delete query to be executed.
	 * @return						It returns {@link com.renmetra.lib.database.DataBaseDataResponse}.
	 * @throws Exception			Throws back exception to the parent function.
	 */
	public DataBaseDataResponse execDeleteAll (String dataSourceKey, ControlWidget clsControlWidget, String strDeleteQuery) throws Exception {
		DataBaseTask dbTask = new DataBaseTask(dataSourceKey, clsControlWidget, DB_OPERATION.DELETE_ALL, getDbManager(), getDataSourceCallBackListner(), strDeleteQuery);
		dbTask.setDataSourceControlExist(dataSourceKey.equalsIgnoreCase("setDataAsAResponse") ? true : isDataSourceControlExist(dataSourceKey));
		return dbTask.executeQuery();
	}
	
	/**
	 * It will handle to convert the key and value to where clause.
	 * 
	 * @param mapWhereClause		Pass the where clause in the form of "key - value".
	 * @return						Returns the where string and its argument values.
	 */
	protected Object[] convertMapToWhereString (LinkedHashMap<String, Object> mapWhereClause) {
		String key;
		StringBuilder strReturnValue = new StringBuilder();
		Object[] obj = new Object[2];
		if (mapWhereClause != null) {
			String[] strWhereValues = new String[mapWhereClause.size()];
			int cnt = 0;
			if (mapWhereClause != null) {
				Iterator<String> iterator = mapWhereClause.keySet().iterator();
				while (iterator.hasNext()) {
					key = iterator.next();
					// A separator follows every clause, including the last one; it is stripped
					// below.
					strReturnValue.append(key + " =? " +SPLIT_STRING);
					// String.valueOf turns a null value into the text "null", so it is compared as
					// that string, not as SQL NULL.
					strWhereValues[cnt++] = String.valueOf(mapWhereClause.get(key));
				}
			}
			// Skipped for an empty map, where there is no trailing separator to cut.
			if (!TextUtils.isEmpty(strReturnValue.toString())) {
				// Drops only the final "|"; the space before it stays, so clauses end in "=? ".
				strReturnValue = new StringBuilder (strReturnValue.substring(0, strReturnValue.toString().length()-1));
				strReturnValue = new StringBuilder (strReturnValue.toString().replace(SPLIT_STRING, " AND "));
			}
			obj[0] = strReturnValue.toString();
			obj[1] = strWhereValues;
		}
		return obj;
	}
	
	/**
	 * It will convert the values to array list.
	 * 
	 * @param clsBaseDataResponse 		Pass the database data object.
	 * @return							It returns the array list of values in the form of object.
	 */
	public ArrayList<Object> convertData (DataBaseDataResponse clsBaseDataResponse) {
		ArrayList<Object> listResponseData = new ArrayList<Object>();
		LinkedHashMap<String, Object> mainHashMap = new LinkedHashMap<String, Object>();
		LinkedHashMap<String, Object> settingsMap = new LinkedHashMap<String, Object>();
		settingsMap.put("success", clsBaseDataResponse.getSuccess());
		settingsMap.put("message", clsBaseDataResponse.getMessage());
		mainHashMap.put("settings", settingsMap);
		mainHashMap.put("data", clsBaseDataResponse.getData());
		listResponseData.add(mainHashMap);
		return listResponseData;
	}

	/**
	 * It will return the data source response callback of the control.
	 * 
	 * @return			Returns the data source callback object.
	 */
	public IDataSourceResponseCallBack getDataSourceCallBackListner () {
		// Responses are delivered to the event handler of the current fragment's control details.
		return getBaseActivity().getCurrentFragment().getClsControlDetails().getEventHandler();
	}
	
	/**
	 * It will return the current base activity.
	 * 
	 * @return			Returns the instance of base activity.
	 */
	public HBBaseActivity getBaseActivity() {
		return baseActivity;
	}
	/**
	 * It will set the current base activity.
	 * 
	 * @param baseActivity		Pass the base activity.
	 */
	public void setBaseActivity(HBBaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	/**
	 * It will return the database manager object to perform DML operation.
	 * 
	 * @return			Returns database manager object.
	 */
	public DBManager getDbManager () {
		// A new handler is not bound to one database. The manager is fetched from the current
		// fragment on every call.
		return baseActivity.getCurrentFragment().getClsControlDetails().getDbManager();
	}
	
	/**
	 * Enum to hold the database operations.
	 */
	protected static enum DB_OPERATION {
		INSERT,
		UPDATE,
		DELETE,
		DELETE_ALL,
		SELECT,
		SELECT_SINGLE_ROW,
		SELECT_ALL
	};
}
