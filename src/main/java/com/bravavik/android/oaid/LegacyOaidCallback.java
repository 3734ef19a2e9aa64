/*
 * Receives the OAID string that DeprecatedOaidListener reads from the SDK supplier.
 */
package com.bravavik.android.oaid;

@Deprecated
public interface LegacyOaidCallback {
    void onOaidLoaded(String oaid);
}
