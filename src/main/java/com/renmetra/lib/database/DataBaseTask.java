package com.renmetra.lib.database;

import com.renmetra.lib.config.datasourcehandler.IDataSourceResponseCallBack;
import com.renmetra.lib.database.DBHandler.DB_OPERATION;
import com.renmetra.lib.uicontrols.ControlWidget;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/*
 * class Description
 * 
 * operation for the Database 
 * 
 */
class DataBaseTask {
	
	/**
	 * The Data source key.
	 */
	private String dataSourceKey;
	
	/**
	 * The Data source control exist.
	 */
	private boolean dataSourceControlExist = false;
	
	/**
	 * The Callback interface for Data source.
	 */
	private IDataSourceResponseCallBack dataSourceResponseCallBack;
	
	/**
	 * The DB operation.
	 */
	private DB_OPERATION eDbOperationTask;
	
	/**
	 * The db manager.
	 */
	private DBManager dbManagerTask;
	
	/**
	 * The table name.
	 */
	private String tableNameTask;
	
	/**
	 * The map content data(<String, Object) .
	 */
	private LinkedHashMap<String, Object> mapContentDataTask;
	
	/**
	 * The where clause in String value
	 */
	private String whereClauseTask;
	
	/**
	 * The where clause values in String type 
	 */
	private String[] whereClauseValuesTask;
	
	/**
	 * The select query.
	 */
	private String selectQuery;
	
	/**
	 * The callback cls obj ControlWidget.
	 */
	private ControlWidget clsControlWidget;
	
	/**
	 * The where clause condition.
	 */
	private String whereClauseCondition;
	
	/**
	 * Instantiates a new data base task.
	 *
	 * @param key the Data source key.
	 * @param refStore the callback(ControlWidget) class ref obj.
	 * @param operation the type of Operation.
	 * @param manager the db manager.
	 * @param iDataSourceResponseCallback the i data source response callback.
	 */
	DataBaseTask(String key, ControlWidget refStore, DB_OPERATION operation, DBManager manager, IDataSourceResponseCallBack iDataSourceResponseCallback) 
	{
		dataSourceKey = key;
		clsControlWidget = refStore;
		eDbOperationTask = operation;
		dbManagerTask = manager;
		dataSourceResponseCallBack = iDataSourceResponseCallback;
	}
	
	/**
	 * Instantiates a new data base task.
	 *
	 * @param dataSourceKey the data source key
	 * @param clsControlWidget the callback ControlWidget class obj
	 * @param dbOperation the DB operation
	 * @param clsDBManager the db manager
	 * @param iDataSourceResponseCallback the i data source response callback
	 * @param tableName the table name
	 * @param mapContentData the map content data in (<String, Object) fmapped values
	 * @param whereClause the where clause
	 * @param whereClauseValues the where clause values
	 * @throws Exception the exception
	 */
	public DataBaseTask(String dataSourceKey, ControlWidget clsControlWidget, DB_OPERATION dbOperation, DBManager clsDBManager, IDataSourceResponseCallBack iDataSourceResponseCallback, String tableName, LinkedHashMap<String, Object> mapContentData, String whereClause, String[] whereClauseValues) throws Exception
	{
		// The shared constructor assigns key, widget, operation, manager and callback; each
		// overload then fills only the fields its operation needs.
		this(dataSourceKey, clsControlWidget, dbOperation, clsDBManager, iDataSourceResponseCallback);
		this.tableNameTask = tableName;
		this.mapContentDataTask = mapContentData;
		this.whereClauseTask = whereClause;
		this.whereClauseValuesTask = whereClauseValues;
	}
	
