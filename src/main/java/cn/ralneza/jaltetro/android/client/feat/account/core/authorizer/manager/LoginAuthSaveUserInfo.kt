/*
 * Stores user info JSON through UserInfoProviderProtocol, logs the store call's result and returns
 * the JSON that was stored.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager

import android.util.Log

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol

import org.json.JSONObject

object LoginAuthSaveUserInfo {
    fun saveUserInfo(printTag: String, userInfo: String, login: Boolean = false): String {
        var jsonData = userInfo
        if (!login) {
             Log.d(printTag, "save UserPackInfo  " + UserInfoProviderProtocol.storeUserInfoJson(jsonData))
        } else {
            // 登录数据中的用户信息位于 userLoginSummaryInfo 字段下
            jsonData = JSONObject(jsonData).optString("userLoginSummaryInfo", "{}")

            Log.d(printTag, "save UserPackInfo  " + UserInfoProviderProtocol.storeUserInfoJson(jsonData))
        }

        return jsonData
    }
}
