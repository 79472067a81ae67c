/*
 * Keys that link a page request to JsManager's listeners and stored callbacks.
 */
package com.jaltetro.lib.webview.js

enum class JsEventEnum {
    /**
     * 登录
     */
    NATIVE_LOGIN,

    /**
     * 打开链接
     */
    NATIVE_OPEN_URL,

    /**
     * 华为支付
     */
    NATIVE_HUAWEI_PAY,

    /**
     * 客服
     */
    NATIVE_ONLINE_SERVER
}
