/*
 * Runs the app upgrade for one new version. checkNewVersion builds a DownloadConfig from the
 * server data and reuses an existing file whose MD5 matches. Otherwise it clears the directory,
 * downloads through the injected IUpgradeDownload and checks the MD5 again. downloadComplete then
 * either merges a patch through UpgradeManager or installs the full package directly. State lives
 * in the singleton's setter-filled fields, so setDownloadImpl must run before checkNewVersion, and
 * outcomes reach callers only through the listener delegate.
 */
package com.jaltetro.biz.upgrade

import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.cancellation.CancellationException

import cn.ralneza.jaltetro.android.common.upgrade.UpgradeManager
import cn.ralneza.jaltetro.android.common.upgrade.UpgradeManager.DownloadConfig
import cn.ralneza.jaltetro.android.common.upgrade.callback.PatchMergeCallback
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PathUtils
import com.jaltetro.biz.upgrade.interfaces.IUpgradeBuriedData
import com.jaltetro.biz.upgrade.interfaces.IUpgradeDownload
import com.jaltetro.biz.upgrade.interfaces.IUpgradeEventListener
import com.jaltetro.biz.upgrade.interfaces.impl.UpgradeEventListenerDelegate
import com.jaltetro.biz.upgrade.notification.UpgradeNotificationImpl
import com.jaltetro.biz.upgrade.ui.UpgradeLifecycleOwner
import com.jaltetro.biz.upgrade.vo.UpgradeAppInfo
import com.jaltetro.biz.upgrade.vo.UpgradeInfoVo
import com.jaltetro.biz.upgrade.vo.UpgradeStatusEnum
import com.jaltetro.lib.upgrade.R

import logging.Logger2

/**
 * 应用升级：下载、校验、合并补丁与安装
 */
object AppUpgradeHelper {

    /**
     * Filled only by setUpgradeAppInfo and read back by getUpgradeAppInfo; the upgrade flow here
     * never reads it.
     */
    private var mUpgradeAppInfo: UpgradeAppInfo? = null
    /**
     * While this is null, downloadNewVersion returns false and the upgrade reports a download
     * failure.
     */
    private var mDownloadImpl: IUpgradeDownload? = null

    // upgrade监听通知的代理
    internal val upgradeEventListenerDelegate = UpgradeEventListenerDelegate()

    // 埋点
    private var mBuriedData: IUpgradeBuriedData? = null

    /**
     * Optional: when null, cancelUpgrade and startInstall skip notification work.
     */
    private var mNotificationImpl: UpgradeNotificationImpl? = null

    /**
     * Created on first use and handed to UpgradeManager.mergePatch as the lifecycle for the merge.
     */
    private val lifecycleOwner: LifecycleOwner by lazy { UpgradeLifecycleOwner() }

    /**
     * 检查文件是否下载完成
     */
    private fun checkDownloadFile(config: DownloadConfig): Boolean {
        val newPackagePath = getNewPackagePath(config.dir, getFileName(config.url))
        return checkFileMd5(newPackagePath, config.md5)
    }

    /**
     * 检查文件md5
     * @param newFile 文件绝对路径
     * @param md5 目标文件md5
     */
    private fun checkFileMd5(newFile: String, md5: String): Boolean {
        // A missing file counts as not downloaded, so no hash is computed; a match against either
        // the hex form or the Base64 form of the MD5 is accepted.
        if (!FileUtils.isFileExists(newFile)) {
            return false
        }
        // 判断文件的md5：先比较md5字符串，不相等时再比较md5的base64编码
        val isEqualsMd5 = FileUtils.getFileMD5ToString(newFile) == md5.uppercase() ||
                EncodeUtils.base64Encode2String(FileUtils.getFileMD5(newFile)).uppercase() == md5.uppercase()
        return isEqualsMd5
    }

    /**
     * 下载完成
     * @param config 下载配置
     * @param finalPackageMd5 最终包的md5
     */
    private fun downloadComplete(config: DownloadConfig, finalPackageMd5: String) {
        val newPackagePath = getNewPackagePath(config.dir, getFileName(config.url))
        // This is the MD5 of the downloaded file itself, which may be a patch rather than the
        // final APK.
        val newVersionMd5 = config.md5
        // 进入合并步骤
        if (config.isPatch) { // 增量更新
            // The merged APK is written to config.dir + "/upgrade.apk" and checked against
            // finalPackageMd5, which is an empty string when the server sent no channel MD5.
            UpgradeManager.mergePatch(
                lifecycleOwner,
                newPackagePath,
                newVersionMd5,
                config.dir + "/upgrade.apk",
                finalPackageMd5,
                object :
                    PatchMergeCallback {
                    override fun onCompleted(newPackage: String) {
                        startInstall(newPackage)
                    }


                    // A failed merge reports UPGRADE_FAIL and never reaches installation.
                    override fun onFailed(error: Throwable) {
                        upgradeEventListener().onUpgradeFail(
                            UpgradeStatusEnum.UPGRADE_FAIL,
                            Utils.getApp()
                                .getString(R.string.upgrade_diff_patch_fail)
                        )
                        Logger2.logError(error)
                    }

                }
            )

        } else { // 合并包更新
            startInstall(newPackagePath)
        }

    }

