package com.bravavik.android.network

import com.zm.sport_zy.wifi.NetType

/** Whether there is a network, and of which kind. */
data class NetState(val hasNet: Boolean, val netType: NetType)
