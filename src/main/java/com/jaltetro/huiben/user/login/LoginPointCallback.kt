/*
 * Fills a tracking map for one login-flow step with a fixed screen name plus the given topic,
 * title and state.
 */
package com.jaltetro.huiben.user.login

class LoginPointCallback(
    private val topicName: String,
    private val elementName: String,
    private val customState: String
) : (HashMap<String, String>) -> Unit {

    override fun invoke(map: HashMap<String, String>) {
        map["\$screen_name"] = "登录流程"
        map["topic_name"] = topicName
        map["content_title"] = elementName
        map["custom_state"] = customState
    }
}
