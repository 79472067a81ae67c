/*
 * Builds reply beans: success carries status 200, "success" and optional JSON data, while error
 * defaults to status 400.
 */
package com.jaltetro.lib.webview.js

import cn.ralneza.android.core.base.webview.bean.JoJoJsDataBean

fun jsDataError(message: String, status: Int = 400): JoJoJsDataBean {
    return JoJoJsDataBean().apply {
        this.status = status
        this.msg = message
    }
}

fun jsDataSuccess(json: String? = null): JoJoJsDataBean {
    return JoJoJsDataBean().apply {
        this.status = 200
        this.msg = "success"
        this.data = json
    }
}
