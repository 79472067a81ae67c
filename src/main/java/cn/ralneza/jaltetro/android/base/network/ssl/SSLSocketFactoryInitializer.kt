/*
 * Defines what an initializer must supply: an SSLSocketFactory and the X509TrustManager that
 * OkHttp receives alongside it.
 */
package cn.ralneza.jaltetro.android.base.network.ssl

import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

interface SSLSocketFactoryInitializer {

    /**
     * Only this method declares checked exceptions; trustManager() declares none.
     */
    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    fun sslSocketFactory(): SSLSocketFactory

    fun trustManager(): X509TrustManager
}
