/*
 * Runs log saving and uploading on the background handler from AsyncModel. loggerSave and
 * loggerUpload wrap their argument in a Message with a what code and post it. onHandleMessage then
 * dispatches by that code to saveFile or uploadFile on the handler thread. Saved text goes to
 * LogFileUtils under a key taken from the current time whenever needCreateNewRealTimeLogFile is
 * set. One LogUploader, built at construction, sends both the zipped logs and the JSON files from
 * uploadRealTimeFile.
 */
package cn.ralneza.android.core.base.newlogger.runner

import android.os.Message
import cn.ralneza.android.core.base.newlogger.api.LogManager
import cn.ralneza.android.core.base.newlogger.asnyc.AsyncModel
import cn.ralneza.android.core.base.newlogger.upload.IAutoUploadLogListener
import cn.ralneza.android.core.base.newlogger.upload.LogUploader
import cn.ralneza.android.core.base.newlogger.utils.LogFileUtils
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ProcessUtils
import okhttp3.OkHttpClient
import java.io.File

internal class LoggerRunner(
    okHttpClient: OkHttpClient,
    customBaseUrl: String? = null,
    spaceKey: String? = null
) : AsyncModel(LoggerRunner::class.java.simpleName) {

    companion object {
        const val WHAT_SAVE_FILE: Int = 1
        const val WHAT_UPLOAD_FILE: Int = 2
    }

    private val logUploader: LogUploader

    init {
        start()
        logUploader = LogUploader(okHttpClient, customBaseUrl, spaceKey)
    }

    private fun saveFile(msg: Message) {
        val obj = msg.obj ?: return
        val fileContents = obj as? String ?: return
        // When the flag is set, a new key is taken from the current millis and the flag is then
        // cleared, so later saves reuse that key until the flag is set again.
        if (needCreateNewRealTimeLogFile) {
            currRealTimeLogFileCreateTime = System.currentTimeMillis()
        }
        LogFileUtils.save(currRealTimeLogFileCreateTime.toString(), fileContents)
        needCreateNewRealTimeLogFile = false
    }

    private fun uploadFile(msg: Message) {
        val obj = msg.obj ?: return
        val listener = obj as? IAutoUploadLogListener ?: return
        // Outside the main process the request is dropped and the listener is never called.
        if (!ProcessUtils.isMainProcess()) return
        LogFileUtils.moveXLogToUploadDir()
        LogManager.closeLog()
        LogManager.initAndOpenLog()
        LogFileUtils.zipUploadFiles()
        // Every zip gets the same listener, so one request can produce several success or failure
        // calls.
        LogFileUtils.getUploadingZipFiles()?.forEach {
            logUploader.uploadLogFile(it, listener)
        }
    }

    private fun uploadJsonFile(jsonFile: File) {
        logUploader.uploadLogFile(jsonFile, object : IAutoUploadLogListener {
            override fun success() {
                FileUtils.delete(jsonFile)
            }

            // A failed upload leaves the file on disk, so a later uploadRealTimeFile call sends it
            // again.
            override fun failure(filePath: String, errorMessage: String?) {
            }

            override fun update(uploadProgress: UploadProgress) {
            }
        })
    }

    fun loggerSave(log: String) {
        // If the handler is null, the log is dropped without notice.
        asyncHandler?.let {
            val msg = Message.obtain()
            msg.obj = log
            msg.what = WHAT_SAVE_FILE
            it.sendMessage(msg)
        }
    }

    fun loggerUpload(autoUploadLogListener: IAutoUploadLogListener) {
        asyncHandler?.let {
            val msg = Message.obtain()
            msg.obj = autoUploadLogListener
            msg.what = WHAT_UPLOAD_FILE
            it.sendMessage(msg)
        }
    }

    override fun onHandleMessage(msg: Message) {
        try {
            if (msg == null) return
            when (msg.what) {
                WHAT_SAVE_FILE -> saveFile(msg)
                WHAT_UPLOAD_FILE -> uploadFile(msg)
                else -> {
                }
            }
        } catch (e: Exception) {
            // An exception from a save or upload is printed and swallowed, so it does not escape
            // the handler callback.
            e.printStackTrace()
        }
    }

    override fun uploadRealTimeFile() {
        LogFileUtils.getJsonFiles()?.forEach {
            uploadJsonFile(it)
        }
    }
}
