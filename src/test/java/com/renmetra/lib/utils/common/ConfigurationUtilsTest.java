/*
 * Tests ConfigurationUtils, which reads a screen's JSON configuration from the app's assets and
 * looks up its controls, events, cases, actions and data sources by id. contextWithAsset writes
 * the text into a zip under "assets/", loads it into an AssetManager and returns a context whose
 * getAssets gives that manager. The first test checks lookups in one config, where data sources
 * can also be found through the control lookups. The second shows that a missing file leaves empty
 * maps and that maps taken from another config can be merged in.
 */
package com.renmetra.lib.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationUtilsTest {

    /**
     * Two controls: listCourses, with a LOAD event whose one case has a WSCALL action naming
     * ws_course_list, and btnNext, with no events; plus one FETCH data source with a response
     * parameter and its own event.
     */
    private static final String CONFIG = "{\"controls\":[{\"control_id\":\"listCourses\",\"events\":{"
            + "\"LOAD\":{\"cases\":[{\"actions\":[{\"action_type\":\"WSCALL\",\"datasource\":\"ws_course_list\"}]}]}}},"
            + "{\"control_id\":\"btnNext\"}],"
            + "\"data_sources\":[{\"data_source_id\":\"ws_course_list\",\"type\":\"FETCH\",\"method\":\"POST\","
            + "\"responseparameters\":[{\"param_name\":\"user_id\",\"source_value\":\"data.iUserId\"}],"
            + "\"events\":{\"DATASOURCE_LOADED\":{\"cases\":[]}}}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A context whose assets hold config/screen, as an app's assets hold its screens' configs. */
    private Context contextWithAsset(String path, String text) throws Exception {
        // TemporaryFolder gives each test a new folder, so the file name "assets.apk" never
        // collides.
        File apk = folder.newFile("assets.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // Entries under "assets/" are what the AssetManager exposes, so "config/screen" is
            // read back by that path.
            zip.putNextEntry(new ZipEntry("assets/" + path));
            zip.write(text.getBytes("UTF-8"));
        }
        final AssetManager assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
        // Only getAssets is replaced; everything else comes from the Robolectric application.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    @Test
    @SuppressWarnings("unchecked")
    public void looksUpControlsAndDataSourcesByTheirIds() throws Exception {
        ConfigurationUtils config = new ConfigurationUtils(contextWithAsset("config/screen", CONFIG), "config/screen");

        assertEquals(2, config.getMapAllControldata().size());
        // The event is asked for as "load" while the config spells it "LOAD", and its cases are
        // still found.
        ArrayList<LinkedHashMap<String, Object>> cases = config.getAllCasesByIdEvent("listCourses", "load");
        LinkedHashMap<String, Object> action = (LinkedHashMap<String, Object>) ((ArrayList<?>) cases.get(0).get("actions")).get(0);
        // The data source key is read from the action's "datasource" entry.
        assertEquals("ws_course_list", config.getDataSourceKey(action));
        assertTrue(config.getAllEventsOfControl("listCourses").containsKey("LOAD"));
        // A control with no "events" gives null, not an empty map.
        assertNull(config.getAllEventsOfControl("btnNext"));

        assertEquals("POST", config.getDataSourceDetailsById("ws_course_list").get("method"));
        // Data source ids are also found by the control lookups below, which return the data
        // source's own map and events.
        assertTrue(config.isControlExist("ws_course_list"));
        assertEquals("FETCH", config.getControlByID("ws_course_list").get("type"));
        assertTrue(config.getAllEventsOfControl("ws_course_list").containsKey("DATASOURCE_LOADED"));
        assertEquals("user_id", config.getResponseParamMap("ws_course_list").get(0).get("param_name"));
        // A control id is not a data source id, so this lookup gives null.
        assertNull(config.getDataSourceDetailsById("listCourses"));
    }

    @Test
    public void aMissingFileGivesEmptyMapsThatAnotherConfigMergesInto() throws Exception {
        Context context = contextWithAsset("config/PushNotification",
                "{\"controls\":[{\"control_id\":\"PUSH_NOTIFICATION\"}],\"data_sources\":[{\"data_source_id\":\"ws_push\"}]}");
        // No asset at "config/none": construction still succeeds, leaving both maps empty.
        ConfigurationUtils config = new ConfigurationUtils(context, "config/none");
        assertTrue(config.getMapAllControldata().isEmpty());
        assertTrue(config.getDataSourcesDetail().isEmpty());
        assertFalse(config.isControlExist("PUSH_NOTIFICATION"));

        ConfigurationUtils push = new ConfigurationUtils(context, "config/PushNotification");
        // The push config's controls and data sources are merged in, after which its control and
        // data source are found by id.
        config.addControldata(push.getMapAllControldata());
        config.addDataSourceDetails(push.getDataSourcesDetail());
        assertTrue(config.isControlExist("PUSH_NOTIFICATION"));
        assertEquals("ws_push", config.getDataSourceDetailsById("ws_push").get("data_source_id"));
    }
}
