/*
 * Maps each account web page to the string key that identifies it. Every method is open, so a
 * subclass can override single keys and keep the defaults for the rest.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.config

/**
 * 不同的webPage页面对应的key值
 */
open class WebPageKeyValue {

    /**
     * 修改手机号页面
     */
    open fun changePhonePageValue(): String {
        return "changePhonePage"
    }

    /**
     * 修改微信页面
     */
    open fun changeWeChatPageValue(): String {
        return "changeWeChatPage"
    }

    /**
     * 解绑微信页面
     */
    open fun unbindWeChatPageValue(): String {
        return "unbindWeChatPage"
    }

    /**
     * 解绑华为页面
     */
    open fun unbindHwPageValue(): String {
        return "unbindHuaWei"
    }

    /**
     * 解绑手机号页面
     */
    open fun unbindPhonePageValue(): String {
        return "unbindPhonePage"
    }

    /**
     * 退出账号页面
     */
    open fun accountLogoutValue(): String {
        return "accountLogout"
    }

}
