/*
 * Verifies downloaded files against an MD5 taken from each URL's checksumV2 query parameter,
 * reading the files on the IO dispatcher.
 */
package com.jaltetro.huiben.service.download

import android.net.Uri
import com.blankj.utilcode.util.FileUtils
import download2.DownloadInfo
import java.net.URLDecoder
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import logging.Logger2

object PicSourceCheck {
    suspend fun checkResource(
        bookId: String?,
        successList: List<DownloadInfo>,
    ): Boolean = withContext(Dispatchers.IO) {
        successList.forEach {
            val uri = Uri.parse(it.url)
            val checkSum= uri.getQueryParameter("checksumV2")
            // A file whose URL has no checksum is skipped and counts as passing.
            if (checkSum.isNullOrEmpty()){
                Logger2.warn("checksumV2参数为空")
                return@forEach
            }

            val decodeMd5 = URLDecoder.decode(checkSum)
            if (decodeMd5.isNullOrEmpty()) {
                return@forEach
            }
            // The expected MD5 is the segment after the first '=' of the decoded value; the
            // comparison ignores case.
            val checkMd5 = decodeMd5.split("=")[1]
            val fileMd5 = FileUtils.getFileMD5ToString(it.path + "/" + it.fileName)
            if (fileMd5.equals(checkMd5, true)) {
            } else {
                Logger2.error("校验md5失败，url:${it.url}, bookId: $bookId, fileMd5: $fileMd5, checkMd5: $checkMd5")
                // The first mismatch returns false; true means every checked file matched, which
                // includes an empty list.
                return@withContext false
            }
        }
        return@withContext true
    }
}
