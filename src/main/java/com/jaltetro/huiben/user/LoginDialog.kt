/*
 * Shows a login dialog where the user signs in through the WeChat app or by scanning a QR code,
 * and both paths first require the privacy checkbox to be ticked. initData wires the views and
 * resizes them on tablets, registers this dialog with LoginHelper, starts collecting the user
 * service's login-state flow, plays a prompt sound and forces landscape when the screen is in
 * portrait. Results arrive in two stages: LoginHelper calls success, fail or obtainQrCode, which
 * hand tokens or failures to userService, and the login-state flow then drives the success or
 * failure toast and closing. onDismiss undoes the registrations, stops the prompt sound and marks
 * the dialog as no longer showing.
 */
package com.jaltetro.huiben.user

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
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
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.event.UserStateEvent
import com.jaltetro.huiben.route.RouteNavigator
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.user.databinding.UserDialogLoginFullBinding
import com.jaltetro.huiben.util.AnalyticsTracker
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.player.util.ToastHelper
import logging.Logger2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@Route(path = "/user/dialog/login")
class LoginDialog : BaseDialogFragment<UserDialogLoginFullBinding>(),
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener,
    ILoginAuthorizeListener {

    /**
     * Filled by ARouter.inject at the start of initData, and reading it before that throws because
     * it is lateinit. Its value decides whether the prompt sound plays, which success toast shows
     * and which referrer analytics reports.
     */
    @Autowired(name = "reffer")
    lateinit var reffer: String

    /**
     * Created on the first obtainQrCode call and set back to null by the QR dialog's own onDismiss
     * callback, so the next code opens a fresh dialog.
     */
    private var qrDialog: LoginQRDialog? = null

    /**
     * True from showing the QR dialog until its dismiss callback runs, and showLoginFailure checks
     * it before dismissing.
     */
    private var qrDialogShown: Boolean = false
    private var secretTapCount: Int = 0
    /**
     * Analytics label saying whether WeChat is installed. initData sets it, and every tracked
     * event on this page sends it as custom_state.
     */
    var customState: String = "未安装微信"
        private set
    /**
     * -1 means no prompt sound is held; otherwise it is the id from SoundHelper.play, which is
     * stopped before a replay and on dismiss.
     */
    private var soundId: Int = -1
    /**
     * Orientation read when the dialog opens. If it is portrait, the activity is switched to
     * landscape and closeDialog switches it back.
     */
    private var orientation: Int = Configuration.ORIENTATION_LANDSCAPE
    /**
     * Lazy, so the service lookup happens on first use rather than at construction.
     */
    private val userServiceLazy = lazy<IUserService> {
        ServiceLocator.get(ServiceRoute::class.java).userService
    }

    private val userService: IUserService
        get() = userServiceLazy.value

    private fun isPrivacyChecked() = binding.ckPrivacy.isChecked

    private fun showLoginFailure() {
        Logger2.d("LoginActivity state LoginFailure")
        if (qrDialogShown) {
            qrDialog?.dismiss()
        }
        context?.let { ToastHelper.show(it, "登录失败！") }
        AnalyticsTracker.trackAppViewScreen {
            put("\$screen_name", "登录失败浮层")
        }
    }

    /**
     * Without consent, shows the privacy dialog flagged for QR so that accepting calls this method
     * again. With consent, starts QR authorization, and the code arrives through obtainQrCode. The
     * QR dialog's refresh button also calls this method.
     */
    private fun loginByQrCode() {
        if (!isPrivacyChecked()) {
            showPrivacyDialog(true)
            return
        }
        LoginHelper.wechatQRCodeAuthorizationLogin(this)
    }

    /**
     * Collection runs in lifecycleScope. Only success and failure act here, so the close event
     * emitted by btnClose reaches this collector and is ignored.
     */
    private fun observeLoginState() {
        // 观察登录事件
        lifecycleScope.launch {
            userService.getLoginState().collect {
                Logger2.d("LoginActivity state   $it")
                when (it.state) {
                    UserState.EVENT_LOGIN_SUCCESS -> {
                        showLoginSuccess()
                    }
                    UserState.EVENT_LOGIN_FAILURE -> {
                        Logger2.d("LoginActivity state EVENT_LOGIN_FAILURE")
                        showLoginFailure()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The VIP-benefit toast shows only when the user service reports an auth list and the referrer
     * is not the new-user gift entry; every other success gets the plain toast.
     */
    private fun showLoginSuccess() {
        Logger2.d("LoginActivity state LoginSuccess")
        closeDialog()
        if (userService.hasUserAuthList() && reffer != "新人礼") {
            AnalyticsTracker.trackAppViewScreen {
                put("\$screen_name", "登录页")
                put("\$title", "免费VIP权益领取成功")
            }

            context?.let {
                ToastHelper.show(it, "恭喜你已成功领取首日VIP畅读权益，开始畅读绘本吧！")
            }
        } else {
            AnalyticsTracker.trackAppViewScreen {
                put("\$screen_name", "登录成功浮层")
            }
            context?.let { ToastHelper.show(it, "登录成功！") }
        }

    }

    /**
     * Same consent gate as loginByQrCode, flagged as not QR. It starts authorization in the WeChat
     * app, and the result returns through success or fail.
     */
    private fun loginByWechat() {
        if (!isPrivacyChecked()) {
            showPrivacyDialog(false)
            return
        }
        LoginHelper.wechatAuthorizedLogin()
    }

    private fun openWebPage(url: String, title: String) {
        ServiceLocator.get(RouteNavigator::class.java).openWebView(url, title)
    }

    /**
     * Cancelling leaves the checkbox as it was. Accepting ticks it, which also fires the
     * onCheckedChanged analytics, and then retries the chosen login method, which now passes its
     * consent check.
     */
    private fun showPrivacyDialog(isQRLogin: Boolean) {
        val dialog = ARouter.getInstance()
            .build("/user/dialog/privacy")
            .navigation() as LoginPrivacyDialog
        dialog.setBtnClickListener(object : LoginPrivacyDialog.OnLoginPrivacyBtnClickListener {
            override fun onCancelBtnClick(view: View?) {
                // Do nothing
            }

            override fun onEnterBtnClick(view: View?) {
                binding.ckPrivacy.isChecked = true
                if (isQRLogin) {
                    loginByQrCode()
                } else {
                    loginByWechat()
                }
            }
        })
        dialog.show(parentFragmentManager, "dialog:loginprivacy")
    }


    /**
     * Initialised when the dialog is constructed, so taps soon after creation already count toward
     * the sequence.
     */
    private var lastTapTime = System.currentTimeMillis()
    /**
     * A tap within 2000 ms of lastTapTime adds to the count, but lastTapTime changes only on a
     * reset or after opening the simulated login. The window is therefore measured from the start
     * of the sequence, not from the previous tap. Example: taps one to five inside the first two
     * seconds raise the count to 5, and a sixth tap still inside that window opens SimuLoginDialog
     * and resets. A tap after the window restarts both count and time.
     */
    private fun bindSecretTapView() {
        binding.ivSecret.setOnClickListener {
            // 2秒内连续点击
            if (System.currentTimeMillis() - lastTapTime < 2000) {
                if (secretTapCount < 5) {
                    secretTapCount++
                } else {
                    // 进入内部模拟登录界面
                    val dialog = SimuLoginDialog()
                    dialog.show()
                    secretTapCount = 0
                    lastTapTime = System.currentTimeMillis()
                }
            } else {
                secretTapCount = 0
                lastTapTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Used by both the close button and login success. It restores portrait only when the dialog
     * changed the activity to landscape on opening.
     */
    private fun closeDialog() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        dismiss()
    }

    /**
     * The failure is only passed to the user service with the referrer. This dialog's failure
     * toast appears only when the login-state flow delivers EVENT_LOGIN_FAILURE.
     */
    override fun fail(errorCode: Int, errorMessage: String) {
        Logger2.d("LoginActivity fail code : %d   msg : %s ", errorCode, errorMessage)
        userService.onUCLoginFailure(reffer)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Must run before anything reads reffer, which this method does further down.
        ARouter.getInstance().inject(this)
        Glide.with(this).load(R.drawable.base_bg_common).into(binding.ivBg)
        binding.btnClose.setOnClickListener(this)
        binding.btnLoginWechat.setOnClickListener(this)
        binding.btnLoginQR.setOnClickListener(this)
        binding.ckPrivacy.setOnCheckedChangeListener(this)
        binding.tvUserServiceAgreement.setOnClickListener(this)
        binding.tvPrivacyPolicy.setOnClickListener(this)
        binding.tvChildrenPolicy.setOnClickListener(this)
        binding.tvPermissionDescPolicy.setOnClickListener(this)
        binding.tvThreePartySdkPolicy.setOnClickListener(this)

        // Enlarges the container, both login buttons and all text on tablets.
        if (DeviceUtil.isPad()) {
            run {
                val attr = binding.container.layoutParams
                attr.width = DensityUtil.dp(586)
                attr.height = DensityUtil.dp(380)
            }
            run {
                val attr = binding.btnLoginQR.layoutParams
                attr.width = DensityUtil.dp(256)
                attr.height = DensityUtil.dp(57)
            }
            run {
                val attr = binding.btnLoginWechat.layoutParams
                attr.width = DensityUtil.dp(256)
                attr.height = DensityUtil.dp(57)
            }

            binding.tvWechatNotInstalled.textSize = 15F
            binding.ckPrivacy.textSize = 15F
            binding.tvUserServiceAgreement.textSize = 15F
            binding.tvChildrenPolicy.textSize = 15F
            binding.tvPrivacyPolicy.textSize = 15F
            binding.tvPermissionDescPolicy.textSize = 15F
            binding.tvThreePartySdkPolicy.textSize = 15F
            binding.tvTitle.textSize = 18F
        }

        context?.let {
            LoginHelper.initialize(it, "YOUR_WECHAT_APP_ID", "com.example.app")
        }

        // Both registrations are undone in onDismiss.
        LoginHelper.registerLoginListener(this)
        LoginHelper.bindWechatListener(this)
        // Only one of the WeChat button and the not-installed notice is visible, and customState
        // records which case applies.
        if (WeChatHelper.getInstance().isWeChatInstall()) {
            binding.tvWechatNotInstalled.visibility = View.GONE
            binding.btnLoginWechat.visibility = View.VISIBLE
            customState = "安装微信"
        } else {
            binding.tvWechatNotInstalled.visibility = View.VISIBLE
            binding.btnLoginWechat.visibility = View.GONE
            customState = "未安装微信"
        }
        // Set before collection starts, and onDismiss resets it with the same referrer.
        userService.setLoginDialogShowing(true, reffer)
        observeLoginState()

        // The mall entry gets no prompt sound. Any earlier sound is stopped before playing again,
        // so only one id is held.
        if (reffer != "商城入口") {
            if (soundId != -1) {
                SoundHelper.stop(soundId)
            }
            soundId = SoundHelper.play(R.raw.base_pay_for_more_content)
        }

        // For analytics only, the new-user gift referrer is reported as the ad entry and other
        // values pass through unchanged.
        val referrer = if (reffer == "新人礼") {
            "广告入口"
        } else {
            reffer
        }
        AnalyticsTracker.trackAppViewScreen {
            put("\$screen_name", "登录页")
            put("custom_state", customState)
            put("\$referrer", referrer)
        }

        orientation = context!!.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        bindSecretTapView()
    }

    override fun identifying() {
        Logger2.d("LoginActivity identifying ")
    }

    override fun setLayoutId(): Int {
        return R.layout.user_dialog_login_full
    }

    /**
     * The first call creates and shows the QR dialog with these bytes. Later calls while it
     * exists, for example after a refresh, emit the new bytes into its qrCodeFlow instead of
     * opening another dialog, and null bytes are then dropped.
     */
    override fun obtainQrCode(qrCodePath: String?, qrCodeBytes: ByteArray?) {
        Logger2.d("LoginActivity qrCodePath : %s", qrCodePath)
        if (qrDialog == null) {
            qrDialog = ARouter.getInstance()
                .build("/user/qrdialog")
                .withByteArray("qrCodeBytes", qrCodeBytes)
                .navigation() as LoginQRDialog
            // The dismiss callback clears both fields so a later code builds a new dialog.
            qrDialog?.setOnQRDialogEventListener(object : OnQRDialogEventListener {
                override fun onDismiss() {
                    qrDialogShown = false
                    qrDialog = null
                }

                override fun onCloseBtnClick() {
                    AnalyticsTracker.trackAppClick {
                        put("\$screen_name", "登录页")
                        put("\$title", "登录二维码")
                        put("custom_state", customState)
                        put("\$element_name", "关闭")
                    }
                }

                override fun onRefreshClick(view: View) {
                    loginByQrCode()
                }
            })
            qrDialog?.show(parentFragmentManager, "QRDialog")
            qrDialogShown = true

            AnalyticsTracker.trackAppViewScreen {
                put("\$screen_name", "登录页")
                put("custom_state", customState)
                put("\$title", "登录二维码")
            }
        } else if (qrCodeBytes != null) {
            lifecycleScope.launch {
                qrDialog?.qrCodeFlow?.emit(qrCodeBytes)
            }
        }
    }

    /**
     * Reacts only to the privacy checkbox, and it also fires when the privacy dialog's accept
     * button ticks it in code.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView?.id == R.id.ckPrivacy) {
            val sensorsTad = if (isChecked) "勾选隐私权益" else "取消勾选隐私权益"
            AnalyticsTracker.trackAppClick {
                    put("\$screen_name", "登录页")
                    put("custom_state", customState)
                    put("\$element_name", sensorsTad)
            }
        }
    }

    override fun onClick(v: View?) {
        // Plays for every click, including the policy links.
        SoundHelper.play(R.raw.base_effect_click)
        when (v?.id) {
            R.id.btnClose -> {
                AnalyticsTracker.trackAppClick {
                    put("\$screen_name", "登录页")
                    put("custom_state", customState)
                    put("\$element_name", "关闭")
                }
                // Publishes a close event on the user service's login-state flow before closing.
                MainScope().launch {
                    userService.getLoginState().emit(UserStateEvent(UserState.EVENT_LOGIN_CLOSE))
                }
                closeDialog()
            }
            R.id.btnLoginWechat -> {
                AnalyticsTracker.trackAppClick {
                        put("\$screen_name", "登录页")
                        put("custom_state", customState)
                        put("\$element_name", "微信登录")
                }
                loginByWechat()
            }
            R.id.btnLoginQR -> {
                AnalyticsTracker.trackAppClick {
                    put("\$screen_name", "登录页")
                    put("custom_state", customState)
                    put("\$element_name", "扫码登录")
                }
                loginByQrCode()
            }
            R.id.tvUserServiceAgreement -> {
                openWebPage(AgreementUrls.PrivacyLinks.userServiceUrl(), "用户服务协议")
            }
            R.id.tvPrivacyPolicy -> {
                openWebPage(AgreementUrls.PrivacyLinks.privacyPolicyUrl(), "隐私政策")
            }
            R.id.tvChildrenPolicy -> {
                openWebPage(AgreementUrls.PrivacyLinks.childrenPolicyUrl(), "儿童隐私协议")
            }
            R.id.tvPermissionDescPolicy -> {
                openWebPage(AgreementUrls.PrivacyLinks.permissionDescUrl(), "权限使用说明")
            }
            R.id.tvThreePartySdkPolicy -> {
                openWebPage(AgreementUrls.PrivacyLinks.thirdPartySdkUrl(), "第三方SDK说明")
            }
        }
    }

    /**
     * Reverses the listener registration and showing flag from initData. Cancelling the scope ends
     * the login-state collection and any pending QR emit.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LoginHelper.unregisterLoginListener(this)
        LoginHelper.unbindWechatListener()
        lifecycleScope.cancel()
        userService.setLoginDialogShowing(false, reffer)
        if (soundId != -1) {
            Logger2.d("stop sound")
            SoundHelper.stop(soundId)
        }
    }

    override fun success(loginResult: LoginResultBean, errCode: Int, errStr: String) {
        Logger2.d("LoginActivity errCode : %d   errStr : %s", errCode, errStr)
        // Logs only whether a token exists and masks its value.
        Logger2.d("LoginActivity authToken : %s", if (loginResult.authInfo?.authToken == null) null else "***")
        // Any open QR dialog is dismissed, whether or not a token came back.
        qrDialog?.dismiss()
        // With a token, login continues in the user service. A missing authInfo or token is
        // reported as a failure with the referrer.
        loginResult.authInfo?.authToken?.let {
            userService.onUCLoginSuccess(it, reffer)
        } ?: userService.onUCLoginFailure(reffer)
    }
}
