package com.jaltetro.huiben.player.ella

/**
 * The device settings the Ella reader is started with: its serial number, which downloads and
 * reading both pass to the SDK.
 */
object EllaPlayerConfig {
    fun deviceSn(): String = DeviceIdHolder.getDeviceSn()

    /** The serial number a download is started with. */
    fun getDownloadConfig(): String = deviceSn()
}
