package com.bravavik.android.device

import com.bravavik.android.oaid.OaidHelper

/**
 * The device's identity and the platform client id.
 */
object IdProvider {

    /**
     * The UDI, else the OAID, else the stored UUID.
     */
    fun getDeviceIdentity(): String {
        // At each step an empty value counts as absent, so an empty UDI falls through to the OAID.
        val udi = DeviceInfo.getUniqueDeviceId()
        if (!udi.isNullOrEmpty()) return udi
        val oaid = OaidHelper.getOaid(DeviceIdCache.appContext)
        if (!oaid.isNullOrEmpty()) return oaid
        return DeviceInfo.getUuid(true)
    }

    fun getClientId(): String = DeviceInfo.getAppId()
}
