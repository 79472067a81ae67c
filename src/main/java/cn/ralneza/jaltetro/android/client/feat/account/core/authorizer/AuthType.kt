/*
 * Lists every account operation the authorizer layer can be asked for as a singleton object under
 * one sealed base: logins, binds, unbinds, changes, environment checks, logout and
 * account-relation switches. Because each case is an object, its identity is its whole value and
 * it carries no data. Code that dispatches receives an AuthType and branches on which object it
 * is. The companion supplies factory functions that return these same instances typed as the exact
 * object, but not every object has one.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer

/**
 * A when expression over AuthType that is used as a value must cover every object here, so adding
 * an object stops such expressions from compiling until they handle it.
 */
sealed class AuthType {

    // -------- wechat --------
    object WeChatLogin : AuthType()

    /**
     * Obtained through weChatQrCode(), the one factory whose name differs from its object's name.
     */
    object WeChatQrLogin : AuthType()


    /**
     * Returned by shanyan(), while ShanYanEnvCheck below has no factory.
     */
    object Shanyan : AuthType()

    /**
     * 闪验：手机号登录。
     */
    object ShanyanPhoneReq : AuthType()

    /**
     * 闪验：手机号绑定。
     */
    object ShanyanPhoneBind : AuthType()

    /**
     * 闪验：登录环境检测。
     */
    object ShanYanEnvCheck : AuthType()

    /**
     * 手机号绑定
     */
    object PhoneBind : AuthType()

    /**
     * 手机号登录-阿里mas
     */
    object Phone : AuthType()

    /**
     * 手机验证码登录
     */
    object PhoneVerifyCode : AuthType()

    /**
     * 需要登录的手机验证码登录
     */
    object PhoneVerifyCodeRequireLogin : AuthType()

    /**
     * 通关token获取手机验证码
     */
    object PhoneVerifyCodeByToken : AuthType()

    /**
     * 获取国家码
     */
    object NationalCode : AuthType()

    /**
     * 微信绑定。
     */
    object WeChatBind : AuthType()

    /**
     * 微信绑定。
     */
    object WeChatBindWithNoLogin : AuthType()

    /**
     * WeChatQrBind and WeChatQrCheck have factories, but WeChatQrBindWithNoLogin does not and must
     * be named directly.
     */
    object WeChatQrBind : AuthType()

    object WeChatQrCheck : AuthType()

    object WeChatQrBindWithNoLogin : AuthType()

    /**
     * WeChatUnbind and PhoneUnbind each have a factory, but HwUnBind does not.
     */
    object WeChatUnbind : AuthType()

    object PhoneUnbind : AuthType()

    /**
     * 账号信息验证
     */
    object AccountVerify : AuthType()

    /**
     * PhoneChange, WeChatChange and WeChatQrChange each come from a factory of matching name.
     */
    object PhoneChange : AuthType()

    object WeChatChange : AuthType()

    object WeChatCheck : AuthType()

    object WeChatQrChange : AuthType()

    object PhoneInfo : AuthType()

    object AccountManager : AuthType()

    /**
     * ALiOneKeyLogin and ALiOneKeyBind are separate objects, so a branch that handles one does not
     * catch the other.
     */
    object ALiOneKeyLogin : AuthType()
    object ALiOneKeyBind : AuthType()

    object ALiToken : AuthType()

    /**
     * Unlike ShanYanEnvCheck, this environment check is reachable through a factory,
     * aLiEnvCheck().
     */
    object ALiEnvCheck : AuthType()
    /**
     * 用户登录方式检测
     * 检测方式见ILoginChecker、UserAccount
     */
    object UserCheckWay : AuthType()

    /**
     * 获取小程序绑定信息
     */
    object MiniProgramInfo : AuthType()

    /**
     * 小程序登录
     */
    object MiniProgramLogin : AuthType()

    /**
     * 是否开小程序登录功能
     */
    object MiniProgramGray : AuthType()


    /**
     * 华为登录环境检测
     */
   object HwCheck : AuthType()


    /**
     * 华为登录
     */
    object HwLogin : AuthType()

    /**
     * 华为登录-绑定
     */
    object HwBind : AuthType()

