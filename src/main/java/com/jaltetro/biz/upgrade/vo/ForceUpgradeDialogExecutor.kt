/*
 * Binds a force-upgrade screen to the shared upgrade event delegate. start registers a private
 * listener that turns upgrade start, download progress, cancel and install events into calls on
 * the interaction, and stop unregisters it. When the upgrade fails, the listener reports a
 * force-upgrade failure with a localized toast text through the same delegate, then asks the
 * interaction to exit after 2000 ms.
 */
package com.jaltetro.biz.upgrade.vo

import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.upgrade.AppUpgradeHelper
import com.jaltetro.biz.upgrade.interfaces.IForceUpgradeInteraction
import com.jaltetro.biz.upgrade.interfaces.IUpgradeEventListener
import com.jaltetro.lib.upgrade.R

class ForceUpgradeDialogExecutor(
    private val forceUpgradeInteraction: IForceUpgradeInteraction,
    private val upgradeInfoVo: UpgradeInfoVo?
) {
    /**
     * One instance is made per executor, so start and stop add and remove the same object; the
     * overrides that only call super keep the interface defaults.
     */
    private val mIUpgradeEventListener = object : IUpgradeEventListener {
        override fun onForceUpgradeFail(code: Int, msg: String, toast: String) {
            super.onForceUpgradeFail(code, msg, toast)
        }

        override fun onAlreadyLatestVersion(version: String) {
            super.onAlreadyLatestVersion(version)
        }

        override fun onNewVersionInfo(upgradeInfoVo: UpgradeInfoVo?) {
            super.onNewVersionInfo(upgradeInfoVo)
        }

        override fun onUpgradeDownloadResult(downloadStatus: Int) {
            super.onUpgradeDownloadResult(downloadStatus)
        }

        override fun onUpgradeDownloadBegin() {
            super.onUpgradeDownloadBegin()
        }

        override fun onUpgradeDownloadProgress(progress: Int) {
            forceUpgradeInteraction.onForceUpgradeDownloadProgress(progress)
        }

        override fun onUpgradeStart() {
            forceUpgradeInteraction.switchToForceUpgradeDownloadProgress(true)
        }

        // A failed forced upgrade has no retry here: it is reported, then the app exits.
        override fun onUpgradeFail(code: Int, message: String) {
            AppUpgradeHelper.upgradeEventListenerDelegate.onForceUpgradeFail(
                code, message,
                Utils.getApp().getString(R.string.upgrade_force_fail_toast)
            )
            forceUpgradeInteraction.exitApp(2000L)
        }

        override fun onUpgradeCancel() {
            forceUpgradeInteraction.switchToForceUpgradeDownloadProgress(false)
        }

        override fun onUpgradeExecuteInstall() {
            forceUpgradeInteraction.switchToForceUpgradeDownloadProgress(false)
        }
    }

    /**
     * A null info object or a null flag both count as not forced.
     */
    fun isForceUpgrade(): Boolean {
        return upgradeInfoVo?.forceUpdate ?: false
    }

    /**
     * Removes any earlier registration before adding, so a second call to start does not stack
     * listeners.
     */
    fun start() {
        stop()
        AppUpgradeHelper.upgradeEventListenerDelegate.run {
            removeListener(mIUpgradeEventListener)
            addListener(mIUpgradeEventListener)
        }
    }

    fun stop() {
        AppUpgradeHelper.upgradeEventListenerDelegate.removeListener(mIUpgradeEventListener)

    }

}
