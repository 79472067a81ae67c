/*
 * Downloads, verifies and installs an app upgrade, driven by the version info held in
 * newVersionInfoLive. checkNewVersion asks UpgradeManager for a download config and then takes one
 * of two paths. If a file whose MD5 matches is already on disk, it goes straight to
 * downloadComplete. Otherwise it wipes the target directory and starts an Aria download, whose
 * listener callbacks on this object post status and progress to LiveData. downloadComplete is
 * public and is the step after a finished download: it either merges a patch through
 * UpgradeManager or re-checks the full package, and then hands the APK to the system installer.
 */
package com.jaltetro.biz.config_center.upgrade

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.ralneza.jaltetro.android.common.upgrade.UpgradeManager
import cn.ralneza.jaltetro.android.common.upgrade.callback.PatchMergeCallback
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo

import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils

import java.io.File
import java.util.Locale

import logging.Logger2

class UpgradeViewModel: ViewModel(), DownloadTaskListener {
    val newVersionInfoLive = MutableLiveData<NewVersionInfo>()
    val downloadStatusLive = MutableLiveData<Int>()
    val downloadProgressLive = MutableLiveData<DownloadProgress>()
    val mergeStatusLive = MutableLiveData<MergeStatusEnum>()

    /**
     * Set only by checkNewVersion; it stays null until that call has produced a config.
     */
    var downloadConfig: UpgradeManager.DownloadConfig? = null

    private fun checkDownloadFile(config: UpgradeManager.DownloadConfig): Boolean {
        val fileName = getFileName(config.url)
        val newFilePath = getNewPackagePath(config.dir, fileName)
        return checkFileMd5(newFilePath, config.md5)
    }

    /**
     * Returns true only when the file exists and its digest matches the expected value, either as
     * a hex string or as Base64 of the raw digest bytes, compared after uppercasing; a missing
     * file gives false.
     */
    private fun checkFileMd5(newFile: String, md5: String): Boolean {
        var apkExist = false
        if (FileUtils.isFileExists(newFile)) {
            // the expected md5 may be given either as hex or as base64
            if (FileUtils.getFileMD5ToString(newFile) == md5.uppercase(Locale.ROOT)
                || EncodeUtils.base64Encode2String(
                    FileUtils.getFileMD5(newFile)
                ).uppercase(Locale.ROOT) == md5.uppercase(Locale.ROOT)
            ) {
                apkExist = true
            }
        }
        return apkExist
    }

    private fun downloadNewVersion(config: UpgradeManager.DownloadConfig) {
        // delete removes the directory itself and the log shows its boolean result; deleteAllInDir
        // then empties the directory if it still exists, so no earlier package is left before the
        // new download.
        Logger2.info("JoJo  >>> delete dir ${FileUtils.delete(config.dir)}")
        FileUtils.deleteAllInDir(config.dir)
        val file = File(config.dir, getFileName(config.url))
        // create() returns the task id that is logged below; progress and results arrive through
        // the DownloadTaskListener overrides in this class.
        val downloadId = Aria.download(this)
            .load(config.url)  //读取下载地址
            .setFilePath(file.absolutePath) //设置文件保存的完整路径
            .ignoreCheckPermissions() //取消Aria自身的权限检查
            .create()
        Logger2.error("开始下载任务：taskId:$downloadId")

        // This uses value rather than postValue, so it must run on the main thread, whereas the
        // download callbacks below all use postValue.
        downloadStatusLive.value = DownloadStatusEnum.DOWNLOAD_START
    }

    private fun getFileName(url: String): String {
        val splitUrl = url.split("?")
        if (splitUrl.isNotEmpty()) {
            return splitUrl.first().split("/").last()
        }
        return System.currentTimeMillis().toString()
    }

    /**
     * Strips a trailing slash so that "/data/up/" plus "a.apk" gives "/data/up/a.apk", not a
     * doubled separator.
     */
    private fun getNewPackagePath(dir: String, fileName: String): String {
        return "${dir.removeSuffix("/")}/$fileName"
    }

    private fun isForceUpdate(): Boolean {
        return newVersionInfoLive.value?.forceUpdate ?: false
    }

    private fun mergePatchFile(
        owner: LifecycleOwner,
        pathFile: String,
        md5: String,
        mergedMd5: String,
        savePath: String
    ) {
        // The merged package is written to savePath/upgrade.apk and checked against mergedMd5; on
        // success the path reported back by UpgradeManager is installed.
        UpgradeManager.mergePatch(
            owner,
            pathFile,
            md5,
            "$savePath/upgrade.apk",
            mergedMd5,
            object : PatchMergeCallback {
                override fun onCompleted(newPackage: String) {
                    mergeStatusLive.value = MergeStatusEnum.SUCCESS
                    startInstall(newPackage)
                }

                override fun onFailed(error: Throwable) {
                    mergeStatusLive.value = MergeStatusEnum.FAILED
                    Logger2.exception(error)
                }

            })
    }

