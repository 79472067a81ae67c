package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import res.LayoutIds
import res.TagIds

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.MiniProgramLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.MiniProgramLoginProviderGuideInfo
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini.MiniProgramLoginGuideHelper

/**
 * 描述  :微信小程序登录页面配置
 */
class MiniProgramLoginProviderImpl : MiniProgramLoginProvider {
    /**
     * Branch order sets priority. When both helper checks hold, the mini-program layout wins over
     * the study-device layout.
     */
    override fun getLayoutId(): Int {
        return if (MiniProgramLoginGuideHelper.isMainlyByMiniProgram()) {
            //统一走小程序登录
            LayoutIds.mini_program_login_main
        } else if (MiniProgramLoginGuideHelper.isStudyDevice()) {
            //学习设备
            LayoutIds.mini_program_login_study
        } else {
            // 走原始的本机登录
            LayoutIds.mini_program_login_local
        }
    }

    override fun getNavCloseButtonId(): Int {
        return TagIds.nav_close
    }

    override fun oneKeyLoginButtonId(): Int {
        return TagIds.one_key_login
    }

    override fun getPrivacyAgreementCheckBoxId(): Int {
        return TagIds.privacy_check_box
    }

    override fun getPrivacyAgreementTextId(): Int {
        return TagIds.privacy_text
    }

    override fun otherPhoneLoginButtonId(): Int {
        return TagIds.other_phone_login
    }

    override fun otherWayLogin(): Int? {
        return TagIds.other_way_login
    }

    override fun getHwLoginButtonId(): Int? {
        return TagIds.mini_program_hw_login
    }

    override fun getWeChatLoginButtonId(): Int? {
        return TagIds.wechat_login
    }

    override fun getWeChatScanCodeButtonId(): Int? {
        return TagIds.wechat_scan_login
    }

    override fun getBgImageId(): Int? {

        return TagIds.bg_image
    }

    override fun getQrImageId(): Int? {
        // Gives the QR id only in mini-program mode, matching the layout chosen above. In every
        // other case it returns null.
        return if (MiniProgramLoginGuideHelper.isMainlyByMiniProgram()) {
            TagIds.qr_image
        } else {
            null
        }
    }

    override fun otherWayLoginContainer(): Int? {
        return TagIds.other_way_login_container
    }

    override fun getGuidInfo(): MiniProgramLoginProviderGuideInfo? {
        // This check runs separately from getLayoutId. When both helper checks hold, the main
        // layout is used but guide info is still returned.
        return if (MiniProgramLoginGuideHelper.isStudyDevice()) {
            MiniProgramLoginProviderStudyGuideInfoImpl()
        } else {
            null
        }
    }
}
