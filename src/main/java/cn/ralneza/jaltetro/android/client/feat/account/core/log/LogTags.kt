/*
 * These scenario labels are meant to be passed to AccountLogger. Each begins with a colon, so a
 * scenario like ":手机号登录" with message "x" logs as ":手机号登录:x". They are grouped by flow:
 * initialization, flow lifecycle, switches, network, phone, WeChat, one-tap login, Huawei, and
 * page or controller events.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.log

/**
 * 日志打印
 */
object LogTags {
    const val TAG_INIT = ":初始化"

    /**
     * These three mark the start and exit of a flow, and process termination.
     */
    const val TAG_START_FLOW = ":开启流程"
    const val TAG_FLOW_FINISH = ":退出流程"
    const val TAG_FINISH_PROGRESS = ":杀掉进程"

    const val TAG_USE_NEW_LOGIN = ":统一开关"
    const val TAG_VISITOR_MODE = ":游客模式"

    const val TAG_WECHAT_AUTH = ":微信授权"
    const val TAG_MARK_LOGIN = ":标记登录"

    const val TAG_NET_EXCEPTION = ":网络异常"
    /**
     * This network tag narrows a failure down to a WeChat code being used more than once.
     */
    const val TAG_NET_EXCEPTION_WECHAT_CODE_BE_USE = ":微信CODE重复使用排查"

    const val TAG_PHONE_LOGIN = ":手机号登录"
    const val TAG_PHONE_BIND = ":手机号绑定"
    const val TAG_ACCOUNT_MANAGER = ":账号管理页"
    const val TAG_PHONE_UNBIND = ":手机号解绑"
    const val TAG_PHONE_MODIFY = ":手机号更换"
    const val TAG_PHONE_VERIFY = ":手机号验证"

    const val TAG_WECHAT_LOGIN = ":微信登录页"
    const val TAG_WECHAT_BIND = ":微信绑定页"
    const val TAG_WECHAT_MODIFY = ":微信更换页"
    const val TAG_WECHAT_UNBIND = ":微信解绑页"
    const val TAG_WECHAT_CHECK = ":微信验证页"
    const val TAG_WECHAT_CALLBACK = ":微信返回"

    /**
     * The one-tap login and binding pages share this group with the ShanYan verification tag and
     * the Ali environment check.
     */
    const val TAG_ALI_LOGIN = ":一键登录页"
    const val TAG_ALI_BIND = ":一键绑定页"
    const val TAG_CHUANG_LAN_SHAN_YAN = ":创蓝闪验"
    const val TAG_ALI_ENV = ":阿里环境检测"

    const val TAG_HW_LOGIN = ":华为登录页"
    const val TAG_HW_BIND = ":华为绑定页"
    const val TAG_HW_UNBIND = ":华为解绑页"

    const val TAG_DESTROY_VC = ":销毁控制器"
    const val TAG_CREATE_VC = ":创建控制器"
    const val TAG_PAGE_DESTROY = ":页面销毁"
    const val TAG_CREATE_WEB_VIEW = ":创建WebView"
    const val TAG_CUSTOM_SERVICE = ":点击联系客服"
    const val TAG_ACCOUNT_SWITCH = ":账号切换"
}
