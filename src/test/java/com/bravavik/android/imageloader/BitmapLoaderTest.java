/*
 * Drives the shared BitmapLoader against a MockWebServer to check downloading, decoding, resizing,
 * memory and disk caching, failure reporting and URLs without a scheme. A Result listener records
 * what loadBitmap reports. load blocks on the returned future for up to five seconds, so the
 * assertions run after the load has finished. NATIVE graphics mode gives real PNG encoding and
 * decoding. Each test queues the responses it expects to be fetched and then checks the request
 * count or paths.
 */
package com.bravavik.android.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapLoaderTest {

    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A singleton, so its caches persist between tests; the URLs stay apart because each server
     * instance has its own port.
     */
    private final BitmapLoader loader = BitmapLoader.getInstance();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Fields keep null and false unless a callback fires; the tests read them only after the
     * future completes.
     */
    private static class Result implements BitmapLoader.LoadListener {
        Bitmap bitmap;
        boolean failed;

        @Override
        public void onBitmapLoaded(Bitmap bitmap, String url) {
            this.bitmap = bitmap;
        }

        @Override
        public void onLoadFailed() {
            failed = true;
        }
    }

    /**
     * A dw of 0 selects the overload with no target size; otherwise dw and dh are passed as the
     * wanted size. get throws TimeoutException after five seconds, which fails the test.
     */
    private Result load(String url, int dw, int dh) throws Exception {
        Result result = new Result();
        (dw == 0 ? loader.loadBitmap(context, 0, url, result) : loader.loadBitmap(context, 0, url, result, dw, dh))
                .get(5, TimeUnit.SECONDS);
        return result;
    }

    /**
     * Encodes a fresh 40x20 PNG into an okio Buffer on each call, since a served Buffer body is
     * consumed.
     */
    private static MockResponse image() {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Buffer body = new Buffer();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, body.outputStream());
        return new MockResponse().setBody(body);
    }

    @Test
    public void loadsDecodesAndCachesInMemoryAndOnDisk() throws Exception {
        server.enqueue(image());
        // Exactly two requests are expected: one for the first full-size load and one for the
        // first 10x5 load. Each repeat must come back as the same Bitmap object from memory.
        server.enqueue(image());
        String url = server.url("/a.png").toString();

        Bitmap original = load(url, 0, 0).bitmap;
        assertEquals(40, original.getWidth());
        assertSame(original, load(url, 0, 0).bitmap);
        // The disk copy is stored in the cache dir under the name hashFileName gives for the URL.
        assertTrue(new File(context.getCacheDir(), loader.hashFileName(url)).exists());

        Bitmap scaled = load(url, 10, 5).bitmap;
        // A 10x5 request on the 40x20 source yields width 10, keeping the 2:1 shape.
        assertEquals(10, scaled.getWidth());
        // The sized load is served from memory under its sized key.
        assertSame(scaled, load(url, 10, 5).bitmap);
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void notFoundNonImageOrRefusedUrlFails() throws Exception {
        // The 404 carries a valid PNG body, so failure has to come from the status code and not
        // from decoding.
        server.enqueue(new MockResponse().setResponseCode(404).setBody(image().getBody()));
        server.enqueue(new MockResponse().setBody("not an image"));

        assertTrue(load(server.url("/missing.png").toString(), 0, 0).failed);
        assertTrue(load(server.url("/text.png").toString(), 0, 0).failed);
        // An empty URL and a host with a space must both be reported through onLoadFailed rather
        // than throw.
        assertTrue(load("", 0, 0).failed);
        assertTrue(load("http://bad host/a.png", 0, 0).failed);
    }

    @Test
    public void schemeLessUrlsLoadOverHttp() throws Exception {
        server.enqueue(image());
        server.enqueue(image());
        HttpUrl base = server.url("/");
        // host:port with no scheme, used below in both the "//host/path" and the "host/path"
        // forms.
        String host = base.host() + ":" + base.port();

        assertNotNull(load("//" + host + "/b.png", 0, 0).bitmap);
        assertNotNull(load(host + "/c.png", 0, 0).bitmap);
        // takeRequest returns requests in arrival order, confirming that each form reached the
        // mock server over plain http with its path intact.
        assertEquals("/b.png", server.takeRequest().getPath());
        assertEquals("/c.png", server.takeRequest().getPath());
    }
}
