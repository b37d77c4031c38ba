package com.renmetra.lib.parsing;

import com.renmetra.lib.config.exception.LOGHB;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Turns a JSON string into the shape HBXMLParser gives: a top-level object becomes a list holding
 * one ordered map, a top-level array the list of its elements. Nested objects become
 * LinkedHashMaps in their written order, arrays ArrayLists, and every scalar a String (null as "").
 */
public class HBJSONParser {
	private static final String LOG = HBJSONParser.class.getName();

	/**
	 * Never returns null: text that is empty or not a JSON object or array gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<Object> parseData(String strJSONData) {
		ArrayList<Object> listData = new ArrayList<Object>();
		try {
			if (strJSONData != null) {
				Object json = new JSONTokener(strJSONData.trim()).nextValue();
				if (json instanceof JSONArray) {
					listData = (ArrayList<Object>) toData(json);
				} else if (json instanceof JSONObject) {
					listData.add(toData(json));
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " parseData ", String.valueOf(e));
		}
		return listData;
	}

	private Object toData(Object json) throws JSONException {
		if (json instanceof JSONObject) {
			JSONObject jsonObject = (JSONObject) json;
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, toData(jsonObject.get(key)));
			}
			return map;
		}
		if (json instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray) json;
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(toData(jsonArray.get(i)));
			}
			return list;
		}
		return json == JSONObject.NULL ? "" : String.valueOf(json);
	}
}
