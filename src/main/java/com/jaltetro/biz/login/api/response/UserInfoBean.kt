/*
 * Holds user identity fields; id and jojoId are required, others nullable.
 */
package com.jaltetro.biz.login.api.response

data class UserInfoBean(
    val id: Long,
    val avatarUrl: String?,
    val nickName: String?,
    val userHashId: String?,
    val jojoId: Long
)
