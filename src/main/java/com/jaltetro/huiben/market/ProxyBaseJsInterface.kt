package com.jaltetro.huiben.market

import androidx.annotation.Keep

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack
import cn.ralneza.android.core.base.webview.JoJoJsInterface
import cn.ralneza.android.core.base.webview.annotation.JoJoJsCallBack
import cn.ralneza.android.core.base.webview.annotation.JoJoJsMethod
import cn.ralneza.android.core.base.webview.annotation.JoJoJsParameter

import com.google.gson.Gson
import com.jaltetro.biz.market.jsDataSuccess
import com.jaltetro.huiben.util.AniBookUtil

/**
 * Lets the page open customer service, then reports success. When the page sends no channel,
 * "Android" is used. The success object from jsDataSuccess() goes back as JSON through the page's
 * callback.
 */
@Keep
class ProxyBaseJsInterface: JoJoJsInterface {
    @JoJoJsMethod
    fun tmOpenCustomer(@JoJoJsParameter("customerServiceChannel") customerServiceChannel: String?, @JoJoJsCallBack("jojoJsCallBack") jojoJsCallBack: JoJoJsAsyncCallBack) {
        AniBookUtil.contactCustomerService(customerServiceChannel ?: "Android")
        val res = Gson().toJson(jsDataSuccess())
        jojoJsCallBack.result(res)
    }
}
