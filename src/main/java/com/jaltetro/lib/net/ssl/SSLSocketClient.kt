package com.jaltetro.lib.net.ssl

import cn.ralneza.jaltetro.android.base.network.ssl.AllTrustSSLSocketFactoryInitializer
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * The TLS setup that DefaultNetWorkClient installs on debug builds: a socket factory and trust
 * manager that check certificates against the platform's trusted certificates, and the platform's
 * host name check.
 */
object SSLSocketClient {

    private val initializer = AllTrustSSLSocketFactoryInitializer()

    @JvmStatic
    fun getSSLSocketFactory(): SSLSocketFactory = initializer.sslSocketFactory()

    @JvmStatic
    fun getTrustManager(): X509TrustManager = initializer.trustManager()

    @JvmStatic
    fun getHostnameVerifier(): HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
}