    /**
     * 下载最新版本
     * @param config 下载配置
     */
    private suspend fun downloadNewVersion(
        config: DownloadConfig,
        fileDir: String
    ): Boolean {
        // The whole config.dir is deleted first, so stale or partial packages cannot pass the
        // later MD5 check.
        Logger2.log(">>  版本更新  delete dir " + FileUtils.delete(config.dir))
        return try {
            val result = mDownloadImpl?.startDownload(config.url, fileDir)
            // A missing download implementation or a null result both count as failure.
            result ?: return false
            result
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops instead of logging a
            // failure.
            throw e
        } catch (e: Throwable) {
            // Any other exception thrown by the download is logged and turned into a false result
            // instead of being rethrown.
            Logger2.logError(e)
            false
        }
    }

    /**
     * 获取需要合并的包的绝对路径
     * @param dir 文件夹
     * @param fileName 文件名称
     */
    private fun getNewPackagePath(dir: String, fileName: String) = "${dir.removeSuffix("/")}/$fileName" // 资源文件路径

    /**
     * Stops the download, clears the notification, then tells the listener.
     */
    fun cancelUpgrade() {
        mDownloadImpl?.cancelDownload()
        mNotificationImpl?.removeNotification()
        upgradeEventListener().onUpgradeCancel()
    }

    /**
     * 更新检查到有可更新内容
     */
    suspend fun checkNewVersion(newVersionInfo: UpgradeInfoVo) {

        val fileDir = PathUtils.getInternalAppFilesPath() + "/upgradeSource"

        // Arguments are positional; the three nulls leave the middle fields of NewVersionInfo
        // unset.
        val vo = NewVersionInfo(
            newVersionInfo.channelPackageMd5, // 安装包md5
            newVersionInfo.channelPackageUrl, // 安装包url
            null,
            null,
            null,
            newVersionInfo.patchPackageMd5, // 修复包md5
            newVersionInfo.patchPackageUrl
        )

        // When no config can be built, the method returns without any listener callback.
        val config = UpgradeManager.generateDownloadConfig(vo, fileDir) ?: return
        // A file already present with the right MD5 skips the download entirely.
        if (checkDownloadFile(config)) {
            downloadComplete(config, newVersionInfo.channelPackageMd5 ?: "")
            return
        }

        val downResult = downloadNewVersion(config, fileDir)
        // The MD5 is checked again after downloading, so a true result with a corrupt file still
        // fails.
        if (downResult && checkDownloadFile(config)) { // 下载完成，进入下一个步骤
            downloadComplete(config, newVersionInfo.channelPackageMd5 ?: "")

        } else { // 完全没有下载到可用的包
            upgradeEventListener().onUpgradeFail(
                UpgradeStatusEnum.UPGRADE_FAIL,
                Utils.getApp()
                    .getString(R.string.upgrade_new_version_download_fail)
            )
        }
    }

    /**
     * 通过url获取文件名称
     * @param url 文件的网络路径
     */
    fun getFileName(url: String): String {
        val split = url.split("?")
        return if (split.isNotEmpty()) {
            split.first().split("/").last()
        } else {
            System.currentTimeMillis().toString()
        }
    }

    fun getNotificationImpl(): UpgradeNotificationImpl? {
        return mNotificationImpl
    }

    fun getUpgradeAppInfo(): UpgradeAppInfo? {
        return mUpgradeAppInfo
    }

    fun setBuriedData(buriedData: IUpgradeBuriedData?) {
        mBuriedData = buriedData
    }

    fun setDownloadImpl(downloadImpl: IUpgradeDownload) {
        mDownloadImpl = downloadImpl
    }

    fun setNotificationImpl(notificationImpl: UpgradeNotificationImpl) {
        mNotificationImpl = notificationImpl
        // The channel is created at registration so that later notifyInstall calls have a channel
        // to post to.
        notificationImpl.createNotifyChannel()
    }

    fun setUpgradeAppInfo(appInfo: UpgradeAppInfo) {
        mUpgradeAppInfo = appInfo
    }

    /**
     * 校验完文件，拉起安装
     */
    fun startInstall(apkPath: String) {
        // The install notification is shown before the listener is told and the system installer
        // is launched.
        mNotificationImpl?.apply {
            // 安装通知
            notifyInstall(apkPath = apkPath)
        }
        upgradeEventListener().onUpgradeExecuteInstall()
        // 发起安装
        AppUtils.installApp(apkPath)
    }

    /**
     * 获取升级监听
     */
    fun upgradeEventListener(): IUpgradeEventListener {
        // Callers always get the delegate, never null, so events can be sent even when no listener
        // is set.
        return upgradeEventListenerDelegate
    }

    /**
     * 设置升级监听
     * @param listener 升级监听回调
     */
    fun setUpgradeEventListener(listener: IUpgradeEventListener?) {
        // Passing null is accepted and is handed straight to the delegate.
        upgradeEventListenerDelegate.setListener(listener)
    }
}
