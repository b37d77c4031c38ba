package com.renmetra.lib.utils.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The configuration of one screen, read from its JSON asset (config/&lt;layout name&gt;): the
 * "controls" list indexed by "control_id" and the "data_sources" list indexed by
 * "data_source_id". Lookups by id search the controls first and then the data sources, since
 * data sources carry events of their own.
 */
public class ConfigurationUtils {
	/**
	 * Both maps keep file order. The getters return these same maps, so changes made through them
	 * show here.
	 */
	private final LinkedHashMap<String, Object> mapAllControldata = new LinkedHashMap<String, Object>();
	private final LinkedHashMap<String, Object> mapDataSources = new LinkedHashMap<String, Object>();

	/**
	 * A configuration with no controls and no data sources, filled later by merging.
	 */
	public ConfigurationUtils(Context context) {
	}

	/**
	 * Reads the asset at assetPath; a missing or unreadable file leaves both maps empty.
	 */
	public ConfigurationUtils(Context context, String assetPath) {
		LinkedHashMap<String, Object> mapConfig = new CommonUtils().getConfigData(context, assetPath);
		index(mapConfig.get(ConfigTags.CONTROLS), ConfigTags.CONTROL_ID, mapAllControldata);
		index(mapConfig.get(ConfigTags.DATA_SOURCES), ConfigTags.DATA_SOURCE_ID, mapDataSources);
	}

	/**
	 * Entries that are not maps, or that have no id, are skipped. Ids pass through String.valueOf,
	 * so 5 becomes "5". A repeated id keeps the last entry in the first one's place.
	 */
	private static void index(Object entries, String idKey, LinkedHashMap<String, Object> mapIndex) {
		if (entries instanceof ArrayList) {
			for (Object entry : (ArrayList<?>) entries) {
				if (entry instanceof Map && ((Map<?, ?>) entry).containsKey(idKey)) {
					mapIndex.put(String.valueOf(((Map<?, ?>) entry).get(idKey)), entry);
				}
			}
		}
	}

	public LinkedHashMap<String, Object> getMapAllControldata() {
		return mapAllControldata;
	}

	/**
	 * Adds the controls of another configuration; an id present in both takes the added entry.
	 */
	public void addControldata(LinkedHashMap<String, Object> mapControls) {
		if (mapControls != null) {
			mapAllControldata.putAll(mapControls);
		}
	}

	public LinkedHashMap<String, Object> getDataSourcesDetail() {
		return mapDataSources;
	}

	/**
	 * Adds the data sources of another configuration; an id present in both takes the added entry.
	 */
	public void addDataSourceDetails(LinkedHashMap<String, Object> mapDataSourceDetails) {
		if (mapDataSourceDetails != null) {
			mapDataSources.putAll(mapDataSourceDetails);
		}
	}

	/**
	 * The entry of the control, else of the data source, with this id; null when neither exists.
	 */
	@SuppressWarnings("unchecked")
	public LinkedHashMap<String, Object> getControlByID(String id) {
		// A control hides a data source with the same id.
		Object entry = mapAllControldata.get(id);
		if (entry == null) {
			entry = mapDataSources.get(id);
		}
		// An entry that is some other kind of map gives null, even though isControlExist reports
		// it.
		return entry instanceof LinkedHashMap ? (LinkedHashMap<String, Object>) entry : null;
	}

	public boolean isControlExist(String id) {
		return mapAllControldata.containsKey(id) || mapDataSources.containsKey(id);
	}

	/**
	 * The "events" map (event name to its configuration) of a control or data source; null when
	 * it has none.
	 */
	@SuppressWarnings("unchecked")
	public LinkedHashMap<String, Object> getAllEventsOfControl(String id) {
		LinkedHashMap<String, Object> mapEntry = getControlByID(id);
		if (mapEntry != null && mapEntry.get(ConfigTags.EVENTS) instanceof LinkedHashMap) {
			return (LinkedHashMap<String, Object>) mapEntry.get(ConfigTags.EVENTS);
		}
		return null;
	}

	/**
	 * The "cases" of one event of a control or data source; the event name is matched ignoring
	 * case. Null when there are none.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<LinkedHashMap<String, Object>> getAllCasesByIdEvent(String id, String event) {
		LinkedHashMap<String, Object> mapEvents = getAllEventsOfControl(id);
		if (mapEvents != null) {
			for (Map.Entry<String, Object> entry : mapEvents.entrySet()) {
				// When names differ only in case, the first in map order wins.
				if (entry.getKey().equalsIgnoreCase(event) && entry.getValue() instanceof Map
						&& ((Map<?, ?>) entry.getValue()).get(ConfigTags.CASES) instanceof ArrayList) {
					return (ArrayList<LinkedHashMap<String, Object>>) ((Map<?, ?>) entry.getValue()).get(ConfigTags.CASES);
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public LinkedHashMap<String, Object> getDataSourceDetailsById(String id) {
		Object entry = mapDataSources.get(id);
		return entry instanceof LinkedHashMap ? (LinkedHashMap<String, Object>) entry : null;
	}

	/**
	 * The data source id an action names under "datasource"; "" when it names none.
	 */
	public String getDataSourceKey(LinkedHashMap<String, Object> mapAction) {
		if (mapAction != null && mapAction.get(ConfigTags.DATA_SOURCE_KEY) != null) {
			return String.valueOf(mapAction.get(ConfigTags.DATA_SOURCE_KEY));
		}
		return "";
	}

	/**
	 * The "responseparameters" of a data source: what ParametersHandler copies from its response
	 * into the session. Null when it has none.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<LinkedHashMap<String, Object>> getResponseParamMap(String dataSourceId) {
		LinkedHashMap<String, Object> mapDataSource = getDataSourceDetailsById(dataSourceId);
		if (mapDataSource != null
				&& mapDataSource.get(ConfigTags.DATA_SOURCE_RESPONSE_PARAMETERS) instanceof ArrayList) {
			return (ArrayList<LinkedHashMap<String, Object>>) mapDataSource
					.get(ConfigTags.DATA_SOURCE_RESPONSE_PARAMETERS);
		}
		return null;
	}
}
