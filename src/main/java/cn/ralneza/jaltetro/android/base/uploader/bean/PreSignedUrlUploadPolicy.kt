/*
 * Nullable pre-signed URL plus headers kept in insertion order by a LinkedHashMap.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

data class PreSignedUrlUploadPolicy(
    val url: String?,
    val headerField: LinkedHashMap<String, String>?
)
