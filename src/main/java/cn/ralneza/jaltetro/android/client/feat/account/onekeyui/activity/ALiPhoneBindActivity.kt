/*
 * Runs one-key phone binding on top of the base class's SDK callbacks. A bizToken from the intent
 * switches it into force-bind mode. The SDK token and the bizToken go to
 * AccountCoreManager.startAliOneKeyBind. Success finishes the flow as either a forced bind or an
 * ordinary OneKey Bind, and failure is routed through the forceBind helper. Launch failures, and
 * token failures other than code "700000", destroy this page and open the other-phone bind page,
 * which receives the same bizToken.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity

import android.os.Bundle
import android.text.TextUtils

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.onekey.bean.AliOneKeyBindRequestData
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.forceBind

import com.mobile.auth.gatewayauth.model.TokenRet

class ALiPhoneBindActivity : ALiOneKeyActivity() {
    /**
     * A null or empty value means an ordinary bind; a non-empty value means a forced bind.
     */
    private var bizToken: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the field is already set while the base class's creation
        // runs.
        bizToken = intent?.getStringExtra("bizToken")
        super.onCreate(savedInstanceState)
    }

    override fun aLiLogTag(): String {
        return ":一键绑定页:阿里一键SDK返回结果"
    }

    override fun getPageName(): String {
        return "SDK-一键绑定页"
    }

    override fun getFunction(): String {
        return "bind"
    }

    override fun needPageSensor(): Boolean {
        return true
    }

    override fun suitOrientation(): Boolean {
        return true
    }

    /**
     * Unlike the login page, nothing is reported when the auth page launches.
     */
    override fun onAuthSuccess() {
    }

    override fun onAuthFailed(tokenResult: String?) {
        dismissLoadingOnTop()
        destroySelfAndStartPhoneBind()
    }

    override fun onToken(token: String) {
        dismissLoadingOnTop()
        AccountCoreManager.me.startAliOneKeyBind(
            AliOneKeyBindRequestData(token, bizToken),
            object : OperationCallBack<String>(this) {
                // forceBind chooses the branch. The force-bind branch does nothing further here,
                // and otherwise only a token error ends the flow with Status.TokenError; other
                // errors leave the page open after the loading view is dismissed.
                override fun onOperateFailed(error: OperationError) {
                    AccountLogger.e(":一键绑定页", "后端接口结果 $error")
                    disMissLoading()
                    error.forceBind(
                        this@ALiPhoneBindActivity,
                        accountConfiguration,
                        forceBindCallback = {},
                        notForceBindCallback = {
                            if (error.isTokenError()) {
                                ResultNotify.getInstance().flowFinish(
                                    AccountResultCode(
                                        AccountManager.me.currentMyFlow,
                                        status = Status.TokenError,
                                    )
                                )
                            }
                        }
                    )
                }

                override fun onOperateSucceed(data: String) {
                    AccountLogger.i(":一键绑定页", "后端接口结果 $data")
                    disMissLoading()
                    // Uses the same test as isForceBind. A non-empty bizToken finishes as a forced
                    // bind with the configured finish model, and null or empty finishes as a
                    // normal OneKey Bind success.
                    if (!TextUtils.isEmpty(bizToken)) {
                        ResultNotify.getInstance().flowFinishByForceBind(
                            data, accountConfiguration.finishModel
                        )
                    } else {
                        ResultNotify.getInstance().flowFinish(
                            AccountResultCode(
                                AccountManager.me.currentMyFlow,
                                CredentialType.OneKey,
                                OperateType.Bind,
                                Status.Success,
                                data
                            )
                        )
                    }
                }
            })
    }

    override fun onTokenFailed(reason: TokenRet?) {
        dismissLoadingOnTop()
        // Code "700000" acts like a back press; any other code, or a null reason, falls back to
        // the other-phone bind page.
        if (reason?.code == "700000") {
            onBackPressed()
        } else {
            destroySelfAndStartPhoneBind()
        }
    }

    /**
     * True only when bizToken is non-null and non-empty.
     */
    fun isForceBind(): Boolean {
        return bizToken?.isNotEmpty() == true
    }

    /**
     * Reports destruction with an all-NoOne result and a false flag before opening the fallback
     * page.
     */
    private fun destroySelfAndStartPhoneBind() {
        ResultNotify.getInstance().pageDestroy(
            this,
            AccountResultCode(
                AccountManager.me.currentMyFlow,
                CredentialType.NoOne, OperateType.NoOne, Status.NoOne
            ), false
        )
        jumpToOtherPhoneBind()
    }

    /**
     * Forwards bizToken, possibly null, so the fallback page keeps the same force-bind mode.
     */
    private fun jumpToOtherPhoneBind() {
        AccountManager.me.showOtherPhoneBindActivity(
            this,
            accountConfiguration,
            bizToken,
            AccountManager.me.originResultCallBack
        )
    }
}
