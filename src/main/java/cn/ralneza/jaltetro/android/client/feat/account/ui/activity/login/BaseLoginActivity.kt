/*
 * Base login screen that runs the third-party login paths only after the privacy-agreement check
 * and reports successful logins to ResultNotify. Subclasses supply the agreement checkbox, a log
 * tag and an optional AccountConfiguration. onCreate and onConfigurationChanged both attach the
 * checkbox listener, which throttles each change in a lifecycle coroutine and then forwards it to
 * onAgreeCompoundButtonChecked. WeChat login falls back to the QR-scan dialog when WeChat is not
 * installed, and errors that require phone binding go to onForceBindPhone. Huawei login checks the
 * environment first and then opens either the Huawei login screen or the general login screen.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login

import android.content.res.Configuration
import android.os.Bundle
import android.widget.CompoundButton

import androidx.lifecycle.lifecycleScope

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
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BasePrivacyActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.throttleFirst
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.hw.HwLoginHelper
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify

import kotlinx.coroutines.launch

/**
 * 登录页
 */
abstract class BaseLoginActivity<UI : UIProvider> : BasePrivacyActivity<UI>() {

    /**
     * Tag passed to each AccountLogger and error.log call in this class's callbacks.
     */
    abstract fun logTag(): String

    abstract val agreeCompoundButton: CompoundButton
    /**
     * Nullable: when it is null, finishModel is passed as null, and the Huawei path builds
     * AccountConfiguration("", arrayListOf()) instead.
     */
    abstract val accountConfiguration: AccountConfiguration?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAgreeButtonCheckChangeListener()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // setOnCheckedChangeListener replaces any earlier listener, so calling this again leaves
        // one listener on the same view and also covers the case where agreeCompoundButton now
        // returns a different view.
        setAgreeButtonCheckChangeListener()
    }

    private fun setAgreeButtonCheckChangeListener() {
        // Each change launches its own coroutine in lifecycleScope, so pending reports are
        // cancelled when the activity is destroyed.
        agreeCompoundButton.setOnCheckedChangeListener { buttonView, isChecked ->
            lifecycleScope.launch {
                // throttle repeated check changes before reporting them
                buttonView.throttleFirst()
                onAgreeCompoundButtonChecked(buttonView, isChecked)
            }
        }
    }

    /**
     * Only checking the box records a click event, while unchecking records nothing. Overrides
     * should call super to keep this event.
     */
    open fun onAgreeCompoundButtonChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            pageSensor?.elementClick("勾选协议")
        }
    }


    /**
     * Passing needSensor = false skips recording the click event but still runs the agreement
     * check and the login.
     */
    protected fun onWechatLoginClicked(needSensor: Boolean = true) {
        if (needSensor) {
            pageSensor?.elementClick("微信登录")
        }
        checkAgreeProtocol {

            // When WeChat is missing, the QR flow is entered with its default needSensor = true,
            // so one click produces two events: 微信登录 and then 扫码登录.
            if (!AccountCoreManager.me.isWeChatInstalled()) {
                return@checkAgreeProtocol onWechatScanQrLoginClicked()
            }

            AccountCoreManager.me.startWeChatAuthorize(
                object : OperationCallBack<String>(this) {
                    override fun onOperateFailed(error: OperationError) {
                        error.log(logTag(), "微信登录结果 $error")

                        // Errors that do not require phone binding are only logged. The credential
                        // is set to WeChat before onForceBindPhone so that the binding step knows
                        // which login started it.
                        if (error.isForceBindPhone()) {
                            AccountManager.me.currentMyCredential = CredentialType.WeChat
                            onForceBindPhone(error)
                        }
                    }

                    override fun onOperateSucceed(data: String) {
                        AccountLogger.i(logTag(), "微信登录结果 $data")
                        // The flow is finished with the current flow, the WeChat credential, the
                        // Login operation, Success and the string returned by the authorization.
                        ResultNotify.getInstance().flowFinishByUserLogin(
                            AccountResultCode(
                                AccountManager.me.currentMyFlow,
                                CredentialType.WeChat,
                                OperateType.Login,
                                Status.Success,
                                data
                            ),
                            accountConfiguration?.finishModel
                        )
                    }
                }
            )
        }
    }

    fun onWechatScanQrLoginClicked(needSensor: Boolean = true) {
        if (needSensor) {
            pageSensor?.elementClick("扫码登录")
        }
        checkAgreeProtocol {
            AccountManager.me.showWechatScanQrLoginDialog(
                this@BaseLoginActivity.supportFragmentManager,
                pageSensor,
                {
                    AccountLogger.i(logTag(), "微信扫码登录结果 $it")
                    ResultNotify.getInstance().flowFinishByUserLogin(
                        AccountResultCode(
                            AccountManager.me.currentMyFlow,
                            CredentialType.WeChatQr,
                            OperateType.Login,
                            Status.Success,
                            it
                        ),
                        accountConfiguration?.finishModel
                    )
                },
                { error: OperationError ->
                    AccountManager.me.currentMyCredential = CredentialType.WeChatQr
                    // Unlike the app path, this path sets the credential to WeChatQr on every
                    // error, but only force-bind errors reach onForceBindPhone.
                    if (error.isForceBindPhone()) {
                        this.onForceBindPhone(error)
                    }
                })
        }
    }

    fun onHwLoginClicked(needSensor: Boolean = true) {
        if (needSensor) {
            pageSensor?.elementClick("华为登录")
        }

        checkAgreeProtocol {
            // A failed environment check does not end the flow: it logs the error and opens the
            // general login screen instead of the Huawei one.
            AccountCoreManager.me.checkHwEnv(this, object : OperationCallBack<String>(this) {
                override fun onOperateFailed(error: OperationError) {
                    AccountLogger.e(logTag(), "华为登录唤起失败:$error")
                    AccountManager.me.showLoginActivity(this@BaseLoginActivity, accountConfiguration ?: AccountConfiguration("", arrayListOf()))
                }

                override fun onOperateSucceed(data: String) {
                    AccountManager.me.showHwLoginActivity(this@BaseLoginActivity, accountConfiguration ?: AccountConfiguration("", arrayListOf()))
                }
            })
        }
    }

    protected fun hwLoginEnable(callback: (Int) -> Unit) {
        // Delegates to HwLoginHelper; the callback receives the Int result that the helper
        // reports.
        HwLoginHelper.hwLoginEnable(this, callback)
    }

    /**
     * Does nothing by default; subclasses override it to start phone binding after a WeChat or QR
     * login reports that binding is required.
     */
    open fun onForceBindPhone(error: OperationError) {}

}
