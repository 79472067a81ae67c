/*
 * Keeps one xlog writer per process that records error and fatal entries into a directory named
 * after the prefix and the simplified process name, and prepares those files for upload. init must
 * run first: it resolves the log and cache paths, deletes the whole existing log directory, and
 * then opens the writer. Until then the paths are empty and every logging call does nothing. For
 * upload, getUploadRealTimeXLogZipFile flushes, renames .xlog files to timestamped .jojolog files,
 * keeps the newest 30 and zips them. The caller then reports back through handleUploadSuccess,
 * which deletes the zip and every .jojolog file, or through handleUploadFailure, which deletes
 * only the zip so the .jojolog files are zipped again next time.
 */
package cn.ralneza.android.core.base.newlogger.realtime

import cn.ralneza.android.core.base.newlogger.utils.LogFileUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ZipUtils
import com.tencent.mars.xlog.Log
import java.io.File

/**
 * 实时日志管理器
 *
 * 专门负责管理实时写入的xlog日志文件，包括：
 * - 实时日志实例的初始化和生命周期管理
 * - 日志文件的创建、写入和查询
 * - 过期日志文件的清理维护
 * - 日志文件的压缩和上传准备
 * - 实时日志的辅助方法（flush、过滤文件等）
 *
 * 每个进程创建独立的实时xlog文件
 */
object RealTimeLogManager {

    // ==================== 常量定义 ====================

    private const val TAG = "RealTimeLogManager"
    /**
     * This flag gates only logProcess. Error messages from logProcessError are always printed.
     */
    private const val ENABLE_DEBUG_LOG = true

    // 实时日志文件配置
    private const val REALTIME_XLOG_PREFIX = "realtime_xlog"
    /**
     * .xlog files are collected for renaming, .jojolog marks files waiting for upload, and .zip is
     * the archive handed to the caller. All three live in realtimeXLogPath.
     */
    private const val XLOG_SUFFIX = ".xlog"
    private const val JOJO_LOG_SUFFIX = ".jojolog"
    private const val ZIP_SUFFIX = ".zip"

    // 限制参数
    private const val MAX_KEEP_FILES = 30    // 最大文件保留数量

    // ==================== 实时日志实例相关 ====================

    // 实时日志xlog实例
    private var realtimeXLog: Log.LogInstance? = null

    // 实时日志文件路径
    private var realtimeXLogPath: String = ""
    /**
     * This path is handed to openLogInstance as its cache directory. Unlike realtimeXLogPath it
     * carries no process name, so every process uses the same cache subdirectory.
     */
    private var realtimeXLogCachePath: String = ""

    // 当前进程名缓存
    private var processName: String = ""

    // ==================== 工具方法 ====================

    /**
     * 获取简化进程名
     */
    private fun getSimpleProcessName(): String {
        // The value is cached after the first lookup. If the utility returns an empty name, the
        // lookup simply runs again on each call.
        if (processName.isNotEmpty()) return processName
        processName = LogFileUtils.getSimpleProcessName(ProcessUtils.getCurrentProcessName())
        return processName
    }

    /**
     * 获取实时xlog缓存日志目录路径
     * 支持自定义父目录，为空时使用默认路径
     */
    private fun getRealTimeXLogCachePath(customParentDir: String? = null): String {
        // A non-null customParentDir wins over the app cache directory. The result is always the
        // parent followed by "/realtime_xlog".
        val parentDir = customParentDir ?: Utils.getApp().cacheDir?.path
        return "$parentDir/$REALTIME_XLOG_PREFIX"
    }

    /**
     * 获取实时xlog日志目录路径
     * 支持自定义父目录，为空时使用默认路径
     */
    private fun getRealTimeXLogPath(customParentDir: String? = null): String {
        val simpleProcessName = getSimpleProcessName()
        // The process suffix keeps processes apart. For a simplified name X, the result is
        // "<parent>/realtime_xlog_X".
        val parentDir = customParentDir ?: Utils.getApp().getExternalFilesDir("")?.path
        return "$parentDir/${REALTIME_XLOG_PREFIX}_$simpleProcessName"
    }

    /**
     * 进程级别的日志记录方法
     */
    private fun logProcess(message: String) {
        if (ENABLE_DEBUG_LOG) {
            android.util.Log.d(TAG, "[${getSimpleProcessName()}] $message")
        }
    }

