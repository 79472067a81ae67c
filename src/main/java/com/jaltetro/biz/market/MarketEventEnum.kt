package com.jaltetro.biz.market

/**
 * description：商城js调用jojonative方法
 */
object MarketEventEnum {

    //关闭商城
    const val MARKET_EVENT_CLOSE = "CLOSE"

    //购买VIP
    const val MARKET_EVENT_BUY_VIP = "BUY_VIP"

    //设置屏幕朝向
    const val MARKET_EVENT_SET_ORIENTATION = "SET_ORIENTATION"

    //登录
    const val MARKET_EVENT_LOGIN = "LOGIN"

    //设置原生标题栏显示
    const val MARKET_EVENT_TOOLBAR_VISIBLE = "TOOLBAR_VISIBLE"

    //原生唤起登录
    const val MARKET_EVENT_NATIVE_LOGIN = "NATIVE_LOGIN"

}
