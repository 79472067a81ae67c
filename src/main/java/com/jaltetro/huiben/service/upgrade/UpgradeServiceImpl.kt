/*
 * Runs the app version check through UpgradeManager and turns each outcome into an integer state
 * on a shared flow. checkUpgrade passes an environment tag and an initializer to
 * UpgradeManager.init, and showUpgradeDialog then starts the check with an UpgradeCheckCallback.
 * That callback either shows UpgradeDialogFragment or emits VERIFY_SUCCESSFULLY or FAILED. The
 * dialog's own callback emits USER_CANCEL_EVENT or FAILED. Every state is emitted from a coroutine
 * on a MainScope that this class never cancels.
 */
package com.jaltetro.huiben.service.upgrade

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import logging.Logger2 as Logger
import cn.ralneza.jaltetro.android.common.upgrade.UpgradeManager
import cn.ralneza.jaltetro.android.common.upgrade.callback.NewVersionCallback
import cn.ralneza.jaltetro.android.common.upgrade.callback.UpgradeInitializer
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.biz.config_center.upgrade.IUpGradeFragmentCallback
import com.jaltetro.biz.config_center.upgrade.UpgradeDialogFragment
import com.jaltetro.huiben.ActivityHolder
import com.jaltetro.huiben.kv.KvHolder
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.IUpgradeService
import com.jaltetro.huiben.upgrade.UpgradeState
import com.jaltetro.huiben.util.AppInfo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.OkHttpClient

@Route(path = "/service/upgrade")
class UpgradeServiceImpl : IUpgradeService {

    /**
     * The flow has no replay and no extra buffer. A state emitted while nobody collects is
     * dropped, and observers that subscribe later never see earlier states.
     */
    private val stateFlow = MutableSharedFlow<Int>()

    private val scope = MainScope()

    override fun init(context: Context) {
        //do nothing
    }

    private fun sendState(status: Int) {
        // Launching keeps sendState non-suspending for the callbacks. Inside the coroutine, emit
        // can suspend until every current collector has taken the value.
        scope.launch {
            stateFlow.emit(status)
        }
    }

    /**
     * The mutable flow itself is returned, so callers can emit into it as well as collect from it.
     */
    override fun observeUpgradeProgress(): MutableSharedFlow<Int> = stateFlow

    override fun checkUpgrade() {
        //设置升级的环境：调试包按缓存的 SSID 选择 FAT/UAT/DEV，其余为 RELEASE
        val RELEASE = "RELEASE"
        val devTag = if (AppUtils.isAppDebug()) {
            val chanel = KvHolder.getString("CUR_SSID", "")
            // Worked example: a cached "JOJO-UAT" gives "UAT". Any value outside the three listed
            // cases, including the default, gives RELEASE.
            when (chanel) {
                "JOJO-FAT" -> {
                    "FAT"
                }

                "JOJO-UAT" -> {
                    "UAT"
                }

                "JOJO-DEV" -> {
                    "DEV"
                }

                else -> {
                    RELEASE
                }
            }
        } else {
            RELEASE
        }

        //初始化更新环境
        UpgradeManager.init(devTag, UpgradeInitializerImpl())

    }

    /**
     * Each call starts a new check with a new callback bound to this activity. A found version is
     * shown on that activity's supportFragmentManager under the tag "UpgradeDialog".
     */
    override fun showUpgradeDialog(ac: FragmentActivity) {
        //检查更新
        UpgradeManager.checkNewVersion(ac, UpgradeCheckCallback(ac, this))
        return
    }

    /**
     * This is a nested class, not an inner one, so it reaches the service through impl to call the
     * private sendState.
     */
    class UpgradeCheckCallback(
        private val activity: FragmentActivity,
        private val impl: UpgradeServiceImpl
    ) : NewVersionCallback {
        /**
         * Showing the dialog emits no state. The next state for this path comes from
         * UpgradeDialogCallback.
         */
        override fun onNewVersionAvailable(latestVersion: NewVersionInfo) {
            Logger.info("发现新版本，data = ${GsonUtils.toJson(latestVersion)}, $latestVersion")
            //展示升级弹窗
            UpgradeDialogFragment.newInstance(
                latestVersion,
                UpgradeDialogCallback(impl)
            ).show(activity.supportFragmentManager, "UpgradeDialog")
            return
        }

        override fun weAreAlreadyUpToDate() {
            super.weAreAlreadyUpToDate()
            Logger.info("已经是最新版本，没有更新信息")
            impl.sendState(UpgradeState.VERIFY_SUCCESSFULLY)
        }

        /**
         * FAILED is emitted after the interface's default error handling has run.
         */
        override fun error() {
            super.error()
            Logger.info("错误，开始调用老的接口")
            impl.sendState(UpgradeState.FAILED)
        }

        /**
         * This only forwards to the interface default, and no state is emitted for visibility
         * changes.
         */
        override fun onStateChange(show: Boolean) {
            super.onStateChange(show)
        }

        class UpgradeDialogCallback(
            private val impl: UpgradeServiceImpl
        ) : IUpGradeFragmentCallback {
            /**
             * Within this class, the dialog path can emit only USER_CANCEL_EVENT or FAILED. No
             * success state is sent from here.
             */
            override fun onCancel() {
                Logger.info("用户取消")
                impl.sendState(UpgradeState.USER_CANCEL_EVENT)
            }

            override fun onError(error: String) {
                Logger.error("更新失败，error = $error")
                impl.sendState(UpgradeState.FAILED)
            }

        }
    }

    /**
     * These properties are getters, so each read fetches the current application, HTTP client and
     * channel rather than values captured at construction.
     */
    class UpgradeInitializerImpl : UpgradeInitializer {
        override val application: Application get() {
            return ActivityHolder.getApp()
        }

        override val okHttpClient: OkHttpClient get() {
            return NetManager.instance.getHttpManager().getOkHttpClient()
        }

        override val channel: String get() {
            return AppInfo.channel
        }

    }
}
