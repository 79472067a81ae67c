/*
 * Holds a download's percent, max and speed in bytes per second, and formats the percent and speed
 * for display.
 */
package com.jaltetro.biz.config_center.upgrade

data class DownloadProgress(val progress: Int = 0, val max: Int = 0, val speed: Long) {

    fun getProgressStr(): String {
        return "下载进度:$progress%"
    }

    fun getSpeedStr(): String {
        val speedkb = speed / 1024f
        // With speed 2,097,152, speedkb is 2048, which is over 1024, giving "2.00M/s"; with
        // 512,000 it is "500.00K/s".
        return if (speedkb > 1024) {
            val speedm = speed / 1024f / 1024f
            "${speedm.format()}M/s"
        } else {
            "${speedkb.format()}K/s"
        }
    }

    private fun Float.format(): String {
        return String.format("%.2f", this)
    }
}
