package net.evnotec

import java.security.cert.X509Certificate

/** Finds the trusted CA certificate that issued and signed a given certificate. */
fun interface TrustRootIndex {

    /**
     * Returns null unless a trusted CA matches the issuer and verifies the signature.
     */
    fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate?
}
