package com.zm.common.utils

import android.widget.Toast
import com.zm.common.Kue

object ToastUtils {

    /** Shows [msg] as a short toast. */
    fun toast(msg: String) {
        // Uses the application context, so the toast is not tied to an activity. It must be called
        // on a thread with a Looper, normally the main one.
        Toast.makeText(Kue.kue, msg, Toast.LENGTH_SHORT).show()
    }
}
