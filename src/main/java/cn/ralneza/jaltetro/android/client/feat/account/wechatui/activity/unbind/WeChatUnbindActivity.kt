/*
 * Shows the signed-in user's nickname and lets them unbind their WeChat credential. A caller opens
 * it through jumpTo, which passes an AccountConfiguration in the intent and uses a request code.
 * initView overrides BaseActivity. It reads that configuration back, finds its views using the ids
 * the UI provider supplies, and then sets up the listeners and the name. Tapping unbind shows a
 * loading dialog and calls AccountCoreManager. On success the page reports a WeChat, UnBind,
 * Success result through ResultNotify; on failure it only logs.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.unbind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.UNBIND_WECHAT_REQUEST_CODE
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind.UnbindWeChatProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.UnbindWeChatProviderImpl

/**
 * 描述  :微信解绑页面
 */
class WeChatUnbindActivity : BaseActivity<UnbindWeChatProvider>() {

    companion object {

        /**
         * Opens the page with startActivityForResult, so the result arrives in the caller's
         * onActivityResult, tagged with UNBIND_WECHAT_REQUEST_CODE. The configuration travels as
         * an intent extra that initView parses back.
         */
        fun jumpTo(context: Activity, configuration: AccountConfiguration) {
            val intent = Intent(context, WeChatUnbindActivity::class.java)
            intent.putExtra("EXTRA_LOGIN_CONFIG", configuration)
            context.startActivityForResult(intent, UNBIND_WECHAT_REQUEST_CODE)
        }
    }

    /**
     * These lateinit fields are assigned only in initView. Reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var unbindConfiguration: AccountConfiguration
    private lateinit var btnNavClose: View
    private lateinit var btnUnbind: View
    private lateinit var wechatName: TextView

    override fun getPageName(): String {
        return ""
    }

    override fun needPageSensor(): Boolean {
        return false
    }

    /**
     * A provider set in the account UI config takes priority. Without one, the default
     * UnbindWeChatProviderImpl supplies the layout and view ids.
     */
    override fun createUIProvider(): UnbindWeChatProvider {
        return AccountManager.me.accountUiConfig.weChatUnbindProvider ?: UnbindWeChatProviderImpl()
    }

    override fun initView(savedInstanceState: Bundle?) {
        unbindConfiguration =
            AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)
        // All three views are looked up by ids from uiProvider, so the layout the provider names
        // must contain each of them.
        btnNavClose = findViewById(uiProvider.navCloseButtonId)
        btnUnbind = findViewById(uiProvider.unbindButtonId)
        wechatName = findViewById(uiProvider.weChatNameTextViewId)
        // isClose from the configuration decides whether the close button shows. GONE also removes
        // the space the button would take.
        btnNavClose.visibility = if (unbindConfiguration.isClose) View.VISIBLE else View.GONE
        // Listeners and the name are set only after all three fields are assigned, because both
        // steps read those lateinit views.
        initListener()
        showWeChatName()
    }

    private fun initListener() {
        // Close just finishes the activity and sets no result here.
        btnNavClose.setOnSingleClickListener {
            this@WeChatUnbindActivity.finish()
        }
        btnUnbind.setOnSingleClickListener {
            unbindWeChat()
        }
    }

    private fun showWeChatName() {
        // The nickname comes from the user info cached in AccountCoreManager. If userInfo or
        // nickName is null, the TextView keeps whatever text the layout gave it.
        val name = AccountCoreManager.me.userPackInfo.userInfo?.nickName
        name?.let {
            wechatName.text = it
        }
    }

    private fun unbindWeChat() {
        // The dialog is shown before the request starts and is dismissed in both callbacks,
        // whichever one fires.
        val loadingDialog = CommonLoadingDialog.showLoadingDialog(supportFragmentManager, "解绑中")
        AccountCoreManager.me.unbindWeChat(object : OperationCallBack<String>(this) {
            // Failure only logs the error and closes the dialog. The page stays open, so the
            // unbind button can be tapped again.
            override fun onOperateFailed(error: OperationError) {
                AccountLogger.i(":微信解绑页", "解绑微信结果 $error")
                loadingDialog.dismiss()
            }

            override fun onOperateSucceed(data: String) {
                AccountLogger.i(":微信解绑页", "解绑微信结果 $data")
                loadingDialog.dismiss()
                // The result carries the current flow, the WeChat credential type, the UnBind
                // operation, Success, and the string returned by the unbind call. It goes to
                // ResultNotify.flowFinish; this method does not call finish itself.
                ResultNotify.getInstance().flowFinish(
                    AccountResultCode(
                        AccountManager.me.currentMyFlow,
                        CredentialType.WeChat,
                        OperateType.UnBind,
                        Status.Success,
                        data
                    )
                )
            }
        })
    }
}
