/*
 * Callback with no arguments or result, run through its single invoke method.
 */
package com.bravavik.android.device;

public interface Action {
    void invoke();
}
