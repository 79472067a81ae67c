/*
 * Sends one file per call through a StrategyUploader that is built once with the environment name,
 * a 20-minute timeout and the given OkHttpClient. uploadLogFile builds the request with
 * UploadInfoFactory, and upload subscribes to the result and passes progress, success and failure
 * to the listener.
 */
package cn.ralneza.android.core.base.newlogger.upload

import android.annotation.SuppressLint
import cn.ralneza.android.core.base.newlogger.api.LogManager
import cn.ralneza.android.core.base.newlogger.utils.LogFileUtils
import cn.ralneza.jaltetro.android.base.uploader.ProgressCallBack
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress
import cn.ralneza.jaltetro.android.base.uploader.engine.StrategyUploader
import okhttp3.OkHttpClient
import java.io.File

class LogUploader(
    okHttpClient: OkHttpClient,
    customBaseUrl: String? = null,
    private val spaceKey: String? = null
) {
    /**
     * 上传超时时长（20分钟）
     */
    private val timeoutMilliseconds: Long = 20 * 60 * 1000L

    private val uploader: StrategyUploader =
        StrategyUploader.instance(getUploadEnv(), timeoutMilliseconds, okHttpClient, customBaseUrl)

    /**
     * The when has no else branch, so a new UploadEnv constant will not compile until it is given
     * a name here.
     */
    private fun getUploadEnv(): String {
        return when (LogManager.uploadEnv) {
            UploadConstant.UploadEnv.ENV_FAT -> "FAT"
            UploadConstant.UploadEnv.ENV_UAT -> "UAT"
            UploadConstant.UploadEnv.ENV_DEV -> "DEV"
            UploadConstant.UploadEnv.ENV_RELEASE -> "RELEASE"
        }
    }

    @SuppressLint("CheckResult")
    private fun upload(
        uploadInfo: UploadInfo,
        autoUploadLogListener: IAutoUploadLogListener
    ) {
        uploader.upload(uploadInfo, object : ProgressCallBack {
            override fun update(uploadProgress: UploadProgress) {
                autoUploadLogListener.update(uploadProgress)
            }
        }).subscribe({
            autoUploadLogListener.success()
            // The listener hears of success first; only zip files are then passed to
            // LogManager.handleUploadSuccess, and other files such as the JSON ones get no further
            // handling here.
            if (LogFileUtils.isZipFile(uploadInfo.file)) {
                LogManager.handleUploadSuccess(uploadInfo.file)
            }
        }, {
            autoUploadLogListener.failure(uploadInfo.file.path, it.message)
        })
    }

    fun uploadLogFile(
        file: File,
        autoUploadLogListener: IAutoUploadLogListener
    ) {
        // With a blank fileKeyPrefix nothing is sent and the listener is never called.
        if (LogManager.fileKeyPrefix.isBlank()) {
            return
        }
        upload(UploadInfoFactory.generateLogUploadInfo(file, spaceKey), autoUploadLogListener)
    }
}
