/*
 * Fills a tracking map with the login-start title and the referrer, or an empty string when null.
 */
package com.jaltetro.huiben.user.login

class LoginReferrerCallback(private val pointReffer: String?) :
    (HashMap<String, String>) -> Unit {

    override fun invoke(map: HashMap<String, String>) {
        map["content_title"] = "开始登录"
        map["\$referrer"] = pointReffer?:""
    }
}