	/**
	 * Instantiates a new data base task.
	 *
	 * @param dataSourceKey the data source key
	 * @param clsControlWidget the callback ControlWidget class obj
	 * @param dbOperation the DB operation
	 * @param clsDBManager the db manager
	 * @param iDataSourceResponseCallback the i data source response callback
	 * @param tableName the table name
	 * @param whereClause the where clause
	 * @param whereClauseValues the where clause values
	 * @throws Exception the exception
	 */
	public DataBaseTask(String dataSourceKey, ControlWidget clsControlWidget, DB_OPERATION dbOperation, DBManager clsDBManager, IDataSourceResponseCallBack iDataSourceResponseCallback, String tableName, String whereClause, String[] whereClauseValues) throws Exception
	{
		// Used for DELETE: mapContentDataTask stays null since deletion needs no column values.
		this(dataSourceKey, clsControlWidget, dbOperation, clsDBManager, iDataSourceResponseCallback);
		
		this.tableNameTask = tableName;
		this.whereClauseTask = whereClause;
		this.whereClauseValuesTask = whereClauseValues;
	}
		
	/**
	 * Instantiates a new data base task.
	 *
	 * @param dataSourceKey the data source key
	 * @param clsControlWidget the callback ControlWidget class obj
	 * @param dbOperation the DB operation
	 * @param clsDBManager the db manager
	 * @param iDataSourceResponseCallback the i data source response callback
	 * @param tableName the table name
	 * @param mapContentData the map content data(<String, Object) values
	 * @throws Exception the exception
	 */
	public DataBaseTask(String dataSourceKey, ControlWidget clsControlWidget, DB_OPERATION dbOperation, DBManager clsDBManager, IDataSourceResponseCallBack iDataSourceResponseCallback, String tableName,LinkedHashMap<String, Object> mapContentData) throws Exception
	{
		// Used for INSERT: no where clause is set, so the whole map becomes one new row.
		this(dataSourceKey, clsControlWidget, dbOperation, clsDBManager, iDataSourceResponseCallback);
		
		this.tableNameTask = tableName;
		this.mapContentDataTask = mapContentData;
	}
	
	/**
	 * Instantiates a new data base task.
	 *
	 * @param dataSourceKey the data source key
	 * @param clsControlWidget the callback ControlWidget class obj
	 * @param dbOperation the DB operation
	 * @param clsDBManager the db manager
	 * @param iDataSourceResponseCallback the i data source response callback
	 * @param selectQueryORTableNameDeleteAll the select QUERY or table name in which all the record deleted to given table name
	 * @throws Exception the exception
	 *
	 */ 
	public DataBaseTask(String dataSourceKey, ControlWidget clsControlWidget, DB_OPERATION dbOperation, DBManager clsDBManager, IDataSourceResponseCallBack iDataSourceResponseCallback, String selectQueryORTableNameDeleteAll) throws Exception
	{
		// Serves SELECT, SELECT_SINGLE_ROW and DELETE_ALL, where the one string is either a full
		// query or, for DELETE_ALL, the table to empty.
		this(dataSourceKey, clsControlWidget, dbOperation, clsDBManager, iDataSourceResponseCallback);
		selectQuery = selectQueryORTableNameDeleteAll;
	}

	/**
	 * Instantiates a new data base task.
	 *
	 * @param dataSourceKey the data source key
	 * @param clsControlWidget the callback ControlWidget class obj
	 * @param dbOperation the DB operation
	 * @param clsDBManager the db manager
	 * @param iDataSourceResponseCallback the i data source response callback
	 * @param selectTableName the select table name
	 * @param strWhereClauseCondition the str where clause condition in String type 
	 * @throws Exception the exception
	 */
	public DataBaseTask(String dataSourceKey, ControlWidget clsControlWidget, DB_OPERATION dbOperation, DBManager clsDBManager, IDataSourceResponseCallBack iDataSourceResponseCallback, String selectTableName, String strWhereClauseCondition) throws Exception
	{
		// Takes the condition as a single string, unlike the UPDATE and DELETE overloads that pass
		// placeholder values separately.
		this(dataSourceKey, clsControlWidget, dbOperation, clsDBManager, iDataSourceResponseCallback);
		this.tableNameTask = selectTableName;
		this.whereClauseCondition = strWhereClauseCondition;
	}
	