    /**
     * 进程级别的错误日志记录方法
     */
    private fun logProcessError(message: String) {
        android.util.Log.e(TAG, "[${getSimpleProcessName()}] $message")
    }

    // ==================== 文件清理相关方法 ====================

    /**
     * 初始化清理过期的日志文件
     *
     * 在初始化阶段执行，清理实时日志目录中过期的日志文件
     */
    private fun cleanExpiredFilesOnInit() {
        // This removes the entire per-process directory, not only old files, so anything left from
        // earlier runs is gone, including files never uploaded. It must run before
        // initRealTimeXLog so the new writer's directory is not deleted underneath it.
        try {
            // 清理实时日志文件
            val realtimeDir = File(realtimeXLogPath)
            if (realtimeDir.exists() && realtimeDir.isDirectory) {
                logProcess("初始化时开始清理过期日志文件，目录: $realtimeXLogPath")
                LogFileUtils.deleteFile(realtimeDir)
                logProcess("初始化时过期日志文件清理完成")
            }
        } catch (e: Throwable) {
            logProcessError("初始化时清理过期文件失败: $e")
        }
    }

    /**
     * 压缩日志文件
     *
     * @param files 要压缩的文件列表
     * @return 压缩文件，压缩失败或文件列表为空时返回null
     */
    private fun compressFiles(files: List<File>): File? {
        // An empty list yields null, which getUploadRealTimeXLogZipFile reports as "no new logs".
        if (files.isEmpty()) {
            return null
        }
        return try {
            // 构建目标压缩文件
            val logDir = File(realtimeXLogPath)
            // A millisecond timestamp gives each archive its own name in the log directory.
            val zipFileName = "${REALTIME_XLOG_PREFIX}_${System.currentTimeMillis()}$ZIP_SUFFIX"
            val targetFile = File(logDir, zipFileName)
            // The empty target is created before zipping. If zipping fails, it is removed again
            // below so no empty archive is left behind.
            if (!targetFile.exists()) {
                targetFile.createNewFile()
            }
            val result = ZipUtils.zipFiles(files, targetFile)
            if (result) {
                logProcess("压缩文件成功: ${targetFile.path}, 包含文件数: ${files.size}")
                targetFile
            } else {
                logProcessError("压缩文件失败")
                if (targetFile.exists()) {
                    FileUtils.delete(targetFile)
                }
                null
            }
        } catch (e: Throwable) {
            logProcessError("压缩文件异常: $e")
            null
        }
    }

    /**
     * 删除实时日志目录中已经上传的.jojolog后缀的文件
     */
    private fun deleteUploadedJoJoLogFiles() {
        // 处理实时日志目录
        val realtimeDir = File(realtimeXLogPath)
        if (realtimeDir.exists() && realtimeDir.isDirectory) {
            // Files are matched by suffix alone, so every .jojolog file in the directory is
            // deleted, not just the ones listed in the zip.
            realtimeDir.listFiles { dir, name ->
                name.endsWith(JOJO_LOG_SUFFIX)
            }?.forEach { file ->
                if (FileUtils.delete(file)) {
                    logProcess("删除已上传的实时日志文件成功: ${file.name}")
                } else {
                    logProcessError("删除已上传的实时日志文件失败: ${file.name}")
                }
            }
        }
    }

    /**
     * 确保实时日志文件数量在限制范围内
     *
     * @return 保留的jojolog文件列表，用于后续压缩
     */
    private fun filterAndCleanFiles(): List<File> {
        // 处理实时日志目录
        val realtimeDir = File(realtimeXLogPath)

        if (realtimeDir.exists() && realtimeDir.isDirectory) {
            val realtimeJoJoFiles = realtimeDir.listFiles { _, name ->
                name.endsWith(JOJO_LOG_SUFFIX)
            }?.toList() ?: emptyList()

            if (realtimeJoJoFiles.isEmpty()) {
                return emptyList()
            }

            // 按最后修改时间降序排序（最新的在前）
            val sortedFiles = realtimeJoJoFiles.sortedByDescending { it.lastModified() }

            // 保留文件列表：最新的30个
            val filesToKeep = sortedFiles.take(MAX_KEEP_FILES)
            // 需要删除的文件列表
            val filesToDelete = sortedFiles.drop(MAX_KEEP_FILES)

            // 删除数量超限的文件
            filesToDelete.forEach { file ->
                if (FileUtils.delete(file)) {
                    logProcess("删除数量超限文件成功: ${file.path}")
                } else {
                    logProcessError("删除数量超限文件失败: ${file.path}")
                }
            }

            if (filesToDelete.isNotEmpty()) {
                logProcess("数量限制清理完成，保留文件数: ${filesToKeep.size}，删除数量超限文件数: ${filesToDelete.size}")
            }

            return filesToKeep
        } else {
            return emptyList()
        }
    }

