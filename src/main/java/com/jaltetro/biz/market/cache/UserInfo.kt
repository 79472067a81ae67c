/*
 * One user's identity and tokens, plus an optional mutable tag map that putMarketUserInfoBean
 * edits.
 */
package com.jaltetro.biz.market.cache

data class UserInfo(
    val userId: String,
    val name: String,
    val avatar: String,
    val phoneNum: String,
    val token: String,
    val authToken: String,
    val userTag: MutableMap<String, String>? = null
)
