/*
 * Moves log files through directories. Xlog files in LogManager.logPath are moved into the
 * uploading directory. There they are renamed to the jojolog suffix and zipped into a timestamped
 * archive, and archives can later be moved to the upload-finished directory. JSON messages are
 * appended to named files in the real-time directory. For sharing, the current xlog files are
 * zipped into upload-finished, and every .zip there is bundled into one more archive. Files older
 * than LogManager.maxAliveTime are pruned from three directories, and many operations log and
 * swallow exceptions.
 */
package cn.ralneza.android.core.base.newlogger.utils

import android.util.Log

import cn.ralneza.android.core.base.newlogger.api.LogManager

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.ZipUtils

import java.io.File
import java.io.FileWriter
import java.io.IOException

/**
 * 日志文件操作工具
 *
 */

object LogFileUtils {

    const val X_LOG_SUFFIX = ".xlog"

    /**
     * Replaces X_LOG_SUFFIX in zipUploadFiles, so renamed files no longer match the xlog filter.
     */
    const val JOJO_LOG_SUFFIX = ".jojolog"

    /**
     * 保存日志
     */
    @Throws(IOException::class)
    fun save(fileName: String, msg: String): File? {
        // For example, save("event", msg) appends to event.json in the real-time directory, which
        // the getter creates if missing.
        val logFile = File(FileConstants.uploadRealTimeDir, "$fileName.json")
        var fw: FileWriter? = null
        return try {
            // Append mode keeps earlier content, and each message becomes one line.
            fw = FileWriter(logFile, true)
            fw.apply {
                append(msg)
                append("\n")
                flush()
            }
            logFile
        } catch (e: Exception) {
            Log.e("LogFileUtils", ">> 保存日志文件失败: ${e.message}")
            null
        } finally {
            // Closing in finally releases the writer even after a failed append; an IOException
            // from close is not caught and propagates, as @Throws declares.
            fw?.close()
        }
    }

    /**
     * 创建 zip 文件
     */
    private fun createZipFile(dir: String): File? {
        return try {
            // The name is the current time in milliseconds, so two calls in the same millisecond
            // resolve to the same file.
            File(dir, "${System.currentTimeMillis()}.zip").apply {
                if (!exists()) {
                    createNewFile()
                }
            }
        } catch (e: Exception) {
            e.message?.let { Log.e("LogFileUtils", "crreate zip file failed $it") }
            null
        }
    }

    /**
     * 自动删除过期日志文件
     */
    fun autoDeleteExpiredFiles() {
        // Raw paths are used instead of FileConstants, so missing directories are not created;
        // deleteFile then returns early.
        deleteFile(File(LogManager.uploadIngPath))
        deleteFile(File(LogManager.uploadFinishedPath))
        deleteFile(File(LogManager.realTimeUploadPath))
    }

    /**
     * 自动删除过期日志文件
     */
    fun deleteFile(dirs: File) {
        try {
            if (!dirs.exists() || !dirs.isDirectory) {
                return
            }
            // Only plain files directly inside the directory are checked, with no recursion. A
            // file expires when the age in milliseconds exceeds maxAliveTime; for example, with
            // 86400000, a file modified 25 hours ago is deleted.
            dirs.listFiles()
                    ?.filter { it.isFile && (System.currentTimeMillis() - it.lastModified() > LogManager.maxAliveTime) }
                    ?.forEach { FileUtils.delete(it) }
        } catch (e: Exception) {
            Log.d("LogFileUtils", "auto delete expired file failed")
        }
    }

