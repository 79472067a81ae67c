/*
 * Downloads a birthday animation zip into the app's files directory, checks it against an MD5
 * taken from the server's response headers, and unzips it beside the archive.
 * startDownloadBirthdayAnimationFile clears earlier output and hands a one-entry task to
 * DownloadClient. The listener sends start, progress and failure work to a main-thread scope,
 * while success moves verification onto Dispatchers.IO. The loading flag, taskId and coroutine
 * scope are shared state, and each path that invokes a callback also runs resetState afterwards on
 * the main scope.
 */
package com.jaltetro.huiben.home.content.utils

import android.content.Context
import cn.ralneza.tools.jdownloader.exception.DownloadException
import client.DownloadClient
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ZipUtils
import com.jaltetro.lib.downloader.DownloaderManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import listener.DownloadListener
import logging.Logger2 as Logger
import model.DownloadEntity
import model.DownloadResult
import model.DownloadTask
import okhttp3.Request

/**
 * @Description 生日动画文件下载且解压
 */
class BirthdayAnimationDownload {

    /**
     * Id of the task in flight; it is only read for the log line when a second start is rejected,
     * and cancelDownload clears it.
     */
    private var taskId: String? = null

    // 主线程作用域，被取消后重新创建
    private var coroutineScope: CoroutineScope? = null

    @Volatile
    private var loading = false

    /**
     * Builds a fresh MainScope when none exists or the old one was cancelled, so launches made
     * after resetState still run instead of landing in a dead scope.
     */
    private fun getScope(): CoroutineScope {
        if (coroutineScope == null || !coroutineScope!!.isActive) {
            coroutineScope = MainScope()
        }
        return coroutineScope!!
    }

    private fun dispatchExecuteOnMain(block: () -> Unit) {
        getScope().launch { block() }
    }

    /**
     * Cancels coroutines still pending in the scope and drops it, so the next getScope call
     * creates a new one.
     */
    private fun cancelDownload() {
        taskId = null
        coroutineScope?.cancel()
        coroutineScope = null
    }

    /**
     * The blocks that call this have no suspension points, so statements after it in the same
     * block, such as deleteStaleZip, still run even though the scope is cancelled.
     */
    private fun resetState() {
        loading = false
        cancelDownload()
    }

    fun startDownloadBirthdayAnimationFile(
        context: Context,
        downloadUrl: String,
        onSuccess: (List<DownloadResult>) -> Unit,
        onFail: () -> Unit,
    ) {
        // A call made while loading is true fails at once and leaves the running task untouched.
        if (loading) {
            Logger.w("downloadBirthdayAnimationFile is loading,last taskId:${taskId}")
            onFail.invoke()
            return
        }
        val parentDir = File(context.filesDir, "AnimationResources/rive")
        val fileDir = File(parentDir, "hb_birthday_rive")
        val zipFile = File(parentDir, "hb_birthday_rive.zip")

        // Output from a previous run is removed first, so the MD5 check and unzip only ever see
        // the newly downloaded archive.
        if(fileDir.exists()) {
            val isSuccess = FileUtils.delete(fileDir)
            Logger.d("birthday animation dir exists,will delete,isSuccess:${isSuccess}")
        }

        if(zipFile.exists()) {
            val isSuccess = FileUtils.delete(zipFile)
            Logger.d("birthday animation zip file exists,will delete,isSuccess:${isSuccess}")
        }

        // One entry: the URL, saved into parentDir under the fixed zip name that verification
        // later rebuilds from fileSavePath and fileName.
        val entityList = mutableListOf(
            DownloadEntity(
                downloadUrl,
                parentDir.absolutePath,
                "hb_birthday_rive.zip",
            ),
        )

        val task = DownloadTask(entityList = entityList)
        taskId = task.taskId

        DownloadClient.download(task, object: DownloadListener {
            override fun onStart() {
                dispatchExecuteOnMain {
                    Logger.d("Birthday file download,start")
                    // loading becomes true only once the client reports the start, not when the
                    // task is submitted.
                    loading = true
                }
            }

            override fun globalProcess(taskId: String, per: Double) {
                dispatchExecuteOnMain {
                    Logger.v("==>>  Birthday file download，globalProcess,taskId:${taskId}  progress:${per}")
                }
            }

            override fun globalSuccess(taskId: String, successList: List<DownloadResult>) {
                Logger.d("==>>  Birthday file download，globalSuccess==>taskId:${taskId}  successList:${GsonUtils.toJson(successList)}")

                // The HEAD request, file hashing and unzip all block, so they run on IO; their
                // callbacks hop back to the main scope.
                getScope().launch(Dispatchers.IO) {
                    verifyDownloadedFileAndUnzip(successList, downloadUrl, onFail, onSuccess)
                }
            }

            override fun globalFail(
                taskId: String,
                e: Exception,
                successList: List<DownloadResult>,
                failList: List<DownloadResult>,
            ) {
                dispatchExecuteOnMain {
                    onFail.invoke()
                    Logger.w("==>>  Birthday file download，globalFail==>taskId:${taskId}  error:${e}  ${GsonUtils.toJson(failList)}")
                    resetState()
                }
            }

            // Per-file events are ignored; only the global callbacks drive the outcome.
            override fun singleSuccess(taskId: String, entity: DownloadEntity) {
            }

            override fun singleFail(taskId: String, entity: DownloadEntity, e: DownloadException) {
            }

        })

    }

