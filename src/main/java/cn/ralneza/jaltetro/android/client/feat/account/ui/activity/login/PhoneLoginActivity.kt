/*
 * Runs phone-number login with an SMS verification code, with optional WeChat and Hw login
 * entries. initView reads the AccountConfiguration from the launch intent, binds views through the
 * ids of the PhoneLoginProvider and wires the listeners. Tapping the get-code button shows the
 * human-verification interaction. That wrapper is given this activity as its
 * ISendVerificationCode, so sendVerification sends the code request and then starts a countdown or
 * shows a verification page. Login starts by itself once a valid phone number and a 6-character
 * code are present, or when the agreement box is ticked later. State shared by these steps:
 * nationalCode (the phone rule), humanVerCallback and agreeByDialog.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.HumanVerificationInteraction
import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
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
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.action.VerifyCodeAction
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.LOGIN_REQUEST_CODE
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.area.NationalCodeActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.renderPrivacyAgreement
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.PhoneLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.CustomerServiceUtil
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.HumanVerificationInteractionCallBackWrapper
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.VisitorModeUtil
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.hideSoftKeyBoard
import cn.ralneza.jaltetro.android.client.feat.account.verification.code.ISendVerificationCode

import org.json.JSONObject

/**
 * 手机登录界面
 */
class PhoneLoginActivity : BaseLoginActivity<PhoneLoginProvider>(),ISendVerificationCode {
    /**
     * Both launchers build the same intent and start it for a result under LOGIN_REQUEST_CODE, so
     * the caller gets onActivityResult whichever one it uses.
     */
    companion object {

        /** 国家编码选择 */
        private const val REQUEST_NATIONAL_CODE = 1

        /**
         * 启动手机登录界面
         * @param context 上下文
         */
        fun start(context: Activity, configuration: AccountConfiguration) {
            val intent = Intent(context, PhoneLoginActivity::class.java)
            // initView reads the configuration back from this intent through
            // AccountConfigurationParseUtils.
            intent.putExtra("EXTRA_LOGIN_CONFIG", configuration)
            context.startActivityForResult(intent,LOGIN_REQUEST_CODE)
        }

        /**
         * 启动手机登录界面
         * @param context 上下文
         * @param configuration 授权配置
         */
        fun startForResult(context: Activity, configuration: AccountConfiguration) {
            val intent = Intent(context, PhoneLoginActivity::class.java)
            intent.putExtra("EXTRA_LOGIN_CONFIG", configuration)
            context.startActivityForResult(intent,LOGIN_REQUEST_CODE)
        }
    }

    private lateinit var btnNavClose: View
    private lateinit var btnCustomerService: View
    /**
     * Nullable, so the visitor-mode listener is attached only when a view is found.
     */
    private var btnVisitorMode: View? = null
    private  lateinit var tvNationalCodeCode: TextView
    private  lateinit var etPhone: EditText
    private lateinit var etVerifyCode: EditText
    private lateinit var btnGetCode: TextView
    private lateinit var cbAgree: CheckBox
    private lateinit var tvPrivacyAgreement: TextView
    private lateinit var llyTitle:View
    /**
     * The WeChat and Hw buttons are looked up only when the provider supplies their ids; otherwise
     * they stay null and the ?. calls in initListener skip them.
     */
    private var btnWechatLogin: View? = null
    private var btnWechatQr: View? = null
    private var btnHwLogin: View? = null
    private lateinit var otherLogin: View

    /** 验证码按钮操作类*/
    private lateinit var verifyCodeAction: VerifyCodeAction

    /** 验证码输入监听*/
    private lateinit var etVerifyCodeTextWeather: TextWatcher

    /** 人机验证交互*/
    private lateinit var humanVerCallback:HumanVerificationInteraction

    /**
     * Assigned in initView; getOrientation and openBackFinish read it, so a base-class call to
     * either before initView would throw under lateinit rules.
     */
    override lateinit var accountConfiguration: AccountConfiguration

    /**
     * True only between onAgreePrivacyAgreementOnDialog ticking the box and
     * onAgreeCompoundButtonChecked resetting it.
     */
    private var agreeByDialog = false

    /**国家编码*/
    private var nationalCode = "86"

    override val agreeCompoundButton: CompoundButton
        get() = cbAgree

    override fun getOrientation(): Int?
        = accountConfiguration.loginOrientation

