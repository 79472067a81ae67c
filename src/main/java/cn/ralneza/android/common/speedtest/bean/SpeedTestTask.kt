/*
 * Describes one speed test target URL; each instance gets a random UUID task id unless one is
 * given.
 */
package cn.ralneza.android.common.speedtest.bean

import java.util.UUID

data class SpeedTestTask(
    val testUrl: String,
    var taskId: String = UUID.randomUUID().toString(),
)
