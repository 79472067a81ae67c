/*
 * Adds app, device and credential headers to each outgoing OkHttp request, using values from the
 * supplied IHttpHeader and device utilities. intercept copies the request's headers into a map
 * with lowercase keys and lets addCommonHeaderInfo fill in defaults. It then writes the request's
 * own headers back over those defaults and applies the provider's global headers last. The
 * precedence is therefore global headers first, then request headers, then computed defaults.
 */
package com.jaltetro.lib.net

import android.net.Uri
import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.jaltetro.lib.base.core.JoJoDevicesUtils
import com.jaltetro.lib.net.constant.JoJoHeaderConstants
import com.jaltetro.lib.net.encrypt.JoJoHttpEncrypt
import com.jaltetro.lib.net.utils.DeviceInfoUtils
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.Locale

/**
 * 通用参数拦截器
 */
class JoJoCommonHeaderInterceptor(private val httpHeader: IHttpHeader) : Interceptor {

    /**
     * 添加通用的请求头信息
     */
    private fun addCommonHeaderInfo(map: MutableMap<String, String>) {
        // 渠道为空时使用保底值
        map[JoJoHeaderConstants.HEAD_APP_CHANNEL] = httpHeader.getAppChannel() ?: "acmechannel"

        // Token, third-party id, product key and secret are filled only when the request lacks
        // them, and a null becomes an empty value. The channel fallback above applies only to
        // null, so an empty channel is sent as is.
        if (map[JoJoHeaderConstants.HEAD_APP_USER_AUTH_TOKEN].isNullOrEmpty()) {
            map[JoJoHeaderConstants.HEAD_APP_USER_AUTH_TOKEN] = httpHeader.getUserToken() ?: ""
        }
        if (map[JoJoHeaderConstants.HEAD_THIRD_PARTY_ID].isNullOrEmpty()) {
            map[JoJoHeaderConstants.HEAD_THIRD_PARTY_ID] = httpHeader.getThirdPartyId() ?: ""
        }
        // 项目标识version例:1.24.47
        map[JoJoHeaderConstants.HEAD_APP_IDENTITY_VERSION] = AppUtils.getAppVersionName()
        // 项目包名例:com.abc
        map[JoJoHeaderConstants.HEAD_PACKAGE_NAME] = AppUtils.getAppPackageName()

        // 设备系统名称例:Android
        map[JoJoHeaderConstants.HEAD_DEVICE_OS] = "Android"
        // 手机型号名称例:Xiaomi_Pro_Bw8
        map[JoJoHeaderConstants.HEAD_DEVICE_MODEL] = Uri.encode(Build.MODEL ?: "")
        // 设务系统版本例:4.1.1
        map[JoJoHeaderConstants.HEAD_DEVICE_OS_VERSION] =
            Uri.encode(DeviceUtils.getSDKVersionName())
        // 设备唯一标识
        val uniqueDeviceId = JoJoDevicesUtils.getUniqueDeviceId()
        map[JoJoHeaderConstants.HEAD_DEVICE_UNIQUE_IDENTIFIER] = uniqueDeviceId

        // 项目版本例:1.24.47
        map[JoJoHeaderConstants.HEAD_PRODUCT_VERSION] = AppUtils.getAppVersionName()

        // UA信息例:JVT%2FWindows+10+Pro%2F27u.pr.cu.c2-24u.cu.t2%2F1.24.47
        map[JoJoHeaderConstants.HEAD_USER_AGENT] = DeviceInfoUtils.defaultUA

        // 产品唯一标识
        if (map[JoJoHeaderConstants.HEAD_PRODUCT_KEY].isNullOrEmpty()) {
            map[JoJoHeaderConstants.HEAD_PRODUCT_KEY] = httpHeader.getAppId() ?: ""
        }

        // 产品密钥
        if (map[JoJoHeaderConstants.HEAD_PRODUCT_SECRET_KEY].isNullOrEmpty()) {
            map[JoJoHeaderConstants.HEAD_PRODUCT_SECRET_KEY] = httpHeader.getAppSecretKey() ?: ""
        }
        // This value is computed from the key and secret settled above, so a key or secret already
        // on the request is the one encoded. The result fills both the identifying header and the
        // authorization header.
        val simpleEncryptStr = JoJoHttpEncrypt.simpleEncrypt(
            map[JoJoHeaderConstants.HEAD_PRODUCT_KEY] ?: "",
            uniqueDeviceId,
            map[JoJoHeaderConstants.HEAD_PRODUCT_SECRET_KEY] ?: "")
        // 应用业务标识
        map[JoJoHeaderConstants.HEAD_APPLICATION_IDENTIFYING] = simpleEncryptStr
        // 请求头authorization(同「应用业务标识」)
        map[JoJoHeaderConstants.HEAD_USER_AUTHORIZATION] = simpleEncryptStr
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Names are lowercased so they match the all-lowercase constants. If a name occurs more
        // than once, only its last value is kept.
        val map = request.headers.associateTo(mutableMapOf<String, String>()) { it.first.lowercase(Locale.CHINA) to it.second }
        // 添加通用的请求头信息
        addCommonHeaderInfo(map)
        // 把之前的请求信息全部设置进去
        val oldHeaders = request.headers
        // Every original header is re-applied after the defaults, so a value the caller set, such
        // as its own user agent, replaces the computed one.
        for (itemName in 0 until oldHeaders.size) {
            map[oldHeaders.name(itemName).lowercase(Locale.CHINA)] = oldHeaders.value(itemName)
        }
        try {
            // 添加业务方的类似设备,具体参数的信息
            httpHeader.getGlobalHeader().forEach {
                // Global headers overwrite both the request headers and the defaults that share
                // the same lowercase name.
                map[it.key.lowercase(Locale.CHINA)] = it.value
            }
            return chain.proceed(
                chain.request()
                    .newBuilder()
                    .headers(map.toHeaders())
                    .build()
            )
        } catch (e: Exception) {
            // Any failure here, including an IOException thrown by proceed, reaches OkHttp wrapped
            // in a new IOException.
            throw IOException(e)
        }
    }

}
