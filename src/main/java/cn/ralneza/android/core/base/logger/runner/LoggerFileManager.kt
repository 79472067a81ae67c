/*
 * Log persistence and batch upload for the logger. save holds a blocking lock on the save lock
 * file while it appends one entry. upload takes a non-blocking lock on a separate upload lock file
 * and renames the live log to a timestamped .tmp file. It then streams every .tmp file through a
 * signature request, an upload and a delete. Because that chain runs asynchronously, the upload
 * lock is held after upload() returns and is released only when the stream completes or fails.
 */
package cn.ralneza.android.core.base.logger.runner

import android.annotation.SuppressLint
import android.text.format.Formatter
import cn.ralneza.android.core.base.logger.entity.UploadSignFileWrapper
import cn.ralneza.android.core.base.logger.network.NetworkClient
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.nio.channels.FileLock

/**
 * Appends log lines to [logFile] and uploads rotated ".tmp" files, each step guarded by a file lock.
 */
class LoggerFileManager(
    private val logDir: File,
    private val logSaveLockFile: File,
    private val logUploadLockFile: File,
    val logFile: File
) {
    fun save(msg: String) {
        val lockChannel = FileOutputStream(logSaveLockFile).channel
        val lock: FileLock?
        try {
            // lock() blocks until no other holder of this lock file remains, so concurrent writers
            // append one after another.
            lock = lockChannel.lock()
        } catch (e: Exception) {
            e.printStackTrace()
            lockChannel.close()
            return
        }
        if (lock == null) {
            lockChannel.close()
            return
        }
        LogUtils.i(">> 开始写日志，已经拿到文件锁。")
        // freeSpace is in bytes, and dividing by 1,000,000 gives decimal megabytes. For example,
        // 150,000,000 bytes gives 150 and the write proceeds, while 99,000,000 gives 99 and the
        // message is dropped.
        val free = logDir.freeSpace / 1000000
        LogUtils.i(">> 保存日志文件，当前目录剩余空间 ${Formatter.formatFileSize(Utils.getApp(), logDir.freeSpace)}, $free MB")
        if (free < 100) {
            lock.release()
            lockChannel.close()
            return
        }
        var fileWriter: FileWriter? = null
        try {
            // The true argument opens the file in append mode. The CRLF terminator keeps each
            // message on its own line, which the caller's line count relies on.
            fileWriter = FileWriter(logFile, true)
            fileWriter.append(msg)
            fileWriter.append("\r\n")
            fileWriter.flush()
        } catch (e: Exception) {
            LogUtils.e(">> 保存日志文件失败: " + e.message)
        } finally {
            try {
                fileWriter?.close()
            } catch (e: Exception) {
            }
        }
        lock.release()
        lockChannel.close()
    }

    @SuppressLint("CheckResult")
    fun upload() {
        val lockChannel = FileOutputStream(logUploadLockFile).channel
        val lock: FileLock?
        try {
            // tryLock returns null at once when another upload holds the lock, so an overlapping
            // call just closes the channel and returns.
            lock = lockChannel.tryLock()
        } catch (e: Exception) {
            e.printStackTrace()
            lockChannel.close()
            return
        }
        if (lock == null) {
            lockChannel.close()
            return
        }
        LogUtils.i(">> 开始上传，已经拿到文件锁")
        if (logFile.exists()) {
            // The .tmp suffix makes the renamed log part of the listing below, together with any
            // .tmp files a failed earlier run left behind.
            val newFile = File(logDir, "x.log." + System.currentTimeMillis() + ".tmp")
            FileUtils.move(logFile, newFile)
        }
        val files = logDir.listFiles { _, name -> name.endsWith(".tmp") }
        Observable.fromArray(*files)
            .map { file ->
                LogUtils.i(">> 开始上传: ${file.absolutePath}")
                file
            }
            .flatMap { file ->
                NetworkClient.getInstance().ossApi.aliyunLogFileUploadSign()
                    .map {
                        // Pairs the signature with its file so the next step has both.
                        UploadSignFileWrapper(it.data, file)
                    }
            }
            .flatMap {
                val sign = it.sign
                // A missing signature throws, which ends the whole stream through the error
                // callback.
                sign ?: throw RuntimeException("未拿到上传签名")
                NetworkClient.getInstance().ossApi.upload(
                    sign.result?.requestUrl,
                    NetworkClient.getInstance().createUploadRequestBody(sign, it.file)
                ).map { _ ->
                    it.file
                }
            }
            .map {
                LogUtils.i("<< 上传成功: ${it.absolutePath}")
                // A file is deleted only after its upload succeeded, so files that were not
                // uploaded stay for the next run.
                it.delete()
            }
            .subscribeOn(Schedulers.io())
            .subscribe({

            }, {
                // After an error the remaining files are not attempted. This branch and the
                // completion branch are the only places the lock is released.
                try {
                    LogUtils.e("<< 上传失败: ${it.message}。释放文件锁")
                    lock.release()
                    lockChannel.close()
                } catch (e: Exception) {
                }
            }, {
                try {
                    LogUtils.i("<< 上传结束，释放文件锁")
                    lock.release()
                    lockChannel.close()
                } catch (e: Exception) {
                }
            })
    }

}
