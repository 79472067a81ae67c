/*
 * Holds label strings for element views, mostly dialogs in the login flow, as constants with no
 * logic.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.buried.point.manager

/**
 * element_view
 */
object ElementViewManager {
    const val ELEMENT_VIEW_AGREE_PROTOCOL_DIALOG = "同意协议弹框"
    const val ELEMENT_VIEW_OTHER_WAY_LOGIN_DIALOG = "其他登录方式弹框"
    const val ELEMENT_VIEW_WECHAT_QR_DIALOG = "扫码弹框"
    const val ELEMENT_VIEW_WECHAT_MINI_PROGRAM_QR_DIALOG = "小程序码弹框"

    const val ELEMENT_VIEW_PHONE_LOGIN = "手机登录"
}
