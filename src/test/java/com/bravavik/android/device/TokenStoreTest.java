/*
 * Checks that TokenStore reads a token saved under SAVE_TOKEN in the GLOBAL_SP preferences and
 * prefixes it with "Bearer " for the header. A token set through setToken is returned unchanged by
 * both getters, and the expiry time round-trips.
 */
package com.bravavik.android.device;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenStoreTest {

    @Test
    public void tokenComesFromTheStoreOrTheUserTokenWithBearer() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is cleared before initWithAppId so the cache is set up against this test's
        // Application.
        DeviceIdCache.initialized = false;
        DeviceIdCache.initWithAppId(app, "q-def", "ch1");

        // apply writes to the in-memory preferences at once, so the read below sees "x" without
        // waiting for disk.
        app.getSharedPreferences("GLOBAL_SP", 0).edit().putString("SAVE_TOKEN", "x").apply();
        assertEquals("Bearer x", TokenStore.getAuthHeader());
        assertEquals("x", TokenStore.getToken());

        TokenStore.setToken("tok");
        assertEquals("tok", TokenStore.getAuthHeader());
        assertEquals("tok", TokenStore.getToken());

        // This value is beyond int range, so any narrowing on the way through would change it.
        TokenStore.setExpTime(1700000000000L);
        assertEquals(1700000000000L, TokenStore.getExpTime());
    }
}
