package com.jaltetro.huiben.player.ella

import android.app.Application
import com.quanozo.saassdk.EllaReaderApi

/**
 * Sets the Ella reader SDK up before a book is read: the SDK is initialised once on the
 * application, and the device id is handed to the sign requests.
 */
object EllaSdkInitializer {
    private var initialized = false

    fun initialize(application: Application) {
        EllaNetClient.setDeviceId(DeviceIdUtils.deviceId)
        if (initialized) return
        EllaReaderApi.getInstance().init(application)
        initialized = true
    }
}
