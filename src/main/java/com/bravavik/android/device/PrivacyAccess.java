/*
 * Reports whether privacy-sensitive data may be accessed right now.
 */
package com.bravavik.android.device;

public interface PrivacyAccess {
    boolean canAccessPrivacy();
}
