/*
 * Runs a page that binds a WeChat account, either for a logged-in user or, when a bizToken extra
 * is passed, as a forced bind without login. Callers open it through the companion helpers, which
 * put the configuration and the optional token into the intent. initView reads both back, chooses
 * the normal or the forced text set, then wires the buttons. Binding uses app authorization when
 * WeChat is installed, and a QR-code dialog otherwise or on the scan button. Each success callback
 * ends the flow through ResultNotify, and the token decides which finish call is used.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.bind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import resources.StringIds

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.log.log
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.BIND_WECHAT_REQUEST_CODE
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.BindWechatProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.CustomerServiceUtil
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.BindWechatProviderImpl

/**
 * Every view id used here comes from the provider returned by createUIProvider, reached through
 * uiProvider.
 */
class WechatBindActivity:BaseActivity<BindWechatProvider>() {
    private lateinit var btnNavClose:View
    private lateinit var btnContactService:View
    //绑定微信
    private lateinit var btnBindWechat:View
    private lateinit var btnWechatScan:View

    /**
     * Null or empty means a normal bind for a logged-in user. A non-empty value switches the
     * texts, the authorize call and the finish call to their forced-bind variants.
     */
    private var bizToken:String?=null
    override fun getPageName(): String {
        return "SDK-绑定微信页"
    }

    companion object {
        /**
         * Opens the page without a token, so it runs in normal bind mode; the result comes back
         * under BIND_WECHAT_REQUEST_CODE.
         */
        fun startActivity(activity: Activity, configuration: AccountConfiguration) {
            val intent = Intent(activity, WechatBindActivity::class.java)
            // initView recovers this configuration from the intent through
            // AccountConfigurationParseUtils.
            intent.putExtra("EXTRA_LOGIN_CONFIG", configuration)
            activity.startActivityForResult(intent, BIND_WECHAT_REQUEST_CODE)
        }
        fun startActivityForResult(activity: Activity,
                                   configuration: AccountConfiguration,
                                   bizToken:String) {
            val intent = Intent(activity, WechatBindActivity::class.java)
            intent.putExtra("EXTRA_LOGIN_CONFIG", configuration)
            // The key must match the one read in initView, or forced mode is silently lost and the
            // page falls back to a normal bind.
            intent.putExtra("bizToken",
                bizToken)
            activity.startActivityForResult(intent, BIND_WECHAT_REQUEST_CODE)
        }
    }


    /**
     * Assigned in initView. The forced-bind callbacks read its finishModel, so they must not run
     * before initView.
     */
    lateinit var bindConfiguration:AccountConfiguration
    override fun initView(savedInstanceState: Bundle?) {
        bindConfiguration = AccountConfigurationParseUtils.getAccountConfigurationFromIntent(
            getPageName(),intent)
        bizToken=intent.getStringExtra("bizToken")
        btnNavClose = findViewById(uiProvider.navCloseButtonId)
        //联系客服
        btnContactService = findViewById(uiProvider.contactServiceViewId)
        btnBindWechat = findViewById(uiProvider.bindWechatBtnId)
        btnWechatScan = findViewById(uiProvider.weChatScanCodeButtonId)

        // The close button is shown only when the configuration's isClose flag is true; otherwise
        // it is removed from layout.
        btnNavClose.visibility = if (bindConfiguration.isClose) View.VISIBLE else View.GONE
        // Both null and "" select the normal texts. This matches the TextUtils.isEmpty checks
        // later, so the texts and the bind behaviour always agree on the mode.
        if (bizToken.isNullOrEmpty()){
            findViewById<TextView>(uiProvider.titleViewId).text = getString(StringIds.bindWechatTitle)
            findViewById<TextView>(uiProvider.noticeViewId).text = getString(StringIds.bindWechatNotice)
            findViewById<TextView>(uiProvider.tvBindWeChatId).text = getString(StringIds.bindWechatButtonText)
            findViewById<TextView>(uiProvider.tvQrBindWeChatId).text = getString(StringIds.qrBindWechatButtonText)
        }else{
            findViewById<TextView>(uiProvider.titleViewId).text = getString(StringIds.forceBindWechatTitle)
            findViewById<TextView>(uiProvider.noticeViewId).text = getString(StringIds.forceBindWechatNotice)
            findViewById<TextView>(uiProvider.tvBindWeChatId).text = getString(StringIds.forceBindWechatButtonText)
            findViewById<TextView>(uiProvider.tvQrBindWeChatId).text = getString(StringIds.forceQrBindWechatButtonText)
        }
        // Runs last because initListener dereferences the lateinit buttons found above.
        initListener()
    }

