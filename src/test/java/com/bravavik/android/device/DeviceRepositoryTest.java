/*
 * Robolectric tests of DeviceRepository against a MockWebServer. They cover creating and
 * registering the unique device id with retries, and anchor updates that post start-app or device
 * details and hand a new qid to listeners. They also cover the app-state report scheduled by init.
 * Responses are queued in the order the repository will ask for them. Each request is taken with a
 * timeout, so a missing call fails rather than hangs.
 */
package com.bravavik.android.device;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bravavik.android.oaid.OaidManager;
import com.bravavik.android.prefs.AnchorStore;
import com.bravavik.android.util.LocaleInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceRepositoryTest {
    private final MockWebServer server = new MockWebServer();
    private Application app;
    private AppConfig config;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
        // server.url("/") gives a base ending in a slash, and the recorded paths below start at
        // the root.
        String base = server.url("/").toString();
        AppConfig.ExtraParams extras = new AppConfig.ExtraParams();
        // Both services on one server; "app" is the {app} segment, "ch1" the channel and UDI salt.
        config = new AppConfig.AppConfigBuilder(base, "q-def", base, "app", "ch1", "dbg", false, false, extras).build();
        // Static state lives on between tests: start each one from an empty device store.
        DeviceIdCache.initialized = false;
        DeviceIdCache.initWithAppId(app, "q-def", "ch1");
        DeviceInfo.setUniqueDeviceId("");
        DeviceInfo.setChannelQid("");
        // An empty cached OAID and a cleared synced flag keep one test's values from reaching the
        // next.
        OaidManager.setCachedOaid("");
        LocaleInfo.synced = false;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private JSONObject body(RecordedRequest request) throws Exception {
        return new JSONObject(request.getBody().readUtf8());
    }

    @Test
    public void udiIsMadeThenRegisteredWithRetriesUntilTheServerGivesOne() throws Exception {
        OaidManager.setCachedOaid("oaid-1");
        // Three answers in turn: an error code, a body cut off mid-stream, then a valid udi. Only
        // the third gives a udi, so success needs two retries.
        server.enqueue(new MockResponse().setBody("{\"error_code\":7,\"error_message\":\"busy\"}"));
        server.enqueue(new MockResponse().setBody("{\"error_code\":0,\"data\":{\"udi\":")
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        server.enqueue(new MockResponse().setBody("{\"error_code\":0,\"data\":{\"udi\":\"srv-udi\"}}"));

        DeviceRepository.init(app, config, () -> "tt");
        String udi = DeviceInfo.getUniqueDeviceId();
        // The local id is the MD5 hex of the OAID followed by the salt, here md5Hex("oaid-1ch1").
        assertEquals(Md5Utils.md5Hex("oaid-1ch1"), udi);

        CountDownLatch done = new CountDownLatch(1);
        DeviceRepository.requestUdi(done::countDown, true);
        RecordedRequest first = server.takeRequest(5, SECONDS);
        assertEquals("/api/regist_device_v3", first.getPath());
        assertTrue(first.getHeader("Content-Type").startsWith("application/json"));
        JSONObject sent = body(first);
        assertEquals(udi, sent.getString("udi"));
        assertEquals("1", sent.getString("type"));
        assertEquals("tt", sent.getString("tt_id1"));
        // The sign is the MD5 hex of OAID, ware_id, imei, time, udi and a fixed key string joined
        // in that order; the test rebuilds it from the sent fields.
        assertEquals(Md5Utils.md5Hex("oaid-1" + sent.getString("ware_id") + sent.getString("imei")
                + sent.getString("time") + udi + "YOUR_SIGN_KEY"), sent.getString("sign"));

        assertTrue(done.await(5, SECONDS));
        // The id from the server replaces the locally made one once the callback has run.
        assertEquals("srv-udi", DeviceInfo.getUniqueDeviceId());
        // The pause gives any extra retry time to arrive; exactly three requests means retrying
        // stopped after success.
        Thread.sleep(300);
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void anchorUpdatePostsStartAppOrDeviceDetailsAndANewQidReachesTheListeners() throws Exception {
        DeviceRepository.init(app, config, () -> "tt");
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        // In the default mode an anchor update posts start_app with the anchor as a string and
        // is_change "0", and 3 becomes the saved maximum.
        DeviceRepository.updateAnchor(3);
        RecordedRequest startApp = server.takeRequest(5, SECONDS);
        assertEquals("/app/action/start_app", startApp.getPath());
        JSONObject sent = body(startApp);
        assertEquals("3", sent.getString("anchor"));
        assertEquals("0", sent.getString("is_change"));
        assertEquals(3, AnchorStore.getMaxAnchor(app));

        // Enabled mode posts the device details instead; an "updated" flag without any saved
        // params must leave the listener pending rather than throw.
        config.enabled = true;
        DeviceRepository.setExtraParams(null);
        DeviceRepository.setUpdated(true);
        AtomicReference<Map<String, String>> pending = new AtomicReference<>();
        CountDownLatch synced = new CountDownLatch(1);
        // Both listeners copy the params, which the test compares once the server answers.
        DeviceRepository.syncDeviceNow((updated, params) -> {
            pending.set(new HashMap<>(params));
            synced.countDown();
        });
        AtomicReference<Map<String, String>> update = new AtomicReference<>();
        DeviceRepository.addUpdateListener((updated, params) -> update.set(new HashMap<>(params)));
        String udi = DeviceInfo.getUniqueDeviceId();
        // The answer echoes the current udi and carries the new qid "q-new".
        server.enqueue(new MockResponse().setBody("{\"error_code\":0,\"data\":{\"udi\":\"" + udi + "\",\"qid\":\"q-new\"}}"));
        DeviceRepository.updateAnchor(2);

        RecordedRequest details = server.takeRequest(5, SECONDS);
        assertEquals("/api/save_device_v3", details.getPath());
        assertEquals(udi, body(details).getString("udi"));
        assertTrue(synced.await(5, SECONDS));
        Map<String, String> expected = new HashMap<>();
        expected.put("qid", "q-new");
        expected.put("udi", udi);
        // Both the pending listener and the update listener receive exactly qid and udi.
        assertEquals(expected, pending.get());
        assertEquals(expected, update.get());
        assertEquals("q-new", DeviceInfo.getChannelQid());
        // The maximum stays 3 because 2 is lower, while the current anchor becomes 2.
        assertEquals(3, AnchorStore.getMaxAnchor(app));
        assertEquals(2, AnchorStore.getCurrentAnchor(app));
    }

    @Test
    public void scheduledAppStateReportSavesStateChannelAndDetect() throws Exception {
        // Queued before init, since init schedules the report and the request can come as soon as
        // the main looper runs.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"state\":0,\"channel\":\"q-7\",\"detect\":\"0.5\"}}"));
        DeviceRepository.init(app, config, () -> "tt");
        // Runs the main-looper work that init posted, which starts the report.
        shadowOf(Looper.getMainLooper()).idle();

        RecordedRequest report = server.takeRequest(5, SECONDS);
        assertEquals("/api/backhaul/info/v2", report.getPath());
        // The answer is handled off the test thread, so the test polls for up to five seconds for
        // detect to land in APP_SP.
        long deadline = System.currentTimeMillis() + 5000;
        while (app.getSharedPreferences("APP_SP", 0).getString("detect", null) == null
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals("0.5", app.getSharedPreferences("APP_SP", 0).getString("detect", null));
        // State 0 in the answer leaves the anchor reading as disabled, and channel q-7 becomes the
        // channel qid.
        assertFalse(AnchorStore.isAnchorEnabled(app));
        assertEquals("q-7", DeviceInfo.getChannelQid());
    }
}
