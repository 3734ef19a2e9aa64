package com.bravavik.android.report2

import android.content.Context

/**
 * Holds the report server URL that ReportSender posts events to.
 */
object Report {

    /**
     * Volatile, so a URL set on one thread is seen by posts made on others.
     */
    @Volatile
    var url: String? = null
        private set

    /**
     * Sets the report URL; events are sent from then on.
     */
    @JvmStatic
    fun init(context: Context, url: String) {
        // A later call replaces the URL for all posts made after it.
        this.url = url
    }

    /**
     * Stays false until init has been called; ReportSender drops every event until then.
     */
    @JvmStatic
    fun isInitialized(): Boolean = url != null
}
