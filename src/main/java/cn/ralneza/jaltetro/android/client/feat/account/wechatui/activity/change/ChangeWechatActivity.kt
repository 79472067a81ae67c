/*
 * Lets the user replace the WeChat account tied to the current account, either through the
 * installed WeChat app or by scanning a QR code in WechatScanQrChangeDialogFragment. initView
 * binds three buttons by ids taken from uiProvider and attaches single-click handlers to them.
 * Both successful routes end the current flow through ResultNotify with Status.Success and
 * OperateType.Modify. They differ only in credential type: WeChat for the app route and WeChatQr
 * for the scan route. The close button instead returns RESULT_CANCELED to the caller of start. A
 * token error on the app route ends the flow with Status.TokenError.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.change

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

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
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.ChangeWechatProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.ChangeWechatProviderImpl

class ChangeWechatActivity : BaseActivity<ChangeWechatProvider>() {

    companion object {

        /**
         * @param requestCode
         * resultCode = [Activity.RESULT_CANCELED] data:null 取消操作
         */
        fun start(activity: Activity, requestCode: Int) {
            // The caller gets RESULT_CANCELED only from the close button. The success routes
            // report through ResultNotify and set no activity result here.
            activity.startActivityForResult(
                Intent(activity, ChangeWechatActivity::class.java),
                requestCode
            )
        }
    }

    private lateinit var btnNavClose: View
    private lateinit var btnWechatAuth: View

    private lateinit var btnWechatScan: View

    override fun getPageName(): String = ""

    override fun needPageSensor(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        // All three ids come from the provider, so a custom provider's layout must contain all
        // three views.
        btnNavClose = findViewById(uiProvider.getNavCloseButtonId())
        btnWechatAuth = findViewById(uiProvider.getWeChatAuthButtonId())
        btnWechatScan = findViewById(uiProvider.getWeChatScanCodeButtonId())

        initListener()
    }

    private fun initListener() {
        btnNavClose.setOnSingleClickListener {
            // setResult is called before finish so that the cancel code is delivered with the
            // closing activity.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        btnWechatAuth.setOnSingleClickListener {
            onWechatAuthClicked()
        }

        btnWechatScan.setOnSingleClickListener {
            onWechatScanClicked()
        }
    }

    private fun onWechatAuthClicked() {
        // When WeChat is not installed, the auth button falls back to the QR dialog, so both
        // buttons lead to the same scan flow.
        if(!AccountCoreManager.me.isWeChatInstalled()){
            onWechatScanClicked()
            return
        }
        AccountCoreManager.me.startWeChatChangeAuthorize(object :
            OperationCallBack<String>(this@ChangeWechatActivity) {
            // Failures other than token errors are only logged, and the page stays open so the
            // user can try again.
            override fun onOperateFailed(error: OperationError) {
                error.log(":微信更换页", "微信更换结果 $error")
                if(error.isTokenError()){
                    ResultNotify.getInstance().flowFinish(
                        AccountResultCode(
                            AccountManager.me.currentMyFlow,
                            status = Status.TokenError
                        )
                    )
                }
            }

            override fun onOperateSucceed(data: String) {
                AccountLogger.i(":微信更换页", "微信更换结果 $data")
                // Ends the flow with the returned string as userInfo and WeChat as the
                // credential. The scan path below reports WeChatQr, so receivers can tell which
                // route changed the account.
                ResultNotify.getInstance().flowFinish(
                    AccountResultCode(
                        AccountManager.me.currentMyFlow,
                        credentialType = CredentialType.WeChat,
                        operateType = OperateType.Modify,
                        status = Status.Success,
                        userInfo = data
                    )
                )
            }
        })

    }

    private fun onWechatScanClicked() {
        // The trailing lambda is passed as the dialog's success listener.
        WechatScanQrChangeDialogFragment.showWechatScanQrDialog(
            supportFragmentManager
        ) {
            AccountLogger.i(":微信更换页", "微信扫码更换结果 $it")
            // The listener runs with the string from the dialog's success callback. It is
            // forwarded as userInfo.
            ResultNotify.getInstance().flowFinish(
                AccountResultCode(
                    AccountManager.me.currentMyFlow,
                    credentialType = CredentialType.WeChatQr,
                    operateType = OperateType.Modify,
                    status = Status.Success,
                    userInfo = it
                )
            )
        }
    }

    /**
     * A configured changeWechatProvider takes precedence. Otherwise ChangeWechatProviderImpl
     * supplies the layout and button ids.
     */
    override fun createUIProvider(): ChangeWechatProvider =
        AccountManager.me.accountUiConfig.changeWechatProvider ?: ChangeWechatProviderImpl()
}
