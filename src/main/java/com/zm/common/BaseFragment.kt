/*
 * Base fragment with a one-shot hook after the first resume and a toast shortcut through
 * ToastUtils.
 */
package com.zm.common

import androidx.fragment.app.Fragment
import com.zm.common.utils.ToastUtils

/**
 * Calls [onFragmentFirstVisible] once, at the first resume.
 */
open class BaseFragment : Fragment() {

    /**
     * Kept per instance, so a fragment recreated as a new object fires the hook again.
     */
    private var firstVisible = true

    override fun onResume() {
        super.onResume()
        if (firstVisible) {
            firstVisible = false
            onFragmentFirstVisible()
        }
    }

    open fun onFragmentFirstVisible() {}

    fun toast(msg: String) {
        ToastUtils.toast(msg)
    }
}
