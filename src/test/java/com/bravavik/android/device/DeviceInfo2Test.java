package com.bravavik.android.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfo2Test {

    @Test
    public void notificationsAreOffWhenTheAppOpOrTheStepChannelSaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(DeviceInfo2.isNotificationEnabled(app));

        nm.createNotificationChannel(new NotificationChannel("stepChannelId", "step", NotificationManager.IMPORTANCE_NONE));
        assertFalse(DeviceInfo2.isNotificationEnabled(app));

        nm.deleteNotificationChannel("stepChannelId");
        assertTrue(DeviceInfo2.isNotificationEnabled(app));
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsHelper.opCode11, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(DeviceInfo2.isNotificationEnabled(app));
    }

    @Test
    public void versionNameAndCodeComeFromThePackage() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceIdCache.initialized = false;
        DeviceIdCache.initWithAppId(app, "q-def", "ch1");
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "2.3.1";
        info.setLongVersionCode(231);

        assertEquals("2.3.1", DeviceInfo2.getAppVersionName());
        assertEquals(231, DeviceInfo2.getAppVersionCode());
    }
}