    /**
     * 将实时日志目录下的xlog文件重命名为jojolog文件
     */
    private fun renameXLogFiles() {
        val realtimeDir = File(realtimeXLogPath)

        if (realtimeDir.exists() && realtimeDir.isDirectory) {
            // Only names ending in .xlog are picked, so files already renamed or zipped are
            // skipped.
            val xlogFiles = realtimeDir.listFiles()?.filter { file ->
                file.name.endsWith(XLOG_SUFFIX)
            } ?: emptyList()

            if (xlogFiles.isEmpty()) {
                logProcess("实时日志目录下没有 xlog 文件")
                return
            }

            // One timestamp is shared by the whole batch. "name.xlog" becomes
            // "name_<millis>.jojolog", which a later call no longer treats as .xlog, so the file
            // is not renamed twice.
            val timestamp = System.currentTimeMillis()
            xlogFiles.forEach { file ->
                val newName = "${file.name.removeSuffix(XLOG_SUFFIX)}_${timestamp}${JOJO_LOG_SUFFIX}"
                // The file is renamed inside the same directory. A failure is only logged, and
                // that file stays .xlog, so it is left out of this zip.
                val renameResult = FileUtils.rename(file, newName)
                if (renameResult) {
                    logProcess("重命名文件成功: ${file.path} -> $newName")
                } else {
                    logProcessError("重命名文件失败: ${file.path}")
                }
            }
        } else {
            logProcessError("实时日志目录不存在: $realtimeXLogPath")
        }
    }

    /**
     * 初始化实时日志xlog实例
     * 在 init 方法中调用
     */
    private fun initRealTimeXLog() {
        try {
            // 打开用于实时日志文件写入的 xlog 实例
            val realTimeLogPrefix = "${REALTIME_XLOG_PREFIX}_${getSimpleProcessName()}"
            // The cache path, the log path and a prefix matching the directory's process suffix
            // are passed. The numeric arguments are passed as they stand.
            realtimeXLog = Log.openLogInstance(
                1,
                0,
                realtimeXLogCachePath,
                realtimeXLogPath,
                realTimeLogPrefix,
                0
            )
            // Console echo is turned off, so entries go only to the files.
            realtimeXLog?.setConsoleLogOpen(false)
            logProcess("实时日志 xlog 实例初始化成功")
        } catch (e: Throwable) {
            // On failure the field stays null. Every logging call then does nothing, and
            // enableUseRealTimeXLog returns false.
            realtimeXLog = null
            logProcessError("初始化实时日志 xlog 实例失败: $e")
        }
    }

    // ==================== 公共API方法 ====================

    /**
     * 是否启用了实时日志xlog日志记录
     */
    fun enableUseRealTimeXLog(): Boolean {
        // This is true only after init opened the writer successfully.
        return realtimeXLog != null
    }

    /**
     * 刷新实时日志，将内存中的日志写入文件
     */
    fun flushRealTimeLog() {
        try {
            // The flush is synchronous, so buffered entries reach the .xlog files before
            // renameXLogFiles looks for them.
            realtimeXLog?.appenderFlushSync()
        } catch (e: Throwable) {
            logProcessError("刷新实时日志缓存失败: $e")
        }
    }

