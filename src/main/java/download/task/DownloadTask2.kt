/*
 * Downloads one URL, or one byte range of it, into a temporary file on a pool thread and reports
 * to a DownloadCallback. run calls download, which opens the response. A whole-file request that
 * turns out large and range-capable is closed and handed back through onSplit. Otherwise
 * copyStream copies the body into "<fileName>.temp", which is then renamed. setResumable must be
 * called before run, and cancel may be called from another thread to stop the copy loop.
 */
package download.task

import android.util.Log
import cn.ralneza.tools.jdownloader.cache.DownloadDBHelper
import cn.ralneza.tools.jdownloader.exception.DownloadException
import cn.ralneza.tools.jdownloader.manager.DownloadManager
import download2.DownloadEntity
import download2.DownloadInfo
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class DownloadTask2 constructor(private val entity: DownloadEntity, val info: DownloadInfo, private val callback: DownloadCallback): Runnable {

    companion object {
        private const val TAG = "DownloadTask"
    }

    // 是否为分块(Range)下载
    private var resumable = false
    // 下载被取消
    @Volatile
    private var cancelled = false

    /**
     * Only block downloads add a Range header, and both of its ends are inclusive: startSize 0 and
     * endSize 1023 ask for 1024 bytes. The call runs synchronously on the calling thread.
     */
    private fun openResponse(): Response {
        val request: Request
        if (resumable) {
            request = Request.Builder().header("Range", "bytes=" + info.startSize + "-" + info.endSize).url(info.url).build()
        } else {
            request = Request.Builder().url(info.url).build()
        }
        val call = DownloadManager.createHttpClient().newCall(request)
        val response = call.execute()
        if (!response.isSuccessful) {
            // 416 means the requested range lies past the end of the resource. The response is
            // closed before throwing so the connection is released.
            if (response.code == 416) {
                response.close()
                throw DownloadException(response.code, "文件资源Range超出范围")
            } else {
                val errorMsg = "download fail url:${info.url} message:${response.message} code:${response.code}"
                // If closing fails, that failure is thrown wrapped in place of the HTTP error.
                try {
                    response.close()
                } catch (e: java.lang.Exception) {
                    throw DownloadException(null, null, e)
                }
                throw DownloadException(response.code, errorMsg)
            }
        }
        return response
    }

    /**
     * A block request goes straight to writing. A whole-file request first stores Content-Length
     * in info, then either gives up the response for splitting or writes the whole body.
     */
    private fun download() {
        val response: Response = openResponse()
        if (resumable) {
            writeToFile(response)//断点下载
            return
        } else {//正常逻辑下载
            val length: Long = readContentLength(response)
            info.length = length//更新文件长度
            // The body is not read on this path, so the response is closed before onSplit receives
            // info with its length filled in.
            if (isRangeSupported(length, response)) {
                response.close()
                callback.onSplit(info)//支持断点下载并且文件长度大于2 * DownloadManager.maxBlockSize
                return
            } else {
                writeToFile(response)
                return
            }
        }
    }

    @Synchronized
    private fun ensureParentDirectory(file: File) {
        // 创建父目录
        if (!file.parentFile.exists()) {
            // mkdirs also returns false when the directory appeared in the meantime, so the
            // isDirectory check counts that case as success.
            if (!file.parentFile.mkdirs() && !file.parentFile.isDirectory) {
                throw IOException("创建下载文件父目录失败 ${file.parentFile.absolutePath}")
            }
        }
    }

    /**
     * A zero length throws, which also covers a missing or unparsable header, since
     * readContentLength maps both to 0. Splitting needs Accept-Ranges to be exactly "bytes" and a
     * length above twice the block size. With a block size of 1,048,576, a 2,097,152-byte file is
     * still downloaded whole.
     */
    private fun isRangeSupported(length: Long, response: Response): Boolean {
        val headers: Headers = response.headers
        if (length == 0L) {
            response.close()
            throw DownloadException(response.code, "content-length == 0,download fail.")
        }
        var acceptRanges = ""
        try {
            acceptRanges = headers.get("Accept-Ranges") ?: ""
        } catch (e: NumberFormatException) {
        }
        return acceptRanges == "bytes" && length > 2 * DownloadManager.maxBlockSize
    }

    /**
     * The final name appears only after the copy completes and the rename succeeds, so a partly
     * written file keeps the .temp name. A cancelled copy leaves the temp file in place and does
     * not call onEnd.
     */
    private fun writeToFile(response: Response) {
        val tempFile: File = File(info.path, info.fileName + ".temp")
        val file: File = File(info.path, info.fileName)
        ensureParentDirectory(file)
        val body: ResponseBody = response.body ?: throw IOException("获取网络数据失败")
        val inputStream: InputStream = body.byteStream()
        val writeFile: Boolean = copyStream(inputStream, tempFile)
        body.close()
        when {
            cancelled -> Log.d(TAG, "文件下载暂停")
            // After a successful rename, progress is reported as total/total, the entity is marked
            // successful and its database status is set to 1.
            writeFile -> if (tempFile.renameTo(file)) {
                callback.onProgress(info.length, info.length)
                entity.markSuccess()
                DownloadManager.dbHelper?.updateStatus(info.url, info.path, info.fileName, 1)
                callback.onEnd(info, entity)
            } else {
                entity.markFailed(Exception("文件重命名失败"))
                callback.onEnd(info, entity)
            }
            else -> {
                entity.markFailed(Exception("下载到temp文件失败"))
                callback.onEnd(info, entity)
            }
        }
    }

    /**
     * A missing or non-numeric header yields 0. The length is saved to the database only when a
     * helper exists.
     */
    private fun readContentLength(response: Response): Long {
        val helper: DownloadDBHelper? = DownloadManager.dbHelper
        val headers: Headers = response.headers
        var contentLength: Long = 0
        try {
            contentLength = headers.get("content-length")?.toLongOrNull() ?: 0
        } catch (e: NumberFormatException) {
        }
        if (helper != null) {
            helper.updateLength(info.url, info.path, info.fileName, contentLength)
        }
        return contentLength
    }

    /**
     * 复制文件
     */
    private fun copyStream(inputStream: InputStream, tempFile: File): Boolean {
        val buffer = ByteArray(DownloadManager.bufferSize)
        var len: Int
        var outputStream: RandomAccessFile? = null
        // This starts at 0 unless a block resumes into an existing temp file, in which case
        // writing continues at info.currentSize; for example, 4096 bytes already saved means
        // seek(4096).
        var currentSize = 0L
        // 判断是否存在文件
        if (resumable && tempFile.exists()) {
            // 读取下载完成的文件大小,递增下载
            // 从下载中断点再次续传
            currentSize = info.currentSize
        }

        // 设置下载文件Content-Length
        val contentLength = info.length//totalSize
        // Mode "rwd" writes each content change synchronously to storage. setLength sizes the file
        // to info.length before the first write.
        try {
            // 创建一个新的RandomAccessFile实例，用于随机访问文件
            outputStream = RandomAccessFile(tempFile, "rwd").apply {
                // 将文件的长度设置为contentLength
                setLength(contentLength)
                // 将文件的指针设置为currentSize处
                seek(currentSize)
            }
            // 当输入流中有数据时，循环读取数据
            while ((inputStream.read(buffer).also { len = it }) > 0) {
                // 如果被取消，则跳出循环
                if (cancelled) {
                    // The chunk just read is not written, and the method still returns true.
                    // writeToFile checks cancelled first, so the temp file is not renamed.
                    break
                }
                // 将buffer中的数据写入到随机访问文件中
                outputStream.write(buffer, 0, len)
                // 将currentSize加上读取到的数据长度
                currentSize += len.toLong()
                // 调用回调函数
                callback.onProgress(currentSize, contentLength)
            }
            Log.i(TAG, "file - ${info.fileName}writeFile finish.")
            // finally still runs after this return, so both streams are closed on every path.
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                outputStream?.close() //关闭流
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Reached only after an IOException while opening, sizing, reading or writing.
        return false
    }

    /**
     * This only sets the volatile flag. The copy loop sees it after its next read returns, so a
     * blocked read delays the stop.
     */
    fun cancel() {
        this.cancelled = true
    }

    /**
     * Call this before run. true sends a Range request and resumes from info.currentSize when the
     * temp file exists.
     */
    fun setResumable(isBlock: Boolean) {
        resumable = isBlock
    }

    /**
     * IOExceptions from any step become a failed entity reported through onEnd. Other exception
     * types propagate to the executor thread.
     */
    override fun run() {
        try {
            download()
        } catch (e: IOException) {
            entity.markFailed(e)
            callback.onEnd(info, entity)
        }
    }

    /**
     * onProgress receives the bytes written so far and the expected total. onEnd reports success
     * or failure, and a cancelled copy does not reach it.
     */
    interface DownloadCallback {
        fun onSplit(info: DownloadInfo)

        fun onProgress(currentSize: Long, totalSize: Long)

        fun onEnd(info: DownloadInfo, entity: DownloadEntity)
    }
}