    /**
     * The checkbox is the only source of the agreement state.
     */
    override fun hasAgreePrivacyAgreement(): Boolean {
        return cbAgree.isChecked
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Runs before the configuration is parsed, so the wrapper exists for the whole page; the
        // empty phone is replaced on each get-code click.
        createHumanCallBack(this,"")
        accountConfiguration = AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(),intent)
        val uiProvider = uiProvider
        btnNavClose = findViewById(uiProvider.navCloseButtonId)
        btnCustomerService = findViewById(uiProvider.customerServiceButtonId)
        btnVisitorMode = findViewById(uiProvider.visitorModeButtonId)
        tvNationalCodeCode = findViewById(uiProvider.nationalCodeTextViewId)
        etPhone = findViewById(uiProvider.phoneEditTextId)
        etVerifyCode = findViewById(uiProvider.verifyCodeEditTextId)
        btnGetCode = findViewById(uiProvider.verifyCodeButtonId)
        cbAgree = findViewById(uiProvider.privacyAgreementCheckBoxId)
        tvPrivacyAgreement = findViewById(uiProvider.privacyAgreementTextId)
        llyTitle = findViewById(uiProvider.llyTitle)
         uiProvider.weChatLoginButtonId?.let {
            btnWechatLogin = findViewById(it)
        }
          uiProvider.weChatScanCodeButtonId?.let {
            btnWechatQr = findViewById(it)
        }
         uiProvider.hwLoginButtonId?.let {
            btnHwLogin = findViewById(it)
        }
        otherLogin = findViewById(uiProvider.otherLogin)

        // The close button shows only when isClose is set and ResultNotify lets this page quit by
        // itself; otherwise it is hidden.
        btnNavClose.visibility = if (accountConfiguration.isClose) {
            if (ResultNotify.getInstance().canQuiteBySelf(this,accountConfiguration)) View.VISIBLE else View.GONE
        } else View.GONE
        // The other-login area follows needWechat here, and hwLoginEnable can then adjust it
        // through OtherWayLoginUtils.
        if(!AccountCoreManager.me.coreConfig.needWechat){
            otherLogin.visibility = View.GONE
        }else{
            otherLogin.visibility = View.VISIBLE
        }

        // The lambda gets a visibility value; the Hw button counts as enabled only when that value
        // equals View.VISIBLE.
        hwLoginEnable {
            OtherWayLoginUtils.showOtherWayLogin(AccountCoreManager.me.coreConfig.needWechat, mutableListOf(btnWechatLogin,btnWechatQr),it==View.VISIBLE,btnHwLogin , otherLogin)
        }
        accountConfiguration.renderPrivacyAgreement(tvPrivacyAgreement, pageSensor = pageSensor)

        // Applies the default code: the label becomes "+86" and the phone field gets a
        // 20-character limit.
        setNationalCode(nationalCode)

