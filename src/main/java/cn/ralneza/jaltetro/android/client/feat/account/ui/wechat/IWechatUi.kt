/*
 * Declares the entry points for WeChat account flows: load and unLoad, then methods that start
 * login, mini program login, bind, unbind, change, check and force-bind screens. Most take an
 * Activity plus an AccountConfiguration, while the mini program variants need a FragmentActivity.
 * Scan-code login is shown as a dialog through a FragmentManager rather than started from an
 * Activity, and its results come back through optional callbacks: a String on success, an
 * OperationError when a phone bind is forced, and a dismiss notice.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.wechat

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

interface IWechatUi {
    fun load()
    fun unLoad()
    fun startWeChatLogin(context: Activity, configuration: AccountConfiguration)
    fun startMiniProgramLoginActivity(context: FragmentActivity, configuration: AccountConfiguration)
    fun startMainlyByMiniProgramLoginActivity(context: FragmentActivity, configuration: AccountConfiguration)
    fun startUnBindWechatActivity(context: Activity, configuration: AccountConfiguration)
    /**
     * The only starter here that also takes a request code.
     */
    fun startChangeWechatActivity(context: Activity, configuration: AccountConfiguration,requestCode: Int)
    fun startWeChatBindActivity(context: Activity, configuration: AccountConfiguration)
    /**
     * All three callbacks default to null, so callers pass only the ones they need.
     */
    fun showWechatScanQrLoginDialog(
        fm: FragmentManager,
        pageSensor: PageSensor?,
        success: ((String) -> Unit)? = null,
        forceBindPhoneListener: ((OperationError) -> Unit)? = null,
        dismissListener: (() -> Unit)? = null
    )

    fun startWeChatCheckActivity(activity: Activity, configuration: AccountConfiguration)
    fun startWeChatForceBindActivity(context: Activity, configuration: AccountConfiguration,bizToken:String)
}
