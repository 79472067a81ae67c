package com.jaltetro.huiben.player.ella

import android.content.Context
import com.jaltetro.huiben.player.PlayerParamsBean
import com.jaltetro.huiben.player.ReadType

/**
 * The device's identity towards the Ella reader: its serial number (the app's device id) and the
 * sign the server gives this device for reading a book.
 */
object DeviceIdHolder {
    fun getDeviceSn(): String = DeviceIdUtils.deviceId

    /** The sign for reading [bookCode] as [readType], or null when the server gives none. */
    fun getEllaSign(context: Context, paramsBean: PlayerParamsBean, bookCode: String, readType: ReadType): String? {
        EllaNetClient.setDeviceId(getDeviceSn())
        return EllaNetClient.requestSign(context, paramsBean, bookCode, readType)
    }
}