	/**
	 * Executes the query for the configured operation.
	 *
	 * @return the data base data response
	 */
	protected DataBaseDataResponse executeQuery()
	{
		DataBaseDataResponse dbResult = null;
		try
		{
			// Each operation reads only the fields its matching constructor sets; pairing an
			// operation with the wrong constructor passes null fields to the manager.
			switch (eDbOperationTask) {
			case INSERT:
				dbResult = dbManagerTask.insertData(tableNameTask, mapContentDataTask);
				break;
			case UPDATE:
				dbResult = dbManagerTask.updateData(tableNameTask, whereClauseTask, whereClauseValuesTask, mapContentDataTask);
				
				break;
			case DELETE:
				dbResult = dbManagerTask.deleteSingleData(tableNameTask, whereClauseTask, whereClauseValuesTask);
				
				break;
			case DELETE_ALL:
				// For DELETE_ALL the selectQuery field holds a table name rather than SQL, because
				// the single-string constructor stores either in the same field.
				dbResult = dbManagerTask.deleteAllData(selectQuery);
				break;
			case SELECT:
				dbResult = dbManagerTask.getAllData(selectQuery);
				break;
			case SELECT_SINGLE_ROW:
				dbResult = dbManagerTask.getSingleColumnRow(selectQuery);
				break;
			case SELECT_ALL:
				// SELECT_ALL is the only read that uses tableNameTask with whereClauseCondition;
				// it expects the table-plus-condition constructor, while SELECT and
				// SELECT_SINGLE_ROW expect the single-string one.
				dbResult = dbManagerTask.getAllData(tableNameTask,whereClauseCondition);
				break;

			// An unlisted operation leaves dbResult null.
			default:
				break;
			}
		} catch (Exception e) {

			// A failure, such as no database manager, is reported as a failed operation, in the
			// manager's own form.
			e.printStackTrace();
			dbResult = new DataBaseDataResponse();
			dbResult.setSuccess("0");
			dbResult.setMessage("Operation failed " + e.getMessage());
		}
		// The result is wrapped before the callback so listeners and the returned response carry
		// the same single-entry list, with a "settings" map holding success and message and a
		// "data" entry holding what the manager produced.
		ArrayList<Object> listData = convertData(dbResult);
		// Only the copy inside dbResult is replaced: afterwards getData() returns the wrapped
		// list, not the raw rows the manager set.
		dbResult.setData(listData);
		
		// The callback fires only after setDataSourceControlExist(true); the flag defaults to
		// false, so plain tasks just return the response without notifying anyone.
		if(isDataSourceControlExist())
		{
			dataSourceResponseCallBack.onDataSourceResponse(listData, clsControlWidget, dataSourceKey);
		}	
		return dbResult;	
	}
	
	/**
	 * Convert data.
	 *
	 * @param clsBaseDataResponse the object of DataBaseDataResponse
	 * @return the array list
	 */
	private ArrayList<Object> convertData(DataBaseDataResponse clsBaseDataResponse)
	{
		// The response is always a one-element list, so callers read index 0 to get the settings
		// and data map.
		ArrayList<Object> listResponseData = new ArrayList<Object>();
		// LinkedHashMap keeps "settings" ahead of "data", and "success" ahead of "message", in
		// iteration order.
		LinkedHashMap<String, Object> mainHashMap = new LinkedHashMap<String, Object>();
		
		LinkedHashMap<String, Object> settingsMap = new LinkedHashMap<String, Object>();
		settingsMap.put("success", clsBaseDataResponse.getSuccess());
		settingsMap.put("message", clsBaseDataResponse.getMessage());
		mainHashMap.put("settings", settingsMap);
		// The raw data is stored as returned by the manager, so it may be null or any object type.
		mainHashMap.put("data", clsBaseDataResponse.getData());
		
		listResponseData.add(mainHashMap);
		return listResponseData;
	}

	/**
	 * Checks if is data source control exist.
	 *
	 * @return true, if is data source control exist
	 */
	public boolean isDataSourceControlExist() {
		return dataSourceControlExist;
	}

	/**
	 * Sets the data source control exist.
	 *
	 * @param dataSourceControlExist the new data source control exist
	 */
	public void setDataSourceControlExist(boolean dataSourceControlExist) {
		// Set this before executeQuery for the callback to be invoked; changing it afterwards has
		// no effect on a finished run.
		this.dataSourceControlExist = dataSourceControlExist;
	}
}
