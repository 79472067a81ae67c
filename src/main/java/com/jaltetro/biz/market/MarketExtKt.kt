/*
 * Builds the JoJoJsDataBean replies sent back to JS: error replies default to status 400, and
 * success replies use status 200 with msg "success".
 */
@file:JvmName("MarketExtKt")

package com.jaltetro.biz.market

import cn.ralneza.android.core.base.webview.bean.JoJoJsDataBean

fun jsDataError(message: String, status: Int = 400): JoJoJsDataBean = JoJoJsDataBean().apply {
    this.status = status
    this.msg = message
}

fun jsDataSuccess(json: String? = null): JoJoJsDataBean =
    JoJoJsDataBean().apply {
        this.status = 200
        this.msg = "success"
        this.data = json
    }