    /**
     * 删除 xlog 已压缩文件
     */
    private fun deleteHasZippedXlogFile() {
        try {
            val uploadingDir = File(LogManager.uploadIngPath)
            if (uploadingDir.exists() && uploadingDir.isDirectory) {
                uploadingDir.listFiles()
                        ?.filter {
                            isXlogFile(it)
                        }
                        ?.forEach {
                            FileUtils.delete(it)
                        }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取 JSON 日志文件
     */
    fun getJsonFiles(): MutableList<File>? {
        // Returns null when the directory is missing, but an empty list when it exists and holds
        // no .json files.
        val uploadRealTimeDir = File(LogManager.realTimeUploadPath)
        if (!uploadRealTimeDir.exists() || !uploadRealTimeDir.isDirectory) {
            return null
        }
        return mutableListOf<File>().apply {
            uploadRealTimeDir.listFiles()
                    ?.filter {
                        isJsonFile(it)
                    }
                    ?.forEach {
                        add(it)
                    }
        }
    }

    /**
     * 获取分享的 zip file
     */
    fun getShareZipFiles(): File? {
        // Zipping the xlog files first ensures the current logs land in upload-finished as a .zip
        // before the bundle is built.
        return try {
            // 1. 把 xlog 文件变成 .zip 压缩文件
            zipXlog2UploadFinish()
            // 2. 获取所有压缩文件
            val uploadFinishedDir = File(LogManager.uploadFinishedPath)
            if (!uploadFinishedDir.exists() || !uploadFinishedDir.isDirectory) {
                return null
            }
            // 2.1 获取所有 .zip 文件
            val zipFileObject = uploadFinishedDir.listFiles()
                    ?.filter {
                        isZipFile(it)
                    }
            // 2.2 将所有 zipFile 压缩
            val zipFile = createZipFile(LogManager.uploadFinishedPath)
            if(null != zipFile){
                ZipUtils.zipFiles(zipFileObject, zipFile)
                return zipFile
            }
            null;
        } catch (e: Exception) {
            e.message?.let { Log.e("LogFileUtils", "get share zip files failed $it") }
            null
        }
    }

    /**
     * 获取 uploading 目录下所有的 zip 文件
     */
    fun getUploadingZipFiles(): MutableList<File>? {
        val uploadingZipFiles = mutableListOf<File>()
        val uploadingDir = File(LogManager.uploadIngPath)
        // Unlike the other lookups, this does not check isDirectory; a plain file makes listFiles
        // return null, giving an empty list.
        if (!uploadingDir.exists()) {
            return null
        }
        uploadingDir.listFiles()
                ?.filter {
                    isZipFile(it)
                }
                ?.forEach {
                    uploadingZipFiles.add(it)
                }
        return uploadingZipFiles
    }

    /**
     * 获取 xlog 文件名,以 : 分割
     */
    fun getXLogFileName(): String{
        val simpleProcessName = ProcessUtils.getCurrentProcessName()
        return getSimpleProcessName(simpleProcessName);
    }

    /**
     * 判断是否是 xlog 文件
     */
    private fun isXlogFile(file: File): Boolean {
        // A missing file is never matched, and the suffix comparison is case-sensitive.
        if (!file.exists()) {
            return false
        }
        val fileName = file.name
        if (fileName.endsWith(X_LOG_SUFFIX)) {
            return true
        }
        return false
    }

    /**
     * 判断是否是 json 文件
     */
    private fun isJsonFile(file: File): Boolean {
        if (!file.exists()) {
            return false
        }
        val fileName = file.name
        if (fileName.endsWith(".json")) {
            return true
        }
        return false
    }

    /**
     * 判断是否是 .zip 文件
     */
    fun isZipFile(file: File): Boolean {
        if (!file.exists()) {
            return false
        }
        val fileName = file.name
        if (fileName.endsWith(".zip")) {
            return true
        }
        return false
    }

    /**
     * 获取当前进程简单名称
     */
    fun getSimpleProcessName(pName: String): String {
        // Names without ':' map to "main"; otherwise the text after the last ':' is returned. For
        // example, "com.app:push" gives "push", "a:b:c" gives "c" and "com.app:" gives "".
        val hasChild = pName.indexOf(":")
        return if (hasChild == -1) {
            "main"
        } else {
            pName.substring(pName.lastIndexOf(":",pName.length-1) + 1)
        }
    }

    /**
     * xlog 目录下的日志文件移动到 uploading 目录下
     */
    fun moveXLogToUploadDir() {
        try {
            // Reading uploadIngDir creates the target directory before any move. For example,
            // "a.xlog" becomes "upload_a.xlog", keeping the suffix so zipUploadFiles still selects
            // it.
            val readyToUploadingDir = FileConstants.uploadIngDir
            File(LogManager.logPath)
                    .listFiles()
                    ?.forEach {
                        if (it.name.endsWith(X_LOG_SUFFIX)) {
                            FileUtils.move(it, File(readyToUploadingDir, "upload_${it.name}"))
                        }
                    }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * xlog 目录下的日志文件压缩到 uploadFinish 目录
     */
    private fun zipXlog2UploadFinish() {
        try {
            // The xlog files are zipped in place from logPath and not moved or deleted. The
            // archive file is created before listing, so it exists even when there is nothing to
            // add.
            val zipFile = File(FileConstants.uploadFinishDir, "${System.currentTimeMillis()}.zip")
            if (!zipFile.exists()) {
                zipFile.createNewFile()
            }
            val xlogFiles = File(LogManager.logPath).listFiles()?.filter { isXlogFile(it) }

            ZipUtils.zipFiles(xlogFiles, zipFile)
        } catch (e: Exception) {
            e.message?.let { Log.e("LogFileUtils", "zip .xlog failed $it") }
        }
    }

    /**
     * uploading 目录下的 .xlog 文件进行压缩 .zip 到 uploading 目录
     * @return .zip
     */
    fun zipUploadFiles(): File? {
        return try {
            val uploadingDir = File(LogManager.uploadIngPath)
            if (!uploadingDir.exists() || !uploadingDir.isDirectory) {
                Log.d("LogFileUtils", "./xlog/upload/uploading dir not exist")
                return null
            }
            val needUploadFiles = uploadingDir.listFiles()
            // An empty directory returns null before any archive file is created.
            if (needUploadFiles.isNullOrEmpty()) {
                Log.d("LogFileUtils", "./xlog/upload/uploading dir is empty")
                return null
            }
            // The archive lives in the same uploading directory, but it was created after the
            // listing above, so it is not among needUploadFiles.
            val zipFile = File(FileConstants.uploadIngDir, "${System.currentTimeMillis()}.zip")
            if (!zipFile.exists()) {
                zipFile.createNewFile()
            }
            val xlogFiles = mutableListOf<File>()
            // Each xlog is renamed to jojolog before zipping; a file whose rename fails is left
            // out and keeps its .xlog name for a later run.
            needUploadFiles.filter { isXlogFile(it) }.forEach { xlogFile ->
                val renameFile = renameFile(xlogFile)
                renameFile?.let {
                    xlogFiles.add(it)
                }
            }

            var result: File? = null
            // The renamed files are deleted only when zipping succeeds; otherwise null is returned
            // and the .jojolog files are kept.
            if (ZipUtils.zipFiles(xlogFiles, zipFile)) {
                result = zipFile
                xlogFiles.forEach { FileUtils.delete(it) }
            }
            result
        } catch (e: Exception) {
            e.message?.let { Log.e("LogFileUtils", "zip .xlog failed $it") }
            null
        }
    }

    /**
     * 将 xlog文件 重命名 jojologFile
     */
    private fun renameFile(file: File): File? {
        val name = file.absolutePath
        // Every occurrence in the full path is replaced, for example "/x/upload_a.xlog" becomes
        // "/x/upload_a.jojolog".
        val newName = name.replace(X_LOG_SUFFIX, JOJO_LOG_SUFFIX)
        // The path-string overload is tried when the File overload fails; if both return false,
        // null tells the caller to skip the file.
        return if (FileUtils.rename(file, newName) || FileUtils.rename(file.absolutePath, newName)) {
            File(newName)
        } else {
            null
        }
    }

    /**
     * 将 .zip 文件移动到 uploadFinish 目录
     */
    fun moveToUploadFinishDir(sourceZipFile: File) {
        try {
            if (sourceZipFile.exists() == false) return;
            // The archive keeps its name, and the upload-finished getter creates the destination
            // if missing.
            FileUtils.move(sourceZipFile, File(FileConstants.uploadFinishDir, sourceZipFile.name))
        } catch (e: Exception) {
            e.message?.let { Log.e("LogFileUtils", "move .zip to /upload/uploadfinish failed $it") }
        }
    }
}
