/*
 * Holds WeChat ids; only appId can be reassigned at runtime.
 */
package com.jaltetro.huiben.constant

object WechatConfig {

    var appId = "YOUR_WECHAT_APP_ID"

    val loginAppId = "YOUR_WECHAT_LOGIN_APP_ID"
    // 小程序id
    val miniProgramId = "YOUR_MINI_PROGRAM_ID"
}