    /**
     * 华为登录 - 解绑
     */
    object HwUnBind : AuthType()

    /**
     * 登录情况下切换账号
     */
    object AccountSwitch : AuthType()

    /**
     * 绑定账号关联
     */
    object AddUserRelative : AuthType()

    /**
     * 切换身份
     */
    object SwitchAccount : AuthType()

    /**
     * 移除账号权限
     */
    object RemoveAccountRelative : AuthType()

    /**
     * 退出登录
     */
    object UserLogout: AuthType()


    /**
     * Each factory returns the one existing instance, so repeated calls yield the same reference,
     * and the exact return type lets callers skip a cast from AuthType.
     */
    companion object {

        fun weChat(): WeChatLogin {
            return WeChatLogin
        }


        fun weChatQrCode(): WeChatQrLogin {
            return WeChatQrLogin
        }

        fun weChatCheck(): WeChatCheck {
            // The qualified name AuthType.WeChatCheck resolves to the same object as the bare
            // names used by the other factories.
            return AuthType.WeChatCheck
        }

        fun weChatQrBind(): WeChatQrBind {
            return AuthType.WeChatQrBind
        }

        fun weChatQrCheck(): WeChatQrCheck {
            return AuthType.WeChatQrCheck
        }

        fun shanyan(): Shanyan {
            return Shanyan
        }

        fun shanyanPhoneReq(): ShanyanPhoneReq {
            return ShanyanPhoneReq
        }

        fun shanyanPhoneBind(): ShanyanPhoneBind {
            return ShanyanPhoneBind
        }



        // No factories exist for PhoneVerifyCodeRequireLogin, PhoneVerifyCodeByToken,
        // WeChatBindWithNoLogin or the Hw objects, so callers name those objects directly.
        fun phoneBind(): PhoneBind {
            return PhoneBind
        }

        fun phone(): Phone {
            return Phone
        }

        fun phoneVerifyCode(): PhoneVerifyCode {
            return PhoneVerifyCode
        }

        fun nationalCode(): NationalCode {
            return NationalCode
        }

        fun weChatBind(): WeChatBind {
            return WeChatBind
        }

        fun accountVerify(): AccountVerify {
            return AccountVerify
        }

        fun phoneChange(): PhoneChange {
            return PhoneChange
        }

        fun weChatChange(): WeChatChange {
            return WeChatChange
        }

        fun weChatQrChange(): WeChatQrChange {
            return AuthType.WeChatQrChange
        }

        fun weChatUnbind(): WeChatUnbind {
            return WeChatUnbind
        }

        fun phoneUnbind(): PhoneUnbind {
            return PhoneUnbind
        }

        fun phoneInfo(): PhoneInfo {
            return PhoneInfo
        }

        fun accountManager(): AccountManager {
            return AccountManager
        }

        fun aLiOneKeyLogin(): ALiOneKeyLogin {
            return ALiOneKeyLogin
        }

        fun aLiOneKeyBind(): ALiOneKeyBind {
            return ALiOneKeyBind
        }

        fun aLiToken(): ALiToken {
            return ALiToken
        }

        fun aLiEnvCheck(): ALiEnvCheck {
            return ALiEnvCheck
        }

        fun userCheckWay(): UserCheckWay {
            return UserCheckWay
        }

        fun miniProgramInfo(): MiniProgramInfo {
            return MiniProgramInfo
        }

        fun miniProgramLogin(): MiniProgramLogin {
            return MiniProgramLogin
        }

        fun miniProgramGray(): MiniProgramGray {
            return MiniProgramGray
        }

        // accountSwitch() and switchAccount() return two distinct objects, AccountSwitch and
        // SwitchAccount, which never compare equal despite their similar names.
        fun accountSwitch(): AccountSwitch {
            return AccountSwitch
        }

        fun addUserRelative(): AddUserRelative {
            return AddUserRelative
        }

        fun switchAccount(): SwitchAccount {
            return SwitchAccount
        }

        fun removeAccountRelative(): RemoveAccountRelative {
            return RemoveAccountRelative
        }

        // UserLogout is the last object declared and has the last factory, userLogout().
        fun userLogout() : UserLogout {
            return UserLogout
        }



    }

}
