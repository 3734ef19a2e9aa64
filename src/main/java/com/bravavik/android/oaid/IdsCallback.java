package com.bravavik.android.oaid;

import java.util.Map;

/**
 * Receives the identifiers keyed "oaid", "vaid" and "aaid".
 */
public interface IdsCallback {
    /**
     * A key can be absent when that id was not obtained.
     */
    void onIdsLoaded(Map<String, String> ids);
}
