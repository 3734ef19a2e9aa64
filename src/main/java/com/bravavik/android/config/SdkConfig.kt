package com.bravavik.android.config

/**
 * The SDK's configuration; SdkController.setConfig requires urlConfig.
 */
class SdkConfig {
    /**
     * Null until the host sets it.
     */
    var urlConfig: String? = null
}
