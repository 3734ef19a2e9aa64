// Stand-in for the step-detection module's entry point (com.geek.detection), which no registry
// serves: an idle module until the host sets `active`; every query answers it.
package com.geek.detection

object DetectionEntry {
    var active = false

    fun isActive() = active

    fun isSupported() = active

    fun isMonitoring() = active

    fun isEnabled() = active

    fun shouldShowNotification() = active
}
