/*
 * Groups several single-file download configs under one random task id.
 */
package com.jaltetro.lib.downloader.bean

import java.util.UUID

data class MultiDownloaderConfig(
    val taskId: String = UUID.randomUUID().toString(),
    var tasks: List<DownloaderConfig>
)
