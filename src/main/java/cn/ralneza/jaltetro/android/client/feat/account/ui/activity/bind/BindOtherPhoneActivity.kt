/*
 * Binds a phone number to the current account by SMS code, either as a normal bind or, when the
 * intent carries a bizToken, as a forced bind. The user first asks for a code, which checks the
 * number and hands off to a human-verification interaction; sendVerification then requests the
 * code, and the response either starts the resend countdown or reopens human verification. Typing
 * the sixth code character starts the bind call on its own, and ResultNotify reports the result.
 * The national code defaults to 86, is replaced by the value from the picker screen, and is used
 * by validation, the code request and the bind request.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.bind

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.HumanVerificationInteraction
import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneBindRequestData
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneVerifyCodeAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VERIFICATION_RESPONSE_STATUS_RE_CHECK
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VERIFICATION_RESPONSE_STATUS_SUCCESS
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.notice.AccountNotice
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.action.VerifyCodeAction
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.area.NationalCodeActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindOtherPhoneProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.CustomerServiceUtil
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.HumanVerificationInteractionCallBackWrapper
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.hideSoftKeyBoard
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.showSoftKeyBoard
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.forceBind
import cn.ralneza.jaltetro.android.client.feat.account.verification.code.ISendVerificationCode

/**
 * View references come from BindOtherPhoneProvider ids, and the provider is taken from
 * AccountManager's UI config in createUIProvider, so the layout can change without changing this
 * class.
 */
class BindOtherPhoneActivity : BaseActivity<BindOtherPhoneProvider>(), ISendVerificationCode {

    // 绑定配置
    private lateinit var bindConfiguration: AccountConfiguration

    // 强制绑定 bizToken
    private var bizToken: String? = null

    /**
     * There is one interaction per page. sendVerificationCode's callbacks use it directly instead
     * of going through createHumanCallBack, so it must be set before any code request returns.
     */
    private lateinit var humanVerCallback: HumanVerificationInteraction

    /**
     * Only the first call builds the interaction, passing this activity's fragment manager and the
     * activity itself as the ISendVerificationCode. Later calls reuse that instance and only
     * overwrite its phone, so it holds the number from the latest valid click.
     */
    private fun createHumanCallBack(context: Context, phone: String): HumanVerificationInteraction {
        if (!::humanVerCallback.isInitialized) {
            humanVerCallback = HumanVerificationInteractionCallBackWrapper
                .createHumanVerificationInteraction(context, supportFragmentManager, phone, this)
        }
        return humanVerCallback.apply {
            this.phone = phone
        }
    }

    private lateinit var btnNavClose: View

    // 联系客服
    private lateinit var btnContactService: View

    private lateinit var tvNationalCodeView: TextView

    // 手机号
    private lateinit var etPhone: EditText

    // 验证码
    private lateinit var etVerifyCode: EditText

    // 获取验证码
    private lateinit var btnGetCode: TextView

    // 国家码 默认中国的86国家码
    private var nationalCode = "86"

    // 验证码状态
    private lateinit var verifyCodeAction: VerifyCodeAction

    /**
     * The same string is the key used to parse the bind configuration from the intent in initView.
     */
    override fun getPageName(): String = "SDK-验证码绑定页"

    override fun initView(savedInstanceState: Bundle?) {
        // Created up front with an empty phone so the lateinit field is ready before any
        // verification callback reads it. Reading it uninitialized would throw.
        createHumanCallBack(this, "")
        // A non-empty token switches the page to forced-bind mode. This affects the titles, the
        // code type sent with the request, and how success is reported.
        bizToken = intent?.getStringExtra("bizToken")
        bindConfiguration = AccountConfigurationParseUtils.getAccountConfigurationFromIntent(
            getPageName(),
            intent
        )

        btnNavClose = findViewById(uiProvider.navCloseButtonId)
        btnContactService = findViewById(uiProvider.contactServiceViewId)
        tvNationalCodeView = findViewById(uiProvider.nationalCodeTextViewId)
        etPhone = findViewById(uiProvider.phoneEditTextId)
        etVerifyCode = findViewById(uiProvider.verifyCodeEditTextId)
        btnGetCode = findViewById(uiProvider.verifyCodeButtonId)

        etPhone.setHint(R.string.account_change_please_input_phone_hint_tips)

        if (bizToken.isNullOrEmpty()) {
            findViewById<TextView>(uiProvider.titleId).text =
                getString(R.string.account_bind_phone_title)
            findViewById<TextView>(uiProvider.descId).text =
                getString(R.string.account_bind_phone_desc)
        } else {
            findViewById<TextView>(uiProvider.titleId).text =
                getString(R.string.account_force_bind_phone_title)
            findViewById<TextView>(uiProvider.descId).text =
                getString(R.string.account_force_bind_phone_desc)
        }

        // The close button is shown only when the parsed configuration allows closing. Otherwise
        // it is removed from layout.
        btnNavClose.visibility = if (bindConfiguration.isClose) View.VISIBLE else View.GONE
        // Shows "+86" and sets the default 20-character limit on the phone field before the
        // countdown helper wraps it.
        setNationalCode(nationalCode)
        // The countdown takes over the get-code button and reads the phone field. It starts only
        // after the server reports a successful send.
        verifyCodeAction = VerifyCodeAction(btnGetCode, etPhone)
        initListener()
        etPhone.showSoftKeyBoard()
    }

