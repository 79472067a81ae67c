/*
 * Collects the common properties attached to analytics events and turns them into one JSONObject.
 * Callers chain the setters, each of which stores one value and returns the same instance, and
 * then call build. build fails unless appName, lob and channel were set first. It puts the
 * required values, skips empty optional ones, and fills abi and ua2 from the device when they are
 * empty, writing them back so later builds reuse them. The context is used only to read the
 * default WebView user agent.
 */
package com.jaltetro.lib.sensors

import android.content.Context
import android.webkit.WebSettings
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import logging.Logger2
import org.json.JSONObject

/**
 * 神策必要参数
 */
class SensorParams(val context: Context) {
    
    /**
     * 应用名[String]
     */
    private var appName: String? = null

    /**
     * 业务线[String]
     */
    private var lob: String? = null

    /**
     * 渠道[String]
     */
    private var channel: String? = null

    /**
     * 公共实验[String]
     */
    private var publicAb: String = ""

    /**
     * 自定义公共实验[String]
     */
    private var publicAbV2: List<String> = emptyList()

    /**
     * 用户的分群标签[String]
     */
    private var userPubTag: List<String> = emptyList()

    /**
     * 设备支持的ABI[String]
     */
    private var abi: String = ""

    /**
     * 环境[String]
     */
    @Environment
    private var environment: String = Environment.RELEASE

    /**
     * uid[String]
     */
    private var uid: String = ""

    /**
     * 登录用户,透传[String]
     */
    private var userHashId: String = "examplecorp"

    /**
     * 平台类型[String]
     */
    @PlatformType
    private var platformType: String = PlatformType.APP

    /**
     * UA[String]
     */
    private var ua: String? = System.getProperty("http.agent")

    /**
     * UA2[String]
     */
    private var ua2: String? = ""

    /**
     * 设备类型[String]
     */
    @DeviceType
    private var deviceType: String? = DeviceType.PHONE

    /**
     * 设备支持的ABI
     */
    fun setAbi(abi: String): SensorParams = apply {
        // A non-empty value here stops build from reading the ABIs from the device.
        this.abi = abi
    }

    /**
     * 应用名
     */
    fun setAppName(appName: String): SensorParams = apply {
        this.appName = appName
    }

    /**
     * 渠道
     */
    fun setChannel(channel: String): SensorParams = apply {
        this.channel = channel
    }

    /**
     * 设备类型，值为手机、平板
     */
    fun setDeviceType(deviceType: String): SensorParams = apply {
        // The value is not validated; DeviceType lists the expected labels.
        this.deviceType = deviceType
    }

    /**
     * 环境 dev，fat，uat，pro
     */
    fun setEnvironment(environment: String): SensorParams = apply {
        this.environment = environment
    }

    /**
     * 业务线
     */
    fun setLob(lob: String): SensorParams = apply {
        this.lob = lob
    }

    /**
     * 平台类型 app,h5,wx
     */
    fun setPlatformType(platformType: String): SensorParams = apply {
        this.platformType = platformType
    }

    /**
     * public_ab公共实验
     */
    fun setPublicAb(publicAb: String): SensorParams = apply {
        this.publicAb = publicAb
    }

    /**
     * public_ab_v2公共实验
     */
    fun setPublicAbV2(publicAbV2: List<String>): SensorParams = apply {
        // build leaves public_ab_v2 out while this list is empty.
        this.publicAbV2 = publicAbV2
    }

    /**
     * User-Agent
     */
    fun setUa(ua: String): SensorParams = apply {
        // Replaces the http.agent system property used by default; build writes it under the ua
        // key.
        this.ua = ua
    }

    /**
     * User-Agent2
     */
    fun setUa2(ua2: String): SensorParams = apply {
        // A non-empty value stops build from asking WebSettings for the default user agent.
        this.ua2 = ua2
    }

    /**
     * uid
     */
    fun setUid(uid: String): SensorParams = apply {
        // build omits uid while this stays empty.
        this.uid = uid
    }

    /**
     * hash_id，登录用户,透传hash_id
     */
    fun setUserHashId(userHashId: String): SensorParams = apply {
        this.userHashId = userHashId
    }

    /**
     * 用户的分群标签
     */
    fun setUserPubTag(userPubTag: List<String>): SensorParams = apply {
        this.userPubTag = userPubTag
    }

    /**
     * Called from within this module only. Each call returns a new object but may write abi and
     * ua2 back into this instance.
     */
    internal fun build(): JSONObject {
        // Fails before any property is put, so a missing required value never yields a partial
        // object.
        if (appName == null || lob == null || channel == null) {
            throw NullPointerException("appName, lob, channel 是必填参数，请设置这些参数")
        }
        val properties = JSONObject()

        // The escaped dollar makes the key the literal $app_name.
        properties.put("\$app_name", appName)

        properties.put(StatisticEvent.lob, lob)

        // The value from setChannel goes out under download_channel, not channel.
        properties.put("download_channel", channel)

        // Empty strings and empty lists are skipped rather than sent, here and for the two lists
        // below.
        if (publicAb.isNotEmpty()) {
            properties.put("public_ab", publicAb)
        }

        if (publicAbV2.isNotEmpty()) {
            properties.put("public_ab_v2", publicAbV2)
        }

        if (userPubTag.isNotEmpty()) {
            properties.put("user_pub_tag", userPubTag)
        }

        // Example: on a device reporting arm64-v8a and armeabi-v7a, abi becomes the JSON text
        // ["arm64-v8a","armeabi-v7a"]. It is stored, so later builds skip this lookup.
        if (abi.isEmpty()) {
            abi = GsonUtils.toJson(DeviceUtils.getABIs())
        }
        properties.put("abi", abi)

        properties.put("environment", environment)

        if (uid.isNotEmpty()) {
            properties.put("uid", uid)
        }

        properties.put("user_hash_id", userHashId)

        properties.put("platform_type", platformType)

        // ua is null when the http.agent property is unset, and org.json's put removes the key for
        // a null value, so ua is then absent.
        properties.put("ua", ua)

        // Covers both null and empty. A failed lookup stores "", so the next build tries again.
        if (ua2.isNullOrEmpty()) {
            // 获取UA
            ua2 = try {
                // Reads the WebView user agent, which needs the context; any exception is logged
                // instead of aborting build.
                WebSettings.getDefaultUserAgent(context)
            } catch (e: Exception) {
                Logger2.log(e)
                ""
            }
        }
        properties.put("ua2", ua2)

        // Defaults to DeviceType.PHONE unless setDeviceType was called.
        properties.put("device_type", deviceType)

        return properties
    }

}
