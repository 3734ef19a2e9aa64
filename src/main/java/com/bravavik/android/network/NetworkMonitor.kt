/*
 * Keeps one monitor per process, built on the application context. register must be called before
 * any event arrives, and unregister stops them. Each capabilities change of the default network is
 * reported as onConnected, so one network can be reported several times, and losing it is reported
 * as onDisconnected. A transport other than Wi-Fi or cellular is reported as NetType.NONE, and
 * events before setOnNetStateListener are dropped.
 */
package com.bravavik.android.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.zm.sport_zy.wifi.NetType

/**
 * Follows the default network through ConnectivityManager's default-network callback and tells
 * the listener of each connect (with its [NetType]) and disconnect.
 */
class NetworkMonitor private constructor(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var listener: OnNetStateListener? = null

    /**
     * Without a Handler these callbacks run on a ConnectivityManager thread, not the main thread,
     * so the listener must handle its own threading.
     */
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            val netType = when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetType.WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetType.MOBILE
                else -> NetType.NONE
            }
            listener?.onConnected(netType)
        }

        override fun onLost(network: Network) {
            listener?.onDisconnected()
        }
    }

    fun setOnNetStateListener(listener: OnNetStateListener) {
        this.listener = listener
    }

    fun register() {
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    fun unregister() {
        connectivityManager.unregisterNetworkCallback(callback)
    }

    companion object {
        /**
         * Volatile, so the unlocked first read sees a fully built instance.
         */
        @Volatile
        private var instance: NetworkMonitor? = null

        fun getInstance(context: Context): NetworkMonitor =
            instance ?: synchronized(this) {
                instance ?: NetworkMonitor(context.applicationContext).also { instance = it }
            }
    }
}
