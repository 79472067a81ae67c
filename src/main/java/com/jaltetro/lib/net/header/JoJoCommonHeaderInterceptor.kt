/*
 * Adds a common set of app, device, auth and signature headers to every outgoing request, then
 * passes it down the OkHttp chain. intercept copies the request's headers into a map with
 * lower-cased names and lets addCommonHeaderInfo fill in defaults and the signature. It then
 * reapplies the request's own headers and finally IHttpHeader.globalHeader, so each later source
 * wins. Exceptions from building the headers or from the rest of the chain come back as a
 * synthetic response rather than being thrown.
 */
package com.jaltetro.lib.net.header

import android.net.Uri
import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.jaltetro.lib.base.core.JoJoDevicesUtils
import com.jaltetro.lib.net.encrypt.JoJoHttpEncrypt
import com.jaltetro.lib.net.utils.DeviceInfoUtils
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.LinkedHashMap
import java.util.Locale

/**
 * 公共请求头
 */
internal class JoJoCommonHeaderInterceptor : Interceptor {

    /**
     * Its properties are read on every request, not cached here.
     */
    private val httpHeader: IHttpHeader

    constructor(httpHeader: IHttpHeader) {
        this.httpHeader = httpHeader
    }

    /**
     * Keys must be lower case to match the map built in intercept. Fields guarded by isNullOrEmpty
     * keep a value the request already carries; the others are always overwritten here.
     */
    private fun addCommonHeaderInfo(headersMap: MutableMap<String, String>) {
        // 渠道
        headersMap[JoJoHeaderConstants.HEAD_APP_CHANNEL] = httpHeader.appChannel ?: "acme"
        // 用户的授权的token（如果空，则由外部传入）
        if (headersMap[JoJoHeaderConstants.HEAD_APP_USER_AUTH_TOKEN].isNullOrEmpty()) {
            headersMap[JoJoHeaderConstants.HEAD_APP_USER_AUTH_TOKEN] = httpHeader.userToken ?: ""
        }
        // 第三方id
        if (headersMap[JoJoHeaderConstants.HEAD_THIRD_PARTY_ID].isNullOrEmpty()) {
            headersMap[JoJoHeaderConstants.HEAD_THIRD_PARTY_ID] = httpHeader.thirdPartyId ?: ""
        }
        // 应用的版本号
        headersMap[JoJoHeaderConstants.HEAD_APP_IDENTITY_VERSION] = AppUtils.getAppVersionName()
        // 应用的包名(Android)
        headersMap[JoJoHeaderConstants.HEAD_PACKAGE_NAME] = AppUtils.getAppPackageName()
        // 操作系统(Android)
        headersMap[JoJoHeaderConstants.HEAD_DEVICE_OS] = "Android"
        headersMap[JoJoHeaderConstants.HEAD_DEVICE_MODEL] = Uri.encode(Build.MODEL ?: "")// 设备型号
        headersMap[JoJoHeaderConstants.HEAD_DEVICE_OS_VERSION] = Uri.encode(DeviceUtils.getSDKVersionName())// 操作系统版本
        // The same id goes into its own header and into the signature plaintext.
        val uniqueDeviceId = JoJoDevicesUtils.getUniqueDeviceId()
        headersMap[JoJoHeaderConstants.HEAD_DEVICE_UNIQUE_IDENTIFIER] = uniqueDeviceId// 设备唯一id
        headersMap[JoJoHeaderConstants.HEAD_PRODUCT_VERSION] = AppUtils.getAppVersionName()// app的版本号
        headersMap[JoJoHeaderConstants.HEAD_USER_AGENT] = DeviceInfoUtils.defaultUA// ua
        // 密钥（如果空，则由外部传入）
        if (headersMap[JoJoHeaderConstants.HEAD_PRODUCT_KEY].isNullOrEmpty()) {
            // A product key or secret key already on the request takes priority, so the signature
            // below is built from the request's values.
            headersMap[JoJoHeaderConstants.HEAD_PRODUCT_KEY] = httpHeader.appId ?: ""
        }
        // 密钥的校验码（如果空，则由外部传入）
        if (headersMap[JoJoHeaderConstants.HEAD_PRODUCT_SECRET_KEY].isNullOrEmpty()) {
            headersMap[JoJoHeaderConstants.HEAD_PRODUCT_SECRET_KEY] = httpHeader.appSecretKey ?: ""
        }
        // 签名（AES(ECB模式+PKCS5填充) 加密）
        val simpleEncrypt = JoJoHttpEncrypt.simpleEncrypt(
            headersMap[JoJoHeaderConstants.HEAD_PRODUCT_KEY] ?: "",
            uniqueDeviceId,
            headersMap[JoJoHeaderConstants.HEAD_PRODUCT_SECRET_KEY] ?: ""
        )
        headersMap[JoJoHeaderConstants.HEAD_APPLICATION_IDENTIFYING] = simpleEncrypt
        headersMap[JoJoHeaderConstants.HEAD_USER_AUTHORIZATION] = simpleEncrypt
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Header names are lower-cased so lookups against the lower-case constants match whatever
        // case the caller used. A repeated header name keeps only its last value.
        val headersMap: MutableMap<String, String> =
            request.headers.associateTo(LinkedHashMap<String, String>()) { it.first.lowercase(Locale.CHINA) to it.second }
        addCommonHeaderInfo(headersMap)
        // 原有的 header
        val headers = request.headers
        // Reapplying the original headers after the defaults means a header the request carries
        // overrides the value addCommonHeaderInfo set, for example a channel header set on the
        // request.
        for (i in 0 until headers.size) {
            headersMap[headers.name(i).lowercase(Locale.CHINA)] = headers.value(i)
        }
        // Global headers go in last and override both the defaults and the request's own headers.
        try {
            // 添加外部传入的 header 属性
            httpHeader.globalHeader.entries.forEach {
                headersMap[it.key.lowercase(Locale.CHINA)] = it.value
            }
            // 添加的 header，向 proceed 中传入新的 request
            return chain.proceed(chain.request().newBuilder().headers(headersMap.toHeaders()).build())
        } catch (e: Exception) {
            // SocketTimeoutException maps to 408, UnknownHostException to 410 and any other
            // exception to 400 with its message. Callers then get a normal Response with an "{}"
            // body instead of an exception.
            val errorCode: Int
            val errorMessage: String
            when (e) {
                is SocketTimeoutException -> {
                    errorCode = 408
                    errorMessage = "请求超时"
                }

                is UnknownHostException -> {
                    errorCode = 410
                    errorMessage = "域名无法解析"
                }

                else -> {
                    errorCode = 400
                    errorMessage = e.message ?: "网络请求异常"
                }
            }
            val body = "{}".toResponseBody()
            // OkHttp's Response.Builder needs a request, protocol and message before build, so the
            // original request and HTTP/1.1 are supplied.
            return Response.Builder().code(errorCode).message(errorMessage).request(request).body(body).protocol(Protocol.HTTP_1_1)
                .build()
        }
    }
}
