/*
 * A function-typed callback that turns a VIP list into a 200 success reply for the JavaScript
 * side.
 */
package com.jaltetro.huiben.web.js

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.jaltetro.huiben.bean.VipBean

/**
 * 获取会员信息
 */
class TmGetVipInfoCallback(private val jojoJsCallBack: JoJoJsAsyncCallBack) :
    (List<VipBean>?) -> Unit {
    override fun invoke(list: List<VipBean>?) {
        // Null and empty lists take the same path. Only the first VipBean is serialized, and any
        // later entries are ignored.
        if (!list.isNullOrEmpty()) {
            val data = GsonUtils.toJson(list[0])
            val callCocosMethodResponse = CallCocosMethodResponse(200, data, "success")
            val json = Gson().toJson(callCocosMethodResponse)
            jojoJsCallBack.result(json)
        } else {
            // This branch also answers code 200 and "success", so only the data field tells an
            // empty result from a found one.
            val data = GsonUtils.toJson("")
            val callCocosMethodResponse = CallCocosMethodResponse(200, data, "success")
            val json = Gson().toJson(callCocosMethodResponse)
            jojoJsCallBack.result(json)
        }
    }
}
