package com.jaltetro.huiben.net

/**
 * 请求-回调
 */
interface RequestCallback {
    /**
     * 成功
     */
    fun onSuccess()

    /**
     * 失败
     */
    fun onError(errorCode: String, errorMsg: String)

    /**
     * 取消
     */
    fun onCancel()
}
