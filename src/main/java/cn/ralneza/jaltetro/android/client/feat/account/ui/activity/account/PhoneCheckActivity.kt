/*
 * Screen where the current user confirms their phone with a verification code before one of four
 * account operations: changing the phone, changing WeChat, unbinding WeChat, or unbinding Hw. The
 * companion start puts the chosen type into the intent. initView reads that type, binds views from
 * the PhoneCheckProvider, shows the phone number in the prompt and wires the listeners. Tapping
 * the code button opens the human-verification callback; this activity is passed to that callback
 * as its ISendVerificationCode, and sendVerification requests the code. Entering six characters
 * calls verifyPhone, and its success branch picks the next flow by type.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account

import android.app.Activity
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
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VERIFICATION_RESPONSE_STATUS_RE_CHECK
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VERIFICATION_RESPONSE_STATUS_SUCCESS
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.notice.AccountNotice
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.action.VerifyCodeAction
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.CHANGE_PHONE_REQUEST_CODE
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.CHANGE_WECHAT_REQUEST_CODE
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.PhoneCheckProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.HumanVerificationInteractionCallBackWrapper
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.showSoftKeyBoard
import cn.ralneza.jaltetro.android.client.feat.account.verification.code.ISendVerificationCode

/**
 * 手机号验证页面
 */
class PhoneCheckActivity : BaseActivity<PhoneCheckProvider>(), ISendVerificationCode {

    private lateinit var btnNavBlack: View
    /**
     * Nullable because the provider's layout may not contain this view; the safe call in initView
     * then skips the listener.
     */
    private var receiveCodeFailed: View? = null
    private lateinit var tvPromptCopy: TextView
    private lateinit var etVerifyCode: EditText
    private lateinit var btnGetCode: TextView
    private lateinit var verifyCodeAction: VerifyCodeAction
    private lateinit var accountConfiguration: AccountConfiguration
    private lateinit var humanVerCallback: HumanVerificationInteraction
    private lateinit var verifyCodeTextWatcher: TextWatcher

    /**
     * Holds one of the TYPE_* values; initView replaces it with the intent extra, which defaults
     * to TYPE_CHANGE_PHONE.
     */
    private var type = 1

