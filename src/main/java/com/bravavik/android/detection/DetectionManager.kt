package com.bravavik.android.detection

/**
 * The step-detection module, when it is part of the app, and the ratios that go with it.
 */
object DetectionManager {
    private const val DETECTION_CLASS = "com.geek.detection.DetectionEntry"

    /** Whether the detection module's class is present */
    fun isAvailable(): Boolean = try {
        // Class.forName also initializes the class, so its static initializers run on this check.
        Class.forName(DETECTION_CLASS)
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    /** The ratio while detection is active */
    fun maxRatio(): Float = 1.0f

    /** The ratio in every other case */
    fun baseRatio(): Float = 0.5f

    /** The name the logger's exclusion list is checked against */
    fun getTarget(): String = DETECTION_CLASS
}
