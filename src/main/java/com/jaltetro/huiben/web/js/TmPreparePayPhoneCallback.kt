/*
 * Turns payment RequestCallback outcomes into replies for the JavaScript side. Each outcome
 * serializes a PayResultBean into the data of a response, and that response is serialized again
 * and sent to the callback. Success reports isPay 1 and posts BuyVipEvent(true) on the default
 * EventBus. Errors report isPay 0 from a coroutine on the main thread. Cancellation asks the pay
 * service again before reporting success or cancellation. The outer msg is "success" in every
 * branch, so isPay carries the real result.
 */
package com.jaltetro.huiben.web.js

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.jaltetro.huiben.bean.PayResultBean
import com.jaltetro.huiben.event.BuyVipEvent
import com.jaltetro.huiben.net.RequestCallback
import com.jaltetro.huiben.service.PayServiceLocator
import com.jaltetro.huiben.util.AniBookUtil

import org.greenrobot.eventbus.EventBus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 拉起支付
 */
class TmPreparePayPhoneCallback(private val jojoJsCallBack: JoJoJsAsyncCallBack) : RequestCallback {
    override fun onSuccess() {
        val data = GsonUtils.toJson(
            PayResultBean(
                isPay = 1,
                msg = "支付成功"
            )
        )
        val callCocosMethodResponse = CallCocosMethodResponse(
            code = 200,
            data = data,
            msg = "success"
        )
        val json = Gson().toJson(callCocosMethodResponse)
        jojoJsCallBack.result(json)
        // The event is posted only here, after the reply. onCancel does not post it, even when it
        // finds the payment completed.
        EventBus.getDefault().post(
            BuyVipEvent(true)
        )
    }

    override fun onError(errorCode: String, errorMsg: String) {
        // This is the only method that launches a GlobalScope coroutine on Main. It returns before
        // the reply is sent, and the reply is not tied to any lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            val msg = errorMsg.orEmpty().ifEmpty { "支付失败" }
            // When AniBookUtil.isNumeric accepts errorCode, it is parsed into the response code
            // and the service's message is kept, with a fixed failure text if that message is
            // empty. Otherwise the reply uses code 200 and the fixed failure text.
            if (AniBookUtil.isNumeric(errorCode)) {
                val data = GsonUtils.toJson(
                    PayResultBean(
                        isPay = 0,
                        msg = msg,
                    )
                )
                val callCocosMethodResponse = CallCocosMethodResponse(
                    code = errorCode.orEmpty().ifEmpty { "200" }.toInt(),
                    data = data,
                    msg = "success"
                )
                val json = Gson().toJson(callCocosMethodResponse)
                jojoJsCallBack.result(json)
            } else {
                val data = GsonUtils.toJson(
                    PayResultBean(
                        isPay = 0,
                        msg = "支付失败",
                    )
                )
                val callCocosMethodResponse = CallCocosMethodResponse(
                    code = 200,
                    data = data,
                    msg = "success"
                )
                val json = Gson().toJson(callCocosMethodResponse)
                jojoJsCallBack.result(json)
            }
        }
    }

    override fun onCancel() {
        // A missing pay service counts as not paid. When checkPayResult returns true, a cancel is
        // reported to the caller as a successful payment.
        val handleWeChatOrderPayResult = PayServiceLocator.getPayService()?.checkPayResult() ?: false
        if (handleWeChatOrderPayResult) {
            val data = GsonUtils.toJson(
                PayResultBean(
                    isPay = 1,
                    msg = "支付成功",
                )
            )
            val callCocosMethodResponse = CallCocosMethodResponse(
                code = 200,
                data = data,
                msg = "success"
            )
            val json = Gson().toJson(callCocosMethodResponse)
            jojoJsCallBack.result(json)
        } else {
            val data = GsonUtils.toJson(
                PayResultBean(
                    isPay = 0,
                    msg = "支付取消",
                )
            )
            val callCocosMethodResponse = CallCocosMethodResponse(
                code = 200,
                data = data,
                msg = "success"
            )
            val json = Gson().toJson(callCocosMethodResponse)
            jojoJsCallBack.result(json)
        }
    }
}
