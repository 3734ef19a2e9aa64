package com.bravavik.android.policy

import com.bravavik.android.events.AppEventListener

/**
 * Groups the privacy-policy event listener type.
 */
object PolicyEvents {
    /** Told of the privacy policy answer */
    interface Listener : AppEventListener
}
