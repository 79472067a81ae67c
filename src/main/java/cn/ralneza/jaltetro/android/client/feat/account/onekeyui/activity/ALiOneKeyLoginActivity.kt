/*
 * Runs one-key login on top of the base class's SDK callbacks. A successful or failed launch of
 * the auth page is reported as an "ExecuteLogin" event, with the elapsed time when a start time
 * was recorded. A token is sent to the backend through AccountCoreManager.startAliOneKeyLogin, and
 * the result either finishes the flow through ResultNotify or, for a forced WeChat bind error,
 * opens the WeChat bind page. Launch failures, and token failures other than code "700000",
 * destroy this page and fall back to phone login.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity

import android.app.Activity
import android.content.Intent
import android.os.SystemClock

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.LOGIN_REQUEST_CODE
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify

import com.google.gson.Gson
import com.mobile.auth.gatewayauth.model.TokenRet

import org.json.JSONObject

class ALiOneKeyLoginActivity : ALiOneKeyActivity() {
    companion object {
        /**
         * Puts the configuration in the intent under "EXTRA_LOGIN_CONFIG" and starts the page with
         * LOGIN_REQUEST_CODE, so the caller gets the result in its onActivityResult.
         */
        fun startForResult(activity: Activity, accountConfiguration: AccountConfiguration) {
            Intent(activity, ALiOneKeyLoginActivity::class.java).apply {
                putExtra(
                    "EXTRA_LOGIN_CONFIG",
                    accountConfiguration
                )
            }.also {
                activity.startActivityForResult(it, LOGIN_REQUEST_CODE)
            }
        }
    }

    override fun aLiLogTag(): String {
        return ":一键登录页:阿里一键SDK返回结果"
    }

    override fun getPageName(): String {
        return "SDK-一键登录页"
    }

    override fun needPageSensor(): Boolean {
        return true
    }

    /**
     * Orientation comes straight from the configuration; a null value is passed through unchanged.
     */
    override fun getOrientation(): Int? {
        return accountConfiguration.loginOrientation
    }

    /**
     * Whether back finishes the page follows the configuration's getUserInfo flag.
     */
    override fun openBackFinish(): Boolean {
        return accountConfiguration.getUserInfo
    }

    override fun onAuthSuccess() {
        sensorOneKeyLoginLunchTime()
    }

    /**
     * The start time is read and reset before reporting, and used_time is added only when a time
     * comes back. Example: a start time of 1000 ms and an elapsedRealtime of 1800 ms report "800".
     * A null tokenResult is reported as an empty reason.
     */
    override fun onAuthFailed(tokenResult: String?) {
        val startTime = AccountManager.me.getOneKeyStartTimeAndReset()
        AccountManager.me.sensorCallback?.also { callback ->
            callback.event("ExecuteLogin", JSONObject().apply {
                put("business_type", "launch_one_key")
                put("is_success", false)
                put("fail_reason", "阿里一键页面拉取失败: ${tokenResult ?: ""}")
                startTime?.also {
                    put("used_time", (SystemClock.elapsedRealtime() - it).toString())
                }
            })
        }
        dismissLoadingOnTop()
        destroySelfAndStartPhoneLogin()
    }

    /**
     * The success event is sent as soon as the SDK yields a token, before the backend has accepted
     * it.
     */
    override fun onToken(token: String) {
        AccountManager.me.sensorCallback?.also { callback ->
            callback.event("ExecuteLogin", JSONObject().apply {
                put("business_type", "one_key_login")
                put("is_success", true)
            })
        }
        dismissLoadingOnTop()
        AccountCoreManager.me.startAliOneKeyLogin(token, object :
            OperationCallBack<String>(this) {
            override fun onOperateFailed(error: OperationError) {
                AccountLogger.e(":一键登录页", "后端接口结果 $error")
                disMissLoading()
                // In this override, only force-bind-WeChat errors lead anywhere; any other error
                // is logged and the loading view is dismissed.
                if (error.isForceBindWechat()) {
                    AccountManager.me.currentMyCredential = CredentialType.OneKey
                    // The error message is parsed as JSON. optString gives an empty string when
                    // "bizToken" is absent, and that value is both stored globally and handed to
                    // the WeChat bind page along with the original result callback.
                    JSONObject(error.message).optString("bizToken").let {
                        UserInfoProviderProtocol.bizToken = it
                        AccountManager.me.showWeChatBindActivity(
                            this@ALiOneKeyLoginActivity,
                            accountConfiguration,
                            it,
                            AccountManager.me.originResultCallBack
                        )
                    }
                }
            }

            // A backend success ends the flow as a OneKey Login success that carries the backend
            // data, using the configured finish model.
            override fun onOperateSucceed(data: String) {
                AccountLogger.i(":一键登录页", "后端接口结果 $data")
                disMissLoading()
                ResultNotify.getInstance().flowFinishByUserLogin(
                    AccountResultCode(
                        AccountManager.me.currentMyFlow,
                        CredentialType.OneKey,
                        OperateType.Login,
                        Status.Success,
                        data
                    ), accountConfiguration.finishModel
                )
            }
        })
    }

    /**
     * A null reason is serialized from an empty string. Code "700000" acts like a back press, and
     * any other code, including a null reason, falls back to phone login.
     */
    override fun onTokenFailed(reason: TokenRet?) {
        dismissLoadingOnTop()
        AccountManager.me.sensorCallback?.also { callback ->
            callback.event("ExecuteLogin", JSONObject().apply {
                put("business_type", "one_key_login")
                put("is_success", false)
                put("fail_reason", "阿里一键授权失败: ${Gson().toJson(reason ?: "")}")
            })
        }
        if (reason?.code == "700000") {
            onBackPressed()
        } else {
            destroySelfAndStartPhoneLogin()
        }
    }

    /**
     * Reports this page's destruction with an all-NoOne result and a false flag before the phone
     * login page is opened.
     */
    private fun destroySelfAndStartPhoneLogin() {
        ResultNotify.getInstance().pageDestroy(
            this,
            AccountResultCode(
                AccountManager.me.currentMyFlow,
                CredentialType.NoOne, OperateType.NoOne, Status.NoOne
            ), false
        )
        jumpToPhoneLogin()
    }

    private fun jumpToPhoneLogin() {
        AccountManager.me.showPhoneLoginActivity(
            this,
            accountConfiguration,
            AccountManager.me.originResultCallBack
        )
    }

    /**
     * Same timing logic as the failure report in onAuthFailed, but marked successful and with no
     * reason.
     */
    private fun sensorOneKeyLoginLunchTime() {
        val startTime = AccountManager.me.getOneKeyStartTimeAndReset()
        AccountManager.me.sensorCallback?.also { callback ->
            callback.event("ExecuteLogin", JSONObject().apply {
                put("business_type", "launch_one_key")
                put("is_success", true)
                startTime?.also {
                    put("used_time", (SystemClock.elapsedRealtime() - it).toString())
                }
            })
        }
    }
}
