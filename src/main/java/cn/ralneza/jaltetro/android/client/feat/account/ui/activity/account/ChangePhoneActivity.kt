/*
 * Runs the screen where a logged-in user changes the phone number bound to their account. The user
 * picks a national code in NationalCodeActivity, enters a phone number and taps the get-code
 * button. That validates the number and opens the human-verification interaction. The activity
 * hands itself to that interaction as ISendVerificationCode, and sendVerification is the entry
 * point that requests the code. A countdown starts once the code is sent, and confirming with a
 * 6-digit code submits the change through AccountCoreManager. The nationalCode field is shared by
 * validation, both requests and the code label. initView must run before any listener, request or
 * onDestroy, because it creates every lateinit member.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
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
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.ChangePhoneProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.HumanVerificationInteractionCallBackWrapper
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.hideSoftKeyBoard
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.showSoftKeyBoard
import cn.ralneza.jaltetro.android.client.feat.account.verification.code.ISendVerificationCode

/**
 * Implements ISendVerificationCode so that the human-verification interaction can trigger the
 * actual code request on this screen.
 */
class ChangePhoneActivity : BaseActivity<ChangePhoneProvider>(), ISendVerificationCode {

    /**
     * Built in initView from the get-code button and the phone field. It starts its countdown when
     * a code is sent and is released in onDestroy.
     */
    private lateinit var verifyCodeAction: VerifyCodeAction
    /**
     * One instance serves the whole activity. sendVerificationCode uses it directly without an
     * initialization check, so it relies on initView having created it first.
     */
    private lateinit var humanVerCallback: HumanVerificationInteraction

    private lateinit var btnNavClose: View
    private lateinit var tvNationalCode: TextView
    private lateinit var etPhone: EditText
    private lateinit var etVerifyCode: EditText
    private lateinit var btnGetCode: TextView
    private lateinit var btnConfirm: View

    private fun createHumanCallBack(
        context: Context,
        phone: String
    ): HumanVerificationInteraction {
        // Creates the interaction only on the first call. Later calls just update its phone. For
        // example, initView passes "", and a later get-code click replaces that with the typed
        // number.
        if (!this::humanVerCallback.isInitialized) {
            humanVerCallback = HumanVerificationInteractionCallBackWrapper
                .createHumanVerificationInteraction(
                    context,
                    supportFragmentManager, phone,this
                )
        }
        humanVerCallback.phone = phone
        return humanVerCallback
    }

    /**
     * Holds the current national code without the "+" sign. Only setNationalCode changes it. Both
     * phone validations read it, and both requests pass it along.
     */
    private var nationalCode = "86"

