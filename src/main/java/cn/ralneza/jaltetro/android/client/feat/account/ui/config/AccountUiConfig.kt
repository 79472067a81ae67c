/*
 * Bundles the settings an account UI reads: a theme style resource, a screen orientation value,
 * tablet landscape and web page options, and provider objects for login, binding, unbinding,
 * rebinding, privacy, account management and related screens. Some providers are non-null and
 * start as a new default implementation. Others, such as the WeChat, Huawei and one-key login
 * ones, are nullable and start as null, so code reading them must handle their absence. Most
 * properties are var, so a caller can build one instance and then swap single providers, while
 * webUiConfig, webPageKeyValueConfig and privacyJumpConfig are val and fixed after construction.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.config

import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.LandBandFitConfig
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.PrivacyConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.AccountManagerProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.AccountManagerProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.AccountSwitchProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.AccountSwitchProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.ChangePhoneProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.ChangePhoneProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.ChangeWechatProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.PhoneCheckProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.PhoneCheckProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area.NationalCodeItemProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area.NationalCodeItemProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area.NationalCodeProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area.NationalCodeProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindHwProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindOtherPhoneProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindOtherPhoneProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindPhoneProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindWechatProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common.LoadingProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common.LoadingProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common.WechatScanQrProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.helper.CheckWeChatProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.helper.ReceiveCodeFailedHelperProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.helper.ReceiveCodeFailedHelperProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.AliLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.HwLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.MiniProgramLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.OneKeyLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.PhoneLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.PhoneLoginProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.WeChatLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.privacy.PrivacyDialogProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.privacy.PrivacyDialogProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind.UnbindHwProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind.UnbindPhoneProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind.UnbindPhoneProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind.UnbindWeChatProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.webview.WebViewProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.webview.WebViewProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.screen.ScreenOrientation
import cn.ralneza.jaltetro.android.client.feat.account.ui.wechat.IStudy
import cn.ralneza.jaltetro.android.client.feat.account.ui.widget.AccountManagerDialog

data class AccountUiConfig(
    //主题样式资源
    var style: Int = R.style.Theme_AccountSDK,
    //微信登录
    var weChatLoginProvider: WeChatLoginProvider? = null,
    //微信登录二维码
    var weChatLoginQrProvider: WechatScanQrProvider? = null,
    //进度加载界面
    var loadingProvider: LoadingProvider = LoadingProviderImpl(),
    //手机号登录界面
    var phoneLoginProvider: PhoneLoginProvider = PhoneLoginProviderImpl(),
    //小程序登录
    var miniProgramLoginProvider: MiniProgramLoginProvider? = null,
    //小程序二维码登录
    var weChatMiniProgramLoginQrProvider: WechatScanQrProvider? = null,
    //华为登录
    var hwLoginProvider: HwLoginProvider? = null,
    //web界面
    var webViewProvider: WebViewProvider = WebViewProviderImpl(),
    //国家代码选择
    var nationalCodeProvider: NationalCodeProvider = NationalCodeProviderImpl(),
    //国家代号选择项
    var nationalCodeItemProvider: NationalCodeItemProvider = NationalCodeItemProviderImpl(),
    //手机号检查
    var phoneCheckProvider: PhoneCheckProvider = PhoneCheckProviderImpl(),
    //手机号绑定
    var otherPhoneBindProvider: BindOtherPhoneProvider = BindOtherPhoneProviderImpl(),
    //微信绑定
    var wechatBindProvider: BindWechatProvider? = null,
    //华为绑定
    var hwBindProvider: BindHwProvider? = null,
    //微信检查
    var wechatCheckProvider: CheckWeChatProvider? = null,
    //换绑手机号
    var changePhoneProvider: ChangePhoneProvider = ChangePhoneProviderImpl(),
    //换绑微信
    var changeWechatProvider: ChangeWechatProvider? = null,
     //解绑手机号
    var phoneUnbindProvider: UnbindPhoneProvider = UnbindPhoneProviderImpl(),
    //解绑微信
    var weChatUnbindProvider: UnbindWeChatProvider? = null,
    //解绑华为
    var hwUnbindProvider: UnbindHwProvider? = null,
    //隐私协议
    var privacyDialogProvider: PrivacyDialogProvider = PrivacyDialogProviderImpl(),
    var privacyConfiguration: PrivacyConfiguration? = null,
    //账号管理
    var accountManagerProvider: AccountManagerProvider = AccountManagerProviderImpl(),
    //账号切换
    var accountSwitchProvider: AccountSwitchProvider = AccountSwitchProviderImpl(),
    //屏幕旋转方向
    @ScreenOrientation
    var screenOrientation:Int? = 1,
    //阿里登录
    var aLiOneKeyLoginProvider: AliLoginProvider? = null,
    //统一的一键登录
    var oneKeyLoginProvider: OneKeyLoginProvider? = null,
    //手机号绑定
    var phoneBindProvider: BindPhoneProvider? = null,
    //验证码接收失败
    var receiveCodeFailedHelperProvider: ReceiveCodeFailedHelperProvider = ReceiveCodeFailedHelperProviderImpl(),
    //平板横屏适配策略
    var fitLandConfig:LandBandFitConfig = LandBandFitConfig(),
    //webView 样式配置
    val webUiConfig: WebUiConfig = WebUiConfig(),
    //web 页面特性开关
    val webPageKeyValueConfig: WebPageKeyValue = WebPageKeyValue(),

    //自定义隐私政策跳转配置
    val privacyJumpConfig:ProtocolJumpConfig? = null,
    //账号管理对话框
    var accountManagerDialog: AccountManagerDialog.IAccountManagerDialog? = null,

    //自定义学习界面
    var studyConfig: IStudy? = null,

    )
