package com.jaltetro.huiben.util

import cn.ralneza.android.core.base.newlogger.api.LogManager
import cn.ralneza.android.core.base.newlogger.upload.IAutoUploadLogListener
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress

/**
 * Uploads the app's log files (the new logger's LogManager), as the "upload logs" page and the
 * hidden entry on the home screen ask; the listener, when given, hears the outcome.
 */
object LogUploader2 {

    fun upload(listener: IAutoUploadLogListener? = null) {
        LogManager.uploadLogFile(listener ?: object : IAutoUploadLogListener {
            override fun success() {}

            override fun failure(filePath: String, errorMessage: String?) {}

            override fun update(uploadProgress: UploadProgress) {}
        })
    }
}
