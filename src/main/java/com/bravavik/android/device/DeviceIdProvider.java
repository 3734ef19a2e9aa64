/*
 * Supplies a device identifier string on demand through getDeviceId.
 */
package com.bravavik.android.device;

public interface DeviceIdProvider {
    String getDeviceId();
}
