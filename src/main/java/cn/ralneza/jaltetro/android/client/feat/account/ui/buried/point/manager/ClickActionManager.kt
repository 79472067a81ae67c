/*
 * Holds fixed label strings for click tracking, given as point names for the close, cancel and
 * agree actions, login, binding, verification-code and account-management buttons. It is constants
 * only, with no logic, read by the screens that report taps.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.buried.point.manager

/**
 * point_name
 */
object ClickActionManager {
    /**
     * These three are generic dialog actions, shared across screens rather than tied to one page.
     */
    const val CLICK_ACTION_CLOSE = "关闭"
    const val CLICK_ACTION_CANCEL = "取消"
    const val CLICK_ACTION_AGREE = "同意"

    const val CLICK_ACTION_ACCOUNT_LOGOFF = "注销账号"
    const val CLICK_ACTION_ACCOUNT_LOGIN = "账号登录"

    const val CLICK_ACTION_VISITOR_MODE = "游客模式"
    const val CLICK_ACTION_HW_LOGIN = "华为登录"
    /**
     * Same text as CLICK_ACTION_BIND_WECHAT, so these two labels cannot be told apart by value.
     */
    const val CLICK_ACTION_BIND_HW = "绑定"
    const val CLICK_ACTION_AGREE_PROTOCOL = "勾选协议"
    const val CLICK_ACTION_ONE_KEY_LOGIN = "一键登录"

    const val CLICK_ACTION_OTHER_PHONE_LOGIN = "其他号码登录"
    const val CLICK_ACTION_GET_VERIFY_CODE = "获取验证码"

    const val CLICK_ACTION_WECHAT_LOGIN = "微信登录"
    const val CLICK_ACTION_WECHAT_QR_LOGIN = "扫码登录"

    const val CLICK_ACTION_CUSTOMER_SERVICE = "联系客服"

    const val CLICK_ACTION_OTHER_WAY_LOGIN = "其他登录方式"
    const val CLICK_ACTION_GET_PHONE_NUMBER = "获取手机号"
    const val CLICK_ACTION_RECEIVE_CODE_FAILED = "收不到验证码"

    /**
     * A generic handle-button label, separate from CLICK_ACTION_RECEIVE_CODE_FAILED, which names
     * the entry button itself.
     */
    const val CLICK_ACTION_RECEIVE_CODE_FAILED_HANDLE = "处理按钮"
    /**
     * Holds the same value as CLICK_ACTION_BIND_HW; only the constant name distinguishes the two
     * in code.
     */
    const val CLICK_ACTION_BIND_WECHAT = "绑定"
    const val CLICK_ACTION_BIND_WECHAT_QR = "扫码绑定"

    const val CLICK_ACTION_BIND_OTHER_PHONE = "绑定其他号码"
    const val CLICK_ACTION_BIND_MY_PHONE = "绑定本机号码"

    const val CLICK_ACTION_ACCOUNT_MANAGER = "管理"
    const val CLICK_ACTION_ACCOUNT_ADD = "添加"
    const val CLICK_ACTION_ACCOUNT_REMOVE = "移除"
}
