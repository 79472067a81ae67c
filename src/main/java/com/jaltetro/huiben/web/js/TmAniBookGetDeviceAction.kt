/*
 * Collects device facts into a map and serializes it to a JSON string. That string becomes the
 * data of a 200 reply, which is serialized again and sent to the JavaScript callback.
 */
package com.jaltetro.huiben.web.js

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack

import com.google.gson.Gson
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.huiben.util.DeviceUtils

class TmAniBookGetDeviceAction(private val jojoJsCallBack: JoJoJsAsyncCallBack) {
    suspend operator fun invoke() {
        val data = mutableMapOf<String, Any>()
        data["udid"] = AniBookUtil.getDeviceId()
        data["osversion"] = DeviceUtils.osversion()
        data["platform"] = "android"
        data["os"] = "android"
        // Space values are fixed strings and safe-area values are fixed integers, so every device
        // reports the same numbers here.
        data["totalSpace"] = "0"
        data["freeSpace"] = "0"
        data["safeAreaTop"] = 0
        data["safeAreaBottom"] = 0
        data["isPad"] = DeviceUtils.isTablet()
        // The data is encoded twice, so the receiver gets the map as a JSON string inside the
        // outer JSON.
        val dataJson = Gson().toJson(data)
        val callCocosMethodResponse = CallCocosMethodResponse(200, dataJson, msg = "success")
        jojoJsCallBack.result(Gson().toJson(callCocosMethodResponse))
    }
}
