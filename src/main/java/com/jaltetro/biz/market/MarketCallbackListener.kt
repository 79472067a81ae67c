package com.jaltetro.biz.market

/**
 * 商城数据回调
 */
interface MarketCallbackListener {

    /**
     * 商城打开成功
     */
    fun onMarketOpenSuccess()

    /**
     * 商城打开失败
     */
    fun onMarketOpenFail(message: String)

    /**
     * 未登录状态拦截（[loginSwitch]值为true且未传入token时触发）
     */
    fun onLoginStateInterceptor()
}
