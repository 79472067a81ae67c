/*
 * Configures the mini program login page. It picks the layout and some optional views from what
 * MiniProgramLoginGuideHelper reports. Each getter calls the helper again on every access, so
 * results follow its current answers rather than a value fixed at construction. The optional ids
 * are the QR image and the guide info; all other ids are fixed TagIds entries. The checks do not
 * exclude each other. If both helper checks are true, the main layout is used, qrImageId returns
 * its id, and guidInfo still returns a study guide.
 */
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
     * Order sets priority. The mainly-by-mini-program check wins over the study-device check, and
     * the local layout is used only when both are false.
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

    override val navCloseButtonId: Int get() {
        return TagIds.nav_close
    }

    override fun oneKeyLoginButtonId(): Int {
        return TagIds.one_key_login
    }

    override val privacyAgreementCheckBoxId: Int get() {
        return TagIds.privacy_check_box
    }

    override val privacyAgreementTextId: Int get() {
        return TagIds.privacy_text
    }

    override fun otherPhoneLoginButtonId(): Int {
        return TagIds.other_phone_login
    }

    override fun otherWayLogin(): Int? {
        return TagIds.other_way_login
    }

    override val hwLoginButtonId: Int? get() {
        return TagIds.mini_program_hw_login
    }

    override val weChatLoginButtonId: Int? get() {
        return TagIds.wechat_login
    }

    override val weChatScanCodeButtonId: Int? get() {
        return TagIds.wechat_scan_login
    }

    override val bgImageId: Int? get() {

        return TagIds.bg_image
    }

    /**
     * Returns a QR image id only in mainly-by-mini-program mode, and null otherwise.
     */
    override val qrImageId: Int? get() {
        return if (MiniProgramLoginGuideHelper.isMainlyByMiniProgram()) {
            TagIds.qr_image
        } else {
            null
        }
    }

    override fun otherWayLoginContainer(): Int? {
        return TagIds.other_way_login_container
    }

    /**
     * Creates a new guide info object on each access, and only when the helper reports a study
     * device.
     */
    override val guidInfo: MiniProgramLoginProviderGuideInfo? get() {
        return if (MiniProgramLoginGuideHelper.isStudyDevice()) {
            MiniProgramLoginProviderStudyGuideInfoImpl()
        } else {
            null
        }
    }
}
