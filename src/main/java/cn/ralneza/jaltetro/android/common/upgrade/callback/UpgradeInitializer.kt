/*
 * Supplies the application, channel string and an optional OkHttpClient for setup.
 */
package cn.ralneza.jaltetro.android.common.upgrade.callback

import android.app.Application

import okhttp3.OkHttpClient

interface UpgradeInitializer {
    val application: Application
    val channel: String
    val okHttpClient: OkHttpClient?
}
