/*
 * Declares two boolean checks that implementers answer, named for OAID and privacy access.
 */
package com.bravavik.android.device;

public interface AccessPolicy {
    boolean canAccessOaid();

    boolean canAccessPrivacy();
}
