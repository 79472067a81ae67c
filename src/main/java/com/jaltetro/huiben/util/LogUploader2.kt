package com.jaltetro.huiben.util

import cn.ralneza.android.core.base.newlogger.api.LogManager
import cn.ralneza.android.core.base.newlogger.upload.IAutoUploadLogListener
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress
import logging.Logger2

/**
 * The app's side of the local log (LogManager): uploads the written logs on request (the upload-log
 * page, the home screen's hidden gesture) and files them under the signed-in user.
 */
object LogUploader2 {

    fun upload(listener: IAutoUploadLogListener? = null) {
        LogManager.uploadLogFile(listener ?: object : IAutoUploadLogListener {
            override fun success() {
                Logger2.i("log upload finished")
            }

            override fun failure(filePath: String, errorMessage: String?) {
                Logger2.w("log upload failed: $filePath $errorMessage")
            }

            override fun update(uploadProgress: UploadProgress) {
            }
        })
    }

    /** Later uploads go under this user's key (until now, the device's). */
    fun setUserId(userId: String) {
        LogManager.updateFileKeyPrefix(userId)
    }
}
