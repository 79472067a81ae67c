/*
 * Makes sure a download file's parent directory exists, logging and returning false when it cannot
 * be created.
 */
package app.download

import android.util.Log
import java.io.File

internal object DownloadDirs {

    fun ensureParentDir(file: File): Boolean {
        if (!file.parentFile!!.exists() && !file.parentFile!!.mkdirs()) {
            Log.w("LumoPag", "创建下载文件父目录失败 ${file.parentFile!!.absolutePath}")
            return false
        }

        return true
    }
}