    private fun startInstall(apkPath: String) {
        downloadStatusLive.value = DownloadStatusEnum.DOWNLOAD_INSTALL
        AppUtils.installApp(apkPath)
    }

    /**
     * Returns silently when no version info has been posted or when no config can be generated. It
     * sets LiveData values directly, so call it on the main thread.
     */
    fun checkNewVersion(owner: LifecycleOwner, downloadPath: String) {
        val newVersionInfo = newVersionInfoLive.value ?: return
        val config = UpgradeManager.generateDownloadConfig(newVersionInfo, downloadPath) ?: return
        downloadConfig = config

        if (checkDownloadFile(config)) {
            //去合并补丁流程
            downloadComplete(owner, config)
        } else {
            downloadNewVersion(config)
        }
    }

    fun downloadComplete(owner: LifecycleOwner, config: UpgradeManager.DownloadConfig) {
        val fileName = getFileName(config.url)
        val newPackagePath = getNewPackagePath(config.dir, fileName)
        val md5 = config.md5
        // Falls back to an empty string when the version info or its channel package MD5 is
        // absent.
        val mergedMd5 = newVersionInfoLive.value?.channelPackageMd5 ?: ""
        // For a patch, PREPARE is replaced by MERGING straight away.
        mergeStatusLive.value = MergeStatusEnum.PREPARE
        if (config.isPatch) {
            mergeStatusLive.value = MergeStatusEnum.MERGING
            mergePatchFile(owner, newPackagePath, md5, mergedMd5, config.dir)
        } else {
            // The full package is checked again because this method is also reached after a fresh
            // download that has not yet been verified.
            if (!checkFileMd5(newPackagePath, md5)) {
                Logger2.error("安装包校验失败：$newPackagePath")
                downloadStatusLive.value = DownloadStatusEnum.DOWNLOAD_ERROR
                return
            }
            startInstall(newPackagePath)
        }
    }

    /**
     * Picks the label for a forced or a prompted update; with no version info, isForceUpdate is
     * false and the prompted label is returned.
     */
    fun getUpgradeInfo(): String {
        return if (isForceUpdate()) {
            "强制更新"
        } else {
            "提示更新"
        }
    }

    /**
     * Stop and wait events change no status.
     */
    override fun onTaskStop(task: DownloadTask?) {
    }

    override fun onWait(task: DownloadTask?) {
    }

    override fun onNoSupportBreakPoint(task: DownloadTask?) {
        Logger2.info("JoJo  >>> onNoSupportBreakPoint")
    }

    override fun onPre(task: DownloadTask?) {
        Logger2.info("JoJo  >>> onPre")
    }

    override fun onTaskCancel(task: DownloadTask?) {
        Logger2.error("下载取消  taskId:${task?.entity?.id}")
        downloadStatusLive.postValue(DownloadStatusEnum.DOWNLOAD_CANCEL)
    }

    /**
     * Only posts DOWNLOAD_COMPLETE; merging or installing happens when downloadComplete is called
     * with an owner and config.
     */
    override fun onTaskComplete(task: DownloadTask) {
        Logger2.error("下载完成  taskId：${GsonUtils.toJson(task.downloadEntity)}")
        downloadStatusLive.postValue(DownloadStatusEnum.DOWNLOAD_COMPLETE)
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        Logger2.error("下载失败  taskId:${task?.entity?.id}  e:${e?.message}")
        downloadStatusLive.postValue(DownloadStatusEnum.DOWNLOAD_ERROR)
    }

    override fun onTaskPre(task: DownloadTask?) {
        Logger2.info("JoJo  >>>  onTaskPre")
    }

    /**
     * A resumed task is reported with the same DOWNLOAD_START status as a new start.
     */
    override fun onTaskResume(task: DownloadTask?) {
        downloadStatusLive.postValue(DownloadStatusEnum.DOWNLOAD_START)
    }

    /**
     * Progress is posted as a percent over a fixed total of 100, together with the current speed.
     */
    override fun onTaskRunning(task: DownloadTask) {
        Logger2.error("当前下载进度：${task.percent}  总长度:${task.convertFileSize}  下载速度:${task.speed}")
        downloadProgressLive.postValue(
            DownloadProgress(task.percent, 100, task.speed)
        )
    }

    override fun onTaskStart(task: DownloadTask?) {
        Logger2.error("下载开始  taskId:${task?.entity?.id}")
        downloadStatusLive.postValue(DownloadStatusEnum.DOWNLOAD_START)
    }

}
