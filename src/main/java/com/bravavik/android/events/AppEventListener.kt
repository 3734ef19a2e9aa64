/*
 * Declares app-level event callbacks. Every method has an empty default body, so an implementer
 * overrides only the events it handles.
 */
package com.bravavik.android.events

interface AppEventListener {
    fun onAgreementPloic() {}
    fun onDisAgreementPloic(canOpenApp: Boolean) {}

    fun onUpdateChannel(oldChannel: String, newChannel: String) {}

    fun onRValueChanged(value: Float) {}

    fun onCanBHChanged(value: Boolean) {}

    fun onUDICreated(udi: String) {}

    fun onTimeTick() {}

    fun onBringtoFront() {
    }

    fun onSendtoBack() {

    }
}
