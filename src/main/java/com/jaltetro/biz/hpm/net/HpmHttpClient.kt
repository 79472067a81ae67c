/*
 * Fetches the resource package list for an app. Each packagesInfo call first writes two identity
 * headers into a shared map. HpmHttpHeader wraps that same map, so its globalHeader reflects the
 * newest values. The call then lazily builds the Retrofit service and requests host plus
 * PACKAGE_INFO. It returns an ERROR ResponseWrapper instead of throwing.
 */
package com.jaltetro.biz.hpm.net

import com.blankj.utilcode.util.EncryptUtils
import com.jaltetro.biz.hpm.HpmEnvironmentSwitcher
import com.jaltetro.lib.net.DefaultNetWorkClient
import com.jaltetro.lib.net.RetrofitManager
import logging.Logger2

object HpmHttpClient {

    private var mHpmService: HpmService? = null

    /**
     * Creates the service once from the lazy RetrofitManager and returns the cached instance on
     * later calls.
     */
    private fun createService(): HpmService {
        if (null == mHpmService) {
            mHpmService = mRetrofitManager.retrofit.create(HpmService::class.java)
        }
        return mHpmService!!
    }

    private val mGlobalHeaders = mutableMapOf<String, String?>()

    private val mRetrofitManager by lazy {
        RetrofitManager(
            HpmEnvironmentSwitcher,
            HpmHttpHeader(mGlobalHeaders),
            DefaultNetWorkClient()
        )
    }

    /**
     * Encrypts "productKey,currentMillis" with AES/ECB, using the secret's bytes as the key, and
     * returns Base64 text. A null secret throws inside the try and yields an empty string.
     */
    private fun encryptIdentify(productKey: String?, productSecret: String?): String {
        val source = "$productKey,${System.currentTimeMillis()}"
        return try {
            String(
                EncryptUtils.encryptAES2Base64(
                    source.toByteArray(),
                    productSecret!!.toByteArray(),
                    "AES/ECB/PKCS5Padding",
                    null
                )
            )
        } catch (e: Exception) {
            Logger2.d(e)
            ""
        }
    }

    suspend fun packagesInfo(
        host: String?,
        productKey: String?,
        productSecret: String?,
        appId: String?,
        appVersion: String?,
        env: String? = "pro",
        platform: String? = "Android",
        channel: String? = "ralneza",
    ): ResponseWrapper<List<ResourceEntity>> {
        // These headers are rewritten before every request, so the timestamp inside the identifier
        // is fresh on each call.
        mGlobalHeaders["tm-useragent-productkey"] = productKey
        mGlobalHeaders["tm-application-identifying"] = encryptIdentify(productKey, productSecret)
        val fullPath = "$host${HpmService.PACKAGE_INFO}"
        return try {
            // As an @Url, fullPath replaces the environment base URL. A null platform or channel
            // falls back to the parameter defaults.
            createService().packagesInfo(fullPath, appId, appVersion, env, platform ?: "Android", channel ?: "ralneza")
        } catch (e: Exception) {
            // Any exception becomes code ERROR, with the exception message or a fallback text.
            ResponseWrapper(code = "ERROR", message = (e.message ?: "网络异常"))
        }
    }
}