        // Must exist before onDestroy, which calls destroy on it without a check.
        verifyCodeAction = VerifyCodeAction(btnGetCode, etPhone)
        initListener()
    }

    /**
     * 创建手机号发送协议
     * @param context
     * @param phone    手机号码
     * @return HumanVerificationCallback 手机号发送协议实现类，用于调用验证，接收回调等处理
     */
    private fun createHumanCallBack(
        context: Context,
        phone: String,
    ): HumanVerificationInteraction {
        // Creates the wrapper once; later calls only update its phone, so callbacks from
        // sendVerificationCode reach the same instance.
        if (!::humanVerCallback.isInitialized){
            humanVerCallback =  HumanVerificationInteractionCallBackWrapper.createHumanVerificationInteraction(context , supportFragmentManager , phone , this);
        }
        humanVerCallback.phone = phone
        return humanVerCallback;
    }

    /**
     * Entry point used by the verification wrapper; it forwards the extra AuthData to the code
     * request.
     */
    override fun sendVerification(data: AuthData?, phone: String) {
        sendVerificationCode(phone,data)
    }

    /**
     * 初始化事件
     */
    private fun initListener() {
        btnNavClose.setOnSingleClickListener {
            onBackPressed()
        }
        btnGetCode.setOnSingleClickListener {
            pageSensor?.elementClick("获取验证码")
            onGetVerifyCodeClicked()
        }
        btnCustomerService.setOnSingleClickListener {
            pageSensor?.elementClick("联系客服")
            CustomerServiceUtil.onCustomerServiceClicked()
        }
        btnVisitorMode?.setOnSingleClickListener {
            pageSensor?.elementClick("游客模式")
            VisitorModeUtil.onClicked(CredentialType.Phone)
        }

        // Auto-submits on each edit of the code field. Example: with code "86", phone
        // "13800000000" (11 chars) and the sixth code digit typed, checkIsCommit passes and
        // realLogin runs. Deleting a digit and typing it again fires it again.
        etVerifyCodeTextWeather = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                val phone = etPhone.text.toString().trim()
                val verifyCode = etVerifyCode.text.toString().trim()
                if (checkIsCommit()) {
                    realLogin(phone, verifyCode)
                }
            }
        }
        etVerifyCode.addTextChangedListener(etVerifyCodeTextWeather)

        tvNationalCodeCode.setOnSingleClickListener {
            onNationalCodeClicked()
        }

        btnWechatQr?.setOnSingleClickListener {
            onWechatScanQrLoginClicked()
        }

        btnWechatLogin?.setOnSingleClickListener {
            onWechatLoginClicked()
        }

        btnHwLogin?.setOnSingleClickListener {
            onHwLoginClicked()
        }
    }


    /**
     * True only when the phone passes phoneCheck and the trimmed code has exactly 6 characters.
     */
    private fun checkIsCommit(): Boolean {
        val verifyCode: String = etVerifyCode.text.toString().trim()
        return phoneCheck() && verifyCode.length == 6
    }

    /**
     * 验证验证码并登录
     */
    private fun onCheckVerifyCode() {
        // Called from the checkbox path; unlike the TextWatcher, it reports which input is wrong.
        hideSoftKeyBoard()
        val phone = etPhone.text.toString().trim()
        val verifyCode = etVerifyCode.text.toString().trim()
        // The same rule as phoneCheck, written inline.
        if (phone.isNotEmpty() && (nationalCode != "86" || phone.length == 11)) {
            if (verifyCode.length != 6) {
                AccountNotice.error("请输入正确的验证码")
                return
            }
            realLogin(phone, verifyCode)
        } else {
            AccountNotice.error("请输入正确的手机号")
        }
    }

    /**
     * 获取验证码
     */
    private fun onGetVerifyCodeClicked() {
        hideSoftKeyBoard()
        val phone = etPhone.text.toString().trim()
        if (phone.isNotEmpty() && (nationalCode != "86" || phone.length == 11)) {
            // Updates the wrapper with the current number and lets it run its verification step;
            // the actual request goes out later through sendVerification.
            createHumanCallBack(this,phone).showByClick (
                pageSensor
            );
        } else {
            AccountNotice.error("请输入正确的手机号")
        }
    }

    /**
     * 更换国家区号
     */
    private fun onNationalCodeClicked() {
        NationalCodeActivity.start(this, nationalCode, REQUEST_NATIONAL_CODE)
    }

    /**
     * 手机号校验
     * @return true 校验成功
     */
    private fun phoneCheck(): Boolean {
        val phone = etPhone.text.toString().trim()
        // && binds tighter than ||. Example: "852" with "1234" gives true, and "86" with a
        // 10-character number gives false.
        return nationalCode == "86" && phone.length == 11 || nationalCode != "86" && phone.isNotEmpty()
    }

    /**
     * 执行登录
     * @param phone      手机号
     * @param verifyCode 验证码
     */
    private fun realLogin(phone: String, verifyCode: String) {
        // The login is passed as a block to the base class's agreement check rather than run
        // directly.
        checkAgreeProtocol {
            // The loading dialog is dismissed in both the failure and the success callback.
            val dialog = CommonLoadingDialog.showLoadingDialog(supportFragmentManager,"登录中")
            AccountCoreManager.me.startPhoneLogin(object : OperationCallBack<String>(this@PhoneLoginActivity){
                override fun onOperateFailed(error: OperationError) {
                    AccountLogger.i(logTag(),"手机号登录结果 $error")
                    dialog.dismiss()
                    // Only the force-bind-WeChat case is acted on; other failures are just logged
                    // and the dialog closed.
                    if(error.isForceBindWechat()){
                        AccountManager.me.currentMyCredential = CredentialType.Phone
                        //强制绑定微信
                        val bizToken = JSONObject(error.message).optString("bizToken","")
                        // Stored globally before the bind page opens, along with the phone
                        // credential type set above.
                        UserInfoProviderProtocol.bizToken = bizToken

                        AccountManager.me.showWeChatBindActivity(this@PhoneLoginActivity,
                            accountConfiguration,
                            bizToken,
                            AccountManager.me.originResultCallBack)
                    }
                }

                override fun onOperateSucceed(data: String) {
                    AccountLogger.i(logTag(),"手机号登录结果 $data")
                    dialog.dismiss()
                    // Reports a successful phone login for the current flow, carrying the returned
                    // data, and finishes by the configured finishModel.
                    val accountResultCode = AccountResultCode(AccountManager.me.currentMyFlow,CredentialType.Phone,OperateType.Login,Status.Success,data)
                    ResultNotify.getInstance().flowFinishByUserLogin(accountResultCode,accountConfiguration.finishModel)
                    // Resets the human-verification state once the login has succeeded.
                    HumanVerificationInteraction.clear()
                }
            },PhoneAuthInfo(phone,nationalCode,verifyCode))

        }

    }


    /**
     * 发送手机验证码
     *
     * @param phone
     * @param authData
     */
    private fun sendVerificationCode(phone: String,authData: AuthData?) {
        val dialog = CommonLoadingDialog.showLoadingDialog(supportFragmentManager,"发送中")
        // Carries the selected national code and any extra parameters returned by the verification
        // step.
        val verificationExtendInfo = PhoneVerifyCodeAuthInfo(phone,nationalCode, authData?.otherParams, 1)
        AccountCoreManager.me.requestPhoneVerifyCode(object : OperationCallBack<VerificationResponse>(this){

            override fun onOperateFailed(error: OperationError) {
                dialog.dismiss()
                // Lets the wrapper react to the failed send; no message is shown here.
                humanVerCallback.onVerificationCodeException()
            }

            override fun onOperateSucceed(data: VerificationResponse) {
                dialog.dismiss()
                // Only statuses 1 and 2 are handled; any other status just closes the dialog.
                when(data.status){
                    // 验证码直接下发
                    1 -> {
                        humanVerCallback.onVerificationCodeSuccess()
                        // 开始计时
                        verifyCodeAction.startCountdown()

                    }
                    // 显示验证码页面
                    2 -> {
                        // 显示验证码
                        humanVerCallback.showByAppId(data.originMap,pageSensor)
                    }

                }
            }
        },verificationExtendInfo)
        // The map is built only for this debug log and is not sent.
        val htmMap = verificationExtendInfo.humanVerificationToMap()
        AccountLogger.d("","sendVerificationCode: temp $htmMap")
    }

    @SuppressLint("SetTextI18n")
    private fun setNationalCode(code: String,length:Int = 20) {
        // Callers never pass a length, so the phone field is always capped at 20 characters
        // whatever the region.
        tvNationalCodeCode.text = "+$code"
        etPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
        // Updated last; phoneCheck and both code requests read it.
        nationalCode = code
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Applies a new code only for this request code with RESULT_OK and a non-null intent; a
        // cancelled picker keeps the current code.
        if (requestCode == REQUEST_NATIONAL_CODE && resultCode == Activity.RESULT_OK&& data != null){
            // Expects a NationalCodeInfo under the "data" extra.
            val nationalCodeInfo: NationalCodeInfo = data.getSerializableExtra("data") as NationalCodeInfo
           setNationalCode(nationalCodeInfo.nationalCode)
        }
    }

    /** 设置是否同意协议的checkbox选中事件处理*/
    override fun onAgreeCompoundButtonChecked(buttonView: CompoundButton, isChecked: Boolean) {
        super.onAgreeCompoundButtonChecked(buttonView, isChecked)
        //代表被选中去登录
        if(isChecked && checkIsCommit() && !agreeByDialog) {
            onCheckVerifyCode()
        }
        // Always reset, so the skip applies only to the single change made by the dialog.
        agreeByDialog = false
    }

    override fun onAgreePrivacyAgreementOnDialog() {
        // Set before the checkbox is ticked, so the listener skips its own login (the dialog's
        // caller runs it); that listener call clears it again.
        agreeByDialog = true
      cbAgree.isChecked = true
    }

    /**
     * Stops the countdown action and detaches the watcher added in initListener.
     */
    override fun onDestroy() {
        super.onDestroy()
        verifyCodeAction.destroy()
        etVerifyCode.removeTextChangedListener(etVerifyCodeTextWeather)
    }

    /**
     * Turns on pageSensor, which the click handlers and the verification calls use.
     */
    override fun needPageSensor(): Boolean {
        return true
    }

    /**
     * The base handling runs first; then bizToken is stored and the phone-bind page is opened with
     * the original result callback. A missing bizToken gives an empty string.
     */
    override fun onForceBindPhone(error: OperationError) {
        super.onForceBindPhone(error)
        //强制绑定手机
        val bizToken = JSONObject(error.message).optString("bizToken")
            UserInfoProviderProtocol.bizToken = bizToken
            AccountManager.me.showPhoneBindActivity(this,
            accountConfiguration,
            bizToken,
            AccountManager.me.originResultCallBack)
    }

    /**
     * Returns the configuration's getUserInfo flag as the base class's back-finish choice.
     */
    override fun openBackFinish(): Boolean {
        return accountConfiguration.getUserInfo
    }

    /**
     * The view ids used in initView come from this provider in the global UI configuration.
     */
    override fun createUIProvider(): PhoneLoginProvider {
        return AccountManager.me.accountUiConfig.phoneLoginProvider
    }

    /**
     * Also passed to the configuration parser in initView.
     */
    override fun getPageName(): String
        = "SDK-验证码登录页"
    override fun logTag(): String {
        return ":手机号登录"
    }
}
