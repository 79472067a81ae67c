/*
 * Reports upload success or failure for a given file path.
 */
package cn.ralneza.android.core.base.newlogger.upload

interface IManualUploadLogListener {
    fun notifyUploadSuccess(filePath: String)
    fun notifyUploadFailed(filePath: String)
}
