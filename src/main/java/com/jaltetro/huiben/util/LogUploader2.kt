package com.jaltetro.huiben.util

import cn.ralneza.android.core.base.newlogger.api.LogManager
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress
import cn.ralneza.android.core.base.newlogger.upload.IAutoUploadLogListener
import logging.Logger2

/**
 * The app's log upload: the log files carry the user's id in their key once signed in (as the
 * device id before, see SdkPreInitImpl.initDelayXLogSdk), and an upload flushes and sends them.
 */
object LogUploader2 {

    fun setUserId(userId: String) {
        LogManager.updateFileKeyPrefix(userId)
    }

    /** Without a listener the result is only logged. */
    fun upload(listener: IAutoUploadLogListener? = null) {
        LogManager.uploadLogFile(listener ?: object : IAutoUploadLogListener {
            override fun success() {
                Logger2.i("log upload succeeded")
            }

            override fun failure(filePath: String, errorMessage: String?) {
                Logger2.w("log upload failed: $filePath $errorMessage")
            }

            override fun update(uploadProgress: UploadProgress) {}
        })
    }
}
