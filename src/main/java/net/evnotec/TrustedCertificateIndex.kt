/*
 * Indexes trusted CA certificates by subject name, then finds a certificate's issuer by matching
 * its issuer name and checking its signature against each candidate's public key.
 */
package net.evnotec

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal

/** A [TrustRootIndex] which indexes important certificates up front for speedy lookups. */
class TrustedCertificateIndex(vararg caCerts: X509Certificate) : TrustRootIndex {
    private val certificatesByIssuer: Map<X500Principal, Set<X509Certificate>>

    init {
        val map = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()
        for (caCert in caCerts) {
            // Several CAs can share a subject name, so each name maps to an insertion-ordered set.
            val index = map.getOrPut(caCert.subjectX500Principal) { LinkedHashSet() }
            index.add(caCert)
        }
        certificatesByIssuer = map
    }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        val subjects = certificatesByIssuer[issuer] ?: return null

        for (trustRoot in subjects) {
            try {
                // verify throws on a signature mismatch, so the first candidate that does not
                // throw is returned and failing ones are skipped.
                cert.verify(trustRoot.publicKey)
                return trustRoot
            } catch (e: Exception) {
            }
        }

        return null
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is TrustedCertificateIndex &&
            other.certificatesByIssuer == certificatesByIssuer
    }

    override fun hashCode(): Int {
        return certificatesByIssuer.hashCode()
    }
}
