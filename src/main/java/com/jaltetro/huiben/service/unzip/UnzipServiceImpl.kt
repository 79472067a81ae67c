/*
 * Extracts zip archives, either in place beside the archive or into a given directory on the IO
 * dispatcher. In place, it first reads the archive's first entry to learn the top folder it
 * unpacks into, then extracts it and returns that folder's path. Failures are logged and returned
 * as null or false instead of being thrown. The ella book path hands extraction to EllaHelper and
 * suspends until its callback reports, through a channel, whether a non-blank directory came back.
 */
package com.jaltetro.huiben.service.unzip

import com.blankj.utilcode.util.ZipUtils
import com.jaltetro.huiben.ActivityTracker
import com.jaltetro.huiben.player.ella.EllaHelper
import android.content.Context
import com.jaltetro.huiben.service.IUnzipService
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import logging.Logger2

class UnzipServiceImpl:IUnzipService {
    override fun init(context: Context?) {}

    /** Unzips [path] into its own folder; the unzipped root folder, or null when it fails. */
    override fun unzipFile(path: String): String? {
        val dir = File(path).parentFile ?: return null
        // The root is read before extracting, so an archive whose first entry can't be read is
        // never unpacked.
        val root = getZipRootFolder(path) ?: return null
        return try {
            ZipUtils.unzipFile(path, dir.path)
            File(dir, root).path
        } catch (e: Exception) {
            Logger2.error(e)
            null
        }
    }

    override suspend fun unzipFileAsync(zipPath: String, targetDir: String): Boolean = unZip(zipPath, targetDir)

    override fun getZipRootFolder(sourcePath: String): String? {
        var zip: ZipInputStream? = null
        return try {
            val inputStream = FileInputStream(sourcePath)
            zip = ZipInputStream(inputStream)
            // 获取 zip 文件的根文件夹名
            val rootFolderName = zip.nextEntry.name.replace("\\", "/")
            val list = rootFolderName.split("/")
            return if (list.isNotEmpty()) {
                list[0]
            }else{
                null
            }
        } catch (e: Exception) {
            Logger2.error(e, "获取zip根文件夹失败")
            null
        } finally {
            // Closing the ZipInputStream also closes the FileInputStream it wraps. If opening the
            // file failed, zip is still null and nothing is closed.
            try {
                zip?.close()
            } catch (e: Exception) {
                Logger2.warn(e)
            }
        }
    }

    override suspend fun unZip(sourcePath: String, destPath: String): Boolean =
        withContext(Dispatchers.IO) {
            try {
                ZipUtils.unzipFile(sourcePath, destPath)
                true
            } catch (e: Exception) {
                Logger2.error(e)
                false
            }
        }

    suspend fun unzipQuanoZo(sourcePath: String): Boolean {
        Logger2.info("解压ella绘本，压缩包地址：${sourcePath}")
        // With a rendezvous channel, send waits until receive below takes the value. Launching the
        // send in MainScope keeps the callback from blocking.
        val channel = Channel<Boolean>(Channel.RENDEZVOUS)
        val activity = ActivityTracker.currentActivity() ?: return false
        withContext(Dispatchers.IO) {
            activity.run {
                // 回调给出解压后的目录，为空表示解压失败
                EllaHelper.unzipBook(this, sourcePath) {
                    MainScope().launch {
                        channel.send(!it.isNullOrBlank())
                    }
                }
            }
        }
        // Suspends until the callback's send delivers the result.
        return channel.receive()
    }
}
