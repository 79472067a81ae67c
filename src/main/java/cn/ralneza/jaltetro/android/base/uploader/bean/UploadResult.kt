package cn.ralneza.jaltetro.android.base.uploader.bean

import java.io.File

/**
 * objectStorageUrl is var and can change after creation; fileKey defaults to null.
 */
data class UploadResult(
    var objectStorageUrl: String,
    val file: File,
    val fileKey: String? = null
)
