/*
 * Serializable record: three nullable strings defaulting to null, plus storage defaulting to 0.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class FileResourceBean(
    val downloadPath: String? = null,
    val fileDimension: String? = null,
    val fileMd5: String? = null,
    val storage: Long = 0
) : Serializable
