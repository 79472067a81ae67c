/*
 * Base activity for the ALi one-key pages. onCreate reads the configuration, builds a UI adapter
 * chosen by getFunction and orientation, then creates an AliTokenHelper from oneKeyAppId, gives
 * its PhoneNumberAuthHelper to the adapter and requests a token. mTokenHelper being null means no
 * live helper: finish and onDestroy destroy it, startOtherOneKeyFlow drops it, and onResume
 * rebuilds it when realResume is true. A loading dialog is shown on a TranslucentActivity, and a
 * shared flag covers a dismiss that arrives before that page opens.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity

import resources.LayoutIds

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.onekey.utils.AliTokenHelper
import cn.ralneza.jaltetro.android.client.feat.account.onekey.utils.OneKeyFlowManager
import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter.IAliUiAdapter
import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter.UiAdapterFactory
import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.provider.AliOneKeyLoginProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseLoadingActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.common.CommonLoadingDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.ActivityLifeCycleListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.AliLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

abstract class ALiOneKeyActivity : BaseLoadingActivity<AliLoginProvider>() , AliTokenHelper.OnTokenResultListener,
    OneKeyFlowManager.PageConnect {
    /**
     * Set only inside initAuthHelper; reading it earlier throws.
     */
    private lateinit var mPhoneNumberAuthHelper: PhoneNumberAuthHelper
    private var mLoadingDialog: CommonLoadingDialog? = null
    protected val tag = javaClass.simpleName
    private lateinit var uiAdapter: IAliUiAdapter
    /**
     * Becomes true in dismissLoadingOnTop and false in showLoadingOnTop. The translucent page's
     * callback reads it to close itself when dismissal came first.
     */
    private var loadingDialogDismiss = false
    protected lateinit var accountConfiguration: AccountConfiguration

    /**
     * Null whenever no helper is live; onResume rebuilds only in that case.
     */
    protected var mTokenHelper: AliTokenHelper? = null
    abstract fun aLiLogTag(): String
    /**
     * A provider set in accountUiConfig takes precedence; otherwise the default implementation is
     * used.
     */
    override fun createUIProvider(): AliLoginProvider {
        return AccountManager.me.accountUiConfig.aLiOneKeyLoginProvider
            ?: AliOneKeyLoginProviderImpl()
    }

    /**
     * This activity is passed as both the context and the token result listener, with the
     * subclass's log tag.
     */
    private fun createALiTokenHelper(secretInfo: String): AliTokenHelper {
        return AliTokenHelper(this, secretInfo, this, aLiLogTag())
    }

    /**
     * Subclasses override this; UiAdapterFactory uses it together with land() to choose the
     * adapter.
     */
    open fun getFunction(): String {
        return "login"
    }

    /**
     * uiAdapter must already be set, because the new auth helper is handed to it before the token
     * is requested.
     */
    private fun initAuthHelper(secretInfo: String) {
        mTokenHelper = createALiTokenHelper(secretInfo)
        mTokenHelper?.let {
            mPhoneNumberAuthHelper = it.mPhoneNumberAuthHelper
            uiAdapter.adapter(mPhoneNumberAuthHelper)
        }
        mTokenHelper?.getToken(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AccountLogger.d(tag, "onCreate")
        // Assigned before super.onCreate, so it is set while the base class's onCreate runs.
        accountConfiguration =
            AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_ali_one_key)
        // Must come before initAuthHelper, which calls uiAdapter.adapter.
        uiAdapter = UiAdapterFactory.createUIAdapter(getFunction(), land())
        // 创建UI样式
        uiAdapter.init(this, accountConfiguration)
        uiAdapter.setPageSensor(pageSensor)
        initAuthHelper(AccountCoreManager.me.coreConfig.oneKeyAppId)
        window.decorView.setBackgroundColor(Color.WHITE)
    }

    override fun initView(savedInstanceState: Bundle?) {
    }


    /**
     * Called from both finish and onDestroy; nulling the field makes the second call do nothing.
     */
    fun destroyTokenHelper() {
        mTokenHelper?.destroy(this)
        mTokenHelper = null
    }

    /**
     * With no configured orientation, the current resource orientation decides. Otherwise only
     * LANDSCAPE or SENSOR_LANDSCAPE give true, so REVERSE_LANDSCAPE gives false.
     */
    open fun land(): Boolean {
        return if (AccountManager.me.accountUiConfig.screenOrientation == null) {
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        } else {
            AccountManager.me.accountUiConfig.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || AccountManager.me.accountUiConfig.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    private fun showLoadingOnTop() {
        // Clears any earlier dialog and its page first, then resets the flag for this new showing.
        dismissLoadingOnTop()
        loadingDialogDismiss = false
        TranslucentActivity.startActivity(this) {
            // The dialog goes on whatever activity ActivityLifeCycleListener reports as top when
            // the callback runs, and only if it is a FragmentActivity.
            ActivityLifeCycleListener.topActivity?.let { activity ->
                if (activity is FragmentActivity) {
                    if (loadingDialogDismiss) {
                        activity.finish()
                    } else {
                        mLoadingDialog = CommonLoadingDialog.showLoadingDialog(
                            activity.supportFragmentManager
                        )
                        mLoadingDialog?.showsDialog
                    }
                }
            }
        }
    }

    fun dismissLoadingOnTop() {
        loadingDialogDismiss = true
        // Read before dismiss so the hosting page can still be finished afterwards.
        val topActivity = mLoadingDialog?.activity
        mLoadingDialog?.dismiss()
        topActivity?.finish()
        mLoadingDialog = null
    }

    override fun finish() {
        AccountLogger.d(tag, "finish")
        // The token helper is destroyed before the page closes.
        destroyTokenHelper()
        super.finish()
    }

    override fun onRestart() {
        AccountLogger.d(tag, "onRestart")
        super.onRestart()
    }

    override fun onStart() {
        AccountLogger.d(tag, "onStart")
        super.onStart()
    }


    override fun onStop() {
        AccountLogger.d(tag, "onStop")
        super.onStop()
    }

    override fun onResume() {
        AccountLogger.d(
            tag,
            "onResume ${ActivityLifeCycleListener.topActivity?.javaClass?.simpleName}    ${
                javaClass.simpleName
            }   ${ActivityLifeCycleListener.realResume(this)}"
        )
        super.onResume()
        // Rebuilds the auth flow only when no helper is live, for example after
        // startOtherOneKeyFlow, and only when realResume reports true.
        if (mTokenHelper == null && ActivityLifeCycleListener.realResume(this)) {
            AccountLogger.d(tag, "重新拉取阿里授权页面 ")
            initAuthHelper(AccountCoreManager.me.coreConfig.oneKeyAppId)
        }
    }

    override fun onPause() {
        AccountLogger.d(tag, "onPause")
        super.onPause()
    }

    override fun onDestroy() {
        AccountLogger.d(tag, "onDestroy")
        dismissLoadingOnTop()
        destroyTokenHelper()
        super.onDestroy()
    }

    /**
     * Shows the loading page; the only paths that hide it are dismissLoadingOnTop callers,
     * including onDestroy.
     */
    fun onOneKeyClick() {
        showLoadingOnTop()
    }

    override fun startOtherOneKeyFlow() {
        // Drops the reference without calling destroy, so the next real resume creates a fresh
        // helper.
        mTokenHelper = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 1002, any result code other than 1 closes this page.
        if (requestCode == 1002 && resultCode != 1) {
            finish()
        }
    }

}
