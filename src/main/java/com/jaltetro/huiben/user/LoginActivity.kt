/*
 * Runs a WeChat login screen opened through the router, with in-app authorization and QR-code
 * login. initData injects route parameters, wires the views and registers this activity with
 * LoginHelper, which later calls back into obtainQrCode, success or fail. Those callbacks hand the
 * result to userService, and the screen reacts only to the login-state flow observed in
 * observeLoginState, which shows a toast and finishes on success. Both login paths first require
 * the privacy checkbox. Every analytics event carries wechatStatus, and onDestroy detaches the
 * LoginHelper listeners.
 */
package com.jaltetro.huiben.user

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.jaltetro.biz.login.LoginHelper
import com.jaltetro.biz.login.api.response.LoginResultBean
import com.jaltetro.biz.login.listener.ILoginAuthorizeListener
import com.jaltetro.biz.wechat.WeChatHelper
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.agreement.AgreementUrls
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.route.RouteNavigator
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.user.databinding.UserActivityLoginBinding
import com.jaltetro.huiben.util.AnalyticsTracker
import com.jaltetro.huiben.player.util.ToastHelper
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Route(path = "/user/login")
class LoginActivity : BaseActivity<UserActivityLoginBinding>(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, ILoginAuthorizeListener {

    /**
     * Filled by ARouter.inject in initData from the "reffer" extra; because it is lateinit,
     * reading it before injection throws UninitializedPropertyAccessException.
     */
    @Autowired(name = "reffer")
    lateinit var referrer: String

    /**
     * Non-null while a QR dialog is live; obtainQrCode uses it to choose between creating a dialog
     * and refreshing the one already shown.
     */
    private var qrDialog: LoginQRDialog? = null
    /**
     * Resolved on first use, so the service lookup happens only once per activity.
     */
    private val userService: IUserService by lazy {
        ServiceLocator.get(ServiceRoute::class.java).userService
    }
    /**
     * Sent as custom_state in every analytics event; initData overwrites it after checking whether
     * WeChat is installed.
     */
    var wechatStatus = "未安装微信"
    /**
     * 登录成功,更新UI.
     */
    private fun handleLoginSuccess() {
        logging.Logger2.d("LoginActivity state LoginSuccess")
        // A first login from any referrer other than 新人礼 gets the VIP-grant screen event and
        // toast; every other success gets the generic one, and both paths close the screen.
        if (userService.isFirstLogin() && referrer != "新人礼") {
            AnalyticsTracker.appViewScreen {
                put("\$screen_name", "登录页")
                put("\$title", "免费VIP权益领取成功")
            }

            ToastHelper.show(this, "恭喜你已成功领取首日VIP畅读权益，开始畅读绘本吧！")
        } else {
            AnalyticsTracker.appViewScreen {
                put("\$screen_name", "登录成功浮层")
            }
            ToastHelper.show(this, "登录成功！")
        }
        finish()
    }

    /**
     * Unlike success, this leaves the screen open so the user can try again.
     */
    private fun handleLoginFailure() {
        logging.Logger2.d("LoginActivity state LoginFailure")
        ToastHelper.show(this, "登录失败！")
        AnalyticsTracker.appViewScreen {
            put("\$screen_name", "登录失败浮层")
        }
    }

    private fun observeLoginState() {
        lifecycleScope.launch {
            // collectLatest would cancel a still-running handler when a newer state arrives; both
            // handlers here are synchronous, and states other than success and failure are
            // ignored.
            userService.getLoginState().collectLatest {
                when (it.state) {
                    UserState.EVENT_LOGIN_SUCCESS -> {
                        handleLoginSuccess()
                    }

                    UserState.EVENT_LOGIN_FAILURE -> {
                        handleLoginFailure()
                    }

                    else -> {
                    }
                }
            }
        }
    }

    override fun identifying() {
        logging.Logger2.d("LoginActivity identifying ")
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Must run before referrer is read, both in the analytics below and in the login
        // callbacks.
        ARouter.getInstance().inject(this)

        Glide.with(this)
            .load(R.drawable.base_bg_common)
            .into(binding.ivBackground)

        with(binding) {
            btnBack.setOnClickListener(this@LoginActivity)
            btnLoginWechat.setOnClickListener(this@LoginActivity)
            btnLoginQR.setOnClickListener(this@LoginActivity)
            ckPrivacy.setOnCheckedChangeListener(this@LoginActivity)
            tvUserServiceAgreement.setOnClickListener(this@LoginActivity)
            tvPrivacyPolicy.setOnClickListener(this@LoginActivity)
            tvChildrenPolicy.setOnClickListener(this@LoginActivity)
        }

        //初始化微信登录模块
        LoginHelper.initialize(this, "YOUR_WECHAT_APP_ID", "com.example.app")
        //注册登陆监听
        LoginHelper.registerLoginListener(this)
        //绑定微信sdk允许检测二维码授权登录状态
        LoginHelper.bindWechatListener(this)

        // Shows the WeChat button only when the app is installed, otherwise the install hint, and
        // records the matching analytics label.
        if (WeChatHelper.getInstance().isWeChatInstall()) {
            with(binding) {
                tvInstallWechat.visibility = View.GONE
                btnLoginWechat.visibility = View.VISIBLE
            }
            wechatStatus = "安装微信"
        } else {
            with(binding) {
                tvInstallWechat.visibility = View.VISIBLE
                btnLoginWechat.visibility = View.GONE
            }
            wechatStatus = "未安装微信"
        }

        observeLoginState()

        // Example: a referrer of 新人礼 is reported as 广告入口, while any other value, such as a page
        // name, is passed through unchanged.
        val referrerStr = if(referrer =="新人礼") "广告入口" else referrer
        AnalyticsTracker.appViewScreen {
            put("\$screen_name", "登录页")
            put("custom_state", wechatStatus)
            put("\$referrer", referrerStr)
        }

    }


    private fun wechatLogin() {
        // Privacy gate: without the checkbox the user gets a toast and no authorization request is
        // made.
        if (!isPrivacyChecked()) {
            ToastHelper.showRes(this, R.string.user_login_needCheckPrivacyFirst)
            return
        }
        LoginHelper.wechatAuthorizedLogin()
    }

    private fun wechatQrLogin() {
        if (!isPrivacyChecked()) {
            ToastHelper.showRes(this, R.string.user_login_needCheckPrivacyFirst)
            return
        }
        // The resulting QR image does not come back from this call; LoginHelper delivers it later
        // through obtainQrCode.
        LoginHelper.wechatQRCodeAuthorizationLogin(this)
    }

    private fun openWebPage(url: String, title: String) {
        ServiceLocator.get(RouteNavigator::class.java).openWeb(url, title)
    }

    private fun isPrivacyChecked(): Boolean {
        return binding.ckPrivacy.isChecked
    }

    /**
     * The first call builds and shows the dialog with the bytes. Later calls, while the dialog
     * exists, push the new bytes into it, and a later call with null bytes changes nothing.
     */
    override fun obtainQrCode(qrCodePath: String?, qrCodeBytes: ByteArray?) {
        logging.Logger2.d("LoginActivity qrCodePath : %s", qrCodePath)

        if (qrDialog == null) {
            // navigation() returns Any?, so this cast throws if the route yields anything other
            // than a LoginQRDialog.
            qrDialog = ARouter.getInstance().build("/user/qrdialog")
                .withByteArray("qrCodeBytes", qrCodeBytes).navigation() as LoginQRDialog
            qrDialog?.setOnQRDialogEventListener(object : OnQRDialogEventListener {
                override fun onCloseBtnClick() {
                    AnalyticsTracker.appClick {
                        put("\$screen_name", "登录页")
                        put("\$title", "登录二维码")
                        put("custom_state", wechatStatus)
                        put("\$element_name", "关闭")
                    }
                }
                override fun onRefreshClick(view: View) {
                    // Refresh repeats the privacy check and QR request; the new image returns
                    // through obtainQrCode into this same dialog because qrDialog is still set.
                    wechatQrLogin()
                }

                override fun onDismiss() {
                    // Clearing the reference makes the next obtainQrCode call build a fresh
                    // dialog.
                    qrDialog = null
                }
            })
            qrDialog?.show(supportFragmentManager, "QRDialog")
            AnalyticsTracker.appViewScreen {
                put("\$screen_name", "登录页")
                put("\$title", "登录二维码")
                put("custom_state", wechatStatus)
            }
        } else if (qrCodeBytes != null) {
            // Dialog already shown: push the refreshed QR code into it
            lifecycleScope.launch {
                // emit is a suspend function, hence the coroutine.
                qrDialog?.qrCodeFlow?.emit(qrCodeBytes)
            }
        }

    }

    override fun fail(errorCode: Int, errorMessage: String) {
        logging.Logger2.d("LoginActivity fail code : %d   msg : %s ", errorCode, errorMessage)
        // Only records the failure with userService; any toast comes from the state flow, not from
        // here.
        userService.onUCLoginFailure(referrer)
    }

    override fun success(loginResult: LoginResultBean, errCode: Int, errStr: String) {
        logging.Logger2.d("LoginActivity errCode : %d   errStr : %s", errCode, errStr)
        logging.Logger2.d("LoginActivity authToken present : %s", loginResult.authInfo?.authToken != null)
        // A successful login closes any open QR dialog before the token is handed on.
        qrDialog?.dismiss()
        // With no token nothing is forwarded, so no state change reaches the observer and the
        // screen stays open.
        loginResult.authInfo?.authToken?.let {
            userService.onUCLoginSuccess(it, referrer)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only the privacy checkbox is handled, and only for analytics; the login methods read its
        // current state directly.
        when(buttonView?.id){
            R.id.ckPrivacy->{
                val analyseCheckTad = if(isChecked) "勾选隐私权益"  else "取消勾选隐私权益"
                AnalyticsTracker.appClick {
                    put("\$screen_name", "登录页")
                    put("custom_state", wechatStatus)
                    put("\$element_name", analyseCheckTad)
                }
            }
        }
    }

    /**
     * Back and both login buttons log a click with wechatStatus before acting; the three agreement
     * links open web pages without an analytics event.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                AnalyticsTracker.appClick {
                    put("\$screen_name", "登录页")
                    put("custom_state", wechatStatus)
                    put("\$element_name", "返回")
                }
                finish()
            }

            R.id.btnLoginWechat -> {
                AnalyticsTracker.appClick {
                    put("\$screen_name", "登录页")
                    put("custom_state", wechatStatus)
                    put("\$element_name", "微信登录")
                }
                wechatLogin()
            }

            R.id.btnLoginQR -> {
                AnalyticsTracker.appClick {
                    put("\$screen_name", "登录页")
                    put("custom_state", wechatStatus)
                    put("\$element_name", "扫码登录")
                }
                wechatQrLogin()
            }

            R.id.tvUserServiceAgreement -> {
                openWebPage(AgreementUrls.userAgreementUrl(), "用户服务协议")
            }

            R.id.tvPrivacyPolicy -> {
                openWebPage(AgreementUrls.privacyPolicyUrl(), "隐私政策")
            }

            R.id.tvChildrenPolicy -> {
                openWebPage(AgreementUrls.childrenPrivacyUrl(), "儿童隐私协议")
            }

        }
    }

    override fun setLayoutId(): Int {
        return R.layout.user_activity_login
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this activity from LoginHelper so later login or QR callbacks no longer reach a
        // destroyed screen.
        LoginHelper.unregisterLoginListener(this)
        LoginHelper.unbindWechatListener()
        lifecycleScope.cancel()
    }

}
