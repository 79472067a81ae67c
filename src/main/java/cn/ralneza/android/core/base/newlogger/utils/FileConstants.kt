/*
 * Holds File handles for the upload, uploading, upload-finished and real-time directories. Each
 * public getter creates its directory, with parents, when it is missing. The paths are read from
 * LogManager once, when the object is initialized, so later changes to those values do not reach
 * these handles.
 */
package cn.ralneza.android.core.base.newlogger.utils

import cn.ralneza.android.core.base.newlogger.api.LogManager

import java.io.File

object FileConstants {

    /**
     * upload 目录
     */
    private val uploadDirFile = File(LogManager.uploadPath)

    /**
     * uploading 目录
     */
    private val uploadIngDirFile = File(LogManager.uploadIngPath)

    /**
     * uploadFinished 目录
     */
    private val uploadFinishDirFile = File(LogManager.uploadFinishedPath)

    /**
     * realTime 目录
     */
    private val uploadRealTimeDirFile = File(LogManager.realTimeUploadPath)

    /**
     * check folders exist
     */
    private fun getFile(file: File) = file.apply {
        // This check runs on every getter access, so a directory deleted at runtime is recreated
        // the next time it is requested; the result of mkdirs is not checked, and the same handle
        // is returned either way.
        if (!this.exists()) {
            this.mkdirs()
        }
    }

    /**
     * upload 目录
     */
    val uploadDir get() = getFile(uploadDirFile)


    /**
     * upload finish 目录
     */
    val uploadFinishDir get() = getFile(uploadFinishDirFile)

    /**
     * uploading 目录
     */
    val uploadIngDir get() = getFile(uploadIngDirFile)

    /**
     * realTime 目录
     */
    val uploadRealTimeDir get() = getFile(uploadRealTimeDirFile)

}
