/*
 * Builds the UploadInfo for a log file from its extension, MIME type, checksums, space key and a
 * date-based key prefix, with fallbacks so that a missing value does not stop the upload.
 */
package cn.ralneza.android.core.base.newlogger.upload

import android.util.Log
import cn.ralneza.android.core.base.newlogger.api.LogManager
import cn.ralneza.android.core.base.util.ktx.getCrc64UnsignedString
import cn.ralneza.android.core.base.util.ktx.getMd5HexString
import cn.ralneza.android.core.base.util.ktx.getMimeType
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadInfo
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import java.io.File

object UploadInfoFactory {


    private const val SPACE_KEY_LOG = "jaltetro-log-client"

    private const val CONTENT_TYPE_LOG = "text/*"
    private const val EXT_LOG = "xlog"


    /**
     * 本地日志打包后的文件上传参数生成
     */
    @Throws(GenerateUploadInfoException::class)
    fun generateLogUploadInfo(
            file: File,
            spaceKey: String? = null
    ): UploadInfo {

        val extension = FileUtils.getFileExtension(file)?.takeIf { it.isNotEmpty() } ?: EXT_LOG
        val fileType = file.getMimeType()?.takeIf { it.isNotEmpty() } ?: CONTENT_TYPE_LOG

        // A checksum that cannot be computed is logged and sent as null; the CRC step catches any
        // Throwable, but the MD5 step catches only Exception.
        val crc64UnsignedString: String? = try {
            file.getCrc64UnsignedString()
        } catch (e: Throwable) {
            Log.e("UploadInfoFactory", "获取crc64Unsigned 失败 ${e.message}")
            null
        }
        val md5HexString = try {
            file.getMd5HexString()
        } catch (e: Exception) {
            Log.e("UploadInfoFactory", "获取md5HexString 失败 ${e.message}")
            null
        }

        val spaceKey = spaceKey ?: SPACE_KEY_LOG
        // The prefix is the current date followed by fileKeyPrefix, so prefix p gives
        // /yyyy/MM/dd/p with today's digits; it is passed as fileKeyPrefix, not as a full object
        // key.
        val objectKey =
            "/" + TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd") + "/" + LogManager.fileKeyPrefix

        return UploadInfo(
                file = file,
                mimeContentType = fileType,
                crc64 = crc64UnsignedString,
                md5Hex = md5HexString,
                spaceKey = spaceKey,
                ext = extension,
                fileKeyPrefix = objectKey
        )
    }


}
