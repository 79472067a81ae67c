/*
 * Request codes for the account screens, a builder for a result Intent that carries user info as a
 * string extra, and a check for whether a request code belongs to these screens.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity

import android.content.Intent

const val LOGIN_REQUEST_CODE = 1212

const val BIND_WECHAT_REQUEST_CODE = 1213

const val BIND_PHONE_REQUEST_CODE = 1214

const val UNBIND_WECHAT_REQUEST_CODE = 1215

const val UNBIND_PHONE_REQUEST_CODE = 1216

const val CHANGE_WECHAT_REQUEST_CODE = 1217

const val CHANGE_PHONE_REQUEST_CODE = 1218

const val LOGOFF_PAGE_REQUEST_CODE = 1219

const val UNBIND_HW_REQUEST_CODE = 1220

const val ACCOUNT_MANAGER_REQUEST_CODE = 1300

const val LOGIN_USER_INFO_KEY = "userInfo"

/**
 * The Intent has no target component and holds only the string under LOGIN_USER_INFO_KEY.
 */
fun createUserinfoIntent(userInfo: String): Intent {
    val intent = Intent()
    intent.putExtra(LOGIN_USER_INFO_KEY, userInfo)
    return intent
}

/**
 * Matches eight of the ten codes above; LOGOFF_PAGE_REQUEST_CODE and UNBIND_HW_REQUEST_CODE give
 * false.
 */
fun isAccountUiRequest(requestCode: Int): Boolean {
    return requestCode == LOGIN_REQUEST_CODE
            || requestCode == BIND_WECHAT_REQUEST_CODE
            || requestCode == BIND_PHONE_REQUEST_CODE
            || requestCode == UNBIND_WECHAT_REQUEST_CODE
            || requestCode == UNBIND_PHONE_REQUEST_CODE
            || requestCode == CHANGE_WECHAT_REQUEST_CODE
            || requestCode == CHANGE_PHONE_REQUEST_CODE
            || requestCode == ACCOUNT_MANAGER_REQUEST_CODE
}
