/*
 * Produces a key string by passing random and an embedded key text to RSAUtils.encrypt. As a () ->
 * String, it can be called like a function.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.util.RSAUtils

internal  class RequestVerifyCodeSecKey(private val random: String) : () -> String {
  override fun invoke(): String {
        val secKey = RSAUtils.encrypt(
          random,
          "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBfwIR0jz5ICqAKo3/LjZL7qiPor9z98JImy2EsG3e7uByvTyCE2EFXW0nlzhoCfAO3CXz8uVQOIg3RqpoPQbiuGAOfH6PdAEQdHMSNVaNvBzEbgcestE9m1WcK0sCgzeNvidzxkcvH5jphY8v1dO0W1mrGGViRvFviASaWATp4QIDAQAB"
        )
    return secKey
  }

}
