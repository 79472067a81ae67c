/*
 * Holds the nullable crc64ecma header value for an upload policy entry.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

data class UploadRespHeader(
    val crc64ecma: String?
)
