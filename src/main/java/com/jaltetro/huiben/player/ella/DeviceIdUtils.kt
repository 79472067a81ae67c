package com.jaltetro.huiben.player.ella

/**
 * Holds the app's [EllaBridge]; the Ella reader reads the device id through it.
 */
object DeviceIdUtils {
    private var bridge: EllaBridge? = null

    fun register(bridge: EllaBridge) {
        this.bridge = bridge
    }

    fun getBridge(): EllaBridge? = bridge

    /** The app's device id, "" before the bridge is registered. */
    val deviceId: String
        get() = bridge?.getAniBookInfo().orEmpty()
}
