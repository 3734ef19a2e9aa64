package com.bravavik.android.api

/**
 * Scope the host hands to SdkController.setScope.
 */
interface SdkScope
