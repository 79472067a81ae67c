/*
 * Describes one download (source URL, target directory, file name, random task id) and records its
 * outcome in the mutable isSuccess and err fields.
 */
package com.jaltetro.lib.downloader.bean

import java.util.UUID

data class DownloaderConfig(
    val downLoaderUrl: String,
    val parentFile: String,
    val pssIfAlreadyCompleted: Boolean = true,
    val fileName: String,
    var isSuccess: Boolean = false,
    var err: Throwable? = null,
    val taskId: String = UUID.randomUUID().toString()
) {
    /**
     * Marks failure; t may be null, which leaves err empty.
     */
    fun err(t: Throwable?) {
        isSuccess = false
        err = t
    }

    fun success() {
        isSuccess = true
        err = null
    }
}
