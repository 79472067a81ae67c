/*
 * Fetches a reading signature for a book from the backend over HTTP. The device id and auth token
 * are shared state on this object: set them before calling requestSign, because buildHeaders reads
 * them on every request. requestSign builds a GET URL from the base URL override or the default
 * host, the book code, the reader SDK's own device id and the read type name. It sends the request
 * synchronously with OkHttp and reads the `sign` field from the JSON body with Gson. A failed
 * status, a blank body or any exception all give null.
 */
package com.jaltetro.huiben.player.ella

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.quanozo.saassdk.EllaReaderApi
import com.google.gson.Gson
import com.jaltetro.huiben.player.PlayerParamsBean
import com.jaltetro.huiben.player.ReadType
import com.jaltetro.huiben.player.util.DeviceInfo
import com.jaltetro.lib.environment.EnvironmentManager
import logging.Logger2 as Logger
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

object EllaNetClient {

    /**
     * Built on the first request and reused after that. Only the connect timeout is set, so read
     * and write timeouts keep OkHttp's defaults.
     */
    private val okClient by lazy {
        OkHttpClient.Builder()
            .apply {
                connectTimeout(5, TimeUnit.SECONDS)
            }
            .build()
    }

    /**
     * This value is empty until setDeviceId is called. It is still sent in the
     * deviceUniqueIdentifier header; the URL instead uses the SDK's device id.
     */
    private var deviceId = ""
    private var authToken: String? = null

    /**
     * `!!` throws if appChannel, productKey or productSecretKey is null. requestSign catches that
     * and returns null.
     */
    private fun buildHeaders(context: Context, bean: PlayerParamsBean) = hashMapOf<String, String>().apply {
        this["TM-UserAgent-appBundleIdentifier"] = context.packageName
        this["TM-UserAgent-appChannel"] = bean.appChannel!!
        this["TM-UserAgent-appIdentityVersion"] = AppUtils.getAppVersionName()

        // The token header is sent only when a non-blank token has been set; otherwise the request
        // carries no user token.
        if (!authToken.isNullOrBlank()) {
            this["TM-UserAgent-appUserAuthToken"] = authToken!!
        }

        this["TM-UserAgent-deviceModel"] = DeviceInfo.deviceName()
        this["TM-UserAgent-deviceOS"] = "android"
        this["TM-UserAgent-deviceOSVersion"] = DeviceInfo.osVersion()
        this["TM-UserAgent-deviceUniqueIdentifier"] = deviceId
        this["TM-UserAgent-productKey"] = bean.productKey!!
        this["TM-UserAgent-productSecretKey"] = bean.productSecretKey!!
        this["TM-UserAgent-productVersion"] = AppUtils.getAppVersionName()
    }

    fun getDeviceId2() = deviceId

    fun setDeviceId(id: String) {
        deviceId = id
    }

    fun setAuthToken(token: String) {
        authToken = token
    }

    fun requestSign(context: Context, bean: PlayerParamsBean, bookCode: String, type: ReadType): String? {
        try {
            // A non-null baseUrlOverride replaces the default host, and the path stays the same.
            val url = (EnvironmentManager.baseUrlOverride ?: "https://api.service.example") +
                    "/jojosherlock/picturebook/api/special/ella/sign/v1" +
                    "?bookCode=$bookCode" +
                    "&ellaDeviceId=${EllaReaderApi.getInstance().getDeviceId(context)}" +
                    "&readType=${type.name}"

            val request = Request.Builder()
                .get()
                .url(url)
                .headers(buildHeaders(context, bean).toHeaders())
                .build()

            // execute() blocks the calling thread until the response arrives or the 5-second
            // connect timeout fails, so callers must run this off the main thread.
            val response = okClient.newCall(request).execute()
            if (!response.isSuccessful) {
                Logger.w("签名检验失败，code = ${response.code}, msg = ${response.message}")
                // The response is closed here because nothing else reads it. On the success path,
                // body.string() consumes and closes the body.
                response.close()
                return null
            }

            val responseStr = response.body?.string()
            Logger.w("response = $responseStr")

            if (responseStr.isNullOrBlank()) {
                Logger.w("responseStr为空")
                return null
            }

            // Malformed JSON throws and is caught below. A body without `sign` gives null.
            return Gson().fromJson(responseStr, SignResponse::class.java).sign
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
