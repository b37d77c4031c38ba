package com.renmetra.trainsimple;

/**
 * The app's DBManager answers with the framework's database response bean.
 */
public class DataBaseDataResponse extends com.renmetra.lib.database.DataBaseDataResponse {
}
