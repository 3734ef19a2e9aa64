package com.bravavik.android.report;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Device and sync events, handed on to {@link EventTracker} with every parameter as a string.
 */
public class EventReporter {

    /**
     * A null list is sent as no parameters.
     */
    public static void report(String en, String subEn, List<String> params) {
        // The parameter list is passed through as given, unchanged.
        EventTracker.reportEvent(en, subEn, params == null ? new ArrayList<String>() : params);
    }

    public static void reportSync(int mode, int maxAnchor, int anchor, boolean localeOnly) {
        // Order matters to the receiver: mode, maxAnchor, anchor, then localeOnly as "true" or
        // "false".
        report("sync", "a", Arrays.asList(String.valueOf(mode), String.valueOf(maxAnchor),
                String.valueOf(anchor), String.valueOf(localeOnly)));
    }

    public static void reportResult(int code, String msg) {
        // msg is passed as is, so a null message ends up as a null element.
        report("sync", "r", Arrays.asList(String.valueOf(code), msg));
    }

    public static void reportQidChange(String oldQid, String newQid, int source) {
        // The qids go in as given; null stays null.
        report("qid", "c", Arrays.asList(oldQid, newQid, String.valueOf(source)));
    }
}