    override fun createUIProvider(): BindWechatProvider {
        // Uses the provider set in the account UI config when there is one, and the default
        // implementation otherwise.
        return AccountManager.me.accountUiConfig.wechatBindProvider ?: BindWechatProviderImpl()
    }

    override fun needPageSensor(): Boolean {
        return true
    }

    /**
     * 未安装微信时改为扫码绑定，否则执行 block
     */
    private fun checkWeChatInstall(block: () -> Unit) {
        // Without WeChat installed, the block is skipped and the QR dialog opens in the same mode
        // instead.
        if (!AccountCoreManager.me.isWeChatInstalled()) {
            showWeChatQrCodeDialog()
        } else {
            block()
        }
    }

    private fun initListener() {
        btnNavClose.setOnSingleClickListener {
            pageSensor?.elementClick("关闭")
            finish()
        }
        btnContactService.setOnSingleClickListener {
            pageSensor?.elementClick("联系客服")
            CustomerServiceUtil.onCustomerServiceClicked()
        }
        btnBindWechat.setOnSingleClickListener {
            pageSensor?.elementClick("绑定")
            onBindWechatClicked()
        }
        btnWechatScan.setOnSingleClickListener {
            pageSensor?.elementClick("扫码绑定")
            showWeChatQrCodeDialog()
        }
    }

    /**
     * 用户点击了微信绑定按钮
     */
    private fun onBindWechatClicked() {
        // Both modes pass through the install check, so without WeChat the bind button acts like
        // the scan button.
        checkWeChatInstall {
            if (TextUtils.isEmpty(bizToken)) {
                //提交绑定微信
                AccountCoreManager.me.startWeChatBindAuthorize(
                    object : OperationCallBack<String>(
                        this@WechatBindActivity) {
                        override fun onOperateFailed(error: OperationError) {
                            error.log(":微信绑定页", "微信绑定结果 $error")
                            // Only token errors end the flow. Other failures are just logged, and
                            // the page stays open so the user can retry.
                            if (error.isTokenError()) {
                                //登录信息失效，以 TokenError 结束流程
                                ResultNotify.getInstance().flowFinish(
                                    AccountResultCode(
                                        AccountManager.me.currentMyFlow,
                                        CredentialType.NoOne,
                                        OperateType.NoOne, Status.TokenError,
                                        null
                                    )
                                )
                            }
                        }

                        // The returned string is passed on unchanged as the payload of the success
                        // result.
                        override fun onOperateSucceed(data: String) {
                            AccountLogger.i(":微信绑定页", "微信绑定结果 $data")
                            ResultNotify.getInstance()
                                .flowFinish(
                                    AccountResultCode(
                                        AccountManager.me
                                            .currentMyFlow,
                                        CredentialType.WeChat,
                                        OperateType.Bind,
                                        Status.Success,
                                        data
                                    )
                                )
                        }
                    }
                )
            }else{
                // Forced bind without login. Failures here are only logged and never finish the
                // flow.
                AccountCoreManager.me.startWeChatBindAuthorizeWithOutLogin(
                    object : OperationCallBack<String>(
                        this@WechatBindActivity
                    ) {
                        override fun onOperateFailed(error: OperationError) {
                            error.log(":微信绑定页", "微信强制绑定结果 $error")
                        }

                        override fun onOperateSucceed(data: String) {
                            AccountLogger.i(":微信绑定页", "微信强制绑定结果 $data")
                            // A forced bind finishes through a separate call that also takes the
                            // configuration's finishModel, instead of an AccountResultCode.
                            ResultNotify.getInstance()
                                .flowFinishByForceBind(data,bindConfiguration.finishModel)
                        }
                    }
                )
            }
        }

    }

    private fun showWeChatQrCodeDialog(){
        // True when there is no token. It tells the dialog which mode to use and picks the
        // callback branch below. For example, bizToken "abc" gives false and a forced finish.
        val login=TextUtils.isEmpty(bizToken)
        WechatScanQrBindDialogFragment.showWechatScanQrDialog(
            supportFragmentManager,login
        ) { respData ->
            if (!login) {
                AccountLogger.i(":微信绑定页", "微信扫码强制绑定结果 $respData")
                ResultNotify.getInstance()
                    .flowFinishByForceBind(respData,bindConfiguration.finishModel)
            }else {
                AccountLogger.i(":微信绑定页", "微信扫码绑定结果 $respData")
                // WeChatQr as the credential type marks a scan bind, as opposed to the WeChat type
                // used by app authorization.
                ResultNotify.getInstance()
                    .flowFinish(
                        AccountResultCode(
                            AccountManager.me.currentMyFlow,
                            CredentialType.WeChatQr,
                            OperateType.Bind,
                            Status.Success,
                            respData
                        )
                    )
            }
        }
    }
}
