/*
 * Keeps one saved user pack per uid in the core config's account storage, so a previous user's
 * data can be read back on an account switch. Every method builds the same key,
 * account_switch_user_list_relative_<uid>. Saving parses the JSON into UserPackInfo first; parse
 * and read failures are logged and swallowed, and with no storage configured each call does
 * nothing or returns null.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

import com.google.gson.Gson

object AccountSwitchStorage {
    private const val SAVE_KEY_PRE = "account_switch"
    private const val USER_LIST_RELATIVE = "${SAVE_KEY_PRE}_user_list_relative"

    /**
     * 保存上一点信息 存入相对应的存储[AccountCoreManager.coreConfig.accountStorage]
     * [uid] 上一个用户的uid，用于取对应的上一个用户数据
     * [userInfo] 上一个用户的所有数据
     * */
    fun saveRelativeUserInfoByUid(uid: String, userInfo: String) {
        // An empty uid is skipped, so no key ending in a bare underscore is written.
        if ("" == uid) {
            return
        }
        try {
            val gson = Gson()
            // put takes a Parcelable, so the JSON must parse first; malformed JSON throws here and
            // is only logged.
            val appUserInfo = gson.fromJson(userInfo, UserPackInfo::class.java)
            AccountCoreManager.me.coreConfig.accountStorage?.put(
                "${USER_LIST_RELATIVE}_${uid}",
                appUserInfo
            )
        } catch (e: Exception) {
            AccountLogger.e(":账号切换", "存储用户信息异常 ${e.message}")
        }
    }

    /**
     * 保存上一点信息 存入相对应的存储[AccountCoreManager.coreConfig.accountStorage]
     * [userInfo] 上一个用户的所有数据
     * */
    fun saveRelativeUserInfo(userInfo: String) {
        try {
            val gson = Gson()
            val appUserInfo = gson.fromJson(userInfo, UserPackInfo::class.java)
            // The uid comes from the JSON itself, so the string is parsed twice; JSON with no user
            // id stores nothing.
            appUserInfo?.userInfo?.id?.let {
                saveRelativeUserInfoByUid(it, userInfo)
            }
        } catch (e: Exception) {
            AccountLogger.e(":账号切换", "存储用户信息异常 ${e.message}")
        }

    }

    /**
     * 根据uid从相对应的存储[AccountCoreManager.coreConfig.accountStorage]获取上一个用户的信息
     * */
    fun getRelativeUserInfoByUid(uid: String): UserPackInfo? {
        try {
            return AccountCoreManager.me.coreConfig.accountStorage?.get(
                "${USER_LIST_RELATIVE}_${uid}",
                UserPackInfo::class.java,
                null
            )
        } catch (e: Exception) {
            AccountLogger.e(":账号切换", "获取用户信息异常 ${e.message}")
        }
        return null
    }

    /**
     * 从相对应的存储[AccountCoreManager.coreConfig.accountStorage]移除上一个用户的信息
     * [uid] 上一个用户的uid
     * */
    fun removeUserInfo(uid: String) {
        AccountCoreManager.me.coreConfig.accountStorage?.remove("${USER_LIST_RELATIVE}_${uid}")
    }
}
