package com.jaltetro.huiben.net

/**
 * 请求-失败回调: told when an order or pay request fails, with the server's code (or the token
 * status) and message.
 */
interface ErrorCallback {

    fun onError(errorCode: String, errorMsg: String?)
}
