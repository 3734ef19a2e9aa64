/*
 * Checks how OaidHelper picks the OAID. With no device supplier, the second argument decides
 * between an id starting "UUID_" and an empty string, and the tracking state is -1. Once
 * MdidSdkHelper.deviceIds supplies an id, the callback receives it, getOaid returns it and the
 * tracking state becomes 1. tearDown clears the static supplier, cached id and callback so nothing
 * leaks into other tests.
 */
package com.bravavik.android.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {
    private final List<String> received = new ArrayList<>();
    /**
     * A single instance, so removeOaidCallback in tearDown gets the same object that was
     * registered.
     */
    private final OaidCallback callback = received::add;

    @After
    public void tearDown() {
        MdidSdkHelper.deviceIds = null;
        OaidManager.setCachedOaid("");
        OaidHelper.removeOaidCallback(callback);
    }

    @Test
    public void oaidComesFromTheDeviceElseTheFallback() {
        Application app = RuntimeEnvironment.getApplication();
        OaidHelper.initOaidWithCallback(app, true, false, callback);
        assertTrue(OaidHelper.getOaid(app).startsWith("UUID_"));
        assertEquals(-1, OaidManager.getTrackingState());
        // With false, the result is "", so the "UUID_" id from the call above is not kept.
        OaidHelper.initOaidWithCallback(app, false, false, callback);
        assertEquals("", OaidHelper.getOaid(app));

        // A supplier whose getOAID returns a fixed id, with VAID and AAID empty.
        MdidSdkHelper.deviceIds = new IdSupplier() {
            @Override
            public String getOAID() {
                return "a1b2c3d4-oaid";
            }

            @Override
            public String getVAID() {
                return "";
            }

            @Override
            public String getAAID() {
                return "";
            }
        };
        OaidHelper.initOaidWithCallback(app, true, false, callback);
        // Checks the last element, since earlier init calls may also have appended to received.
        assertEquals("a1b2c3d4-oaid", received.get(received.size() - 1));
        assertEquals("a1b2c3d4-oaid", OaidHelper.getOaid(app));
        assertEquals(1, OaidManager.getTrackingState());
    }
}
