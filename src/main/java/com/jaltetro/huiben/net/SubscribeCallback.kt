package com.jaltetro.huiben.net

import com.jaltetro.huiben.bean.SubscribeResult

/**
 * 订阅-回调
 */
interface SubscribeCallback {
    /**
     * 成功
     */
    fun onSuccess(subscribeResult: SubscribeResult)

    /**
     * 取消
     */
    fun onCancel()
}
