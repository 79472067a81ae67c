/*
 * Implements IOneKeyUi for the ALi one-key screens. load and unLoad add and remove the same two
 * activity classes in ScreenOrientationUtils, so calls should be paired. Both show methods first
 * call checkAliEvn and start a screen only when the returned status is true. lunchCallBack gets
 * true only after a screen was started. The login path also sends a failed "ExecuteLogin" sensor
 * event when the environment check does not pass.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui

import android.content.Intent
import android.os.SystemClock.elapsedRealtime

import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.OneKeyEnvData
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity.ALI_PROTOCOL_JUMP_ACTION_WEB_VIEW_TRANSITION
import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity.ALiOneKeyLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity.ALiPhoneBindActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.onekey.IOneKeyUi
import cn.ralneza.jaltetro.android.client.feat.account.ui.screen.ScreenOrientationUtils

import org.json.JSONObject

class OneKeyUiImpl : IOneKeyUi {

    override fun load() {
        ScreenOrientationUtils.registerFilterActivity(ALiPhoneBindActivity::class.java)
        ScreenOrientationUtils.registerFilterActivity(ALiOneKeyLoginActivity::class.java)

    }

    override fun unLoad() {
        ScreenOrientationUtils.unregisterFilterActivity(ALiPhoneBindActivity::class.java)
        ScreenOrientationUtils.unregisterFilterActivity(ALiOneKeyLoginActivity::class.java)
    }

    /**
     * Gives callers the transition action constant defined next to the activities, so they can
     * intercept that jump.
     */
    override fun interceptJumpAction(): String {
        return ALI_PROTOCOL_JUMP_ACTION_WEB_VIEW_TRANSITION
    }

    override fun showOneKeyBindUi(
        activity: FragmentActivity,
        configuration: AccountConfiguration,
        bizToken: String?,
        lunchCallBack: (Boolean) -> Unit
    ) {
        // Both show methods pass 2 to checkAliEvn. The callback is tied to the calling activity.
        AccountCoreManager.me.checkAliEvn(2, object : OperationCallBack<OneKeyEnvData>(activity) {
            override fun onOperateSucceed(data: OneKeyEnvData) {
                // A false status reports false without starting anything. Unlike the login path,
                // no failure event is sent here.
                if (data.status) {
                    val intent = Intent(activity, ALiPhoneBindActivity::class.java)
                    intent.putExtra(
                        "EXTRA_LOGIN_CONFIG", configuration
                    )
                    // The bizToken extra is added only when it is non-null, so the bind screen may
                    // find no such key.
                    bizToken?.let {
                        intent.putExtra("bizToken", it)
                    }
                    // Code that handles the activity result must match request code 1214 to see
                    // this screen's result.
                    activity.startActivityForResult(intent, 1214);
                    lunchCallBack(true)
                    return
                }
                lunchCallBack(false)
            }

            override fun onOperateFailed(error: OperationError) {
                lunchCallBack(false)
            }

        })
    }

    override fun showOneKeyLoginUi(
        context: FragmentActivity,
        configuration: AccountConfiguration,
        lunchCallBack: (Boolean) -> Unit
    ) {
        AccountCoreManager.me.checkAliEvn(2, object : OperationCallBack<OneKeyEnvData>(context) {
            override fun onOperateSucceed(data: OneKeyEnvData) {
                if (data.status) {
                    // On success, starting the screen is left to the activity's own startForResult
                    // helper.
                    ALiOneKeyLoginActivity.startForResult(context, configuration)
                } else {
                    // A null originString is sent as an empty fail_reason.
                    reportOneKeyFailure(data.originString.orEmpty())
                }
                // The callback gets the status as is, so it is true exactly when the screen was
                // started.
                lunchCallBack(data.status)
            }

            override fun onOperateFailed(error: OperationError) {
                reportOneKeyFailure(error.message)
                lunchCallBack(false)
            }
        })
    }

    private fun reportOneKeyFailure(reason: String?) {
        // The start time is read before sensorCallback is checked, so this call runs even when no
        // sensor callback is registered.
        val startTime = AccountManager.me.getOneKeyStartTimeAndReset()
        AccountManager.me.sensorCallback?.run {
            val jsonObject = JSONObject()
            jsonObject.put("business_type", "launch_one_key")
            jsonObject.put("is_success", false)
            jsonObject.put("fail_reason", reason)
            // used_time is added only when a start time exists. It is the elapsedRealtime gap in
            // milliseconds, as text: a start of 1000 and a current value of 3500 give "2500".
            startTime?.let {
                jsonObject.put(
                    "used_time",
                    (elapsedRealtime() - it).toString()
                )
            }
            event("ExecuteLogin", jsonObject)
        }
    }
}
