/*
 * Wraps the AppUpgrade library to check for a new app version and turns its listener callbacks
 * into states published on a shared flow as pairs of (force-update flag, mode constant). refresh()
 * must run first, because it initialises the library and builds the AppUpgrade object; until then,
 * bindActivity finds it null and checks nothing. bindActivity also skips the very first check
 * after install and records that in key-value storage. Callers collect observeProgress() to react
 * to the emitted states.
 */
package com.jaltetro.huiben.service

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.jaltetro.biz.upgrade.AppUpgrade
import com.jaltetro.biz.upgrade.interfaces.IUpgradeEventListener
import com.jaltetro.biz.upgrade.vo.UpgradeAppInfo
import com.jaltetro.biz.upgrade.vo.UpgradeInfoVo
import com.jaltetro.huiben.ActivityTracker
import com.jaltetro.huiben.constant.ViewModeConstants
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.jservice.TaskProgressService
import com.jaltetro.huiben.util.AppInfo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger2

class UpgradeServiceImpl : TaskProgressService {

    private var appUpgrade: AppUpgrade? = null

    /**
     * Set by onNewVersionInfo; until then, checkForceUpdate reports false.
     */
    private var upgradeInfo: UpgradeInfoVo? = null

    /**
     * Created without replay or buffer, so each emit waits until the current collectors take the
     * value, and a value sent while nobody collects is lost.
     */
    private val upgradeStateFlow = MutableSharedFlow<Pair<Boolean, Int>>()

    private val coroutineScope = MainScope()

    private fun isFirstInstallCheck(): Boolean {
        // Defaults to true when the key was never written, so a fresh install reads true once,
        // before bindActivity clears it.
        return AniBookUserStorage.getBoolean("KV_IS_APP_INSTALL_FIRST_CHECK_NEW_VERSION",
            true)
    }

    private fun checkForceUpdate(): Boolean{
        return upgradeInfo?.forceUpdate ?: false
    }

    private fun sendState(state:Int){
        // The force-update flag is read inside the coroutine, so it reflects upgradeInfo when the
        // coroutine runs rather than when sendState was called.
        coroutineScope.launch {
            upgradeStateFlow.emit(Pair(checkForceUpdate(), state))
        }
    }

    private fun clearFirstInstallCheck() {
        AniBookUserStorage.putBoolean("KV_IS_APP_INSTALL_FIRST_CHECK_NEW_VERSION", false)
    }

    override fun observeProgress(): MutableSharedFlow<Pair<Boolean, Int>> {
        return upgradeStateFlow
    }

    override fun refresh() {
        AppUpgrade.init(ActivityTracker.app, AppInfo.channel, NetManager.instance.getOkHttpClient())
        // Of the callbacks, only already-latest (mode3), cancel (mode1), install launched (mode2)
        // and failure (mode4) emit a state; the others log, show a toast or defer to the interface
        // defaults.
        appUpgrade = AppUpgrade.Builder()
            .setAppInfo(appInfo = UpgradeAppInfo( "示例应用", ActivityTracker.app.applicationInfo.icon ))//设置app信息
            .setUpgradeEventListener(object : IUpgradeEventListener {
                override fun onAlreadyLatestVersion(message: String) {
                    super.onAlreadyLatestVersion(message)
                    sendState(ViewModeConstants.mode3)
                }

                override fun onForceUpgradeFail(code: Int, message: String, notifyMessage: String) {
                    ToastUtils.showShort(notifyMessage)
                }

                override fun onNewVersionInfo(newVersionInfo: UpgradeInfoVo?) {
                    upgradeInfo = newVersionInfo
                    Logger2.logError("版本更新数据:\n$newVersionInfo")
                }

                override fun onUpgradeCancel() {
                    Logger2.logError("版本更新流程取消")
                    sendState(ViewModeConstants.mode1)
                }

                override fun onUpgradeDownloadBegin() {
                    Logger2.logError("版本更新流程 开始下载")
                }

                override fun onUpgradeDownloadProgress(progress: Int) {
                    Logger2.logError("版本更新流程 下载进度:$progress")
                }

                override fun onUpgradeDownloadResult(result: Int) {
                    super.onUpgradeDownloadResult(result)
                }

                override fun onUpgradeExecuteInstall() {
                    super.onUpgradeExecuteInstall()
                    Logger2.logError("版本更新完成，拉起安装页面")
                    sendState(ViewModeConstants.mode2)
                }

                override fun onUpgradeFail(code: Int, message: String) {
                    Logger2.logError("版本更新失败  code:$code  message:$message")
                    sendState(ViewModeConstants.mode4)
                }

                override fun onUpgradeStart() {
                    super.onUpgradeStart()
                }
            }).build()
    }

    override fun bindActivity(ac: FragmentActivity) {
        // 首次安装不做版本检测
        if (isFirstInstallCheck()) {
            Logger2.logError("isAppInstallFirstCheckNewVersion is true,not check upgrade")
            clearFirstInstallCheck()
            sendState(ViewModeConstants.mode4)
            return
        }

        appUpgrade?.checkUpgrade(ac)
    }

}
