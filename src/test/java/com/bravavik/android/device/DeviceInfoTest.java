/*
 * Robolectric tests of DeviceInfo's readers: privacy-gated ids, network type codes, the channel
 * qid fallback order, notification state and app version. setUp initializes DeviceIdCache again
 * with the default qid "q-def". tearDown clears the access policies so a permissive one set in a
 * test does not reach the next test.
 */
package com.bravavik.android.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The initialized flag is static, and clearing it lets initWithAppId run again for this
        // test.
        DeviceIdCache.initialized = false;
        DeviceIdCache.initWithAppId(app, "q-def", "ch1");
    }

    @After
    public void tearDown() {
        DeviceInfo.setPolicies(null, null);
    }

    @Test
    public void privateValuesAreReadOnlyUnderAPolicyThatAllowsIt() {
        // The Android id, the phone permission and the IMEI are all present, so only the policy
        // decides what is returned.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setImei("860000000000001");

        // With no policy both reads give empty strings instead of the seeded values.
        DeviceInfo.setPolicies(null, null);
        assertEquals("", DeviceInfo.getAndroidId());
        assertEquals("", DeviceInfo.getDefaultImei());

        // This policy allows both kinds of access, so the test does not show which check gates
        // these reads.
        DeviceInfo.setPolicies(new AccessPolicy() {
            @Override
            public boolean canAccessOaid() {
                return true;
            }

            @Override
            public boolean canAccessPrivacy() {
                return true;
            }
        }, null);
        assertEquals("a1b2c3", DeviceInfo.getAndroidId());
        assertEquals("860000000000001", DeviceInfo.getDefaultImei());

        // Below Android 8 the slot's SIM state and IMEI are asked for by reflection.
        telephony.setSimState(0, TelephonyManager.SIM_STATE_READY);
        telephony.setImei(0, "860000000000002");
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field; it is forced to 25 and restored in finally so later tests see
        // the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            assertEquals("860000000000002", DeviceInfo.getImeiBySlot(0));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void networkTypeFollowsTheActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each row is connectivity type, mobile subtype and expected result: Wi-Fi gives 1, LTE 4
        // and NR 5.
        int[][] cases = {
                {ConnectivityManager.TYPE_WIFI, 0, 1},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, 4},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, 5},
        };
        for (int[] c : cases) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, c[0], c[1], true, NetworkInfo.State.CONNECTED));
            assertEquals(c[2], DeviceInfo.getNetworkType());
        }
        shadowOf(cm).setActiveNetworkInfo(null);
        // No active network gives -1.
        assertEquals(-1, DeviceInfo.getNetworkType());
    }

    @Test
    public void channelQidComesFromMemoryStoreManifestOrDefault() {
        DeviceInfo.setChannelQid("");
        // With nothing in memory, no manifest value and nothing stored, the default from setUp is
        // returned.
        assertEquals("q-def", DeviceInfo.getChannelQid());

        Bundle metaData = new Bundle();
        metaData.putString("CHANNEL", "abc-123");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        DeviceInfo.setChannelQid("");
        // The manifest value "abc-123" yields "123", the part after the hyphen, and that value is
        // also written to the store.
        assertEquals("123", DeviceInfo.getChannelQid());
        assertEquals("123", DeviceIdCache.readString("CHANNEL_QID"));

        DeviceInfo.setChannelQid("");
        // A stored value wins over the manifest value, which is still set.
        DeviceIdCache.saveValue("CHANNEL_QID", "q-stored");
        assertEquals("q-stored", DeviceInfo.getChannelQid());

        DeviceInfo.setChannelQid("q-mem");
        // A non-empty in-memory value wins over everything else.
        assertEquals("q-mem", DeviceInfo.getChannelQid());
    }

    @Test
    public void notificationsAreOffWhenTheAppOpOrTheStepChannelSaysSo() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // By default, with no step channel and the app op unset, notifications count as enabled.
        assertTrue(DeviceInfo.isNotificationEnabled(app));

        nm.createNotificationChannel(new NotificationChannel("stepChannelId", "step", NotificationManager.IMPORTANCE_NONE));
        // A channel with id stepChannelId at IMPORTANCE_NONE is enough to turn the answer off.
        assertFalse(DeviceInfo.isNotificationEnabled(app));

        nm.deleteNotificationChannel("stepChannelId");
        assertTrue(DeviceInfo.isNotificationEnabled(app));
        // With the channel gone, setting this app's op to MODE_IGNORED turns it off as well.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsHelper.opCode11, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(DeviceInfo.isNotificationEnabled(app));
    }

    @Test
    public void versionNameAndCodeComeFromThePackage() {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "2.3.1";
        // Set through the long version code; a code of 231 reads back as 231.
        info.setLongVersionCode(231);

        assertEquals("2.3.1", DeviceInfo.getAppVersionName());
        assertEquals(231, DeviceInfo.getAppVersionCode());
    }
}
