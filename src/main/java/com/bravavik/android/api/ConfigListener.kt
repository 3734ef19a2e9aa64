package com.bravavik.android.api

/**
 * Listener the host hands to SdkController.setConfig.
 */
interface ConfigListener
