/*
 * RSA helpers using PKCS#1 v1.5 padding, with keys and data passed as Base64 strings without line
 * breaks. genRSAPairKey produces a public key in X.509 encoding and a private key in PKCS#8
 * encoding. encrypt parses the public key and decrypt the private one, so a pair from one
 * generation call feeds directly into the other two methods. Each call parses its key again and
 * builds a new Cipher.
 */
package cn.ralneza.jaltetro.android.client.feat.account.util

import android.util.Base64
import android.util.Pair

import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher

/**
 * RSA相关的工具方法
 */
object RSAUtils {

    private const val ENCRYPT_ALGORITHM_RSA = "RSA/ECB/PKCS1Padding"
    private const val ENCRYPT_KEY_FACTORY_RSA = "RSA"

    /**
     * Used by genRSAPairKey when the requested size is zero or negative.
     */
    private const val KEY_SIZE = 1024

    private fun convert2PrivateKey(priKeyStr: String): PrivateKey {
        val factory = KeyFactory.getInstance(ENCRYPT_KEY_FACTORY_RSA)
        val key = Base64.decode(priKeyStr, Base64.NO_WRAP)
        val priKey: PrivateKey = factory
                .generatePrivate(PKCS8EncodedKeySpec(key))
        return priKey
    }

    private fun convert2PubKey(pubKeyStr: String): PublicKey {
        val factory = KeyFactory.getInstance(ENCRYPT_KEY_FACTORY_RSA)
        val key = Base64.decode(pubKeyStr, Base64.NO_WRAP)
        val pubKey: PublicKey = factory
                .generatePublic(X509EncodedKeySpec(key))
        return pubKey
    }

    fun decrypt(cipherText: String?, priKeyStr: String): String {
        val cipher = Cipher.getInstance(ENCRYPT_ALGORITHM_RSA)
        val priKey = convert2PrivateKey(priKeyStr)
        cipher.init(Cipher.DECRYPT_MODE, priKey)
        // The decoded input must be one whole block: 128 bytes for a 1024-bit key.
        val decrypted = cipher.doFinal(Base64.decode(cipherText,Base64.NO_WRAP))
        return String(decrypted,StandardCharsets.UTF_8)
    }

    /**
     * One doFinal call encrypts a single block, so the UTF-8 text can be at most the key length in
     * bytes minus 11. For a 1024-bit key that is 117 bytes; longer input throws.
     */
    fun encrypt(plainText: String, pubKeyStr: String): String {
        val cipher = Cipher.getInstance(ENCRYPT_ALGORITHM_RSA)
        val pubKey = convert2PubKey(pubKeyStr)
        cipher.init(Cipher.ENCRYPT_MODE, pubKey)
        val encrypted = cipher.doFinal(plainText.toByteArray(StandardCharsets.UTF_8))
        return Base64.encodeToString(encrypted,Base64.NO_WRAP)
    }

    fun genRSAPairKey(keySize: Int): Pair<String, String> {
        var realKeySize = keySize
        realKeySize = if (keySize <= 0) KEY_SIZE else realKeySize
        val keyPairGen = KeyPairGenerator.getInstance(ENCRYPT_KEY_FACTORY_RSA)
        keyPairGen.initialize(realKeySize)
        val keyPair = keyPairGen.generateKeyPair()
        val pubKey = Base64.encodeToString(keyPair.public.encoded, Base64.NO_WRAP)
        val priKey = Base64.encodeToString(keyPair.private.encoded, Base64.NO_WRAP)
        // first holds the public key and second the private key.
        return Pair(pubKey, priKey)
    }
}
