/*
 * Groups several file downloads under one random task id, with a concurrency limit that defaults
 * to five.
 */
package download2

import java.util.UUID

data class MultiDownloadEntity(
    val taskId: String = UUID.randomUUID().toString(),
    var tasks: List<DownloadEntity>,
    val maxConcurrency: Int? = 5
) {

}
