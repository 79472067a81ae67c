/*
 * Lets the user verify their WeChat account and then opens the phone-change screen with the
 * configuration this activity was started with. When the WeChat app is installed, the bind button
 * starts an in-app authorization. Otherwise that button, like the scan button, opens the QR
 * dialog. Both success paths call `showChangePhone` with the parsed configuration, while a failed
 * in-app authorization is only logged and the user stays on the page. The view ids come from the
 * UI provider that `createUIProvider` returns.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.check

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.log.log
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.helper.CheckWeChatProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.CheckWechatProviderImpl

class WechatCheckActivity : BaseActivity<CheckWeChatProvider>() {

    private lateinit var btnNavClose: View
    private lateinit var btnBindWechat: View
    private lateinit var btnWechatScan: View
    /**
     * This is parsed from the intent in `initView` and passed on unchanged to `showChangePhone`.
     */
    private lateinit var bindConfiguration: AccountConfiguration

    /**
     * The block runs only when the app is installed, and otherwise the QR dialog is shown instead.
     */
    private fun checkWeChatInstall(block: () -> Unit) {
        if (AccountCoreManager.me.isWeChatInstalled()) {
            block()
        } else {
            showWeChatQrCodeDialog()
        }
    }

    private fun initListener() {
        // Each click first reports the element name to `pageSensor`, and the safe call skips that
        // when the sensor is null.
        btnNavClose.setOnSingleClickListener {
            pageSensor?.elementClick("关闭")
            finish()
        }

        btnBindWechat.setOnSingleClickListener {
            pageSensor?.elementClick("绑定")
            onCheckWechatClicked()
        }

        btnWechatScan.setOnSingleClickListener {
            pageSensor?.elementClick("扫码绑定")
            showWeChatQrCodeDialog()
        }
    }

    private fun onCheckWechatClicked() {
        checkWeChatInstall {
            AccountCoreManager.me.startWeChatCheckAuthorize(object :
                OperationCallBack<Boolean>(this@WechatCheckActivity) {
                // The failure is only logged, so the page stays open for another try.
                override fun onOperateFailed(error: OperationError) {
                    error.log(":微信验证页", "微信验证结果 $error")
                }

                override fun onOperateSucceed(data: Boolean) {
                    // The Boolean is logged, and `showChangePhone` follows whatever its value is.
                    AccountLogger.i(":微信验证页", "微信验证结果 $data")
                    AccountManager.me.showChangePhone(this@WechatCheckActivity, bindConfiguration)
                }
            })
        }
    }

    private fun showWeChatQrCodeDialog() {
        // The value the dialog passes back is only logged before the phone-change screen opens.
        WechatScanQrCheckDialogFragment.showWechatScanQrDialog(supportFragmentManager) { bool ->
            AccountLogger.i(":微信验证页", "微信扫码验证结果 $bool")
            AccountManager.me.showChangePhone(this@WechatCheckActivity, bindConfiguration)
        }
    }

    override fun getPageName(): String {
        return "SDK-微信号授权验证页"
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The configuration is read first because its `isClose` flag decides whether the close
        // button is visible.
        bindConfiguration = AccountConfigurationParseUtils
            .getAccountConfigurationFromIntent(getPageName(), intent)
        btnNavClose = findViewById(uiProvider.navCloseButtonId)
        btnBindWechat = findViewById(uiProvider.bindWechatBtnId)
        btnWechatScan = findViewById(uiProvider.weChatScanCodeButtonId)

        // For example, `isClose` = false hides the close button and removes it from the layout
        // with `GONE`.
        btnNavClose.visibility = if (bindConfiguration.isClose) View.VISIBLE else View.GONE

        initListener()
    }

    override fun needPageSensor(): Boolean {
        return true
    }

    override fun createUIProvider(): CheckWeChatProvider {
        // A provider set in the account UI config takes precedence, and the built-in
        // implementation is used only when none is set.
        return AccountManager.me.accountUiConfig.wechatCheckProvider ?: CheckWechatProviderImpl()
    }

    companion object {
        fun startActivity(activity: Activity, configuration: AccountConfiguration) {
            Intent(activity, WechatCheckActivity::class.java)
                .apply {
                    // The configuration is stored under the key "EXTRA_LOGIN_CONFIG", and the
                    // caller receives request code 1213 in its result callback.
                    putExtra("EXTRA_LOGIN_CONFIG", configuration)
                }.also { intent ->
                    activity.startActivityForResult(intent, 1213)
                }
        }
    }
}
