/*
 * Holds a list of enabled switch names and answers, for each of several third-party actions,
 * whether that action's key appears in the list. Every check is a plain contains lookup, so order
 * and duplicates in the list don't matter, and an empty list turns every check off.
 */
package com.jaltetro.huiben.ad.bean

import com.jaltetro.huiben.bean.ConfigAdSource
import java.io.Serializable

data class ComplianceThirdSwitchAD(
    val functionSwitchList: List<String>,
) : Serializable, ConfigAdSource {
    /**
     * Matching is exact and case-sensitive, so a list entry must equal the constant below
     * character for character.
     */
    fun schemeUriJumpNotifySwitch() = functionSwitchList.contains(KEY_SCHEME_URI_JUMP)
    fun wechatShareNotifySwitch() = functionSwitchList.contains(KEY_SWITCH_WECHAT_SHARE)
    fun wechatLoginNotifySwitch() = functionSwitchList.contains(KEY_SWITCH_WECHAT_LOGIN)
    fun wechatPayNotifySwitch() = functionSwitchList.contains(KEY_SWITCH_WECHAT_PAY)
    fun aliPayNotifySwitch() = functionSwitchList.contains(KEY_SWITCH_ALIPAY)
    fun openMiniNotifySwitch() = functionSwitchList.contains(KEY_SWITCH_OPEN_MINI)

    companion object {
        const val KEY_SCHEME_URI_JUMP = "schemeUriJump"
        const val KEY_SWITCH_WECHAT_SHARE = "wechatShare"
        const val KEY_SWITCH_WECHAT_LOGIN = "wechatLogin"
        const val KEY_SWITCH_WECHAT_PAY = "wechatPay"
        const val KEY_SWITCH_ALIPAY = ""
        const val KEY_SWITCH_OPEN_MINI = "openMini"
    }
}
