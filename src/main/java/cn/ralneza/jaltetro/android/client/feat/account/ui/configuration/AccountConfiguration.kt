/*
 * Extends the privacy text configuration with login page options: fetching user details, showing a
 * close button, screen orientation, finish behavior and the one-key login scheme. The constructor
 * hands the privacy content and agreement list to the parent. It copies the other arguments into
 * mutable properties, so callers can change them after construction. The nullable Int options keep
 * the sets of values named by their annotations.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.configuration

import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.AccountFinishModel
import cn.ralneza.jaltetro.android.client.feat.account.ui.screen.ScreenOrientation

class AccountConfiguration : PrivacyConfiguration {
    constructor(
        privacyContent: String,
        args: List<PrivacyAgreementConfigurationArg>,
        getUserInfo: Boolean = false,
        isClose: Boolean = true,
        @ScreenOrientation loginOrientation: Int? = null,
        @AccountFinishModel finishModel: Int? = null,
        @OneKeyType oneKeyType: Int? = null,
    ) : super(privacyContent, args) {
        this.getUserInfo = getUserInfo
        this.isClose = isClose
        this.loginOrientation = loginOrientation
        this.finishModel = finishModel
        this.oneKeyType = oneKeyType
    }

    /**
     * 是否拉起 当前界面取用户详细信息
     */
    var getUserInfo: Boolean

    /**
     *  isClose true 表示主页展示关闭按钮，false 表示不展示
     *  默认展示
     */
    var isClose: Boolean

    /**
     * 授权页登录界面的屏幕方向
     */
    @ScreenOrientation
    var loginOrientation: Int? = null

    /**
     * 授权页点击登录按钮后是否关闭授权页界面
     */
    @AccountFinishModel
    var finishModel: Int? = null

    /**
     * 一键登录实现方案
     * [OneKeyType.TYPE_SHAN_YAN]
     * [OneKeyType.TYPE_ALI]
     */
    @OneKeyType
    var oneKeyType: Int? = null
}
