/*
 * Implements the WeChat account UI entry points by forwarding each call to the static starter of
 * the matching activity or dialog fragment. The only direct Intent building is for the WeChat
 * login screen. load registers three activity classes with ScreenOrientationUtils as filter
 * activities, and unLoad unregisters the same three, so the two lists must stay in step.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.LOGIN_REQUEST_CODE
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.screen.ScreenOrientationUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.wechat.IWechatUi
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.bind.WechatBindActivity
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.change.ChangeWechatActivity
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.check.WechatCheckActivity
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.login.WeChatLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.login.WechatScanQrLoginDialogFragment
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini.MiniProgramLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini.MiniProgramMainlyLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.unbind.WeChatUnbindActivity

/**
 * Holds no state; each method either delegates or builds one Intent.
 */
class WeChatUiImpl : IWechatUi {
    override fun load() {
        // run makes the object ScreenOrientationUtils the receiver, so the three calls resolve on
        // it without repeating its name.
        ScreenOrientationUtils.run {
            registerFilterActivity(WeChatLoginActivity::class.java)
            registerFilterActivity(WechatBindActivity::class.java)
            registerFilterActivity(MiniProgramLoginActivity::class.java)
        }
    }

    /**
     * Passes the fragment manager and all nullable callbacks through to the dialog's own show
     * helper.
     */
    override fun showWechatScanQrLoginDialog(
        fm: FragmentManager,
        pageSensor: PageSensor?,
        success: ((String) -> Unit)?,
        forceBindPhoneListener: ((OperationError) -> Unit)?,
        dismissListener: (() -> Unit)?
    ) = WechatScanQrLoginDialogFragment.showWechatScanQrDialog(
        fm,
        pageSensor,
        success,
        forceBindPhoneListener,
        dismissListener
    )


    override fun startChangeWechatActivity(
        context: Activity,
        configuration: AccountConfiguration,
        requestCode: Int
    ) = ChangeWechatActivity.start(context, requestCode)


    /**
     * Starts the mini-program-first login screen, unlike startMiniProgramLoginActivity below,
     * which opens MiniProgramLoginActivity.
     */
    override fun startMainlyByMiniProgramLoginActivity(
        context: FragmentActivity,
        configuration: AccountConfiguration
    ) = MiniProgramMainlyLoginActivity.startActivity(context, configuration)


    override fun startMiniProgramLoginActivity(
        context: FragmentActivity,
        configuration: AccountConfiguration
    ) = MiniProgramLoginActivity.startActivity(context, configuration)


    override fun startUnBindWechatActivity(
        context: Activity,
        configuration: AccountConfiguration
    ) = WeChatUnbindActivity.jumpTo(context, configuration)

    override fun startWeChatBindActivity(
        context: Activity,
        configuration: AccountConfiguration
    ) = WechatBindActivity.startActivity(context, configuration)

    override fun startWeChatCheckActivity(
        activity: Activity,
        configuration: AccountConfiguration
    ) = WechatCheckActivity.startActivity(activity, configuration)

    /**
     * Reuses the bind screen but passes bizToken and starts it for a result, while
     * startWeChatBindActivity passes neither.
     */
    override fun startWeChatForceBindActivity(
        context: Activity,
        configuration: AccountConfiguration,
        bizToken: String
    ) = WechatBindActivity.startActivityForResult(context, configuration, bizToken)

    override fun startWeChatLogin(
        context: Activity,
        configuration: AccountConfiguration
    ) {
        // The result goes back to the caller's onActivityResult under LOGIN_REQUEST_CODE, so
        // callers must match on that code.
        context.startActivityForResult(
            Intent(context, WeChatLoginActivity::class.java).apply {
                // With CLEAR_TOP and SINGLE_TOP together, an instance of WeChatLoginActivity
                // already in the task has the activities above it finished and receives this
                // intent through onNewIntent instead of being recreated.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // WeChatLoginActivity must read the configuration under this exact key.
                putExtra("EXTRA_LOGIN_CONFIG", configuration)
            }, LOGIN_REQUEST_CODE
        )
    }

    /**
     * Reverses load by removing the same three classes that it registered.
     */
    override fun unLoad() {
        ScreenOrientationUtils.run {
            unregisterFilterActivity(WeChatLoginActivity::class.java)
            unregisterFilterActivity(WechatBindActivity::class.java)
            unregisterFilterActivity(MiniProgramLoginActivity::class.java)
        }
    }
}
