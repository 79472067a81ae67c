/*
 * Holds one file download request (url, target path and name) and its outcome. markFailed and
 * markSuccess keep isSuccess and err consistent, so a success always clears the stored error.
 */
package download2

import java.util.UUID

data class DownloadEntity constructor(
    val url: String,
    val filePath: String,
    val fileName: String,
    private val pssIfAlreadyCompleted: Boolean = true,
    private var isSuccess: Boolean = false,
    private var err: Exception? = null,
    val taskId: String = UUID.randomUUID().toString() //单个文件的下载任务id,用于确定唯一性
) {

    fun getError(): Exception? {
        return err
    }

    fun isSuccess(): Boolean {
        return isSuccess;
    }

    fun markFailed(e: Exception) {
        isSuccess = false
        err = e
    }

    fun markSuccess() {
        isSuccess = true
        err = null
    }


}