    override fun getPageName(): String {
        return "SDK-手机号验证页"
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Built before anything else so that humanVerCallback is initialised before any request
        // callback can use it.
        createHumanCallBack(this, "")
        type = intent.getIntExtra(EXTRA_CHANGE_TYPE, TYPE_CHANGE_PHONE)

        accountConfiguration =
            AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)
        with(uiProvider) {
            btnNavBlack = findViewById(getNavCloseButtonId())
            tvPromptCopy = findViewById(getPromptCopyTextViewId())
            etVerifyCode = findViewById(getVerifyCodeEditTextId())
            btnGetCode = findViewById(getVerifyCodeButtonId())
            receiveCodeFailed = findViewById(getReceiveCodeFailedViewId())
        }
        receiveCodeFailed?.setOnSingleClickListener {
            pageSensor?.elementClick("收不到验证码")
            AccountManager.me.showReceiveCodeFailedHelper(this, accountConfiguration)
        }
        // If a cached number exists, it is shown at once and a refresh runs without a dialog;
        // otherwise a blocking "验证账号" dialog is shown until requestPhoneInfo returns.
        var phoneNumber = AccountCoreManager.me.userPackInfo.userInfo?.pureMobile ?: ""
        if (phoneNumber.isEmpty()) {
            loadPhoneInfo(true)
        } else {
            loadPhoneInfo(false)
            showPhoneDesc(phoneNumber)
        }
        verifyCodeAction = VerifyCodeAction(btnGetCode)
        // 设置监听事件
        initListener()
    }

    /**
     * Creates the wrapper only once per activity instance, then updates its phone on every call,
     * so all callers share the same callback object.
     */
    private fun createHumanCallBack(context: Context, phone: String): HumanVerificationInteraction {
        if (!::humanVerCallback.isInitialized) {
            humanVerCallback =
                HumanVerificationInteractionCallBackWrapper.createHumanVerificationInteraction(
                    context,
                    supportFragmentManager,
                    phone,
                    this
                )
        }
        humanVerCallback.phone = phone
        return humanVerCallback
    }

    /**
     * Selects the operation field for the code request: 3 for TYPE_UNBIND_WECHAT or
     * TYPE_UNBIND_HW, 4 for every other type.
     */
    private fun getOperationType(): Int {
        return if (type == TYPE_UNBIND_WECHAT || type == TYPE_UNBIND_HW) {
            3
        } else {
            4
        }
    }

    private fun initListener() {
        btnNavBlack.setOnSingleClickListener {
            // The close button reports RESULT_OK even though no operation has been completed.
            setResult(Activity.RESULT_OK)
            finish()
        }
        btnGetCode.setOnSingleClickListener {
            onGetVerifyCodeClicked()
        }

        verifyCodeTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Verification starts automatically when the field reaches exactly six characters.
            // Deleting back to five does nothing, and typing a sixth character again starts
            // verification again.
            override fun afterTextChanged(s: Editable?) {
                if (etVerifyCode.text.length == 6) {
                    startCheckPhone()
                }
            }
        }
        etVerifyCode.addTextChangedListener(verifyCodeTextWatcher)
    }

    private fun loadPhoneInfo(isShowLoading: Boolean) {
        var commonLoadingDialog: CommonLoadingDialog? = null
        if (isShowLoading) {
            commonLoadingDialog =
                CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "验证账号")
        }
        // On success, the desensitized number replaces any number that initView already showed. On
        // failure, only the dialog is closed, so the prompt keeps whatever it held before.
        AccountCoreManager.me.requestPhoneInfo(object : OperationCallBack<PhoneInfo>(this) {
            override fun onOperateFailed(error: OperationError) {
                commonLoadingDialog?.dismiss()
            }

            override fun onOperateSucceed(data: PhoneInfo) {
                commonLoadingDialog?.dismiss()
                showPhoneDesc(data.desensitizedPureMobile ?: "")
            }
        })
    }

    private fun onGetVerifyCodeClicked() {
        // Does not request a code directly. The human-verification flow has to call
        // sendVerification first.
        createHumanCallBack(this, "").showByClick()
    }

    /**
     * The phone argument is ignored; the request is keyed by token and by the captcha's
     * otherParams.
     */
    override fun sendVerification(data: AuthData?, phone: String) {
        sendVerificationCode(data)
    }

    private fun sendVerificationCode(captcha: AuthData?) {
        val loading =
            CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "发送中")
        AccountCoreManager.me.requestPhoneVerifyCodeByToken(object :
            OperationCallBack<VerificationResponse>(this) {
            override fun onOperateFailed(error: OperationError) {
                loading.dismiss()
                // Any request failure is reported to the human-verification callback so it can
                // react. The countdown is not started in this case.
                humanVerCallback.onVerificationCodeException()
            }

            override fun onOperateSucceed(data: VerificationResponse) {
                val status = data.status
                // A success status starts the resend countdown on btnGetCode and focuses the code
                // field. A re-check status reopens verification using the server's originMap. Any
                // other status only closes the dialog.
                if (status != null && status == VERIFICATION_RESPONSE_STATUS_SUCCESS) {
                    humanVerCallback.onVerificationCodeSuccess()
                    verifyCodeAction.startCountdown()
                    etVerifyCode.showSoftKeyBoard()
                } else if (data.status != null && data.status == VERIFICATION_RESPONSE_STATUS_RE_CHECK) {
                    //二次验证
                    humanVerCallback.showByAppId(data.originMap)
                }
                loading.dismiss()
            }

        }, PhoneVerifyCodeAuthInfo("", "", captcha?.otherParams, getOperationType()))
    }

    private fun showPhoneDesc(pureMobile: String) {
        tvPromptCopy.text = getString(R.string.account_login_phone_check_prompt_copy, pureMobile)
    }

    /**
     * Repeats the length check because this method uses the current text rather than the watcher's
     * argument.
     */
    private fun startCheckPhone() {
        val verifyCode = etVerifyCode.text.toString()
        if (verifyCode.length != 6) {
            AccountNotice.error("请输入正确的验证码")
            return
        }

        val loading =
            CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "验证中")
        // On failure the error is only logged and the page stays open, so editing the code can
        // trigger another attempt.
        AccountCoreManager.me.verifyPhone(object : OperationCallBack<Boolean>(this) {
            override fun onOperateFailed(error: OperationError) {
                loading.dismiss()
                AccountLogger.i(":手机号验证", "手机号验证结果 ${error}")
            }

            override fun onOperateSucceed(data: Boolean) {
                AccountLogger.i(":手机号验证", "手机号验证结果 $data")
                // The branch runs for any returned Boolean; data is only logged. The else branch
                // is reached only when the intent carried a type outside 1–4, which start rejects.
                when (type) {
                    TYPE_CHANGE_PHONE -> {
                        // 更换手机号
                        ChangePhoneActivity.start(
                            this@PhoneCheckActivity,
                            CHANGE_PHONE_REQUEST_CODE,
                        )
                    }

                    TYPE_CHANGE_WECHAT -> {
                        AccountManager.me.changeWechat(
                            this@PhoneCheckActivity,
                            accountConfiguration,
                            CHANGE_WECHAT_REQUEST_CODE
                        )
                    }

                    TYPE_UNBIND_WECHAT -> {
                        AccountManager.me.unBindWechat(this@PhoneCheckActivity,accountConfiguration)
                    }

                    TYPE_UNBIND_HW -> {
                        unbindHw()
                    }

                    else -> {
                        throw IllegalArgumentException("Parameter input error")
                    }
                }
                // Resets shared human-verification state once the phone check has passed, before
                // the follow-up screen takes over.
                HumanVerificationInteraction.clear()
                loading.dismiss()
                // Hw unbinding finishes this page itself in unbindHw after its request succeeds,
                // so the page stays open while that request runs.
                if (type != TYPE_UNBIND_HW) {
                    finish()
                }
            }

        }, verifyCode)
    }

    /**
     * Runs inside startCheckPhone's success callback, after the verify dialog has already closed.
     * On failure the page stays open with only a log entry.
     */
    private fun unbindHw() {

        val loading =
            CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "解绑中")
        AccountCoreManager.me.unbindHw(object : OperationCallBack<String>(this) {
            override fun onOperateFailed(error: OperationError) {
                AccountLogger.e(":华为解绑页", "解绑华为结果 ${error}")
                loading.dismiss()
            }

            override fun onOperateSucceed(data: String) {
                AccountLogger.i(":华为解绑页", "解绑华为结果 ${data}")
                loading.dismiss()
                // Reports the finished Hw unbind flow, including the server's returned string,
                // before closing the page.
                ResultNotify.getInstance().flowFinish(
                    AccountResultCode(
                        AccountManager.me.currentMyFlow,
                        CredentialType.Hw,
                        OperateType.UnBind,
                        Status.Success,
                        data
                    )
                )
                finish()
            }

        })
    }

    override fun needPageSensor(): Boolean {
        return true
    }

    companion object {
        private const val MY_REQUEST_CODE = 1
        private const val EXTRA_CHANGE_TYPE = "EXTRA_CHANGE_TYPE"
        const val TYPE_CHANGE_PHONE = 1
        const val TYPE_CHANGE_WECHAT = 2
        const val TYPE_UNBIND_WECHAT = 3
        const val TYPE_UNBIND_HW = 4
        /**
         * The configuration defaults to an empty AccountConfiguration and is sent as the
         * EXTRA_LOGIN_CONFIG extra.
         */
        fun start(
            context: Context,
            type: Int,
            configuration: AccountConfiguration = AccountConfiguration("", ArrayList())
        ) {
            // Throws for any value outside TYPE_CHANGE_PHONE..TYPE_UNBIND_HW. For example, type 5
            // is not 1, passes wechatCheck and is not 4, so it throws; type 3 fails wechatCheck
            // and is accepted.
            if (type != TYPE_CHANGE_PHONE && wechatCheck(type) && type != TYPE_UNBIND_HW) {
                throw IllegalArgumentException("Parameter input error")
            }
            val intent = Intent(context, PhoneCheckActivity::class.java)
            intent.putExtra(EXTRA_CHANGE_TYPE, type)
            intent.putExtra("EXTRA_LOGIN_CONFIG", configuration)
            context.startActivity(intent)
        }

        /**
         * True when type is neither WeChat type, so it supplies the two WeChat cases to the check
         * in start.
         */
        private fun wechatCheck(type: Int): Boolean {
            return type != TYPE_CHANGE_WECHAT && type != TYPE_UNBIND_WECHAT
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown and detaches the watcher so neither acts on views after the activity
        // is gone.
        verifyCodeAction.destroy()
        etVerifyCode.removeTextChangedListener(verifyCodeTextWatcher)
    }

    override fun createUIProvider(): PhoneCheckProvider {
        return AccountManager.me.accountUiConfig.phoneCheckProvider
    }
}
