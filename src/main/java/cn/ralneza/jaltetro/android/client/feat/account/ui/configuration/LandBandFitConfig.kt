package cn.ralneza.jaltetro.android.client.feat.account.ui.configuration

import android.graphics.Color

/**
 * 是否适配安卓平板、或者其他横屏设备
 * */
class LandBandFitConfig(
    // 是否适配
    val fit: Boolean = false,
    // 背景色
    val color: Int = Color.WHITE,
    // 需要适配的类名
    var fitClassName: ArrayList<String> = arrayListOf(
        "com.mobile.auth.gatewayauth.LoginAuthActivity",
        "com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity",
        "com.cmic.sso.sdk.activity.LoginAuthActivity",
    ),
)
