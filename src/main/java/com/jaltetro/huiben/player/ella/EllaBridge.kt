package com.jaltetro.huiben.player.ella

import okhttp3.OkHttpClient

/**
 * What the Ella reader part asks of the app (registered at start-up through
 * [DeviceIdUtils.register]): the server environment, the app's device id and an HTTP client.
 */
interface EllaBridge {
    fun getEnvName(): String
    fun getAniBookInfo(): String
    fun createHttpClient(): OkHttpClient
}
