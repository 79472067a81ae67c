package com.jaltetro.huiben.player.util

import android.os.Build

/**
 * The device as the Ella server is told it: model and Android version.
 */
object DeviceInfo {
    fun deviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}".trim()

    fun osVersion(): String = Build.VERSION.RELEASE ?: ""
}
