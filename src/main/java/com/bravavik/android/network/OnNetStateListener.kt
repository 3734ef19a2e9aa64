/*
 * NetworkMonitor tells this listener of each default-network connect and disconnect.
 */
package com.bravavik.android.network

import com.zm.sport_zy.wifi.NetType

interface OnNetStateListener {
    fun onConnected(netType: NetType)

    fun onDisconnected()
}
