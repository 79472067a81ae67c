/*
 * Holds upload signing values; the outer result and each of its six fields may be null.
 */
package cn.ralneza.android.core.base.logger.entity

data class UploadSignInfo(
    val result: Result?
) {
    data class Result(
        val accessKeyId: String?,
        val policy: String?,
        val sign: String?,
        val key: String?,
        val requestUrl:String?,//上传链接
        val gmtDate: String?,//gmt时间格式
    )
}