    /**
     * 静默解压文件
     */
    private fun unzipFile(zipFile: File, outputDirectory: File): Boolean {
        // Any exception from ZipUtils becomes false, so the caller gets onFail rather than a
        // crash.
        return try {
            ZipUtils.unzipFile(zipFile, outputDirectory)
            true
        } catch (e: Exception) {
            Logger.w("unzip fail: $e")
            false
        }
    }

    /**
     * 对下载的文件进行校验，并解压
     */
    private fun verifyDownloadedFileAndUnzip(
        successList: List<DownloadResult>,
        downloadUrl: String,
        onFail: () -> Unit,
        onSuccess: (List<DownloadResult>) -> Unit,
    ) {
        // Only the first result is used, e.g. ".../AnimationResources/rive" plus
        // "hb_birthday_rive.zip".
        val entity = successList.getOrNull(0)?.let { File(it.fileSavePath, it.fileName) }
        if (entity == null || !entity.exists()) {
            Logger.w("download birthday animation file fail,file not exists")
            getScope().launch {
                onFail()
                resetState()
            }
            return
        }

        val rMd5 = fetchRemoteMd5(downloadUrl)
        if (rMd5.isNullOrBlank()) {
            Logger.w("download birthday animation file fail, remote md5 empty")
            getScope().launch {
                onFail()
                resetState()
                deleteStaleZip()
            }
            return
        }

        val lMd5 = computeLocalMd5(entity)
        Logger.d("verificationDownLoadFileAndUnzip,localMd5:$lMd5  remoteMd5:$rMd5")
        // Both values are Base64 of the raw 16-byte digest (24 characters ending "=="), compared
        // as exact strings.
        if (rMd5 != lMd5) {
            Logger.w("download birthday animation file fail, md5 not match")
            getScope().launch {
                onFail()
                resetState()
                deleteStaleZip()
            }
            return
        }

        // With no parent directory this returns without calling either callback or resetState.
        val unzipDir = entity.parentFile ?: return
        val unzipRes = unzipFile(entity, unzipDir)
        if (!unzipRes) {
            Logger.w("download birthday animation file fail, unzip error")
            getScope().launch {
                onFail()
                resetState()
            }
        } else {
            getScope().launch {
                onSuccess(successList)
                resetState()
            }
        }
    }

    /**
     * 动态的生日动画本地校验码加密md5
     */
    private fun computeLocalMd5(file: File): String {
        val local = EncryptUtils.encryptMD5File(file)
        return EncodeUtils.base64Encode2String(local)
    }

    /**
     * 网络请求获取动态的生日动画md5
     */
    private fun fetchRemoteMd5(urlStr: String): String? {
        return try {
            // A HEAD request to the same URL fetches only the headers, through the downloader's
            // OkHttpClient.
            val request = Request.Builder()
                .head()
                .url(urlStr)
                .build()
            val response = DownloaderManager.getDownloadOkHttpClient().newCall(request).execute()
            val headers = response.headers
            // OkHttp header lookup ignores case, so this matches a "Content-MD5" header.
            val md5 = headers["content-md5"]
            // An empty header is turned into null, so both it and a missing header fail the check.
            if (md5.isNullOrEmpty()) null else md5
        } catch (e: Exception) {
            Logger.w("fetch remote md5 fail: $e")
            null
        }
    }

    private fun deleteStaleZip() {
        // Rebuilds the same path as the start method from the application context; the two must
        // stay in sync.
        val parentDir = File(Utils.getApp().filesDir, "AnimationResources/rive");
        val zipFile = File(parentDir, "hb_birthday_rive.zip");
        if(zipFile.exists()) {
            val isSuccess = FileUtils.delete(zipFile)
            Logger.d("Md5VerificationFail, zipFile delete,isSuccess:${isSuccess}")
        }
    }
}
