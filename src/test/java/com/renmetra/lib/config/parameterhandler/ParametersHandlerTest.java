/*
 * Checks ParametersHandler inside a Robolectric Activity running under BaseApplication. It covers
 * the two session stores, resolving parameter definitions by source_type, and copying values from
 * a parsed JSON response into the session and into text. Session type "1" is backed by
 * SharedPreferences and survives BaseApplication.init(). Type "0" is held in memory and is emptied
 * by init(). A missing key reads back as the empty string.
 */
package com.renmetra.lib.config.parameterhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;

import com.renmetra.lib.baseapp.BaseApplication;
import com.renmetra.lib.baseapp.SharedPreferncesUtility;
import com.renmetra.lib.parsing.HBJSONParser;
import com.renmetra.lib.utils.common.ConfigTags;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ParametersHandlerTest {
    private Activity activity;
    private ParametersHandler handler;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler = new ParametersHandler(activity);
    }

    /**
     * Builds one parameter definition from key/value pairs, keeping their order. It expects an
     * even number of arguments.
     */
    private static LinkedHashMap<String, Object> source(String... keysAndValues) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void theTwoSessionStoresAreKeptApart() {
        BaseApplication application = (BaseApplication) activity.getApplication();
        handler.setSessionValue("user_id", "7", "1");
        handler.setSessionValue("user_id", "temp", "0");
        assertEquals("7", handler.getSessionValue("user_id", "1"));
        assertEquals("temp", handler.getSessionValue("user_id", "0"));
        // Session type "1" writes through to SharedPreferences under the bare key.
        assertEquals("7", SharedPreferncesUtility.getInstance(activity).getString("user_id", ""));

        // Re-initialising the application clears only the memory store.
        application.init();
        assertEquals("", handler.getSessionValue("user_id", "0"));
        assertEquals("7", handler.getSessionValue("user_id", "1"));
        handler.clearSessionValue("user_id", "1");
        assertEquals("", handler.getSessionValue("user_id", "1"));
    }

    @Test
    public void resolvesEachSourceTypeThatNeedsNoScreen() {
        handler.setSessionValue("course", "12", "0");
        handler.setSessionValue(ConfigTags.PUSH_NOTIFICATION_REGISTRATION_ID_SESSION, "token", "1");
        ArrayList<LinkedHashMap<String, Object>> parameters = new ArrayList<LinkedHashMap<String, Object>>();
        // Source types are given in both cases ("static" and "SESSION"), and the asserts show that
        // each form resolves.
        parameters.add(source("param_name", "a", "source_type", "static", "source_value", "abc"));
        parameters.add(source("param_name", "b", "source_type", "SESSION", "source_value", "course", "SESSION_TYPE", "0"));
        // source_value is used as a date pattern, so "yyyy" yields the current year, which is
        // compared below with Calendar.
        parameters.add(source("param_name", "c", "source_type", "current_time_stamp", "source_value", "yyyy"));
        parameters.add(source("param_name", "d", "source_type", "DEVICE", "source_value", "MANUFACTURE"));
        // DEVICE_TOKEN needs no source_value. It reads the token saved under
        // PUSH_NOTIFICATION_REGISTRATION_ID_SESSION in the persistent store.
        parameters.add(source("param_name", "e", "source_type", "DEVICE_TOKEN"));
        // With no source_type, source_value comes back unchanged.
        parameters.add(source("param_name", "f", "source_value", "plain"));

        LinkedHashMap<String, Object> values = handler.getParameterValuesMap(parameters);
        assertEquals("abc", values.get("a"));
        assertEquals("12", values.get("b"));
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)), values.get("c"));
        assertEquals(Build.MANUFACTURER, values.get("d"));
        assertEquals("token", values.get("e"));
        assertEquals("plain", values.get("f"));
        // With an empty pattern, getCurrentTimeStamp returns a number that parses as a positive
        // long.
        assertTrue(Long.parseLong(handler.getCurrentTimeStamp("")) > 0);
    }

    @Test
    public void copiesResponseValuesIntoTheSessionAndSubstitutesThemInText() {
        // parseData turns the JSON into a list. The dotted paths below address its "data" array
        // and "settings" object.
        ArrayList<Object> response = new HBJSONParser().parseData(
                "{\"settings\":{\"success\":\"1\"},\"data\":[{\"iUserId\":\"42\",\"vName\":\"Ann\"}]}");
        ArrayList<LinkedHashMap<String, Object>> responseParameters = new ArrayList<LinkedHashMap<String, Object>>();
        // With no SESSION_TYPE, the value goes to the persistent store, as the type "1" read below
        // shows.
        responseParameters.add(source("param_name", "user_id", "source_value", "data.iUserId"));
        // SESSION_TYPE "0" puts the value only in memory, so the type "1" read of the same key
        // stays empty.
        responseParameters.add(source("param_name", "ok", "source_value", "settings.success", "SESSION_TYPE", "0"));

        handler.handleResponseParameter(response, responseParameters);
        assertEquals("42", handler.getSessionValue("user_id", "1"));
        assertEquals("1", handler.getSessionValue("ok", "0"));
        assertEquals("", handler.getSessionValue("ok", "1"));
        // Each {path} in the template is replaced by the response value at that path: {data.vName}
        // gives Ann and {data.iUserId} gives 42.
        assertEquals("Hi Ann (42)", handler.getResponseParaValue(response, "Hi {data.vName} ({data.iUserId})", true));
    }
}
