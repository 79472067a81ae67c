/*
 * Holds direct upload values for video; directUploadInfo and each of its six fields may be null.
 */
package cn.ralneza.android.core.base.logger.entity

data class UploadVideoSignInfo(
    val directUploadInfo: Result?
) {
    data class Result(
        val ossAccessKeyId: String?,
        val policy: String?,
        val signature: String?,
        val dir: String?,
        val host: String?,
        val expire: String?
    )
}
