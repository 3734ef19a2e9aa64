package com.bravavik.android.status

/**
 * The status the host sets; 1 means running.
 */
object StatusManager {
    /**
     * 0 until setStatus, so isRunning is false at start.
     */
    private var status = 0

    fun setStatus(status: Int) {
        this.status = status
    }

    fun isRunning(): Boolean = status == 1
}
