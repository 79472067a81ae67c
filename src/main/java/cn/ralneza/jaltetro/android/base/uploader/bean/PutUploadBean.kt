/*
 * A PUT upload target with a required pre-signed URL and optional unordered headers.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

data class PutUploadBean(
    val preSignedUrlUpload: String,
    val headerField: HashMap<String, String>?
)
