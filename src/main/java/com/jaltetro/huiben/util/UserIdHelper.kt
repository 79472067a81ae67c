/*
 * Holds the signed-in user's id in one lazily created instance. setUserId writes the volatile
 * field and the user storage together. refresh reads the stored value back into the field. Until
 * one of them is called, userId is null.
 */
package com.jaltetro.huiben.util

import com.jaltetro.huiben.kv.AniBookUserStorage

/**
 * 当前登录用户的id：登录后记下，退出登录时清除；保存在用户存储里，重启后 [refresh] 可读回。
 */
class UserIdHelper private constructor() {
    companion object {
        private const val KEY_USER_ID = "KEY_CURRENT_USER_ID"

        @JvmStatic
        val instance: UserIdHelper by lazy { UserIdHelper() }
    }

    @Volatile
    private var currentId: String? = null

    val userId: String?
        get() = currentId

    /** 登录用户的id；null表示已退出登录 */
    fun setUserId(id: String?) {
        currentId = id
        // An empty id removes the stored key, while userId then returns the empty string as given.
        if (id.isNullOrEmpty()) {
            AniBookUserStorage.remove(KEY_USER_ID)
        } else {
            AniBookUserStorage.putString(KEY_USER_ID, id)
        }
    }

    /** 从存储中重新读取 */
    fun refresh() {
        // A missing key reads as "" and becomes null.
        currentId = AniBookUserStorage.getString(KEY_USER_ID, "").ifEmpty { null }
    }
}
