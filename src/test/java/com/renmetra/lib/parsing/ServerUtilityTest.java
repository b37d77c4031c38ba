/*
 * Starts a local HttpServer that records every request and answers by path, then drives
 * ServerUtility against it with the test class as its connection listener. The listener callbacks
 * store the format, status code and text in fields. The GET and POST tests assert on those fields
 * straight after each call, so those calls complete their callbacks before they return. The
 * data-source and file-download tests instead poll the main looper until their background work
 * reports. Together the tests cover URL building, form and multipart bodies, telling JSON from XML
 * by Content-Type, and treating a status outside 2xx as a failure.
 */
package com.renmetra.lib.parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBImagePicker;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerUtilityTest implements ServerUtility.IServerConnectionListner {
    private HttpServer server;
    private String base;
    private String received, result;
    private ServerUtility.ResponseFormat format;
    private int code;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // /echo answers with the request's method, query and body; /xml as XML; /utf8 as JSON with a
        // charset in upper case; /missing with 404
        server.createContext("/", exchange -> {
            // The whole request body is read as UTF-8, so a GET records an empty string here.
            String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            // The record joins the method, raw query, Content-Type and body with spaces. A missing
            // query or header is printed as "null" by string concatenation.
            received = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body;
            String path = exchange.getRequestURI().getPath();
            // A request to /broken gets status 500.
            int status = path.equals("/missing") ? 404 : path.equals("/broken") ? 500 : 200;
            exchange.getResponseHeaders().set("Content-Type", path.equals("/xml") ? "text/xml"
                    : path.equals("/utf8") ? "application/json; charset=UTF-8" : "application/json");
            // Every path except /xml returns the same JSON body.
            byte[] out = (path.equals("/xml") ? "<settings/>" : "{\"settings\":{\"success\":\"1\"}}").getBytes("UTF-8");
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Override
    public void onConnectionSuccess(ServerUtility.ResponseFormat responseFormat, int serverCode, String strResponse) {
        format = responseFormat;
        code = serverCode;
        result = strResponse;
    }

    @Override
    public void onConnectionFailure(String strReason, int serverCode) {
        // Setting the format to null lets a test tell a failure apart from a success that reported
        // a format.
        format = null;
        code = serverCode;
        result = strReason;
    }

    /**
     * The arguments alternate key and value, and the LinkedHashMap keeps their order, which fixes
     * the parameter order in built URLs. An odd count throws ArrayIndexOutOfBoundsException at i +
     * 1, and a non-String key throws ClassCastException.
     */
    private static LinkedHashMap<String, Object> params(Object... keysAndValues) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void getSendsTheParametersInTheUrlAndTellsJsonFromXml() throws Exception {
        ServerUtility utility = new ServerUtility(RuntimeEnvironment.getApplication(), this);
        LinkedHashMap<String, Object> params = params("q", "a b&c", "empty", "");
        String url = utility.createURL(base + "/echo", params, false);
        // With false, the empty parameter is left out. The value is form-encoded, so "a b&c"
        // becomes "a+b%26c".
        assertEquals(base + "/echo?q=a+b%26c", url);
        utility.createGETServiceConnection(url, params);
        // The server sees only the query already in the URL, no Content-Type header for the GET,
        // and an empty body.
        assertEquals("GET q=a+b%26c null ", received);
        assertEquals(ServerUtility.ResponseFormat.JSON, format);
        assertEquals(200, code);
        assertEquals("{\"settings\":{\"success\":\"1\"}}", result);

        // With true, an empty value is kept as "empty=".
        assertEquals(base + "/xml?q=a+b%26c&empty=", utility.createURL(base + "/xml", params, true));
        utility.createGETServiceConnection(base + "/xml", params);
        assertEquals(ServerUtility.ResponseFormat.XML, format);
        // A JSON type that carries an upper-case charset parameter is still classified as JSON.
        utility.createGETServiceConnection(base + "/utf8", params);
        assertEquals(ServerUtility.ResponseFormat.JSON, format);
    }

    @Test
    public void postSendsAFormOrAMultipartBodyWithAFile() throws Exception {
        ServerUtility utility = new ServerUtility(RuntimeEnvironment.getApplication(), this);
        utility.createPOSTServiceConnection(base + "/echo", params("user", "ann", "pwd", "x=1"));
        // A plain POST sends a UTF-8 url-encoded form with no query string, and the "=" inside
        // "x=1" is encoded as %3D.
        assertEquals("POST null application/x-www-form-urlencoded; charset=UTF-8 user=ann&pwd=x%3D1", received);
        assertEquals(200, code);

        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        OutputStream out = new FileOutputStream(picked);
        out.write("PNGDATA".getBytes("UTF-8"));
        out.close();
        // A FileDataPost value among the parameters switches the body to multipart/form-data, as
        // the assertions below show.
        HBImagePicker.FileDataPost file = new HBImagePicker.FileDataPost();
        file.filePath = picked.getPath();
        utility.createPOSTServiceConnection(base + "/echo", params("user", "ann", "image", file));
        assertTrue(received, received.startsWith("POST null multipart/form-data; boundary="));
        assertTrue(received, received.contains("name=\"user\"\r\n\r\nann\r\n"));
        // The file part carries the file's own name and, for this .png file, the type image/png,
        // followed by its bytes and CRLF.
        assertTrue(received, received.contains("name=\"image\"; filename=\"photo.png\"\r\nContent-Type: image/png\r\n\r\nPNGDATA\r\n"));
    }

    @Test
    public void aStatusOutside2xxIsAFailureWithItsCode() throws Exception {
        ServerUtility utility = new ServerUtility(RuntimeEnvironment.getApplication(), this);
        // A GET accepts null parameters.
        utility.createGETServiceConnection(base + "/missing", null);
        assertEquals(null, format);
        assertEquals(404, code);
        // On failure the reason text is the HTTP reason phrase for the status, here "Not Found"
        // for 404.
        assertEquals("Not Found", result);
        utility.createPOSTServiceConnection(base + "/broken", params("a", "1"));
        assertEquals(500, code);
        assertEquals(null, format);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFetchDataSourceWithoutAMethodIsPosted() throws Exception {
        HBBaseActivity activity = Robolectric.buildActivity(HBBaseActivity.class).setup().get();
        LinkedHashMap<String, Object> dataSources = new LinkedHashMap<String, Object>();
        // The parsed data source gives an id, a FETCH type and a URL, but no request method.
        dataSources.put("ws_echo", new HBJSONParser().parseData("{\"data_source_id\":\"ws_echo\",\"type\":\"FETCH\","
                + "\"webservice_url\":\"" + base + "/echo\"}").get(0));
        activity.getCurrentFragment().getConfigurationUtils().addDataSourceDetails(dataSources);
        activity.getCurrentFragment().getClsControlDetails().getDataSourceHandler()
                .initDataSourceHandler(new ControlWidget(1, 1, "lstEcho", "home", null, null, null), "ws_echo");
        // This waits up to 250 rounds of 20 ms, about 5 seconds, running main-looper tasks until
        // the server has recorded a request.
        for (int i = 0; i < 250 && received == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With no method configured, the fetch is sent as POST.
        assertTrue(received, received.startsWith("POST"));
    }

    @Test
    public void aFileDownloadThatFailsReportsNoSuccess() throws Exception {
        // The array holds the code passed to the callback, and 0 means no report yet.
        final int[] reported = { 0 };
        new FileDownloader(Robolectric.buildActivity(Activity.class).setup().get(), base + "/missing", false,
                (success, url, localFilePath) -> reported[0] = success).execute();
        for (int i = 0; i < 250 && reported[0] == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server answered 404, but the downloader reports 500.
        assertEquals(500, reported[0]);
    }
}
