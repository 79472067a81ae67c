package cn.ralneza.jaltetro.android.base.uploader.bean

import java.io.File

/**
 * 上传文件等相关信息
 */
data class UploadInfo(
    var file: File,
    var mimeContentType: String,
    var crc64: String?,
    var md5Hex: String?,
    var spaceKey: String,
    var ext: String,
    var fileKeyPrefix: String? = null,
    var screenshotFileInfo: ScreenshotFileInfo? = null,
)
