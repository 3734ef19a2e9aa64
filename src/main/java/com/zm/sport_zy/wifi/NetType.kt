package com.zm.sport_zy.wifi

/** Kind of the current network. */
enum class NetType {
    /**
     * NONE also stands for a network that is neither Wi-Fi nor cellular.
     */
    NONE, WIFI, MOBILE
}
