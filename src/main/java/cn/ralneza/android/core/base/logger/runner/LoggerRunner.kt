/*
 * Serializes logging work on the handler thread that AsyncModel provides, choosing the work by
 * message code. Saving serializes an entry into the file and queues a file upload when forced or
 * when the file reaches the line limit. Uploading a single entry falls back to saving it if the
 * request fails. onPrepared queues a file upload so files left from earlier runs are sent.
 */
package cn.ralneza.android.core.base.logger.runner

import android.annotation.SuppressLint
import android.os.Message
import cn.ralneza.android.core.base.logger.asnyc.AsyncModel
import cn.ralneza.android.core.base.logger.entity.LogBean
import cn.ralneza.android.core.base.logger.network.NetworkClient
import cn.ralneza.android.core.base.logger.util.FileConstants
import cn.ralneza.android.core.base.util.ktx.totalLines
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import java.io.File

class LoggerRunner(
    private val logFileManager: LoggerFileManager = LoggerFileManager(
        logDir = FileConstants.logDir,
        logSaveLockFile = FileConstants.logSaveLockFile,
        logUploadLockFile = FileConstants.logUploadLockFile,
        logFile = File(FileConstants.logDir, "x.log")
    )
) : AsyncModel(LoggerRunner::class.java.simpleName) {

    companion object {
        /**
         * The line count at which a save also triggers a batch upload.
         */
        const val LOGGER_MAX_LINE = 30
        const val WHAT_SAVE_FILE = 1
        const val WHAT_UPLOAD_FILE = 2
        const val WHAT_UPLOAD_LOG = 4
    }

    private fun saveFile(msg: Message) {
        // Messages without an obj are ignored. The object becomes one JSON line in the file.
        val logBean = msg.obj ?: return
        val json = GsonUtils.toJson(logBean)
        logFileManager.save(json)
        val totalLines = logFileManager.logFile.totalLines
        // If the file now has 30 or more lines, for example 29 earlier entries plus this one, an
        // upload is queued. arg1 equal to 1 comes from force = true.
        if (msg.arg1 == 1 || totalLines >= LOGGER_MAX_LINE) {
            loggerUpload()
        }
    }

    @SuppressLint("CheckResult")
    private fun upload(msg: Message) {
        // Objects that are not a LogBean are ignored.
        val log = msg.obj ?: return
        if (log !is LogBean) {
            return
        }
        // Requests a signature and then posts the entry with its URL, date and sign. On failure
        // the entry is handed to loggerSave, so it reaches the file and the next batch upload.
        NetworkClient.getInstance().ossApi.aliyunLogUploadSign()
            .flatMap {
                NetworkClient.getInstance().ossApi.uploadLog(
                    it.data?.result?.requestUrl,
                    it.data?.result?.gmtDate,
                    it.data?.result?.sign,
                    log
                )
            }
            .subscribe({

            }, {
                loggerSave(log)
            })
    }

    private fun uploadFile() {
        // Without a connection nothing is moved or sent, so the files wait for a later trigger.
        if (!NetworkUtils.isConnected()) {
            return
        }
        logFileManager.upload()
    }

    fun loggerSave(log: LogBean, force: Boolean = false) {
        val message = Message.obtain().apply {
            obj = log
            arg1 = if (force) 1 else 0
            what = WHAT_SAVE_FILE
        }
        // Only queues the message. Saving happens later on the handler thread.
        asyncHandler.sendMessage(message)
    }

    fun loggerUpload(log: LogBean) {
        val message = Message.obtain().apply {
            obj = log
            what = WHAT_UPLOAD_LOG
        }
        asyncHandler.sendMessage(message)
    }

    override fun onHandleMessage(msg: Message) {
        // Exceptions are printed instead of propagating out of message handling.
        try {
            if (msg == null) {
                return
            }
            when (msg.what) {
                WHAT_SAVE_FILE -> {
                    saveFile(msg)
                }
                WHAT_UPLOAD_FILE -> {
                    uploadFile()
                }
                WHAT_UPLOAD_LOG -> {
                    upload(msg)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPrepared() {
        super.onPrepared()
        // Queues a batch upload as soon as the handler is ready.
        loggerUpload()
    }

    private fun loggerUpload() {
        asyncHandler.sendEmptyMessage(WHAT_UPLOAD_FILE)
    }

}
