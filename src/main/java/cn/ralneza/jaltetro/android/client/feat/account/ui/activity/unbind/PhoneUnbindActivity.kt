/*
 * Runs the screen that unbinds the signed-in user's phone number, using a one-time code sent by
 * the server. After the view ids are resolved from the UI provider, the current number is shown
 * from cached user info and then refreshed from the server. Tapping the get-code button opens a
 * human-verification step, which calls back into sendVerification to request the code and start
 * the countdown. The unbind button stays disabled until six characters are typed, and a successful
 * unbind reports the result through ResultNotify and clears the human-verification state.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.unbind

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.HumanVerificationInteraction
import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneVerifyCodeAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.notice.AccountNotice
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.action.VerifyCodeAction
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind.UnbindPhoneProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.HumanVerificationInteractionCallBackWrapper
import cn.ralneza.jaltetro.android.client.feat.account.verification.code.ISendVerificationCode

class PhoneUnbindActivity : BaseActivity<UnbindPhoneProvider>(), ISendVerificationCode {

    companion object {
        /**
         * The configuration is stored as an intent extra; initView later passes this activity's
         * intent to AccountConfigurationParseUtils to read it back.
         */
        fun jumpTo(context: Context, configuration: AccountConfiguration) {
            val intent = Intent(context, PhoneUnbindActivity::class.java)
            intent.putExtra("EXTRA_LOGIN_CONFIG", configuration)
            context.startActivity(intent)
        }
    }

    override fun getPageName(): String = "SDK-解绑手机号页"

    /**
     * Created once by createHumanCallBack and then reused; sendVerificationCode reads this field
     * directly, so it must be created before any verification callback arrives.
     */
    private lateinit var humanVerCallback: HumanVerificationInteraction

    /**
     * The wrapper is built only on the first call; later calls only overwrite its phone. Both
     * callers pass an empty string, so phone always ends up empty.
     */
    private fun createHumanCallBack(context: Context, mobile: String): HumanVerificationInteraction {
        if (!::humanVerCallback.isInitialized) {
            humanVerCallback = HumanVerificationInteractionCallBackWrapper.createHumanVerificationInteraction(
                context, supportFragmentManager, mobile, this
            )
        }
        return humanVerCallback.apply {
            phone = mobile
        }
    }

    private lateinit var btnNavClose: View
    private lateinit var btnUnbind: View
    private lateinit var etVerifyCode: EditText
    private lateinit var btnGetCode: TextView
    private lateinit var tvDesc: TextView
    /**
     * This view is nullable and every use goes through a safe call, so a layout without the view
     * still works.
     */
    private var receiveCodeFailed: View? = null
    private lateinit var verifyCodeAction: VerifyCodeAction
    /**
     * Kept in a field so that onDestroy can remove the same watcher instance that was added.
     */
    private lateinit var etVerifyCodeTextWeather: TextWatcher

    private lateinit var unbindConfiguration: AccountConfiguration

    override fun initView(savedInstanceState: Bundle?) {
        // Called first so that humanVerCallback exists before any click can trigger
        // sendVerification, which reads the field without a check.
        createHumanCallBack(this, "")
        unbindConfiguration = AccountConfigurationParseUtils.getAccountConfigurationFromIntent(
            getPageName(), intent
        )
        btnNavClose = findViewById(uiProvider.navCloseButtonId)
        btnUnbind = findViewById(uiProvider.unbindButtonId)
        etVerifyCode = findViewById(uiProvider.verifyCodeEditTextId)
        btnGetCode = findViewById(uiProvider.verifyCodeButtonId)
        tvDesc = findViewById(uiProvider.descTextViewId)
        receiveCodeFailed = findViewById(uiProvider.receiveCodeFailedViewId)

        receiveCodeFailed?.setOnSingleClickListener {
            pageSensor?.elementClick("收不到验证码")
            AccountManager.me.showReceiveCodeFailedHelper(this, unbindConfiguration)
        }
        btnNavClose.visibility = if (unbindConfiguration.isClose) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The action wraps the get-code button; its countdown starts only after a send that
        // succeeds.
        verifyCodeAction = VerifyCodeAction(btnGetCode)
        initListener()
        showPhoneInfo()
    }

    private fun initListener() {
        btnNavClose.setOnSingleClickListener { finish() }
        btnGetCode.setOnSingleClickListener { onGetVerifyCodeClicked() }
        btnUnbind.setOnSingleClickListener { onUnbindPhone() }

        // The unbind button is only enabled once a full 6-digit code has been entered
        etVerifyCodeTextWeather = object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Reads the field rather than s, but both hold the same text. For example, typing
                // "12345" leaves the button disabled, a sixth character enables it, and deleting
                // one character disables it again.
                if (etVerifyCode.text.length == 6) {
                    btnUnbind.isEnabled = true
                } else {
                    btnUnbind.isEnabled = false
                }
            }
        }
        etVerifyCode.addTextChangedListener(etVerifyCodeTextWeather)
    }

    private fun showPhoneInfo() {
        // A cached number may already be in memory; when present it is shown at once.
        val myPhone: String? = AccountCoreManager.me.userPackInfo.userInfo?.pureMobile
        if (myPhone != null) {
            showPhoneDesc(myPhone)
        }
        // The server request always runs. The blocking dialog appears only when nothing is cached,
        // so a cached number stays on screen until it is replaced by the refreshed value.
        loadPhoneInfo(myPhone == null)
    }

    private fun loadPhoneInfo(showLoading: Boolean) {
        val loading =
            if (showLoading) CommonLoadingDialog.showLoadingDialog(
                supportFragmentManager, "验证账号"
            ) else null
        AccountCoreManager.me.requestPhoneInfo(
            object : OperationCallBack<PhoneInfo>(
                this
            ) {
                override fun onOperateSucceed(data: PhoneInfo) {
                    loading?.dismiss()
                    // A null desensitized number is shown as an empty string rather than keeping
                    // the earlier text.
                    showPhoneDesc(data.desensitizedPureMobile ?: "")
                }

                // On failure only the dialog is closed, so any cached number already shown stays
                // visible.
                override fun onOperateFailed(error: OperationError) {
                    loading?.dismiss()
                }
            })
    }

    private fun onGetVerifyCodeClicked() {
        // No number is passed here; the send request below also uses empty strings for its first
        // two fields.
        createHumanCallBack(this, "")
            .showByClick()
    }

    private fun onUnbindPhone() {
        val verifyCode = etVerifyCode.text.toString()
        // This check repeats the watcher's length rule, so the request is never sent with a code
        // of the wrong length.
        if (verifyCode.length != 6) {
            AccountNotice.error("请输入正确的验证码")
            return
        }

        val loading: CommonLoadingDialog = CommonLoadingDialog.showLoadingDialog(
            supportFragmentManager, "解绑中"
        )

        AccountCoreManager.me.unbindPhone(
            object : OperationCallBack<String>(this) {
                override fun onOperateSucceed(data: String) {
                    loading.dismiss()
                    AccountLogger.i(":手机号解绑", "手机号解绑结果 $data")
                    // The outcome carries the current flow, the Phone credential, the UnBind
                    // operation and the server's string as data.
                    ResultNotify.getInstance().flowFinish(
                        AccountResultCode(
                            AccountManager.me.currentMyFlow,
                            CredentialType.Phone,
                            OperateType.UnBind,
                            Status.Success,
                            data
                        )
                    )
                    // The shared human-verification state is cleared only after a successful
                    // unbind.
                    HumanVerificationInteraction.clear()
                }

                override fun onOperateFailed(error: OperationError) {
                    AccountLogger.i(":手机号解绑", "手机号解绑结果 $error")
                    loading.dismiss()
                }

            }, verifyCode
        )
    }

    /**
     * The entry point for the human-verification wrapper; the phone argument is ignored.
     */
    override fun sendVerification(data: AuthData?, phone: String) {
        sendVerificationCode(data)
    }

    private fun sendVerificationCode(authData: AuthData?) {
        val loading: CommonLoadingDialog = CommonLoadingDialog.showLoadingDialog(
            supportFragmentManager, "发送中"
        )
        AccountCoreManager.me.requestPhoneVerifyCodeByToken(object :
            OperationCallBack<VerificationResponse>(
                this
            ) {
            // The wrapper is told about the failure so that it can react in its own UI.
            override fun onOperateFailed(error: OperationError) {
                loading.dismiss()
                humanVerCallback.onVerificationCodeException()
            }

            override fun onOperateSucceed(data: VerificationResponse) {
                loading.dismiss()
                // The dialog is already closed at this point. Status 1 confirms the send and
                // starts the countdown, status 2 passes originMap back to the wrapper, and any
                // other status leads to no further action.
                when (data.status) {
                    1 -> {
                        humanVerCallback.onVerificationCodeSuccess()
                        verifyCodeAction.startCountdown()
                    }
                    2 -> {
                        humanVerCallback.showByAppId(data.originMap)
                    }
                }
            }
        }, PhoneVerifyCodeAuthInfo("", "", authData?.otherParams, 3))
    }

    private fun showPhoneDesc(mobile: String) {
        // The string resource is formatted with the result of phoneShadow applied to the number.
        tvDesc.text = getString(R.string.account_unbind_phone_desc, mobile.phoneShadow())
    }

    /**
     * Every id looked up in initView comes from this provider, which is taken from the global UI
     * configuration.
     */
    override fun createUIProvider(): UnbindPhoneProvider =
        AccountManager.me.accountUiConfig.phoneUnbindProvider

    override fun needPageSensor(): Boolean = true

    /**
     * Both fields released here are assigned in initView, so cleanup depends on initView having
     * run.
     */
    override fun onDestroy() {
        super.onDestroy()
        verifyCodeAction.destroy()
        etVerifyCode.removeTextChangedListener(etVerifyCodeTextWeather)
    }
}