    /**
     * 获取实时日志所有jojolog文件的压缩包，用于上传
     *
     * 包含完整的上传准备流程：
     * 1. 刷新日志缓存
     * 2. 重命名xlog文件
     * 3. 数量清理和文件筛选
     * 4. 文件压缩
     *
     * @return 压缩文件，有可上传内容时返回压缩文件，无内容或失败时返回null
     */
    fun getUploadRealTimeXLogZipFile(): File? {
        // The order matters. Flushing must come before renaming so recent entries are included,
        // and renaming must come before filtering because only .jojolog files are gathered and
        // zipped.
        return try {
            logProcess("开始处理实时日志文件")

            // 1. 刷新日志缓存
            flushRealTimeLog()

            // 2. 重命名xlog文件
            renameXLogFiles()

            // 3. 执行文件清理和筛选
            val filesToKeep = filterAndCleanFiles()

            // 4. 压缩文件
            val zipFile = compressFiles(filesToKeep)
            if (zipFile != null) {
                logProcess("实时日志文件处理完成，生成压缩包: ${zipFile.name}")
            } else {
                logProcess("实时日志文件处理完成，但未生成新的压缩包，暂无新日志")
            }

            zipFile
        } catch (e: Throwable) {
            logProcessError("处理实时日志文件失败: $e")
            null
        }
    }

    /**
     * 上传失败后的处理
     * 删除指定的压缩文件，便于重新生成
     *
     * @param zipFile 需要删除的压缩文件
     * @param errorMessage 上传失败的错误信息
     */
    fun handleUploadFailure(zipFile: File, errorMessage: String?) {
        // The .jojolog files are left untouched, so the next call to getUploadRealTimeXLogZipFile
        // zips them again.
        try {
            logProcessError("实时日志上传失败: $errorMessage, 文件路径: ${zipFile.path}")

            // 删除上传失败的压缩包文件
            if (FileUtils.delete(zipFile)) {
                logProcess("删除上传失败的压缩包成功: ${zipFile.path}")
            } else {
                logProcessError("删除上传失败的压缩包失败:${zipFile.path}")
            }
        } catch (e: Throwable) {
            logProcessError("处理上传失败后的清理工作失败: $e")
        }
    }

    /**
     * 上传成功后的处理
     * 删除指定的压缩文件和已上传的jojolog文件
     *
     * @param zipFile 需要删除的压缩文件
     */
    fun handleUploadSuccess(zipFile: File) {
        // The zip is deleted first and the .jojolog sources afterwards. A failure in either step
        // is only logged.
        try {
            logProcess("实时日志上传成功: ${zipFile.path}")

            // 1. 删除上传成功的压缩包文件
            if (FileUtils.delete(zipFile)) {
                logProcess("删除上传成功的压缩包成功: ${zipFile.path}")
            } else {
                logProcessError("删除上传成功的压缩包失败: ${zipFile.path}")
            }

            // 2. 删除目录中已上传的jojolog文件（根据扩展名匹配）
            deleteUploadedJoJoLogFiles()
        } catch (e: Throwable) {
            logProcessError("处理上传成功后的清理工作失败: $e")
        }
    }

    /**
     * 初始化实时日志管理器
     *
     * @param customLogParentDir 自定义日志父目录，为空时使用默认路径
     * @param customCacheParentDir 自定义缓存父目录，为空时使用默认路径
     */
    fun init(customLogParentDir: String? = null, customCacheParentDir:String? = null) {
        // Both paths must be set before cleanup and before the writer is opened, because both
        // steps read these fields.
        try {
            // 初始化实时日志路径
            realtimeXLogPath = getRealTimeXLogPath(customLogParentDir)
            // 初始化实时日志缓存路径
            realtimeXLogCachePath = getRealTimeXLogCachePath(customCacheParentDir)
            // 清理历史遗留的过期日志文件
            cleanExpiredFilesOnInit()
            // 初始化实时日志 xlog 实例
            initRealTimeXLog()

            logProcess("RealTimeLogManager 初始化完成，日志路径: $realtimeXLogPath，缓存路径: $realtimeXLogCachePath")
        } catch (e: Throwable) {
            logProcessError("RealTimeLogManager 初始化异常：$e")
        }
    }

    /**
     * Passing the message through "%s" keeps any '%' inside it from being read as a format
     * specifier.
     */
    fun logRealTimeE(tag: String, log: String) {
        try {
            realtimeXLog?.e(tag, "%s", log)
        } catch (e: Throwable) {
            logProcessError("记录实时错误日志失败: $e")
        }
    }

    /**
     * This works like logRealTimeE but writes at fatal level.
     */
    fun logRealTimeF(tag: String, log: String) {
        try {
            realtimeXLog?.f(tag, "%s", log)
        } catch (e: Throwable) {
            logProcessError("记录实时致命日志失败: $e")
        }
    }
}
