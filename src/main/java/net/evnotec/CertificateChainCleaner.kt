package net.evnotec

import okhttp3.internal.platform.Platform
import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

/**
 * Cleans the certificate chain that a peer sent for a host.
 */
abstract class CertificateChainCleaner {

    /**
     * Returns a cleaned copy of `chain`.
     *
     * @throws SSLPeerUnverifiedException if the chain cannot be trusted.
     */
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun clean(chain: List<Certificate>, hostname: String): List<Certificate>

    companion object {

        /** Creates the current platform's cleaner for [trustManager]. */
        fun buildCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
            // The platform decides how the chain is cleaned. Every cleaner must throw
            // SSLPeerUnverifiedException when the chain cannot be trusted.
            val cleaner = Platform.get()
                .buildCertificateChainCleaner(trustManager)
            return object : CertificateChainCleaner() {
                override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> =
                    cleaner.clean(chain, hostname)
            }
        }

    }
}
