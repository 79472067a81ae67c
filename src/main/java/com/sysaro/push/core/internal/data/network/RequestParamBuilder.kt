/*
 * Builds the flat string maps sent as request parameters for device binding, message click
 * feedback and message display receipts. Each builder returns null when hostAppInfo is null or
 * pushProxy gives no channel tag, so callers must handle a missing map. Otherwise, values come
 * from HostAppInfo, the proxy's tag via toString() and the caller's arguments.
 */
package com.sysaro.push.core.internal.data.network

import android.os.Build
import com.sysaro.push.core.internal.JoJoPushManager
import com.sysaro.push.core.internal.data.HostAppInfo
import org.json.JSONObject

/**
 * 用于构造请求中参数
 */
object RequestParamBuilder {
    //绑定设备参数
    fun buildBindDeviceParam(
        deviceType: String,
        hostAppInfo: HostAppInfo?,
        pushProxy: JoJoPushManager?,
        userId: String,
        token: String
    ): HashMap<String, String>? {
        val channelTag = pushProxy?.getChannelTag()?.toString()
        if (hostAppInfo == null || channelTag == null) {
            return null
        }
        val hashMap = HashMap<String, String>()
        hashMap["appKey"] = hostAppInfo.appKey
        hashMap["appVersion"] = hostAppInfo.getVersionName()
        hashMap["osPlatform"] = hostAppInfo.platForm
        hashMap["osVersion"] = hostAppInfo.osVersion.toString()
        hashMap["userUid"] = userId
        hashMap["channel"] = channelTag
        hashMap["token"] = token
        // dataVersion is a fixed literal. The deviceModel below joins BRAND and MODEL with one
        // space, so "Xiaomi" and "Mi 10" give "Xiaomi Mi 10".
        hashMap["dataVersion"] = "1.0.0"
        hashMap["deviceType"] = deviceType
        //设备型号(BRAND MODEL)
        hashMap["deviceModel"] = Build.BRAND + " " + Build.MODEL
        return hashMap
    }

    //消息推送反馈参数
    fun buildMessageClickParam(
        msgId: String,
        userId: String,
        deviceToken: String,
        hostAppInfo: HostAppInfo?,
        pushProxy: JoJoPushManager?
    ): HashMap<String, String>? {
        val channelTag = pushProxy?.getChannelTag()?.toString()
        if (hostAppInfo == null || channelTag == null) {
            return null
        }
        val hashMap = HashMap<String, String>()
        hashMap["msgId"] = msgId
        hashMap["appKey"] = hostAppInfo.appKey
        hashMap["osPlatform"] = hostAppInfo.platForm
        hashMap["channel"] = channelTag
        // code and desc are fixed success values, and callbackTime is the epoch milliseconds at
        // build time.
        hashMap["code"] = "SUCCESS"
        hashMap["desc"] = "成功"
        hashMap["callbackTime"] = System.currentTimeMillis().toString()
        hashMap["callbackType"] = "click"
        //参数需要处理成字符串传递
        val map: MutableMap<String, String?> = HashMap()
        map["userId"] = userId
        map["deviceToken"] = deviceToken
        // The cast only widens the value type so the map fits JSONObject's Map constructor.
        val extJsonValue = JSONObject(map as MutableMap<String, Any?>).toString()
        hashMap["extJson"] = extJsonValue
        return hashMap
    }

    //消息展示触达回执参数
    fun buildMessageTouchParam(
        msgId: String,
        hostAppInfo: HostAppInfo?,
        pushProxy: JoJoPushManager?
    ): HashMap<String, String>? {
        val channelTag = pushProxy?.getChannelTag()?.toString()
        if (hostAppInfo == null || channelTag == null) {
            return null
        }
        val hashMap = HashMap<String, String>()
        hashMap["msgId"] = msgId
        hashMap["appKey"] = hostAppInfo.appKey
        hashMap["osPlatform"] = hostAppInfo.platForm
        hashMap["channel"] = channelTag
        hashMap["code"] = "SUCCESS"
        hashMap["desc"] = "成功"
        hashMap["callbackTime"] = System.currentTimeMillis().toString()
        // Unlike the click builder, no extJson is added: the touch receipt carries no user or
        // token.
        hashMap["callbackType"] = "touch"
        return hashMap
    }
}
