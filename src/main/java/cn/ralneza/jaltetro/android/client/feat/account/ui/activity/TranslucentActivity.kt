/*
 * An invisible full-screen activity used as a host. Callers pass a lambda, which is wrapped in a
 * BasicLifecycleObserver whose lifecycleCreate hook calls it. That observer is kept in a static
 * field until the next onCreate attaches it and clears the field. When the intent's action matches
 * AccountManager's one-key intercept action, it instead opens the protocol page named in the
 * extras and finishes. closeTranslucentActivity finishes it only if it is the top activity or the
 * activity passed in.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.LifecycleObserver

import cn.ralneza.jaltetro.android.client.feat.account.onekey.OneKeyConstant
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview.WebViewActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.lifecycle.BasicLifecycleObserver
import cn.ralneza.jaltetro.android.client.feat.account.ui.lifecycle.ILifecycleListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.ActivityLifeCycleListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.TranslucentUiProvider

class TranslucentActivity : BaseActivity<TranslucentUiProvider>() {

    companion object {
        /**
         * Static handoff slot: set just before launch and taken by the next onCreate; a second
         * launch before that create replaces the first callback.
         */
        private var lifecycleObserver: LifecycleObserver? = null

        private fun startActivity(context: Context, lifecycle: LifecycleObserver) {
            this.lifecycleObserver = lifecycle
            val intent = Intent(context, TranslucentActivity::class.java)
            // Starting from a non-Activity context such as the Application requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun closeTranslucentActivity() {
            // Does nothing when the top activity is a different screen.
            val topActivity = ActivityLifeCycleListener.topActivity
            if (topActivity is TranslucentActivity) {
                topActivity.finish()
            }
        }

        fun closeTranslucentActivity(activity: Activity) {
            if (activity is TranslucentActivity) {
                activity.finish()
            }
        }

        /**
         * Only the create hook is wired to exec; the other hooks are empty.
         */
        fun startActivity(context: Context, exec: () -> Unit) {
            startActivity(context, BasicLifecycleObserver(object : ILifecycleListener {
                override fun lifecycleCreate() {
                    exec()
                }

                override fun lifecycleDestroy() {
                }

                override fun lifecyclePause() {
                }

                override fun lifecycleResume() {
                }

                override fun lifecycleStart() {
                }

                override fun lifecycleStop() {
                }
            }))
        }

        private val tag = TranslucentActivity::class.java.simpleName
    }

    private fun handleException(e: Exception) {
        e.printStackTrace()
    }

    override fun getPageName(): String = ""
    override fun needPageSensor(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Intent from the one-key login flow's protocol link: show that page, then finish.
        if (AccountManager.me.oneKeyInterceptJumpAction() == intent.action) {
            val protocolName = intent.getStringExtra(OneKeyConstant.PROTOCOL_WEB_VIEW_NAME) ?: ""
            val protocolUrl = intent.getStringExtra(OneKeyConstant.PROTOCOL_WEB_VIEW_URL) ?: ""
            try {
                val privacyJumpConfig = AccountManager.me.accountUiConfig.privacyJumpConfig
                // A null config opens nothing; a config whose onProtocolClick returns false falls
                // back to the built-in WebViewActivity, and one returning true has handled the
                // click itself.
                if (privacyJumpConfig != null && !privacyJumpConfig.onProtocolClick(this, protocolName, protocolUrl)) {
                    WebViewActivity.startWebViewWithUrl(this, protocolName, protocolUrl)
                }
            } catch (e: Exception) {
                // If the custom handler throws, the built-in web view is opened anyway.
                handleException(e)
                WebViewActivity.startWebViewWithUrl(this, protocolName, protocolUrl)
            }
            // There is no return after finish, so the rest of onCreate still runs and any pending
            // observer is attached to this instance.
            finish()
        }
        lifecycleObserver?.let {
            // Added before super.onCreate, while the lifecycle is still initialized, so the
            // observer still receives the create event.
            lifecycle.addObserver(it)
        }
        // Cleared so that a later launch without a new callback does not run the old one again.
        lifecycleObserver = null
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_AccountSDK_Activity_Translucent)
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        // Empty click listeners make the decor view and the content view clickable, so taps on the
        // transparent screen are consumed with no effect.
        window.decorView.setOnClickListener {  }
        val translucentLayout = View(this)
        translucentLayout.layoutParams = ViewGroup.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        setContentView(translucentLayout)
        translucentLayout.setOnClickListener { }
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleObserver = null
    }

    override fun createUIProvider(): TranslucentUiProvider = TranslucentUiProvider()

    override fun addPage2ResultNotify(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

}
