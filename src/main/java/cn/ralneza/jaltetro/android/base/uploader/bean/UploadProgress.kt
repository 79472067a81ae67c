/*
 * Upload progress as a current amount against a total, both Long.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

data class UploadProgress(
    val current:Long,
    val total:Long
)
