/*
 * Applies an SSLSocketFactoryInitializer to an OkHttp client builder by passing its socket factory
 * and trust manager together.
 */
package cn.ralneza.jaltetro.android.base.network.ssl

import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import okhttp3.OkHttpClient

@Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
fun OkHttpClient.Builder.applySSLSocketFactoryInitializer(
    initializer: SSLSocketFactoryInitializer
) {
    // sslSocketFactory() is called first, so its checked exceptions leave the builder unchanged.
    sslSocketFactory(initializer.sslSocketFactory(), initializer.trustManager())
}
