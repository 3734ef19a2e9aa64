/*
 * Builds a plain dialog of two empty text views and keeps it, with those views, in shared fields.
 * The caller fills the title and message afterwards through the getters.
 */
package com.bravavik.android.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The explanation shown over the system's battery optimization request; one at a time.
 */
object PermissionDialog {
    private var dialog: Dialog? = null
    private var titleView: TextView? = null
    private var messageView: TextView? = null

    fun show(activity: Activity) {
        val title = TextView(activity)
        val message = TextView(activity)
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.addView(title)
        root.addView(message)
        // Dismisses an earlier dialog before the new one replaces it, so only one stays on screen.
        dialog?.dismiss()
        dialog = Dialog(activity).apply {
            setContentView(root)
            show()
        }
        titleView = title
        messageView = message
    }

    fun getTitleView(): TextView? = titleView

    fun getMessageView(): TextView? = messageView

    fun getDialog(): Dialog? = dialog
}