    companion object {
        private const val REQUEST_NATIONAL_CODE = 1
        /**
         * Started for a result; the close button reports RESULT_CANCELED back to the caller.
         */
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, ChangePhoneActivity::class.java),
                requestCode
            )
        }
    }


    override fun getPageName(): String {
        return ""
    }

    override fun needPageSensor(): Boolean {
        return false
    }

    /**
     * Comes from the shared account UI config, and initView looks up every view by the ids this
     * provider returns.
     */
    override fun createUIProvider(): ChangePhoneProvider {
        return AccountManager.me.accountUiConfig.changePhoneProvider
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Runs before anything else so that humanVerCallback exists before any verification
        // callback can use it.
        createHumanCallBack(this, "")
        btnNavClose = findViewById(uiProvider.getNavCloseButtonId())
        tvNationalCode = findViewById(uiProvider.getNationalCodeTextViewId())
        etPhone = findViewById(uiProvider.getPhoneEditTextId())
        etVerifyCode = findViewById(uiProvider.getVerifyCodeEditTextId())
        btnGetCode = findViewById(uiProvider.getVerifyCodeButtonId())
        btnConfirm = findViewById(uiProvider.getConfirmChangeButtonId())

        etPhone.setHint(R.string.account_change_please_input_phone_hint_tips)

        // Applies the default code to the label and installs the phone length filter before the
        // user types.
        setNationalCode(nationalCode)

        // Must come after btnGetCode and etPhone are found, since the action is built from those
        // views.
        verifyCodeAction = VerifyCodeAction(btnGetCode, etPhone)

        initListener()

        etPhone.showSoftKeyBoard()
    }


    private fun initListener() {
        btnNavClose.setOnSingleClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        // 监听编辑框的变化，如果验证码是否达到 6位，启用确定按钮；否则不启用
        etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Compares the raw, untrimmed length. onConfirmChangeClicked checks the trimmed
                // code again before submitting.
                btnConfirm.isEnabled = etVerifyCode.text.length == 6
            }
        })

        btnGetCode.setOnSingleClickListener {
            onGetVerifyCodeClicked()
        }

        btnConfirm.setOnSingleClickListener {
            onConfirmChangeClicked()
        }

        tvNationalCode.setOnSingleClickListener {
            onNationalCodeClicked()
        }
    }

    private fun onConfirmChangeClicked() {
        val phone = etPhone.text.toString().trim()
        val verifyCode = etVerifyCode.text.toString().trim()

        // An empty number is always rejected. Under "86" the number must be exactly 11 characters,
        // while under any other code any non-empty length is accepted. For example, 10 digits fail
        // under "86" but pass under "1".
        if (phone.isEmpty() || (nationalCode == "86" && phone.length != 11)) {
            AccountNotice.error("请输入正确的手机号");
            return
        }
        if (verifyCode.length != 6) {
            AccountNotice.error("请输入正确的验证码");
            return
        }
        // Submits the phone, national code and verification code as PhoneAuthInfo. On success it
        // reports a Phone/Modify/Success result carrying the returned data, then clears the shared
        // HumanVerificationInteraction state.
        AccountCoreManager.me
            .startPhoneChange(object : OperationCallBack<String>(this) {
                override fun onOperateSucceed(data: String) {
                    AccountLogger.i(":手机号更换", "手机号更换结果 $data")
                    ResultNotify.getInstance().flowFinish(
                        AccountResultCode(
                            AccountManager.me.currentMyFlow,
                            CredentialType.Phone,
                            OperateType.Modify,
                            Status.Success, data
                        )
                    )
                    HumanVerificationInteraction.clear()
                }

                override fun onOperateFailed(error: OperationError) {
                    AccountLogger.i(":手机号更换", "手机号更换结果 $error")
                    // This override finishes the flow only for token errors, with a TokenError
                    // status. Any other error is just logged here and the screen stays open.
                    if (error.isTokenError()) {
                        ResultNotify.getInstance()
                            .flowFinish(
                                AccountResultCode(
                                    AccountManager.me.currentMyFlow,
                                    status = Status.TokenError
                                )
                            )
                    }
                }

            }, PhoneAuthInfo(phone, nationalCode, verifyCode))
    }

    private fun onGetVerifyCodeClicked() {
        // Closes the keyboard before validating, so it is hidden whether the number is rejected or
        // verification opens.
        hideSoftKeyBoard()
        val phone = etPhone.text.toString().trim()
        if (phone.isEmpty() || (nationalCode == "86" && phone.length != 11)) {
            AccountNotice.error("请输入正确的手机号");
            return
        }
        // Passes the validated number into the shared interaction and starts verification through
        // showByClick.
        createHumanCallBack(this, phone).showByClick()
    }

    private fun onNationalCodeClicked() {
        NationalCodeActivity.start(this, nationalCode, REQUEST_NATIONAL_CODE)
    }

    /**
     * Shows a loading dialog, then requests a code for the given phone under the current
     * nationalCode. The otherParams come from the AuthData, and a null AuthData sends null
     * otherParams.
     */
    private fun sendVerificationCode(phone: String, data: AuthData?){
        val dialog = CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "发送中")
        AccountCoreManager.me.requestPhoneVerifyCodeRequireLogin(object : OperationCallBack<VerificationResponse>(
            this
        ) {
            override fun onOperateSucceed(data: VerificationResponse) {
                // 1: code sent, 2: human verification required
                when (data.status) {
                    1 -> {
                        verifyCodeAction.startCountdown()
                        humanVerCallback.onVerificationCodeSuccess()
                    }
                    // Passes the response's originMap on so the interaction can continue with
                    // human verification.
                    2 -> humanVerCallback.showByAppId(
                        data.originMap
                    )
                    else -> {}
                }
                // Runs after every status branch, including the empty one for unknown statuses, so
                // the loading dialog always closes on success.
                dialog.dismiss()
            }

            override fun onOperateFailed(error: OperationError) {
                dialog.dismiss()
                // Tells the interaction the request failed, after the dialog is gone.
                humanVerCallback.onVerificationCodeException()
            }
        },PhoneBindRequestData.createPhoneBindRequestData(
            null, PhoneVerifyCodeAuthInfo(phone, nationalCode,
                data?.otherParams, 4
            )
        ))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Changes the code only when the picker returns RESULT_OK with data. Any other result
        // keeps the current code.
        if (requestCode == REQUEST_NATIONAL_CODE && resultCode == RESULT_OK && data != null) {
            val countryCode = data.getSerializableExtra("data") as NationalCodeInfo
            setNationalCode(countryCode.nationalCode)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setNationalCode(code: String, length: Int = 20) {
        tvNationalCode.text = "+$code"
        @Suppress("UsePropertyAccessSyntax")
        etPhone.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(length)))
        nationalCode = code
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown held by verifyCodeAction, which initView must have created.
        verifyCodeAction.destroy()
    }

    /**
     * Implements ISendVerificationCode and forwards to sendVerificationCode, whose parameter order
     * is reversed.
     */
    override fun sendVerification(data: AuthData?, phone: String) {
        sendVerificationCode(phone, data)
    }

}
