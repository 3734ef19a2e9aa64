// Stand-in for the keep-alive engine (com.magic.kd.BHPro), which no registry serves: it only
// keeps what it was given.
package com.magic.kd

object BHPro {
    var channel: String? = null
        private set
    var enabled = false
        private set

    fun init(channel: String) {
        this.channel = channel
    }

    fun setEnable(enable: Boolean) {
        enabled = enable
    }
}
