/*
 * Provides TLS socket factories and trust managers whose certificate checks are all handed to the
 * platform's default X509 trust manager. platformTrustManager builds that manager, and each
 * TrustManager wrapper gets its own copy when it is created. sslSocketFactory and trustManager
 * each create a new wrapper, so the two results are separate objects that give the same trust
 * decisions.
 */
package cn.ralneza.jaltetro.android.base.network.ssl

import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Passing a null KeyStore makes the factory load the system's default trust material. first()
 * throws NoSuchElementException if the factory yields no X509TrustManager.
 */
private fun platformTrustManager(): X509TrustManager {
    val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    factory.init(null as KeyStore?)
    return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
}

class AllTrustSSLSocketFactoryInitializer : SSLSocketFactoryInitializer {

    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    override fun sslSocketFactory(): SSLSocketFactory {
        val sslContext = SSLContext.getInstance("SSL")
        // A null key manager array means no client certificate is offered. The trust check uses a
        // fresh wrapper rather than the one trustManager() returns.
        sslContext.init(null, arrayOf<TrustManager>(TrustManager()), SecureRandom())
        return sslContext.socketFactory
    }

    override fun trustManager(): X509TrustManager {
        return TrustManager()
    }

    // 使用平台默认的证书校验
    class TrustManager : X509TrustManager {
        /**
         * Built once for each wrapper, so every new TrustManager runs the TrustManagerFactory
         * setup again.
         */
        private val delegate: X509TrustManager = platformTrustManager()

        override fun checkClientTrusted(chain: Array<X509Certificate?>?, authType: String?) {
            delegate.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<X509Certificate?>?, authType: String?) {
            delegate.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return delegate.acceptedIssuers
        }
    }
}