    override fun createUIProvider() = AccountManager.me.accountUiConfig.otherPhoneBindProvider

    override fun needPageSensor(): Boolean = true

    private fun initListener() {
        btnNavClose.setOnSingleClickListener { onBackPressed() }
        btnContactService.setOnSingleClickListener {
            pageSensor?.elementClick("联系客服")
            CustomerServiceUtil.onCustomerServiceClicked()
        }
        btnGetCode.setOnSingleClickListener { onGetVerifyCodeClicked() }

        etVerifyCodeTextWeather = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // 输入满6位验证码后自动校验
            override fun afterTextChanged(s: Editable?) {
                // This reads the field rather than s and fires on an exact length of 6. Each edit
                // that brings the text back to six characters starts another bind attempt, while a
                // seventh character does not.
                if (etVerifyCode.text.toString().length == 6) {
                    onCheckVerifyCode()
                }
            }
        }
        etVerifyCode.addTextChangedListener(etVerifyCodeTextWeather)

        tvNationalCodeView.setOnSingleClickListener {
            onNationalCodeClicked()
        }

    }

    /**
     * Holds the watcher registered in initListener. It stays null until initListener has run.
     */
    private var etVerifyCodeTextWeather: TextWatcher? = null

    /**
     * Shows a loading dialog, then sends the bind request built from bizToken and the phone,
     * national code and code. Both outcomes dismiss the dialog before anything else.
     */
    private fun onBindLocalPhoneClicked(authInfo: PhoneAuthInfo) {
        val loading = CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "绑定中")
        AccountCoreManager.me
            .startPhoneBind(
                object : OperationCallBack<String>(this) {
                    override fun onOperateFailed(error: OperationError) {
                        AccountLogger.e(":手机号绑定", "手机号绑定结果 " + error)
                        loading.dismiss()
                        // The error goes to forceBind with the WeChat credential type, a no-op
                        // first action and a second action that only checks for token errors.
                        error.forceBind(
                            this@BindOtherPhoneActivity,
                            bindConfiguration,
                            CredentialType.WeChat,
                            {
                                // do nothing
                            },
                            {
                                // Only a token error ends the flow here, with a TokenError status
                                // and no data. Other errors leave the page open.
                                if (error.isTokenError()) ResultNotify.getInstance()
                                    .flowFinish(
                                        AccountResultCode(
                                            AccountManager.me.currentMyFlow,
                                            CredentialType.NoOne,
                                            OperateType.NoOne,
                                            Status.TokenError,
                                            null
                                        )
                                    )
                            })
                    }

                    override fun onOperateSucceed(data: String) {
                        AccountLogger.i(":手机号绑定", "手机号绑定结果 $data")
                        loading.dismiss()
                        // Without a token, a normal Phone/Bind/Success result carries the returned
                        // data. With one, flowFinishByForceBind receives the data and the
                        // configured finish model.
                        if (TextUtils.isEmpty(bizToken)) {
                            // 普通绑定
                            ResultNotify.getInstance().flowFinish(
                                AccountResultCode(
                                    AccountManager.me.currentMyFlow, CredentialType.Phone,
                                    OperateType.Bind,
                                    Status.Success,
                                    data
                                )
                            )
                        } else {
                            // 强制绑定
                            ResultNotify.getInstance().flowFinishByForceBind(data, bindConfiguration.finishModel)
                        }
                        // The shared interaction state is cleared only after a successful bind has
                        // been reported.
                        HumanVerificationInteraction.clear()
                    }
                }, PhoneBindRequestData.createPhoneBindRequestData(bizToken, authInfo)
            )
    }

    private fun onCheckVerifyCode() {
        hideSoftKeyBoard()
        val phone = etPhone.text.toString().trim()
        val verifyCode = etVerifyCode.text.toString().trim()

        // The rule is the same as for requesting a code. With "86", a 10-digit number is skipped
        // without any message, while for other codes any non-empty number proceeds. The code
        // itself is not checked beyond the length-6 trigger.
        if (phone.isNotEmpty() && !("86" == nationalCode && phone.length != 11)) {
            onBindLocalPhoneClicked(PhoneAuthInfo(phone, nationalCode, verifyCode))
        }
    }

    // 获取验证码
    private fun onGetVerifyCodeClicked() {
        pageSensor?.elementClick("获取验证码")
        val phone = etPhone.text.toString().trim()
        // For example, with national code "86" and "1380013800" (10 digits), the error notice is
        // shown and no verification starts. With "852" the same input passes.
        if (phone.isEmpty() || ("86" == nationalCode && phone.length != 11)) {
            AccountNotice.error("请输入正确的手机号")
            return
        }
        // The trimmed phone is stored on the interaction before it is shown, so the later
        // sendVerification call receives the number that was checked here.
        createHumanCallBack(this, phone).showByClick()
    }

    // 国家码
    private fun onNationalCodeClicked() {
        NationalCodeActivity.start(this, nationalCode, NATIONAL_CODE_REQUEST_CODE)
    }

    /**
     * Code type 2 is sent for a normal bind and 1 when a bizToken is present. otherParams from the
     * human verification data is passed through, or null when no data arrived.
     */
    private fun sendVerificationCode(phone: String, data: AuthData?) {
        val requestData = PhoneBindRequestData.createPhoneBindRequestData(
            bizToken,
            PhoneVerifyCodeAuthInfo(
                phone,
                nationalCode,
                data?.otherParams,
                if (bizToken.isNullOrEmpty()) 2 else 1
            )
        )
        val loading = CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "发送中")
        AccountCoreManager.me
            .requestPhoneVerifyCodeRequireLogin(
                object : OperationCallBack<VerificationResponse>(this) {
                    override fun onOperateSucceed(data: VerificationResponse) {
                        loading.dismiss()
                        // Any status other than success or re-check only dismisses the loading
                        // dialog, with no countdown and no further verification.
                        when {
                            data.status == VERIFICATION_RESPONSE_STATUS_SUCCESS -> {
                                humanVerCallback.onVerificationCodeSuccess()
                                verifyCodeAction.startCountdown()
                            }
                            data.status == VERIFICATION_RESPONSE_STATUS_RE_CHECK -> {
                                // A re-check status reopens human verification using the server's
                                // originMap instead of starting the countdown.
                                humanVerCallback.showByAppId(data.originMap)
                            }
                        }
                    }

                    override fun onOperateFailed(error: OperationError) {
                        loading.dismiss()
                        // Failure does not start the countdown, so the get-code button stays as
                        // VerifyCodeAction left it.
                        humanVerCallback.onVerificationCodeException()
                    }
                }, requestData
            )
    }

    @SuppressLint("SetTextI18n")
    private fun setNationalCode(
        nationalCode: String,
        phoneNumberMaxLimit: Int = 20
    ) {
        // The input filters array is replaced, not extended, so any earlier filters on the phone
        // field are dropped. For example, "852" shows "+852" with the 20-character limit.
        tvNationalCodeView.text = "+$nationalCode"
        etPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(phoneNumberMaxLimit))
        this.nationalCode = nationalCode
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            NATIONAL_CODE_REQUEST_CODE -> {
                // A cancelled picker or missing result data leaves the current national code in
                // place. Otherwise the code from the returned NationalCodeInfo is applied with the
                // default length limit.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val info = data.getSerializableExtra("data") as NationalCodeInfo
                    if ("86" == info.nationalCode) {
                        setNationalCode(info.nationalCode)
                    } else {
                        setNationalCode(info.nationalCode)
                    }
                }
            }
        }
    }

    /**
     * This is the ISendVerificationCode entry point. It only forwards to sendVerificationCode,
     * with the arguments in the other order.
     */
    override fun sendVerification(data: AuthData?, phone: String) {
        sendVerificationCode(phone, data)
    }

    companion object {

        /**
         * Request code used to recognise the national code picker's result in onActivityResult.
         */
        private const val NATIONAL_CODE_REQUEST_CODE = 0x01
    }
}
