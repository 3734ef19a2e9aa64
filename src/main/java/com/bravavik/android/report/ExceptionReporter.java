package com.bravavik.android.report;

import java.util.Collections;

/**
 * Hands a caught exception on as an "exception" event: the class name as sub_en, the message as
 * the one param.
 */
public class ExceptionReporter {

    /**
     * A null message makes the single param null. The stack trace is not sent.
     */
    public static void report(Throwable e) {
        EventTracker.reportEvent("exception", e.getClass().getName(),
                Collections.singletonList(e.getMessage()));
    }
}
