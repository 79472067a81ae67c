/*
 * Receives progress, success, or failure with the file path for each file that LogUploader sends.
 */
package cn.ralneza.android.core.base.newlogger.upload

import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress

interface IAutoUploadLogListener {
    fun success()
    fun failure(filePath: String, errorMessage: String?)
    fun update(uploadProgress: UploadProgress)
}
