/*
 * Reports subscription outcomes from the payment flow to an async JS callback as 200 envelopes, so
 * only the result payload tells success from cancellation.
 */
package com.jaltetro.huiben.web.js

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.jaltetro.huiben.bean.SubscribeResult
import com.jaltetro.huiben.event.BuyVipEvent
import org.greenrobot.eventbus.EventBus
import logging.Logger2

/**
 * The interface is named in full because it shares this class's simple name.
 */
class SubscribeCallback constructor(private val back: JoJoJsAsyncCallBack) :
    com.jaltetro.huiben.net.SubscribeCallback {
    override fun onSuccess(subscribeResult: SubscribeResult) {
        Logger2.e("onSubcribeSuccess")
        subscribeResult?.isPay = 1
        subscribeResult?.msg = "订阅成功"
        val jsonRes=GsonUtils.toJson(subscribeResult)
        val response =
            CallCocosMethodResponse(200, jsonRes, "success")
        // The JS reply goes out before BuyVipEvent(true) is posted to the EventBus.
        back.result(Gson().toJson(response))
        //订阅成功
        EventBus.getDefault().post(BuyVipEvent(true))
    }

    override fun onCancel() {
        Logger2.e("onCancel")
        // Cancellation still uses code 200, so callers must read the payload's flags.
        val jsonRes=GsonUtils.toJson(SubscribeResult(false,false,0,"取消订阅"))
        val response =
            CallCocosMethodResponse(200, jsonRes, "success")
        back.result(Gson().toJson(response))

    }
}
