/*
 * Contract that takes an OkHttpClient.Builder and returns a builder for further configuration.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.interface_

import okhttp3.OkHttpClient

interface OkHttpClientInjector {

    fun convertSwitcherBuilder(okHttpBuilder: OkHttpClient.Builder): OkHttpClient.Builder
}
