/*
 * Exposes the log directory and two lock files under external storage path; each getter creates
 * its directory or file when it does not exist yet.
 */
package cn.ralneza.android.core.base.logger.util

import com.blankj.utilcode.util.PathUtils
import java.io.File

/**
 * 文件相关的常量，日志路径，日志锁文件，日志上传文件等
 */
object FileConstants {
    /**
     * 日志路径
     */
    val logDir: File
        get() {
            if(!logDirFile.exists()) {
                logDirFile.mkdirs()
            }
            return logDirFile
        }
    private val logDirFile = File(PathUtils.getExternalStoragePath()+ File.separator+"Log")

    /**
     * 日志存储所使用到的锁文件
     */
    val logSaveLockFile: File
        get() {
            if(!saveLockFile.exists()){
                saveLockFile.createNewFile()
            }
            return saveLockFile
        }

    /**
     * This initializer calls the logDir getter, so logDirFile must stay declared above it; as a
     * result the directory is created when the object initializes.
     */
    private val  saveLockFile =  File(logDir,".lock")

    /**
     * 日志上传所使用到的锁文件
     */
    val logUploadLockFile: File
        get() {
            if(!uploadLockFile.exists()){
                uploadLockFile.createNewFile()
            }
            return uploadLockFile
        }

    private val  uploadLockFile =  File(logDir,".lock2")


}
