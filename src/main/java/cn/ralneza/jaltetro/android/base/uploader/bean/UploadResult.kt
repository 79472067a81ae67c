package cn.ralneza.jaltetro.android.base.uploader.bean

import java.io.File

/**
 * ralnezaPath is var and can change after creation; filKey defaults to null.
 */
data class UploadResult(
    var ralnezaPath: String,
    val file: File,
    val filKey: String? = null
)
