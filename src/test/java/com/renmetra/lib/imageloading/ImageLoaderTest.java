/*
 * Serves a generated PNG from a local HTTP server and checks that ImageLoader downloads it, shows
 * it in an ImageView, and hides the progress bar when it does. After the first download, the image
 * is read again without any new request. A counter shared with the server's handler records each
 * request, and the assertions read that count. Once clearCache runs, the next getBitmap goes back
 * to the network.
 */
package com.renmetra.lib.imageloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private HttpServer server;
    /**
     * The handler runs on the server's own thread, not on the test thread, so the count is kept in
     * an AtomicInteger.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private String url;

    @Before
    public void serveAnImage() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The 40 by 30 RGB image is real, decodable PNG data, so the loader's decode step gets a
        // bitmap back.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        // Binding to port 0 lets the system pick a free port, and the next lines read that port
        // back to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                hits.incrementAndGet();
                // The declared length matches the body exactly, so the response is sent with a
                // fixed Content-Length instead of chunked.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void displaysADownloadedImageThenServesItFromItsCaches() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageLoader loader = new ImageLoader(activity);
        ImageView image = new ImageView(activity);
        ProgressBar bar = new ProgressBar(activity);

        loader.DisplayImage(url, image, bar);
        // The bar is visible as soon as DisplayImage returns, before any download has finished.
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The loop polls for up to 10 seconds, sleeping 20 ms each time and running the tasks
        // queued on the main looper, so that the loader's UI update can land.
        for (long end = System.currentTimeMillis() + 10000; image.getDrawable() == null && System.currentTimeMillis() < end;) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(new File(loader.getPath(url)).exists());

        assertNotNull(loader.getBitmap(url));
        // A new loader also finds the image without a second request, which is why the hit count
        // is still 1.
        assertNotNull(new ImageLoader(activity).getBitmap(url));
        assertEquals(1, hits.get());

        loader.clearCache();
        // After clearCache, the same URL has to be fetched again, so the count rises to 2.
        assertNotNull(loader.getBitmap(url));
        assertEquals(2, hits.get());
    }
}
