/*
 * Carries a child's profile data; only id is non-null.
 */
package com.jaltetro.huiben.user.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Keep stops R8 from removing or renaming these fields.
 */
@Keep
data class BabyInfoBean(
    val id: Long,
    val sex: Int?,
    val nickname: String?,
    val avatar: String?,
    val avatarUrl: String?,
    val birthday: String?,//儿童生日
    val grade: Int?,
) : Serializable
