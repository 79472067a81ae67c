/*
 * Holds process-wide upgrade state in a singleton. init stores the environment, an optional base
 * URL and the initializer, which later calls read for the OkHttp client, channel and application.
 * checkNewVersion hands off to NewVersionChecker and mergePatch to PatchMergeWorker, both tied to
 * a LifecycleOwner. If init has not run, those two calls do nothing, while getEnv and
 * getOkHttpClient throw. An upgrading flag kept in UpgradeStorage blocks new checks until it is
 * cleared, and registered dialog listeners can be told that an upgrade was cancelled.
 */
package cn.ralneza.jaltetro.android.common.upgrade

import androidx.lifecycle.LifecycleOwner

import cn.ralneza.jaltetro.android.common.upgrade.callback.NewVersionCallback
import cn.ralneza.jaltetro.android.common.upgrade.callback.PatchMergeCallback
import cn.ralneza.jaltetro.android.common.upgrade.callback.UpgradeDialogCallback
import cn.ralneza.jaltetro.android.common.upgrade.callback.UpgradeInitializer
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo
import cn.ralneza.jaltetro.android.common.upgrade.storage.UpgradeStorage
import cn.ralneza.jaltetro.android.common.upgrade.worker.NewVersionChecker
import cn.ralneza.jaltetro.android.common.upgrade.worker.PatchMergeWorker

import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.FileUtils

import okhttp3.OkHttpClient

object UpgradeManager {

    data class DownloadConfig(
        val url: String,
        val dir: String,
        val md5: String,
        val isPatch: Boolean,
    )

    /**
     * Wall-clock millis of the last checkNewVersion that reached the checker, or 0 before any such
     * call; read through lastCheckTime.
     */
    private var lastDataTime = 0L

    private var initializer: UpgradeInitializer? = null

    private var env: String? = null

    private var customBaseUrl: String? = null

    /**
     * When ProcessUtils.isMainProcess() holds, the stored upgrading flag is cleared here so it does not block
     * checkNewVersion.
     */
    fun init(env: String, initializer: UpgradeInitializer, baseUrl: String? = null) {
        UpgradeManager.env = env
        customBaseUrl = baseUrl
        this.initializer = initializer

        if (ProcessUtils.isMainProcess()) {
            setUploadStatus(false)
        }
    }

    /**
     * 获取环境
     */
    internal fun getEnv(): String {
        val env = env
        // Reading the environment before init throws rather than returning null.
        if (env == null) throw NullPointerException("JoJoUpgrade is not init")
        return env
    }

    fun getCustomBaseUrl(): String? = customBaseUrl

    internal fun getOkHttpClient(): OkHttpClient {
         return initializer?.okHttpClient ?: throw NullPointerException("JoJoUpgrade is not init")
    }

    /**
     * 检查新版本
     * @param owner 生命周期
     * @param callback 回调
     */
    fun checkNewVersion(owner: LifecycleOwner, callback: NewVersionCallback) {
        // A stored upgrading flag stops the check here, and the callback gets
        // otherVersionAppInUpgrade instead of a result.
        if (isUploading()) {
            callback.otherVersionAppInUpgrade()
            return
        }
        // Without init, initializer is null and nothing runs, so the callback is never called.
        initializer?.let {
            lastDataTime = System.currentTimeMillis()
            NewVersionChecker.with(owner = owner)
                    .start(it.channel, it.application.packageCodePath, callback)
        }
    }

    /**
     * 生成下载配置
     * @param info [NewVersionInfo]
     * @param savePath apk包保存路径
     * @return [DownloadConfig]
     */
    fun generateDownloadConfig(info: NewVersionInfo, savePath: String): DownloadConfig? {
        var downloadUrl = info.channelPackageUrl
        var md5 = info.channelPackageMd5
        var mergePatch = false
        // A patch is chosen only when both its URL and its MD5 are present. For example, a patch
        // URL with an empty patch MD5 falls back to the full channel package.
        if (!info.patchPackageUrl.isNullOrEmpty() && !info.patchPackageMd5.isNullOrEmpty()) {
            downloadUrl = info.patchPackageUrl
            md5 = info.patchPackageMd5
            mergePatch = true
        }
        // Returns null when the chosen source lacks a URL or an MD5, so no download config exists
        // without a checksum.
        if (downloadUrl.isNullOrEmpty() || md5.isNullOrEmpty()) return null
        return DownloadConfig(downloadUrl, savePath, md5, mergePatch)
    }

    /**
     * 合并补丁包
     * @param owner 生命周期
     * @param callback 合并结果回调
     */
    fun mergePatch(
        owner: LifecycleOwner,
        patchPath: String,
        patchMd5: String,
        newPackage: String,
        newPackageMd5: String,
        callback: PatchMergeCallback
    ) {
        initializer?.let {
            // The installed APK at packageCodePath is the merge base, and its MD5 is computed
            // here, which reads the whole file on the calling thread.
            it.application?.let { ctx ->
                PatchMergeWorker.with(owner)
                    .start(
                        PatchMergeWorker.MergeConfig(
                            ctx.packageCodePath, FileUtils.getFileMD5ToString(ctx.packageCodePath),
                            patchPath, patchMd5,
                            newPackage, newPackageMd5
                        ),
                        callback
                    )
            }
        }
    }

    fun isUploading(): Boolean {
        return UpgradeStorage.me.isUpgrade()
    }

    fun setUploadStatus(isUploading: Boolean) {
        UpgradeStorage.me.setIsUpgrade(isUploading)
    }

    fun lastCheckTime() = lastDataTime

    fun registerDialogListener(listener: UpgradeDialogCallback) {
        dialogListeners.add(listener)
    }

    fun unregisterDialogListener(listener: UpgradeDialogCallback) {
        dialogListeners.remove(listener)
    }

    fun unnecessaryCanceled() {
        // Iterates over a copy so a listener can unregister itself inside onUpgradeCanceled
        // without breaking the loop.
        dialogListeners.toMutableList().forEach {
            it.onUpgradeCanceled()
        }
    }

    /**
     * Duplicates are kept: a listener added twice is notified twice, and each remove drops only
     * one entry.
     */
    private val dialogListeners = arrayListOf<UpgradeDialogCallback>()
}
